/*
 * Builds the view in setEntity from a FirstpageNodeModel.Entity. The head gets the title and a
 * link that reports a click and opens entity.url. The list is cleared and refilled with one
 * clickable TextView per item, each reporting its own statistics key and opening its item's url.
 * notifyThemeChanged then colours the head and every line, so it also recolours the current lines
 * when the theme changes. head and newsList are found in onFinishInflate, so setEntity needs an
 * inflated layout.
 */
package com.evtanix.android.component.firstpage.moni.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.AbsFirstpageNode;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.FirstpageEntityNode;
import unnamed.FirstpageNodeModel;
import unnamed.NodeDataCallback;
import unnamed.NodeEntity;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.UrlUtils;

/** The "discover news" node (module key 207): a head with a link to more, then one line per news item. */
public class MoniFindNewsNode extends AbsFirstpageNode implements FirstpageEntityNode {
    private FirstPageMoniNodeHeadView head;
    private LinearLayout newsList;

    public MoniFindNewsNode(Context context) {
        super(context);
    }

    public MoniFindNewsNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        head = findViewById(R.id.head);
        newsList = findViewById(R.id.ll_moni_find_news_list);
    }

    @Override
    public void setEntity(final FirstpageNodeModel.Entity entity) {
        head.setData(entity.title, entity.url, v -> {
            StatisticsUtil.reportClick(entity.statKey + ".more", true);
            UrlUtils.openUrl(entity.url, "", 2804, false);
        });
        // Clears old lines, so calling setEntity again rebuilds the list instead of adding to it.
        newsList.removeAllViews();
        List<FirstpageNodeModel.Item> items = entity.items;
        // With no items the list stays empty and the method returns before notifyThemeChanged.
        if (items == null) {
            return;
        }
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_12);
        for (final FirstpageNodeModel.Item item : items) {
            TextView line = new TextView(getContext());
            line.setText(item.title);
            // Vertical padding is half the horizontal padding.
            line.setPadding(padding, padding / 2, padding, padding / 2);
            line.setOnClickListener(v -> {
                StatisticsUtil.reportClick("shouye_news." + item.statKey, false);
                UrlUtils.openUrl(item.url, item.title, 2804, false);
            });
            newsList.addView(line);
        }
        // Runs after the lines exist, because notifyThemeChanged colours only the children that
        // are there at the time.
        notifyThemeChanged();
    }

    @Override
    public void notifyThemeChanged() {
        head.changeTheme();
        int color = ThemeUtils.getColor(getContext(), R.color.first_page_secondary_text_color);
        // The cast holds as long as setEntity is the only thing that adds children, since it adds
        // only TextViews.
        for (int i = 0; i < newsList.getChildCount(); i++) {
            ((TextView) newsList.getChildAt(i)).setTextColor(color);
        }
    }

    /**
     * Empty: this node gets its content through setEntity, not through the load callbacks.
     */
    @Override
    protected void onDataArrived(Object data) {
    }

    @Override
    protected void onLoadContent(NodeEntity entity, NodeDataCallback callback) {
    }

    @Override
    protected void onPrepareContent(NodeEntity entity, NodeDataCallback callback) {
    }
}
