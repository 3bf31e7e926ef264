/*
 * A right-hand column of add and subtract keys. After inflation each key gets a KeyTag code,
 * -60014 for add and -60015 for subtract, and a click handler that forwards the tag's fields to
 * the registered listener, read at click time. initTheme colors the divider and background and
 * sets themed add and subtract icons, and needs initViews to have run first.
 */
package com.landevex.inputmethod;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.KeyComponent;
import unnamed.KeyTags;
import unnamed.KeyboardEvents;
import unnamed.R;
import unnamed.ThemeUtils;

public class MetalPriceRightKeyboardFrame extends LinearLayout implements KeyComponent {
    private KeyboardEvents.OnHexinKeyListener keyListener;
    private ImageView addImage;
    private ImageView subImage;

    public MetalPriceRightKeyboardFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MetalPriceRightKeyboardFrame(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
    }


    /**
     * The layout must contain key_add, key_sub and both image ids; the images are kept only for
     * theming.
     */
    protected void initViews() {
        View add = findViewById(R.id.key_add);
        add.setTag(new KeyTags.KeyTag(-60014));
        setOnHexinKeyListener(add);

        View sub = findViewById(R.id.key_sub);
        sub.setTag(new KeyTags.KeyTag(-60015));
        setOnHexinKeyListener(sub);

        addImage = (ImageView) findViewById(R.id.addImageView);
        subImage = (ImageView) findViewById(R.id.subImageView);
    }

    @Override
    public void setOnHexinKeyListener(KeyboardEvents.OnHexinKeyListener listener) {
        keyListener = listener;
    }

    @Override
    public void initTheme() {
        int lineColor = ThemeUtils.getColor(getContext(), R.color.key_deviderline_color);
        findViewById(R.id.key_devider1).setBackgroundColor(lineColor);
        int color1 = ThemeUtils.getColor(getContext(), R.color.input_key_bg_up);
        setBackgroundColor(color1);

        // Unlike the header frames' hide icon, these icons go through ThemeUtils.getThemeResource,
        // so each theme can supply its own.
        addImage.setImageResource(ThemeUtils.getThemeResource(getContext(), R.drawable.keyboard_add));
        subImage.setImageResource(ThemeUtils.getThemeResource(getContext(), R.drawable.keyboard_sub));
    }

    /**
     * Clicks are dropped while no listener is set or when the tag is not a KeyTag.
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
