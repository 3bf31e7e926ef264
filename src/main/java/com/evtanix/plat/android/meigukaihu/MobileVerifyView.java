/*
 * Builds its rows in code: phone field, phone tip, a code field with its button, a 1-pixel divider
 * and a code tip. It drives two requests to the account opening URL. Every text change re-runs the
 * number check, and the answer reaches onCheckPhoneResult only if the field still holds the number
 * that was sent. The code button posts the send request, tells the listener and starts a
 * countdown. pauseTimer, resumeTimer, resetVerifyCode, clear and detachment stop or restart that
 * countdown through the shared timer and remainMillis fields.
 */
package com.evtanix.plat.android.meigukaihu;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;

import unnamed.HttpPoster;
import unnamed.ResourceManager;
import unnamed.UserManager;

/**
 * Phone number and SMS code entry of the HK/US account opening. "Get code" needs an 11-digit number: it asks the
 * opening server (action=Sendcode, the partner of the action=Checkcode the pages send) to text a code, tells the
 * {@link ClickListener}, and locks itself for 60 seconds.
 * A subclass may set layoutId in its constructor: that layout is added below the rows when the view is
 * inflated, then initView and initTheme run. Once an 11-digit number is typed, the number is checked with
 * the server (action=Checkphone; the action name is assumed, the form is addRequestParams) and the answer
 * goes to onCheckPhoneResult.
 */
public class MobileVerifyView extends LinearLayout implements TextWatcher, View.OnClickListener {
    public interface ClickListener {
        void onGetCodeClick();
    }

    private static final int WAIT_SECONDS = 60;
    /**
     * 0 means no extra layout. A non-zero id is inflated only in onFinishInflate, which Android
     * calls when this view comes from XML.
     */
    protected int layoutId;
    protected final EditText phoneEdit;
    private final EditText codeEdit;
    private final Button getCodeButton;
    protected final View verifyCodeLayout;
    protected final View verifyCodeDivider;
    protected final TextView phoneTip;
    protected final TextView verifyTip;
    private ClickListener clickListener;
    /**
     * Starts empty rather than null, so the form and the map never carry a null qsid. initQsData
     * keeps that rule.
     */
    private String qsId = "";
    private CountDownTimer timer;
    /**
     * The last time left reported by the countdown. It is kept after a pause so resumeTimer can
     * continue from it; 0 means there is no countdown to resume.
     */
    private long remainMillis;

    public MobileVerifyView(Context context) {
        this(context, null);
    }

    public MobileVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        phoneEdit = new EditText(context);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdit.setHint("手机号");
        LinearLayout codeRow = new LinearLayout(context);
        codeEdit = new EditText(context);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEdit.setHint("验证码");
        getCodeButton = new Button(context);
        getCodeButton.setText("获取验证码");
        codeRow.addView(codeEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        codeRow.addView(getCodeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        phoneTip = new TextView(context);
        verifyTip = new TextView(context);
        phoneTip.setVisibility(GONE);
        verifyTip.setVisibility(GONE);
        verifyCodeLayout = codeRow;
        verifyCodeDivider = new View(context);
        addView(phoneEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(phoneTip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(codeRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The order of these addView calls fixes the row order, and an inflated layoutId lands
        // after the code tip.
        addView(verifyCodeDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        addView(verifyTip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        getCodeButton.setId(R.id.get_verify_code);
        getCodeButton.setOnClickListener(this);
        // Every edit, including setText called from code, reaches onPhoneChanged through this
        // watcher.
        phoneEdit.addTextChangedListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (layoutId != 0) {
            inflate(getContext(), layoutId, this);
        }
        initView();
        initTheme();
    }

    public void initView() {
    }

    public void initTheme() {
    }

    @Override
    public void onClick(View v) {
        if (v == getCodeButton) {
            onGetCode();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onPhoneChanged();
    }

    /** The number changed: an 11-digit one is checked with the server. */
    public void onPhoneChanged() {
        final String phone = getInputPhone();
        // The trimmed length must be exactly 11. A shorter or longer number, or any edit that
        // leaves one, sends nothing.
        if (phone.length() != 11) {
            return;
        }
        HashMap<String, ContentBody> params = new HashMap<>();
        try {
            addRequestParams(params, phone);
        } catch (UnsupportedEncodingException e) {
            return;
        }
        String url = ResourceManager.getInstance().getString(R.string.meigu_kaihu_url) + "action=Checkphone";
        HttpPoster.post(url, params, new HttpPoster.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                // A reply for a number that has since changed is discarded. For example, if an
                // edit replaces the number while the request is in flight, the old reply is
                // dropped.
                if (phone.equals(getInputPhone())) {
                    onCheckPhoneResult(result, phone);
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /** The form of the number check. */
    public void addRequestParams(HashMap<String, ContentBody> params, String phoneNum)
            throws UnsupportedEncodingException {
        params.put("mobile_tel", new StringBody(phoneNum));
        params.put("qsid", new StringBody(qsId));
    }

    /** The server's answer to the number check. */
    public void onCheckPhoneResult(String data, String phone) {
    }

    /** The code row was shown or hidden. */
    protected void onVerifyLayoutChanged() {
        requestLayout();
    }

    /** Empties the code and makes "get code" usable again. */
    protected void resetVerifyCode() {
        codeEdit.setText("");
        // Unlike pauseTimer, this also zeroes remainMillis, so a later resumeTimer does not
        // restart the countdown.
        stopTimer();
        remainMillis = 0;
        getCodeButton.setEnabled(true);
        getCodeButton.setText("获取验证码");
    }

    public void setPhoneNumberTextAndMoveCusor(String phone) {
        if (phone == null) {
            return;
        }
        phoneEdit.setText(phone);
        // Setting the text fires the watcher, so an 11-digit number set here starts a number
        // check. The cursor is then moved to the end.
        phoneEdit.setSelection(phoneEdit.getText().length());
    }

    public void initQsData(String qsId) {
        this.qsId = qsId == null ? "" : qsId;
    }

    public void setClickInterface(ClickListener l) {
        clickListener = l;
    }

    public String getInputPhone() {
        return phoneEdit.getText().toString().trim();
    }

    public String getInputVerifyCode() {
        return codeEdit.getText().toString().trim();
    }

    public void clear() {
        phoneEdit.setText("");
        codeEdit.setText("");
        stopTimer();
        remainMillis = 0;
        getCodeButton.setEnabled(true);
        getCodeButton.setText("获取验证码");
    }

    public void pauseTimer() {
        // The button stays disabled and remainMillis is kept, so resumeTimer can continue the
        // countdown.
        stopTimer();
    }

    public void resumeTimer() {
        // Restarts only when time was left and no countdown is running, which keeps a second
        // resume from starting a second timer.
        if (remainMillis > 0 && timer == null) {
            startTimer(remainMillis);
        }
    }

    private void onGetCode() {
        String phone = getInputPhone();
        if (phone.length() != 11) {
            Toast.makeText(getContext(), "请输入11位手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The send request uses plain string fields, unlike the multipart bodies of the number
        // check. A missing user id is sent as empty.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile_tel", phone);
        map.put("qsid", qsId);
        String userId = UserManager.INSTANCE.getUserId();
        map.put("ths_userid", userId == null ? "" : userId);
        String url = ResourceManager.getInstance().getString(R.string.meigu_kaihu_url) + "action=Sendcode";
        HttpPoster.post(url, map, new HttpPoster.RequestCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(String error) {
                // Only a failure is reported, as a toast of the error text; a success body is
                // ignored.
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        });
        // The listener and the countdown start right after the post is issued, not after the
        // reply, so the button stays locked even when the request later fails.
        if (clickListener != null) {
            clickListener.onGetCodeClick();
        }
        startTimer(WAIT_SECONDS * 1000L);
    }

    private void startTimer(long millis) {
        getCodeButton.setEnabled(false);
        // Ticks every 1000 ms, and the label shows whole seconds left: 42500 ms left shows 42s.
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                remainMillis = left;
                getCodeButton.setText((left / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // Clearing timer and remainMillis here lets resumeTimer tell a finished countdown
                // from a paused one.
                timer = null;
                remainMillis = 0;
                getCodeButton.setEnabled(true);
                // After the first countdown, the label reads the retry text rather than the
                // initial one.
                getCodeButton.setText("重新获取");
            }
        }.start();
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops ticks from updating a view that is off screen. remainMillis
        // is not cleared here.
        stopTimer();
        super.onDetachedFromWindow();
    }
}
