/*
 * Shows a quick-login page that offers the last saved third-party account, read from
 * ThirdUserStore, alongside the app's own account entry and an other-login button. initView wires
 * the views, applies theme resources and fills the third-party card; an unknown login type sends
 * the user straight to the full login page through the navigation action. Tapping the third-party
 * card logs in through LoginService. When loginType is 2 and the unionId is missing, it is first
 * fetched over HTTP on a thread-pool thread, and the flow then resumes on the main thread. Avatars
 * come from the memory cache, then a local file; failing both, a placeholder is shown while a
 * background download replaces it.
 */
package com.evtanix.thslogin.ui.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.blankj.utilcode.util.Utils;
import com.evtanix.thslogin.ui.LoginActivity;
import com.evtanix.thslogin.ui.TranSComponentFragment;
import com.evmelin.third.models.ThirdUserInfo;

import java.io.File;

import org.json.JSONObject;

import unnamed.CbasStat;
import unnamed.MainHandler;
import unnamed.ThreadPool;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.LoginService;
import unnamed.R;
import unnamed.LoginCallback;
import unnamed.ThirdUserStore;
import unnamed.BitmapCache;
import unnamed.BitmapUtils;
import unnamed.ThemeUtils;
import unnamed.ResourceManager;
import unnamed.HttpHelper;
import unnamed.LogUtil;

/**
 * 快速登录页面fragment
 *
 */
public class QuickLoginFragment extends TranSComponentFragment implements View.OnClickListener, DataReceiver {

    private View thsLoginLayout;
    private View thirdLoginLayout;
    private ImageView thsLoginImageView;
    private ImageView thirdLoginImageView;
    private ImageView thirdLoginSmallImageView;
    private TextView thsLoginNameView;
    private TextView thirdLoginNameView;
    private Button otherLoginButton;
    private ThirdUserInfo userInfo; // 第三方用户信息
    private String thirdType; // 第三方登录类型，用于cbas统计
    private ImageView thirdLoginImageBgView;
    private LinearLayout backLayout;
    /**
     * Cast from getActivity in initView; used to finish the activity with an auth result or to
     * show an error dialog.
     */
    private LoginActivity loginActivity;

    @Override
    public int getLayoutId() {
        return R.layout.thslogin_page_login_quick;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        loginActivity = (LoginActivity) getActivity();
        thsLoginLayout = rootView.findViewById(R.id.ths_quick_login_layout);
        thirdLoginLayout = rootView.findViewById(R.id.third_quick_login_layout);
        thsLoginImageView = (ImageView) rootView.findViewById(R.id.ths_quick_login_imgview);
        thirdLoginImageView = (ImageView) rootView.findViewById(R.id.third_quick_login_imgview);
        thsLoginNameView = (TextView) rootView.findViewById(R.id.ths_quick_login_name);
        thirdLoginNameView = (TextView) rootView.findViewById(R.id.third_quick_login_name);
        otherLoginButton = (Button) rootView.findViewById(R.id.other_login);
        thirdLoginImageBgView = (ImageView) rootView.findViewById(R.id.third_quick_login_imgview_bg);
        thirdLoginSmallImageView = (ImageView) rootView.findViewById(R.id.third_quick_login_small_imgview);
        backLayout = (LinearLayout) rootView.findViewById(R.id.back_layout);
        thsLoginLayout.setOnClickListener(this);
        thirdLoginLayout.setOnClickListener(this);
        otherLoginButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        setupNavController();
        // May be null, in which case showThirdUserInfo returns and the third-party card keeps its
        // inflated state.
        userInfo = ThirdUserStore.INSTANCE.getLastUserInfo();
        showThirdUserInfo();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the base class title bar; the page instead shows the titleview and back_layout
        // from its own layout, themed in setupNavController.
        titleBarView.setVisibility(View.GONE);
    }

    /**
     * Applies theme-dependent colors and drawables to the page's views; no navigation is set up
     * here.
     */
    private void setupNavController() {
        rootView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.global_bg));
        thsLoginImageView.setImageResource(R.drawable.thslogin_third_login_press_background);
        thsLoginImageView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.thslogin_ths_quick_login_imgeview));
        thirdLoginImageBgView.setImageResource(R.drawable.thslogin_third_login_press_background);
        thirdLoginImageBgView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.thslogin_ths_quick_login_imgeview));
        thirdLoginSmallImageView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.thslogin_third_login_qq_small_img));
        thsLoginNameView.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
        thirdLoginNameView.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
        rootView.findViewById(R.id.titleview).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.thslogin_titlebar_normal_bg_img));
        otherLoginButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.thslogin_login_qt_btn_bg));
        otherLoginButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
        backLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.thslogin_titlebar_item_bg));
        ImageView thsQuickLoginSmallImgview = rootView.findViewById(R.id.ths_quick_login_small_imgview);
        thsQuickLoginSmallImgview.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.thslogin_ths_quick_login_small_img));
        TextView loginTv = rootView.findViewById(R.id.login_tittle);
        loginTv.setTextColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFE));
        ImageView backImgv = rootView.findViewById(R.id.backimg);
        backImgv.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.thslogin_back));
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void release() {
    }

    @Override
    public void request() {
    }

    @Override
    public void receive(DataStruct dataStruct) {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onClick(View view) {
        String obj = null;
        // The app's own entry and the other-login button both open the login page with tag 0; the
        // third-party branch uses thirdType set by showThirdUserInfo, e.g. "kj.third.qq" for
        // loginType 2.
        if (view == thsLoginLayout) {
            obj = "kj.ths";
            gotoLoginPage(0);
        } else if (view == thirdLoginLayout) {
            obj = "kj." + thirdType;
            requestThirdLogin(userInfo);
        } else if (view == otherLoginButton) {
            obj = "kj.other";
            gotoLoginPage(0);
        } else if (view == backLayout) {
            obj = "kj.close";
            // Closing the page finishes the activity with a negative auth result.
            loginActivity.finishWithAuthResult(false);
        }
        CbasStat.INSTANCE.report(obj);
    }

    /**
     * 请求第三方登录
     */
    private void requestThirdLogin(ThirdUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // Only loginType 2 (reported as third.qq) needs a unionId before logging in; other types
        // log in directly.
        if (userInfo.loginType == 2 && TextUtils.isEmpty(userInfo.getUnionId())) {
            //请求unionid处理
            requestUnionid(userInfo, new Runnable() {
                @Override
                public void run() {
                    LogUtil.log("AM_LOGIN", "QuickLogin requestThirdLogin tencentunionid == " + userInfo.unionId);
                    if (TextUtils.isEmpty(userInfo.getUnionId())) {
                        // If no unionId could be obtained, the user is sent to the full login page
                        // with tag 3.
                        gotoLoginPage(3);
                    } else {
                        // The updated userInfo is saved before logging in, so the fetched unionId
                        // is stored for the next quick login.
                        ThirdUserStore.INSTANCE.save(Utils.getApp(), userInfo);
                        loginWithThird(userInfo);
                    }
                }
            });
        } else {
            loginWithThird(userInfo);
        }
    }

    private void loginWithThird(ThirdUserInfo userInfo) {
        LoginCallback callback = new LoginCallback() {
            @Override
            public void onSuccess(int userid) {
                super.onSuccess(userid);
                // Both outcomes check the activity first, because the callback may arrive after
                // the page has been closed.
                if (loginActivity != null && !loginActivity.isFinishing()) {
                    loginActivity.finishWithAuthResult(true);
                }
            }

            @Override
            public void onFailure(int requestType, int errorCode, String errorTxt) {
                super.onFailure(requestType, errorCode, errorTxt);
                if (loginActivity != null && !loginActivity.isFinishing()) {
                    // Error code 1007 closes the activity with a negative result instead of
                    // showing the error dialog.
                    if (1007 == errorCode) {
                        loginActivity.finishWithAuthResult(false);
                    } else {
                        loginActivity.showErrorDialog(errorTxt);
                    }
                }
            }
        };
        LoginService.INSTANCE.thirdLogin(0, getContext(), userInfo, callback);
    }

    private void requestUnionid(final ThirdUserInfo userInfo, final Runnable function) {
        // HttpHelper.get returns the body directly, so the request runs on a thread-pool thread
        // rather than the main thread.
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The user's openId is substituted into the URL format string from resources.
                String url = String.format(ResourceManager.getInstance().getString(R.string.tencent_login_get_unionid_url), userInfo.openId);
                LogUtil.log("AM_LOGIN", "QuickLogin requestUnionid url == " + url);
                String returnData = HttpHelper.INSTANCE.get(url, null);
                LogUtil.log("AM_LOGIN", "QuickLogin requestUnionid return data == " + returnData);
                if (!TextUtils.isEmpty(returnData)) {
                    try {
                        if (returnData.contains("{") && returnData.contains("}")) {
                            // Keeps the text from the first '{' to the last '}' inclusive, so a
                            // body such as cb({"unionid":"x"}); becomes {"unionid":"x"} before
                            // parsing.
                            returnData = returnData.substring(returnData.indexOf('{'), returnData.lastIndexOf('}') + 1);
                            JSONObject jsonObject = new JSONObject(returnData);
                            LogUtil.log("AM_LOGIN", "QuickLogin requestUnionid content == " + jsonObject);
                            // optString yields an empty string when the key is absent, which later
                            // sends the user to the login page with tag 3.
                            userInfo.unionId = jsonObject.optString("unionid");
                        }
                    } catch (Exception e) {
                        // Parse failures are only logged; unionId keeps its previous value.
                        LogUtil.log("AM_LOGIN", "QuickLogin requestUnionid e" + e.toString());
                    }
                }
                // The continuation is posted whether or not the fetch or the parse succeeded, so
                // the caller always gets to decide.
                if (function != null) {
                    MainHandler.post(function);
                }
            }
        });
    }

    private void showThirdUserInfo() {
        if (userInfo == null) {
            return;
        }
        // The three known types differ only in thirdType and the small badge icon; name and avatar
        // are filled the same way.
        if (1 == userInfo.loginType) {
            thirdType = "third.wbsina";
            thirdLoginNameView.setText(userInfo.nickName);
            thirdLoginSmallImageView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.thslogin_third_login_sina_small_img));
            Bitmap readBitmap = loadThirdUserBitmap(userInfo.avatarUrl);
            thirdLoginImageView.setImageResource(R.drawable.thslogin_third_login_press_background);
            // The avatar, or the placeholder, is passed through ThemeUtils.getThemedBitmap before
            // being set as the background.
            thirdLoginImageView.setBackgroundDrawable(new BitmapDrawable(getResources(), ThemeUtils.getThemedBitmap(readBitmap)));
        } else if (2 == userInfo.loginType) {
            thirdType = "third.qq";
            thirdLoginNameView.setText(userInfo.nickName);
            thirdLoginSmallImageView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.thslogin_third_login_qq_small_img));
            Bitmap readBitmap = loadThirdUserBitmap(userInfo.avatarUrl);
            thirdLoginImageView.setImageResource(R.drawable.thslogin_third_login_press_background);
            thirdLoginImageView.setBackgroundDrawable(new BitmapDrawable(getResources(), ThemeUtils.getThemedBitmap(readBitmap)));
        } else if (3 == userInfo.loginType) {
            thirdType = "third.wx";
            thirdLoginNameView.setText(userInfo.nickName);
            thirdLoginSmallImageView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.thslogin_third_login_weixin_small_img));
            Bitmap readBitmap = loadThirdUserBitmap(userInfo.avatarUrl);
            thirdLoginImageView.setImageResource(R.drawable.thslogin_third_login_press_background);
            thirdLoginImageView.setBackgroundDrawable(new BitmapDrawable(getResources(), ThemeUtils.getThemedBitmap(readBitmap)));
        } else {
            // Any other loginType navigates away at once and leaves thirdType null.
            gotoLoginPage(0);
        }
    }

    // 读取缓存或本地的第三方用户头像，都没有时异步下载并先返回默认图
    private Bitmap loadThirdUserBitmap(String path) {
        LogUtil.log("AM_LOGIN", "QuickLogin getThirdUserBitmap url=" + path);
        // One cache name, derived from the URL, keys both the memory cache and the local file.
        String name = BitmapUtils.getCacheName(path);
        Bitmap readBitmap = BitmapCache.getInstance().get(name);
        if (readBitmap == null) {
            readBitmap = BitmapUtils.readLocalBitmap(getContext(), "thirdLogin" + File.separator + name);
        }
        if (readBitmap != null) {
            // Found bitmaps are scaled to a dp_104 square.
            return BitmapUtils.scale(readBitmap, (int) getResources().getDimension(R.dimen.dp_104), (int) getResources().getDimension(R.dimen.dp_104));
        } else {
            loadBitmapAsync(path, name);
            // The placeholder is decoded at its resource size, without the dp_104 scaling.
            return BitmapFactory.decodeResource(getResources(), R.drawable.thslogin_thirdlogin_imgview);
        }
    }

    private void loadBitmapAsync(final String path, final String name) {
        LogUtil.log("AM_LOGIN", "QuickLogin loadBitmap url=" + path);
        ThreadPool.getExecutor().execute(() -> {
            Bitmap bitmap = BitmapUtils.download(path, "thirdLogin");
            if (bitmap != null) {
                // The cache put happens under BitmapCache's own lock.
                synchronized (BitmapCache.getInstance().getLock()) {
                    BitmapCache.getInstance().put(name, bitmap);
                    // The view update is posted to the UI thread; here the downloaded avatar is
                    // scaled but not passed through ThemeUtils.getThemedBitmap.
                    rootView.post(() -> {
                        thirdLoginImageView.setImageResource(R.drawable.thslogin_third_login_press_background);
                        thirdLoginImageView.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapUtils.scale(bitmap, (int) getResources().getDimension(R.dimen.dp_104), (int) getResources().getDimension(R.dimen.dp_104))));
                    });
                }
            }
        });
    }

    private void gotoLoginPage(int tag) {
        LogUtil.log("AM_LOGIN", "QuickLogin gotoLoginPage params == " + tag);
        Bundle bundle = new Bundle();
        // Only tag 3 adds key_login_type, so tag 0 navigates with an empty bundle.
        if (3 == tag) {
            bundle.putInt("key_login_type", 3);
        }
        // The controller is looked up from rootView, so this needs the fragment's view to be
        // attached to a navigation host.
        NavController navController = Navigation.findNavController(rootView);
        navController.navigate(R.id.action_to_login, bundle);
    }
}
