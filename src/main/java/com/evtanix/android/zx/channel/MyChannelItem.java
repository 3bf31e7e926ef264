/*
 * View holder for one channel in the "my channels" grid. It themes the title background and
 * colour, the remove icon and the badge background. The badge view starts out GONE. bindMyItem
 * later decides the visibility of the badge and of the remove icon for each bind.
 */
package com.evtanix.android.zx.channel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

public class MyChannelItem extends RecyclerView.ViewHolder {
    TextView titleView;
    ImageView closeView;

    TextView newTagView;

    public MyChannelItem(View itemView) {
        super(itemView);

        // The title view also gets the themed item background, so the whole channel chip is styled
        // here.
        titleView = (TextView) itemView.findViewById(R.id.text_item);
        titleView.setBackgroundResource(
                ThemeManager.getDrawableRes(HexinApplication.getInstance(), R.drawable.channel_item_bg)
                );
        int textColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.gray_323232);
        titleView.setTextColor(textColor);

        closeView = itemView.findViewById(R.id.close_item);
        closeView.setImageResource(
                ThemeManager.getDrawableRes(HexinApplication.getInstance(), R.drawable.channel_circle_edit)
        );

        newTagView = itemView.findViewById(R.id.text_item_new);
        // The badge stays hidden until bindMyItem finds a non-empty badge outside edit mode.
        newTagView.setVisibility(View.GONE);
        newTagView.setBackgroundResource(
                ThemeManager.getDrawableRes(HexinApplication.getInstance(), R.drawable.channel_tag_bg)
        );
    }
}
