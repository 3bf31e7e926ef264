/*
 * A header row of two tip keys and a hide key for volume entry. After inflation each key gets a
 * KeyTag code, -60016, -60017 or -3, and a click handler that passes the tag's fields to the
 * listener current at click time, so presses before a listener is set are dropped. initTheme
 * colors the three dividers, the background and both tips, and sets the hide icon.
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

public class MetalVolumeHeaderKeyboardFrame extends LinearLayout implements KeyComponent {
    private TextView tipView;
    private TextView tipView2;
    private ImageView hideImage;
    private KeyboardEvents.OnHexinKeyListener keyListener;

    public MetalVolumeHeaderKeyboardFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MetalVolumeHeaderKeyboardFrame(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
    }

    /**
     * The layout must contain each id here; the hide key carries -3, the same code as the price
     * header's hide key.
     */
    protected void initViews() {
        tipView = (TextView) findViewById(R.id.key_tipview);
        tipView.setTag(new KeyTags.KeyTag(-60016));
        setOnHexinKeyListener(tipView);

        tipView2 = (TextView) findViewById(R.id.key_tipview_2);
        tipView2.setTag(new KeyTags.KeyTag(-60017));
        setOnHexinKeyListener(tipView2);

        View hide = findViewById(R.id.key_hide);
        hide.setTag(new KeyTags.KeyTag(-3));
        setOnHexinKeyListener(hide);

        // Kept only for theming; the click goes to key_hide.
        hideImage = (ImageView) findViewById(R.id.key_hide_img);
    }

    @Override
    public void setOnHexinKeyListener(KeyboardEvents.OnHexinKeyListener listener) {
        keyListener = listener;
    }

    /**
     * Needs initViews to have run, since it dereferences tipView, tipView2 and hideImage; the
     * divider views are looked up on each call.
     */
    @Override
    public void initTheme() {
        int lineColor = ThemeUtils.getColor(getContext(), R.color.key_deviderline_color);
        findViewById(R.id.key_devider).setBackgroundColor(lineColor);
        findViewById(R.id.key_devider1).setBackgroundColor(lineColor);
        findViewById(R.id.key_devider2).setBackgroundColor(lineColor);
        int color1 = ThemeUtils.getColor(getContext(), R.color.input_key_bg_up);
        int blue2 = ThemeUtils.getColor(getContext(), R.color.new_blue);
        setBackgroundColor(color1);
        tipView.setTextColor(blue2);
        tipView2.setTextColor(blue2);
        hideImage.setImageResource(R.drawable.keyboard_hide);
    }

    /**
     * Forwards only when a listener is set and the tag is a KeyTag; other clicks are ignored.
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
