/*
 * Fetches public disclosure data for three tabs on a worker thread, parses each tab's JSON object
 * into a list of DisclosureData sorted by fund flow, and hands the lists to the UI thread, where
 * they replace the old ones and the view is refreshed. The selected tab, set by onTabChanged,
 * picks which list getSelectedList returns and which tab key goes into click statistics and web
 * page URLs. The response date is kept and compared with the trade state's time to decide whether
 * the disclosure update view shows. That check stays false until tradeStateModel has been set.
 */
package com.evtanix.android.component.hangqing.hushen;

import com.evtanix.plat.monitrade.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONObject;

import unnamed.ComponentKeys;
import unnamed.DataListener;
import unnamed.TabChangeListener;
import unnamed.DateUtils;
import unnamed.HttpClient2;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Logger2;
import unnamed.ResourceManager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.AppContextHolder;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;
import unnamed.ThreadPool;
import unnamed.TimeStateSource;
import unnamed.UiThreadHelper;
import unnamed.UrlUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PublicDisclosurePresenter implements DataListener, TabChangeListener {
    /**
     * Target of all view calls; it also supplies the Context for the empty-state text and the key
     * from which the market type is read for statistics and the update check.
     */
    private final PublicDisclosureComponent view;

    /**
     * The three tab lists start empty and are only replaced as whole lists by the static setters,
     * which requestDisclosureData calls on the UI thread; getSelectedList hands out these same
     * list objects.
     */
    private List<DisclosureData> hotMoneyList;
    private List<DisclosureData> deathSquadsList;
    private List<DisclosureData> institutionList;
    /**
     * Starts as HOT_MONEY; its ordinal indexes tabKeys, so the enum order and the tabKeys order
     * must stay aligned.
     */
    private SelectType selectType;
    /**
     * Date string from the last successful response, empty until then; isUpdateNeeded parses it as
     * yyyy-MM-dd and openMorePage puts it into the more page URL.
     */
    private String date;
    /**
     * May be null until setTradeStateModel is called; isUpdateNeeded checks for null before
     * reading it, and isSameDay relies on that check having passed.
     */
    public TimeStateSource.TimeState tradeStateModel;

    public enum SelectType {
        HOT_MONEY,
        DEATH_SQUADS,
        INSTITUTION
    }

    /**
     * Immutable row for one disclosed stock: fundFlow is taken from the response's amount field
     * and priceChange from its change field.
     */
    public static final class DisclosureData {
        private final HotBlockPresenter.BaseBlockData stockInfo;
        private final double priceChange;
        private final double fundFlow;

        public final HotBlockPresenter.BaseBlockData getStockInfo() {
            return this.stockInfo;
        }

        public final double getPriceChange() {
            return this.priceChange;
        }

        public final double getFundFlow() {
            return this.fundFlow;
        }

        public DisclosureData(HotBlockPresenter.BaseBlockData stockInfo, double priceChange, double fundFlow) {
            super();
            this.stockInfo = stockInfo;
            this.priceChange = priceChange;
            this.fundFlow = fundFlow;
        }

        @Override
        public String toString() {
            return "DisclosureData(stockInfo=" + this.stockInfo + ", priceChange=" + this.priceChange + ", fundFlow=" + this.fundFlow + ")";
        }

        @Override
        public int hashCode() {
            // Combines the stock info hash with each double folded from 64 to 32 bits by xoring
            // its high and low halves, using the same fields as equals so equal objects hash
            // equal.
            HotBlockPresenter.BaseBlockData info = this.stockInfo;
            int result = (info != null ? info.hashCode() : 0) * 31;
            long priceChangeBits = Double.doubleToLongBits(this.priceChange);
            long fundFlowBits = Double.doubleToLongBits(this.fundFlow);
            return (result + (int) (priceChangeBits ^ priceChangeBits >>> 32)) * 31 + (int) (fundFlowBits ^ fundFlowBits >>> 32);
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof DisclosureData) {
                    DisclosureData other = (DisclosureData)o;
                    // Double.compare rather than == makes NaN equal to NaN and 0.0 unequal to
                    // -0.0, which matches the bit-based hashCode.
                    if (Intrinsics.areEqual(this.stockInfo, other.stockInfo) && Double.compare(this.priceChange, other.priceChange) == 0 && Double.compare(this.fundFlow, other.fundFlow) == 0) {
                        return true;
                    }

                    return false;
                }

                return false;
            }

            return true;
        }
    }

    public final String getDate() {
        return this.date;
    }

    public final void setDate(String value) {
        // The Kotlin null check throws on a null argument, so date is never null.
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.date = value;
    }

    public final void setTradeStateModel(TimeStateSource.TimeState value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.tradeStateModel = value;
    }

    @Override
    public void onTabChanged(int index) {
        // Indexes 0, 1 and 2 map to the enum in declaration order; any other index keeps the
        // previous selection, yet the view is still refreshed and a click is still reported for
        // that selection.
        switch (index) {
            case 0:
                this.selectType = PublicDisclosurePresenter.SelectType.HOT_MONEY;
                break;
            case 1:
                this.selectType = PublicDisclosurePresenter.SelectType.DEATH_SQUADS;
                break;
            case 2:
                this.selectType = PublicDisclosurePresenter.SelectType.INSTITUTION;
                break;
            default:
                break;
        }

        // An empty list for the chosen tab shows the today_no_data text in place of the list.
        if (this.getSelectedList().isEmpty()) {
            PublicDisclosureComponent component = this.view;
            String emptyText = this.view.getContext().getString(R.string.today_no_data);
            Intrinsics.checkNotNullExpressionValue(emptyText, "view.context.getString(R.string.today_no_data)");
            component.showEmptyView(emptyText);
        } else {
            this.view.refreshRecyclerView();
        }

        // The key joins the prefix, market type and tab key with dots, for example lhb.2.gsd for
        // market type 2 on DEATH_SQUADS; a null market type is written as null by string
        // concatenation.
        StatisticsUtil.reportClick(statKeyPrefix + "." + ComponentKeys.getMarketType(this.view.getKey()) + "." + tabKeys[selectType.ordinal()], true);
    }

    /**
     * Returns the live list for the selected tab, not a copy; the default branch only guards
     * against an enum constant that has no case.
     */
    public final List<DisclosureData> getSelectedList() {
        List selected;
        switch (selectType) {
            case HOT_MONEY:
                selected = hotMoneyList;
                break;
            case DEATH_SQUADS:
                selected = deathSquadsList;
                break;
            case INSTITUTION:
                selected = institutionList;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return selected;
    }

    public final void requestDisclosureData() {
        ThreadPool.execute(new Runnable() {
            @Override
            public final void run() {
                String url = ResourceManager.getInstance().getUrl(R.string.disclosure_data_url);
                JSONObject responseJson = HttpClient2.getInstance().setUrl(url).setContext(AppContextHolder.getContext()).requestJsonObject();
                // A null response or a failed status ends the task without touching the lists or
                // the view, so the previous data stays on screen.
                if (responseJson != null && PublicDisclosurePresenter.this.isResponseOk(responseJson)) {
                    PublicDisclosurePresenter presenter = PublicDisclosurePresenter.this;
                    // The date is stored here on the worker thread before the list object is
                    // checked, so it changes even when no lists follow.
                    String responseDate = responseJson.optString("date");
                    Intrinsics.checkNotNullExpressionValue(responseDate, "responseJson.optString(\"date\")");
                    presenter.setDate(responseDate);
                    JSONObject jsonObject = responseJson.optJSONObject("list");
                    if (jsonObject != null) {
                        // Each tab reads its own sub-object, keyed by its tab key, and all parsing
                        // happens off the UI thread.
                        final List institutions = PublicDisclosurePresenter.this.parseDisclosureList(getTabKeys()[SelectType.INSTITUTION.ordinal()], jsonObject);
                        final List hotMoney = PublicDisclosurePresenter.this.parseDisclosureList(getTabKeys()[SelectType.HOT_MONEY.ordinal()], jsonObject);
                        final List deathSquads = PublicDisclosurePresenter.this.parseDisclosureList(getTabKeys()[SelectType.DEATH_SQUADS.ordinal()], jsonObject);
                        // Only the list swap and the refresh run on the UI thread, so the view
                        // sees all three new lists together.
                        UiThreadHelper.post(new Runnable() {
                            @Override
                            public final void run() {
                                PublicDisclosurePresenter.setInstitutionList(PublicDisclosurePresenter.this, institutions);
                                PublicDisclosurePresenter.setHotMoneyList(PublicDisclosurePresenter.this, hotMoney);
                                PublicDisclosurePresenter.setDeathSquadsList(PublicDisclosurePresenter.this, deathSquads);
                                PublicDisclosurePresenter.this.refreshView();
                            }
                        });
                    }
                }
            }
        });
    }

    private final boolean isResponseOk(JSONObject responseJson) {
        // Both conditions must hold: a missing status_code defaults to -1 and fails, and
        // status_msg must be exactly ok, case included.
        int code = responseJson.optInt("status_code", -1);
        String msg = responseJson.optString("status_msg");
        return code == 0 && Intrinsics.areEqual((Object) msg, (Object) "ok");
    }

    // Entries flagged with is_three are skipped; the result is sorted by fund flow, largest first.
    private final List<DisclosureData> parseDisclosureList(String key, JSONObject jsonObject) {
        List list = (List)(new ArrayList());
        // A missing or non-object tab entry yields an empty list.
        JSONObject tabJson = jsonObject.optJSONObject(key);
        if (tabJson != null) {
            Iterator keys = tabJson.keys();
            Intrinsics.checkNotNullExpressionValue(keys, "jsonObject.keys()");
            Iterator iterator = keys;

            while(iterator.hasNext()) {
                // Entries arrive in the JSON object's key order; only the sort below fixes the
                // final order.
                String stockKey = (String)iterator.next();
                JSONObject stockInfoJson = tabJson.optJSONObject(stockKey);
                if (stockInfoJson != null) {
                    String value = stockInfoJson.optString("amount");
                    Intrinsics.checkNotNullExpressionValue(value, "stockInfoJson.optString(\"amount\")");
                    Double amount = StringsKt.toDoubleOrNull(value);
                    value = stockInfoJson.optString("change");
                    Intrinsics.checkNotNullExpressionValue(value, "stockInfoJson.optString(\"change\")");
                    Double change = StringsKt.toDoubleOrNull(value);
                    value = stockInfoJson.optString("stock_name");
                    if (amount != null && change != null) {
                        Intrinsics.checkNotNullExpressionValue(value, "stockName");
                        if ((((CharSequence)value).length() > 0 ? 1 : 0) != 0) {
                            // is_three defaults to 1, so an entry without the field is skipped
                            // too; only an explicit 0 is kept.
                            int isThree = stockInfoJson.optInt("is_three", 1);
                            if (isThree == 0) {
                                String stockCode = stockInfoJson.optString("stock_code");
                                Intrinsics.checkNotNullExpressionValue(stockCode, "stockInfoJson.optString(\"stock_code\")");
                                HotBlockPresenter.BaseBlockData stockInfo = new HotBlockPresenter.BaseBlockData(stockCode, value, "");
                                list.add(new DisclosureData(stockInfo, (double)change, (double)amount));
                            }
                        }
                    }
                }
            }

            // Sorting runs only for two or more entries; for example amounts 5, 12.5 and -3 come
            // out as 12.5, 5, -3.
            if ((!((Collection)list).isEmpty() ? 1 : 0) != 0 && list.size() > 1) {
                CollectionsKt.sortWith(list, (Comparator)(new FundFlowComparator()));
            }
        }

        return list;
    }

    /**
     * Called after new data arrives: it first sets the update view from the new date, then shows
     * the empty text or refreshes the list for the current tab.
     */
    private final void refreshView() {
        updateDisclosureUpdateView();
        if (getSelectedList().isEmpty()) {
            PublicDisclosureComponent component = this.view;
            String emptyText = this.view.getContext().getString(R.string.today_no_data);
            Intrinsics.checkNotNullExpressionValue(emptyText, "view.context.getString(R.string.today_no_data)");
            component.showEmptyView(emptyText);
        } else {
            this.view.refreshRecyclerView();
        }

    }

    public final void updateDisclosureUpdateView() {
        if (this.isUpdateNeeded(this.date)) {
            this.view.showDisclosureUpdateView();
        } else {
            this.view.hideDisclosureUpdateView();
        }

    }

    /**
     * True only when the trade state is present with state 6, the market type is absent or not 1,
     * and the response date falls on the same day as the trade state's time.
     */
    private final boolean isUpdateNeeded(String date) {
        if (this.tradeStateModel != null && this.tradeStateModel.getState() == 6) {
            Integer marketType = ComponentKeys.getMarketType(this.view.getKey());
            if ((marketType == null || marketType != 1) && this.isSameDay(this.parseDateMillis(date))) {
                return true;
            }
        }

        return false;
    }

    private final long parseDateMillis(String date) {
        // Uses the default locale; a parse failure, including the initial empty date, is logged
        // and gives -1.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        long millis;
        try {
            Date parsed = format.parse(date);
            Intrinsics.checkNotNullExpressionValue(parsed, "sdf.parse(string)");
            millis = parsed.getTime();
        } catch (Exception e) {
            Logger2.logException(e);
            millis = -1L;
        }

        return millis;
    }

    private final boolean isSameDay(long timeMillis) {
        boolean sameDay = false;
        // Only positive millis are compared, so the -1 failure value from parseDateMillis always
        // counts as a different day.
        if (timeMillis > 0L) {
            Date day = new Date(timeMillis);
            long tradeTime = this.tradeStateModel.getTime();
            // A match is decided by DateUtils.compareDay returning 0 for the parsed date and the
            // trade state's time.
            if (DateUtils.compareDay(day, new Date(tradeTime)) == 0) {
                sameDay = true;
            }
        }

        return sameDay;
    }

    public final void openStockPage(DisclosureData disclosureData, int index) {
        Intrinsics.checkNotNullParameter(disclosureData, "disclosureData");
        StatParam statParam = new StatParam(String.valueOf(2804));
        statParam.setSeatName(emptySeatName);
        // The position is reported 1-based after the tab key, so index 0 is sent as .1; the page
        // URL template then takes the stock code as its only format argument.
        StatisticsUtil.reportClickWithParam(statKeyPrefix + "." + ComponentKeys.getMarketType(this.view.getKey()) + "." + tabKeys[selectType.ordinal()] + "." + (index + 1), statParam);
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String url = ResourceManager.getInstance().getUrl(R.string.disclosure_single_stock_web_page);
        Intrinsics.checkNotNullExpressionValue(url, "UnifyUrlManager.getInsta…re_single_stock_web_page)");
        Object[] args = new Object[]{disclosureData.getStockInfo().getCode()};
        url = String.format(url, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(url, "java.lang.String.format(format, *args)");
        UrlUtils.openWebPage(url, "", 2804);
    }

    public final void openMorePage() {
        StatParam statParam = new StatParam(String.valueOf(2804));
        statParam.setSeatName(emptySeatName);
        String tabKey = tabKeys[selectType.ordinal()];
        StatisticsUtil.reportClickWithParam(statKeyPrefix + "." + ComponentKeys.getMarketType(this.view.getKey()) + "." + tabKey + ".more", statParam);
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String url = ResourceManager.getInstance().getUrl(R.string.disclosure_more_web_page);
        Intrinsics.checkNotNullExpressionValue(url, "UnifyUrlManager.getInsta…disclosure_more_web_page)");
        // The more page template is filled in order with the response date, the tab key and the
        // tab's ordinal, so its format specifiers must accept these three in that sequence; before
        // any response the date is empty.
        Object[] args = new Object[]{date, tabKey, selectType.ordinal()};
        url = String.format(url, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(url, "java.lang.String.format(format, *args)");
        UrlUtils.openWebPage(url, "", 2804);
    }

    /**
     * Starts on the hot money tab with empty lists and an empty date, so the view shows no data
     * and the update check fails until a response arrives.
     */
    public PublicDisclosurePresenter(PublicDisclosureComponent view) {
        super();
        this.view = view;
        this.hotMoneyList = (List)(new ArrayList());
        this.deathSquadsList = (List)(new ArrayList());
        this.institutionList = (List)(new ArrayList());
        this.selectType = SelectType.HOT_MONEY;
        this.date = "";
    }


    /**
     * Static forwarder that runs the private parser for the given presenter.
     */
    public static final List parseDisclosureListOf(PublicDisclosurePresenter presenter, String key, JSONObject jsonObject) {
        return presenter.parseDisclosureList(key, jsonObject);
    }

    public static final void refreshViewOf(PublicDisclosurePresenter presenter) {
        presenter.refreshView();
    }

    /**
     * The static setters let the UI-thread Runnable in requestDisclosureData replace a whole tab
     * list.
     */
    public static final void setInstitutionList(PublicDisclosurePresenter presenter, List list) {
        presenter.institutionList = list;
    }

    public static final boolean isResponseOkOf(PublicDisclosurePresenter presenter, JSONObject responseJson) {
        return presenter.isResponseOk(responseJson);
    }

    public static final void setHotMoneyList(PublicDisclosurePresenter presenter, List list) {
        presenter.hotMoneyList = list;
    }

    public static final void setDeathSquadsList(PublicDisclosurePresenter presenter, List list) {
        presenter.deathSquadsList = list;
    }

    /**
     * Returns the shared array itself, so a caller writing into it changes the keys used for
     * parsing and statistics.
     */
    public static final String[] getTabKeys() {
        return tabKeys;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        statKeyPrefix = "lhb";
        emptySeatName = "seat_null";
        Companion = new Companion((DefaultConstructorMarker)null);
        statKeyPrefix = "lhb";
        // The order follows the SelectType ordinals HOT_MONEY, DEATH_SQUADS, INSTITUTION; each
        // entry is both the JSON key for that tab in the response and the tab segment of statistic
        // keys.
        String[] keys = new String[]{"yxyz", "gsd", "jg"};
        tabKeys = keys;
        emptySeatName = "seat_null";
    }

    public static final Companion Companion;
    private static String statKeyPrefix;
    // indexed by SelectType ordinal
    private static final String[] tabKeys;
    private static String emptySeatName;
}
