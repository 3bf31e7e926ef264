/*
 * Builds a five-day page with two layers and a refresh button whose visibility depends on the
 * logged-in user. The upper layer, fenshiUnit, stacks a title container above a CurveLayout
 * holding the refresh icon and a cross cursor. That cursor carries two vertical scales and a
 * cursor-locked floater. The sub chart holds a tech container and a column cursor with a scale,
 * two floaters and a horizontal time scale. parseRuntimeParam runs after initView has created
 * refreshBt: for value type 1 it copies the incoming value into the current stock's stored param,
 * then re-evaluates the button's visibility.
 */
package com.evtanix.android.component.curve.view.fivedaycurve;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.curve.view.CurveCursor;
import com.evtanix.android.component.curve.view.CurveFloater;
import com.evtanix.android.component.curve.view.CurveScale;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import unnamed.ChartLayer;
import unnamed.ChartNode;
import unnamed.ColorTable;
import unnamed.CurveContainer;
import unnamed.CurveCursorBinder;
import unnamed.CurveCrossCursor;
import unnamed.CurveLayout;
import unnamed.CurveLayout.ChartLayoutParams;
import unnamed.CurveSubChart;
import unnamed.CurveColumnCursor;
import unnamed.DisplayDensity;
import unnamed.ExtendedUiManager;
import unnamed.RefreshIcon;
import unnamed.UserManager;

public class FenshiFiveDayHKPage extends CurveSurfaceView {

	/**
	 * Assigned in initView and read by bindUnits, so initView must run before any call that
	 * reaches bindUnits.
	 */
	public RefreshIcon refreshBt;

	/**
	 * The upper layer, kept in a field and added to curveRootView before the sub chart.
	 */
	public ChartLayer fenshiUnit;

	public FenshiFiveDayHKPage(Context context) {
		super(context);
	}

	public FenshiFiveDayHKPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FenshiFiveDayHKPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {

		// The background is set to white only in portrait. In landscape it is left unchanged.
		if (!HexinUtils.isLandscape()) {
			setBgColorRes(com.evtanix.plat.monitrade.R.color.white_FFFFFF);
		}
		int[] resList = ColorTable.hkLevel2;
		float density = DisplayDensity.density;
		/* Unit In Main Layer */
		fenshiUnit = new ChartLayer();
		// The layer text "5" matches the 5 passed to both vertical scales and to the time scale.
		fenshiUnit.setText(5 + "");
		fenshiUnit.setLayoutMode(1);
		fenshiUnit.setRid(rid);

		ChartLayoutParams fenshiUnitPmt = new ChartLayoutParams();
		// Gets 63 here, against 30 for the sub chart further down.
		fenshiUnitPmt.fixedSize = 63;
		fenshiUnitPmt.lastScrollPosition = -1;
		fenshiUnitPmt.layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;
		fenshiUnitPmt.marginRight = resList[30];

		fenshiUnit.setLayoutParams(fenshiUnitPmt);

		/** title container start */
		CurveLayout titleContainer = new CurveLayout();
		ChartLayoutParams titleCont = new ChartLayoutParams();
		titleCont.lastScrollPosition = -1;
		titleCont.layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		titleContainer.setLayoutParams(titleCont);

		CurveContainer topContainerNode = new CurveContainer();
		ChartLayoutParams topContainerPmt = new ChartLayoutParams();
		// -2 is WRAP_CONTENT's numeric value and is paired with a WRAP_CONTENT height.
		topContainerPmt.lastScrollPosition = -2;
		topContainerPmt.layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		topContainerPmt.marginLeft = resList[28];
		topContainerPmt.marginBottom = 5;
		topContainerPmt.marginTop = resList[29];
		topContainerNode.setLayoutParams(topContainerPmt);
		topContainerNode.setElement(fenshiUnit);
		// Index 4 in landscape and 54 in portrait. The same pixel value is reused as the gap of
		// both CurveContainers.
		int titleTextSize = resList[HexinUtils.isLandscape() ? 4 : 54];
        topContainerNode.setGap(titleTextSize);


		fenshiUnit.addNode(topContainerNode);

		titleContainer.addChild(topContainerNode);
		/** title container end */

		/* Main chart */
		ChartNode mainChildNode = new CurveCrossCursor(
				CurveCursor.Mode.Cursor,
				4,
				5);
		ChartLayoutParams mainCursorPmt = new ChartLayoutParams();
		mainCursorPmt.layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;
		mainCursorPmt.lastScrollPosition = -1;
		// A fixed 10, not scaled by density, unlike the refresh margin below, which uses 2 *
		// density.
		mainCursorPmt.marginBottom = 10;
		mainCursorPmt.marginTop = resList[30];
		mainChildNode.setLayoutParams(mainCursorPmt);
		mainChildNode.setColorTable(ColorTable.getColorTable(rid));
		mainChildNode.setDrawOrder(6);
		mainChildNode.setComponentHost(fenshiUnit);
		mainChildNode.setElement(fenshiUnit);

		fenshiUnit.addNode(mainChildNode);

		CurveScale fiveDayMainLeftScale = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, false, false);
		ChartLayoutParams fiveDayMainLeftPmt = new ChartLayoutParams();
		// Unlike the other params, this takes its first value from resList[0] instead of -1 or -2.
		fiveDayMainLeftPmt.lastScrollPosition = resList[0];
		fiveDayMainLeftPmt.layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		fiveDayMainLeftScale.setLayoutParams(fiveDayMainLeftPmt);
		fiveDayMainLeftScale.setElement(fenshiUnit);
		fiveDayMainLeftScale.setTextAlign(Paint.Align.LEFT);
		fiveDayMainLeftScale.setTextSize((float) resList[44]);
		mainChildNode.addNode(fiveDayMainLeftScale);

		// The right scale is auto-flagged and right-aligned. Its params are left at defaults.
		CurveScale fiveDayMainRightScale = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, false, true);
		ChartLayoutParams fiveDayMainRightPmt = new ChartLayoutParams();
		fiveDayMainRightScale.setLayoutParams(fiveDayMainRightPmt);
		fiveDayMainRightScale.setElement(fenshiUnit);
		fiveDayMainRightScale.setAutoFlag(true);
		fiveDayMainRightScale.setAlign(CurveScale.ScaleAlign.RIGHT);
		fiveDayMainRightScale.setTextSize((float) resList[44]);
		mainChildNode.addNode(fiveDayMainRightScale);

		// Floater 0 is right-aligned and locked to the cursor. A CurveCursorBinder wrapping the
		// same cursor is added to the cursor's nodes before it.
		CurveFloater cursorLeftFloater = new CurveFloater(0);
		cursorLeftFloater.setElement(fenshiUnit);
		cursorLeftFloater.setCursorLocked(true);
		mainChildNode.addNode(new CurveCursorBinder(mainChildNode));
		cursorLeftFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
		cursorLeftFloater.setMargin((float) resList[5]);
		mainChildNode.addNode(cursorLeftFloater);

		// The bitmap is fetched through ThemeManager, so the icon follows the active theme.
		Bitmap bitmap = ThemeManager.getBitmap(getContext(),
				0, com.evtanix.plat.monitrade.R.drawable.fenshi_refresh);
		refreshBt = new RefreshIcon(bitmap);
		ChartLayoutParams refreshBtPmt = new ChartLayoutParams();
		// Both values are set to resList[11], giving the icon equal values in both fields.
		refreshBtPmt.lastScrollPosition = resList[11];
		refreshBtPmt.layoutHeight = resList[11];
		refreshBtPmt.layoutGravity = 1;
		refreshBtPmt.centerHorizontal = true;
		refreshBtPmt.centerVertical = true;
		refreshBtPmt.marginBottom = (int) (2 * density);

		// Negating the value makes the right margin negative. For example, resList[46] = 12 gives
		// -12.
		refreshBtPmt.marginRight = resList[46] * -1;
        refreshBt.setLayoutParams(refreshBtPmt);
		// Draw order 19 is well above the cursors' 6 and 4.
		refreshBt.setDrawOrder(19);
        refreshBt.setComponentHost(fenshiUnit);
		CurveLayout refreshContainer = new CurveLayout();
		ChartLayoutParams refreshContainerPmt = new ChartLayoutParams();
        refreshContainerPmt.lastScrollPosition = -1;
		refreshContainerPmt.layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        refreshContainerPmt.marginLeft = resList[28];
		refreshContainer.setLayoutParams(refreshContainerPmt);
		// The icon is added before the cursor, so it is the first child of this container, which
		// shares the cursor's left margin resList[28].
		refreshContainer.addChild(refreshBt);
		refreshContainer.addChild(mainChildNode);

		// Title first, then the refresh and cursor container. This fixes the order of the layer's
		// children.
		fenshiUnit.addChild(titleContainer);
		fenshiUnit.addChild(refreshContainer);


		CurveSubChart subLayer = new CurveSubChart(rid);
		subLayer.setLayoutMode(1);
		subLayer.setRid(rid);
		
		ChartLayoutParams subPmt = new ChartLayoutParams();
		// This is 30, while the upper layer uses 63.
		subPmt.fixedSize = 30;
		subPmt.lastScrollPosition = -1;
		subPmt.layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;

		subLayer.setLayoutParams(subPmt);

		/* tech chart private border */

		CurveContainer techContainerNode = new CurveContainer();
		// This is the only container here that sets an orientation, and it sets it to 0.
		techContainerNode.setOrientation(0);
		ChartLayoutParams techContainerPmt = new ChartLayoutParams();
		techContainerPmt.lastScrollPosition = -1;
        techContainerPmt.layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		// The top margin comes from index 39, where FenshiFiveDayPage uses index 31 for the same
		// field.
		techContainerPmt.marginTop = resList[39];
		techContainerPmt.marginRight = (int) (2 * density);
		techContainerPmt.marginLeft = resList[28];
		techContainerNode.setLayoutParams(techContainerPmt);
		techContainerNode.setElement(subLayer);
        techContainerNode.setGap(titleTextSize);

		subLayer.addNode(techContainerNode);

		ChartNode techChildNode = new CurveColumnCursor(
				CurveCursor.Mode.TechCursor,
				2,
				5);

		ChartLayoutParams techCursorPmt = new ChartLayoutParams();
		techCursorPmt.layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;
		techCursorPmt.lastScrollPosition = -1;
		techCursorPmt.marginTop = resList[32];
		// The same resList[6] plus resList[33] right margin as the boundary layer in
		// FenshiFiveDayGJSPage.
		techCursorPmt.marginRight = resList[6] + resList[33];
		techCursorPmt.marginLeft = resList[28];
		techCursorPmt.marginBottom = resList[45];
		techChildNode.setDrawOrder(4);

		techChildNode.setColorTable(ColorTable.getColorTable(rid));
		techChildNode.setLayoutParams(techCursorPmt);
		techChildNode.setElement(subLayer);
		techChildNode.setComponentHost(subLayer);

		subLayer.addNode(techChildNode);

		subLayer.addChild(techContainerNode);
		subLayer.addChild(techChildNode);
		
		// The first argument is 1, where the vertical scales of the upper layer use 5.
		CurveScale fiveDayTechScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
		fiveDayTechScale.setLayoutParams(new ChartLayoutParams());
		fiveDayTechScale.setElement(subLayer);
		fiveDayTechScale.setFlagO(true);
		fiveDayTechScale.setTextAlign(Paint.Align.LEFT);
		fiveDayTechScale.setTextSize((float) resList[44]);
		techChildNode.addNode(fiveDayTechScale);
		
		// This mirrors the upper cursor's setup: floater 0 is cursor-locked and right-aligned,
		// with a binder added to the tech cursor just before it.
		CurveFloater firstSubRightFloater = new CurveFloater(0);
		firstSubRightFloater.setElement(subLayer);
		firstSubRightFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
		firstSubRightFloater.setCursorLocked(true);
		techChildNode.addNode(new CurveCursorBinder(techChildNode));
		firstSubRightFloater.setMargin((float) resList[5]);
		
		techChildNode.addNode(firstSubRightFloater);

		// Floater 1 is attached with addChild rather than addNode, and it has no alignment or
		// cursor lock.
		CurveFloater firstSubLeftFloater = new CurveFloater(1);
		firstSubLeftFloater.setElement(subLayer);
		firstSubLeftFloater.setMargin((float) resList[5]);
		techChildNode.addChild(firstSubLeftFloater);

		// The horizontal time scale lives on the sub chart's cursor, not on the upper one. It is
		// centered and has its layout flag set.
		CurveScale lowerFrameTimeScale = new CurveScale(5, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
		lowerFrameTimeScale.setLayoutParams(new ChartLayoutParams());
		lowerFrameTimeScale.setElement(subLayer);
		lowerFrameTimeScale.setCentered(true);
		lowerFrameTimeScale.setLayoutFlag(true);
		lowerFrameTimeScale.setTextSize((float) resList[44]);
		techChildNode.addNode(lowerFrameTimeScale);

		curveRootView.setLayoutMode(1);
		ChartLayoutParams adapterPmt = new ChartLayoutParams();
		adapterPmt.lastScrollPosition = -1;
		adapterPmt.layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;
		curveRootView.setLayoutParams(adapterPmt);
		
		// The upper layer is added before the sub chart.
		curveRootView.addLayer(fenshiUnit);
		curveRootView.addLayer(subLayer);
	}

    private boolean initTouchSlop() {
        // A logged-out user always gets false, so the refresh button is shown.
        if (!UserManager.instance.isLoggedIn()) {
            return false;
        }
        String userName = UserManager.instance.getUserId();
        // Checks permission code 22 for the current user id.
        return HexinUtils.isUserHasPermission(userName, 22);
    }

    /**
     * Hides the refresh icon when the user is logged in and holds the permission, and shows it
     * otherwise. It dereferences refreshBt, which only initView sets.
     */
    private void bindUnits() {
        if(initTouchSlop()){
            refreshBt.setVisibility(View.GONE);
        }else{
            refreshBt.setVisibility(View.VISIBLE);
        }
    }
	
	@Override
	public void parseRuntimeParam(EQParam param) {
        // A null param returns early, so neither the superclass nor bindUnits runs.
        if (param == null) {
            return;
        }
        super.parseRuntimeParam(param);
        // Only value type 1 triggers the copy. Every other non-null param skips straight to
        // bindUnits.
        if (param.getValueType() == 1) {
        	// Each guard must hold before the copy: a UI manager, a current stock, the
        	// ExtendedUiManager subtype and a stored param. If any is missing, the copy is skipped
        	// silently.
        	if(MiddlewareProxy.getUiManager()!=null&&MiddlewareProxy.getUiManager().getCurrentStock()!=null){
        		if(MiddlewareProxy.getUiManager() instanceof ExtendedUiManager){
        			// The stored param is looked up by the current stock's code.
        			EQParam table = ((ExtendedUiManager)MiddlewareProxy.getUiManager()).getParam(MiddlewareProxy.getUiManager().getCurrentStock().mStockCode);
	        		if(table!=null){
	        			// Overwrites the stored value in place with the incoming value.
	        			table.setValue(param.getValue());
	        		}
        	}
        	}
		}
        // Runs for every non-null param, so visibility is refreshed even when no copy took place.
        bindUnits();
    }

}
