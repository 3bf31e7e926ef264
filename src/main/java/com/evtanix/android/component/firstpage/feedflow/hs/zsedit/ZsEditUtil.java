/*
 * Support code for the index editor. `WrapStockInfo` tags a basic stock entry with its
 * `StockType`. `CommonZS` and `SpecialZS` are fixed catalogs of name, code and market, turned into
 * fresh lists in declaration order. `mergeStockNames` copies names between two entry lists and
 * consumes matched entries. `showZsEditPopup` hosts a `ZsEditPage` in a full-screen focusable
 * popup and hands it the caller's lists.
 */
package com.evtanix.android.component.firstpage.feedflow.hs.zsedit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

public class ZsEditUtil {

    /**
     * The type is part of an entry's identity: two entries with equal code and market but
     * different types do not match.
     */
    public static class WrapStockInfo extends EQBasicStockInfo {

        StockType type;

        public WrapStockInfo(StockType type, EQBasicStockInfo stockInfo) {
            super(stockInfo);
            this.type = type;
        }

        /**
         * Name is ignored; `TextUtils.equals` treats two null codes or markets as equal.
         */
        public boolean isSameStock(WrapStockInfo another) {
            return another != null && this.type == another.type &&
                    TextUtils.equals(this.mStockCode, another.mStockCode)
                    && TextUtils.equals(this.mMarket, another.mMarket);
        }

        /**
         * With no type given, the entry is classified against the `CommonZS` table only. Code
         * "1A0001" with market "16" becomes Common, and any pair not in the table becomes Special.
         */
        public static WrapStockInfo create(@Nullable StockType type, String name, String code, String market) {
            if (type == null) {
                type = CommonZS.isCommonStock(code, market) ? StockType.Common : StockType.Special;
            }
            return new WrapStockInfo(type, new EQBasicStockInfo(name, code, market));
        }

    }

    enum CommonZS {
        SHZS("上证指数", "1A0001", "16"),
        SZZS("深证指数", "399001", "32"),
        CYBZ("创业板指", "399006", "32"),
        HS300("沪深300", "1B0300", "16"),
        SZ50("上证50", "1B0016", "16"),
        ZZ500("中证500", "1B0905", "16"),
        ZXBZ("中小板指", "399005", "32"),
        SZ180("上证180", "1B0007", "16"),
        SZ380("上证380", "1B0009", "16"),
        CYB50("创业板50", "399673", "32");

        String name;
        String code;
        String market;

        CommonZS(String name, String code, String market) {
            this.name = name;
            this.code = code;
            this.market = market;
        }


        WrapStockInfo toWrapStockInfo() {
            return new WrapStockInfo(StockType.Common, new EQBasicStockInfo(name, code, market));
        }

        /**
         * A linear scan that needs both code and market to match; a null code or market just fails
         * every comparison.
         */
        public static boolean isCommonStock(String code, String market) {
            for (CommonZS zs : CommonZS.values()) {
                if (zs.code.equals(code) && zs.market.equals(market)) {
                    return true;
                }
            }
            return false;
        }
    }

    enum SpecialZS {
        ZXXG("最新新股指数", "883907", "48"),
        ZRZT("昨日涨停表现", "883900", "48"),
        KBXG("新股开板", "883914", "48"),
        CLSXG("创历史新高", "883911", "48"),
        LHB("龙虎榜指数", "883913", "48"),
        ZRZB("昨日炸板股", "883918", "48"),
        ZRHS("昨日换手前十", "883905", "48"),
        HYLT("行业龙头", "883917", "48"),

        QFII("QFII重仓", "883924", "48"),
        ZRRM("昨日热门100", "883910", "48"),
        ZRGZF("昨日高振幅", "883906", "48"),
        PJG("破净股", "883930", "48"),
        SBZC("社保重仓", "883922", "48"),
        SGTCJ("深股通成交前十", "883912", "48"),
        ZRLB("昨日连板", "883958", "48");

        String name;
        String code;
        String market;

        SpecialZS(String name, String code, String market) {
            this.name = name;
            this.code = code;
            this.market = market;
        }


        WrapStockInfo toWrapStockInfo() {
            return new WrapStockInfo(StockType.Special, new EQBasicStockInfo(name, code, market));
        }
    }

    /**
     * Builds a new list on every call, so callers may change it freely.
     */
    static List<ZsEditUtil.WrapStockInfo> getCommonStocks() {
        List<ZsEditUtil.WrapStockInfo> list = new ArrayList<>();
        for (CommonZS zs : CommonZS.values()) {
            list.add(zs.toWrapStockInfo());
        }
        return list;
    }

    static List<ZsEditUtil.WrapStockInfo> getSpecialStocks() {
        List<ZsEditUtil.WrapStockInfo> list = new ArrayList<>();
        for (SpecialZS zs : SpecialZS.values()) {
            list.add(zs.toWrapStockInfo());
        }
        return list;
    }

    /**
     * Walks `from` backwards and copies each entry's name onto the first matching entry in
     * `source`, then deletes that entry from `from`. Going backwards keeps the remaining indices
     * valid after `remove(j)`. Afterwards `from` holds only unmatched entries: with `from` = [A,
     * B] and `source` = [B'], B' takes B's name and `from` becomes [A].
     */
    static void mergeStockNames(List<ZsEditUtil.WrapStockInfo> source, List<ZsEditUtil.WrapStockInfo> from) {
        if (source == null || from == null) {
            return;
        }
        for (int j = from.size() - 1; j >= 0; j--) {
            for (int i = 0; i < source.size(); i++) {
                if (from.get(j).isSameStock(source.get(i))) {
                    source.get(i).mStockName = from.get(j).mStockName;
                    from.remove(j);
                    break;
                }
            }
        }
    }


    public static PopupWindow showZsEditPopup(Context context, View visibleView, List<String> selectedStocks, List<String> commonStocks, ZsEditPage.Callback callback) {
        final ZsEditPage page = (ZsEditPage) LayoutInflater.from(context).inflate(R.layout.zs_edut_page, null);
        page.setCallback(callback);
        // -1 for width and height is `MATCH_PARENT`, so the page fills the window.
        final PopupWindow popupWindow = new PopupWindow(page, -1, -1);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                page.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.anim.slide_in_top);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        page.setFocusable(true);
        page.setFocusableInTouchMode(true);
        // BACK is reported as handled while the popup is showing; other keys pass through.
        page.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return popupWindow.isShowing();
                }
                return false;
            }
        });
        // Dismissing the popup calls back into the page's `backClose`.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                page.backClose();
            }
        });

        // The lists are handed over before showing, so the page is filled when it appears.
        page.setOwnList(selectedStocks, commonStocks);
        popupWindow.showAtLocation(visibleView, Gravity.CENTER, 0, 0);
        return popupWindow;
    }

    public enum StockType {
        MyOwn, Common, Special;

        /**
         * True for the two catalog types, Common and Special; false for MyOwn.
         */
        static boolean isListType(StockType type) {
            return type == Common || type == Special;
        }
    }
}
