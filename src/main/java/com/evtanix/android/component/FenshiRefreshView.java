/*
 * A bar on the time-share page with a refresh button, an update-time label and an entry handled by
 * the headline component. A click on refreshView sends a stats event and asks the curve view to
 * re-request its curve and header data. A click from any other view goes to the headline's diary
 * action. The curve view and headline are set from outside, and each click does nothing while its
 * target is null.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.component.fenshitab.component.FenShiHeadLineComponent;
import com.evtanix.plat.monitrade.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.StatisticsUtil;

/**
 * 分时界面的组合view（刷新、更新时间和日记入口）
 */
public class FenshiRefreshView extends LinearLayout implements View.OnClickListener {

    /**
     * Formats hours and minutes on a 24-hour clock, so 9:05 in the evening shows as "21:05"; the
     * one formatter is shared by all instances.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm",Locale.getDefault());
	private View refreshView;
	private TextView updateTimeText;
	private CurveSurfaceView curveView;
	private FenShiHeadLineComponent headLine;
	
	public FenshiRefreshView(Context context) {
		super(context);
	}

	public FenshiRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
    @Override
    protected void onFinishInflate() {
    	super.onFinishInflate();
    	refreshView = findViewById(R.id.refreshView);
    	refreshView.setOnClickListener(this);
		
		updateTimeText = (TextView) findViewById(R.id.update_time);
		if(updateTimeText != null){
			// Placeholder text shown until updateRequestTime first runs.
			updateTimeText.setText("更新于:--");
		}
    }

	@Override
	public void onClick(View v) {
		if(v == refreshView){
			if (curveView != null) {
				StatisticsUtil.sendStockEvent(1, "refresh", curveView.getStockInfo());
				curveView.sendCurveAndHeadRequest();
			}
		}else{
			if (headLine != null) {
				headLine.gotoStockDiary();
			}
		}
	}
	
	/**
	 * 更新时间
	 */
	public void updateRequestTime(){
		if(updateTimeText != null){
			// Stamps the current time, for example "更新于:21:05".
			updateTimeText.setText("更新于:" + timeFormat.format(new Date(System.currentTimeMillis())));
		}
	}

	public void setSurfaceView(CurveSurfaceView curveView) {
		this.curveView = curveView;
	}
	
	public FenShiHeadLineComponent getHkHeadline() {
		return headLine;
	}

	public void setHkHeadline(FenShiHeadLineComponent headLine) {
		this.headLine = headLine;
	}

}
