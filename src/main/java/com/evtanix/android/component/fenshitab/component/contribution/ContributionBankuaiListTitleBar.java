/*
 * Requests quote data for one stock and shows its name, code, price and change. request sends a
 * query for the code, plus the market when valid, with this object as receiver. receive copies the
 * columns listed in columnIds into row-major arrays and wraps them in an HQDataModel. It then
 * posts showData to the UI thread, which fills the views only when exactly one row came back.
 * setStockInfo must precede request.
 */
package com.evtanix.android.component.fenshitab.component.contribution;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.RequestBuilder2;
import unnamed.RequestHandlerFactory;
import unnamed.ThemeUtils;
import unnamed.UiThreadHelper;

public class ContributionBankuaiListTitleBar extends LinearLayout implements DataReceiver {

	/**
	 * Gives the display order: positions 0 to 3 of each row fill the name, code, price and change
	 * in showData.
	 */
	private static final int[] columnIds = new int[] { 55, 4, 10, 34315 };
	private EQBasicStockInfo stockInfo;
	private TextView nameView;
	private DigitalTextView codeView;
	private DigitalTextView priceView;
	private DigitalTextView changeView;

	public ContributionBankuaiListTitleBar(Context context) {
		super(context);
	}

	public ContributionBankuaiListTitleBar(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public ContributionBankuaiListTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		nameView = (TextView) findViewById(R.id.bankuai_name);
		codeView = (DigitalTextView) findViewById(R.id.bankuai_code);
		priceView = (DigitalTextView) findViewById(R.id.bankuai_price);
		changeView = (DigitalTextView) findViewById(R.id.bankuai_zf);
	}

	public void initTheme() {
		setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.input_key_bg_up));
		nameView.setTextColor(ThemeUtils.getColor(getContext(), R.color.yyb_text_name_color));

		codeView.setTextColor(ThemeUtils.getColor(getContext(), R.color.search_stock_associate_color));
		priceView.setTextColor(ThemeUtils.getColor(getContext(), R.color.search_stock_associate_color));
		changeView.setTextColor(ThemeUtils.getColor(getContext(), R.color.search_stock_associate_color));
		nameView.setText("--");
		codeView.setText("--");
		priceView.setText("--");
		changeView.setText("--");
	}

	public void setStockInfo(EQBasicStockInfo stockInfo) {
		this.stockInfo = stockInfo;
	}

	@Override
	public void receive(final DataStruct data) {
		if (data instanceof StuffTableStruct) {
			StuffTableStruct dataStruct = (StuffTableStruct) data;
			int rowCount = dataStruct.getRowCount();
			int colCount = dataStruct.getColumnCount();
			// The response is read column by column, and this loop transposes it so that
			// strings[row][k] holds the value for columnIds[k]. A column missing from the response
			// leaves null text and zero color in that slot for every row.
			int[][] ints = new int[rowCount][columnIds.length];
			String[][] strings = new String[rowCount][columnIds.length];
			for (int i = 0, len = columnIds.length; i < len; i++) {
				int colId = columnIds[i];
				String[] labels = dataStruct.getStringRow(colId);
				int[] colors = dataStruct.getIntRow(colId);
				if (labels != null && colors != null) {
					for (int j = 0; j < rowCount; j++) {
						strings[j][i] = labels[j];
						ints[j][i] = colors[j];
					}
				}
			}
			final HQDataModel model = new HQDataModel();
			model.rows = rowCount;
			model.cols = colCount;
			model.values = strings;
			model.colors = ints;
			// showData is posted here so the views are touched only on the UI thread, whatever
			// thread calls receive.
			UiThreadHelper.runOnUiThread(new Runnable() {
				public void run() {
					showData(model);
				}
			});
		}
	}

	/**
	 * 请求板块行情数据
	 * */
	@Override
	public void request() {
		// Without a stock no request is sent, and the fields keep what they showed, such as the
		// "--" from initTheme.
		if (stockInfo != null) {
			RequestBuilder2.getInstance().request(2452, 1253, RequestHandlerFactory.createHandler(this),
					getRequestText());
		}
	}

	private String getRequestText() {
		String text = "stockcode=" + stockInfo.mStockCode;
		// For example, code 600000 with valid market 17 gives "stockcode=600000\r\nmarketcode=17";
		// an unavailable market id sends the code alone.
		if (HexinUtils.isMarketIdAvailable(stockInfo.mMarket)) {
			text += "\r\nmarketcode=" + stockInfo.mMarket;
		}
		return text;
	}

	/**
	 * 显示数据
	 * */
	private void showData(HQDataModel dataModel) {
		// A response with zero or several rows, or fewer than four columns in its first row, is
		// ignored and the views keep their text. The price and change colors come from the
		// response's color values, converted by HexinUtils.
		if (dataModel.rows == 1) {
			String[] columnValues = dataModel.values[0];
			int[] columnColor = dataModel.colors[0];
			if (columnColor.length >= 4 && columnValues.length >= 4) {
				nameView.setText(columnValues[0]);
				codeView.setText(columnValues[1]);
				priceView.setText(columnValues[2]);
				priceView.setTextColor(HexinUtils.getTransformedColor(columnColor[2], getContext()));
				changeView.setText(columnValues[3]);
				changeView.setTextColor(HexinUtils.getTransformedColor(columnColor[3], getContext()));
			}
		}
	}
}
