/*
 * Shows the current account's broker logo, name, account number and supported-market logos,
 * reading everything from the account returned by AccountManager4.getAccount(3). onFinishInflate
 * creates the image loader and finds the child views, which initTheme, showQSAccountData and
 * refreshAccountLayoutInfo then use without null checks. showQSAccountData fills in the texts and
 * calls setQsLogoAndName with 3 for a UsAccount and 4 for the other matched cases. updateQsLogo
 * picks either a themed built-in icon or a logo loaded by qs id. onClick forwards to the listener
 * given to setHkUsAccountLayoutOnClickListener.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.AccountTypeUtil;
import unnamed.DefaultImageLoader;
import unnamed.HkAccount;
import unnamed.ImageLoader;
import unnamed.UsAccount;

public class HkUsAccountMoreLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Created in onFinishInflate and used only when the account's logo flag is not "1".
     */
    private ImageLoader logoLoader;

    private ImageView qsLogoImage;
    private ImageView hkusSupportFirstLogo;
    private ImageView hkusSupportSecondLogo;
    private TextView qsNameText;
    private TextView accountText;
    private ImageView arrowImage;

    /**
     * May be null, in which case onClick does nothing.
     */
    private OnClickListener clickListener;

    public HkUsAccountMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HkUsAccountMoreLayout(Context context) {
        super(context);
    }

    public void setHkUsAccountLayoutOnClickListener(OnClickListener mListener){
    	this.clickListener = mListener;
    }
    
    @Override
    protected void onFinishInflate() {
       super.onFinishInflate();
       logoLoader = new DefaultImageLoader();
       findViews();
    }


   private void findViews(){
       qsLogoImage = (ImageView) findViewById(R.id.qs_logo_image);
       qsNameText = (TextView) findViewById(R.id.qs_name_text);
       accountText = (TextView) findViewById(R.id.account_text);
       arrowImage = (ImageView) findViewById(R.id.arrow_image);
       hkusSupportFirstLogo = (ImageView) findViewById(R.id.hkus_support_market_logo_first);
       hkusSupportSecondLogo = (ImageView) findViewById(R.id.hkus_support_market_logo_second);
   }

   /**
    * Refreshes colors, background, logo and arrow for the current theme. The text content itself
    * comes from showQSAccountData.
    */
   public void initTheme() {
       int itemTextColor = ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color);
       int accountItemTextColor = ThemeManager.getColor(getContext(), R.color.login_other_method_login_text_color);

       setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
               R.drawable.weituo_firstpage_menu_bg_color));

       updateQsLogo();

       qsNameText.setTextColor(itemTextColor);
       accountText.setTextColor(accountItemTextColor);

       arrowImage.setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.account_icon_arrowdown));
   }
   
   private void updateQsLogo() {
       // A logo flag of "1" picks a themed built-in icon: the hk icon for an HkAccount and the us
       // icon for any other account type. Any other flag, including null, loads the logo by qs id
       // through logoLoader. With no account the image is left as it is.
       AccountInfo accountInfo = AccountManager4.getAccount(3);
       if (accountInfo != null) {
           if ("1".equals(accountInfo.getLogoFlag())) {
               if (accountInfo instanceof HkAccount) {
                   qsLogoImage.setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.icon_change_hk));
               } else {
                   qsLogoImage.setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.icon_change_us));
               }
           } else {
               AccountTypeUtil.loadQsLogo(logoLoader,accountInfo.getQsId(),qsLogoImage);
           }
       }
   }

   public void setOnClickListener(){
       
   }

   public void showQSAccountData() {
       String accountNum = null;
       AccountInfo accountInfo = AccountManager4.getAccount(3);
       // The view is left unchanged when there is no account or when either the number or the name
       // is null.
       if (accountInfo != null) {
           accountNum = accountInfo.getAccountNum();
           String qsName = accountInfo.getQsName();
           if (accountNum == null || qsName == null) {
               return;
           }

           // Branch order decides the layout. A UsAccount is matched first whatever its qs id. The
           // 90011 id check comes before the HkAccount check. For example, an HkAccount with id
           // 90011 shows only qsName on the first line and the account text with the formatted
           // number in parentheses on the second, then uses market 4. An account of neither type
           // with another id changes nothing.
           if (accountInfo instanceof UsAccount) {
               qsNameText.setText(String.format("%1$s(%2$s)", qsName, AccountInfo.formatAccount(accountNum)));
               accountText.setText(getResources().getString(R.string.us_account_text));
               setQsLogoAndName(3);
           } else if (TextUtils.equals("90011",accountInfo.getQsId())) {
               qsNameText.setText(qsName);
               String accountTextStr = getResources().getString(R.string.weituo_firstpage_account_text);
               accountText.setText(String.format("%1$s(%2$s)", accountTextStr, AccountInfo.formatAccount(accountNum)));
               setQsLogoAndName(4);
           } else if(accountInfo instanceof HkAccount){
               qsNameText.setText(String.format("%1$s(%2$s)", qsName, AccountInfo.formatAccount(accountNum)));
               accountText.setText(getResources().getString(R.string.hk_account_text));
               setQsLogoAndName(4);
           }
       }
    }

   public void refreshAccountLayoutInfo() {
       // clearLogo empties the image before updateQsLogo, so when getAccount(3) returns null the
       // previous broker's logo is not left showing.
       showQSAccountData();
       clearLogo();
       updateQsLogo();
   }
   
   private void clearLogo() {
       qsLogoImage.setImageBitmap(null);
   }

    @Override
    public void onClick(View v) {
        if(clickListener != null){
    	   clickListener.onClick(v);
        }
    }
    
    /**
     * 设置交易市场logo及名字
     * 
     * @param market
     *            3：美股，4：港股
     */
    public void setQsLogoAndName(int market) {
        String barName = "";
        // The current qs id overrides market. For 90005 and 90003 both market logos are shown
        // whatever market is, and 90003 also overwrites the account text that showQSAccountData
        // has just set. Otherwise market 3 or 4 shows one logo and hides the second, and any other
        // value changes nothing.
        if (TextUtils.equals(AccountTypeUtil.getCurrentQsId(), "90005")) {
            hkusSupportSecondLogo.setVisibility(View.VISIBLE);
            hkusSupportFirstLogo.setImageResource(R.drawable.yyb_support_us_logo);
            hkusSupportSecondLogo.setImageResource(R.drawable.yyb_support_hk_logo);
        } else if (TextUtils.equals(AccountTypeUtil.getCurrentQsId(), "90003")) {
            barName = getResources().getString(R.string.hk_us_account_text);
            accountText.setText(barName);
            hkusSupportSecondLogo.setVisibility(View.VISIBLE);
            hkusSupportFirstLogo.setImageResource(R.drawable.yyb_support_us_logo);
            hkusSupportSecondLogo.setImageResource(R.drawable.yyb_support_hk_logo);
        } else if (market == 3) {// 美股
            hkusSupportSecondLogo.setVisibility(View.GONE);
            hkusSupportFirstLogo.setImageResource(R.drawable.yyb_support_us_logo);
        } else if (market == 4) {// 港股
            hkusSupportSecondLogo.setVisibility(View.GONE);
            hkusSupportFirstLogo.setImageResource(R.drawable.yyb_support_hk_logo);
        }
    }

}
