/*
 * Shows the same spinning progress panel without a close control, plus a factory for a dialog that
 * back presses or outside taps can dismiss. The spinner image is chosen from the current theme on
 * inflation. The rotation loop runs between showWaitingView and hideDialogView and is not tied to
 * the dialog closing.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.busannocore.R;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.CommonDialog;

public class HXProgressDialogWithoutCloseBtn extends RelativeLayout {
    private TextView contentText;
    private ImageView waitingView;
    private Handler handler = new Handler();
    /**
     * Turns the image 20 degrees every 80 ms by reposting itself, and keeps going until
     * hideDialogView removes it.
     */
    private Runnable rotateTask = new Runnable() {

        @Override
        public void run() {
            if(waitingView != null){
                waitingView.getImageMatrix().postRotate(-20.0f, 1.0f * waitingView.getWidth() / 2, 1.0f * waitingView.getHeight() / 2);
                waitingView.invalidate();
                handler.postDelayed(rotateTask, 80);
            }
        }
    };

    public HXProgressDialogWithoutCloseBtn(Context context) {
        super(context);
    }

    public HXProgressDialogWithoutCloseBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initWaitingImage();
    }

    private void initViews(){
        contentText = (TextView) findViewById(R.id.content);
        waitingView = (ImageView) findViewById(com.evtanix.plat.monitrade.R.id.waiting_view);

    }

    /**
     * Runs after initViews because it needs waitingView; the drawable follows the current theme.
     */
    private void initWaitingImage(){
        waitingView.setImageResource(ThemeManager.getDrawableRes(getContext(), com.evtanix.plat.monitrade.R.drawable.weituo_login_waiting));
    }

    /**
     * Null when there is no host activity or no view. Unlike the close-button variant, this dialog
     * is cancelable and closes on an outside tap; its window width wraps the content.
     */
    public static Dialog createDialog(View view) {
        if (MiddlewareProxy.getHexin() == null || view == null) {
            return null;
        }
        Dialog dialog = new CommonDialog(MiddlewareProxy.getHexin(), com.evtanix.plat.monitrade.R.style.MiddleTipDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(com.evtanix.plat.monitrade.R.drawable.jiaoyi_progress_dialog_bg);
        dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        return dialog;
    }

    /**
     * Removes every pending post of the rotation task; nothing else in this class stops it.
     */
    public void hideDialogView(){
        if(waitingView != null){
            handler.removeCallbacks(rotateTask);
        }
    }


    /**
     * The text colour is reapplied from the theme on each call; if the content view is missing,
     * the call does nothing.
     */
    public void setDialogContent(String content){
        if(contentText != null){
            contentText.setText(content);
            contentText.setTextColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.white_FFFFFE));
        }
    }

    public void showWaitingView(){
        if(waitingView != null){
            handler.postDelayed(rotateTask, 80);
        }
    }
}
