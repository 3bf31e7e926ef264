/*
 * View holder for the "other channels" header row. It finds the title and tips text views and
 * gives each one its theme colour once, at creation. The adapter does nothing further with this
 * header when binding.
 */
package com.evtanix.android.zx.channel;

import android.view.View;
import android.widget.TextView;

import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;

public class OtherChannelHead extends RecyclerView.ViewHolder {

    TextView titleView;
    TextView tipsView;

    public OtherChannelHead(View view) {
        super(view);

        titleView = view.findViewById(R.id.title);
        // The header title shares the dark gray of the user channel titles, while the tips line
        // uses the lighter gray.
        int headerTextColor = ThemeManager.getColor(HexinApplication.getInstance(), com.evtanix.plat.monitrade.R.color.gray_323232);
        titleView.setTextColor(headerTextColor);

        tipsView = view.findViewById(com.evtanix.plat.monitrade.R.id.tips);
        int tipsTextColor = ThemeManager.getColor(HexinApplication.getInstance(), com.evtanix.plat.monitrade.R.color.gray_999999);
        tipsView.setTextColor(tipsTextColor);
    }
}
