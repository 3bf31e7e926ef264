/*
 * Index-bar button that looks up one title TextView after inflation and lets callers set its text
 * and colour.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

public class DxjlIndexBarButton extends RelativeLayout {

    private TextView titleView;

    public DxjlIndexBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DxjlIndexBarButton(Context context) {
        super(context);
    }

    /**
     * onFinishInflate only runs when the view is inflated from XML. A button built in code, or one
     * without R.id.txt_show_name, keeps titleView null, and the setters below would throw.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.txt_show_name);
    }

    public void setSelected(boolean selected, int selectTextColor) {
        titleView.setTextColor(selectTextColor);
    }

    public void setTextAndColor(String textCont, int selectTextColor) {
        titleView.setText(textCont);
        titleView.setTextColor(selectTextColor);
    }
}
