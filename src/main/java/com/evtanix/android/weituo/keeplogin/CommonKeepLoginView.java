/*
 * Shows a keep-login checkbox row whose label names the chosen keep-login duration, and lets the
 * user change that duration through an introduction dialog and a duration-picker dialog.
 * Subclasses store and read the level through saveStatus and getKeepLoginStatus, and initViews
 * reads it to set the checkbox, the label and the change-time link. A tap on the row, the label or
 * the change-time link goes through onClickCheckLayout. While the notice flag in shared
 * preferences is still true, the tap shows the introduction first, and its OK button opens the
 * picker; later taps open the picker directly. Picking an option runs applyKeepLoginStatus, which
 * redraws, reports, saves, caches and notifies the listener.
 */
package com.evtanix.android.weituo.keeplogin;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.RedTipTextView;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountBindingHelper;
import unnamed.AccountManager;
import unnamed.DialogFactory;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;

/**
 * 保持登录checkbox布局.
 * 子类redtip有不同的使用场景.如果子类需要如果根据是否绑定账号, 更新标题颜色,请根据实际逻辑和 getKeepLoginStatus()的返回状态联合使用.
 */
public abstract class CommonKeepLoginView extends LinearLayout implements View.OnClickListener {
    protected RedTipTextView redTipTips;
    protected TextView changeTimeView;
    protected LinearLayout checkLayout;
    protected CheckedTextView checkedText;
    protected ImageView helpIcon;
    /**
     * Set only by applyKeepLoginStatus and not from the stored level at init, so
     * getCurrentSelectedStatus returns 0 until the user picks a duration in this view.
     */
    private int currentStatus = 0;
    private KeepLoginSelectListener selectListener;


    public CommonKeepLoginView(Context context) {
        super(context);
        initViews();
    }

    public CommonKeepLoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommonKeepLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setOnKeepLoginSelectListener(KeepLoginSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * 获取当前的保持登录状态
     */
    public int getCurrentSelectedStatus() {
        return currentStatus;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 皮肤变更后,重新赋皮肤
        redTipTips.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_change_account_title));
        checkedText.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_change_account_title));
    }

    /**
     * Runs from every constructor, before any subclass constructor body, so the getKeepLoginStatus
     * calls below reach the subclass override before any subclass setup has happened.
     */
    protected void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_keeplogin, null);
        addView(rootView);
        redTipTips = (RedTipTextView) findViewById(R.id.rtv_keeplogin_tips);
        redTipTips.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_change_account_title));
        redTipTips.setOnClickListener(this);
        updateRedTip();
        changeTimeView = (TextView) findViewById(R.id.tv_change_time);
        changeTimeView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        changeTimeView.setOnClickListener(this);
        // Hidden for level 0, because there is no duration to change while keep-login is off.
        changeTimeView.setVisibility(getKeepLoginStatus() == 0 ? GONE : VISIBLE);

        checkLayout = (LinearLayout) findViewById(R.id.check_layout);
        checkLayout.setOnClickListener(this);
        checkedText = (CheckedTextView) findViewById(R.id.checked_tv);
        updateStatusView(getKeepLoginStatus());
        checkedText.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_change_account_title));
        checkedText.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.check_background));

        helpIcon = (ImageView) findViewById(R.id.iv_keeplogin_help);
        LinearLayout helpLayout = (LinearLayout) findViewById(R.id.container_keeplogin_help);
        helpLayout.setOnClickListener(this);

        // Listeners are already attached, but the whole row is hidden when the account manager
        // reports that keep-login is not supported.
        if (!AccountManager.getInstance().isKeepLoginSupported()) {
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The row, the label and the change-time link all start the same flow; the help container
        // instead shows only the introduction, without opening the picker afterwards.
        switch (v.getId()) {
            case R.id.check_layout:
            case R.id.rtv_keeplogin_tips:
            case R.id.tv_change_time:
                onClickCheckLayout();
                break;
            case R.id.container_keeplogin_help:
                StatisticsUtil.sendClick("baochidenglu.seei");
                reportIntroductionView();
                showIntroductionDialog(false);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the red tip while the notice has not been seen; otherwise it clears the label padding
     * and passes 2 to setRedTipVisibility, the same value used wherever the tip is dismissed.
     */
    protected void updateRedTip() {
        if (needShowNotice()) {
            redTipTips.setRedTipVisibility(View.VISIBLE);
        } else {
            redTipTips.setPadding(0, 0, 0, 0);
            redTipTips.setRedTipVisibility(2);
        }
    }

    protected boolean needShowNotice() {
        // Defaults to true, so a user for whom the key was never written sees the notice.
        boolean clickNotice = SharedPrefsHelper.readBoolean("sp_wt_keep_login", "click_keep_notice", true);
        return clickNotice;
    }

    public void save() {
        // Marks the notice as seen; after this, needShowNotice returns false and taps open the
        // picker directly.
        SharedPrefsHelper.writeBoolean("sp_wt_keep_login", "click_keep_notice", false);
    }

    public void onClickCheckLayout() {
        // On the first tap, the introduction opens with showTimeSelect true, so pressing OK chains
        // straight into the picker; the flag is cleared at once, not on OK.
        if (needShowNotice()) {
            redTipTips.setPadding(0, 0, 0, 0);
            showIntroductionDialog(true);
            save();
            redTipTips.setRedTipVisibility(2);
        } else {
            showTimeSelectDialog();
        }
    }

    /**
     * Returns without showing anything if either the inflate or the dialog factory yields null.
     */
    private void showTimeSelectDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_keeplogin_change_time, null);
        if (view == null) {
            return;
        }
        view.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.bgdialog_safety_verify));
        Dialog dialog = DialogFactory.createCustomDialog(getContext(), view);
        if (dialog == null) {
            return;
        }
        int normalTextColor = ThemeManager.getColor(getContext(), R.color.gray_323232);
        int grayTextColor = ThemeManager.getColor(getContext(), R.color.gray_666666);
        int lightGray = ThemeManager.getColor(getContext(), R.color.gray_999999);
        int redColor = ThemeManager.getColor(getContext(), R.color.red_E93030);
        int dividerColor = ThemeManager.getColor(getContext(), R.color.gray_EEEEEE);

        TextView _24hOption = (TextView) view.findViewById(R.id.tv_keeplogin_24h);
        TextView _3hOption = (TextView) view.findViewById(R.id.tv_keeplogin_3h);
        TextView notKeepLoginOption = (TextView) view.findViewById(R.id.tv_keeplogin_none);
        int currentStatus = getKeepLoginStatus();
        // The current stored level is marked in red: 2 marks the 24h option, 1 the 3h option and 0
        // the none option; any other level, such as 3, leaves all three gray.
        _24hOption.setTextColor(currentStatus == 2 ? redColor : grayTextColor);
        _3hOption.setTextColor(currentStatus == 1 ? redColor : grayTextColor);
        notKeepLoginOption.setTextColor(currentStatus == 0 ? redColor : grayTextColor);

        TextView title = (TextView) view.findViewById(R.id.tv_keeplogin_time_title);
        title.setTextColor(normalTextColor);


        view.findViewById(R.id.divider_below_24h).setBackgroundColor(dividerColor);
        view.findViewById(R.id.divider_below_3h).setBackgroundColor(dividerColor);

        TextView tips = (TextView) view.findViewById(R.id.tv_keeplogin_tips);
        tips.setTextColor(lightGray);

        // Each option dismisses the dialog before applying, so the listener callback runs with the
        // dialog already closed.
        _24hOption.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                applyKeepLoginStatus(2);
            }
        });

        _3hOption.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                applyKeepLoginStatus(1);
            }
        });

        notKeepLoginOption.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                applyKeepLoginStatus(0);
            }
        });
        dialog.show();
    }

    /**
     * Compares against the stored level, which is why applyKeepLoginStatus calls this before
     * saveStatus; once the new level is saved, old and new would match and no event would be sent.
     * For example, stored 0 and picked 1 sends "mdftime.h3", while picking the stored level or an
     * unknown level sends nothing.
     */
    private void reportKeepLoginChange(int newStatus) {
        int oldStatus = getKeepLoginStatus();
        if (newStatus != oldStatus) {
            String event = "";
            switch (newStatus) {
                case 1:
                    event = "mdftime.h3";
                    break;
                case 2:
                    event = "mdftime.h24";
                    break;
                case 0:
                    event = "mdftime.none";
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(event)) {
                StatisticsUtil.sendEvent(1, event, null);
            }
        }
    }

    /**
     * Maps 1 to ".h3" and 2 to ".h24"; 0 and any other value give an empty suffix.
     */
    protected String getTimeSuffix(int stauts) {
        String suffix = "";
        switch (stauts) {
            case 0:
                break;
            case 1:
                suffix = ".h3";
                break;
            case 2:
                suffix = ".h24";
                break;
            default:
                break;
        }
        return suffix;
    }

    /**
     * The order matters: the view is redrawn, then the change is reported against the old stored
     * level, then the level is saved, and only then is the listener told.
     */
    private void applyKeepLoginStatus(int statusLevel) {
        updateStatusView(statusLevel);
        reportKeepLoginChange(statusLevel);
        saveStatus(statusLevel);
        currentStatus = statusLevel;
        if (selectListener != null) {
            selectListener.onKeepLoginSelect(statusLevel);
        }
    }

    /**
     * 状态等级 0 1 2 3
     */
    protected void updateStatusView(int level) {
        // The base label text comes first; changedTextStartIndex records where any duration suffix
        // starts, so that only the suffix is colored later.
        String text = getContext().getString(R.string.bizname_keeplogin);
        int changedTextStartIndex = text.length();
        boolean checked = false;
        switch (level) {
            case 0:
                changeTimeView.setVisibility(GONE);
                checked = false;
                break;
            case 1:
                changeTimeView.setVisibility(VISIBLE);
                text = text + getContext().getString(R.string.keeplogin_time_3h);
                checked = true;
                break;
            case 2:
                changeTimeView.setVisibility(VISIBLE);
                text = text + getContext().getString(R.string.keeplogin_time_24h);
                checked = true;
                break;
            // Level 3 checks the box and shows the change link but appends no duration; unknown
            // levels check the box and leave the link's visibility unchanged.
            case 3:
                changeTimeView.setVisibility(VISIBLE);
                checked = true;
                break;
            default:
                checked = true;
                break;
        }

        checkedText.setChecked(checked);
        // 已选时长时,将时长部分标红
        if (checked && AccountBindingHelper.shouldHighlightKeepTime() && level != 3) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            // EXCLUSIVE_INCLUSIVE lets text inserted at the end of the span take on the red color.
            ssb.setSpan(new ForegroundColorSpan(ThemeManager.getColor(getContext(), R.color.red_E93030)), changedTextStartIndex, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            redTipTips.setText(ssb);
        } else {
            redTipTips.setText(text);
        }
    }

    /**
     * Marks the notice as seen as soon as the dialog is shown, not when OK is pressed. Replacing
     * the OK button's listener means OK only dismisses, and then opens the picker when
     * showTimeSelect is true.
     */
    public void showIntroductionDialog(final boolean showTimeSelect) {
        String title = getContext().getResources().getString(R.string.description_page_title);
        String content = AccountManager.getInstance().getKeepLoginIntroduction();
        String ok = getContext().getResources().getString(R.string.button_ok);
        final Dialog dialog = DialogFactory.createOneButtonDialog(getContext(), title, (CharSequence) content, ok);
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (showTimeSelect) {
                    showTimeSelectDialog();
                }
            }
        });
        dialog.show();
        save();
        redTipTips.setRedTipVisibility(2);
    }

    /**
     * 保存状态
     */
    protected abstract void saveStatus(int statusLevel);

    /**
     * 上报说明打开
     */
    protected abstract void reportIntroductionView();

    /**
     * 获取状态等级
     */
    public abstract int getKeepLoginStatus();

    public abstract boolean isChecked();

    /**
     * Restyles the row for the login component, with a gray label, a state_selector checkbox
     * background and a left margin taken from a dimension resource; the cast expects checkLayout
     * to sit inside a LinearLayout.
     */
    public void initLoginComponentKeepLoginTheme() {
        redTipTips.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        helpIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ic_info_help));
        checkedText.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_change_account_title));
        checkedText.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.state_selector));

        // 增加checkbox离左边边距
        LinearLayout.LayoutParams lp = (LayoutParams) checkLayout.getLayoutParams();
        lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_10);
        checkLayout.setLayoutParams(lp);
    }

    /**
     * 保持登录时长选择的回调
     */
    public interface KeepLoginSelectListener {
        /**
         * Called with the level after it has been saved and the view redrawn.
         */
        public void onKeepLoginSelect(int level);
    }
}
