/*
 * Shows one stock's position-building history as two lists, one of entries still held and one of
 * entries already cleared, above a header with the entry count and total profit. parseRuntimeParam
 * supplies the stock, and its code is sent when onForeground fetches data. In local mode the fetch
 * goes through LocalBizManager and is answered in onCallBack; otherwise it goes through
 * JianCangDataRequest with a DataCallback. Both paths end in handleResponse, which parses the
 * "wqc" and "yqc" arrays into the two list views, and then in updateEmptyView. Held entries take
 * profit and rate from the account's stuff table, matched by code; cleared entries carry them in
 * the response. The two empty flags, cleared only by the parse methods, control the empty layout
 * and any refetch.
 */
package com.evtanix.android.weituo.ykfx.yingqingcang;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.common.BaseLinearComponent;
import com.evtanix.android.component.hangqing.AutoAdaptContentTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.data.AbsWTDataItem;
import com.evtanix.android.weituo.ykfx.YKStockInfo;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountData;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.ComponentContainerListener;
import unnamed.JianCangDataRequest;
import unnamed.ListUtils;
import unnamed.LocalBizManager;
import unnamed.LocalModeChecker;
import unnamed.Logger2;
import unnamed.ProfitCalculator;
import unnamed.RealtimePriceListener;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.TitleStruct;

public class JianCangHistoryPage extends BaseLinearComponent implements JianCangHistoryListView.OnListItemClickListener, ComponentContainerListener, RealtimePriceListener {

    private static final String TAG = "cleared_stocks";

    private JianCangHistoryListView chiCangListView;
    private JianCangHistoryListView qingCangListView;
    private View emptyLayout;
    private ImageView emptyIcon;
    private TextView noDataTips;
    private TextView totalValue;
    private AutoAdaptContentTextView totalYkValue;
    private LinearLayout headerLayout;
    private TextView totalTitle;
    private TextView ykTitle;
    private TextView countText;
    private View dividerLine;
    /**
     * Stock whose history is shown, set in parseRuntimeParam and null until then. It supplies the
     * request code (an empty string while null) and the title's subtitle.
     */
    private YKStockInfo stockInfo;
    /**
     * True if 持仓列表缺失
     */
    private boolean chiCangEmpty = true;
    /**
     * True if 清仓列表缺失
     */
    private boolean qingCangEmpty = true;

    public JianCangHistoryPage(Context context) {
        super(context);
    }

    public JianCangHistoryPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Looks up every child view from the inflated layout and applies fixed theme colors once. Each
     * id must exist in the layout, because the color calls that follow dereference the views. The
     * empty icon and tip color are set separately in initTheme.
     */
    private void initViews() {
        final int color = ThemeUtils.getColor(getContext(), R.color.yyb_text_name_color);
        chiCangListView = findViewById(R.id.listview_chicang_jiancang);
        chiCangListView.setOnListItemClickListener(this);
        qingCangListView = findViewById(R.id.listview_qingcang_jiancang);
        qingCangListView.setOnListItemClickListener(this);
        emptyLayout = findViewById(R.id.empty_layout);
        emptyIcon = findViewById(R.id.empty_icon);
        noDataTips = findViewById(R.id.nodata_tips);
        noDataTips.setText(getResources().getString(R.string.weituo_no_jiancang_data));
        totalValue = findViewById(R.id.total_jiancang_value);
        totalYkValue = findViewById(R.id.total_jiancang_yk_value);
        headerLayout = findViewById(R.id.jiancang_header);
        ykTitle = findViewById(R.id.yk_jiancang_title);
        totalTitle = findViewById(R.id.total_jiancang_title);
        countText = findViewById(R.id.count_text);
        dividerLine = findViewById(R.id.divider_line);
        headerLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        totalTitle.setTextColor(color);
        ykTitle.setTextColor(color);
        totalValue.setTextColor(color);
        countText.setTextColor(color);
        dividerLine.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
    }

    @Override
    public void onForeground() {
        super.onForeground();
        if (chiCangEmpty && qingCangEmpty) {
            if (LocalModeChecker.isLocalMode()) {
                // The waiting dialog opened here is closed either in onCallBack or in
                // requestPositionDetail when no request params are available.
                showWaitingDialog();
                requestPositionDetail();
            } else {
                requestQingCangData();
            }
        }
    }

    /**
     * 本地接口请求持仓详情
     */
    private void requestPositionDetail() {
        // If the local request params are null, nothing is sent and the waiting dialog is
        // dismissed, but the empty view is not refreshed.
        JSONObject reqObj = LocalBizManager.getInstance().getRequestParams();
        if (reqObj == null) {
            dismissWaitingDialog();
        } else {
            try {
                // Hong Kong codes are converted back to their numeric request form here. If put
                // fails, the error is only logged and the request is still sent.
                reqObj.put("stockcode", toRequestCode(stockInfo));
            } catch (JSONException e) {
                Logger2.printStackTrace(e);
            }
            // Passes this page as the listener, so the answer arrives in onCallBack(JSONObject).
            // The "stock_position_detail" key is the same one that onRemove drops.
            LocalBizManager.getInstance().request("stock_position_detail", reqObj, this);
        }
    }

    // 请求建仓数据
    private void requestQingCangData() {
        AccountInfo accountInfo = AccountManager4.getAccountInfo(119);
        // Without account info nothing is requested, so neither callback runs and the empty layout
        // keeps its current visibility.
        if (accountInfo != null) {
            JianCangDataRequest request = new JianCangDataRequest();
            // Both callbacks finish with updateEmptyView, so the empty layout reflects the flags
            // after a success and after a failure alike.
            request.setDataCallback(new DataCallback() {
                @Override
                public void onDataReceived(String response) {
                    JianCangHistoryPage.this.handleResponse(response);
                    updateEmptyView();
                }

                @Override
                public void onDataReceiveFail() {
                    Logger2.log(TAG, "jiancangdata onDataReceiveFail: ");
                    updateEmptyView();
                }
            });
            request.request(toRequestCode(stockInfo));
        }
    }

    // 判断已清仓和持仓列表是否都为空，若都为空则显示空布局（缺省图+提示文字）
    private void updateEmptyView() {
        // The flags only ever change from true to false, so once either list has received entries
        // the empty layout stays hidden.
        if (qingCangEmpty && chiCangEmpty) {
            emptyLayout.setVisibility(VISIBLE);
        } else {
            emptyLayout.setVisibility(GONE);
        }
    }

    // 解析已清仓股数据和持仓数据
    private void handleResponse(String response) {
        // A null or empty response changes nothing, not even the header, because everything below
        // is skipped.
        if (!TextUtils.isEmpty(response)) {
            List<YKStockInfo> chiCang = new ArrayList<>();
            List<YKStockInfo> qingCang = new ArrayList<>();
            try {
                JSONObject localNode = new JSONObject(response);
                String jiancangDataErrorCode = localNode.optString("error_code");
                // Any other error code skips parsing. Both lists stay as fresh empty lists, the
                // list views keep their old data, and the header is hidden below.
                if ("0".equals(jiancangDataErrorCode)) {
                    // If "ex_data" is missing, an empty object stands in, so both lists parse as
                    // empty.
                    JSONObject jiancangData = localNode.optJSONObject("ex_data");
                    if (jiancangData == null) {
                        jiancangData = new JSONObject();
                    }
                    // 持仓列表
                    chiCang = parseChiCangList(jiancangData.optJSONArray("wqc"));
                    // 清仓列表
                    qingCang = parseQingCangList(jiancangData.optJSONArray("yqc"));
                }
            } catch (JSONException e) {
                Logger2.printStackTrace(e);
            }
            // The header appears only when both lists have entries. For example, 2 held and 3
            // cleared entries show a count of 5. A cleared total of 120.5 plus a held total of
            // -20.5 gives 100.0, shown in red; a total of exactly zero is also red, and only a
            // negative total is blue.
            if (chiCang != null && chiCang.size() > 0 && qingCang != null && qingCang.size() > 0) {
                headerLayout.setVisibility(VISIBLE);
                int dataSize = chiCang.size() + qingCang.size();
                totalValue.setText(String.valueOf(dataSize));
                double v = ProfitCalculator.calcTotalProfit(qingCang);
                double v1 = ProfitCalculator.calcTotalProfit(chiCang);
                double totalValue = v1 + v;
                if (totalValue >= 0) {
                    totalYkValue.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
                } else {
                    totalYkValue.setTextColor(ThemeUtils.getColor(getContext(), R.color.blue_4691EE));
                }
                totalYkValue.setText(ListUtils.formatDecimal(totalValue));
            } else {
                headerLayout.setVisibility(GONE);
            }
        }
    }

    // 解析持仓列表
    private List<YKStockInfo> parseChiCangList(JSONArray jsonArray) {
        // If the array is null, length() throws and the catch returns an empty list. A bad item
        // stops the loop, but the items before it are kept. The profit fields are not read from
        // the JSON here; fillStockDetails fills them in afterwards.
        List<YKStockInfo> chiCang = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                YKStockInfo bean = new YKStockInfo();
                bean.mStockCode = jsonObject.optString("zqdm");
                bean.mStockName = jsonObject.optString("zqmc");
                bean.mJianCangDate = jsonObject.optString("jcrq");
                bean.mHoldDays = jsonObject.optInt("cgts");
                chiCang.add(bean);
            }
        } catch (Exception e) {
            // ignore
        }
        boolean hasChicang = ListUtils.getSize(chiCang) > 0;
        if (hasChicang) {
            // 填充持仓盈亏和收益率
            fillStockDetails(chiCang);
            chiCangEmpty = false;
            chiCangListView.setVisibility(VISIBLE);
        }
        // changeData runs even for an empty list, which clears old rows. Visibility is only ever
        // set to VISIBLE here, never hidden.
        chiCangListView.changeData(chiCang);
        return chiCang;
    }

    // 解析已清仓列表
    private List<YKStockInfo> parseQingCangList(JSONArray jsonArray) {
        // Same parsing rules as parseChiCangList. Cleared entries also carry a clearing date, a
        // profit string and a ratio, and the ratio is turned into a percentage by formatRatio.
        List<YKStockInfo> qingCang = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                YKStockInfo bean = new YKStockInfo();
                bean.mStockCode = jsonObject.optString("zqdm");
                bean.mStockName = jsonObject.optString("zqmc");
                bean.mJianCangDate = jsonObject.optString("jcrq");
                bean.mQingCangDate = jsonObject.optString("qcrq");
                bean.mHoldDays = jsonObject.optInt("cgts");
                bean.mProfit = jsonObject.optString("yk");
                bean.mProfitRate = formatRatio(jsonObject.optString("syl"));
                qingCang.add(bean);
            }
        } catch (Exception e) {
            // ignore
        }
        boolean hasQingcang = ListUtils.getSize(qingCang) > 0;
        if (hasQingcang) {
            qingCangEmpty = false;
            qingCangListView.setVisibility(VISIBLE);
        }
        qingCangListView.changeData(qingCang);
        return qingCang;
    }

    /**
     * Reads the ratio as a fraction and scales it to a percentage. For example, "0.1234" becomes
     * 12.34, which is formatted by ListUtils.formatDecimal and given a "%" suffix. An empty or
     * non-numeric string throws, and the method then returns "--".
     */
    private String formatRatio(String ratio) {
        String result = "--";
        try {
            double value = Double.valueOf(ratio);
            value = value * 100;
            result = ListUtils.formatDecimal(value);
            result += "%";
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    // 填充持仓详细控件
    private void fillStockDetails(List<YKStockInfo> chiCang) {
        // Follows the chain of account info, account data, data item 1 and stuff table. If any
        // link is null, the held entries keep empty profit fields.
        AccountInfo accountInfo = AccountManager4.getAccountInfo(119);
        if (accountInfo != null) {
            AccountData accountData = (AccountData) accountInfo.getAccountData();
            if (accountData != null) {
                AbsWTDataItem item = accountData.getDataItem(1);
                if (item != null) {
                    applyStuffTable(item.getStuffTable(), chiCang);
                }
            }
        }
    }

    // 按代码匹配，填充持仓的盈亏和收益率
    private void applyStuffTable(StuffTableStruct instance, List<YKStockInfo> chiCang) {
        // Reads three rows by numeric id. The first supplies codes, the second profit values and
        // the third rates, all aligned by index, so the profit and rate rows must be at least as
        // long as the code row. If any row is missing or empty, no entry is changed.
        if (instance != null) {
            final int[] stockCodeIds = new int[]{2102, 2147, 3616};
            String[] codeArray = null, ykCodeArray = null, sylArray = null;
            for (int id : stockCodeIds) {
                String[] dataColumn = instance.getStringRow(id);
                if (dataColumn != null && dataColumn.length > 0) {
                    if (id == stockCodeIds[0]) {
                        codeArray = dataColumn;
                    } else if (id == stockCodeIds[1]) {
                        ykCodeArray = dataColumn;
                    } else if (id == stockCodeIds[2]) {
                        sylArray = dataColumn;
                    }
                }
            }
            if (codeArray != null && ykCodeArray != null && sylArray != null) {
                // Each held entry is compared with every code in the row. If a code appears more
                // than once, the last matching index supplies the values.
                for (YKStockInfo ykStockInfo : chiCang) {
                    for (int i = 0; i < codeArray.length; i++) {
                        if (ykStockInfo != null && getCodeKey(ykStockInfo).equals(codeArray[i])) {
                            ykStockInfo.mProfit = ykCodeArray[i];
                            ykStockInfo.mProfitRate = sylArray[i];
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts a five-character code that starts with "0" into the table's "HK" form. For example,
     * "00700" becomes "HK0700", while other codes pass through unchanged. A null bean gives an
     * empty string.
     */
    private String getCodeKey(YKStockInfo bean) {
        if (bean == null) {
            return "";
        }
        String code = bean.mStockCode;
        if (code != null && code.length() == 5 && code.startsWith("0")) {
            code = "HK" + code.substring(1);
        }
        return code;
    }

    /**
     * Reverses the HK form for requests, so "HK0700" becomes "00700". replace swaps every "HK" in
     * the code, not only the prefix. A null stock or an empty code gives an empty string.
     */
    private String toRequestCode(YKStockInfo stock) {
        if (stock != null && !TextUtils.isEmpty(stock.mStockCode)) {
            return stock.mStockCode.startsWith("HK") ? stock.mStockCode.replace("HK", "0") : stock.mStockCode;
        }
        return "";
    }

    @Override
    public void initTheme() {
        super.initTheme();
        emptyIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge));
        noDataTips.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param.getValueType() == 0) {
            Object value = param.getValue();
            if (value instanceof YKStockInfo) {
                stockInfo = (YKStockInfo) value;
                if (chiCangListView != null) {
                    chiCangListView.setStockInfoData(stockInfo);
                }
                if (qingCangListView != null) {
                    qingCangListView.setStockInfoData(stockInfo);
                }
            }
        }
    }

    /**
     * Applies the same five-digit rule as getCodeKey, but writes the result into the object's
     * mDisplayCode field, changing the shared stockInfo instance.
     */
    private void fillDisplayCode(YKStockInfo info) {
        if (info != null) {
            String stockCode = info.mStockCode;
            if (stockCode != null && stockCode.length() == 5 && stockCode.startsWith("0")) {
                info.mDisplayCode = "HK" + stockCode.substring(1);
            } else {
                info.mDisplayCode = info.mStockCode;
            }
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Without a stock, an empty struct with no title view is returned. With a stock, a
        // vertical layout holds the page title and, if the stock has a name, a subtitle such as
        // the name followed by " HK0700".
        TitleStruct struct = new TitleStruct();
        if (stockInfo != null) {
            int titleColor = ThemeUtils.getColor(getContext(), R.color.titlebar_title_color);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            LinearLayout titleLayout = new LinearLayout(getContext());
            titleLayout.setOrientation(LinearLayout.VERTICAL);

            TextView titleView = new TextView(getContext());
            titleView.setText(getResources().getString(R.string.more_jiancang_title));
            titleView.setTextColor(titleColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.title_middle_textsize));
            titleLayout.addView(titleView, lp);

            if (!TextUtils.isEmpty(stockInfo.mStockName)) {
                TextView subTitleView = new TextView(getContext());
                subTitleView.setTextColor(titleColor);
                subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.title_small_textsize));
                fillDisplayCode(stockInfo);
                subTitleView.setText(stockInfo.mStockName + " " + stockInfo.mDisplayCode);
                titleLayout.addView(subTitleView, lp);
            }

            struct.setTitleView(titleLayout);
        }
        return struct;
    }

    @Override
    public void onListItemClick(boolean isQingCang, int position) {
        // The page id sent with the statistic depends on whether the current page is 2461 and on
        // which list was tapped.
        int pageId = MiddlewareProxy.getCurrentPageId();
        if (pageId == 2461) {
            pageId = isQingCang ? 2462 : 2454;
        } else {
            pageId = isQingCang ? 2165 : 2153;
        }
        // For a cleared entry the index is offset by the held list's adapter count minus one. With
        // 3 held rows, tapping cleared position 2 gives index 4 and the name "qcstock.4". Tapping
        // held position 2 gives "ccstock.2".
        int index = isQingCang ? position + chiCangListView.getAdapter().getCount() - 1 : position;
        String trackName = String.format(Locale.getDefault(), isQingCang ? "qcstock.%d" : "ccstock.%d", index);
        StatisticsUtil.sendClickEvent(trackName, new StatParam(String.valueOf(pageId)));
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Drops the local request under the key registered in requestPositionDetail.
        LocalBizManager.getInstance().removeRequest("stock_position_detail");
    }

    @Override
    public void onCallBack(JSONObject param) {
        Logger2.log("LocalCalJS", "onLocalizeDataGetSuccess: " + param);  //请求回调
        dismissWaitingDialog();
        handleResponse(String.valueOf(param));  //处理返回数据
        updateEmptyView();
    }

    @Override
    public void onCallBack(String param) {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    /**
     * Callback that JianCangDataRequest reports to. onDataReceived gets the raw response text for
     * handleResponse, and onDataReceiveFail has no payload.
     */
    public interface DataCallback {
        void onDataReceived(String response);

        void onDataReceiveFail();
    }
}
