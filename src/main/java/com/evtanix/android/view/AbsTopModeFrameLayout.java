/*
 * Finds the scroll child with id main_scroller once inflation is done, then lets subclasses add
 * the top view and the top button. onFinishInflate calls initTopViewAndBt, which calls initTopView
 * and then initBtnView. showTopViewAndBt shows or hides whichever of the two the subclass has set.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * 具有上推返回顶部功能对viewgroup抽象类
 * 子类只需要在initTopView实现顶部地viewgroup地添加
 * or
 * 子类只需要在initBtnView实现顶部地按钮
 * 
 */
public abstract class AbsTopModeFrameLayout extends FrameLayout{
	
	protected ImageView topButton;
	protected View topView;
	public AbstractScrollView scrollView;
	
	public AbsTopModeFrameLayout(Context context) {
		super(context);
	}

	public AbsTopModeFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbsTopModeFrameLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initTopViewAndBt();
	}

	/**
	 * This runs from onFinishInflate because the children must already exist. The view with
	 * main_scroller must be an AbstractScrollView, so the subclass hooks always run with
	 * scrollView set.
	 */
	public void initTopViewAndBt(){
        //初始化滚动布局scrollview
		scrollView = (AbstractScrollView) findViewById(R.id.main_scroller);
        if (scrollView == null) {
            throw new NullPointerException("AbsTopModeFrameLayout Must contain one AbstractScrollView");
        }else {
        	initTopView();
        	initBtnView();
        }
	}
	
	protected abstract void initTopView();
	protected abstract void initBtnView();
	
	/**
	 * 显示topbt和顶部viewgroup
	 */
	public void showTopViewAndBt(boolean isShowed){
		// INVISIBLE rather than GONE, so the hidden views keep their space in the layout.
		final int vis = (isShowed?View.VISIBLE:View.INVISIBLE);
		if (topButton!=null) {
			// The image is taken from the current theme on every call, so a theme change shows up
			// the next time this runs.
			topButton.setImageResource(ThemeManager.getDrawableRes(getContext(),
					R.drawable.drawable_topbt));
			topButton.setVisibility(vis);
		}
		if (topView!=null) {
			topView.setVisibility(vis);
		}
	}
	
	public View getTopView(){
		return topView;
	}
	
}
