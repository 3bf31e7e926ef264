/*
 * A scrolling page that lists every futures group as a title followed by a grid of its items.
 * After inflation it finds the content container, takes the groups from FuturesCtrlIdUtil and
 * builds the views. setmData swaps in a new non-empty list and rebuilds. initTheme passes the
 * theme refresh on to each title and grid.
 */
package com.evtanix.android.component.hangqing.qihuo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;

import unnamed.FuturesGroup;
import unnamed.FuturesCtrlIdUtil;

/**
 * @desc 全部期货页面
 */

public class QiHuoAllFuturesPage extends ScrollView {
    private LinearLayout container;
    private ArrayList<FuturesGroup> groups;

    public QiHuoAllFuturesPage(Context context) {
        super(context);
    }

    public QiHuoAllFuturesPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QiHuoAllFuturesPage(Context context,
            AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        inits();
    }

    public void inits() {
        // content_container must be in the inflated layout; updateView and initTheme both use it.
        container = (LinearLayout) findViewById(R.id.content_container);
        groups = FuturesCtrlIdUtil.getFuturesGroups();
        updateView();
    }

    public void initTheme() {
        for (int i = 0; i < container.getChildCount(); i++) {
            View inner = container.getChildAt(i);
            if (inner instanceof QihuoAllFuturesGroupTitle) {
                ((QihuoAllFuturesGroupTitle) inner).initTheme();
            }
            else if (inner instanceof QiHuoAllFuturesChildView) {
                ((QiHuoAllFuturesChildView) inner).initTheme();
            }
        }
    }

    public void updateView() {
        // A null or empty group list leaves the current views in place.
        if (groups == null || groups.size() == 0) {
            return;
        }
        // Old titles and grids are cleared first so a rebuild does not duplicate them.
        container.removeAllViews();
        for (int i = 0; i < groups.size(); i++) {
            QihuoAllFuturesGroupTitle groupTitle = (QihuoAllFuturesGroupTitle) LayoutInflater
                    .from(
                            getContext())
                    .inflate(R.layout.qihuo_group_title, null);
            groupTitle.setmData(groups.get(i).getGroupInfo());
            // Every title after the first gets a top margin to separate it from the previous grid.
            if (i > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = getResources()
                        .getDimensionPixelSize(R.dimen.qihuo_allfutrue_group_title_margin_top);
                container.addView(groupTitle, params);
            }
            else {
                container.addView(groupTitle);
            }

            QiHuoAllFuturesChildView childView = new QiHuoAllFuturesChildView(getContext());
            childView.setPadding(0, 0, 0,
                    getResources().getDimensionPixelSize(R.dimen.qihuo_allfutrue_child_margin_bottom));
            // The full children list is passed on; the grid itself drops the first entry.
            childView.setmDatas(groups.get(i).getChildren());
            childView.setGroupInfo(groups.get(i).getGroupInfo());
            container.addView(childView);
        }
    }

    public void setmData(ArrayList<FuturesGroup> datas) {
        // Null or empty input is ignored, keeping the groups already shown.
        if (datas != null && datas.size() != 0) {
            this.groups = datas;
            updateView();
        }
    }
}
