/*
 * A RelativeLayout that, once inflated from XML, adds the verify-code layout to itself and keeps
 * its image, tip text and progress bar views in fields.
 */
package com.evtanix.plat.kaihu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

public class ImageCodeLayout extends RelativeLayout {
    private ImageView codeImage;
    private TextView tipText;
    private ProgressBar loadingBar;

    public ImageCodeLayout(Context context) {
        super(context);
    }

    public ImageCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageCodeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The platform calls this only when the view is inflated from XML, so the code-only
     * constructors leave the three fields null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // attachToRoot is true, so the layout's contents become children of this view, after any
        // children declared in XML.
        LayoutInflater.from(getContext()).inflate(
                R.layout.kaihu_layout_img_verify_code, this, true);
        codeImage = (ImageView) findViewById(R.id.iv_pic_verify_code);
        tipText = (TextView) findViewById(R.id.tv_text_tip);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
    }

}
