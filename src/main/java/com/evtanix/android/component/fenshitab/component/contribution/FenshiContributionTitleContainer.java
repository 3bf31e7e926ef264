/*
 * Title area of the contribution component: it holds a label bar, a sortable header and a divider
 * looked up after inflation, plus the static constants the table layout uses for ids, row caps and
 * column positions. A label change updates the bar's selection and swaps the header between the
 * board and stock header sets. A header click pushes the sort column and order into the header.
 * The listener setters pass straight through to the children, and each method does nothing for a
 * child that was not found.
 */
package com.evtanix.android.component.fenshitab.component.contribution;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * 分时贡献组件
 */
public class FenshiContributionTitleContainer extends LinearLayout {

    /**======================相关常量，第一个元素为逻辑代码需要使用的常量===============================*/     
    public static final int BANKUAI_INDEX = 0; //板块
    /**
     * Equals 1, the same value the table layout treats as stock mode.
     */
    public static final int GEGU_INDEX = BANKUAI_INDEX + 1;//个股
    /**======================相关常量，第一个元素为逻辑代码需要使用的常量===============================*/
    /**
     * 表格显示3列
     */
    public static final int MAX_COLUMN = 3;
    public static final int FIRST_COLUMN_INDEX = 0;
    /**
     * Column indices 0, 1 and 2 for the three shown columns.
     */
    public static final int SECOND_COLUMN_INDEX = FIRST_COLUMN_INDEX +1;
    public static final int THIRD_COLUMN_INDEX = SECOND_COLUMN_INDEX +1;
    /**
     *  个股隐藏代码名称显示
     */
    public static final int STOCK_CODE_INDEX = THIRD_COLUMN_INDEX * 2;
    /**
     * With THIRD_COLUMN_INDEX at 2, the code index is 4 and the name index is 3, and flag and
     * market follow at 5 and 6. These four line up with positions 3 to 6 of the seven-entry id
     * arrays, after the three shown columns.
     */
    public static final int STOCK_NAME_INDEX = STOCK_CODE_INDEX -1;
    /**
     *  股票标识
     */
    public static final int STOCK_FLAG_INDEX = STOCK_CODE_INDEX +1;
    /**
     * 市场
     */
    public static final int STOCK_MKRKET_INDEX = STOCK_FLAG_INDEX +1;
    /**
     * 表头信息
     */
    public static final String[] BANKUAI_HEADERS = {"贡献数量", "上涨贡献", "下跌贡献"};
    /**
     * Each header array holds three names, one per shown column, paired with the first three ids
     * of the matching id array.
     */
    public static final String[] GEGU_HEADERS = {"最新价", "涨幅", "贡献度"};
    /**
     * 不可排序的表头下标
     */
    public static final int[] BANKUAI_UNSORTABLE_INDEXS = {0};
    /**
     * 表格id信息
     */
    public static final int[] BANKUAI_IDS = {37, 34831, 34832,55,4,34393,34338};
    /**
     * Both arrays share their last four ids and differ only in the first three; the table layout
     * picks its sort id from here by index.
     */
    public static final int[] GEGU_IDS = {10, 34818, 34830,55,4,34393,34338};

    /**
     * 股票最多行
     */
    public static final int MAX_ROWS_GEGU = 20;
    /**
     * 板块最多30行
     */
    public static final int MAX_ROWS_BANKUAI = 30;

    /**
     * Looked up in onFinishInflate; any of these may be null if the layout lacks that id, which is
     * why every method checks first.
     */
    private FenshiContributionLableBar lableBar;
    private ContributionTableSortableHeader header;
    private View divider;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        lableBar = (FenshiContributionLableBar) findViewById(R.id.contribution_lable);
        header = (ContributionTableSortableHeader) findViewById(R.id.contribution_header);
        divider = findViewById(R.id.divide);
        // Passing null still marks the container clickable, so taps on the title area are consumed
        // here instead of reaching views beneath it.
        setOnClickListener(null);
    }

    public FenshiContributionTitleContainer(Context context) {
        super(context);
    }

    public FenshiContributionTitleContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiContributionTitleContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onHeadClick(int sort ,boolean isAsc) {
        if (header !=null){
            header.setSortIndexAndOrder(sort,isAsc);
        }
    }


    /**
     * Only 0 counts as board mode, with column 0 not sortable; any other value gets the stock
     * headers with every column sortable.
     */
    public void onLableChange(int lable) {
        if (lableBar != null) {
            lableBar.setSelectLable(lable);
        }
        if (header != null) {
            if (lable == BANKUAI_INDEX) {
                header.setUnSortableIndex(BANKUAI_UNSORTABLE_INDEXS);
                header.setHeadNames(BANKUAI_HEADERS);
            } else {
                header.setUnSortableIndex(null);
                header.setHeadNames(GEGU_HEADERS);
            }
        }
    }

    public void setContributionLableBarActionProxy(FenshiContributionLableBar.LableBarListener l) {
        if (lableBar != null) {
            lableBar.setLableBarActionProxy(l);
        }
    }

    public void setTableHeaderActionProxy(ContributionTableSortableHeader.SortListener listener) {
        if (header != null) {
            header.setTableHeaderActionProxy(listener);
        }
    }

    public void closeExplainText() {
        if (lableBar != null) {
            lableBar.closeExplainText();
        }
    }

    /**
     * Reapplies theme colors to both children and sets the divider background to the current
     * theme's border color.
     */
    public void initTheme() {
        if(lableBar != null) {
            lableBar.initTheme();
        }
        if(header != null) {
            header.initTheme();
        }
        if(divider != null) {
            divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.fenshi_tab_border_color));
        }
    }

}
