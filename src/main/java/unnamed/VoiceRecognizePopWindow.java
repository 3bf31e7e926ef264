/*
 * Full-width popup that shows a waveform while a speech recognizer records, shows partial text as
 * it arrives, and sends the final text to a web view as a "recognizeResult" event. The constructor
 * inflates the layout and creates the recognizer with this window as its listener. startListening
 * cancels any earlier recording and starts a new one, and stopListening ends the animation, the
 * recording and the window together. An error, a final result, a tap on the root view or a back
 * key while showing each end in stopListening, and showing or dismissing the window sets or clears
 * a back listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordabex.WaverView;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;
import com.zenvivo.recognize.library.RecognitionListener;
import com.zenvivo.recognize.library.SpeechRecognizer;
import com.zenvivo.recognize.library.bean.RecognizeResult;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRecognizePopWindow extends PopupWindow implements RecognitionListener {
    public Context context;
    public SpeechRecognizer recognizer;
    public RelativeLayout rootView;
    public TextView tipTextView;
    public TextView resultTextView;
    /**
     * Set once the partial-result views have been built in waveLayout, so that later partial
     * results only update the text.
     */
    public boolean resultViewAdded = false;
    public LinearLayout waveLayout;
    public WaverView waveView;

    @Override
    public void onStartOfSpeech() {
    }

    public VoiceRecognizePopWindow(Context context) {
        super(context);
        this.context = context;
        // Views are built before the recognizer, so waveView already exists when startListening or
        // any callback uses it.
        initViews();
        initRecognizer();
    }

    private void onRootClick(View view) {
        stopListening();
    }

    private boolean onBackKey(int i, KeyEvent keyEvent) {
        if (isShowing()) {
            stopListening();
            return true;
        }
        return false;
    }

    public final void initViews() {
        this.rootView = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.voice_pop_window_wave_view, null);
        this.waveView = (WaverView) this.rootView.findViewById(R.id.wave_view);
        this.waveLayout = (LinearLayout) this.rootView.findViewById(R.id.wave_layout);
        TextView textView = (TextView) this.rootView.findViewById(R.id.tip_text_view);
        this.tipTextView = textView;
        textView.setText(getSpeakTipRes());
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VoiceRecognizePopWindow.this.onRootClick(view);
            }
        });
        ((ImageView) this.rootView.findViewById(R.id.click_end)).setImageResource(getEndButtonRes());
        setWidth(ScreenUtils.getScreenWidth(this.context));
        // -2 is WRAP_CONTENT; the width is the full screen width.
        setHeight(-2);
        setContentView(this.rootView);
    }

    public final int getEndButtonRes() {
        String currentLanguage = HexinUtils.getCurrentLanguage();
        currentLanguage.hashCode();
        // The language tag picks the drawable: "zh-Hant" gives the hant variant, "en" the English
        // one, and any other tag the default.
        return !currentLanguage.equals("zh-Hant") ? !currentLanguage.equals("en") ? R.drawable.voice_end_button : R.drawable.voice_end_button_en : R.drawable.voice_end_button_hant;
    }

    public final int getSpeakTipRes() {
        String currentLanguage = HexinUtils.getCurrentLanguage();
        currentLanguage.hashCode();
        return !currentLanguage.equals("zh-Hant") ? !currentLanguage.equals("en") ? R.string.voice_assistant_speech_speak : R.string.voice_assistant_speech_speak_en : R.string.voice_assistant_speech_speak_hant;
    }

    public final void initRecognizer() {
        VoiceSessionStarter.init();
        this.recognizer = SpeechRecognizer.createSpeechRecognizer(HexinApplication.getHxApplication());
        // Registers this window, so recognizer callbacks arrive on the listener methods below.
        this.recognizer.setRecognitionListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the back listener set in showAtLocation, so the back key is no longer routed here
        // once the window is closed.
        BackActionManager.getInstance().clearBackListener();
    }

    public void startListening() {
        VoiceRecordStarter.beforeRecord();
        SpeechRecognizer speechRecognizer = this.recognizer;
        if (speechRecognizer != null) {
            // Any recording still running is cancelled, so each call starts a fresh session.
            speechRecognizer.cancelRecord();
        }
        // 0 is View.VISIBLE.
        this.waveView.setVisibility(0);
        this.tipTextView.setVisibility(0);
        this.waveView.stretchAnimation(false);
        SpeechRecognizer currentRecognizer = this.recognizer;
        if (currentRecognizer != null) {
            // The waveform is driven by the recognizer and recording starts only when one exists.
            this.waveView.startAnimation(currentRecognizer);
            this.recognizer.startRecord();
        }
    }

    public final void stopListening() {
        // An exception from either call is logged, and dismiss is then skipped.
        try {
            this.waveView.stopAnimation();
            this.recognizer.stopRecord();
            dismiss();
        } catch (Exception e) {
            Logger.logException("VoiceRecognizePopWindow", e.getMessage(), e);
        }
    }

    @Override
    public void onError(int i, String str) {
        Logger.logError("VoiceRecognizePopWindow", "onError: " + i + ",msg: " + str);
        PictureUtils.abandonFocus();
        String eventKey = "result.plaintext.yyerror";
        // Every code replaces the incoming message for the toast. -2106 and -2001 report the key
        // ending in "yyerror", and all other codes the key ending in "qita"; e.g. -2005 reports
        // "yuyinzhushou.result.plaintext.qita".
        if (i != -2106) {
            if (i == -2003) {
                str = "正在录音";
                eventKey = "result.plaintext.qita";
            } else if (i == -2001) {
                str = "请检查网络设置";
            } else {
                if (i == -2006) {
                    str = "麦克风被其他应用程序占用，请关闭其他应用程序后再使用";
                } else if (i == -2005) {
                    str = "无法访问你的麦克风，请前往设置-应用-权限，允许示例财经访问你的麦克风。";
                } else {
                    str = "系统出错";
                }
                eventKey = "result.plaintext.qita";
            }
        } else {
            str = "网络超时";
        }
        ToastUtil.makeText(this.context, 2000, str, 17).show();
        StatisticsReporter.reportEvent("yuyinzhushou." + eventKey, false);
        stopListening();
    }

    @Override
    public void onResult(RecognizeResult recognizeResult) {
        String str;
        String result = recognizeResult.getResult();
        // A null result is treated as empty, so an empty event is still sent and counted as
        // "notspeak".
        if (result == null) {
            str = "";
        } else {
            str = result;
        }
        // Every "。" is removed, not only a trailing one.
        String replace = str.replace("。", "");
        TextView textView = this.resultTextView;
        if (textView != null) {
            textView.setText(replace);
        }
        this.waveView.stopAnimation();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("result", replace);
        } catch (JSONException e) {
            Logger.logException("VoiceRecognizePopWindow", "onResult:", e);
        }
        VoiceAssistantManager.getInstance().sendEventToWebView(VoiceAssistantManager.buildMessage("recognizeResult", jSONObject), JsCallbackType.RESULT);
        if (TextUtils.isEmpty(replace)) {
            StatisticsReporter.reportEvent("yuyinzhushou.result.plaintext.notspeak", false);
        }
        // The window is closed after the event is sent, so the web view gets the result even if
        // stopping throws.
        stopListening();
        PictureUtils.abandonFocus();
    }

    @Override
    public void onEndOfSpeech(int i) {
        // Only dismisses the window; unlike stopListening, the animation and recorder are not
        // stopped here.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onCurrentResult(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        String replace = str.replace("。", "");
        // The first partial result replaces waveLayout's contents with a tip line and a result
        // line; resultTextView is kept across sessions and cleared instead of being recreated.
        if (!this.resultViewAdded) {
            this.waveLayout.removeAllViews();
            TextView textView = new TextView(this.context);
            textView.setText(getSpeakTipRes());
            textView.setTextSize(13.0f);
            textView.setTextColor(Color.parseColor("#999999"));
            // 17 is Gravity.CENTER, and the -1 and -2 layout sizes are MATCH_PARENT and
            // WRAP_CONTENT.
            textView.setGravity(17);
            textView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            textView.setVisibility(0);
            TextView existingResultView = this.resultTextView;
            if (existingResultView == null) {
                TextView newResultView = new TextView(this.context);
                this.resultTextView = newResultView;
                newResultView.setTextSize(20.0f);
                this.resultTextView.setTextColor(Color.parseColor("#323232"));
                this.resultTextView.setGravity(17);
                this.resultTextView.setMaxLines(3);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                layoutParams.setMargins(0, 2, 0, 0);
                this.resultTextView.setLayoutParams(layoutParams);
                this.resultTextView.setVisibility(0);
            } else {
                existingResultView.setText("");
            }
            this.waveLayout.addView(textView);
            this.waveLayout.addView(this.resultTextView);
            this.resultViewAdded = true;
        }
        if (this.resultTextView != null) {
            // The available width is the root width minus 10 dp on each side, and the text is
            // measured at the same 20 dp size it is shown at.
            int width = this.rootView.getWidth() - (DensityUtil.dip2px(this.rootView.getContext(), 10.0f) * 2);
            Paint paint = new Paint();
            paint.setTextSize(DensityUtil.dip2px(this.rootView.getContext(), 20.0f));
            float measureText = paint.measureText(replace);
            if (measureText > width) {
                int lineCount = (int) Math.ceil((double) measureText / width);
                // Example: width 1000 px and text 4200 px give ceil(4.2)=5 > 3 lines. With 20 dp =
                // 60 px and "..." at 30 px, floor(3030/60)=50, minus 3 keeps the last 47
                // characters, treating every character as one text-size wide.
                if (lineCount > 3) {
                    int length = replace.length();
                    // Keep only the tail that fits into three lines, prefixed with an ellipsis.
                    replace = "..." + replace.substring(length - (((int) Math.floor(((width * 3) + paint.measureText("...")) / DensityUtil.dip2px(this.rootView.getContext(), 20.0f))) - 3), length);
                }
            }
            this.resultTextView.setText(replace);
        }
    }

    @Override
    public void showAtLocation(View view, int i, int x, int y) {
        super.showAtLocation(view, i, x, y);
        // While the popup is showing, the back key goes through the manager to onBackKey, until
        // dismiss clears it.
        BackActionManager.getInstance().setBackListener((keyCode, keyEvent) -> onBackKey(keyCode, keyEvent));
    }
}
