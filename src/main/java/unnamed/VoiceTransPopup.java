package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.weituo.voicetrans.VoiceTransManager;
import com.evtanix.bull.plugininterface.BullRecognizedInterface;
import com.evtanix.plat.monitrade.R;
import com.evtanix.plugininterface.impl.SpeechRecognizerImpl;

/**
 * The voice-order popup: it records through the speech recognizer, shows what is heard, and hands
 * the recognised phrase to VoiceTransManager, which turns it into an order form. Error states:
 * -1/0 the phrase was not understood (buy-sell / condition order), 1 no stock in it, 2 the stock
 * is not supported for condition orders.
 */
public class VoiceTransPopup extends PopupWindow implements BullRecognizedInterface.RecognitionListener {
    private final TextView textView;
    private final TextView stateView;
    private SpeechRecognizerImpl recognizer;

    private VoiceTransPopup(View content) {
        // Full width, height from content; the last argument makes the popup focusable.
        super(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        textView = content.findViewById(R.id.voice_trans_text);
        stateView = content.findViewById(R.id.voice_trans_state);
        // Touch events outside the popup are passed to it.
        setOutsideTouchable(true);
    }

    public static VoiceTransPopup create(Context context, VoiceTransManager.VoiceTransBuilder builder) {
        View content = LayoutInflater.from(context).inflate(R.layout.view_voice_trans_popup, null);
        VoiceTransPopup popup = new VoiceTransPopup(content);
        popup.recognizer = new SpeechRecognizerImpl(context);
        // The popup listens to its own recognizer, so speech events arrive at the callbacks below.
        popup.recognizer.setRecordResultListener(popup);
        return popup;
    }

    /** Where the popup shows: x of the anchor, and y just above it less the margin. */
    public int[] getShowLocation(View anchor, int margin) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        View content = getContentView();
        // Measured unconstrained because the popup may not be laid out yet.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Example: anchor at y 800, content 200 tall, margin 16 gives 584; held at 0 so a tall
        // popup near the top stays on screen.
        location[1] = Math.max(0, location[1] - content.getMeasuredHeight() - margin);
        return location;
    }

    /** Starts listening. */
    public void start() {
        // Clears the text and error of an earlier round before recording again.
        refresh();
        recognizer.startRecord();
    }

    /** Back to the listening state. */
    public void refresh() {
        textView.setText(R.string.voice_assistant_speech_speak);
        stateView.setVisibility(View.GONE);
    }

    public void showErrorState(int state) {
        // Only 1 and 2 have their own text; any other state, -1 and 0 included, shows not
        // understood.
        int text = state == 1 ? R.string.voice_trans_no_stock
                : state == 2 ? R.string.voice_trans_not_supported : R.string.voice_trans_not_understood;
        stateView.setText(text);
        stateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        // Cancelled first so recording does not go on once the popup is gone.
        recognizer.cancelRecord();
        super.dismiss();
    }

    @Override
    public void onStartOfSpeech() {
        stateView.setVisibility(View.GONE);
    }

    @Override
    public void onEndOfSpeech(int finished) {
        // Recording stops as soon as the speaker's speech ends.
        recognizer.stopRecord();
    }

    @Override
    public void onCurrentResult(String text) {
        // Empty partial results are skipped so the last heard text stays shown.
        if (!TextUtils.isEmpty(text)) textView.setText(text);
    }

    @Override
    public void onResult(String text) {
        // An empty final result shows not understood and nothing goes to VoiceTransManager.
        if (TextUtils.isEmpty(text)) {
            showErrorState(-1);
            return;
        }
        textView.setText(text);
        VoiceTransManager.getInstance().requestVoiceTrans(text);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Every recognizer error shows the same state, whatever its code.
        showErrorState(-1);
    }
}
