/*
 * Page container that finds a NewsGroup by id after inflation and forwards page lifecycle calls
 * and runtime parameters to it. parseRuntimeParam accepts only a NewsColumn.ColumnItem value: it
 * keeps the trimmed name for the title bar and the column id for the statistics id, then passes
 * the parameter on. Every forward checks for a null newsGroup, so calls made before
 * onPageFinishInflate have no effect on the group.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import unnamed.BottomBarHost;
import unnamed.ComponentContainerListener;
import unnamed.PageLifecycle;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

/**
 * 为页面跳转传递参数用的组件，栏目信息控件在这个下面
 * 
 */
public class NewsColumnLm extends LinearLayout implements PageLifecycle,
		ComponentContainerListener, BottomBarHost {
	private NewsGroup  newsGroup;
	private String columnName;
	/**
	 * An empty default makes onComponentCreateCbasId give the base id followed by "_lanmu" before
	 * any parameter arrives.
	 */
	private String columnId = "";

	public NewsColumnLm(Context context) {
		super(context);
	}

	public NewsColumnLm(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initNewsGroup() {
		newsGroup = (NewsGroup)findViewById(R.id.news_group);
	}

	@Override
	public void onPageFinishInflate() {
		initNewsGroup();
	}

	public int OnNotifyProcess(String result){
	    return 0;
	}

	@Override
	public void onBackground() {
		
		if (newsGroup != null) {
			newsGroup.onBackground();
		}
	}

	@Override
	public void onForeground() {
		if (newsGroup != null) {
			newsGroup.onForeground();
		}
	}

	@Override
	public void onRemove() {
		if (newsGroup != null) {
			newsGroup.onRemove();
		}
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
		Object value = param.getValue();
		if (value instanceof NewsColumn.ColumnItem) {
			NewsColumn.ColumnItem colunmItem = (NewsColumn.ColumnItem) value;
			// getName must not return null here, because trim is called on it.
			columnName = colunmItem.getName().trim();
			columnId = colunmItem.getColumnId();
			// A parameter that arrives before onPageFinishInflate is not passed to the group; only
			// the local name and id are kept.
			if (newsGroup != null) {
				newsGroup.parseRuntimeParam(param);
			}
		}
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
	public TitleStruct getTitleStruct() {
		TitleStruct title = new TitleStruct();
		title.setMiddleView(TitleBarViewFactory.createTitleView(getContext(),
				columnName));
		return title;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public void onComponentContainerRemove() {
		
	}

	@Override
	public String onComponentCreateCbasId(String baseId) {
		// For example, base "p" and column id "12" give "p_lanmu12".
		return baseId + "_" + String.format("lanmu%s", columnId);
	}
}
