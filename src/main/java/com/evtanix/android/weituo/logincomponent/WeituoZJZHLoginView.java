/*
 * Extends WeituoAddAccountView with a login variant that offers a switch to phone login. It keeps
 * the login button disabled until onInputChanged sees a saved-password match, and it prefills the
 * account field from the current UserAccount. initView runs from onFinishInflate and must come
 * before applyTheme, because applyTheme uses changePhoneLogin. A tap on the enabled login button
 * sends a tracking event and then sends the request from buildLoginParam, which copies a
 * UserAccount's id and key into the request. handleResult reports an unexpired UserAccount and
 * then replaces the current account.
 */
package com.evtanix.android.weituo.logincomponent;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountChecker;
import unnamed.AccountProvider;
import unnamed.CbasTracker;
import unnamed.AccountInfo;
import unnamed.BinaryResponse;
import unnamed.DialogFactory;
import unnamed.LoginManager;
import unnamed.LoginParam;
import unnamed.MainThreadHelper;
import unnamed.ResponseData;
import unnamed.TimeUtil;
import unnamed.TrackerManager;
import unnamed.UserAccount;

public class WeituoZJZHLoginView extends WeituoAddAccountView implements View.OnClickListener
{
  private TextView changePhoneLogin;

  public WeituoZJZHLoginView(Context paramContext)
  {
    super(paramContext);
  }
  
  public WeituoZJZHLoginView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  @Override
  public String getCBASObj()
  {
    return ".khcontrol";
  }
  
  @Override
  public String getPrefixCBASObj()
  {
    return "_khcontrol.%s";
  }
  
  @Override
  public void handleResult(BinaryResponse paramBinaryResponse, String paramString, boolean paramBoolean)
  {
    super.handleResult(paramBinaryResponse, paramString, paramBoolean);
    // The report is sent only for a UserAccount, and only while the current time is not later than
    // its expire time parsed with this pattern; any other account type skips it.
    if (((currentAccount instanceof UserAccount)) && (TimeUtil.currentTime() <= TimeUtil.parseTime(((UserAccount)currentAccount).getExpireTime(), "yyyy-MM-dd HH:mm:ss"))) {
      TrackerManager.getTracker().sendReport("op=addUserLogin&userid=%s&userStatus=%s", MiddlewareProxy.getUserId(), "1");
    }
    // Runs on every result, after the base handling and the report, so the check above still sees
    // the account that was used for this login.
    setCurrentAccount(AccountProvider.createAccount(116));
  }
  
  @Override
  public void onFinishInflate()
  {
    super.onFinishInflate();
    initView();
  }
  
  @Override
  public void init(LoginParam paramLoginParam)
  {
    // A null parameter leaves the base account as it was.
    if (paramLoginParam != null) {
      setBaseAccount(paramLoginParam.stockCode);
    }
  }
  
  @Override
  public void initView()
  {
    super.initView();
    changePhoneLogin = ((TextView)findViewById(R.id.change_phone_login));
    // Visible (0) by default; addTradePasswordWatcher hides it again (8) once a complete login
    // name is filled in.
    changePhoneLogin.setVisibility(0);
    changePhoneLogin.setOnClickListener(this);
  }
  
  @Override
  public void applyTheme()
  {
    super.applyTheme();
    // 8 is View.GONE, so these layouts are hidden without keeping their space.
    findViewById(R.id.tips_hs_info_layout).setVisibility(8);
    findViewById(R.id.rzrq_tips_layout).setVisibility(8);
    findViewById(R.id.space_view1).setVisibility(8);
    changePhoneLogin.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_change_account_title));
    // Each theme pass starts with the button disabled; only onInputChanged enables it again.
    setLoginButtonEnabled(false);
    addTradePasswordWatcher();
  }
  
  private void setLoginButtonEnabled(boolean paramBoolean)
  {
    // Only the enabled path attaches the click listener; the disabled path relies on
    // setClickable(false) to block taps.
    loginButton.setClickable(paramBoolean);
    if (paramBoolean)
    {
      loginButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_buy_corner_button_background));
      loginButton.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_login_component_clickable_textcolor));
      loginButton.setOnClickListener(this);
      return;
    }
    loginButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_login_component_corner_button_background));
    loginButton.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_login_component_unclickable_textcolor));
  }
  
  private void addTradePasswordWatcher()
  {
    if ((currentAccount instanceof UserAccount))
    {
      String str = ((UserAccount)currentAccount).getLoginName();
      // a complete (unmasked) value is filled in and the phone login switch is hidden
      if ((!TextUtils.isEmpty(str)) && (!str.contains("*")))
      {
        accountInput.setText(((UserAccount)currentAccount).getLoginName());
        changePhoneLogin.setVisibility(8);
      }
    }
  }
  
  @Override
  public void showLoginComponentView(AccountInfo paramAccount, int paramInt)
  {
    // Set before delegating, so the value is already in place during the base call.
    accountType = 1;
    super.showLoginComponentView(paramAccount, paramInt);
  }
  
  @Override
  public void onInputChanged()
  {
    // The button's state follows isSamePasswordSaved on every input change.
    setLoginButtonEnabled(isSamePasswordSaved());
  }
  
  @Override
  public void showDialog(final String paramString1, final String paramString2)
  {
    MainThreadHelper.runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        String str = getResources().getString(R.string.button_ok);
        final Dialog localDialog = DialogFactory.createDialog(getContext(), paramString1, (CharSequence)paramString2, str);
        ((Button)localDialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View paramAnonymous2View)
          {
            // With autoRefresh set, the login dialog opens again for the same account before this
            // dialog is dismissed.
            if (autoRefresh) {
              LoginManager.getInstance().showLoginDialog(getContext(), 5, currentAccount, false);
            }
            localDialog.dismiss();
          }
        });
        localDialog.show();
      }
    });
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.change_phone_login: 
      // Sends the prefix pattern with "phone" as a tracking event, then passes 4 and the current
      // account to updateLoginComponent.
      LoginManager.getInstance().sendCbas(getPrefixCBASObj(), "phone");
      LoginManager.getInstance().updateLoginComponent(4, currentAccount, false);
      return;
    case R.id.weituo_btn_login: 
      AccountChecker.reset();
      // The event name is "login" plus the keep-login suffix when savePassword is set; without
      // that suffix the formatted name is "_khcontrol.login".
      String str2 = "login";
      if (savePassword) {
        str2 = str2 + keepLoginView.getKeepLoginCBAS();
      }
      LoginManager.getInstance().sendCbas(String.format("_khcontrol.%s", str2), 2635);
      addAccountWatcher();
      return;
    default: 
      return;
    }
  }
  
  private void addAccountWatcher()
  {
    CbasTracker.getInstance().hideLoginComponent();
    // The login component is hidden first, then the request built with buildLoginParam(1) is sent
    // to loginCallback.
    sendRequest(loginCallback, buildLoginParam(1), 0, 10);
  }
  
  @Override
  public ResponseData buildLoginParam(int paramInt)
  {
    ResponseData localLoginInfo = super.buildLoginParam(paramInt);
    // A null base result is returned unchanged; for a UserAccount, the account field and tipsText
    // are overwritten with its account id and key.
    if ((localLoginInfo != null) && ((currentAccount instanceof UserAccount)))
    {
      localLoginInfo.account = ((UserAccount)currentAccount).getAccountId();
      localLoginInfo.tipsText = ((UserAccount)currentAccount).getAccountKey();
    }
    return localLoginInfo;
  }
}
