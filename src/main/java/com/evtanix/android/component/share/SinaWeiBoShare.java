/*
 * Activity that posts a ShareHXDataModel to Weibo. onCreate installs the SDK, binds and themes the
 * title bar, then reads the model from the "sina" intent extra. With a valid stored token it shows
 * the 140-character input view; otherwise it runs an auth helper whose result code closes the
 * page. When the user sends, the text is built from topic, text or title, and URL and sent with
 * the image path through WbShareHandler. The SDK replies through onNewIntent into the onWbShare
 * callbacks, which report 0, -1 or -2 to ShareManager, PicShareManager, statistics and the web
 * page, then finish.
 */
package com.evtanix.android.component.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.webjs.NotifyNativeEventToWeb;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.plugininterface.impl.PicShareManager;
import com.evtanix.plugininterface.impl.ShareManager;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import unnamed.BundleExtras;
import unnamed.Logger;
import unnamed.PageLifecycle;
import unnamed.ResourceManager;
import unnamed.ShareActionHandler;
import unnamed.ShareStatistics;
import unnamed.ToastUtil2;
import unnamed.UiThreadHelper;
import unnamed.WeiboAuthHelper;

/**
 * 分享入口类
 * 
 */
public class SinaWeiBoShare extends Activity implements SinaWeiBoShareEvaluateView.OnActionListener, WbShareCallback, PageLifecycle
{

   /**
    * Created only in parseIntentData when an intent is present. onNewIntent uses it without a
    * check.
    */
   private WbShareHandler shareHandler;

   private TextView titleView;

   private ImageButton backButtonimg;

   /**
    * Filled from shared preferences in parseIntentData and cleared in finishWithCode.
    */
   private Oauth2AccessToken token;

   private FrameLayout contentLayout ;
   
   private SinaWeiBoShareEvaluateView inputView;
   
   private ShareHXDataModel shareModel;
   
   private RelativeLayout mTitleLayout;
   
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      Logger.i("AM_SHARE", "SinaWeiBoShare onCreate()");
      setContentView(R.layout.page_sina_weibo_share);
      // Runs before parseIntentData creates the WbShareHandler and before the applyTheme and
      // showInputView checks that ask whether the Weibo client is installed.
      WbSdk.install(this,new AuthInfo(this,"YOUR_WEIBO_APP_KEY","http://www.sina.com",
            "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
      bindViews();
      applyTheme();
      parseIntentData();
   }
   
   private void parseIntentData(){
      Intent intent = getIntent();
      if (intent != null)
      {
       //SINA 微博
          shareHandler = new WbShareHandler(this);
          shareHandler.registerApp();
          Logger.i("AM_SHARE", "SinaWeiBoShare parseIntentData: operation type = share");
          // Takes the model from the "sina" extra. Without one, the page finishes at once with
          // code 912, which finishWithCode only logs.
          shareModel = (ShareHXDataModel) BundleExtras.get(intent, "sina");
          if(shareModel!=null){
             token = getStoredToken();
             // A valid session goes straight to text input; any other token goes to the
             // authorization flow.
             if (token.isSessionValid())
             {
                showInputView();
             }else{
                shareWebPage2(shareModel);
             }
          }else{
             finishWithCode(912);
          }
      }
   }
   
   /**
    * Prefers the token saved by third-party login. It falls back to the share token without
    * checking it, leaving the validity test to the caller.
    */
   private Oauth2AccessToken getStoredToken()
   {
      Oauth2AccessToken loginToken = loadTokenFromPrefs(this, "sina_weibo_third_login_token");
      if (loginToken.isSessionValid())
      {
         return loginToken;
      }

      Oauth2AccessToken shareToken = loadTokenFromPrefs(this, "sina_weibo_share_token");
      return shareToken;
   }
   
   public static Oauth2AccessToken loadTokenFromPrefs(Context context, String prefName)
   {
      // A missing preference file or missing keys give an empty uid and token and an expiry of 0.
      Oauth2AccessToken token = new Oauth2AccessToken();
      SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_APPEND);
      token.setUid(pref.getString("uid", ""));
      token.setToken(pref.getString("access_token", ""));
      token.setExpiresTime(pref.getLong("expires_in", 0L));
      return token;
   }
   
   private void bindViews()
   {
      titleView = (TextView) findViewById(R.id.top_textview_title);
      backButtonimg = (ImageButton) findViewById(R.id.top_left_button);
      backButtonimg.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View view)
         {
            onAction(3, null);
         }
      });
      // The content container's id comes from a different R class than the title bar ids.
      contentLayout = (FrameLayout) findViewById(com.evtanix.busannocore.R.id.content);
   }
   
   
   private void applyTheme()
   {
      Context applicationContext = getApplicationContext();
      mTitleLayout = (RelativeLayout) findViewById(R.id.openaccount_help_title);
      mTitleLayout.setBackgroundResource(ThemeManager.getDrawableRes(applicationContext, R.drawable.titlebar_normal_bg_img));
      titleView.setTextColor(ThemeManager.getColor(applicationContext, R.color.titlebar_title_color));
      backButtonimg.setImageResource(ThemeManager.getDrawableRes(applicationContext, R.drawable.titlebar_back_normal_img));
      backButtonimg.setBackgroundResource(ThemeManager.getDrawableRes(applicationContext, R.drawable.titlebar_item_bg));
      contentLayout.setBackgroundColor(ThemeManager.getColor(this, R.color.share_input_content_bg));
      // Without the Weibo client the title bar starts invisible; showInputView makes it visible
      // again.
      if(!WbSdk.isWbInstall(this)){
         mTitleLayout.setVisibility(View.INVISIBLE);
      }
   }
   
   public void shareWebPage2(ShareHXDataModel data){
      Logger.i("AM_SHARE", "SinaWeiBoShare shareWebPage()");
      if(data!=null){
         startWeiBoAuth2();
      }else{
         finishWithCode(912);
      }
   }
   
   public String getShareText(){
      if (shareModel!=null) {
         return shareModel.getShareText();
      }
      return null;
   }

   public void startWeiBoAuth2(){
      Logger.i("AM_SHARE", "SinaWeiBoShare startWeiBoAuth()");
      WeiboAuthHelper authHelper = new WeiboAuthHelper(this);
      // Every auth outcome closes this page; the response code is only logged.
      authHelper.setResultListener(responseCode -> finishWithCode(responseCode));
      authHelper.start(4);
   }

   @Override
   protected void onNewIntent(Intent intent){
      super.onNewIntent(intent);
      Logger.i("AM_SHARE", "SinaWeiBoShare onNewIntent");
      // The SDK returns the share result as a new intent, and doResultIntent dispatches it to the
      // onWbShare callbacks on this activity.
      shareHandler.doResultIntent(intent, this);      
   }

   public void showInputView(){
      inputView = (SinaWeiBoShareEvaluateView) LayoutInflater.from(this)
            .inflate(R.layout.weibo_share_input_view,null);
      contentLayout.addView(inputView);
      // Called after inflation, so the view's children are already bound when the limit and
      // counter are set.
      inputView.setMaxCount(140);
      inputView.setmActionListener(this);
      if(!WbSdk.isWbInstall(this)){
         mTitleLayout.setVisibility(View.VISIBLE);
      }
   }

   private boolean isTitleEmpty()
   {
      // The default share title resource counts as empty, so it is never posted as the share text.
      return shareModel == null || TextUtils.isEmpty(shareModel.getTitle()) || getResources().getString(R.string.hexin_share_title).equals(shareModel.getTitle());
   }

   /**
    * Builds the Weibo post. For example, topic "A", empty input and title "T" give "#A#T#"
    * followed by the model URL, or the default URL resource when it is empty, then a space and the
    * fixed attribution suffix. A null topic gives "##".
    */
   private String buildShareText(String text){
      StringBuilder sb = new StringBuilder();
      String topic = shareModel.getTopic() == null ? "" : shareModel.getTopic();
      sb.append("#").append(topic).append("#");
      if (!TextUtils.isEmpty(text))
      {
         sb.append(text);
      }
      else if (!isTitleEmpty() )
      {
         sb.append(shareModel.getTitle());
      }
      else{
         sb.append("");
      }
      sb.append("#");
      String defaultUrl = ResourceManager.getInstance().getString(R.string.weibo_openapi_share_url);
      sb.append(!TextUtils.isEmpty(shareModel.getUrl()) ? shareModel.getUrl() : defaultUrl).append(" ").append("(来自@示例财经)");
      return sb.toString();
   }
   
   private void sendMessage2(String text){
      Logger.i("AM_SHARE", "SinaWeiBoShare sendMessage()");
      String shareText = buildShareText(text);
      WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
      weiboMessage.textObject = buildTextObject(shareText);
      ImageObject imageObject = new ImageObject();
      // The image is passed by local path only; the model's bitmap getters are not used here.
      imageObject.imagePath = shareModel.getImagePath();
      weiboMessage.imageObject = imageObject;
      shareHandler.shareMessage(weiboMessage, false);
   }
   private TextObject buildTextObject(String text){
      TextObject tempTextObject = new TextObject();
      tempTextObject.text = text;
      return tempTextObject;
   }

   /**
    * The code is only logged. The keyboard is hidden before finish so it does not stay over the
    * previous screen.
    */
   private void finishWithCode(int resposeCode)
   {
      hideKeyboard();
      Logger.i("AM_SHARE", "SinaWeiBoShare finishCurrentActivity() resposeCode=" + resposeCode);
      finish();
      token = null ;
   }

   private void hideKeyboard()
   {
      InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      // Skips hiding when no input method is active.
      if (imm != null && imm.isActive())
      {
         imm.hideSoftInputFromWindow(contentLayout.getWindowToken(), 0);
      }
   }

   /**
    * The PageLifecycle callbacks below are empty; the Activity lifecycle drives this page.
    */
   @Override
   public void onPageFinishInflate()
   {
   }

   @Override
   public void onForeground()
   {

   }

   @Override
   public void onBackground()
   {
   }

   @Override
   public void onRemove()
   {
   }

   @Override
   public void onActivity()
   {
   }

   @Override
   public void lock()
   {
   }

   @Override
   public void unlock()
   {
   }
   
   @Override
   public void parseRuntimeParam(EQParam arg0)
   {
   }
   
   /**
    * onThirdSDKRequestSuccess toasts, logs behavior, finishes and reports result 0; the rest of
    * this method adds the share-success notice.
    */
   @Override
   public void onWbShareSuccess(){
      onThirdSDKRequestSuccess(915, null);
      Logger.i("AM_SHARE", "SinaWeiBoShare onResponse ERR_OK");
      // Unlike the cancel and fail paths, success also sends this extra notice to ShareManager.
      ShareManager.notifyShareSuccess();
      
      finish();
   }
   
   @Override
   public void onWbShareCancel()
   {
      Logger.i("AM_SHARE", "SinaWeiBoShare onResponse ERR_CANCEL");
      // Cancelling in the Weibo client sends web event 1, the same code as failure; cancelling in
      // the input view sends 2.
      sendShareEventToWeb(1);
      
      ShareManager.rspShareResult(-2, null);
      ShareManager.notifyShareResult(-2);
      ShareStatistics.tracker.record(16);
      PicShareManager.shareResult(-2, null);
      
      finish();
   }
   
   @Override
   public void onWbShareFail()
   {
      Logger.i("AM_SHARE", "SinaWeiBoShare onResponse ERR_FAIL");
      onThirdSDKRequestFail(916,null);
      
      finish();
   }
   
   // actionType: 1 发送，2/3 取消或返回
   @Override
   public void onAction(int arg0, String arg1)
   {
      Logger.i("AM_SHARE", "SinaWeiBoShare onAction actionType="+arg0);
      // Both branches tear down the input view first, hiding the keyboard and dropping its
      // listener, so later taps on its send button are not forwarded.
      switch (arg0)
      {
         case 1:
            // Records the send behavior tagged with the model's channel before the message goes
            // out.
            MiddlewareProxy.saveBehaviorStr(String.format("share_sina_send_%s", shareModel.getChannel()));
            if(inputView!=null){
               inputView.onDestory();
            }
            sendMessage2(arg1);
            break;
         case 2:
         case 3:
            if(shareModel!=null)
               MiddlewareProxy.saveBehaviorStr(String.format("share_sina_cancel_%s", shareModel.getChannel()));
            if(inputView!=null){
               inputView.onDestory();
            }

            // finish() does not return from this method, so the reports below still run after the
            // page starts closing.
            finishWithCode(913);
            sendShareEventToWeb(2);
            
            ShareManager.rspShareResult(-2, null);
            ShareManager.notifyShareResult(-2);
            ShareStatistics.tracker.record(16);
            PicShareManager.shareResult(-2, null);
            break;
         default:
            break;
      }

   }
   
   public void onThirdSDKRequestFail(int resposeCode,String info)
   {
      Logger.e("AM_SHARE", "SinaWeiBoShare onThirdSDKRequestFail responseCode="+resposeCode+" msg="+info);
      
      final String toast = HexinApplication.getInstance().getResources().getString(R.string.share_fail);
      // The toast is posted 500 ms later with the application instance, because this activity
      // finishes within the same call.
      UiThreadHelper.postDelayed(
            new Runnable(){
               @Override
               public void run() {
                  ToastUtil2.makeText(HexinApplication.getInstance(), toast, 2000, 2).show();
               }
            }, 500l);
      if(shareModel!=null)
         MiddlewareProxy.saveBehaviorStr(String.format("share_sina_fail_%s", shareModel.getChannel()));
      finishWithCode(913);
      sendShareEventToWeb(1);
      
      ShareManager.rspShareResult(-1, null);
      ShareManager.notifyShareResult(-1);
      ShareStatistics.tracker.record(64);
      PicShareManager.shareResult(-1, null);
   }
   
   public void onThirdSDKRequestSuccess(int resposeCode,Object obj)
   {
      final String toast = HexinApplication.getInstance().getResources().getString(R.string.share_success);
      UiThreadHelper.postDelayed(
            new Runnable(){
               @Override
               public void run() {
                  ToastUtil2.makeText(HexinApplication.getInstance(),toast, 2000, 2).show();
               }
            }, 500l);
      if(shareModel!=null)
         MiddlewareProxy.saveBehaviorStr(String.format("share_sina_succ_%s", shareModel.getChannel()));
      finishWithCode(911);
      sendShareEventToWeb(0);
      
      ShareManager.rspShareResult(0, null);
      ShareManager.notifyShareResult(0);
      ShareStatistics.tracker.record(32);
      PicShareManager.shareResult(0, null);
   }
   
   private void sendShareEventToWeb(int eventHandlerCode)
   {
      // The web page is notified only when ShareActionHandler.mode is 1 or 2. It gets the "wbsina"
      // channel and the model's share text, which is null when there is no model.
      if (ShareActionHandler.mode == 1 || ShareActionHandler.mode == 2)
      {
         NotifyNativeEventToWeb.sendClientShareEventToWeb("share_4",
               eventHandlerCode,
               new String[] { "wbsina" },
               getShareText());
      }
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event)
   {
      // Back is handled as a cancel through onAction(3), which reports -2 and finishes; default
      // key handling then still runs.
      if(keyCode == KeyEvent.KEYCODE_BACK)
      {
         onAction(3, null);
      }
      return super.onKeyDown(keyCode, event);
   }

}
