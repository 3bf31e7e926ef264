/*
 * ExpandableListView that calls HexinUtils.setDataChanged(this, true) before the superclass detach
 * runs. It also wraps two accessibility callbacks in a try/catch that logs an
 * IndexOutOfBoundsException instead of throwing it. The item-node callback is wrapped only on API
 * level 23, and the list-node callback only on API level 16.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ExpandableListView;

import com.evtanix.util.HexinUtils;

import unnamed.Logger2;

public class HexinAbsExpandableListView extends ExpandableListView 
{
	public HexinAbsExpandableListView(Context context) 
	{
		super(context);
	}
	
	public HexinAbsExpandableListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public HexinAbsExpandableListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		HexinUtils.setDataChanged(this, true);
		super.onDetachedFromWindow();
	}
	
	@Override
	public void onInitializeAccessibilityNodeInfoForItem(View view, int position, AccessibilityNodeInfo info){
		// On every other API level the superclass call runs unwrapped and its exceptions
		// propagate.
		if(Build.VERSION.SDK_INT == 23){
			try {
				super.onInitializeAccessibilityNodeInfoForItem(view, position,
						info);
			} catch (IndexOutOfBoundsException e) {
				Logger2.log(e);
			}
		}
		else{
			super.onInitializeAccessibilityNodeInfoForItem(view, position,
					info);
		}
	}
	
	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info){
		// The guard applies only on this API level; elsewhere the superclass call runs directly.
		if(Build.VERSION.SDK_INT == 16){
			try {
				super.onInitializeAccessibilityNodeInfo(info);
			} catch (IndexOutOfBoundsException e) {
				Logger2.log(e);
			}
		}
		else{
			super.onInitializeAccessibilityNodeInfo(info);
		}
	}
}
