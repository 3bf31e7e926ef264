/*
 * Dialog body with a title, a second text line, a support button, a stamp button and a close
 * button; the buttons forward taps to a FeedBackCallback and may then dismiss the Dialog set
 * through setDialog. setStyle restyles the inflated children from a FeedBackStyle, changing only
 * the values it supplies. onMeasure sets the requested width to 85% of the display width.
 */
package com.evtanix.android.feedback;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import unnamed.FeedBackCallback;
import unnamed.FeedBackStyle;

public class FeedBackView extends RelativeLayout implements View.OnClickListener {

    private TextView titleView;// 标题TextView
    private TextView lastView;
    private Button supportButton;// 赞Button
    private Button stampButton;
    private ImageButton closeButton; // 关闭Button
    private ImageView zanView;
    private RelativeLayout container;

    private FeedBackCallback callback;
    private Dialog dialog;

    public FeedBackView(Context context) {
        super(context);
    }

    public FeedBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.titleText);
        lastView = (TextView) findViewById(R.id.lastText);
        supportButton = (Button) findViewById(R.id.supportBt);
        stampButton = (Button) findViewById(R.id.stampBt);
        closeButton = (ImageButton) findViewById(R.id.closeBt);
        zanView = (ImageView) findViewById(R.id.zanImage);
        container = (RelativeLayout) findViewById(R.id.dialog);

        // The view itself handles all three buttons, so onClick tells them apart by identity.
        supportButton.setOnClickListener(this);
        stampButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Writes the width into the layout params, not the measured size; e.g. a 1080-pixel-wide
        // display gives 918.
        lp.width = (int) (dm.widthPixels * 0.85);
    }

    @Override
    public void onClick(View v) {
        // Without a callback a tap does nothing, not even dismissing the dialog.
        if (callback != null) {
            // Support and close always lead to dismissal; only the stamp result can keep the
            // dialog open, by returning false.
            boolean b = true;
            if (v == supportButton) {
                callback.onSupportClick();
            } else if (v == stampButton) {
                b = callback.onStampClick();
            } else if (v == closeButton) {
                callback.onCloseClick();
            }

            if (b) {
                // A dialog that was never set or is already hidden is left alone.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    public void setStyle(FeedBackStyle bean) {
        // A null style leaves every child as inflated.
        if (bean != null) {
            int res;
            res = bean.getBackgroundRes();
            // Zero means not provided: each resource id or color is applied only when non-zero, so
            // a color whose value is 0 cannot be set this way.
            if (res != 0) {
                container.setBackgroundResource(res);
            }
            res = bean.getZanImageRes();
            if (res != 0) {
                zanView.setImageResource(res);
            }
            res = bean.getTitleTextColor();
            if (res != 0) {
                titleView.setTextColor(res);
            }
            res = bean.getLastTextColor();
            if (res != 0) {
                lastView.setTextColor(res);
            }
            res = bean.getSupportTextColor();
            if (res != 0) {
                supportButton.setTextColor(res);
            }
            res = bean.getSupportBackgroundRes();
            if (res != 0) {
                supportButton.setBackgroundResource(res);
            }
            res = bean.getStampTextColor();
            if (res != 0) {
                stampButton.setTextColor(res);
            }
            res = bean.getStampBackgroundRes();
            if (res != 0) {
                stampButton.setBackgroundResource(res);
            }
            res = bean.getCloseImageRes();
            if (res != 0) {
                closeButton.setImageResource(res);
            }
            // Texts are applied only when non-null and non-empty; otherwise the layout's text
            // stays.
            String tempStr;
            tempStr = bean.getTitleText();
            if (isValidText(tempStr)) {
                titleView.setText(tempStr);
            }
            tempStr = bean.getSupportText();
            if (isValidText(tempStr)) {
                supportButton.setText(tempStr);
            }
            tempStr = bean.getStampText();
            if (isValidText(tempStr)) {
                stampButton.setText(tempStr);
            }
        }
    }

    private boolean isValidText(String tempStr) {
        return null != tempStr && !"".equals(tempStr);
    }


    public void setFeedBackCallBack(FeedBackCallback callback) {
        this.callback = callback;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }
}
