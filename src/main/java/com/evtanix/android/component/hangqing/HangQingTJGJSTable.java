/*
 * Shows a precious-metals table with fixed columns and header names, plus an optional
 * customer-service footer. Its default sort is unsorted (id -1, market 30), stored under ctrlId
 * 4094. getBaseDataCollect refreshes page type and frame id from the current page and seeds the
 * default sort when absent; leaving for a page other than 2350 or 2356 writes the default back.
 * getFooterView creates the footer. notifyYunyingDataArrive later applies a KefuData on the UI
 * thread: it removes the footer, re-adds it with a bound, themed button when visibleFlag is "1",
 * then stores the data in the runtime manager.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.Logger2;
import unnamed.PageEventListener2;
import unnamed.RuntimeDataManager;
import unnamed.SortStateData;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.UrlUtils;

public class HangQingTJGJSTable extends HangQingGJSTable implements
		PageEventListener2 {

	public static final String CBS_FLAG = "hangqing";
	public static final String GCX_NO_OPEN = "0";

	// 是否需去加载运营数据flag
	private static boolean yunyingLoadPending = true;
/**
 *是否显示上方广告
 * */
    public static boolean isShowTopAD = true;
	/**
	 * Statistics page type: 6 on page 2350, 7 on page 2356; any other page keeps the previous
	 * value.
	 */
	private int pageType; // 用于统计
	/**
	 * 表头指标
	 */
	private final int[] columnIds = { // 表头数据
	  55, 21, 20, 34818, 34821, 200, 66, 4, 34338
	};
	/**
	 * 标题栏key
	 */
	private String[] tableNames = null; // 标题栏
	/**
	 * ctrlId
	 */
	private int ctrlId = 4094;
	/**
	 * frameId
	 */
	private int frameId = 2350;
	/**
	 * pageid
	 */
	private int pageId = 1401;

	private View kefuFooterView = null;

	public HangQingTJGJSTable(Context context) {
		super(context);
	}

	public HangQingTJGJSTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTableNames();
	}

	private void initTableNames() {
		tableNames = getContext().getResources().getStringArray(R.array.tjgjs);
		ensureDefaultSortData();
	}

	/**
	 * 初始化本地存储排序
	 */
	private void ensureDefaultSortData() {
		SortStateData sortStateData = getSortStateData(ctrlId);
		// A record is created only when none exists, so a sort the user chose survives later
		// getBaseDataCollect calls.
		if (sortStateData == null) {
			SortStateData initSortData = new SortStateData(0, -1,
					null, "sortorder=0\nsortid=-1\nmarketId=30", 30);
			addFrameSortData(ctrlId, initSortData);
		}
	}

	/**
	 * 设置分时界面表格的默认排序
	 */
	private void updateSortData(int sortId, int sortOrder) {// ,需要更新的排序ID，排序方式
		// Creates the record under ctrlId if absent and updates it in place otherwise. onRemove
		// passes sort id -1 and order 0.
		SortStateData sortStateData = getSortStateData(ctrlId);
		String strContent = String.format(
				"sortorder=0\nsortid=-1\nmarketId=30",
				sortOrder, sortId, 30);
		if (sortStateData == null) {
			SortStateData initSortData = new SortStateData(sortOrder, sortId,
					null, strContent, 30);
			ColumnDragableTable.addFrameSortData(ctrlId, initSortData);
		} else {
			sortStateData.setSortState(sortOrder, sortId, "", strContent);
		}
	}

	private void updatePageState() {
		// The current page id becomes frameId; the switch has no default branch, so pageType is
		// left unchanged for other pages.
		int frameId = MiddlewareProxy.getCurrentPageId();
		// 此处用于统计，区分不同页面的点击量
		switch (frameId) {
			case 2350:
				this.pageType = 6;
				break;
			case 2356:
				this.pageType = 7;
				break;
		}
		this.frameId = frameId;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		setBackgroundColor(ThemeManager.getColor(getContext(),
				R.color.global_bg));
	}

	@Override
	public void onForeground() {
		super.onForeground();
	}

	@Override
	public BaseDataCollect getBaseDataCollect() {
		updatePageState();
		ensureDefaultSortData();
		Logger2.debug("hangqingtjgjstable", "mCtrlId:" + ctrlId + "mPageId:" + pageId
				+ "mFrameId:" + frameId + "mPageType" + pageType);
		// Passes the same reset text that ensureDefaultSortData seeds.
		return new BaseDataCollect(ctrlId, pageId, frameId, pageType,
				columnIds, tableNames, "sortorder=0\nsortid=-1\nmarketId=30");
	}

	/**
	 * Click label is sortName.paixu.rank under the default header moren. Otherwise it is desc when
	 * sort order is 0 and asc otherwise, with rank position+1; for example, position 4 with order
	 * 1 gives name.asc.5.
	 */
	@Override
	public void prepareGotoAction(int actionId,
			EQBasicStockInfo basicstockinfo, int position) {
		// 点击量统计
		StatisticsUtil
				.reportPageClick(header.getSortByName()
						+ "."
						+ ("moren".equals(header.getSortByName()) ? "paixu"
								: (header.getSortOrder() == 0 ? "desc" : "asc"))
						+ "." + (position + 1),
						actionId, null, true, basicstockinfo.mStockCode);
	}

	@Override
	public void savePageState() {

	}

	@Override
	public View getFooterView() {
		// A new footer is inflated on each call and kept in kefuFooterView, which applyYunyingData
		// and styleKefuButton later search for the button and divider. Footer dividers are turned
		// off.
		ColumnDragableListView listView = getListView();
		kefuFooterView = inflate(getContext(),
				R.layout.guijinshu_kefuzhongxin_view, null);
		listView.setFooterDividersEnabled(false);
		return kefuFooterView;
	}

	/***
	 * 客服信息绑定到控件
	 */
	private void bindKefuButton(final Button button,
			final KefuData kefuData) {
		// Nothing is bound when either the button or the data is null.
		if (button != null && kefuData != null) {
			final String target = kefuData.target;
			final String label = kefuData.label;
			button.setText(label);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click reports an event, opens target as a web page titled with label,
					// and records a behaviour string.
					StatisticsUtil.reportClickWithParam("yunying", new StatParam(String.valueOf(2804), null, ""), true);
					UrlUtils.gotoWebPage(target, label, 2369);
					MiddlewareProxy.saveBehaviorStr("shouye_guijinshu.kefu");
				}
			});
		}
	}

	/***
	 * 客服按钮样式
	 */
	private void styleKefuButton(Button button) {
		if (button != null) {
			// The divider is hidden whenever a styled button is shown.
			View kefuDivider = kefuFooterView.findViewById(R.id.kefu_divide);
			kefuDivider.setVisibility(View.GONE);
			button.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stocksearch_background));
			button.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		}
	}

	/***
	 * 额外参数请求
	 */
	@Override
	public String getExtrRequestStr(boolean arg0) {
		return null;
	}

	@Override
	public void onRemove() {
		super.onRemove();
		// Sort is reset only when leaving for a page other than 2350 or 2356, so switching between
		// those two pages keeps the sort.
		if (isNeedResetSortData()){
			updateSortData(-1, 0);// 重置排序字段，只在退出当前分时时做，子页面切换时不重置排序
		}
	}
	@Override
	public boolean isNeedResetSortData(){
		boolean result = true;
		int currentPageId = MiddlewareProxy.getCurrentPageId();
		if (currentPageId != 2350
				&& currentPageId != 2356) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	// <editor-fold defaultstate="collapsed" desc="客服牛牛相关">
    public class KefuData {
        /**
         * target is the URL opened on click, label is the button text, and visibleFlag "1" shows
         * the footer.
         */
        String target;
        String label;
        String visibleFlag;
    }

    public void notifyYunyingDataArrive(final KefuData kefuData) {
        // Posting puts the footer changes on the view's UI thread, whatever thread delivers the
        // data; null data is ignored.
        post(new Runnable() {
            @Override
            public void run() {
                if (kefuData != null ) {
                    // 应用客服牛牛数据,比如按钮显示、隐藏、样式
                    applyYunyingData(kefuData);
                    // 保存到运行时数据
                    RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                    if (runtimeDataManager != null) {
                        runtimeDataManager.setKefuData(kefuData);
                        // Cleared only once a runtime manager has stored the data. The field is
                        // static, so the flag is shared by every instance.
                        yunyingLoadPending = false;
                    }
                }
            }
        });
    }

    /**
     * <p>
     * 客服数据应用到控件上
     * </p>
     */
    private void applyYunyingData(KefuData kefuData) {
        Button kefuButton = (Button) kefuFooterView.findViewById(R.id.kefu_button);
        if (kefuData != null) {
            // The footer is removed first on every arrival, so repeated data never adds it twice.
            // It is added back only when visibleFlag is exactly "1".
            removeKefuFooter();
            if ("1".equals(kefuData.visibleFlag)) {
                showKefuFooter(kefuButton, kefuData);
            }
        }
    }

    private void removeKefuFooter() {
        ColumnDragableListView list = getListView();
        if (list != null) {
            kefuFooterView.setVisibility(View.GONE);
            list.removeFooterView(kefuFooterView);
            // Dividers come back on once the footer is gone.
            list.setFooterDividersEnabled(true);
        }
    }

    private void showKefuFooter(Button kefuButton, KefuData kefuData) {
        ColumnDragableListView list = getListView();
        if (list != null) {
            bindKefuButton(kefuButton, kefuData);
            kefuFooterView.setVisibility(View.VISIBLE);
            // The button is bound before the footer is added and styled after it, and dividers
            // stay off while the footer shows.
            list.addFooterView(kefuFooterView);
            list.setFooterDividersEnabled(false);
            styleKefuButton(kefuButton);
        }
    }
    //</editor-fold>
}
