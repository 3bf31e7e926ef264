/*
 * A header row of price shortcut keys. After inflation, each key view gets a KeyTag carrying a
 * fixed negative code and a click handler that passes the tag's fields to one registered listener.
 * The listener is read when a click happens, so it can be set at any time, and clicks before that
 * are dropped. initTheme recolors the keys, tips, limit labels and divider lines, and needs
 * initViews to have run first.
 */
package com.landevex.inputmethod;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.KeyComponent;
import unnamed.KeyTags;
import unnamed.KeyboardEvents;
import unnamed.R;
import unnamed.ThemeUtils;

public class MetalPriceHeaderKeyboardFrame extends LinearLayout implements KeyComponent {
    private TextView counterpartPriceView;
    private TextView latestPriceView;//最新价
    private TextView lastPriceView;
    private TextView overPriceView;//超价
    private TextView marketPriceView;//市价
    private ImageView hideImage;
    /**
     * Receives every key press from this frame; one listener at a time, a later call replaces it.
     */
    private KeyboardEvents.OnHexinKeyListener keyListener;

    public MetalPriceHeaderKeyboardFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MetalPriceHeaderKeyboardFrame(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
    }

    /**
     * The layout must contain every id looked up here, or setTag throws NullPointerException. The
     * hide key carries code -3, the same code the volume header uses for its hide key.
     */
    protected void initViews() {
        counterpartPriceView = (TextView) findViewById(R.id.key_duishoujia);
        counterpartPriceView.setTag(new KeyTags.KeyTag(-60007));
        // The View argument selects the private overload below, which installs a click handler;
        // keyListener is not touched.
        setOnHexinKeyListener(counterpartPriceView);

        lastPriceView = (TextView) findViewById(R.id.key_paiduijia);
        lastPriceView.setTag(new KeyTags.KeyTag(-60008));
        setOnHexinKeyListener(lastPriceView);

        latestPriceView = (TextView) findViewById(R.id.key_zuixinjia);
        latestPriceView.setTag(new KeyTags.KeyTag(-60009));
        setOnHexinKeyListener(latestPriceView);

        marketPriceView = (TextView) findViewById(R.id.key_shijia);
        marketPriceView.setTag(new KeyTags.KeyTag(-60013));
        setOnHexinKeyListener(marketPriceView);

        overPriceView = (TextView) findViewById(R.id.key_chaojia);
        overPriceView.setTag(new KeyTags.KeyTag(-60012));
        setOnHexinKeyListener(overPriceView);

        View hide = findViewById(R.id.key_hide);
        hide.setTag(new KeyTags.KeyTag(-3));
        setOnHexinKeyListener(hide);

        // Kept only for theming; clicks go to the enclosing key_hide view.
        hideImage = (ImageView) findViewById(R.id.key_hide_img);
    }

    @Override
    public void setOnHexinKeyListener(KeyboardEvents.OnHexinKeyListener listener) {
        keyListener = listener;
    }

    /**
     * Looks up the tip, limit-label and line views by id on each call, so the layout must contain
     * them all.
     */
    @Override
    public void initTheme() {
        int color1 = ThemeUtils.getColor(getContext(), R.color.input_key_bg_up);
        int blue2 = ThemeUtils.getColor(getContext(), R.color.new_blue);
        int lineColor = ThemeUtils.getColor(getContext(), R.color.key_deviderline_color);

        setBackgroundColor(color1);

        lastPriceView.setTextColor(blue2);
        counterpartPriceView.setTextColor(blue2);
        latestPriceView.setTextColor(blue2);
        overPriceView.setTextColor(blue2);
        marketPriceView.setTextColor(blue2);

        // A fixed drawable, whereas the colors above are resolved through ThemeUtils.
        hideImage.setImageResource(R.drawable.keyboard_hide);
        int gray999 = ThemeUtils.getColor(getContext(), R.color.gray_999999);
        ((TextView) findViewById(R.id.tv_tip1)).setTextColor(gray999);
        ((TextView) findViewById(R.id.tv_tip2)).setTextColor(gray999);
        ((TextView) findViewById(R.id.tv_tip3)).setTextColor(gray999);

        int gray323 = ThemeUtils.getColor(getContext(), R.color.gray_323232_d2d2d3);
        ((TextView) findViewById(R.id.key_zuixiaobiandong)).setTextColor(gray323);


        // Fixed red and green colors for key_zhangting and key_dieting, resolved through
        // ThemeUtils like the rest.
        int zhangtingRedColor = ThemeUtils.getColor(getContext(), R.color.red_E93030);
        ((TextView) findViewById(R.id.key_zhangting)).setTextColor(zhangtingRedColor);
        int dietingGreenColor = ThemeUtils.getColor(getContext(), R.color.green_009900);
        ((TextView) findViewById(R.id.key_dieting)).setTextColor(dietingGreenColor);

        findViewById(R.id.view_line0).setBackgroundColor(lineColor);
        findViewById(R.id.view_line).setBackgroundColor(lineColor);
        findViewById(R.id.view_line1).setBackgroundColor(lineColor);
        findViewById(R.id.view_line2).setBackgroundColor(lineColor);

    }

    /**
     * A click is forwarded only when a listener is set and the view's tag is a KeyTag; otherwise
     * it is ignored silently.
     */
    private void setOnHexinKeyListener(View view) {
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (keyListener != null && tag instanceof KeyTags.KeyTag) {
                        KeyTags.KeyTag keyTag = (KeyTags.KeyTag) tag;
                        keyListener.onHexinKey(keyTag.keyCode, keyTag.name, keyTag.value);
                    }
                }

            });
        }
    }

}
