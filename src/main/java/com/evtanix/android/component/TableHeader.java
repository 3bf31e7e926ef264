/*
 * Shows, in the order_name text view, the label of the column a table is currently sorted by, for
 * the table kind given by a styled attribute. Each time the page comes to the foreground,
 * updateSortText reads the sort id saved in shared preferences for that kind and compares it with
 * the last id it saw. Only when the id has changed does it pick a label: a built-in string for
 * certain ids, otherwise a saved name, with a resource default as the fallback. The text is set
 * through a Handler post. orderNameView must have been bound in onFinishInflate before any
 * foreground call.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import unnamed.PageLifecycle;
import unnamed.SharedPrefsHelper;
import unnamed.ResourceIds;

public class TableHeader extends RelativeLayout implements PageLifecycle {

    /**
     * Held only for callers through its getter and setter; nothing else in this class reads it.
     */
    private int marketPageIndex;

    /**
     * Each pair holds the current and the last-seen sort id for one table kind. The last-seen
     * values start at 0, so the first foreground call counts as a change unless the stored id is
     * 0.
     */
    private int bankuaiOrderById;
    private int lastBankuaiOrderById;
    private int marketOrderById;
    private int lastMarketOrderById;
    private int zjlxOrderById;
    private int lastZjlxOrderById;

    /**
     * Label for the TABLE_DDE_GEGU kind, kept apart from displayText.
     */
    private String zjlxOrderBy;

    /**
     * Only the two-argument constructor sets this and the three label strings below.
     */
    private String tableType;
    /**
     * Written by the market and bankuai-gegu branches. The self-DDE branch falls back to
     * dadanjingliangText while this is null or empty.
     */
    private String displayText;
    private String zhangfuText;
    private String zhangdieText;
    private String dadanjingliangText;
    private TextView orderNameView;
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the view, and posted label updates run there.
     */
    private Handler updateHandler = new Handler();

    /**
     * Compared with tableType in updateSortText. TABLE_DDE_BKGG and TABLE_SELFCODE have no branch
     * there, so headers of those kinds get no label update from this class.
     */
    public final static String TABLE_MARKET = "market";
    public final static String TABLE_BANKUAI_GEGU = "bankuaigegu";
    public final static String TABLE_DDE_SELF = "selfdde";
    public final static String TABLE_DDE_GEGU = "ggdde";
    public final static String TABLE_DDE_BKGG = "bkggdde";
    public final static String TABLE_SELFCODE = "selfcode";

    public TableHeader(Context context) {
        super(context);
    }

    public TableHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 0 of the styleable array is read as the table kind; getString gives null when the
        // attribute is not set.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.TableHeader);
        tableType = a.getString(0);
        // Resolved once here and reused by updateSortText on every foreground.
        zhangfuText = context.getResources().getString(R.string.stock_zhangfu);
        zhangdieText = context.getResources().getString(R.string.stock_zhangdie);
        dadanjingliangText = context.getResources().getString(R.string.dadanjingliang);
    }

    public TableHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        orderNameView = (TextView) findViewById(R.id.order_name);
    }

    @Override
    public void onForeground() {
        // Picks up any sort id that was saved to preferences while the page was hidden.
        updateSortText();
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Chooses and shows the sort label for the current table kind. Example: for TABLE_MARKET with
     * no saved id, getInt returns 34818, which differs from the initial 0. The label becomes
     * zhangfuText, and a second call with the same id does nothing.
     */
    private void updateSortText() {
        // 大盘指数表格，检查订阅id，是否改变，进行更新数据
        if (tableType.equals(TABLE_MARKET)) {
            marketOrderById = SharedPrefsHelper.getInt(getContext(),
                    "_sp_hexin_table", "market_order_by_id", 34818);
            // Skipping an unchanged id avoids reposting the same text on every foreground.
            if (marketOrderById != lastMarketOrderById) {
                lastMarketOrderById = marketOrderById;

                // 10 或 34818（默认值）时显示涨幅
                if (marketOrderById == 10 || marketOrderById == 34818) {
                    displayText = zhangfuText;
                } else {
                    // Any other id uses the name saved beside it, so an id of 7 shows whatever
                    // market_order_by_name holds.
                    displayText = SharedPrefsHelper.getString(getContext(),
                            "_sp_hexin_table", "market_order_by_name");
                    // 如果没有取到，使用默认文字
                    if (displayText == null) {
                        displayText = getContext().getResources().getString(R.string.market_sort_default_sub_title);
                    }
                }
                // The runnable reads displayText when it runs, not when it is posted.
                updateHandler.post(new Runnable() {
                    public void run() {
                        orderNameView.setText(displayText);
                    }
                });
            }
        }
        // 板块个股，检查订阅id，是否改变，进行更新数据
        else if (tableType.equals(TABLE_BANKUAI_GEGU)) {
            // Same flow as the market branch, using the bankuai_order_by keys.
            bankuaiOrderById = SharedPrefsHelper.getInt(getContext(),
                    "_sp_hexin_table", "bankuai_order_by_id", 34818);
            if (bankuaiOrderById != lastBankuaiOrderById) {
                lastBankuaiOrderById = bankuaiOrderById;

                // 10 或 34818（默认值）时显示涨幅
                if (bankuaiOrderById == 10 || bankuaiOrderById == 34818) {
                    displayText = zhangfuText;
                } else {
                    displayText = SharedPrefsHelper.getString(getContext(),
                            "_sp_hexin_table", "bankuai_order_by");
                    // 如果没有取到，使用默认文字
                    if (displayText == null) {
                        displayText = getContext().getResources().getString(R.string.market_sort_default_sub_title);
                    }
                }

                updateHandler.post(new Runnable() {
                    public void run() {
                        orderNameView.setText(displayText);
                    }
                });
            }
        }
        // 个股大单，检查订阅id，是否改变，进行更新数据
        else if (tableType.equals(TABLE_DDE_GEGU)) {
            // With no saved id this gives 34370, which is neither 34313 nor 10. Unless a name is
            // stored, the null fallback below still yields the dadanjingliang string.
            zjlxOrderById = SharedPrefsHelper.getInt(getContext(),
                    "_sp_hexin_table",
                    "zjlx_gg_order_by_id", 34370);
            if (zjlxOrderById != lastZjlxOrderById) {
                lastZjlxOrderById = zjlxOrderById;
                if (zjlxOrderById == 34313 || zjlxOrderById == 10) {
                    zjlxOrderBy = getContext().getResources().getString(R.string.dadanjingliang);
                } else {
                    zjlxOrderBy = SharedPrefsHelper.getString(getContext(),
                            "_sp_hexin_table", "zjlx_gg_order_by");
                    if (zjlxOrderBy == null) {
                        zjlxOrderBy = getContext().getResources().getString(R.string.dadanjingliang);
                    }
                }
                if (zjlxOrderBy != null) {
                    updateHandler.post(new Runnable() {
                        public void run() {
                            orderNameView.setText(zjlxOrderBy);
                        }
                    });
                }
            }
        }
        // 自选股大单，直接更新显示文字
        else if (tableType.equals(TABLE_DDE_SELF)) {

            // Unlike the other kinds, this posts on every foreground, with no id comparison.
            updateHandler.post(new Runnable() {
                public void run() {
                    if (displayText == null || displayText.length() == 0) {
                        orderNameView.setText(dadanjingliangText);
                    } else {
                        orderNameView.setText(displayText);
                    }
                }
            });
        }
    }

    public int getMarketPageIndex() {
        return marketPageIndex;
    }

    public void setMarketPageIndex(int marketPageIndex) {
        this.marketPageIndex = marketPageIndex;
    }
}
