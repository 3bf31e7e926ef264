/*
 * Exercises the voice assistant page: it opens the page from the market page's search bar, then
 * plays the page's script against the JavaScript bridge and reads back the JavaScript the app
 * evaluates in reply. Speech input is simulated with Robolectric's ShadowSpeechRecognizer, after a
 * recognition service is registered and the microphone permission granted. post and event work as
 * a request/answer pair. post invokes the bridge's postMessage by reflection and returns its
 * immediate answer, while event parses the last window.VASdk_onNativeEvent call. Each assertion
 * therefore reads whatever the app sent most recently.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.webkit.WebView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.ViewSearch;
import com.evtanix.android.voiceassistant.ui.VASdkView;
import com.evtanix.middleware.MiddlewareProxy;
import com.tordabex.VoiceAssistantView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActionRequest;
import unnamed.VoiceRecognizePopWindow;

/** The voice assistant (page 2719) and its page's bridge to the app (VASdk.postMessage). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class VoiceAssistantJobsTest extends StartedAppTest {
    /** The 沪深 page's title bar shows the search bar with its voice button; a tap opens the assistant. */
    private WebView openAssistant() {
        // Page 2393 is opened directly. Its title bar holds the ViewSearch whose voice button is
        // the entry the test taps.
        MiddlewareProxy.executorAction(new ActionRequest(1, 2393));
        idle(300);
        View root = hexin.getWindow().getDecorView();
        // Searching inside the shown ViewSearch picks the voice button of the visible title bar,
        // not some other view with that id elsewhere in the hierarchy.
        View voice = findShown(root, ViewSearch.class).findViewById(R.id.voice_assistant);
        assertEquals(View.VISIBLE, voice.getVisibility());
        voice.performClick();
        idle(300);
        assertEquals(2719, MiddlewareProxy.getCurrentPageId());
        VoiceAssistantView page = findShown(root, VoiceAssistantView.class);
        assertNotNull(page);
        return page.getWebView();
    }

    /** What the assistant's page script does with VASdk.postMessage: the app's answer comes back at once. */
    private static String post(WebView web, String operation, JSONObject content) throws Exception {
        // Robolectric's WebView shadow records objects added with addJavascriptInterface under
        // their name. The bridge registered as VASdkView.JS_NAME is fetched, and its postMessage
        // is found by reflection.
        Object bridge = shadowOf(web).getJavascriptInterface(VASdkView.JS_NAME);
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        // The message wraps operation and content in one JSON string, e.g.
        // {"operation":"voice","content":{"type":"stopSpeak"}}. The return value is the bridge's
        // synchronous answer. Events the app pushes afterwards are read with event.
        String answer = (String) postMessage.invoke(bridge, new JSONObject().put("operation", operation).put("content", content).toString());
        idle(100);
        return answer;
    }

    /** The last event the app sent to the page through window.VASdk_onNativeEvent(type, json). */
    private static JSONObject event(WebView web) throws Exception {
        // Only the most recently evaluated script is kept, so each call must directly follow the
        // action whose event it checks.
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js != null && js.startsWith("window.VASdk_onNativeEvent"));
        // The JSON argument is cut from the first '{' to the last '}'. For example,
        // window.VASdk_onNativeEvent('x', {"a":{}}) gives {"a":{}}. A script with no braces makes
        // substring throw.
        return new JSONObject(js.substring(js.indexOf('{'), js.lastIndexOf('}') + 1));
    }

    private static Bundle heard(String text) {
        // Builds the results bundle a recognition listener receives, with the given text as its
        // only candidate under RESULTS_RECOGNITION.
        Bundle b = new Bundle();
        b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
        return b;
    }

    @Test
    public void theVoiceAssistantTurnsARecognisedPhraseIntoItsResultPage() throws Exception {
        WebView web = openAssistant();
        assertEquals(VASdkView.HOME_URL, shadowOf(web).getLastLoadedUrl());
        assertEquals("onForeground", event(web).getJSONObject("content").getJSONObject("data").getString("viewState"));
        // the device has a speech recognition service and the user lets the app use the microphone
        ComponentName service = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        // Registering a service with the recognition intent filter lets the framework's lookup of
        // recognition services find one on the shadow package manager.
        shadowOf(hexin.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(hexin.getPackageManager()).addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        shadowOf(hexin.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the page's speak button: the app listens and hands the recognised text to the page
        post(web, "startRecognize", new JSONObject());
        idle(100);
        // The latest recognizer is the one the app created for this start, so the shadow's
        // triggers reach the app's listener.
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // while listening, the popup shows the words so far
        recognizer.triggerOnPartialResults(heard("新股"));
        idle(100);
        // The app shows its listening popup as a PopupWindow, which the application shadow
        // records. Its text view mirrors the partial result.
        VoiceRecognizePopWindow popup = (VoiceRecognizePopWindow) shadowOf(hexin.getApplication()).getLatestPopupWindow();
        assertEquals("新股", popup.resultTextView.getText().toString());
        // The final result ends in a full stop. The page receives the text without it, and the
        // popup closes.
        recognizer.triggerOnResults(heard("新股申购。"));
        idle(100);
        JSONObject result = event(web);
        assertEquals("recognizeResult", result.getString("operation"));
        assertEquals("新股申购", result.getJSONObject("content").getString("result"));
        assertFalse(popup.isShowing());
        // a recognition that times out on the network tells the user and sends the page nothing
        post(web, "startRecognize", new JSONObject());
        idle(100);
        // A second start creates a new recognizer, so the latest one is fetched again before the
        // error is triggered on it.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NETWORK_TIMEOUT);
        idle(100);
        assertEquals("网络超时", ShadowToast.getTextOfLatestToast());
        // The last event is still the earlier recognizeResult, which shows that the error sent
        // nothing new to the page.
        assertEquals("recognizeResult", event(web).getString("operation"));
        // the page asks with the phrase; the app passes it on as the assistant's input
        post(web, "webviewPostFlag", new JSONObject().put("type", "halfVoiceAssist").put("data", new JSONObject().put("query", "新股申购")));
        JSONObject input = event(web);
        assertEquals("voiceInput", input.getString("operation"));
        assertEquals("新股申购", input.getJSONObject("content").getString("inputText"));
        // the answer's action opens the phrase's page in the browser page
        String url = "http://127.0.0.1:" + StartedAppTest.web.getPort() + "/page/xgsg";
        JSONObject params = new JSONObject().put("pageId", 2804).put("url", url).put("title", "新股申购");
        // params and then the whole action are each turned into strings before nesting. In the
        // message, actionjson is a JSON text that itself holds params as a string.
        JSONObject action = new JSONObject().put("action", "jump").put("params", params.toString());
        post(web, "jump", new JSONObject().put("data", new JSONObject().put("actionjson", action.toString())));
        idle(500);
        assertEquals(2804, MiddlewareProxy.getCurrentPageId());
        assertEquals(url, shadowOf(findShown(hexin.getWindow().getDecorView(), Browser.class)).getLastLoadedUrl());
    }

    @Test
    public void theAssistantPageAsksTheAppWhetherAStockIsASelfStock() throws Exception {
        // a stock the user added to the self stocks before
        MiddlewareProxy.addSelfStockToDB("600000", "17", "浦发银行");
        WebView web = openAssistant();
        JSONObject ask = new JSONObject().put("stockCode", "600000").put("stockMarket", "17");
        // A stock in the self stocks answers status 1 and one not there answers 0. The same
        // request object is reused with only the code changed, so market 17 stays.
        assertEquals(1, new JSONObject(post(web, "smartOrder", ask)).getInt("status"));
        ask.put("stockCode", "999999");
        assertEquals(0, new JSONObject(post(web, "smartOrder", ask)).getInt("status"));
    }

    @Test
    public void theAssistantPageStopsTheSpeechWithAMessageWithoutText() throws Exception {
        WebView web = openAssistant();
        // The stopSpeak message answers synchronously with an empty string rather than a JSON
        // reply.
        assertEquals("", post(web, "voice", new JSONObject().put("type", "stopSpeak")));
    }
}
