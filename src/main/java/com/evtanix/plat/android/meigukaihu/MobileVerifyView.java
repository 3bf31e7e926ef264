package com.evtanix.plat.android.meigukaihu;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtanix.plat.monitrade.R;

import java.util.HashMap;

import unnamed.HttpPoster;
import unnamed.ResourceManager;
import unnamed.UserManager;

/**
 * Phone number and SMS code entry of the HK/US account opening. "Get code" needs an 11-digit number: it asks the
 * opening server (action=Sendcode, the partner of the action=Checkcode the pages send) to text a code, tells the
 * {@link ClickListener}, and locks itself for 60 seconds.
 */
public class MobileVerifyView extends LinearLayout {
    public interface ClickListener {
        void onGetCodeClick();
    }

    private static final int WAIT_SECONDS = 60;
    private final EditText phoneEdit;
    private final EditText codeEdit;
    private final Button getCodeButton;
    private ClickListener clickListener;
    private String qsId = "";
    private CountDownTimer timer;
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
        addView(phoneEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(codeRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        getCodeButton.setOnClickListener(v -> onGetCode());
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
        stopTimer();
    }

    public void resumeTimer() {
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
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        });
        if (clickListener != null) {
            clickListener.onGetCodeClick();
        }
        startTimer(WAIT_SECONDS * 1000L);
    }

    private void startTimer(long millis) {
        getCodeButton.setEnabled(false);
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                remainMillis = left;
                getCodeButton.setText((left / 1000) + "s");
            }

            @Override
            public void onFinish() {
                timer = null;
                remainMillis = 0;
                getCodeButton.setEnabled(true);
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
        stopTimer();
        super.onDetachedFromWindow();
    }
}
