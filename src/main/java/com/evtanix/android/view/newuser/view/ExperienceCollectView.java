/*
 * Lets a new user pick one of three experience levels (none, some, abundant) by tapping an image
 * button. A tap records the level in AdsDataManager and stores a plan string in the
 * "_sp_gongge_select" preferences. It then switches the other two buttons to their select image
 * and disables them. Finally it asks the optional ViewReplaceListener to replace the view. The
 * buttons are looked up in onFinishInflate, so the layout must be inflated before any click
 * arrives.
 */
package com.evtanix.android.view.newuser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.evtanix.plat.monitrade.R;

import unnamed.AdsDataManager;
import unnamed.SharedPrefsHelper;
import unnamed.ViewReplaceListener;

public class ExperienceCollectView extends RelativeLayout implements View.OnClickListener {
    private ImageButton noEpButton = null;
    private ImageButton haveEpButton = null;
    private ImageButton richEpButton = null;

    private ViewReplaceListener listener = null;

    public ExperienceCollectView(Context context) {
        super(context);
    }

    public ExperienceCollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExperienceCollectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById only finds the three children once inflation is complete, which is why
        // setup runs here rather than in a constructor.
        initViews();
    }

    /**
     * The inflated layout must contain all three ids or the setBackground calls fail on null. Each
     * button starts with its normal image and this view as its click handler.
     */
    private void initViews() {
        noEpButton = (ImageButton) findViewById(R.id.iv_no_ep);
        haveEpButton = (ImageButton) findViewById(R.id.iv_have_ep);
        richEpButton = (ImageButton) findViewById(R.id.iv_rich_ep);

        noEpButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_newuser_noep_normal));
        haveEpButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_newuser_haveep_normal));
        richEpButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_newuser_richep_normal));

        noEpButton.setOnClickListener(this);
        haveEpButton.setOnClickListener(this);
        richEpButton.setOnClickListener(this);
    }

    /**
     * Replaces any earlier listener. Passing null has the same effect as removeEpCollectListener.
     */
    public void setmEpCollectListener(ViewReplaceListener listener) {
        this.listener = listener;
    }

    /**
     * After removal, clicks still store the choice and update the buttons but no longer trigger
     * replaceView.
     */
    public void removeEpCollectListener() {
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * The tapped button keeps its normal image and stays enabled, while the other two get their
     * select image and stop taking clicks. For example, tapping iv_have_ep swaps the no-ep and
     * rich-ep images and disables both of them.
     */
    private void updateSelection(View view) {
        if (view.getId() == R.id.iv_no_ep) {
            haveEpButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_newuser_haveep_select));
            richEpButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_newuser_richep_select));
            haveEpButton.setClickable(false);
            richEpButton.setClickable(false);
            haveEpButton.setEnabled(false);
            richEpButton.setEnabled(false);
        } else if (view.getId() == R.id.iv_have_ep) {
            noEpButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_newuser_noep_select));
            richEpButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_newuser_richep_select));
            noEpButton.setClickable(false);
            richEpButton.setClickable(false);
            noEpButton.setEnabled(false);
            richEpButton.setEnabled(false);
        } else {
            noEpButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_newuser_noep_select));
            haveEpButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_newuser_haveep_select));
            noEpButton.setClickable(false);
            haveEpButton.setClickable(false);
            noEpButton.setEnabled(false);
            haveEpButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Order matters: the level is stored first, then the buttons are locked, and the listener
        // fires last. Whatever replaces this view therefore sees the stored choice.
        if (view.getId() == R.id.iv_no_ep) {
            AdsDataManager.getInstance().setExperience("没有经验");
            AdsDataManager.getInstance().resetExperienceData();
            SharedPrefsHelper.putString("_sp_gongge_select", "sp_gongge_select_plan", "never");
            // Only the no-experience branch writes this flag. The other two branches leave
            // whatever value it already holds.
            SharedPrefsHelper.putBoolean("_sp_gongge_select", "sp_key_zntg_config_is_no_ep", true);
        } else if (view.getId() == R.id.iv_have_ep) {
            AdsDataManager.getInstance().setExperience("有经验");
            AdsDataManager.getInstance().loadPartExperience();
            SharedPrefsHelper.putString("_sp_gongge_select", "sp_gongge_select_plan", "part");
        } else {
            AdsDataManager.getInstance().setExperience("经验丰富");
            AdsDataManager.getInstance().loadAbundantExperience();
            SharedPrefsHelper.putString("_sp_gongge_select", "sp_gongge_select_plan", "abundant");
        }

        updateSelection(view);

        // With no listener set, the view stays in place after the choice.
        if (listener != null) {
            listener.replaceView();
        }
    }

}
