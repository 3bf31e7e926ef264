/*
 * Shows an upload progress bar and a percentage caption, with an overlay layer whose visibility
 * depends on a status code. A ticker drives the displayed progress. initView inflates the layout,
 * sets the bar's range to 0–100 and hides the overlay through updateStatus(0). Status 1 shows the
 * overlay and, unless progressDone is set, restarts the ticker from 0. Statuses 2 and 3 hide the
 * overlay and stop the ticker, and other values change nothing.
 */
package com.evtanix.plat.kaihu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.Logger;
import com.evtanix.plat.monitrade.R;
import unnamed.RunnableScheduler;

public class CertUploadView extends RelativeLayout {

    private Context context;

    private RelativeLayout floatLayer;
    private TextView resultTip;
    private ProgressBar progressBar;
    private int progress;
    private boolean progressDone = false;
    private ProgressTicker progressTicker;

    private int status = 0;

    public CertUploadView(Context context) {
        this(context, null);
    }

    public CertUploadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CertUploadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = RelativeLayout.inflate(context, R.layout.kaihu_view_upload_cert, null);
        floatLayer = view.findViewById(R.id.layout_float_layer);
        resultTip = view.findViewById(R.id.tv_result_tip);
        progressBar = view.findViewById(R.id.pro_upload_photo);
        progressBar.setMax(100);
        setProgress(0);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
        updateStatus(0);
    }

    /**
     * The kaihu_uploading_percent string must contain one integer placeholder, or String.format
     * throws.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        String progressText = String.format(
                context.getResources().getString(R.string.kaihu_uploading_percent),
                this.progress
        );
        resultTip.setText(progressText);
        progressBar.setProgress(this.progress);
    }

    private void updateStatus(int status) {
        Logger.log("CertUploadView", "status=" + status);
        if (status == 0) {
            floatLayer.setVisibility(GONE);
        } else if (status == 1) {
            floatLayer.setVisibility(VISIBLE);
            progressBar.setVisibility(VISIBLE);
            if (!progressDone) {
                progress = 0;
                startTicker();
            }
        } else if (status == 2 || status == 3) {
            floatLayer.setVisibility(GONE);
            stopTicker();
        }
    }

    /**
     * Progress keeps its last value; a later status 1 resets it to 0 before restarting.
     */
    public void stopTicker() {
        if (progressTicker != null) {
            RunnableScheduler.cancel(progressTicker);
        }
    }

    /**
     * One ticker instance is reused so that cancel targets the same runnable that was posted.
     */
    private void startTicker() {
        if (progressTicker == null) {
            progressTicker = new ProgressTicker();
        }
        RunnableScheduler.post(progressTicker);
    }

    class ProgressTicker implements Runnable {
        @Override
        public void run() {
            // Starting from 0, the bar shows 0, 10, … 90 at 300 ms intervals. It reaches 90 about
            // 2.7 s after the first tick and then stops reposting.
            setProgress(progress);
            if (progress < 90) {
                progress += 10;
                RunnableScheduler.postDelayed(progressTicker, 300L);
            }
        }
    }
}
