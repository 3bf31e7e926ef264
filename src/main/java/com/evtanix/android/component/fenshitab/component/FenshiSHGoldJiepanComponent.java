/*
 * Adapts the shared news list component to two display types, 2 and 3, read from a styled
 * attribute. displayType is set in onInitAttrs. It selects the cache directory, the title and the
 * click statistic key, and it is also passed to the requester factory. Any other value gives a
 * null cache path and title and reports no clicks. init installs JiepanAdapter, which draws rows
 * only for items that have a title2 and are not date bars.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import unnamed.NewsRequesterFactory;
import unnamed.ResourceIds;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.ThemeUtils;
import unnamed.UrlUtils;

/**
 * 沪金分时页面的解盘及精品列表组件
 * 
 */
public class FenshiSHGoldJiepanComponent extends FenshiGGNewsComponent {

	/** 界面类型 2-解盘，3-精品 */
	private int displayType;

	public FenshiSHGoldJiepanComponent(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public FenshiSHGoldJiepanComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FenshiSHGoldJiepanComponent(Context context) {
		super(context);
	}

	@Override
	protected void onInitAttrs(Context context, AttributeSet attrs) {
		super.onInitAttrs(context, attrs);
		if (context != null && attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					ResourceIds.ColumnDragableTableStyleable.ShGoldTab);
			// Reads index 0 of the ShGoldTab styleable, or -1 when absent. Without a context or
			// attrs, displayType stays 0. Both cases fall to the default branches below.
			displayType = typedArray.getInt(0, -1);
			typedArray.recycle();
		}
	}

	@Override
	protected void init(Context context) {
		super.init(context);
		// Set after super.init, so this is the adapter passed to setAdapter last.
		adapter2 = new JiepanAdapter();
		setAdapter(adapter2);
	}

	/**
	 * 点击上报数据
	 */
	@Override
	protected void reportClick(NewsItem item, int position) {
		// A null item or a negative position reports nothing. The key uses a 1-based position,
		// e.g. position 0 with type 2 gives "fenshi_jiepan.1". Types other than 2 and 3 report
		// nothing.
		if (item == null || position < 0) {
			return;
		}
		String realurl = UrlUtils.buildStatUrl(String.valueOf(2209),
				item.getUrl());
		StatParam param = new StatParam(realurl, null, "seq_" + item.getSeq());
		if (displayType == 2) {// 解盘
			StatisticsUtil.reportClick(String.format("fenshi_jiepan.%s", position + 1), param, false);
		} else if (displayType == 3) {// 精品
			StatisticsUtil.reportClick(String.format("fenshi_jingping.%s", position + 1), param, false);
		}
	}

	@Override
	protected String getItemUrl(NewsItem item) {
		String url = null;
		if (item != null) {
			url = item.getUrl();
		}
		String result = null;
		// Only URLs ending in "_liejin/" produce a result, e.g. "a/b_liejin/" becomes "a/b/". An
		// empty URL or any other ending gives null.
		if (!TextUtils.isEmpty(url)) {// 仅处理以_liejin/结尾的地址，其余返回null
			String type = "_liejin/";
			if (url.endsWith(type)) {
				result = url.substring(0, url.length() - type.length()) + "/";
			}
		}
		return result;
	}

	@Override
	protected String getCachePath() {
		// Null for any type other than 2 and 3.
		String cachePath = null;
		switch (displayType) {
		case 2:
			cachePath = "jiepan";// 解盘缓存目录
			break;
		case 3:
			cachePath = "jingping";// 精品缓存目录
			break;
		default:
			break;
		}
		return cachePath;
	}

	@Override
	protected String getTitle() {
		String title = null;
		switch (displayType) {
		case 2:
			title = getResources().getString(R.string.shgold_jiepan);
			break;
		case 3:
			title = getResources().getString(R.string.shgold_jingping);
			break;
		default:
			break;
		}
		return title;
	}

	@Override
	protected void initRequester(String id, EQBasicStockInfo stockInfo) {
		int column = 0;
		// A non-integer id leaves column at 0; "12" gives 12.
		if (StringUtils2.isInteger(id)) {
			column = Integer.valueOf(id);
		}
		newsRequester = new NewsRequesterFactory().createRequester(getContext(), column,
				stockInfo, displayType);
	}

	@Override
	protected void inflateLoadingViews() {
		// displayItems becomes the same list object as items, so later changes to items show
		// through it.
		displayItems = items;
	}

	public class JiepanAdapter extends NewsAdapter {
		protected JiepanAdapter() {
			super();
		}

		@Override
		public View getView(int position, View convertView) {
			// Date bars and items with an empty title2 return null, so no row view is drawn for
			// them. A given convertView is reused as a RelativeLayout.
			NewsItem item = items.get(position);
			// 不显示日期
			if (item.isDateBar() || TextUtils.isEmpty(item.getTitle2())) {
				convertView = null;
				return convertView;
			}
			RelativeLayout itemlayout = null;
			if (convertView == null) {
				itemlayout = (RelativeLayout) View.inflate(getContext(),
						FenshiSHGoldJiepanComponent.this.itemLayoutId, null);
				convertView = itemlayout;
			} else {
				itemlayout = (RelativeLayout) convertView;
			}

			TextView title = (TextView) itemlayout
					.findViewById(R.id.view_newsgroup_item_title);
			title.setText(item.getTitle2().trim());

			TextView timetv = (TextView) itemlayout
					.findViewById(R.id.view_newsgroup_item_source);
			timetv.setText(getRefreshShowTime(item.getTimestamp()));
			// color
			int lightc = ThemeManager.getColor(getContext(),
					R.color.weituo_firstpage_font_light_color);
			int darkc = ThemeManager.getColor(getContext(),
					R.color.weituo_firstpage_font_dark_color);
			// Read items use the light color for the title and unread items use the dark one; the
			// time is light in both cases.
			if (item.isRead()) {
				title.setTextColor(lightc);
				timetv.setTextColor(lightc);
			} else {
				title.setTextColor(darkc);
				timetv.setTextColor(lightc);
			}
			View rl = itemlayout
					.findViewById(R.id.view_newsgroup_item_source_layout);
			// The backgrounds and divider color are set again on every bind, so reused rows pick
			// up the current theme.
			rl.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
					R.drawable.fenshi_gg_news_item_bac));
			View line = itemlayout
					.findViewById(R.id.fenshi_ggnews_group_divider);
			line.setBackgroundColor(ThemeUtils.getColor(getContext(),
					R.color.gray_EEEEEE));
			convertView
					.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
							R.drawable.fenshi_gg_news_item_bac));

			return convertView;
		}
	}
}
