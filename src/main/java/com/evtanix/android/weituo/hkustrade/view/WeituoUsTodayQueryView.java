/*
 * Shows a refreshable list of one query's result rows, each drawn as one list item. A refresh from
 * request() or the title-bar button calls MiddlewareProxy.request with an id obtained by
 * registering this view in InstanceRegistry. A reply reaches receive as either a StuffTableStruct
 * or an ErrorMessage. Table columns are turned into per-row text and color arrays, and these are
 * handed to ResultAdapter on the view's thread before the list is shown; an error hides the list
 * and shows its message instead. Views are bound in onFinishInflate, the theme is reapplied on
 * each onForeground, and the registration is dropped in onRemove.
 */
package com.evtanix.android.weituo.hkustrade.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.InstanceRegistry;
import unnamed.Logger2;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

public class WeituoUsTodayQueryView extends WeiTuoActionbarFrame implements DataReceiver {
	
	private LinearLayout titleBar;
	private TextView timeTitle;
	private TextView costTitle;
	private TextView dealTitle;
	private TextView statusTitle;
	private ListView listView;
	private TextView emptyNote;
	private ResultAdapter adapter;
	
	// Column ids read from the table, in the order of the item's result views
	private final static int columnIds[] = {
		2103,
		2140,
		3638,
		2127,
		2126,
		2128,
		2109,
		2946,
		2218,
	};
	
	public WeituoUsTodayQueryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public WeituoUsTodayQueryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public WeituoUsTodayQueryView(Context context) {
		super(context);
	}
	
	/**
	 * Must run before applyTheme, receive's posted work or the title button use these fields,
	 * which is why onFinishInflate calls it. The adapter is created once here and reused for every
	 * later reply.
	 */
	private void bindViews() {
		titleBar = (LinearLayout)findViewById(R.id.titlebar_layout);
		timeTitle = (TextView)findViewById(R.id.wtsj_title);
		costTitle = (TextView)findViewById(R.id.wtcb_title);
		dealTitle = (TextView)findViewById(R.id.wtcj_title);
		statusTitle = (TextView)findViewById(R.id.statu_title);
		listView = (ListView)findViewById(R.id.weituolist);
		emptyNote = (TextView)findViewById(R.id.empty_note);
		
		adapter = new ResultAdapter();
		listView.setAdapter(adapter);
	}
	
	/**
	 * Colors and drawables are looked up through ThemeManager each time, so a theme change made
	 * while the view was hidden takes effect on the next onForeground.
	 */
	private void applyTheme() {
		int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
		titleBar.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_fenlei_title_bar_bg));
		timeTitle.setTextColor(textColor);
		costTitle.setTextColor(textColor);
		dealTitle.setTextColor(textColor);
		statusTitle.setTextColor(textColor);
		findViewById(androidx.loader.R.id.line1).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
		findViewById(R.id.line2).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
		findViewById(R.id.middle_line).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
		listView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
		listView.setDividerHeight(1);
		listView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
		emptyNote.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
	}

	@Override
	public void receive(DataStruct ds) {
		if (ds instanceof StuffTableStruct) {
			// Each table column id fills one column of the result, so values[row][i] holds the
			// text of columnIds[i] for that row; a table with zero rows gives empty arrays, which
			// setData then accepts as an empty list.
			final String values[][] = new String[((StuffTableStruct)ds).getRowCount()][columnIds.length];
			final int colors[][] = new int[((StuffTableStruct)ds).getRowCount()][columnIds.length];
			for (int i=0; i<columnIds.length && i<columnIds.length; i++) {
				int id = columnIds[i];
				// Each call returns one entry per table row for column id, so strings[j] and
				// colorArray[j] belong to row j.
				String strings[] = ((StuffTableStruct)ds).getStringRow(id);
				int colorArray[] = ((StuffTableStruct)ds).getIntRow(id);
				// A column lacking either its text or its colors is skipped, leaving null text and
				// color 0 in that column for every row.
				if (strings == null || colorArray == null) continue;
				// For example, with 3 rows, the values of id 2126 (index 4) end up in
				// values[0][4], values[1][4] and values[2][4].
				for (int j=0; j<values.length; j++) {
					values[j][i] = strings[j];
					colors[j][i] = colorArray[j];
				}
			}
			post(new Runnable() {
				@Override
				public void run() {
						adapter.setData(values, colors);
						showResults();
					}
				});
		}
		// A reply may be an error instead of a table; its message replaces the list.
		if (ds instanceof ErrorMessage) {
			final String msg = ((ErrorMessage)ds).getMessage();
			post(new Runnable() {
				@Override
				public void run() {
					showEmptyMessage(msg);
				}
			});
		}

	}

	@Override
	public void request() {
		requestRefresh();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public void onForeground() {
		applyTheme();
	}

	@Override
	public void onRemove() {
		super.onRemove();
		InstanceRegistry.unregister(this);
	}

	@Override
	public TitleStruct getTitleStruct() {
		// The title bar gets only a right-hand refresh icon, square, with each side equal to the
		// titlebar_left_height dimension.
		TitleStruct ret = new TitleStruct();
		int buttonSize = getResources().getDimensionPixelSize(R.dimen.titlebar_left_height);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonSize, buttonSize);
		final View refreshButton = TitleBarViewFactory.createIconView(getContext(), R.drawable.hk_refresh_img, params);
		refreshButton.setTag("hexintj_shuaxin");
		refreshButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				requestRefresh();
			}
		});
		ret.setRightView(refreshButton);
		return ret;
	}
	
	public void requestRefresh() {
		// The id passed here comes from registering this view again on every call; it is 0 if
		// registration fails.
		MiddlewareProxy.request(3709, 22035, getInstanceId(), "");
	}
	
	/**
	 * The list is always hidden, but with a null message the note keeps whatever visibility and
	 * text it had before.
	 */
	private void showEmptyMessage(String msg) {
		listView.setVisibility(View.GONE);
		if (msg != null) {
			emptyNote.setText(msg);
			emptyNote.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Logs and returns 0 when the registry throws QueueFullException, so the request is still sent
	 * with id 0.
	 */
	private int getInstanceId() {
		int ret = 0;
		try {
			ret = InstanceRegistry.register(this);
		} catch (QueueFullException exception) {
			Logger2.log(exception);
		}
		return ret;
	}
	
	/**
	 * Hides the note before showing the list, then notifies the adapter so rows are redrawn from
	 * the arrays set just before.
	 */
	private void showResults() {
		emptyNote.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Keeps two parallel arrays: values[i] and colors[i] both describe list item i, and column k
	 * of each feeds view result{k}.
	 */
	class ResultAdapter extends BaseAdapter {
		
		private String values[][];
		private int colors[][];
		
		
		/**
		 * Starts with zero rows, so the list is empty until the first setData.
		 */
		ResultAdapter() {values = new String[0][0];}
		
		@Override
		public int getCount() {return values == null ? 0 : values.length;}
		@Override
		public Object getItem(int position) {return null;}
		@Override
		public long getItemId(int position) {return 0;}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View ret = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_us_item, null);
			ImageView buySaleImage = (ImageView)ret.findViewById(R.id.buysale_image);
			
			// Each shown cell is written only when both its text and its color index exist; the
			// color is first passed through HexinUtils.getTransformedHkUsColor.
			if (hasText(values, position, 0) && hasColor(colors, position, 0))
				setCell((TextView)ret.findViewById(R.id.result0), values[position][0], HexinUtils.getTransformedHkUsColor(colors[position][0], getContext()));
			if (hasText(values, position, 1) && hasColor(colors, position, 1))
				setCell((TextView)ret.findViewById(R.id.result1), splitDateTime(values[position][1]), HexinUtils.getTransformedHkUsColor(colors[position][1], getContext()));
			if (hasText(values, position, 2) && hasColor(colors, position, 2))
			{
				setCell((TextView)ret.findViewById(R.id.result2), values[position][2], HexinUtils.getTransformedHkUsColor(colors[position][2], getContext()));
				// The buy/sell icon follows column 2's transformed color: equal to the theme's
				// new_blue shows the sale icon, and any other color shows the buy icon.
				if (HexinUtils.getTransformedHkUsColor(colors[position][2], getContext()) == ThemeManager.getColor(getContext(), R.color.new_blue))
				{
					buySaleImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_withdrawals_sale_icon));
				}
				else
				{
					buySaleImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_withdrawals_buy_icon));
				}
			}
			if (hasText(values, position, 3) && hasColor(colors, position, 3))
				setCell((TextView)ret.findViewById(R.id.result3), values[position][3], HexinUtils.getTransformedHkUsColor(colors[position][3], getContext()));
			if (hasText(values, position, 4) && hasColor(colors, position, 4))
				setCell((TextView)ret.findViewById(R.id.result4), values[position][4], HexinUtils.getTransformedHkUsColor(colors[position][4], getContext()));
			if (hasText(values, position, 5) && hasColor(colors, position, 5))
				setCell((TextView)ret.findViewById(R.id.result5), values[position][5], HexinUtils.getTransformedHkUsColor(colors[position][5], getContext()));
			if (hasText(values, position, 6) && hasColor(colors, position, 6))
				setCell((TextView)ret.findViewById(R.id.result6), values[position][6], HexinUtils.getTransformedHkUsColor(colors[position][6], getContext()));
			if (hasText(values, position, 7) && hasColor(colors, position, 7))
				setCell((TextView)ret.findViewById(R.id.result7), values[position][7], HexinUtils.getTransformedHkUsColor(colors[position][7], getContext()));
			// Column 8 needs no color. "HK" and "US" each select a logo, and any other text makes
			// the image INVISIBLE, so it still takes layout space.
			if (hasText(values, position, 8)) {
				ImageView stockTypeImage = (ImageView)ret.findViewById(R.id.stock_type_image);
				if ("HK".equals(values[position][8])) {
					stockTypeImage.setVisibility(View.VISIBLE);
					stockTypeImage.setImageResource(R.drawable.yyb_support_hk_logo);
				}
				else if ("US".equals(values[position][8])) {
					stockTypeImage.setVisibility(View.VISIBLE);
					stockTypeImage.setImageResource(R.drawable.yyb_support_us_logo);
				}
				else {
					stockTypeImage.setVisibility(View.INVISIBLE);
				}
			}
			return ret;
		}
		
		/**
		 * Only a 16-character value containing a colon is split after its eighth character;
		 * "ABCDEFGH12:34:56" becomes "ABCDEFGH", a newline, then "12:34:56". Any other value, null
		 * included, is returned unchanged.
		 */
		private String splitDateTime(String text) {
			if (text != null && text.length() == 16  && text.contains(":")) {
				text = text.substring(0, 8) + "\n" + text.substring(8);
			}
			return text;
		}
		
		/**
		 * Checks only that the row and column indexes lie inside the array, not that the stored
		 * string is non-null.
		 */
		private boolean hasText(String rows[][], int row, int column) {
			return rows != null && rows.length > row && rows[row] != null && rows[row].length > column;
		}
		
		private boolean hasColor(int rows[][], int row, int column) {
			return rows != null && rows.length > row && rows[row] != null && rows[row].length > column;
		}
		
		/**
		 * Quietly skips a cell whose id is not found in the item layout.
		 */
		private void setCell(TextView textView, String value, int color) {
			if (textView == null) return;
			textView.setText(value);
			textView.setTextColor(color);
		}
		
		/**
		 * Stores the arrays themselves without copying; nothing is redrawn until
		 * notifyDataSetChanged, which showResults calls.
		 */
		public void setData(String[][] data, int[][] colors) {
			// Null or mismatched input is ignored, so the previous rows stay in the adapter
			// while showResults still shows the list.
			if (data == null || colors == null || data.length != colors.length) return;
			this.values = data;
			this.colors = colors;
		}
		
	}

}
