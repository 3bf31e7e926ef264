/*
 * Fills one row of a tech item settings list. After inflation it looks up the delete, settings,
 * reorder and badge views and gives them themed backgrounds; setData then styles the row for one
 * TechItem. The item id decides the badge text, the settings icon and its description, and whether
 * an introduction line appears, while the row position only limits deletion. onFinishInflate must
 * have run before setData, because setData uses the views it stores in fields.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.TechIdSets;
import unnamed.TechItem;
import unnamed.TechItemFilter;

public class MyTechSettingItemView extends RelativeLayout {
    private ImageView deleteIcon;
    private ImageView settingIcon;
    private TextView levelText;

    public MyTechSettingItemView(Context context) {
        super(context);
    }

    public MyTechSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTechSettingItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        deleteIcon = (ImageView) findViewById(R.id.view_touchinterceptor_removeflag);
        deleteIcon.setBackgroundResource(R.drawable.delete_tech);
        settingIcon = (ImageView) findViewById(R.id.image_setting);
        settingIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.setting_icon_setting));
        ImageView orderIcon = (ImageView) findViewById(R.id.view_touchinterceptor_dragger);
        orderIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.setting_icon_reorder));
        levelText = (TextView)findViewById(R.id.img_level2);
        levelText.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.software_update));
    }

    /**
     * A null item leaves the row exactly as the previous call left it. For any other item, every
     * branch sets the visibility of the badge, delete icon, settings icon and introduction, so a
     * reused row never keeps an old visibility.
     */
    public void setData(TechItem item, int position) {
        if (null != item) {
            TextView name = (TextView) findViewById(R.id.view_touchinterceptor_techname);
            TextView introduction = (TextView)findViewById(R.id.sub_introduction);
            name.setText(TechItemFilter.filter.getDisplayName(item.getId(),item.getName()));
            introduction.setTextColor(ThemeManager.getColor(getContext(),R.color.systemsetting_status_text));
            name.setTextColor(ThemeManager.getColor(getContext(), R.color.systemsetting_text));
            levelText.setTextColor(Color.WHITE);
            int id = item.getId();
            // Badge rules are checked in this order and the first match wins, so an id found in
            // more than one set gets the earliest label. With no match the badge becomes
            // INVISIBLE, which keeps its space in the layout.
            if (TechIdSets.level2Ids.contains(id)) {
                levelText.setText("Level2");
                levelText.setVisibility(View.VISIBLE);
            } else if (TechIdSets.radioIds.contains(id)) {
                levelText.setText("电波");
                levelText.setVisibility(View.VISIBLE);
            } else if (TechIdSets.cloudParamIds.contains(id)) {
                levelText.setText("云参数");
                levelText.setVisibility(View.VISIBLE);
            } else if (id == 7140) {
                levelText.setText("短线宝");
                levelText.setVisibility(View.VISIBLE);
            } else if (id == 1001) {
                levelText.setText("财富先锋");
                levelText.setVisibility(View.VISIBLE);
            } else if (TechIdSets.aiIds.contains(id)){
                levelText.setText("AI指标");
                levelText.setVisibility(View.VISIBLE);
            } else if ((id == 7144)) {
                levelText.setText("主力密码");
                levelText.setVisibility(View.VISIBLE);
            } else {
                levelText.setVisibility(View.INVISIBLE);
            }
            // Positions 0, 1 and 2 (and any lower value) never show delete, whatever the id; from
            // position 3 on, only ids in hiddenDeleteIds hide it. Example: position 5 with an id
            // outside hiddenDeleteIds shows the icon, with a delete description built from the
            // item name.
            if (TechIdSets.hiddenDeleteIds.contains(id) || position <= 2) {
                deleteIcon.setVisibility(View.INVISIBLE);
            } else {
                deleteIcon.setVisibility(View.VISIBLE);
                HexinUtils.setEnglishContentDescription(getContext().getString(R.string.delete_tech), item.getName(), deleteIcon);
            }
            // Special-info ids and settingInfoIds both get the info drawable, but only the
            // settingInfoIds branch rewrites the content description, so a special-info row keeps
            // whatever description the view last had.
            if (TechItemFilter.filter.isSpecialInfo(id)) {
                settingIcon.setVisibility(View.VISIBLE);
                settingIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.setting_icon_info));
            } else if (TechIdSets.settingInfoIds.contains(id)) {
                settingIcon.setVisibility(View.VISIBLE);
                settingIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.setting_icon_info));
                settingIcon.setContentDescription(item.getName() + getContext().getString(R.string.tech_caption));
            } else {
                settingIcon.setVisibility(View.VISIBLE);
                // The background is reset on every call because onFinishInflate sets it only once
                // and the info branches replace it on reused rows.
                settingIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.setting_icon_setting));
                HexinUtils.setEnglishContentDescription(getContext().getString(R.string.setting_set), item.getName(), settingIcon);
            }
            HexinUtils.setEnglishContentDescription("", item.getName(), name);
            // Only this id shows the introduction text. All others use GONE, so the line takes no
            // space, unlike the badge, which stays INVISIBLE.
            if (7133 == id) {
                introduction.setVisibility(VISIBLE);
                introduction.setText(R.string.zlmm_introduction);
            } else {
                introduction.setVisibility(GONE);
            }
        }
    }
}
