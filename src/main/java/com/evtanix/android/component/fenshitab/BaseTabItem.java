/*
 * Defines an abstract tab view built on LinearLayout. Subclasses supply the tab's label, its
 * selected and default backgrounds, and its "new" and red-dot indicators. The base holds an
 * integer layout key and a red-dot flag that callers read back.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BaseTabItem extends LinearLayout{
	
	private int layoutKey;
	/**
	 * This class never writes the flag, so isShowRedDot returns false unless a subclass assigns
	 * it, for example inside showRedTip.
	 */
	protected boolean showRedDot;//红点状态
	abstract public String getTabName();

	abstract public void setSelectedBg();
	abstract public void setDefaultBg();
	
	abstract public void showNewTip(boolean showStatus);
	abstract public void showRedTip(boolean showStatus);
	
	abstract public void setTabName(String tabName);
	abstract public TextView getTextView();
	
	
	public BaseTabItem(Context context) {
		super(context);
	}
	
	public BaseTabItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public int getLayoutKey() {
		return layoutKey;
	}

	public void setLayoutKey(int layoutKey) {
		this.layoutKey = layoutKey;
	}
	
	public boolean isShowRedDot() {
		return showRedDot;
	}
	
	
}
