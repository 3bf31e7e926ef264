/*
 * Shows one sector row with a name, a change rate and a leader name. Its child views are found in
 * onFinishInflate, so setData and initTheme work only on an item inflated from XML. The data
 * arrives as a BanKuaiData value whose six fields are set by its constructor.
 */
package com.evtanix.android.component.hangqing.gangmeigu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ThemeUtils;

/**
 * 港美股模块板块 item
 */

public class GangMeiGuBanKuaiItem extends LinearLayout {

    private DigitalTextView nameView;
    private DigitalTextView changeView;
    private DigitalTextView leaderView;

    public GangMeiGuBanKuaiItem(Context context) {
        super(context);
    }

    public GangMeiGuBanKuaiItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GangMeiGuBanKuaiItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameView = findViewById(R.id.bankuai_name);
        changeView = findViewById(R.id.bankuai_zf);
        leaderView = findViewById(R.id.bankuai_lzg);
    }

    /**
     * Name and leader take theme colors. The change text takes the color code carried in the data,
     * converted by HexinUtils, so its color follows the data rather than the theme.
     */
    public void setData(BanKuaiData data) {
        nameView.setText(data.getName());
        nameView.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));

        leaderView.setText(data.getLeaderName());
        leaderView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gznhg_agree_text));

        changeView.setText(data.getChangeRate());
        changeView.setTextColor(HexinUtils.getTransformedColor(data.getChangeColor(), getContext()));
    }

    /**
     * Recolors only the name and the leader, and it gives the name a different theme color than
     * setData does. Calling initTheme after setData therefore changes the name color, while the
     * change text keeps its data color.
     */
    public void initTheme() {
        nameView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gznhg_tips));
        leaderView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gznhg_agree_text));
    }

    /**
     * Values are set in the constructor and read through getters; code and price travel with the
     * data, but setData shows neither.
     */
    static class BanKuaiData {
        String code;
        String name;
        String changeRate;
        String price;
        String leaderName;
        int changeColor;

        BanKuaiData(String code, String name, String changeRate, String price, String leaderName, int changeColor) {
            this.code = code;
            this.name = name;
            this.changeRate = changeRate;
            this.price = price;
            this.leaderName = leaderName;
            this.changeColor = changeColor;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getChangeRate() {
            return changeRate;
        }

        public String getPrice() {
            return price;
        }

        public String getLeaderName() {
            return leaderName;
        }

        public int getChangeColor() {
            return changeColor;
        }
    }
}
