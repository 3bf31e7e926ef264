/*
 * Shows a simulated gold account's capital summary as four title/value pairs, with three menu
 * entries below. Each menu tap reports a statistic and dispatches an action to the middleware
 * under frame 11605 with its own item id. Callers push the figures in through updateAccountZCInfo
 * and updateYingkui, and the profit/loss value recolours itself by sign. The views are bound in
 * onFinishInflate, so initTheme and the update methods work only after inflation.
 */
package com.evtanix.android.weituo.moni.gold;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.AutoAdaptContentTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionRequest2;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;

public class MoniGoldCapital extends LinearLayout implements View.OnClickListener {

    private TextView quanyiTitleText;
    private TextView yingkuiTitleText;
    private TextView keyongTitleText;
    private TextView shiyonglvTitleText;

    private AutoAdaptContentTextView quanyiValueText;
    private AutoAdaptContentTextView yingkuiValueText;
    private AutoAdaptContentTextView keyongValueText;
    private AutoAdaptContentTextView shiyonglvValueText;
    private ImageView yingkuiTipsImage;

    private LinearLayout orderMenu;
    private LinearLayout cancelMenu;
    private LinearLayout queryMenu;
    private ImageView orderMenuImage;
    private ImageView cancelMenuImage;
    private ImageView queryMenuImage;
    private TextView orderMenuText;
    private TextView cancelMenuText;
    private TextView queryMenuText;

    public MoniGoldCapital(Context context) {
        super(context);
    }

    public MoniGoldCapital(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MoniGoldCapital(Context context,AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public void initView(){
        quanyiTitleText=(TextView)findViewById(R.id.quanyi_title_text);
        quanyiValueText=(AutoAdaptContentTextView) findViewById(R.id.quanyi_value_text);
        yingkuiTitleText=(TextView)findViewById(R.id.yingkui_title_text);
        yingkuiValueText=(AutoAdaptContentTextView) findViewById(R.id.yingkui_value_text);
        keyongTitleText=(TextView)findViewById(R.id.keyong_title_text);
        keyongValueText=(AutoAdaptContentTextView) findViewById(R.id.keyong_value_text);
        shiyonglvTitleText=(TextView)findViewById(R.id.shiyonglv_title_text);
        shiyonglvValueText=(AutoAdaptContentTextView) findViewById(R.id.shiyonglv_value_text);
        yingkuiTipsImage = (ImageView) findViewById(R.id.yingkui_tips);

        orderMenu=(LinearLayout)findViewById(R.id.menu_xiadan);
        orderMenuImage=(ImageView)findViewById(R.id.menu_xiadan_image);
        orderMenuText=(TextView)findViewById(R.id.menu_xiadan_text);
        cancelMenu=(LinearLayout)findViewById(R.id.menu_chedan);
        cancelMenuImage=(ImageView)findViewById(R.id.menu_chedan_image);
        cancelMenuText=(TextView)findViewById(R.id.menu_chedan_text);
        queryMenu=(LinearLayout)findViewById(R.id.menu_chaxun);
        queryMenuImage=(ImageView)findViewById(R.id.menu_chaxun_image);
        queryMenuText=(TextView)findViewById(R.id.menu_chaxun_text);

        orderMenu.setOnClickListener(this);
        cancelMenu.setOnClickListener(this);
        queryMenu.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        // Maps each menu to its item id: order to 11606, cancel to 11607, query to 11608, all
        // under frame 11605.
        switch (v.getId()){
            case R.id.menu_xiadan:
                trackAndExecute(11605,11606,"xiadan",true);
                break;
            case R.id.menu_chedan:
                trackAndExecute(11605,11607,"chedan",true);
                break;
            case R.id.menu_chaxun:
                trackAndExecute(11605,11608,"chaxun",true);
                break;
        }
    }
    /**
     * The statistic is reported only for a non-empty tag, but the action is always executed, built
     * from action type 1 and the given frame and item ids. For example, tapping cancel sends frame
     * 11605 with item 11607.
     */
    private void trackAndExecute(int frameId, int itemId, String tag, boolean isGoldAccount) {

        if (!TextUtils.isEmpty(tag)) {
            StatisticsUtil.reportClickEvent(tag, new StatParam(String.valueOf(itemId)), isGoldAccount);
        }
        MiddlewareProxy.executorAction(new ActionRequest2(1, frameId, itemId));
    }

    /**
     * Applies the theme's colours and icons to titles, values, menus and dividers. It ends by
     * recomputing the profit/loss colour, because setting the value colour above would otherwise
     * override the sign colour.
     */
    public void initTheme() {
        int dividerColor = ThemeManager.getColor(getContext(), R.color.hhb_game_footer_divider);
        int norColor = ThemeManager.getColor(getContext(), R.color.wt_account_text_color);

        int dataTxtColor = ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color);
        int bgSelector = ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_moni_account_item_seletor);
        orderMenu.setBackgroundResource(bgSelector);
        cancelMenu.setBackgroundResource(bgSelector);
        queryMenu.setBackgroundResource(bgSelector);

        quanyiTitleText.setTextColor(norColor);
        keyongTitleText.setTextColor(norColor);
        yingkuiTitleText.setTextColor(norColor);
        shiyonglvTitleText.setTextColor(norColor);

        quanyiValueText.setTextColor(dataTxtColor);
        keyongValueText.setTextColor(dataTxtColor);
        shiyonglvValueText.setTextColor(dataTxtColor);
        yingkuiValueText.setTextColor(dataTxtColor);
        // The tips icon is null-checked, unlike the other views, so the layout may leave it out.
        if (yingkuiTipsImage != null) {
            yingkuiTipsImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_icon_info));
        }

        orderMenuText.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_account_text_color));
        orderMenuImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_moni_gold_xiadan));
        cancelMenuText.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_account_text_color));
        cancelMenuImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_moni_gold_chedan));
        queryMenuText.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_account_text_color));
        queryMenuImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_moni_gold_chaxun));

        findViewById(R.id.line20).setBackgroundColor(dividerColor);
        findViewById(R.id.line21).setBackgroundColor(dividerColor);
        findViewById(R.id.line22).setBackgroundColor(dividerColor);
        findViewById(R.id.line23).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));

        updateYingkuiColor();
    }
    /**
     * Fills the three non-profit values in order: zichan into the quanyi value, fuzhai into the
     * keyong value and shizhi into the shiyonglv value. The profit/loss value is left unchanged.
     */
    public void updateAccountZCInfo(String zichan, String fuzhai, String shizhi){
        quanyiValueText.setText(zichan);
        keyongValueText.setText(fuzhai);
        shiyonglvValueText.setText(shizhi);
    }

    public void updateYingkui(String yingkui) {
        yingkuiValueText.setText(yingkui);
        updateYingkuiColor();
    }

    /**
     * Colours by the sign of the displayed text: "12.5" turns red, "-3" turns the new_blue colour,
     * and "0" keeps the normal text colour. Text that StringUtils2.isNumber rejects, such as an
     * empty value, also gets the normal colour.
     */
    private void updateYingkuiColor() {
        int styleColor = ThemeManager.getColor(getContext(), R.color.new_blue);
        int redColor = ThemeManager.getColor(getContext(), R.color.wt_dryk_red_color);// red text color
        int normalColor = ThemeManager.getColor(getContext(), R.color.common_text);
        String str = yingkuiValueText.getText().toString();
        if (StringUtils2.isNumber(str)) {
            double num = Double.parseDouble(str);
            if (num > 0) {
                yingkuiValueText.setTextColor(redColor);
            } else if (num < 0) {
                yingkuiValueText.setTextColor(styleColor);
            } else {
                yingkuiValueText.setTextColor(normalColor);
            }
        } else {
            yingkuiValueText.setTextColor(normalColor);
        }
    }
}
