/*
 * Text view that shows a string resource as its text at construction when its XML sets the prompt
 * attribute; the shorter constructors delegate with the platform textViewStyle as the default
 * style.
 */
package com.evtanix.uicomponents.prompt;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evtanix.plat.monitrade.R;

public class TextView extends AppCompatTextView {

    public TextView(Context context) {
        this(context, null);
    }

    public TextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);

    }

    public TextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextView);
        int textId = typedArray.getResourceId(R.styleable.TextView_prompt, 0);
        // Recycled right after reading, before the resource lookup; an id of 0 means the attribute
        // was absent.
        typedArray.recycle();
        if (textId != 0) {
            String text = getResources().getString(textId);
            setText(text);
        }

    }

}
