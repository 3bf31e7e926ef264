/*
 * Lists seven stock-screening entries and launches the matching screening action when one is
 * tapped. The four int arrays are parallel: index i gives the item view id, action id, name text
 * and description text, so they must keep the same length and order. initViews runs once after
 * inflation; it themes the tip area and fills each TiaoJianXuanGuListItemView with its name and
 * description. onClick finds the tapped view's id in buttonIds and sends the action at the same
 * index.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionRequest;

public class HangQingTiaoJianXuanGu extends LinearLayout implements
		View.OnClickListener {

	private int[] buttonIds = new int[] { R.id.macd, R.id.kdj, R.id.boll,
			R.id.zf, R.id.df, R.id.hs ,R.id.cxg};
	/**
	 * Action ids do not follow view order: index 2 (boll) maps to 2321 and index 6 (cxg) maps to
	 * 2320.
	 */
	private int[] actionIds = new int[] { 2315, 2316, 2321, 2317, 2318, 2319 ,2320};
	private int[] nameResIds = new int[] { R.string.xuangu_name_macd,
			R.string.xuangu_name_kdj, R.string.xuangu_name_boll,
			R.string.xuangu_name_zf, R.string.xuangu_name_df,
			R.string.xuangu_name_hsl,R.string.xuangu_name_cxg };
	private int[] contentResIds = new int[] { R.string.xuangu_content_macd,
			R.string.xuangu_content_kdj, R.string.xuangu_content_boll,
			R.string.xuangu_content_zf, R.string.xuangu_content_df,
			R.string.xuangu_content_hsl,R.string.xuangu_content_cxg  };

	public HangQingTiaoJianXuanGu(Context context) {
		super(context);
	}

	public HangQingTiaoJianXuanGu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		((RelativeLayout) findViewById(R.id.xuangu_tip))
				.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
						R.drawable.xuangu_tips_bg));
		((TextView) findViewById(R.id.tips_content))
				.setTextColor(ThemeManager.getColor(getContext(),
						R.color.text_dark_color));
		int len = buttonIds.length;
		for (int i = 0; i < len; i++) {
			TiaoJianXuanGuListItemView view = (TiaoJianXuanGuListItemView) findViewById(buttonIds[i]);
			view.setText(getResources().getString(nameResIds[i]), getResources()
					.getString(contentResIds[i]));
			// The tag holds the index as a string, but onClick matches by view id, not by tag.
			view.setTag("" + i);
			view.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		ActionRequest request;
		// A view id not in buttonIds sends nothing; the first match sends its action and stops the
		// loop.
		for (int i = 0, len = buttonIds.length; i < len; i++) {
			if (v.getId() == buttonIds[i]) {
				request = new ActionRequest(0, actionIds[i]);
				MiddlewareProxy.executorAction(request);
				break;
			}
		}
	}
}
