/*
 * A two-step SMS payment view: after inflation it binds two clickable send rows, takes the target
 * numbers and message bodies from a runtime param, and sends one formatted SMS per row click. A
 * row's flag is cleared before its message goes out, so each row sends at most once for the life
 * of the view. When the page comes back to the foreground, each used row's label is replaced with
 * a string resource and greyed. Clicks are ignored unless both vectors exist and each holds
 * exactly two entries.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.HashMap;
import java.util.Vector;

import unnamed.PageComponent;

/**
 * 走发送短信支付流程的控件, 2级协议
 */
public class SendSMSPayLevel2 extends LinearLayout implements View.OnClickListener, PageComponent {

    private TextView mobileText;

    private TextView firstText;

    private TextView secondText;

    private RelativeLayout firstSendLayout;

    private RelativeLayout secondSendLayout;

    /**
     * Map keys for parseRuntimeParam; each entry equals its own index, so dataIDS[4] is key 4,
     * dataIDS[7] is key 7 and dataIDS[8] is key 8.
     */
    public static int[] dataIDS = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };

    private String phoneNumber;

    // 短信的内容
    private Vector<String> smsCommands = new Vector<String>();

    // 短信发送电话号码
    private Vector<String> phoneNumbers = new Vector<String>();

    // 第一条短信按钮是否还可以点击
    private boolean firstSent = true;

    // 第二条短信按钮是否还可以点击
    private boolean secondSent = true;

    public SendSMSPayLevel2(Context context) {
        super(context);
    }

    public SendSMSPayLevel2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Views are looked up before the superclass hook runs; if the layout lacks either send
        // row, findViewById returns null and setting its listener throws NullPointerException.
        initViews();
        super.onFinishInflate();
    }

    private void initViews() {
        mobileText = (TextView) findViewById(R.id.btn_mobile);
        firstText = (TextView) findViewById(R.id.firstText);
        secondText = (TextView) findViewById(R.id.secondText);
        firstSendLayout = (RelativeLayout) findViewById(R.id.first_sendSMS);
        secondSendLayout = (RelativeLayout) findViewById(R.id.second_sendSMS);
        firstSendLayout.setOnClickListener(this);
        secondSendLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Index i of smsCommands pairs with index i of phoneNumbers, so both must hold exactly two
        // entries: sizes 2 and 2 pass, 2 and 3 return, 3 and 3 return. The null checks cover a
        // param map that lacked keys 7 or 8.
        if (smsCommands == null || phoneNumbers == null || smsCommands.size() != phoneNumbers.size()
                || smsCommands.size() != 2) {
            return;
        }
        switch (v.getId()) {
            case R.id.first_sendSMS: {
                if (firstSent) {
                    // Cleared before sending, so a repeated click does nothing whatever the send's
                    // outcome, and onForeground later marks this row as used.
                    firstSent = false;
                    String num = phoneNumbers.get(0);
                    String cmd = smsCommands.get(0);
                    cmd = HexinUtils.formatSMSCMD(cmd);
                    HexinUtils.sendMessageForResult(getContext(), num, cmd, 0);
                }
                break;
            }
            case R.id.second_sendSMS: {
                if (secondSent) {
                    secondSent = false;
                    String num = phoneNumbers.get(1);
                    String cmd = smsCommands.get(1);
                    cmd = HexinUtils.formatSMSCMD(cmd);
                    HexinUtils.sendMessageForResult(getContext(), num, cmd, 0);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String notify) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
        // 0xff808080 is ARGB for opaque mid-grey; rows that were never clicked keep their layout
        // text and colour.
        if (!firstSent) {
            firstText.setText(getContext().getResources().getString(R.string.permission_has_buy_first));
            firstText.setTextColor(0xff808080);
        }
        if (!secondSent) {
            secondText.setText(getContext().getResources().getString(R.string.permission_has_buy_second));
            secondText.setTextColor(0xff808080);
        }
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only value type 0 is handled: the value is cast to a map and keys 4, 7 and 8 supply the
        // shown number, the commands and the target numbers. A missing key yields null, which
        // makes onClick return early; a value of the wrong type throws ClassCastException.
        if (param != null) {
            int type = param.getValueType();
            if (type == 0) {
                HashMap<Integer, Object> notifyDataMap = (HashMap<Integer, Object>) param.getValue();
                phoneNumber = (String) notifyDataMap.get(Integer.valueOf(dataIDS[4]));
                smsCommands = (Vector<String>) notifyDataMap.get(Integer.valueOf(dataIDS[7]));
                phoneNumbers = (Vector<String>) notifyDataMap.get(Integer.valueOf(dataIDS[8]));
                // The label update is queued on the view's UI thread, and phoneNumber is read when
                // the runnable runs, not when it is posted.
                post(new Runnable() {
                    public void run() {
                        mobileText.setText(phoneNumber);
                    }
                });
            }
        }
    }

}
