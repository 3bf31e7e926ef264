/*
 * First page of the account-opening flow, where the user enters a mobile number and a verification
 * code. onCreateView picks one of two layouts by broker id. Only the layout for brokers other than
 * 90002 has the logo, terms link and status-query button, and those get listeners and theme
 * colors. On next, the page either advances through the step list, or sends the user to login, or
 * validates the input and posts the code through submitVerifyCode. The back action closes the
 * whole activity.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.meigukaihu.MeiguKaihuTitleBar;
import com.evtanix.plat.android.meigukaihu.MobileVerifyView;
import com.evtanix.plat.monitrade.R;

import unnamed.ToastUtil2;
import unnamed.UserManager;

/**
 * 开户首页，填写手机号码
 */
public class FirstPageFragment extends GangguKaihuBaseFragment implements View.OnClickListener,
                                                                          MobileVerifyView.ClickListener {
    private MobileVerifyView mobileVerifyView;
    // 下一步按钮
    private Button nextButton;
    
    // 同意条款相关
    // 港股通logo
    private ImageView logoImage;
    // 同意条款的普通文字
    private TextView agreeNormalText;
    // 可点击的同意条款文字
    private TextView agreeClickText;
    // 查询开户状态
    private Button queryButton;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View firstPageView = null;
        // 券商 90002 使用单独的布局
        if ("90002".equals(qsId)) {
            firstPageView = inflater.inflate(R.layout.fragment_ggkh_firstpage, container, false);
        } else {
            firstPageView = inflater.inflate(R.layout.fragment_gkkh_firstpage, container, false);
            // 设置同意条款相关，券商 90002 的布局中没有这些控件
            initAgreeViews(firstPageView);
            // This must follow initAgreeViews, because it writes to the views that call looks up.
            applyThemeColors();
        }
        
        initViews(firstPageView);
        // 设置button的背景资源
        applyButtonBackground(firstPageView);
        // 初始化手机号验证view
        mobileVerifyView.initQsData(qsId);
        return firstPageView;
    }
    
    private void initViews(View view) {
        mobileVerifyView = (MobileVerifyView) view.findViewById(R.id.mobileVerifyView);
        mobileVerifyView.setClickInterface(this);
        nextButton = (Button) view.findViewById(R.id.btnNextStep);
        nextButton.setOnClickListener(this);
    }
    
    private void applyButtonBackground(View view) {
        nextButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));
    }
    
    /**
     * 初始化 港股通logo,同意条款文字和查询按钮
     */
    private void initAgreeViews(View view) {
        logoImage = (ImageView) view.findViewById(R.id.hk_openaccount_phone_verify_logo);
        agreeNormalText = (TextView) view.findViewById(R.id.hk_openaccount_agree_normal);
        agreeClickText = (TextView) view.findViewById(R.id.hk_openaccount_agree_click);
        queryButton = (Button) view.findViewById(R.id.hk_openaccount_query);
        
        agreeClickText.setOnClickListener(this);
        queryButton.setOnClickListener(this);
    }
    
    private void applyThemeColors() {
        final int normalTextColor = ThemeManager.getColor(activity, R.color.mgkh_text_normal);
        final int blueTextColor = ThemeManager.getColor(activity, R.color.mgkh_text_blue);
        // init style
        logoImage.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.gk_logo));
        agreeNormalText.setTextColor(normalTextColor);
        agreeClickText.setTextColor(blueTextColor);
        queryButton.setTextColor(blueTextColor);
    }
    
    /**
     * Returns null until the view has been created, instead of throwing.
     */
    public String getInputPhone() {
        if (mobileVerifyView == null) {
            return null;
        } else {
            return mobileVerifyView.getInputPhone();
        }
    }
    
    /**
     * 点击下一步前，验证输入
     *
     * @return 输入是否有效
     */
    private boolean validateInput() {
        // The input counts as valid with a phone of exactly 11 characters and a non-null code, so
        // an empty code string still passes. For example, "1380013800" (10 characters) is rejected
        // with a toast.
        if (mobileVerifyView.getInputPhone() == null || mobileVerifyView.getInputPhone().length() != 11
                || mobileVerifyView.getInputVerifyCode() == null) {
            ToastUtil2.make(activity, getResources().getString(R.string.input_phone_number_and_verify_code),
                    2000, 3).show();
            return false;
        }
        return true;
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnNextStep) {
            if (useStepFlow) {
                goNextStep();
            } else if (!UserManager.userInfo.isLogin() || HexinApplication.getInstance().getSessionFlag()) {
                MiddlewareProxy.gotoLoginActivity();
            } else {
                if (validateInput()) {
                    submitVerifyCode(mobileVerifyView.getInputPhone(), mobileVerifyView.getInputVerifyCode(), false);
                    // brokerCode replaces the middle segment of the event name, and the event is
                    // sent once the request is queued, whatever its outcome.
                    sendBroadcastAction("kaihu1.caitong.ganggukaihu".replace("caitong", brokerCode));
                }
            }
        } else if (v.getId() == R.id.hk_openaccount_agree_click) {
            // Listeners for these two ids are set only in the non-90002 layout, so these branches
            // are reached only there.
            activity.openPage("agreeOutgiving");
        } else if (v.getId() == R.id.hk_openaccount_query) {
            activity.openPage("query");
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        mobileVerifyView.clear();
    }
    
    @Override
    public void onGetCodeClick() {
    
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mobileVerifyView.pauseTimer();
        } else {
            mobileVerifyView.resumeTimer();
            // titleBar stays null until setTitleBar is called, so the title is set only when a bar
            // exists.
            if (titleBar != null) {
                titleBar.setTitleBarStruct(null, getString(R.string.title_ganggukaihu));
            }
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        if (titleBar != null) {
            titleBar.setTitleBarStruct(null, getString(R.string.title_ganggukaihu));
        }
    }
    
    @Override
    public void setTitleBar(MeiguKaihuTitleBar title) {
        titleBar = title;
    }
    
    @Override
    public void goPrevious() {
        // close activity.
        activity.finish();
    }
}
