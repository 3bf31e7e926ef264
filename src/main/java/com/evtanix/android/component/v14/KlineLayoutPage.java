/*
 * Page container for the K-line layout that hides the shared title and the bottom area. On
 * foreground it registers pop-up guides on the curve view that the guide manager links to this
 * page, and on the vertical toolbar unless the color table marks the toolbar hidden for that
 * view's id, then tells the curve manager. On background it notifies the guide manager.
 */
package com.evtanix.android.component.v14;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.view.KlineVerticalToolBar;

import unnamed.ColorTable;
import unnamed.CurveManager;
import unnamed.GuideManager;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;

/**
 * K线布局页面容器
 *
 */
public class KlineLayoutPage extends RelativeLayout implements ComponentContainerListener {

	/**
	 * Built lazily on the first getTitleStruct call and reused afterwards, so the hidden-title
	 * setting is applied once.
	 */
	TitleStruct titleStruct;

	public KlineLayoutPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public KlineLayoutPage(Context context) {
		super(context);
	}

	@Override
	public TitleStruct getTitleStruct() {
		if(titleStruct == null){
			titleStruct = new TitleStruct();
			//隐藏标题
			titleStruct.setTitleVisible(false);
		}
		return titleStruct;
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
		registerPopGuides();
		CurveManager.getInstance().notifyForeground();
	}

	private void  registerPopGuides(){
		//注册指引
		CurveSurfaceView csv = GuideManager.getInstance().getCurveSurfaceView(this);
		if(csv!=null){
			int rid = csv.getmRid();
			csv.registerPopGuide();
			// The toolbar guide depends on the curve view's id, so it is reached only when a curve
			// view was found.
			if(!ColorTable.isToolBarHidden(rid)){
				KlineVerticalToolBar toolBar = GuideManager.getInstance().getVerticalToolBar(this);
				if(toolBar!=null){
					toolBar.registerPopGuide();
				}
			}
		}
	}

	@Override
	public void onComponentContainerBackground() {
		GuideManager.getInstance().notifyBackground();
	}

	@Override
	public void onComponentContainerRemove() {

	}

}
