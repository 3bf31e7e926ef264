/*
 * Lays out a pre/post-market intraday page, a risk tip and a quote view as one component.
 * Inflation connects the optional head view to the page and gives the quote view to the page's
 * unit. Lifecycle calls go through to the page, foreground also applies theme colours, and a stock
 * passed in as a runtime parameter is handed to the page.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.PanqianPanhouHangqingView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import unnamed.PageLifecycle;

public class FenshiPanqianPanhouComponent extends LinearLayout implements PageLifecycle {

    private PanqianPanhouFenshiPage fenshiPage;
	private TextView fengxianTip;
	private PanqianPanhouHangqingView hangqingView;
	
	public FenshiPanqianPanhouComponent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FenshiPanqianPanhouComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FenshiPanqianPanhouComponent(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		fenshiPage = (PanqianPanhouFenshiPage) findViewById(R.id.panqianpanhoufenshi);
		fengxianTip = (TextView) findViewById(R.id.fengxian_tip);
		hangqingView = (PanqianPanhouHangqingView) findViewById(R.id.panqianpanhouHangqingView);
		CurveColorView fenshiHead = (CurveColorView) findViewById(R.id.fenshi_text_view);
		// The head view is optional. When it is present, it serves both as the page's head and as
		// its cursor-visibility listener.
		if (fenshiHead != null) {
			fenshiPage.setFenshiHeadView(fenshiHead);
			fenshiPage.setOnCursorVisibleListener(fenshiHead);
		}
		// The unit may not exist yet at inflation; in that case the quote view is never given to
		// it here.
		if (fenshiPage.getFenshiUnit() != null) {
			fenshiPage.getFenshiUnit().setHangqingView(hangqingView);
		}
	}
	
	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String data) {
		return 0;
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
		// The page's inflate hook runs on every foreground before its foreground hook, and the
		// colours are applied again afterwards.
		fenshiPage.onPageFinishInflate();
		fenshiPage.onForeground();
		applyTheme();
	}
	
	private void applyTheme(){
		this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
		fengxianTip.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
		hangqingView.initTheme();
	}

	@Override
	public void onRemove() {
		fenshiPage.onRemove();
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
		// Only an EQBasicStockInfo value reaches the page; a null param or any other payload is
		// ignored.
		if (param == null || !(param.getValue() instanceof EQBasicStockInfo)) {
			return;
		}
		EQBasicStockInfo info = (EQBasicStockInfo) param.getValue();
		if (info != null) {
			fenshiPage.setStockInfo(info);
		}
	}
	
}
