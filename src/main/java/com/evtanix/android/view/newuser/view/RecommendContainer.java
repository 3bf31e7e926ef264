/*
 * Hosts the experience-collect view and, once that view reports it is done through replaceView,
 * saves a preference value and continues to the launch intent supplied earlier. setTransforData
 * must be called before the inner view can trigger replaceView, because jumpToTarget uses the
 * stored activity without a null check. While attached, the container takes focus and swallows the
 * back key, so the user leaves only through the inner view.
 */
package com.evtanix.android.view.newuser.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.evtanix.plat.android.AndroidLogoActivity;
import com.evtanix.plat.monitrade.R;

import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.ViewReplaceListener;

public class RecommendContainer extends RelativeLayout implements ViewReplaceListener {

    private Context mContext = null;
    private Activity mActivity = null;
    private Intent mIntent = null;

    public RecommendContainer(Context context) {
        super(context);
        this.mContext = context;
    }

    public RecommendContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public RecommendContainer(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initExperienceView();
    }

    private void initExperienceView() {
        // A null root means the layout's own root params are not applied; addView below gives the
        // view default FrameLayout params.
        ExperienceCollectView experCollectView = (ExperienceCollectView) LayoutInflater.from(mContext).inflate(R.layout.view_experience_collect,null);
        FrameLayout containerLayout = findViewById(com.evtanix.busannocore.R.id.content);
        if(experCollectView != null){
            experCollectView.setmEpCollectListener(this);
            containerLayout.addView(experCollectView);
        }
    }
    public void setTransforData(Activity activity,Intent intent) {
        mActivity = activity;
        mIntent = intent;
    }
    @Override
    public void replaceView() {
        jumpToTarget();
    }

    private void jumpToTarget() {
        SharedPrefsHelper.saveString(mActivity.getApplicationContext(),"_sp_kaiping_image_show_info", "sp_key_kaiping_app_version", "G037.08.431");
        // A logo activity handles the intent itself; any other activity starts the target and then
        // finishes, removing itself from the back stack.
        if(mActivity instanceof AndroidLogoActivity){
            ((AndroidLogoActivity)mActivity).handleLaunchIntent(mIntent);
        }else{
            mActivity.startActivity(mIntent);
            mActivity.finish();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Focus is requested 20 ms after attaching rather than during attach; without focus,
        // onKeyDown never receives the back key.
        UiThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                setFocusableInTouchMode(true);
                setFocusable(true);
                requestFocus();
            }
        },20);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed so this step cannot be dismissed; other keys get default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
