/*
 * Row view whose onFinishInflate looks up its text and image children by id, leaving them in
 * package-private fields for other classes in this package.
 */
package com.evtanix.android.component.hangqing.gangmeigu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

public class Header extends LinearLayout {

    /**
     * This class never assigns the index, so it keeps its default of 0.
     */
    int headIndex;

    TextView headText;

    ImageView headImg;

    public Header(Context context) {
        super(context);
    }

    public Header(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Header(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headText = (TextView) findViewById(R.id.headText);
        headImg = (ImageView) findViewById(R.id.headImg);
    }

}
