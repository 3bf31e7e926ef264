/*
 * Hosts two child panels, an RzrqLayout and an HsgtLayout, which are bound after inflation and
 * given this component as their parent. When a runtime parameter carrying an EQBasicStockInfo
 * arrives, parseRuntimeParam hides everything and keeps the stock. Only for market code "17" or
 * "33" does it show itself and fetch FundTabChartsData over HTTP on a background thread. The
 * response decides each panel's visibility and records it in rzrqVisible and hsgtVisible, which
 * then drive the enclosing FenShiFundTab's guide views and the first 30-entry draw. Detaching from
 * the window drops the tab reference and disposes any running request.
 */
package com.evtanix.android.component.fenshitab.fund.analysis;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.component.fenshitab.component.FenShiFundTab;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.FundTabChartsData;
import unnamed.PageLifecycle;
import unnamed.Logger2;
import unnamed.ViewPositionUtils;
import unnamed.JsonUtils;
import unnamed.ResourceManager;

/**
 * 资金分析（融资融券view + 沪深港通持仓view）组件
 */
public class FundAnalysisComponent extends LinearLayout implements PageLifecycle {
	private static final String logTag = FundAnalysisComponent.class.getSimpleName() + " - ";

	/**
	 * Bound in findViews during onFinishInflate; every later method uses them without a null
	 * check, so they must exist in the inflated layout.
	 */
	RzrqLayout rzrqLayout;
	HsgtLayout hsgtLayout;

	/**
	 * Found by walking up the view parents on attach and cleared on detach, so it can be null;
	 * updateGuideViews checks for that.
	 */
	private FenShiFundTab fenShiFundTab;

	/**
	 * The last stock accepted by parseRuntimeParam; getHttpJson reads its code on the io thread to
	 * build the request URL.
	 */
	private EQBasicStockInfo stock;

	/**
	 * Holds the latest request so it can be disposed before a new one starts or when the view
	 * detaches, keeping a stale response from touching views.
	 */
	Disposable disposable;

	/**
	 * Changed only by parseRuntimeParam and the response handler; showData and
	 * shouldShowRzrq/shouldShowHsgt read them.
	 */
	boolean rzrqVisible = false;
	boolean hsgtVisible = false;

	public FundAnalysisComponent(Context context) {
		this(context, null);
	}

	public FundAnalysisComponent(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FundAnalysisComponent(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/*
	 **************** Lifecycle methods ********************
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// findViews must run first because resetViews calls into the child layouts it binds.
		findViews();
		resetViews();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		fenShiFundTab = ViewPositionUtils.findParentOfType(this, FenShiFundTab.class);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		fenShiFundTab = null;
		// Disposing here keeps the main-thread consumer from running after the view has left its
		// window.
		if (disposable != null && !disposable.isDisposed())
			disposable.dispose();
	}

	private void findViews() {
		rzrqLayout = (RzrqLayout) findViewById(R.id.ll_rzrq);
		hsgtLayout = (HsgtLayout) findViewById(R.id.ll_hsgt);

		rzrqLayout.setParent(this);
		hsgtLayout.setParent(this);
	}

	private void resetViews() {
		rzrqLayout.resetViewsProperties();
		hsgtLayout.resetViewsProperties();
	}

	public void setTheme() {
		rzrqLayout.setTheme();
		hsgtLayout.setTheme();
	}

	@Override
	public void onPageFinishInflate() {

	}

	/**
	 * Does nothing and always returns 0.
	 */
	public int OnNotifyProcess(String s) {
		return 0;
	}

	@Override
	public void onRemove() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {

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
	public void parseRuntimeParam(EQParam eqParam) {
		// Both panels and flags are reset before the new stock is examined, so a previous stock's
		// charts stay hidden until this stock's response arrives.
		resetViews();
		this.setVisibility(View.GONE);
		rzrqLayout.setVisibility(View.GONE);
		hsgtLayout.setVisibility(View.GONE);
		hsgtVisible = false;
		rzrqVisible = false;

		// A null parameter, a null value or a value of any other type all end here and leave the
		// component hidden.
		EQBasicStockInfo bundleInfo = extractStockInfo(eqParam);
		if (bundleInfo == null) {
			setFundAnalysisVisibility(GONE);
			return;
		}

		stock = bundleInfo;
		// Only these two market codes lead to a request; any other code, including a null one,
		// keeps the component hidden.
		if (TextUtils.equals(stock.mMarket, "17")
				|| TextUtils.equals(stock.mMarket, "33")) {
			setFundAnalysisVisibility(VISIBLE);
			requestFundAnalysis();
		} else {
			setFundAnalysisVisibility(GONE);
		}
	}

	/**
	 * Returns the parameter's value only when it is an EQBasicStockInfo, otherwise null.
	 */
	private EQBasicStockInfo extractStockInfo(EQParam eqParam) {
		if (eqParam == null) {
			return null;
		}
		Object value_ = eqParam.getValue();
		if (value_ == null) {
			return null;
		}
		if (value_ instanceof EQBasicStockInfo) {
			return (EQBasicStockInfo) value_;
		}

		return null;
	}

	/**
	 * 请求资金分析模块的数据
	 */
	private void requestFundAnalysis() {
		// The network call and JSON parsing run on an io thread, and the result is handled on the
		// main thread because it changes views. Any earlier request is disposed before the new one
		// starts.
		if (disposable != null && !disposable.isDisposed())
			disposable.dispose();
		disposable = Observable.create(new ObservableOnSubscribe<FundTabChartsData>() {
			@Override
			public void subscribe(ObservableEmitter<FundTabChartsData> emitter) throws Exception {
				try {
					// getHttpJson returns null when the stock is missing or the request fails; a
					// null parse result is reported through onError with a bare Throwable.
					FundTabChartsData financeData = JsonUtils.fromJson(getHttpJson(), FundTabChartsData.class);
					if (financeData != null) {
						emitter.onNext(financeData);
						emitter.onComplete();
					} else {
						emitter.onError(new Throwable());
					}
				} catch (Exception e) {
					emitter.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<FundTabChartsData>() {
					@Override
					public void accept(FundTabChartsData chartsData) throws Exception {
						try {
							if (chartsData == null) {
								// 未能从接口获取到数据，则不显示，两个分析view都不显示
								rzrqLayout.setVisibility(GONE);
								hsgtLayout.setVisibility(GONE);
								hsgtVisible = rzrqVisible = false;
							} else {
								// prepareData runs before the checks below, which read the date
								// lists of the prepared data.
								chartsData.prepareData();
								// Each panel is decided on its own, and its flag is set together
								// with its visibility so that shouldShowRzrq and shouldShowHsgt
								// match what is on screen.
								if (hasRzrqData(chartsData)) {
									rzrqLayout.setVisibility(VISIBLE);
									rzrqVisible = true;
									rzrqLayout.setChartsData(chartsData);
								} else {
									rzrqLayout.setVisibility(GONE);
									rzrqVisible = false;
								}
								if (hasHsgtData(chartsData)) {
									hsgtLayout.setVisibility(VISIBLE);
									hsgtVisible = true;
									hsgtLayout.setChartsData(chartsData);
								} else {
									hsgtLayout.setVisibility(GONE);
									hsgtVisible = false;
								}
							}

							// Runs after both flags are final; showData then draws only the panels
							// that were made visible.
							updateGuideViews();
							showData();
						} catch (RuntimeException e) {
							Logger2.logError("AM_FENSHI_FUND_TAB", logTag + "Error while handling FundTabChartsData");
							Logger2.logException(e);
							// 当出现异常时，应该两个分析view都不显示。
							rzrqVisible = hsgtVisible = false;
							rzrqLayout.setVisibility(GONE);
							hsgtLayout.setVisibility(GONE);
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// Only logs; the panels keep the GONE state set by parseRuntimeParam,
						// while the component itself stays visible.
						Logger2.logException(throwable);
						// 数据获取失败，不显示。
					}
				});
	}

	private void updateGuideViews() {
		if (fenShiFundTab != null) {
			// The guide views are shown when at least one panel is visible.
			fenShiFundTab.showOrHideGuideViews(rzrqVisible || hsgtVisible);
		}
	}

	/**
	 * True only when rzrqInfo, rzrqChart and rzrqDates are all present and the date list has at
	 * least one entry.
	 */
	private boolean hasRzrqData(FundTabChartsData data) {
		return data.rzrqInfo != null && (data.rzrqInfo.rzrqChart != null
				&& (data.rzrqInfo.rzrqChart.rzrqDates != null && !data.rzrqInfo.rzrqChart.rzrqDates.isEmpty()));
	}

	/**
	 * Same check for the other panel; showHsgtData reads the first and last entries of hsgtDates,
	 * so a non-empty list is required.
	 */
	private boolean hasHsgtData(FundTabChartsData data) {
		return data.hsgtInfo != null && (data.hsgtInfo.hsgtChart != null
				&& (data.hsgtInfo.hsgtChart.hsgtDates != null && !data.hsgtInfo.hsgtChart.hsgtDates.isEmpty()));
	}

	/**
	 * Calls setVisibility only when the value actually changes.
	 */
	public void setFundAnalysisVisibility(int visibility) {
		if (getVisibility() != visibility) {
			setVisibility(visibility);
		}
	}

	/**
	 * Runs on the io thread. It formats the fund_analysis string with the stock code and executes
	 * a blocking GET on a new client with 60-second connect and read timeouts. Any exception,
	 * including a missing stock, is printed and yields null.
	 */
	private String getHttpJson() {
		String json = null;
		try {
			if (stock == null) {
				throw new Exception("Stock info is null");
			}
			String url = String.format(ResourceManager.getInstance().getString(R.string.fund_analysis), stock.mStockCode);

			OkHttpClient client = new OkHttpClient().newBuilder()
					.connectTimeout(60, TimeUnit.SECONDS)
					.readTimeout(60, TimeUnit.SECONDS)
					.build();
			Response response = client.newCall(new Request.Builder().url(url).get().build())
					.execute();
			json = response.body().string();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	private void showData() {
		// Both panels draw a 30-entry window with the first-show flag set.
		if (rzrqVisible) {
			rzrqLayout.showRzrqData(30, true);
		}

		if (hsgtVisible) {
			hsgtLayout.showHsgtData(30, true);
		}
	}

	public boolean shouldShowRzrq() {
		return rzrqVisible;
	}

	public boolean shouldShowHsgt() {
		return hsgtVisible;
	}

	public View getRzrqAnalysisView() {
		return rzrqLayout;
	}

	public View getHsgtAnalysisView() {
		return hsgtLayout;
	}

	public EQBasicStockInfo getStock() {
		return stock;
	}
}
