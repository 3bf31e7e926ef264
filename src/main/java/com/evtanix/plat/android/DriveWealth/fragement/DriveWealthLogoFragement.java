/*
 * Shows the first page of the account-opening flow: a provider logo and links, a phone and
 * verification-code view, a query button and a next button, all themed in initColors. A click on
 * next goes to the login screen when the user must log in, to the welcome page when isPending, and
 * otherwise submits the phone and code after a length check. The other links open the query, help,
 * agreement and outgiving pages through the host activity, each sending a cbas event.
 */
package com.evtanix.plat.android.DriveWealth.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.DriveWealth.DriveWealthActivity;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.meigukaihu.MobileVerifyView;
import com.evtanix.plat.monitrade.R;

import unnamed.UserManager;
import unnamed.ToastUtil2;

public class DriveWealthLogoFragement extends DriveWealthBaseFragment implements OnClickListener{

    public Button nextButton;
    public Button queryButton;
    public MobileVerifyView mobileVerifyView;
    public ImageView qsLogo;
    public TextView aboutQsText;
    public TextView meigukaihuQueryText;
    public  TextView andText;
    public TextView accountProtocolText;
    public TextView publicPunishmentText;
    public LinearLayout qsContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews must run before initColors, because initColors uses the fields that bindViews
        // assigns.
        View view = inflater.inflate(R.layout.fragment_drivewealth_logo, container, false);
        bindViews(view);
        initColors(view);
        return view;
    }

    private void initColors(View view){
        nextButton.setTextColor(ThemeManager.getColor(activity,R.color.mgkh_text_btn));
        nextButton.setBackgroundResource(ThemeManager.getDrawableRes(activity,R.drawable.mgkh_btn_bg));
        queryButton.setTextColor(ThemeManager.getColor(activity,R.color.mgkh_text_blue));
        qsLogo.setBackgroundResource(ThemeManager.getDrawableRes(activity,R.drawable.dirvewealth_logo));
        qsContainer.setBackgroundColor(ThemeManager.getColor(activity,R.color.global_bg));
        aboutQsText.setTextColor(ThemeManager.getColor(activity,R.color.mgkh_text_blue));
        meigukaihuQueryText.setTextColor(ThemeManager.getColor(activity,R.color.mgkh_text_gray));
        accountProtocolText.setTextColor(ThemeManager.getColor(activity,R.color.mgkh_text_blue));
        publicPunishmentText.setTextColor(ThemeManager.getColor(activity,R.color.mgkh_text_blue));
        andText.setTextColor(ThemeManager.getColor(activity,R.color.mgkh_text_gray));
    }
    private void bindViews(View view) {
        nextButton = (Button)view.findViewById(R.id.btnNextStep);
        queryButton = (Button)view.findViewById(R.id.querybtn);
        mobileVerifyView = (MobileVerifyView)view.findViewById(R.id.mobileVerifyView);
        qsLogo = (ImageView)view.findViewById(R.id.showqslogo);
        qsContainer = (LinearLayout)view.findViewById(R.id.showqscontainer);
        aboutQsText = (TextView)view.findViewById(R.id.aboutqs);
        meigukaihuQueryText = (TextView)view.findViewById(R.id.meigukaihu_query);
        andText = (TextView)view.findViewById(R.id.and_txt);
        accountProtocolText = (TextView) view.findViewById(R.id.accountprotocol);
        publicPunishmentText = (TextView)view.findViewById(R.id.publicpunishment);
        // The verify view receives the host's QsId before the click listeners are attached.
        mobileVerifyView.initQsData(activity.getQsId());
        showNoOpenAccountDialog();
    }

    /**
     * Registers this fragment as the click listener for the five clickable views; bindViews calls
     * it once they are found.
     */
    public void showNoOpenAccountDialog(){
        nextButton.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        aboutQsText.setOnClickListener(this);
        accountProtocolText.setOnClickListener(this);
        publicPunishmentText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.equals(nextButton)){
            //发送cbas广播
            sendCbasBroadcast("mianfeikaihu.90004.meigukaihu");
            // A login requirement or the application's session flag takes priority over isPending
            // and the phone check, sending the user to the login screen instead.
            if(UserManager.instance.requiresLogin()||HexinApplication.getInstance().getSessionFlag()){
                MiddlewareProxy.gotoLoginActivity();
            }else{
                // isPending skips the phone check and goes to the welcome page. Otherwise the
                // phone and code are submitted with the base fragment's userId, but only when
                // checkPhoneInput passes, and that check shows a toast on failure.
                if(isPending){
                    activity.showPage("welcome_page");
                }else{
                    //1. 如果输入电话号码正确，这重新赋值给接口参数
                    //2. 如果还没输过手机号码和验证码，这需要弹出提示
                    if(checkPhoneInput()){
                        //发送提交电话号码请求
                        submitCheckCode(mobileVerifyView.getInputPhone(), mobileVerifyView.getInputVerifyCode(),userId);
                    }
                }
            }
        }else if(view.equals(queryButton)){
            //发送cbas广播
            sendCbasBroadcast("kaihuchaxun.90004.meigukaihu");
            //跳到开户查询页面
            activity.showPage("quert_page");
        }else if(view.equals(aboutQsText)){
			DriveWealthActivity hostActivity = (DriveWealthActivity)getActivity();
            Bundle bundle = new Bundle();
			// putExtraString returns the bundle to use, so its result replaces the local reference
			// before showPage.
			bundle = hostActivity.putExtraString(bundle, "to", "about");
            // Here the cbas event is sent after navigation, while the next and query buttons send
            // theirs before acting.
            hostActivity.showPage("help_page", bundle);
            sendCbasBroadcast("guanyujiawei1.90004.meigukaihu");
		} else if(view.equals(accountProtocolText)){
            DriveWealthActivity hostActivity = (DriveWealthActivity)getActivity();
            Bundle bundle = new Bundle();
            bundle = hostActivity.putExtraString(bundle, "previous", "logo_page");
            hostActivity.showPage("agreement_page",bundle);
            sendCbasBroadcast("tiaokuan.90004.meigukaihu");
        } else if(view.equals(publicPunishmentText)){
            DriveWealthActivity hostActivity = (DriveWealthActivity)getActivity();
            Bundle bundle = new Bundle();
            bundle = hostActivity.putExtraString(bundle, "previous", "logo_page");
            hostActivity.showPage("outgiving_page",bundle);
            // Sends the same event tag as the agreement link, so these events cannot tell the two
            // links apart.
            sendCbasBroadcast("tiaokuan.90004.meigukaihu");
        }
    }

    /**
     *
     * 验证输入的手机号码和验证码是否正确
     * 1. 号码是11位数
     * 2. 手机号码不为空
     * 3. 验证码不为空
     */
    private boolean checkPhoneInput(){
        // Passes only when the phone has exactly 11 characters and the code is non-null; any 11
        // characters pass, digits or not, and an empty code string also passes. Example: a
        // 10-character phone fails and shows the combined phone-and-code toast.
        boolean phoneAuth = false;
        String phoneNumber = mobileVerifyView.getInputPhone();
        String verifyCode = mobileVerifyView.getInputVerifyCode();
        if(phoneNumber!=null&&phoneNumber.length()==11){
            if(verifyCode!=null){
                phoneAuth = true;
            }else{
                phoneAuth = false;
            }
        }else{
            phoneAuth = false;
        }
        if(!phoneAuth){
            ToastUtil2.makeText(activity,getResources().getString(R.string.input_phone_number_and_verify_code),2000, 3).show();
        }
        return phoneAuth;
    }

    /**
     *
     * @return
     * 获取手机号码
     */
    public String getPhone(){
        // Returns null before onCreateView has bound the verify view.
        if(mobileVerifyView == null){
            return null;
        }
        return mobileVerifyView.getInputPhone();
    }

}
