package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.firstpage.moni.view.MoniSingleOperationNode;
import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.service.StandOutService;
import com.evtanix.android.service.push.PushService;
import com.evtanix.android.supportthirdclient.aidl.ByteTransferObject;
import com.evtanix.android.supportthirdclient.aidl.IStockHostInterface;
import com.evtanix.android.supportthirdclient.aidl.IThirdClientInterface;
import com.evtanix.android.supportthirdclient.aidl.SelfStockInfo;
import com.evtanix.android.supportthirdclient.aidl.StockHostCommunicationService;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.thslogin.ui.LoginActivity;
import unnamed.LoginNavigator;
import android.app.Dialog;
import android.speech.tts.TextToSpeech;
import com.evtanix.app.event.param.EQGotoParam;
import unnamed.ActionRequest;
import unnamed.InfoParam;
import unnamed.TtsPlayManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import unnamed.BinaryResponse;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The app-services jobs from the program's start: a third-party client's quotes through the AIDL service, the floating window. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class AppServicesJobsTest extends StartedAppTest {

    /** A third-party client: binds the host service, names its own service's action, and asks for quote tables. */
    @Test
    public void aThirdPartyClientGetsQuotesThroughTheAidlService() throws Exception {
        String client = "com.demo.quoteclient";
        List<String> calls = new ArrayList<>();
        List<HQDataModel> tables = new ArrayList<>();
        List<HQDataModel> selfCodes = new ArrayList<>();
        IThirdClientInterface.Stub callback = new IThirdClientInterface.Stub() {
            @Override
            public void basicTypes(int a, long b, boolean c, float d, double e, String f) {
            }

            @Override
            public void notifyGZData(ByteTransferObject data) {
                calls.add("gz");
                tables.add(read(data));
            }

            @Override
            public void notifySelfcodeTableData(ByteTransferObject data) {
                calls.add("self");
                selfCodes.add(read(data));
            }

            @Override
            public void clientConnectOK() {
                calls.add("connected");
            }

            @Override
            public void notifyHostTimeOut() {
                calls.add("timeout");
            }
        };
        ComponentName clientService = new ComponentName(client, client + ".HostClientService");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(clientService);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForService(clientService, new IntentFilter(client));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(clientService, callback);

        StockHostCommunicationService service = Robolectric.buildService(StockHostCommunicationService.class).create().get();
        IStockHostInterface host = IStockHostInterface.Stub.asInterface(service.onBind(new Intent()));
        host.connectHost(client);
        idle(100);
        assertEquals("connected", calls.get(0));
        assertTrue(host.startSelfCodeTableData(client));
        await(() -> !tables.isEmpty() && !selfCodes.isEmpty());
        HQDataModel guzhi = tables.get(0);
        assertTrue(guzhi.rows > 0);
        assertEquals(55, guzhi.ids[0]);
        assertTrue(guzhi.values[0][0].startsWith("样本")); // the names column of the server's table
        // the self-stock table: the rows asked for, under the client's columns
        HQDataModel self = selfCodes.get(0);
        assertTrue(self.rows > 0 && self.rows <= 11);
        assertEquals(27, self.ids.length);
        assertTrue(self.values[0][25].matches("\\d{6}")); // column 4: the code
        // a client that never connected is refused
        assertTrue(!host.startSelfCodeTableData("com.demo.other"));
    }

    /** A third-party client adds self stocks through the AIDL service and moves one of them to the bottom of the list. */
    @Test
    public void aThirdPartyClientMovesASelfStockToTheBottom() throws Exception {
        StockHostCommunicationService service = Robolectric.buildService(StockHostCommunicationService.class).create().get();
        IStockHostInterface host = IStockHostInterface.Stub.asInterface(service.onBind(new Intent()));
        SelfStockInfo pingan = new SelfStockInfo("000001", "平安银行", "33");
        assertTrue(host.addSelfStockList(java.util.Arrays.asList(new SelfStockInfo("600000", "浦发银行", "17"),
                new SelfStockInfo("600036", "招商银行", "17"), pingan))); // each new one goes first
        assertTrue(host.sortSelfStockList(pingan, HangQingSelfcodeTableLandscape.MOVE_TO_BOTTOM));
        assertEquals(java.util.Arrays.asList("600036", "600000", "000001"),
                java.util.Arrays.asList(MiddlewareProxy.getSelfStockManager().getSelfCodeList()[0]));
    }

    /** What the landscape curve page's small-window button calls: the floating window shows the stock and its quote from the server. */
    @Test
    public void theFloatingWindowShowsAStock() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        MiddlewareProxy.startStandoutWindow(new EQBasicStockInfo("浦发银行", "600000", "17"), true, new int[]{2215, 2218}, false);
        Intent show = shadowOf(hexin).getNextStartedService();
        while (show != null && !StandOutService.class.getName().equals(show.getComponent().getClassName())) {
            show = shadowOf(hexin).getNextStartedService();
        }
        assertEquals("SHOW", show.getAction());
        StandOutService service = Robolectric.buildService(StandOutService.class, show).create().startCommand(0, 1).get();
        idle(500);
        WindowManager windows = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        View window = floating(windows);
        TextView name = window.findViewById(R.id.stockname);
        TextView price = window.findViewById(R.id.price);
        assertEquals("浦发银行", name.getText().toString());
        await(() -> price.getText().length() > 0);
        assertTrue("price [" + price.getText() + "]", price.getText().toString().matches("\\d+\\.\\d+"));
        // closing takes the window away
        service.onStartCommand(new Intent(service, StandOutService.class).setAction("CLOSE"), 0, 2);
        assertEquals(null, floating(windows));
    }

    /** The floating window closed at once, before it is put on screen, neither crashes nor shows up later. */
    @Test
    public void theFloatingWindowClosedAtOnceNeverShows() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        MiddlewareProxy.startStandoutWindow(new EQBasicStockInfo("浦发银行", "600000", "17"), true, new int[]{2215, 2218}, false);
        Intent show = shadowOf(hexin).getNextStartedService();
        while (!StandOutService.class.getName().equals(show.getComponent().getClassName())) {
            show = shadowOf(hexin).getNextStartedService();
        }
        StandOutService service = Robolectric.buildService(StandOutService.class, show).create().startCommand(0, 1).get();
        service.onStartCommand(new Intent(service, StandOutService.class).setAction("CLOSE"), 0, 2);
        idle(500);
        assertEquals(null, floating((WindowManager) service.getSystemService(Context.WINDOW_SERVICE)));
    }

    /**
     * A push message from the push connection (a JSON package, struct type 5) is stored and shown in the app as a dialog;
     * looking at it opens the message's stock page. The push pipeline is started by the communication service.
     */
    @Test
    public void aPushMessageShowsAndOpensItsStockPage() throws Exception {
        JSONObject message = new JSONObject().put("id", "880001").put("alert", "浦发银行触及提醒价").put("title", "股价提醒")
                .put("stockcode", "600000").put("msgtype", 0).put("importance", 10);
        PushService push = PushService.getInstance();
        push.receive(new BinaryResponse(5, message.toString().getBytes("UTF-8")));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("浦发银行触及提醒价", ((TextView) dialog.findViewById(R.id.prompt_content)).getText().toString());
        dialog.findViewById(R.id.ok_btn).performClick();
        idle(1000);
        assertEquals(2205, MiddlewareProxy.getCurrentPageId());
    }

    /**
     * Binding a mobile number with a check code: the login activity opens the check-code page of its graph; get-code and
     * verify only take a valid number and code; a code the sign-in service refuses keeps the page, with get-code usable again.
     */
    @Test
    public void theCheckCodePageTakesOnlyValidInputAndStaysOnARefusedCode() throws Exception {
        LoginNavigator.instance.navigate(hexin, 0);
        Intent open = shadowOf(hexin).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        idle(500);
        EditText mobile = login.findViewById(R.id.edt_mobile_input);
        EditText code = login.findViewById(R.id.edt_checkcode_input);
        View getCode = login.findViewById(R.id.tv_get_checkcode);
        View verify = login.findViewById(R.id.tv_verify);
        mobile.setText("1380013800"); // ten digits
        assertTrue(!getCode.isClickable());
        mobile.setText("13800138000");
        assertTrue(getCode.isClickable());
        assertTrue(!verify.isClickable());
        code.setText("12345"); // a code has six digits
        assertTrue(!verify.isClickable());
        code.setText("123456");
        assertTrue(verify.isClickable());
        getCode.performClick();
        await(() -> getCode.isClickable());
        assertEquals(View.VISIBLE, getCode.getVisibility()); // refused: no countdown, the code typed stays
        assertEquals("123456", code.getText().toString());
        verify.performClick();
        idle(1000);
        assertTrue(!login.isFinishing());
        assertTrue(login.findViewById(R.id.edt_checkcode_input) != null);
    }

    /** A web page of the browser page (the first page's single entry) switches the theme to night and back through its bridge. */
    @Test
    public void aWebPageSwitchesTheThemeDayAndNight() throws Exception {
        View root = hexin.getWindow().getDecorView();
        await(() -> findShown(root, MoniSingleOperationNode.class) != null);
        findShown(root, MoniSingleOperationNode.class).performClick();
        idle(500);
        Browser browser = findShown(root, Browser.class);
        assertEquals(0, ThemeManager.getCurrentTheme());
        switchTheme(browser, "1");
        assertEquals(1, ThemeManager.getCurrentTheme());
        assertTrue(shadowOf(browser).getLastEvaluatedJavascript().contains("cb_theme"));
        switchTheme(browser, "0");
        assertEquals(0, ThemeManager.getCurrentTheme());
    }

    /**
     * A news article (page 2704, opened as the news lists open it) reads itself aloud through its bridge (zxVoiceBroadcast)
     * with the device's speech engine, part by part, and pauses.
     */
    @Test
    public void aNewsArticleIsReadAloudAndPaused() throws Exception {
        InfoParam info = new InfoParam();
        info.setUrl(System.getProperty("hexin.web") + "/page/article1");
        info.setSeq("n1");
        info.setTitle("示例新闻");
        ActionRequest open = new ActionRequest(1, 2704);
        EQGotoParam param = new EQGotoParam(24, null);
        param.setValue(info);
        open.setParam(param);
        MiddlewareProxy.executorAction(open);
        idle(500);
        assertEquals(2704, MiddlewareProxy.getCurrentPageId());
        Browser browser = findShown(hexin.getWindow().getDecorView(), Browser.class);
        callHandler(browser, "zxVoiceBroadcast", new JSONObject().put("state", 1).put("seq", "n1").put("title", "示例新闻")
                .put("content", new JSONArray().put("第一段。").put("第二段。")), "cb_tts");
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the device's engine is ready: the title first
        assertEquals("示例新闻。", shadowOf(engine).getLastSpokenText());
        // the page pauses: reading stops before the end
        callHandler(browser, "zxVoiceBroadcast", new JSONObject().put("state", 2).put("seq", "n1"), "cb_tts");
        assertEquals(TtsPlayManager.STATE_PAUSED, TtsPlayManager.getInstance().getPlayState(5));
        assertTrue(shadowOf(engine).isStopped());
        assertTrue(shadowOf(browser).getLastEvaluatedJavascript().contains("cb_tts"));
        idle(1000);
        assertTrue(!shadowOf(engine).getSpokenTextList().contains("第二段。"));
        // and resumes: the rest is read in order, to the end
        callHandler(browser, "zxVoiceBroadcast", new JSONObject().put("state", 3).put("seq", "n1"), "cb_tts");
        idle(1000);
        List<String> spoken = shadowOf(engine).getSpokenTextList();
        assertEquals(java.util.Arrays.asList("第一段。", "第二段。"), spoken.subList(spoken.size() - 2, spoken.size()));
        assertEquals(TtsPlayManager.STATE_STOPPED, TtsPlayManager.getInstance().getPlayState(5));
    }

    /** What the page's script sends to window.android for callHandler("switchDayNight", {type}, callback). */
    private static void switchTheme(Browser browser, String type) throws Exception {
        callHandler(browser, "switchDayNight", new JSONObject().put("type", type), "cb_theme");
    }

    /** What the page's script sends to window.android for callHandler(name, data, callback). */
    private static void callHandler(Browser browser, String name, JSONObject data, String callbackId) throws Exception {
        Object android = shadowOf(browser).getJavascriptInterface("android");
        JSONObject message = new JSONObject().put("handlerName", name).put("data", data).put("callbackId", callbackId);
        java.lang.reflect.Method onActionEvent = android.getClass().getMethod("onActionEvent", String.class);
        onActionEvent.setAccessible(true);
        onActionEvent.invoke(android, new JSONArray().put(message).toString());
        idle(500);
    }

    private static View floating(WindowManager windows) {
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (v.findViewById(R.id.standout_root) != null) {
                return v;
            }
        }
        return null;
    }

    private static HQDataModel read(ByteTransferObject data) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data.getData()))) {
            return (HQDataModel) in.readObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
