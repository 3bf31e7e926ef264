/*
 * Shows three clickable tab labels and tracks which one is selected, coloring the selected child
 * with one theme color and the others with another. Inflation wires the clicks and applies the
 * first coloring. A click on a different tab updates the index, recolors the labels and notifies
 * the registered listener, while setmCurIndex changes the selection without notifying anyone. The
 * static helper maps a tab index to a dot-prefixed text suffix.
 */
package com.evtanix.android.component.hangqing.qihuo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.DimenUtil;
import unnamed.TabChangeListener;

/**
 * 期货 三个页面的 切换标题
 *    主力合约 夜盘 全部
 *
 */
public class QiHuoTitleView extends LinearLayout implements View.OnClickListener {

	/**
	 * Tab indices double as child positions, because initTheme compares them with the getChildAt
	 * order, so the layout must list the three labels in this order.
	 */
	public static final int TAB_ZLHY = 0 ;
	public static final int TAB_YP = 1 ;
	public static final int TAB_ALL = 2 ;
	/**
	 *  当前选中tab
	 */
	private int curIndex = TAB_ZLHY ;

	public QiHuoTitleView(Context context) {
		super(context);
	}

	public QiHuoTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QiHuoTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews() ;
	}

	private void initViews() {
		TextView tvZlhy =(TextView) findViewById(R.id.tv_zlhy);
		TextView tvYp = (TextView) findViewById(R.id.tv_yp);
		TextView tvAll = (TextView) findViewById(R.id.tv_all);
		final int font = DimenUtil.INSTANCE.getPixelSize(R.dimen.font_34);
		tvZlhy.setTextSize(TypedValue.COMPLEX_UNIT_PX, font);
		tvYp.setTextSize(TypedValue.COMPLEX_UNIT_PX, font);
		tvAll.setTextSize(TypedValue.COMPLEX_UNIT_PX, font);
		tvZlhy.setOnClickListener(this);
		tvYp.setOnClickListener(this);
		tvAll.setOnClickListener(this);

		initTheme() ;
	}

	public void initTheme(){
		// Every direct child is cast to TextView, so the layout must hold only text labels.
		for(int i=0;i<getChildCount();i++){
			TextView tempChild = (TextView)getChildAt(i);
			if(i == curIndex){
				tempChild.setTextColor(ThemeManager.getColor(getContext(),R.color.switch_circle));
			}else {
				tempChild.setTextColor(ThemeManager.getColor(getContext(), R.color.gnqh_title_unsel_textcolor));
			}
		}
	}

	@Override
	public void onClick(View v) {
		int newIndex = -1 ;
		switch (v.getId()){
			case R.id.tv_zlhy:
				newIndex = TAB_ZLHY ;
				break;
			case R.id.tv_yp:
				newIndex = TAB_YP ;
				break;
			case R.id.tv_all:
				newIndex = TAB_ALL ;
				break;
		}
		// Clicking the tab that is already selected does nothing, so the listener only hears real
		// changes.
		if(newIndex != curIndex){
			curIndex = newIndex ;
			initTheme() ; // 刷新View
			if (tabListener != null) {
				tabListener.onTitileTabChanged(curIndex) ;
			}
		}
	}

	public int getmCurIndex() {
		return curIndex;
	}

	/**
	 * Unlike a click, this never calls the tab listener.
	 */
	public void setmCurIndex(int mCurIndex) {
		if(this.curIndex != mCurIndex){
			this.curIndex = mCurIndex ;
			initTheme() ;
		}
	}


	TabChangeListener tabListener ;
	public void setmOnTabChangeListener(TabChangeListener listener){
		this.tabListener = listener ;
	}

	/**
	 * Any index other than the three constants yields an empty string.
	 */
	public static String getCBASObj(int curIndex) {
		String cbasObj = "";
		switch (curIndex){
			case TAB_ZLHY:
				cbasObj = ".zhuliheyue" ;
				break ;
			case TAB_YP:
				cbasObj = ".yepanheyue" ;
				break ;
			case TAB_ALL:
				cbasObj = ".quanbuqihuo" ;
				break ;
		}
		return cbasObj;
	}
}
