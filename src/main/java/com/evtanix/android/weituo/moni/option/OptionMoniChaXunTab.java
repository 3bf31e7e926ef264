/*
 * Provides the query tab of simulated option trading by reusing the futures query screen. It
 * relabels and renumbers its four menu entries and maps each frame id to a statistics name. Every
 * menu tap is recorded, and the history-entrust entry is answered with an "unsupported" message
 * instead of being opened.
 */
package com.evtanix.android.weituo.moni.option;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.view.ListMenuItem;
import com.evtanix.android.weituo.moni.futures.FuturesMoniChaXun;
import com.evtanix.plat.monitrade.R;

import unnamed.OptionMessager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.TitleStruct;

/**
 * 模拟期权查询界面
 */
public class OptionMoniChaXunTab extends FuturesMoniChaXun {

    public OptionMoniChaXunTab(Context context) {
        super(context);
    }

    public OptionMoniChaXunTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionMoniChaXunTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs after the base setup so that the entries it creates get new labels and frame ids; 99999
     * marks the history-entrust entry, which onClick intercepts.
     */
    @Override
    public void initMenuItems() {
        super.initMenuItems();
        dailyTradeItem.setValue(R.string.wt_menu_curday_cj, 11908);
        dailyEntrustItem.setValue(R.string.wt_menu_curday_weituo, 11909);
        historyTradeItem.setValue(R.string.wt_menu_history, 11910);
        historyEntrustItem.setValue(R.string.wt_menu_history_wt, 99999);
    }

    /**
     * Turns a frame id from initMenuItems into the name used for click statistics; any other id
     * yields null.
     */
    @Override
    public String getFrameName(int frameId) {
        String name = null;
        switch (frameId) {
            case 11908:
                name = "drcj";
                break;
            case 11909:
                name = "drwt";
                break;
            case 11910:
                name = "lscj";
                break;
            case 99999:
                name = "lswt";
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * Views that are not ListMenuItem are ignored entirely, and they never reach the base handler.
     * Each menu tap is recorded first; only entries other than 99999 are passed on to the base
     * class to open.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof ListMenuItem) {
            int id = ((ListMenuItem) v).getFrameId();
            StatisticsUtil.sendClickEvent(getFrameName(id), new StatParam(String.valueOf(id)), true);

            if (id == 99999) {
                OptionMessager.messager.showMessage(getContext().getString(R.string.option_unsupport_wt));
            } else {
                super.onClick(v);
            }
        }
    }

    /**
     * Returning null means this tab supplies no title structure of its own.
     */
    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    /**
     * Always returns the same statistics page id, whatever argument is passed.
     */
    @Override
    public String onComponentCreateCbasId(String s) {
        return "monijiaoyi_qq_chaxun";
    }
}
