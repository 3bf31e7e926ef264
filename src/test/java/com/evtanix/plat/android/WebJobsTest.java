/*
 * Robolectric tests that drive the app's browser page and the JavaScript bridge it exposes. Each
 * bridge test first gets the Browser from openPage. call then hands one handler message to the
 * object registered as "android" and lets the looper run. reply reads back the answer from the
 * last script the browser evaluated, and answer casts that answer to an object; reply asserts on
 * that last script, so it only works right after a call made with callback true. The last four
 * tests build tab and page views directly and skip the bridge.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.LandscapeWebview;
import com.evtanix.android.component.PageDisposeScrollCommonBrowser;
import com.evtanix.android.component.TabCommonBrowserLayout;
import com.evtanix.android.component.ZhenguBrowser;
import com.evtanix.android.component.ZhenguBrowserInputBar;
import com.evtanix.android.component.ZhenguBrowserList;
import com.evtanix.android.component.fenshitab.TabBrower;
import com.evtanix.android.component.firstpage.moni.view.MoniSingleOperationNode;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ViewScroller;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.thslogin.ui.LoginActivity;

import java.lang.reflect.Method;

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

import unnamed.BrowserEntity;
import unnamed.TabPageParam;
import unnamed.TechManager;
import unnamed.ZhenguEntity;


/** The web jobs: a page opens in the browser page, and the page's calls reach the JavaScript interfaces. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class WebJobsTest extends StartedAppTest {
    /** Opens the first page's single entry, as a tap does: the browser page 2804 loads its url. */
    private Browser openPage() throws Exception {
        // Searching from the decor view covers every view in the window of the activity hexin.
        View root = hexin.getWindow().getDecorView();
        // The entry may appear only after the first page has laid out, so the test waits for it;
        // the click repeats the search because await does not keep the lambda's result.
        await(() -> findShown(root, MoniSingleOperationNode.class) != null);
        findShown(root, MoniSingleOperationNode.class).performClick();
        // Idling lets the page switch and the url load run before the Browser is looked up; if
        // none is shown this returns null and later shadowOf calls fail.
        idle(500);
        return findShown(root, Browser.class);
    }

    /** Calls the bridge object that the page's script finds as window.android, as callHandler(handler, data, callback) does. */
    private static void call(Browser browser, String handler, Object data, boolean callback) throws Exception {
        // Robolectric's ShadowWebView records objects passed to addJavascriptInterface by name, so
        // this is the same object the page's script reaches as window.android.
        Object android = shadowOf(browser).getJavascriptInterface("android");
        // data may be a JSONObject, a JSONArray or a plain string; the malformed-argument test
        // relies on passing strings.
        JSONObject message = new JSONObject().put("handlerName", handler).put("data", data);
        // The callbackId, e.g. "cb_getUserInfo", asks for an answer; tests that check a page
        // switch instead of an answer pass false.
        if (callback) {
            message.put("callbackId", "cb_" + handler);
        }
        // getMethod finds public methods only, inherited ones included; setAccessible is still
        // needed when the declaring class itself is not public, or invoke throws
        // IllegalAccessException.
        Method onActionEvent = android.getClass().getMethod("onActionEvent", String.class);
        onActionEvent.setAccessible(true);
        // The argument is a one-element array string, e.g.
        // [{"handlerName":"getUserInfo","data":{},"callbackId":"cb_getUserInfo"}].
        onActionEvent.invoke(android, new JSONArray().put(message).toString());
        // Gives work the handler posts 300 ms of looper time before the test reads any result.
        idle(300);
    }

    /** The data of the last answer sent to the page through _handleMessageFromObjC('...'), read as the page's script parses it. */
    private static Object reply(Browser browser) throws Exception {
        // Only the most recent evaluation is kept, so any later unrelated script makes the prefix
        // assertion fail.
        String js = shadowOf(browser).getLastEvaluatedJavascript();
        String prefix = "javascript:window.WebViewJavascriptBridge._handleMessageFromObjC('";
        assertTrue(js, js != null && js.startsWith(prefix));
        StringBuilder json = new StringBuilder();
        // Stopping two characters early drops the closing "')"; e.g. ...ObjC('{\"code\":\"0\"}')
        // yields {"code":"0"}.
        for (int i = prefix.length(); i < js.length() - 2; i++) {
            char c = js.charAt(i);
            // Each backslash is dropped and the next character kept as is, so \' gives ' and \\
            // gives \; a sequence such as \n comes out as the letter n, not a newline.
            json.append(c == '\\' ? js.charAt(++i) : c);
        }
        // responseData can arrive either as a value or as a JSON string; a string such as
        // "{\"code\":\"1\"}" is parsed again by nextValue into a JSONObject, and "[...]" into a
        // JSONArray.
        Object data = new JSONObject(json.toString()).get("responseData");
        return data instanceof String ? new JSONTokener((String) data).nextValue() : data;
    }

    /**
     * Throws ClassCastException for an array reply, which is why the IsAppInstalled checks use
     * reply instead.
     */
    private static JSONObject answer(Browser browser) throws Exception {
        return (JSONObject) reply(browser);
    }

    @Test
    public void aWebPageOpensInTheBrowserPage() throws Exception {
        Browser browser = openPage();
        // After the tap the current page id must be the browser page's, 2804.
        assertEquals(2804, MiddlewareProxy.getCurrentPageId());
        // The loaded url must point at the local test web server's /page/single path.
        assertTrue(shadowOf(browser).getLastLoadedUrl().endsWith("127.0.0.1:" + web.getPort() + "/page/single"));
        // the bridge is in place and told the page that it shows
        assertNotNull(shadowOf(browser).getJavascriptInterface("android"));
        assertTrue(shadowOf(browser).getLastEvaluatedJavascript().contains("_handleActionEventFromObjC('onShow'"));
    }

    @Test
    public void pageJumpsOpenTradeAndUserPages() throws Exception {
        Browser browser = openPage();
        // The avatar action is checked through the next intent hexin started, a LoginActivity with
        // extra param "update_avatar".
        call(browser, "avatarAction", new JSONObject().put("webid", "2304"), true);
        Intent login = shadowOf(hexin).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("update_avatar", login.getStringExtra("param"));
        // a trade page of an account kind that is not logged in opens the trade login first
        JSONObject buy = new JSONObject().put("type", "hs").put("frameid", "2682");
        // frameIds holds {type, frameid} entries; checking the current page id straight after call
        // shows the switch completed within call's idle time.
        call(browser, "jumpWTPage", new JSONObject().put("frameIds", new JSONArray().put(buy)), false);
        assertEquals(2602, MiddlewareProxy.getCurrentPageId());
    }

    @Test
    public void userAndAccountInfoAnswerThePage() throws Exception {
        Browser browser = openPage();
        call(browser, "getUserInfo", new JSONObject(), true);
        // With an empty user store getUserInfo answers code "0"; after signIn the same call
        // answers "1" with the stored userid and sid.
        assertEquals("0", answer(browser).getString("code"));
        signIn();
        call(browser, "getUserInfo", new JSONObject(), true);
        JSONObject user = answer(browser);
        assertEquals("1", user.getString("code"));
        assertEquals("10001", user.getString("userid"));
        assertEquals("s-10001", user.getString("sid"));
        // no trade account of that number is logged in
        call(browser, "ziChanFXInfo", new JSONObject().put("assignAccount", "800001").put("assignQsid", "1"), true);
        assertEquals("0", answer(browser).getString("code"));
    }

    /** A user that signed in before: what the login leaves in the user store. */
    private void signIn() {
        // commit writes synchronously, so the very next bridge call sees the user; mode 0 is
        // MODE_PRIVATE, and the values last for the rest of the test.
        hexin.getSharedPreferences("sp_user_info", 0).edit().putString("userid", "10001")
                .putString("username", "示例用户").putString("sid", "s-10001").commit();
    }

    @Test
    public void shareCopiesThePagesLink() throws Exception {
        Browser browser = openPage();
        String url = "http://127.0.0.1:" + web.getPort() + "/page/news1";
        // Share type 2 with a title and url is expected to show an AlertDialog panel.
        call(browser, "hexinShare", new JSONObject().put("type", 2).put("title", "示例").put("url", url), true);
        AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        // The copy-link entry is found by position, so this index must follow any change to the
        // panel's item order.
        shadowOf(panel).clickOnItem(5); // 复制链接
        ClipboardManager clipboard = (ClipboardManager) hexin.getSystemService(Context.CLIPBOARD_SERVICE);
        // startsWith allows text appended after the url in the copied clip.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(url));
    }

    @Test
    public void cameraOrAlbumSendsThePictureToThePage() throws Exception {
        Browser browser = openPage();
        // The idcard photo type is expected to start a chooser for result under request code 2006.
        call(browser, "openCameraOrAlbum", new JSONObject().put("phototype", "idcard"), true);
        ShadowActivity.IntentForResult chooser = shadowOf(hexin).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(2006, chooser.requestCode);
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Bundle extras = new Bundle();
        extras.putParcelable("data", photo);
        // The picture travels as the "data" extra, the shape of a camera thumbnail result;
        // receiveResult delivers it to the activity for the pending request.
        shadowOf(hexin).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtras(extras));
        idle(300);
        // imgData is Base64 of an image; decoding it back and checking 64 by 48 shows the picture
        // reached the page at its size.
        byte[] jpeg = Base64.decode(answer(browser).getString("imgData"), Base64.DEFAULT);
        Bitmap back = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(64, back.getWidth());
        assertEquals(48, back.getHeight());
    }

    @Test
    public void deviceInfoAnswersThePage() throws Exception {
        Browser browser = openPage();
        call(browser, "getAppInfo", new JSONObject(), true);
        JSONObject app = answer(browser);
        assertEquals(Build.VERSION.RELEASE, app.getString("osversion"));
        // serverinfo must name the app's test server, a different port from web, which serves the
        // pages.
        assertTrue(app.getString("serverinfo").contains("127.0.0.1:" + server.getPort()));
        JSONArray apps = new JSONArray().put(new JSONObject().put("packageName", hexin.getPackageName()))
                .put(new JSONObject().put("packageName", "no.such.app"));
        // The answer is an array in the same order as the request, with isInstall "1" for hexin's
        // own package and "0" for a name no app has.
        call(browser, "IsAppInstalled", apps, true);
        JSONArray installed = (JSONArray) reply(browser);
        assertEquals("1", installed.getJSONObject(0).getString("isInstall"));
        assertEquals("0", installed.getJSONObject(1).getString("isInstall"));
    }

    @Test
    public void storageKeepsAFileOfTheUser() throws Exception {
        Browser browser = openPage();
        JSONObject note = new JSONObject().put("filename", "notes.txt").put("content", "自选 600000");
        call(browser, "saveFile", note, true);
        // saveFile answers "-1" before any user is signed in and "1" once signIn has stored one.
        assertEquals("-1", answer(browser).getString("code")); // a guest has no store
        signIn();
        call(browser, "saveFile", note, true);
        assertEquals("1", answer(browser).getString("code"));
        call(browser, "readFile", new JSONObject().put("filename", "notes.txt"), true);
        JSONObject read = answer(browser);
        assertEquals("1", read.getString("code"));
        assertEquals("自选 600000", read.getString("content"));
        // a name with a path leaves the user's directory: refused
        call(browser, "readFile", new JSONObject().put("filename", "../notes.txt"), true);
        assertEquals("-1", answer(browser).getString("code"));
    }

    @Test
    public void tradeAndQuoteDataComeFromTheServer() throws Exception {
        Browser browser = openPage();
        // The answer arrives asynchronously, so the test waits until the last script mentions
        // TABLE before reading it.
        JSONObject ask = new JSONObject().put("pageId", 2205).put("protocolId", 1200).put("requestDic", "stockcode=600000");
        call(browser, "UnifiedRequestBridge", ask, true);
        await(() -> shadowOf(browser).getLastEvaluatedJavascript().contains("TABLE"));
        JSONObject reply = answer(browser);
        assertEquals(0, reply.getJSONObject("head").getInt("errorCode"));
        assertEquals("TABLE", reply.getJSONObject("head").getString("type"));
        // dataDict is itself a JSON string keyed by column id; row 0 of column "4" must hold the
        // asked code.
        JSONObject rows = new JSONObject(reply.getJSONObject("body").getString("dataDict"));
        assertEquals("600000", rows.getJSONArray("4").getString(0));
        // a trade form asks the same server for the stock's fields
        ask = new JSONObject().put("pageId", 2682).put("protocolId", 1804)
                .put("requestDic", "reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=600000");
        call(browser, "UnifiedRequestBridge", ask, true);
        // Waiting for "pageId":2682 tells the second answer apart from the first one, which also
        // contained TABLE.
        await(() -> shadowOf(browser).getLastEvaluatedJavascript().contains("\"pageId\":2682"));
        reply = answer(browser);
        assertEquals("CTRL", reply.getJSONObject("head").getString("type"));
        JSONObject fields = new JSONObject(reply.getJSONObject("body").getString("content"));
        // startsWith accepts field 2103 holding the code followed by more text.
        assertTrue(fields.getString("2103").startsWith("600000"));
    }

    @Test
    public void closeWebviewLeavesTheBrowserPage() throws Exception {
        Browser browser = openPage();
        call(browser, "closeWebview", new JSONObject(), false);
        // After closeWebview the current page must be 2790 rather than the browser page 2804.
        assertEquals(2790, MiddlewareProxy.getCurrentPageId());
    }

    /** A platform indicator the page sends (type 1) replaces the platform list's; type 0 then moves it to the shown list. */
    @Test
    public void platformTechGoesToThePlatformThenTheShownList() throws Exception {
        Browser browser = openPage();
        JSONObject tech = new JSONObject().put("id", 7).put("name", "T").put("version", "1");
        call(browser, "UpdatePlatformTech", new JSONObject().put("type", 1).put("tech", tech), true);
        // The platform list keeps the page's id 7 as 100000 + 7 = 100007, and the shown list finds
        // it under the same id.
        assertNotNull(TechManager.getManager().findTech(100007, TechManager.LIST_PLATFORM)); // kept as 100000 + id
        call(browser, "UpdatePlatformTech", new JSONObject().put("type", 0).put("tech", tech), true);
        assertNotNull(TechManager.getManager().findTech(100007, TechManager.LIST_MAIN));
    }

    @Test
    public void malformedArgumentsTakeTheErrorPath() throws Exception {
        Browser browser = openPage();
        // A plain string where an object is expected makes the bridge answer with head errorCode
        // -101 and type TEXT.
        call(browser, "UnifiedRequestBridge", "not json", true);
        JSONObject head = answer(browser).getJSONObject("head");
        assertEquals(-101, head.getInt("errorCode"));
        assertEquals("TEXT", head.getString("type"));
        // an entry that is not an object drops the whole answer
        String before = shadowOf(browser).getLastEvaluatedJavascript();
        // Comparing the last script before and after shows that no new answer was evaluated.
        call(browser, "IsAppInstalled", new JSONArray().put("x"), true);
        assertEquals(before, shadowOf(browser).getLastEvaluatedJavascript());
        // An empty string for ziChanFXInfo answers code "-1", unlike the "0" of a well-formed
        // request with no matching account.
        call(browser, "ziChanFXInfo", "", true);
        assertEquals("-1", answer(browser).getString("code"));
    }

    /** A web tab inside the page scroller takes the touches in its content once it shows. */
    @Test
    public void aWebTabInThePageScrollerTakesItsTouches() {
        // The scroller gets the queue_scroller id and holds the tab before onForeground runs, the
        // setup under which the intercept listener is expected.
        ViewScroller scroller = new ViewScroller(hexin);
        scroller.setId(R.id.queue_scroller);
        PageDisposeScrollCommonBrowser tab = new PageDisposeScrollCommonBrowser(hexin);
        scroller.addView(tab);
        tab.setBrowser(new TabBrower(hexin));
        tab.onForeground();
        assertTrue(scroller.hasOnIntercepTouchListener());
    }

    /** A web tab opened after the theme changed tells the page the new theme in its user agent. */
    @Test
    public void aWebTabOpenedAfterAThemeChangeCarriesTheNewTheme() {
        TabCommonBrowserLayout tab = new TabCommonBrowserLayout(hexin);
        tab.setBrowser(new TabBrower(hexin));
        // 1 - theme flips between theme ids 0 and 1; the finally block restores the original so
        // later tests see the usual theme.
        int theme = ThemeManager.getCurrentTheme();
        ThemeManager.setCurrentTheme(1 - theme);
        try {
            TabPageParam param = new TabPageParam();
            param.url = "http://127.0.0.1:" + web.getPort() + "/page/f10";
            // EQParam 54 carries the tab's url; the check is that the new browser's user agent
            // holds "hxtheme/" followed by the flipped theme id.
            tab.parseRuntimeParam(new EQParam(54, param));
            assertTrue(tab.browser.getSettings().getUserAgentString().contains("hxtheme/" + (1 - theme)));
        } finally {
            ThemeManager.setCurrentTheme(theme);
        }
    }

    /** The stock diagnosis page asks for suggestions of a Shenzhen code with its leading zeros. */
    @Test
    public void diagnosisSuggestionsAskForTheWholeStockCode() throws Exception {
        ZhenguBrowserList page = new ZhenguBrowserList(hexin);
        ZhenguBrowser browser = new ZhenguBrowser(hexin);
        // Both child ids are set and both views added before onPageFinishInflate runs on the
        // assembled page.
        browser.setId(R.id.browserlist);
        page.addView(browser);
        ZhenguBrowserInputBar inputBar = new ZhenguBrowserInputBar(hexin);
        inputBar.setId(R.id.inputbar);
        page.addView(inputBar);
        page.onPageFinishInflate();
        ZhenguEntity entity = new ZhenguEntity();
        entity.stockCode = "000001";
        entity.stockName = "平安银行";
        entity.marketId = "33";
        entity.url = "http://127.0.0.1:" + web.getPort() + "/page/zhengu";
        page.parseRuntimeParam(new EQParam(39, entity));
        // The suggestion url comes from a private method, so it is reached by reflection.
        Method suggestionUrl = ZhenguBrowserList.class.getDeclaredMethod("getWencaiSuggestionUrl");
        suggestionUrl.setAccessible(true);
        String url = (String) suggestionUrl.invoke(page);
        // The url's last path segment is URL-encoded JSON; decoded, recommend.stock_code must keep
        // "000001" whole rather than, say, "1".
        JSONObject recommend = new JSONObject(Uri.decode(url.substring(url.lastIndexOf('/') + 1)));
        assertEquals("000001", recommend.getJSONObject("recommend").getString("stock_code"));
    }

    /** A landscape web page handed only a title keeps its page and shows the title. */
    @Test
    public void aLandscapePageTakesATitleWithoutAnAddress() throws Exception {
        LandscapeWebview page = new LandscapeWebview(hexin);
        BrowserEntity entity = new BrowserEntity();
        entity.title = "行情";
        // EQParam 19 carries an entity with only a title set and no url.
        page.parseRuntimeParam(new EQParam(19, entity));
        // The title must show in the middle view of the page's title bar.
        assertEquals("行情", ((TextView) page.getTitleStruct().getMiddleView()).getText().toString());
    }
}
