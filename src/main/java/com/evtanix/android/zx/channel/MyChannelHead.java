/*
 * View holder for the "my channels" header row: it finds the name, tips and edit text views and
 * gives each one its theme colour. The adapter's bindHeader then sets the name text and the edit
 * label, and wires the edit toggle.
 */
package com.evtanix.android.zx.channel;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

public class MyChannelHead extends RecyclerView.ViewHolder {

    TextView nameView;
    TextView tipsView;
    TextView editView;

    public MyChannelHead(View itemView) {
        super(itemView);

        nameView = itemView.findViewById(R.id.name);
        tipsView = itemView.findViewById(R.id.tips);

        int normalTextColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.gray_323232);
        int tipsTextColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.gray_999999);
        nameView.setTextColor(normalTextColor);
        tipsView.setTextColor(tipsTextColor);

        // The edit label is drawn in the highlight red, the same red used for the selected
        // channel.
        editView = itemView.findViewById(R.id.edit);
        int textColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.red_E93030);
        editView.setTextColor(textColor);
    }
}
