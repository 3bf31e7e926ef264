/*
 * View holder for one channel in the "other channels" grid. It themes the title colour and
 * background, and prepares the badge view with its themed background. bindOtherItem later sets the
 * title, highlight colour, click handling and badge visibility on each bind.
 */
package com.evtanix.android.zx.channel;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

public class OtherChannelItem extends RecyclerView.ViewHolder {

    TextView titleView;
    TextView newTagView;

    public OtherChannelItem(View itemView) {
        super(itemView);

        // Shares the channel item background with MyChannelItem, so channels look the same in both
        // grids.
        titleView = (TextView) itemView.findViewById(R.id.text_item);

        int textColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.gray_323232);
        titleView.setTextColor(textColor);
        titleView.setBackgroundResource(
                ThemeManager.getDrawableRes(HexinApplication.getInstance(), R.drawable.channel_item_bg)
        );

        newTagView = itemView.findViewById(R.id.text_item_new);
        // INVISIBLE keeps the badge's space in the layout, unlike the GONE start in MyChannelItem.
        // bindOtherItem then shows or hides it on every bind.
        newTagView.setVisibility(View.INVISIBLE);
        newTagView.setBackgroundResource(
                ThemeManager.getDrawableRes(HexinApplication.getInstance(), R.drawable.channel_tag_bg)
        );
    }
}
