/*
 * A settings row with a name, an on/off switch, a Level2 badge and a bottom line, filled from a
 * DxjlSettingModel. onFinishInflate binds the views and registers the row as the switch's change
 * listener. initData then copies the name, badge visibility, switch state and divider visibility
 * from the model. When the switch is turned on for a setting that DxjlSettings supports while
 * Level2 is not enabled, onChanged switches it back off, logs a statistic and shows a tip.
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
import unnamed.DxjlSettings;
import unnamed.StatParam;
import unnamed.StatisticsUtil;

public class DxjlItemView extends RelativeLayout implements HXSwitchButtonNew.OnChangedListener {

    /**
     * Text shown inside the badge.
     */
    public static final String LEVEL2 = "Level2";

    /** 设置项名字 */
    private TextView name;

    /** 开关 */
    private HXSwitchButtonNew switchBtn;

    /** Level2标志 */
    private TextView level2;

    /** 设置model */
    private DxjlSettingModel settingModel;

    /** 在Item下添加线条 */
    private View line;

    public DxjlItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DxjlItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DxjlItemView(Context context) {
        super(context);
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
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.item_bg));
        name = (TextView)findViewById(R.id.text_itemname);
        name.setTextColor(ThemeManager.getColor(getContext(), R.color.systemsetting_text));
        switchBtn = (HXSwitchButtonNew)findViewById(R.id.item_switch);
        // Without this registration, onChanged would never run and the Level2 check would not
        // apply.
        switchBtn.setOnChangedListener(this);
        level2 = (TextView)findViewById(R.id.text_level2_icon);
        line = findViewById(R.id.line);
        line.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divide_bg));
    }

    /**
     * 初始化Item数据
     *
     * @param settingModel
     */
    public void initData(DxjlSettingModel settingModel) {
        this.settingModel = settingModel;
        // A null model is stored but leaves the views as they were.
        if (this.settingModel != null){
            name.setText(this.settingModel.getName());

			// Badge background comes from the theme and its text is white, whatever the model
			// says.
			level2.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.software_update));
			level2.setText(LEVEL2);
			level2.setVisibility(this.settingModel.isLevel2Visible() ? VISIBLE : GONE);
			switchBtn.setChecked(this.settingModel.isSwitchOn());

			line.setVisibility(this.settingModel.isDividerVisible() ? VISIBLE : GONE);
			level2.setTextColor(0xffffffff);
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
        // Reads the switch, not the model, so a switch reverted by onChanged reads as off.
        return switchBtn.isChecked();
    }

    /**
     * 设置theme
     */
	public void initTheme() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.item_bg));
		// Recolours the line with label_divide_color, while initViews uses divide_bg.
		line.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.label_divide_color));
		name.setTextColor(ThemeManager.getColor(getContext(), R.color.systemsetting_text));
	}

    @Override
    public void onChanged(HXSwitchButtonNew view, boolean checkState) {
        if (checkState) {
			// Without a model, -1 is passed to DxjlSettings.isSupported.
			int settingId = settingModel != null ? settingModel.getSettingId() : -1;
			if (DxjlSettings.isSupported(settingId)) {
				boolean isLevel2 = DxjlSettings.isLevel2Enabled(); // 判断是否为level2开通
				if (!isLevel2) { // 不是level2开通
					// Reverts the switch before logging and showing the tip, so the row never
					// stays on without Level2.
					switchBtn.setChecked(false); // 回到未开通状态
					String title = DxjlSettings.getTitle(settingId);
					String content = DxjlSettings.getContent(settingId);
					// Logs event id 2804 with the setting's title and content.
					StatisticsUtil.logStat(1, title, true, null,
							new StatParam(String.valueOf(2804), null, content));
					DxjlSettings.showTip(DxjlSettings.getKey(settingId), getResources().getString(R.string.dxjl_level2_title));
				}
			}
		}
	}
}
