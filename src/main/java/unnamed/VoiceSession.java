/*
 * Holds the state the voice assistant page opens with and its latest input as public fields,
 * filled in through setters or directly. toJson turns the whole state into one JSON object.
 * dispatch sends it as a "voiceInput" message and refreshState as a "refreshState" message, both
 * through VoiceAssistantManager to the page of the given type. dispatch clears the input fields
 * after sending, so each input goes out once, while stock, scene, mode, hint and pending values
 * stay until reset.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The state the voice assistant page is opened with (stock, scene, mode, hint, pending key) and
 * the input handed to it; dispatch and refreshState send that state to the assistant's web page.
 */
public class VoiceSession {
    public EQBasicStockInfo stockInfo;
    public int sceneId;
    public String subText;
    public int assistantMode;
    public String pendingKey;
    public String pendingExtra;
    public String hint;
    public int showMode;
    public String inputType;
    public String inputText;
    public String action;

    /**
     * Returns every field to null or 0, so the next opening does not carry the last stock or
     * pending key.
     */
    public void reset() {
        stockInfo = null;
        sceneId = 0;
        subText = null;
        assistantMode = 0;
        pendingKey = null;
        pendingExtra = null;
        hint = null;
        showMode = 0;
        inputType = null;
        inputText = null;
        action = null;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public void setAssistantMode(int assistantMode) {
        this.assistantMode = assistantMode;
    }

    public void setPendingKey(String pendingKey) {
        this.pendingKey = pendingKey;
    }

    public void setPendingExtra(String pendingExtra) {
        this.pendingExtra = pendingExtra;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /** Sends the input (text or a request for text input) to the assistant page; muted asks it not to speak. */
    public void dispatch(boolean muted, int pageType) {
        // The message is built from the current state before the input fields are cleared below,
        // so it still carries this input.
        JSONObject content = toJson();
        try {
            content.put("muted", muted);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Clearing input, type and action after the message is built keeps a later refreshState or
        // dispatch from sending the same input again.
        inputText = null;
        inputType = null;
        action = null;
        VoiceAssistantManager.getInstance().sendEventToWebView(VoiceAssistantManager.buildMessage("voiceInput", content), pageType);
    }

    /** Sends the session state so the page redraws itself in the given show mode. */
    public void refreshState(int pageType) {
        VoiceAssistantManager.getInstance().sendEventToWebView(VoiceAssistantManager.buildMessage("refreshState", toJson()), pageType);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Without a stock, the three stock keys are left out entirely.
            if (stockInfo != null) {
                json.put("stockName", stockInfo.mStockName);
                json.put("stockCode", stockInfo.mStockCode);
                json.put("marketId", stockInfo.mMarket);
            }
            // With org.json, put with a null value removes the key, so null strings such as
            // subText, hint or inputText are left out rather than sent as null.
            json.put("sceneId", sceneId);
            json.put("subText", subText);
            json.put("assistantMode", assistantMode);
            json.put("pendingKey", pendingKey);
            json.put("pendingExtra", pendingExtra);
            json.put("hint", hint);
            json.put("showMode", showMode);
            json.put("inputType", inputType);
            json.put("inputText", inputText);
            json.put("action", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
