package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.firstpage.tab.FirstPageContainer;
import com.evtanix.android.weituo.component.salesDepartment.SalesDepartmentListBaseItem;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.kaihu.activity.LiveDetectionActivity;
import com.evtanix.plat.kaihu.activity.MainActi;
import com.evtanix.plat.kaihu.activity.StartActivity;
import com.evtanix.plat.kaihu.activity.khstep.VideoActi;
import com.evtanix.plat.kaihu.jsbridge.KaihuOperJs;
import com.evtanix.plat.kaihu.model.VideoParams;
import com.evtanix.plat.kaihu.view.ExpandWebView;
import com.evtanix.thslogin.ui.LoginActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.WebServer;
import unnamed.ActionRequest;
import unnamed.AiModelDownloader;
import unnamed.BiopsyResult;
import unnamed.LiveDetectionParams;

/**
 * The kaihu part's jobs from the program's start: the PC scan login from the first page's scan entry (a QR code read
 * from an album picture, confirmed on page 2053 against the stand-in login server), the personal center (2793)
 * from the first page's head, and the account-opening entry: the broker list (2603) from the stand-in, whose
 * open-account button starts the account-opening plug-in's start page, which goes on to the plug-in's main page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KaihuJobsTest extends StartedAppTest {
    /** A user that signed in before: what the login leaves in the user store. */
    private void signIn() {
        hexin.getSharedPreferences("sp_user_info", 0).edit().putString("userid", "10001")
                .putString("username", "示例用户").putString("sid", "s-10001").commit();
    }

    /** A picture file holding the QR code of text. */
    private File qrPicture(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return save(b);
    }

    private File save(Bitmap picture) throws Exception {
        File f = new File(hexin.getCacheDir(), "picture.png");
        try (OutputStream out = new FileOutputStream(f)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Taps the first page's scan entry, then picks the picture from the album as the scan page's button does. */
    private void scanFromAlbum(File picture) throws Exception {
        // the scan entry of the first page's navigation bar, which the page hands to the title bar
        View nav = find(hexin.getWindow().getDecorView(), FirstPageContainer.class).getTitleStruct().getMiddleView();
        nav.findViewById(R.id.iv_firstpage_scan).performClick();
        idle(300);
        assertEquals(2052, MiddlewareProxy.getCurrentPageId());
        hexin.findViewById(R.id.buffett).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(hexin).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(hexin).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Whether an activity of that class was started since the last look. */
    private boolean opened(Class<?> type) {
        return started(hexin, type) != null;
    }

    /** The intent that started an activity of that class from that activity since the last look, or null. */
    private static Intent started(Activity from, Class<?> type) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** The row of the broker list that shows that broker's name. */
    private SalesDepartmentListBaseItem brokerRow(String name) {
        return findRow(hexin.getWindow().getDecorView(), name);
    }

    private static SalesDepartmentListBaseItem findRow(View v, String name) {
        if (v instanceof SalesDepartmentListBaseItem
                && name.equals(((TextView) v.findViewById(R.id.name)).getText().toString())) {
            return (SalesDepartmentListBaseItem) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SalesDepartmentListBaseItem got = findRow(((ViewGroup) v).getChildAt(i), name);
                if (got != null) {
                    return got;
                }
            }
        }
        return null;
    }

    @Test
    public void aScannedCodeLogsThePcInAfterConfirming() throws Exception {
        signIn();
        scanFromAlbum(qrPicture("http://127.0.0.1:" + web.getPort() + "/pclogin?v=2&qrid=Q7001"));
        await(() -> MiddlewareProxy.getCurrentPageId() == 2053);
        assertEquals(2053, MiddlewareProxy.getCurrentPageId());
        assertEquals("示例用户", ((TextView) hexin.findViewById(R.id.tv_content_username)).getText().toString());
        hexin.findViewById(R.id.ll_content_choice).performClick(); // 下次自动登录
        hexin.findViewById(R.id.btn_content_confirm).performClick();
        await(() -> MiddlewareProxy.getCurrentPageId() != 2053);
        // the PC session is logged in as this user, and the app returns to the calling first page
        assertEquals(2790, MiddlewareProxy.getCurrentPageId());
        assertEquals("10001 remembered", WebServer.PC_LOGINS.get("Q7001"));
    }

    @Test
    public void aScannedLinkOpensInTheBrowser() throws Exception {
        scanFromAlbum(qrPicture("http://127.0.0.1:" + web.getPort() + "/scanned_link"));
        await(() -> MiddlewareProxy.getCurrentPageId() == 2804);
        assertEquals(2804, MiddlewareProxy.getCurrentPageId());
        Browser browser = findShown(hexin.getWindow().getDecorView(), Browser.class);
        assertTrue(shadowOf(browser).getLastLoadedUrl(), shadowOf(browser).getLastLoadedUrl().endsWith("/scanned_link"));
    }

    @Test
    public void aGuestIsSentToLoginAndAPictureWithoutACodeIsRefused() throws Exception {
        Bitmap white = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        scanFromAlbum(save(white));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(hexin.getString(R.string.qrcode_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(2052, MiddlewareProxy.getCurrentPageId());
        // a PC login code read by a guest opens the login first
        hexin.findViewById(R.id.buffett).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(hexin).getNextStartedActivityForResult();
        File code = qrPicture("http://127.0.0.1:" + web.getPort() + "/pclogin?qrid=Q7002");
        shadowOf(hexin).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(code)));
        boolean[] login = {false};
        await(() -> login[0] |= opened(LoginActivity.class));
        assertTrue(login[0]);
        assertFalse(WebServer.PC_LOGINS.containsKey("Q7002"));
    }

    @Test
    public void theHeadOpensTheUsersCenter() throws Exception {
        signIn();
        View nav = find(hexin.getWindow().getDecorView(), FirstPageContainer.class).getTitleStruct().getMiddleView();
        nav.findViewById(R.id.navi_header_bar).performClick();
        idle(500);
        assertEquals(2793, MiddlewareProxy.getCurrentPageId());
        Browser browser = find(hexin.getWindow().getDecorView(), Browser.class);
        assertTrue(shadowOf(browser).getLastLoadedUrl(), shadowOf(browser).getLastLoadedUrl().endsWith("/zone_url_index"));
    }

    @Test
    public void theOpenAccountEntryListsTheBrokersAndStartsTheAccountOpeningPlugin() throws Exception {
        // the self-stock tab's entry to the account-opening page (SelfStockTab: R.id.zichan opens 2603)
        MiddlewareProxy.executorAction(new ActionRequest(1, 2201));
        idle(500);
        hexin.findViewById(R.id.zichan).performClick();
        idle(300);
        assertEquals(2603, MiddlewareProxy.getCurrentPageId());
        // the brokers come from the stand-in's list; the open-account button of one starts the plug-in's entry
        await(() -> brokerRow("示例证券") != null);
        brokerRow("示例证券").findViewById(R.id.openaccount_btn).performClick();
        Intent start = started(hexin, StartActivity.class);
        assertNotNull(start);
        assertEquals("101", start.getStringExtra("qsid"));
        // a broker under maintenance shows its message and starts nothing
        brokerRow("维护证券").findViewById(R.id.openaccount_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("系统维护中"));
        assertNull(started(hexin, StartActivity.class));
        // the plug-in's start page (its permissions granted) goes on to its main page with the host's extras
        shadowOf(hexin.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        StartActivity splash = Robolectric.buildActivity(StartActivity.class, start).setup().get();
        idle(3500);
        Intent main = started(splash, MainActi.class);
        assertNotNull(main);
        assertEquals("101", main.getStringExtra("qsid"));
    }

    /** A page of the account-opening web view forwards a request through the bridge; the answer reaches it whole. */
    @Test
    public void aForwardedRequestsAnswerReachesTheAccountOpeningPage() throws Exception {
        // the web view with the bridge object the account-opening browser gives it
        ExpandWebView view = new ExpandWebView(hexin);
        hexin.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        assertTrue(view.getWebView().getSettings().getJavaScriptEnabled());
        KaihuOperJs bridge = new KaihuOperJs();
        bridge.init(view);
        view.addJavascriptInterface(bridge, "android");
        // what the page's callHandler('httpRequest', ..) hands to window.android
        String url = "http://127.0.0.1:" + web.getPort() + "/khpage_config_infos?keys=mn_bbs_tab_andorid";
        JSONObject param = new JSONObject().put("url", url).put("method", "GET");
        JSONObject message = new JSONObject().put("handlerName", "httpRequest").put("callbackId", "cb_1")
                .put("data", new JSONObject().put("action", "httpRequest").put("param", param));
        bridge.onActionEvent(new JSONArray().put(message).toString());
        String prefix = "window.WebViewJavascriptBridge._handleMessageFromObjC(";
        await(() -> String.valueOf(shadowOf(view.getWebView()).getLastEvaluatedJavascript()).startsWith(prefix));
        String js = shadowOf(view.getWebView()).getLastEvaluatedJavascript();
        // the string literal the page's script receives, read as JavaScript reads it, then parsed as the bridge does
        String received = (String) new JSONTokener(js.substring(prefix.length(), js.length() - 1)).nextValue();
        JSONObject body = new JSONObject(received).getJSONObject("responseData").getJSONObject("body");
        JSONObject tabs = new JSONObject(body.getJSONObject("data").getString("data"));
        assertEquals("热帖", tabs.getJSONArray("list").getJSONObject(0).getString("title"));
    }

    /** A file input of an account-opening page that names no accept types opens the picker for any file. */
    @Test
    public void aFileInputWithNoAcceptTypesOpensThePickerForAnyFile() {
        ExpandWebView view = new ExpandWebView(hexin);
        hexin.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shadowOf(view.getWebView()).getWebChromeClient().onShowFileChooser(view.getWebView(), uris -> { }, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[0]; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        Intent picker = shadowOf(hexin).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("*/*", picker.getType());
    }

    /** A page of the account-opening plug-in, with the default crash handler that a device always has and the page reads. */
    private static <T extends Activity> T kaihuPage(Class<T> type, Intent intent) {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The face check page closes when its model cannot be fetched (nothing serves the model's address); with the
     * model, the check's timeout, reported from the check's own thread, offers to check again; a page left before its
     * check starts does not start it afterwards.
     */
    @Test
    public void aFaceCheckWithoutItsModelClosesAndATimeoutOffersARetry() throws Exception {
        LiveDetectionParams params = new LiveDetectionParams();
        params.parse(new JSONObject("{\"motions\":[{\"motionType\":2}]}"));
        LiveDetectionActivity fetching = kaihuPage(LiveDetectionActivity.class, LiveDetectionActivity.createIntent(hexin, params));
        await(fetching::isFinishing);
        assertTrue(fetching.isFinishing());
        File model = AiModelDownloader.getInstance().getModelDir(hexin);
        model.mkdirs();
        Files.write(new File(model, ".complete").toPath(), hexin.getString(R.string.kaihu_ai_model_down_url).getBytes("UTF-8"));
        LiveDetectionActivity page = kaihuPage(LiveDetectionActivity.class, LiveDetectionActivity.createIntent(hexin, params));
        FutureTask<Void> timeout = new FutureTask<>(() -> page.onResult(new BiopsyResult(997, "超时", 30000L)), null);
        new Thread(timeout).start();
        timeout.get();
        idle(100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(text(ShadowDialog.getLatestDialog()).contains(hexin.getString(R.string.kaihu_live_detection_dialog_tip)));
        LiveDetectionActivity left = kaihuPage(LiveDetectionActivity.class, LiveDetectionActivity.createIntent(hexin, params));
        left.onBackPressed();
        idle(4500);
        assertFalse(text(left.getWindow().getDecorView()).contains("活体检测不可用"));
    }

    /** The video witness page of a queued session opens and tells how its queue stands (here: the connection failed). */
    @Test
    public void aQueuedVideoWitnessShowsItsStatus() throws Exception {
        shadowOf(hexin.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        VideoParams video = new VideoParams();
        video.parseStream(new JSONObject().put("anyChatStreamIpOut", "127.0.0.1").put("anyChatStreamPort", "8906").put("videoType", 1));
        VideoActi page = kaihuPage(VideoActi.class, VideoActi.createIntent(hexin, video));
        String status = ((TextView) page.findViewById(R.id.midInfo_tv)).getText().toString();
        assertTrue(status, status.startsWith("进入队列失败"));
    }
}
