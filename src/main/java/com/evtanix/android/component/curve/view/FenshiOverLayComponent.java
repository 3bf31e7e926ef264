/*
 * Hosts an index switch bar above a curve view and keeps the two in step. After inflation it finds
 * both children, makes itself the bar's stock-change listener and applies the theme colour.
 * parseRuntimeParam takes an OverLayDataHolder, sets the selected index on the curve and builds
 * the bar's buttons from the same arrays. When the bar reports a new stock, the curve reloads and
 * the GGButton passed to setGGbutton is told. While the page is in the foreground, that button is
 * the click listener of every ChartLayer; onRemove takes it off.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evtanix.android.component.GGButton;
import com.evtanix.android.component.IndexBarView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import unnamed.ChartLayer;
import unnamed.CurveBoundaryListener;
import unnamed.CurveElement;
import unnamed.CurveLayout;
import unnamed.MarketUtils;
import unnamed.PageLifecycle;
import unnamed.ThemeUtils;

public class FenshiOverLayComponent extends RelativeLayout implements IndexBarView.OnStockChangeListener, PageLifecycle {
	public static final String TAG = "DPFenshiOverLay";
	private String stockCode;
	private CurveSurfaceView curveView;
	private IndexBarView indexBar;
	private GGButton ggButton;

	public FenshiOverLayComponent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FenshiOverLayComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FenshiOverLayComponent(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout must have views with these ids and types; if the index bar is missing, the
		// next line throws NullPointerException.
		curveView = (CurveSurfaceView) findViewById(R.id.indexfenshi);
		indexBar = (IndexBarView) findViewById(R.id.indexbar);
		// Selections in the bar now come back to this class through onStockChange.
		indexBar.setOnSelectIndexChange(this);	
		initTheme();
	}

	/**
	 * 按当前主题设置分时曲线和指数栏的背景色
	 */
	public void initTheme() {
		// The curve view takes the resource id, but the bar needs a colour resolved through
		// ThemeUtils, so the same colour is applied in two ways.
		curveView.setBgColorRes(R.color.fenshi_overlay_bg);

		int bgColor = ThemeUtils.getColor(getContext(), R.color.fenshi_overlay_bg);
		indexBar.setBackgroundColor(bgColor);
	}
	@Override
	public void onPageFinishInflate() {
		
	}

	public int OnNotifyProcess(String data) {
		return 0;
	}

	@Override
	public void onBackground() {
		curveView.onBackground();
	}

	@Override
	public void onForeground() {
		// The curve's own lifecycle hooks run before the listener is installed, and the theme is
		// applied again each time the page comes back.
		curveView.onPageFinishInflate();
		curveView.onForeground();
		setFenshiCurveOnClickListener();
		initTheme();
	}

	/**
	 * 移除分时的点击监听
	 */
	public void removeFenshiCurveOnClickListener() {
		// The cast picks the listener overload when null is passed, which clears the click
		// listener on every ChartLayer unit.
		if (curveView != null) {
			CurveLayout rootView = curveView.getCurveRootView();
			for (CurveElement curveElement : rootView.getUnits()) {
				if (curveElement instanceof ChartLayer) {
					((ChartLayer) curveElement).setCurveClickListener((CurveBoundaryListener.Listener) null);
				}
			}
		}
	}
	
	/**
	 * 为分时曲线设置点击监听
	 */
	public void setFenshiCurveOnClickListener() {
		// Does nothing until setGGbutton has run, so a button given after onForeground has no
		// click listener until the next onForeground.
		if (curveView == null || ggButton == null) {
			return;
		}
		CurveLayout rootView = curveView.getCurveRootView();
		for (CurveElement curveElement : rootView.getUnits()) {
			if (curveElement instanceof ChartLayer) {
				((ChartLayer) curveElement).setCurveClickListener(ggButton);
			}
		}
	}
	
	@Override
	public void onRemove() {
		// Listeners are cleared before the curve is torn down. With the button reference dropped,
		// later stock changes skip the button.
		removeFenshiCurveOnClickListener();
		curveView.onRemove();
		ggButton = null;
	}

	@Override
	public void onActivity() {
		
	}

	@Override
	public void lock() {
		
	}

	@Override
	public void unlock() {
		
	}

	@Override
	public void parseRuntimeParam(EQParam param) {
		// A null param or a value of any other type leaves the page unchanged.
		if (param == null || !(param.getValue() instanceof OverLayDataHolder)) return;
		OverLayDataHolder data = (OverLayDataHolder)param.getValue();
		// selectIndex must be a valid index into codes, or this throws; markets may be shorter
		// or null, and the field then stays null.
		stockCode = data.codes[data.selectIndex];
		
		String field = null;
		// A market is used only if the array reaches selectIndex. With two markets and selectIndex
		// 2, field stays null.
		if (data.markets!=null && data.markets.length > data.selectIndex) {
			field = data.markets[data.selectIndex];
		}
		curveView.setStockInfo(new EQBasicStockInfo(null, stockCode, field));
		
		curveView.setOverLayDataHolder(data);
		indexBar.initSwitchButtons(data.codes, data.names, data.markets, data.selectIndex);
	}

	/** What GGButton.buildOverLayData hands the overlay page: the index codes, names and markets, and the selected one. */
	public static class OverLayDataHolder {
		public String[] codes;
		public String[] names;
		public String[] markets;
		public int selectIndex;
	}

	/**
	 * A null stock or the "--" placeholder code is ignored. Otherwise the curve requests the new
	 * stock before any time-scale reset or button update.
	 */
	@Override
	public void onStockChange(EQBasicStockInfo basic) {
		if (basic!=null && !"--".equals(basic.mStockCode)) {
			curveView.request(basic);
			if (MarketUtils.needsTimeScaleReset(basic) && curveView instanceof DpFenshiOverLayPage) {
				((DpFenshiOverLayPage)curveView).clearTimeScaleList();
			}
			if (ggButton!=null) {
				ggButton.onStockChange(basic);
			}
		}
	}

	/**
	 * Returns null when indexData is null or when both name and price are empty; if one of them is
	 * present, the object is built. Empty change parts become "--" and are joined with two spaces,
	 * so an empty first part and "1.2%" give "--  1.2%".
	 */
	public static IndexBarData parseIndexData(GGButton.IndexData indexData) {
		IndexBarData data = null;
		if (indexData!=null) {
			final String name = indexData.getText2(55);
			final String price = indexData.getText2(10);
			if (!(TextUtils.isEmpty(name) && TextUtils.isEmpty(price))) {
				data = new IndexBarData();
				data.stockName = name;
				data.marketType = indexData.getValue(55);
				data.stockPrice = price;
				data.priceDecimals = indexData.getValue(10);
				String zd1 = indexData.getText2(34318);
				if (TextUtils.isEmpty(zd1)) {
					zd1 = "--";
				}
				String zd2 = indexData.getText2(34315);
				if (TextUtils.isEmpty(zd2)) {
					zd2 = "--";
				}
				data.changeText = zd1 + "  " + zd2;
				data.changeDecimals = indexData.getValue(34318);
			}
		}

		return data;
	}

	public void setDataAndUpdateUI(IndexBarData data) {
		indexBar.setDataAndUpdateUI(data);
	}

	/**
	 * The int fields start at -1 until parseIndexData fills them. The string getters turn null
	 * into "--" but return an empty string as it is.
	 */
	public static class IndexBarData {
		private String stockName;
		private int marketType = -1;
		private String changeText;
		private String stockPrice;
		
		private int priceDecimals = -1;
		private int changeDecimals = -1;

		public int getPriceDecimals() {
			return priceDecimals;
		}

		public int getChangeDecimals() {
			return changeDecimals;
		}

		public int getMarketType() {
			return marketType;
		}

		public IndexBarData() {
			super();
		}
		public String getStockName() {
			return stockName == null ? "--" : stockName;
		}
		public String getStockPrice() {
			return stockPrice == null ? "--" : stockPrice;
		}
		public String getChangeText() {
			return changeText == null ? "--" : changeText;
		}
		// IndexBarView reads these: the int fields hold the colour value of each table cell (GGButton.parseStuffTable).
		public String getName() { return getStockName(); }
		public String getPrice() { return getStockPrice(); }
		public int getNameColor() { return marketType; }
		public int getPriceColor() { return priceDecimals; }
		public int getChangeColor() { return changeDecimals; }
		@Override
		public String toString() {
			return "IndexBarData [stockName=" + stockName
					+ ", stockPrice=" + stockPrice + ", zhangdie_fu=" + changeText
					+ "]";
		}
	}

    public void setGGbutton(GGButton ggbutton) {
	    this.ggButton = ggbutton;
    }
}
