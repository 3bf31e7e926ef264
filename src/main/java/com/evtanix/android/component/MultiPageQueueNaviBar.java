/*
 * Navigation bar that shows one of several layouts, chosen by index, and swaps them as the
 * page-queue focus changes. setResIds supplies the layout ids and an empty cache of the same
 * length. setNaviBar records the new index at once and posts the switch to a handler, which
 * inflates the layout on first use, keeps it in the cache and makes it the only child. Background
 * and foreground events are passed to the shown child when it implements PageLifecycle.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.app.event.param.EQParam;

import unnamed.BundleExtras;
import unnamed.PageLifecycle;
import unnamed.PageQueueListener;

/**
 * 随页面队列焦点变化切换显示的导航条
 *
 */

public class MultiPageQueueNaviBar extends LinearLayout implements
		PageLifecycle, PageQueueListener {

	/**
	 * Layout ids indexed the same way as pageViews; every index passed to setNaviBar must be in
	 * range.
	 */
	private int[] resIds;

	private View[] pageViews;// 每个子界面,已解析

	private int currentIndex = -1;// 标示当前界面

	/**
	 * Created with the no-argument Handler constructor, so it runs on the looper of the thread
	 * that constructs this view.
	 */
	private NaviHandler naviHandler = new NaviHandler();

	public MultiPageQueueNaviBar(Context context) {
		super(context);
	}

	public MultiPageQueueNaviBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setResIds(int[] resIds, int currentIndex) {
		this.resIds = resIds;
		pageViews = new View[this.resIds.length];
		setNaviBar(currentIndex);
	}

	/*
	 * 通过Handler切换到指定下标的导航视图
	 */
	protected void setNaviBar(int pageID) {
		// Repeating the current index or passing -1 does nothing.
		if (currentIndex == pageID || pageID == -1)
			return;
		// currentIndex changes before the handler runs, so lifecycle calls in between see the new
		// index while its view may still be null; a null entry fails instanceof and nothing is
		// forwarded.
		currentIndex = pageID;
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putInt("navi_index", pageID);
		msg.setData(b);
		msg.what = 1;
		naviHandler.sendMessage(msg);
	}

	class NaviHandler extends Handler {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				int index = BundleExtras.getInt(msg.getData(), "navi_index");
				if (pageViews[index] == null) {
					// Needs the context to be an Activity, or the cast throws ClassCastException.
					LayoutInflater inflater = ((Activity) getContext())
							.getLayoutInflater();
					// Inflated once per index and reused on later switches, so each layout keeps
					// its state.
					pageViews[index] = inflater.inflate(resIds[index], null);
				}
				if (pageViews[index] != null) {
					removeAllViews();
					addView(pageViews[index], new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.FILL_PARENT));
				}
				return;
			}
			default:
				break;
			}
		}
	}

	public int OnNotifyProcess(String pRequestData) {
		return 0;
	}

	public void lock() {
	}

	public void onActivity() {
	}

	public void onBackground() {
		if (currentIndex != -1 && pageViews[currentIndex] instanceof PageLifecycle) {
			((PageLifecycle) pageViews[currentIndex]).onBackground();
		}
	}

	public void onForeground() {
		if (currentIndex != -1 && pageViews[currentIndex] instanceof PageLifecycle) {
			((PageLifecycle) pageViews[currentIndex]).onForeground();
		}
	}

	public void onPageFinishInflate() {

	}

	public void onRemove() {
	}

	public void parseRuntimeParam(EQParam arg0) {
	}

	public void unlock() {
	}

	@Override
	public void pageQueueFocusPageChange(int barIndex, int currentSubIndex, int focusId) {
		// The focus id is used directly as an index into resIds.
		setNaviBar(focusId);
	}
}
