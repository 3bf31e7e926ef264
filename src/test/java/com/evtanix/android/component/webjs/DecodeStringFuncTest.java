/*
 * Checks DecodeStringFunc's answers as a page would receive them. call runs the function on a
 * Robolectric WebView and unpacks the JavaScript that it evaluates.
 */
package com.evtanix.android.component.webjs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.util.Base64;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A page asks the bridge to decode a string; the answer goes back to the page's callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DecodeStringFuncTest {

    private JSONObject call(String args) throws Exception {
        WebView page = new WebView(RuntimeEnvironment.getApplication());
        new DecodeStringFunc().onEventAction(page, "cb7", args);
        String js = shadowOf(page).getLastEvaluatedJavascript();
        String prefix = "javascript:window.WebViewJavascriptBridge._handleMessageFromObjC('";
        // Strips the bridge call's prefix and the last two characters, then undoes the quote and
        // backslash escaping to get the JSON message back.
        JSONObject answer = new JSONObject(js.substring(prefix.length(), js.length() - 2).replace("\\'", "'").replace("\\\\", "\\"));
        assertEquals("cb7", answer.getString("responseId"));
        return answer.getJSONObject("responseData");
    }

    @Test
    public void decodesBase64AndAnswersEncodedTwice() throws Exception {
        String content = Base64.encodeToString("a b".getBytes(), -1);
        JSONObject data = call("{\"decodeContent\":\"" + content + "\",\"decodeMethod\":\"base64\"}");
        assertEquals("1", data.getString("code"));
        // The decoded "a b" is URL-encoded twice: the space becomes %20, then its % becomes %25,
        // giving a%2520b; code 1 marks success.
        assertEquals("a%2520b", data.getString("decodeContent"));
    }

    @Test
    public void answersErrorCodesForAnUnknownMethodAndMissingArguments() throws Exception {
        JSONObject data = call("{\"decodeContent\":\"YQ\",\"decodeMethod\":\"rot13\"}");
        // An unknown method answers code 2 with decodeMethod set to base64, and empty arguments
        // answer code 0.
        assertEquals("2", data.getString("code"));
        assertEquals("base64", data.getString("decodeMethod"));
        assertEquals("0", call("").getString("code"));
    }
}
