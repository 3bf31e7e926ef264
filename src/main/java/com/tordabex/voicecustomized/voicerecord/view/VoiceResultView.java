/*
 * Result page of a voice customization flow that shows one of three states, "create", "training"
 * or "finish", chosen by the mode passed to onShow. onFinishInflate creates the presenter, binds
 * the child views and applies the theme colors. onShow stores the host activity, mode and name,
 * and refreshes the texts and image. In training mode it also asks the presenter for the user's
 * queue position. The bottom button's action depends on the mode: it opens a customization task
 * dialog, reports and finishes the activity, or hands back navigation to the activity.
 */
package com.tordabex.voicecustomized.voicerecord.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordabex.voicecustomized.VoiceCustomizedActivity;
import com.tordabex.voicecustomized.voicerecord.model.QueueBean;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import unnamed.AssistantController;
import unnamed.AssistantSession;
import com.evtanix.android.theme.ThemeManager;
import unnamed.ToastHelper;
import unnamed.VoiceCustomTask;
import unnamed.VoiceResultPresenter;
import unnamed.VoiceStatistics;
import unnamed.VoiceUserManager;

public class VoiceResultView extends RelativeLayout implements OnClickListener {

    public TextView titleView;
    public TextView secondTitleView;
    public ImageView imageView;
    public TextView tipsView;

    public String mode;
    public TextView bottomButton;
    public VoiceResultPresenter presenter;
    public VoiceCustomizedActivity activity;
    public String voiceName = "";
    public VoiceCustomTask customTask;

    public VoiceResultView(Context context) {
        super(context);
    }

    public VoiceResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses the bound views, so bindViews must run first. When the current theme is 1, the image is
     * also drawn at 0.8 alpha.
     */
    public final void applyTheme() {
        titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.black_000000));
        secondTitleView.setTextColor(ThemeManager.getColor(getContext(), R.color.black_000000));
        tipsView.setTextColor(ThemeManager.getColor(getContext(), R.color.black_000000));
        if (ThemeManager.getCurrentTheme() == 1) {
            imageView.setAlpha(0.8f);
        }
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
    }

    /**
     * All these ids must exist in the inflated layout; clicks on the bottom button go to onClick.
     */
    public final void bindViews() {
        titleView = (TextView) findViewById(R.id.result_view_title);
        secondTitleView = (TextView) findViewById(R.id.result_view_second_title);
        imageView = (ImageView) findViewById(R.id.result_view_image);
        bottomButton = (TextView) findViewById(R.id.result_bottom_button);
        tipsView = (TextView) findViewById(R.id.result_tips);
        bottomButton.setOnClickListener(this);
    }

    /**
     * Sends one event carrying voiceName; onClick fires it when the finished page is closed.
     */
    public final void reportStatistics() {
        AssistantSession assistantSession = AssistantController.newSession();
        assistantSession.setPageName("VASubView");
        assistantSession.setModule("voiceSetting");
        assistantSession.setContent(voiceName);
        assistantSession.setAction("voicePush");
        assistantSession.send(false, 0);
    }

    /**
     * A null or empty mode leaves the views unchanged. An unknown mode gets empty texts and image
     * id 0. Training leaves the tip text empty here, and updateQueueView fills it once the queue
     * answer arrives.
     */
    public final void refreshForMode() {
        if (TextUtils.isEmpty(this.mode)) {
            return;
        }
        String title = "";
        String secondTitle = "";
        String buttonText = "";
        int imageId = 0;
        String tips = "";

        switch (this.mode) {
            case "training":
                VoiceStatistics.logVoiceCopy("mading");
                title = getResources().getString(R.string.voice_result_queue_title);
                secondTitle = getResources().getString(R.string.voice_result_second_other_title) + voiceName;
                buttonText = getResources().getString(R.string.voice_result_button_queue_text);
                imageId = R.drawable.voice_customized_queue;
                tipsView.setVisibility(VISIBLE);
                break;
            case "finish":
                VoiceStatistics.logVoiceCopy("madeok");
                title = getResources().getString(R.string.voice_result_compile_title);
                secondTitle = getResources().getString(R.string.voice_result_second_other_title) + voiceName;
                buttonText = getResources().getString(R.string.voice_result_button_compile_text);
                imageId = R.drawable.voice_customized_compile;
                tipsView.setVisibility(VISIBLE);
                tips = getResources().getString(R.string.voice_result_compile_tips);
                break;
            case "create":
                title = getResources().getString(R.string.voice_result_init_title);
                secondTitle = getResources().getString(R.string.voice_result_second_init_title);
                buttonText = getResources().getString(R.string.voice_result_button_init_text);
                imageId = R.drawable.voice_customized_init;
                tipsView.setVisibility(GONE);
                break;
            default:
                break;
        }
        titleView.setText(title);
        secondTitleView.setText(secondTitle);
        bottomButton.setText(buttonText);
        imageView.setImageResource(imageId);
        tipsView.setText(tips);
    }

    /**
     * Needs customTask, which only a click in create mode sets.
     */
    public void jumpToVoiceRecordPage() {
        customTask.dismiss();
        activity.setPageStatus("finishCreate");
    }

    /**
     * mode must be set by onShow first, because switching on a null String throws
     * NullPointerException.
     */
    @Override public void onClick(View view) {
        switch (this.mode) {
            case "create":
                customTask = new VoiceCustomTask(getContext(), presenter);
                customTask.show();
                VoiceStatistics.logVoiceJj("dingzhi");
                break;
            case "finish":
                reportStatistics();
                ((Activity) (activity)).finish();
                break;
            case "training":
                activity.handleBack();
                break;
            default:
                break;
        }
    }

    /**
     * The task dialog is flagged only while it is showing. The toast always appears, with 2000
     * passed as its duration.
     */
    public void onCreateError(String error) {
        if (customTask != null && customTask.isShowing()) {
            customTask.setErrorState(true);
        }
        ToastHelper.makeText(HexinApplication.getHxApplication(), error, 2000).show();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        presenter = new VoiceResultPresenter(this);
        bindViews();
        applyTheme();
    }

    /**
     * Handled the same as receiving no data, so the default tip is shown.
     */
    public void onQueueDataError() {
        updateQueueView(null);
    }

    /**
     * activity must be a VoiceCustomizedActivity or the cast throws. Only training mode fetches
     * the queue, using the current user id. The answer arrives at updateQueueView or
     * onQueueDataError.
     */
    public void onShow(Activity activity, String mode, String voiceName) {
        this.activity = (VoiceCustomizedActivity) activity;
        this.mode = mode;
        this.voiceName = voiceName;
        refreshForMode();
        if ("training".equals(this.mode)) {
            presenter.fetchQueue(VoiceUserManager.getInstance().getUserId());
        }
    }

    /**
     * Example: position "5" and data 2 give 3, which is shown through the queue tip format;
     * position "2" with data 2 gives 0, so the default tip is used. A non-numeric position makes
     * Integer.parseInt throw NumberFormatException. voiceName is replaced by the name in the
     * reply.
     */
    @SuppressLint("SetTextI18n")
    public void updateQueueView(QueueBean queueBean) {
        String tips;
        if (queueBean == null) {
            tips = getResources().getString(R.string.voice_result_queue_default_tips);
        } else {
            int formerNum =
                    Integer.parseInt(queueBean.getPositionData()) - queueBean.getTransmitResult().getData();
            if (formerNum <= 0) {
                tips = getResources().getString(R.string.voice_result_queue_default_tips);
            } else {
                tips = getResources().getString(R.string.voice_result_queue_tips, String.valueOf(formerNum));
            }
            voiceName = queueBean.getVoiceName();
        }
        tipsView.setVisibility(VISIBLE);
        tipsView.setText(tips);
        secondTitleView.setText(getResources().getString(R.string.voice_result_second_other_title) + voiceName);
    }
}
