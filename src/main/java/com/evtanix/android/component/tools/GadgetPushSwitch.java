/*
 * A debug panel that shows which push channel the device uses, the current user id and the push
 * token, and lets the caller read back a bind or unbind choice. onFinishInflate finds the views
 * and fills them through bindPushInfo, then tracks the radio group in bindingEnabled. The getters
 * expose the choice, the channel type, the token and the checkbox state.
 */
package com.evtanix.android.component.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.service.push.PushFileManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

public class GadgetPushSwitch extends RelativeLayout {

    private CheckBox pushCheckBox;
    private TextView titleText;
    private TextView userText;
    private TextView tokenText;
    private RadioGroup pushTypeGroup;

    /**
     * Starts true. Only the two radio ids change it; any other checked id leaves it as is.
     */
    private boolean bindingEnabled = true;
    private String pushToken;
    /**
     * Stays -1, with a null token, when no third-party channel applies; otherwise it is 0, 1 or 2
     * depending on which branch matched.
     */
    private int pushType = -1;

    public GadgetPushSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleText = (TextView) findViewById(R.id.title_text);
        userText = (TextView) findViewById(R.id.user_text);
        tokenText = (TextView) findViewById(R.id.token_text);
        pushTypeGroup = (RadioGroup) findViewById(R.id.rg_push);
        pushCheckBox = (CheckBox) findViewById(R.id.cb_push);
        // Must run after the lookups above, since it writes to the text views and the radio group.
        bindPushInfo();
        pushTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.jiebang) {
                    bindingEnabled = false;
                } else if (checkedId == R.id.bangding) {
                    bindingEnabled = true;
                }
            }
        });
    }

    private void bindPushInfo() {
        String pushTitle = "Hexin";
        // Default token text, kept unless a third-party branch below replaces it.
        String pushTokenString = getResources().getString(R.string.debug_push_hexin);
        PushFileManager fileManager = new PushFileManager();
        // The three system checks are tried in order and the first match wins. Each branch reads
        // its own token through PushFileManager, appends it to a channel label and shows the radio
        // group, which otherwise keeps its layout visibility.
        if (HexinUtils.isUseThirdPartyPush()) {
            if (HexinUtils.isMIUI()) {
                pushTitle = "Xiaomi";
                pushToken = fileManager.readXiaomiRegidFromFile(getContext());
                pushType = 0;
                pushTokenString = getResources().getString(R.string.debug_push_xiaomi) + " " + pushToken;
                pushTypeGroup.setVisibility(View.VISIBLE);

            } else if (HexinUtils.isEmui()) {
                pushTitle = "Huawei";
                pushToken = fileManager.readHuaweiTokenFromFile(getContext());
                pushType = 1;
                pushTokenString = getResources().getString(R.string.debug_push_huawei) + " " + pushToken;
                pushTypeGroup.setVisibility(View.VISIBLE);


            } else if (HexinUtils.isFlymeV5OrNewer()) {
                pushTitle = "Meizu";
                pushToken = fileManager.readMeizuPushIdFromFile(getContext());
                pushType = 2;
                pushTokenString = getResources().getString(R.string.debug_push_meizu) + " " + pushToken;
                pushTypeGroup.setVisibility(View.VISIBLE);

            }
        }
        // The title and user lines are a resource prefix followed directly by the value, with no
        // separator added.
        titleText.setText(getResources().getString(R.string.debug_push_title) + pushTitle);
        userText.setText(getResources().getString(R.string.debug_push_userid) + MiddlewareProxy.getUserId());
        tokenText.setText(pushTokenString);
    }

    public boolean getIsBinding() {
        return bindingEnabled;
    }

    public int getPushType() {
        return pushType;
    }

    public String getToken() {
        return pushToken;
    }

    public boolean isPushCheckBoxChecked() {
        return pushCheckBox.isChecked();
    }
}
