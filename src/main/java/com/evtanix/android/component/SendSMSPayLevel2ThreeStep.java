/*
 * A three-step SMS payment view: after inflation it binds three clickable send rows, takes the
 * target numbers and message bodies from a runtime param, and sends one formatted SMS when a row
 * is clicked. Each row has its own flag, cleared before its message goes out, so a row sends at
 * most once per view instance and rows may be used in any order. On returning to the foreground,
 * every used row's label is swapped for a string resource and greyed. Clicks do nothing unless
 * both vectors exist and each holds exactly three entries.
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
 * 走发送短信支付流程的控件, 2级协议, 3步
 */
public class SendSMSPayLevel2ThreeStep extends LinearLayout implements View.OnClickListener, PageComponent {

    private TextView mobileText;

    private TextView firstText;

    private TextView secondText;

    private TextView thirdText;

    private RelativeLayout firstSendLayout;

    private RelativeLayout secondSendLayout;

    private RelativeLayout thirdSendLayout;

    /**
     * Map keys for parseRuntimeParam; values equal their indices, so dataIDS[4], dataIDS[7] and
     * dataIDS[8] are keys 4, 7 and 8.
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

    // 第三条短信按钮是否还可以点击
    private boolean thirdSent = true;

    public SendSMSPayLevel2ThreeStep(Context context) {
        super(context);
    }

    public SendSMSPayLevel2ThreeStep(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Views are bound before the superclass hook; a layout lacking any of the three send rows
        // makes setOnClickListener throw NullPointerException on the null lookup.
        initViews();
        super.onFinishInflate();
    }

    private void initViews() {
        mobileText = (TextView) findViewById(R.id.btn_mobile);
        firstText = (TextView) findViewById(R.id.firstText);
        secondText = (TextView) findViewById(R.id.secondText);
        thirdText = (TextView) findViewById(R.id.thirdText);
        firstSendLayout = (RelativeLayout) findViewById(R.id.first_sendSMS);
        secondSendLayout = (RelativeLayout) findViewById(R.id.second_sendSMS);
        thirdSendLayout = (RelativeLayout) findViewById(R.id.third_sendSMS);
        firstSendLayout.setOnClickListener(this);
        secondSendLayout.setOnClickListener(this);
        thirdSendLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Commands and numbers are paired by index, so both vectors must hold exactly three
        // entries: sizes 3 and 3 pass, while 2 and 2, or 3 and 4, return without sending. Null
        // vectors come from a param map that lacked key 7 or 8.
        if (smsCommands == null || phoneNumbers == null || smsCommands.size() != phoneNumbers.size()
                || smsCommands.size() != 3) {
            return;
        }
        switch (v.getId()) {
            case R.id.first_sendSMS: {
                if (firstSent) {
                    // The flag drops before the send, so a second click on this row is ignored
                    // whatever the send's result, and onForeground will grey it.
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
            case R.id.third_sendSMS: {
                if (thirdSent) {
                    thirdSent = false;
                    // The third row uses index 2 of both vectors, which the size check above
                    // guarantees exists.
                    String num = phoneNumbers.get(2);
                    String cmd = smsCommands.get(2);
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
        // Each row is checked on its own, so with only the second row used, only secondText
        // changes; 0xff808080 is opaque grey in ARGB.
        if (!firstSent) {
            firstText.setText(getContext().getResources().getString(R.string.permission_has_buy_first));
            firstText.setTextColor(0xff808080);
        }
        if (!secondSent) {
            secondText.setText(getContext().getResources().getString(R.string.permission_has_buy_second));
            secondText.setTextColor(0xff808080);
        }
        if (!thirdSent) {
            thirdText.setText(getContext().getResources().getString(R.string.permission_has_buy_third));
            thirdText.setTextColor(0xff808080);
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
        // Only value type 0 is read: keys 4, 7 and 8 of the cast map give the displayed number,
        // the commands and the targets. An absent key gives null, which disables clicks through
        // the guard in onClick, and a value of another type throws ClassCastException.
        if (param != null) {
            int type = param.getValueType();
            if (type == 0) {
                HashMap<Integer, Object> notifyDataMap = (HashMap<Integer, Object>) param.getValue();
                phoneNumber = (String) notifyDataMap.get(Integer.valueOf(dataIDS[4]));
                smsCommands = (Vector<String>) notifyDataMap.get(Integer.valueOf(dataIDS[7]));
                phoneNumbers = (Vector<String>) notifyDataMap.get(Integer.valueOf(dataIDS[8]));
                // Posting applies the label change on the view's UI thread queue; phoneNumber is
                // read when the runnable runs.
                post(new Runnable() {
                    public void run() {
                        mobileText.setText(phoneNumber);
                    }
                });
            }
        }
    }

}
