/*
 * Renders a progress panel with a message, a spinning image and a close area, and builds the
 * non-cancellable dialog that hosts it. showWaitingView starts a self-reposting rotation task and
 * stores the close listener, and hideDialogView stops the task and drops the listener, so these
 * two calls bracket the dialog's visible life. A tap on the close area reaches the listener only
 * while one is stored.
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

import com.evtanix.busannocore.R;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.CommonDialog;

public class HXProgressDialogWithCloseBtn extends RelativeLayout implements View.OnClickListener {
    private TextView contentText;
    private ImageView waitingView;
    private View closeLayout;
    /**
     * Created with the constructing thread's looper, so the rotation steps run on that thread.
     */
    private Handler handler = new Handler();
    private CloseClickListener closeListener;
    /**
     * Each run turns the image matrix 20 degrees counter-clockwise about the view centre and
     * reposts itself after 80 ms. A full turn takes 18 steps, about 1.44 s per revolution.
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

    public HXProgressDialogWithCloseBtn(Context context) {
        super(context);
    }

    public HXProgressDialogWithCloseBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentText = (TextView) findViewById(R.id.content);
        waitingView = (ImageView) findViewById(com.evtanix.plat.monitrade.R.id.waiting_view);
        closeLayout = findViewById(com.evtanix.plat.monitrade.R.id.close_layout);
        closeLayout.setOnClickListener(this);
    }

    public void setDialogContent(String content, boolean needDialog){
        contentText.setText(content);
        // With needDialog false only the text stays visible; the spinner and close area are
        // hidden, but showWaitingView still posts the rotation task.
        if(!needDialog){
            waitingView.setVisibility(View.GONE);
            closeLayout.setVisibility(View.GONE);
        }
    }

    public void showWaitingView(CloseClickListener listener){
        if(waitingView != null){
            handler.postDelayed(rotateTask, 80);
        }

        this.closeListener = listener;
    }

    public void hideDialogView(){
        if(waitingView != null){
            handler.removeCallbacks(rotateTask);
        }

        this.closeListener = null;
    }

    @Override
    public void onClick(View v) {
        if(v == closeLayout){
            if(closeListener != null){
                closeListener.onCloseClick();
            }
        }
    }

    /**
     * Returns null when MiddlewareProxy has no host activity, so callers must check. Back presses
     * and outside taps cannot close this dialog; the window width wraps the content.
     */
    public static Dialog createDialog(View view) {
        if (MiddlewareProxy.getHexin() == null) {
            return null;
        }
        Dialog dialog = new CommonDialog(MiddlewareProxy.getHexin(), com.evtanix.plat.monitrade.R.style.JiaoYiDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(com.evtanix.plat.monitrade.R.drawable.hexin_middle_tip_dialog_bg);
        dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        return dialog;
    }

    public interface CloseClickListener{
        void onCloseClick();
    }
}
