/*
 * Debug panel for editing the web request control settings held in static UserCtrlConfig and
 * applied through UserCtrlResolver. onFinishInflate binds the input fields and routes four buttons
 * to onClick. initContent then fills the summary text and the action and qs id fields from
 * UserCtrlConfig. saveCustomReqStr writes those two fields back. The buttons set or clear the
 * switch value, change the plan, empty the request suffix, or reset the custom action and qs id,
 * and only the switch and plan buttons rebuild the summary.
 */
package com.evtanix.android.service.usercontrol;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

import unnamed.UserCtrlConfig;
import unnamed.UserCtrlResolver;

public class UserWebCtrlToolView extends LinearLayout implements View.OnClickListener {

    private EditText switchValueEdit;
    private EditText actionEdit;
    private EditText qsIdEdit;
    private EditText planEdit;
    private TextView contentView;

    public UserWebCtrlToolView(Context context) {
        super(context);
    }

    public UserWebCtrlToolView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UserWebCtrlToolView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These fields stay null until inflation finishes, so initContent, saveCustomReqStr and
        // onClick must only run after this method.
        switchValueEdit = findViewById(R.id.web_ctrl_switch_value);
        actionEdit = findViewById(R.id.web_ctrl_action);
        qsIdEdit = findViewById(R.id.web_ctrl_qs_id);
        planEdit = findViewById(R.id.web_ctrl_plan);
        findViewById(R.id.web_ctrl_set).setOnClickListener(this);
        findViewById(R.id.web_ctrl_clear).setOnClickListener(this);
        findViewById(R.id.web_ctrl_reset_req).setOnClickListener(this);
        findViewById(R.id.web_ctrl_change_plan).setOnClickListener(this);
        contentView = findViewById(R.id.web_ctrl_content);
    }

    public void initContent() {
        updateContentText();
        actionEdit.setText(UserCtrlConfig.getCustomAction());
        qsIdEdit.setText(UserCtrlConfig.getCustomQsId());
    }

    /**
     * Puts the current request suffix on its own line, followed by the description from a fresh
     * UserCtrlResolver. Nothing happens when the content view was not found.
     */
    private void updateContentText() {
        if (contentView != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("webReqSuffix:\t").append(UserCtrlConfig.getWebReqSuffix()).append('\n')
                    .append(new UserCtrlResolver().getDescription());
            contentView.setText(builder.toString());
        }
    }

    public void saveCustomReqStr() {
        String qsId = qsIdEdit.getText().toString().trim();
        String action = actionEdit.getText().toString().trim();
        // Only the known actions are kept; anything else clears the setting
        if ("scheme".equals(action) || "switch".equals(action)) {
            UserCtrlConfig.setCustomAction(action);
        } else {
            UserCtrlConfig.setCustomAction(null);
        }
        // TextUtils.isDigitsOnly is also true for an empty field, so an empty string is stored
        // rather than null, while "12a" stores null.
        if (TextUtils.isDigitsOnly(qsId)) {
            UserCtrlConfig.setCustomQsId(qsId);
        } else {
            UserCtrlConfig.setCustomQsId(null);
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh resolver is built for every click.
        UserCtrlResolver resolver = new UserCtrlResolver();
        switch (v.getId()) {
            case R.id.web_ctrl_set:
                String temp = switchValueEdit.getText().toString().trim();
                // Only the exact text "1" or "0" is parsed, so Integer.valueOf never sees bad
                // input; "2" or an empty field clears the switch value instead.
                if ("1".equals(temp) || "0".equals(temp)) {
                    resolver.setSwitchValue(Integer.valueOf(temp));
                } else {
                    resolver.clearSwitchValue();
                }
                updateContentText();
                break;
            case R.id.web_ctrl_change_plan:
                String planId = planEdit.getText().toString().trim();
                // The trimmed plan text is passed on as it is, even when empty.
                resolver.changePlan(planId);
                updateContentText();
                break;
            case R.id.web_ctrl_clear:
                // The summary is not rebuilt here, so it keeps showing the old suffix until the
                // switch or plan button or initContent runs.
                UserCtrlConfig.setWebReqSuffix("");
                break;
            case R.id.web_ctrl_reset_req:
                // Empties both fields and passes null for both stored values directly, without
                // going through the checks in saveCustomReqStr.
                qsIdEdit.setText("");
                actionEdit.setText("");
                UserCtrlConfig.setCustomAction(null);
                UserCtrlConfig.setCustomQsId(null);
                break;
        }
    }
}
