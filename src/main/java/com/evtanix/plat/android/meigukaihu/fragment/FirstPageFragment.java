/*
 * Shows the first page of the MeiguKaihu flow: a phone and verification-code input
 * (MobileVerifyView), a policy checkbox that gates the next-step button, themed advantage labels,
 * and links to the policy dialog and a query screen. onCreateView inflates the layout, binds views
 * and listeners in initViews, then styles them in applyTheme, which reads the fields initViews
 * sets and so must run second. A next-step tap sends a guest or a session needing relogin to the
 * login screen. Otherwise it validates the input and calls checkVerifyCode. The verify view's
 * timer is paused and resumed as the fragment is hidden and shown, and the view is cleared on
 * destroy.
 */
package com.evtanix.plat.android.meigukaihu.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.meigukaihu.MeiguKaihuActivity;
import com.evtanix.plat.android.meigukaihu.MobileVerifyView;
import com.evtanix.plat.monitrade.R;

import unnamed.AgreementDialog;
import unnamed.ToastUtil2;
import unnamed.UserManager;

/**
 * Handles its own view clicks and the get-code tap reported by MobileVerifyView; every view field
 * stays null until onCreateView has run.
 */
public class FirstPageFragment extends MeiguKaihuBaseFragment implements View.OnClickListener, MobileVerifyView.ClickListener {

    private Button nextStepButton;

    private CheckBox policyCheckBox;

    private TextView policyText;

    private TextView agreeText;

    private TextView queryText;

    private MobileVerifyView mobileVerifyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mgkh_firstpage, container, false);
        initViews(view);
        applyTheme(view);
        return view;
    }

    private void initViews(View view) {
        mobileVerifyView = (MobileVerifyView) view.findViewById(R.id.mobileVerifyView);
        // Registers this fragment so onGetCodeClick receives the verify view's get-code tap.
        mobileVerifyView.setClickInterface(this);
        nextStepButton = (Button) view.findViewById(R.id.btnNextStep);
        policyCheckBox = (CheckBox) view.findViewById(R.id.checkAgreePolicy);
        policyText = (TextView) view.findViewById(R.id.textShowPolicy);
        agreeText = (TextView) view.findViewById(R.id.textread_and_agree);
        queryText = (TextView) view.findViewById(R.id.meigukaihu_query);
        queryText.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        policyText.setOnClickListener(this);
        // Checking the box makes next step clickable with the normal text colour and background;
        // unchecking makes it unclickable with the disabled colour and background.
        policyCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            nextStepButton.setClickable(true);
                            nextStepButton.setTextColor(ThemeManager.getColor(activity,
                                    R.color.mgkh_text_btn));
                            nextStepButton.setBackgroundResource(ThemeManager.getDrawableRes(
                                    activity, R.drawable.mgkh_btn_bg));
                        } else {
                            nextStepButton.setClickable(false);
                            nextStepButton.setTextColor(ThemeManager.getColor(activity,
                                    R.color.mgkh_text_btn_disable));
                            nextStepButton.setBackgroundResource(ThemeManager.getDrawableRes(
                                    activity, R.drawable.mgkh_btn_disable_bg));
                        }
                    }
                });
    }

    /**
     * Every colour and drawable is resolved through ThemeManager so the active theme picks the
     * resource; the fields it dereferences come from initViews.
     */
    private void applyTheme(View view) {
        nextStepButton.setBackgroundResource(ThemeManager.getDrawableRes(activity,
                R.drawable.mgkh_btn_bg));
        policyText.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_blue));
        queryText.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_blue));
        policyCheckBox.setButtonDrawable(ThemeManager.getDrawableRes(activity,
                R.drawable.mgkh_policy_check));
        agreeText.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_tip));

        Drawable advantage = getResources().getDrawable(
                ThemeManager.getDrawableRes(activity, R.drawable.mgkh_advantage_quick));
        // setCompoundDrawables draws nothing unless bounds are set, so each icon gets bounds of
        // its minimum size, e.g. a 48x48 drawable gets (0, 0, 48, 48).
        advantage.setBounds(0, 0, advantage.getMinimumWidth(), advantage.getMinimumHeight());
        TextView advantageView = (TextView) view.findViewById(R.id.advantage_quick);
        advantageView.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_gray));
        // Puts the icon above the text with the mgkh_default_320dp_of_10 gap; the two blocks below
        // repeat this for the other advantage labels.
        advantageView.setCompoundDrawables(null, advantage, null, null);
        advantageView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(
                R.dimen.mgkh_default_320dp_of_10));

        Drawable advantage2 = getResources().getDrawable(
                ThemeManager.getDrawableRes(activity, R.drawable.mgkh_advantage_safity));
        advantage2.setBounds(0, 0, advantage2.getMinimumWidth(), advantage2.getMinimumHeight());
        TextView advantageView2 = (TextView) view.findViewById(R.id.advantage_safity);
        advantageView2.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_gray));
        advantageView2.setCompoundDrawables(null, advantage2, null, null);
        advantageView2.setCompoundDrawablePadding(getResources().getDimensionPixelSize(
                R.dimen.mgkh_default_320dp_of_10));

        Drawable advantage3 = getResources().getDrawable(
                ThemeManager.getDrawableRes(activity, R.drawable.mgkh_advantage_chinese));
        advantage3.setBounds(0, 0, advantage3.getMinimumWidth(), advantage3.getMinimumHeight());
        TextView advantageView3 = (TextView) view.findViewById(R.id.advantage_chinese);
        advantageView3.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_gray));
        advantageView3.setCompoundDrawables(null, advantage3, null, null);
        advantageView3.setCompoundDrawablePadding(getResources().getDimensionPixelSize(
                R.dimen.mgkh_default_320dp_of_10));
    }

    /**
     * Returns null until onCreateView has bound the verify view, so it can be called before the
     * layout exists.
     */
    public String getInputPhone() {
        if (mobileVerifyView == null) {
            return null;
        }

        return mobileVerifyView.getInputPhone();
    }

    // 检查输入是否合法
    private boolean checkInput() {
        // Passes only a non-null phone of exactly 11 characters plus a non-null code; a
        // 10-character phone fails, shows the prompt toast and stops the next step.
        if (mobileVerifyView.getInputPhone() == null || mobileVerifyView.getInputPhone().length() != 11 || mobileVerifyView.getInputVerifyCode() == null) {
            ToastUtil2.makeText(activity, getResources().getString(R.string.input_phone_number_and_verify_code), 2000, 3).show();
            return false;
        }

        return true;
    }

    // 显示服务条款
    private void showAgreement() {
        AgreementDialog protocalDialog = new AgreementDialog(getActivity(), 1);
        protocalDialog.show();
    }

    @Override
    public void onClick(View v) {

        if (R.id.btnNextStep == v.getId()) { // 注册
            // 需要登录时，弹出登录界面
            if (UserManager.instance.isGuest() || HexinApplication.getInstance().needRelogin()) {
                // Returns without validating, so the user must tap next step again after signing
                // in.
                MiddlewareProxy.gotoLoginActivity();
                return;
            }

            if (checkInput()) {
                // checkVerifyCode comes from the base fragment; the event name is sent only when
                // checkInput passed, after the check request is started.
                checkVerifyCode(mobileVerifyView.getInputPhone(), mobileVerifyView.getInputVerifyCode());
                sendCbasBroadcast("kaihu1.rt.meigukaihu");
            }
        } else if (R.id.textShowPolicy == v.getId()) { // 显示条款
            showAgreement();
            sendCbasBroadcast("tiaokuan.rt.meigukaihu");
        } else if (R.id.meigukaihu_query == v.getId()) { // 查询
            MeiguKaihuActivity.start(activity, 2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dereferences the verify view without a null check, so it relies on onCreateView having
        // run.
        mobileVerifyView.clear();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragment hide and show through a transaction land here, so the verify view's timer stops
        // while the page is hidden and continues when it is shown again.
        if(hidden){
            mobileVerifyView.pauseTimer();
        }else{
            mobileVerifyView.resumeTimer();
        }
    }

    @Override
    public void onGetCodeClick() {
        sendCbasBroadcast("yanzhengma.rt.meigukaihu");
    }
}
