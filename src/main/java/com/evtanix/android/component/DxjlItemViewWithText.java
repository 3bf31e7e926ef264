/*
 * A settings row with a name, a description, an on/off switch and a bottom line, filled from a
 * DxjlSettingModel. onFinishInflate binds and colours the views. initData copies the name, switch
 * state and divider visibility, and isOpened reads the switch directly. No change listener is
 * registered, so toggling the switch runs no checks.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HXSwitchButtonNew;
import com.evtanix.plat.monitrade.R;

import unnamed.DxjlSettingModel;

public class DxjlItemViewWithText extends RelativeLayout{

    /** 设置项名字 */
    private TextView name;

    /** 设置项描述 */
    private TextView des;

    /** 开关 */
    private HXSwitchButtonNew switchBtn;

    /** 设置model */
    private DxjlSettingModel settingModel;

    /** 在Item下添加线条 */
    private View line;

    public DxjlItemViewWithText(Context context) {
        super(context);
    }

    public DxjlItemViewWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DxjlItemViewWithText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * 初始化Item
     */
    private void initViews() {
        setBackgroundColor(ThemeManager.getColor(getContext(),R.color.item_bg));
        name = (TextView)findViewById(R.id.text_itemname);
        name.setTextColor(ThemeManager.getColor(getContext(),R.color.systemsetting_text));
        // Only the colour is set here; initData leaves the description text as inflated.
        des = (TextView)findViewById(R.id.text_des);
        des.setTextColor(ThemeManager.getColor(getContext(),R.color.systemsetting_status_text));
        switchBtn = (HXSwitchButtonNew)findViewById(R.id.item_switch);
        line = findViewById(R.id.line);
        line.setBackgroundColor(ThemeManager.getColor(getContext(),R.color.divide_bg));
    }

    /**
     * 初始化Item数据
     *
     * @param settingModel
     */
    public void initData(DxjlSettingModel settingModel) {
        this.settingModel = settingModel;
        // A null model is stored but leaves the views unchanged.
        if (this.settingModel != null) {
            name.setText(this.settingModel.getName());
            switchBtn.setChecked(this.settingModel.isSwitchOn());
            line.setVisibility(this.settingModel.isDividerVisible() ? VISIBLE : GONE);
        }
    }

    /**
     * 返回当前itemview对应的设置类
     *
     * @return DxjlSettingModel
     */
    public DxjlSettingModel getDxjlSettingModel() {
        return settingModel;
    }

    /**
     * 是否开启
     *
     * @return
     */
    public boolean isOpened() {
        // Reports the switch's current state, which can differ from the model's isSwitchOn once
        // the user toggles it.
        return switchBtn.isChecked();
    }

    /**
     * 设置theme
     */
	public void initTheme() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.item_bg));
		// Uses label_divide_color for the line, unlike the divide_bg chosen in initViews.
		line.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.label_divide_color));
		name.setTextColor(ThemeManager.getColor(getContext(), R.color.systemsetting_text));
	}
}
