/*
 * Shows an expandable list of overseas futures quotes in which each group is one market and each
 * child row packs up to three quotes side by side. A subclass sets pageIndex, groupCount and
 * listType in configPage, and initPage then sizes the adapter arrays to groupCount. On foreground,
 * one DataRequest per group is built and asked for data. On background, those requests are
 * cancelled and dropped, and isExpandable is true only while every slot holds a request. Tapping a
 * quote saves its group's name, code and market lists and opens the quote page, while a header's
 * right control opens that group's market page.
 */
package com.evtanix.android.component.hangqing.qihuo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.ViewSearch;
import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.component.hangqing.ExpandablePage;
import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.android.service.CBASConstants;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.RequestConfig;
import unnamed.TitleStruct;
import unnamed.ActionRequest;
import unnamed.ActionFactory;
import unnamed.TitleLabelList;
import unnamed.RequestHelper;
import unnamed.StatisticsUtil;
import unnamed.StringList;
import unnamed.StringUtils2;

public abstract class GuoWaiQiHuoTable extends ExpandablePage {
    /**
     * The Constant TYPE_SHANGPIN.
     */
    public static final int TYPE_SHANGPIN = 0;

    /**
     * The Constant TYPE_JIAOYISUO.
     */
    public static final int TYPE_JIAOYISUO = 1;

    /**
     * The page index.
     */
    protected int pageIndex;

    /**
     * The group count.
     */
    protected int groupCount;

    /**
     * The list type.
     */
    protected int listType;

    /**
     * The page groups.
     */
    private DataRequest[] pageGroups;

    /**
     * Row is picked by pageIndex and column by group position through getMarketName, which returns
     * an empty string past either end, e.g. pageIndex 1 with row 3 gives "ldice" and row 7 gives
     * "".
     */
    private static final String[][] MARKET_NAMES = { { "guijinshu", "nengyuan", "jinshu", "nongchanpin", "jinrong" }, {
            "nymex", "comex", "cbot", "ldice", "nyice", "sgx", "bmd" } };
    
    private ViewSearch searchView;
    private TitleStruct titleStruct;

    /**
     * Instantiates a new GuoWaiQiHuo table.
     */
    public GuoWaiQiHuoTable(Context context) {
        super(context);
    }

    /**
     * Instantiates a new GuoWaiQiHuo table.
     */
    public GuoWaiQiHuoTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new GuoWaiQiHuo table.
     */
    public GuoWaiQiHuoTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This method allocate arrays for columnIds, groupExpanded, groupLoaded and
     * models.
     */
    private void allocateArrays() {
        // When configPage leaves groupCount at zero or below, nothing is allocated and the adapter
        // stays null; columnIds gets one slot more than there are groups.
        if (groupCount > 0) {
            adapter = new TableAdapter();
            columnIds = new int[groupCount + 1];
            groupExpanded = new boolean[groupCount];
            groupLoaded = new boolean[groupCount];
            models = new HQDataModel[groupCount];
        }
    }

    /**
     * Config page.
     */
    public abstract void configPage();

    /** {@inheritDoc} */
    @Override
    public void initPage() {
        // configPage must run first because allocateArrays sizes everything from the groupCount it
        // sets.
        configPage();
        allocateArrays();
    }

    /** {@inheritDoc} */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        hideHeaderGap();
    }

    /** {@inheritDoc} */
    @Override
    public void onComponentContainerForeground() {
        super.onComponentContainerForeground();
        // loadData must precede loadGroups, which does nothing while pageGroups is null;
        // lastScrollY of -1 means no saved list position to restore.
        loadData();
        loadTheme();
        if (scroller != null) {
            scroller.visibleChanged(true);
        }
        if (lastScrollY != -1) {
            listView.setSelection(lastScrollY);
        }
        loadGroups();
        ThemeManager.addThemeChangeListener(this);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }

    /** {@inheritDoc} */
    
    @Override
    public void onComponentContainerBackground() {
        super.onComponentContainerBackground();
        // refreshData here cancels and nulls every group request so nothing keeps loading while
        // hidden; the next foreground builds fresh ones.
        refreshData();
        ThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Built once on first call, so the search view's statistics prefix reflects pageIndex at
        // that moment.
        if (titleStruct == null) {
            titleStruct = new TitleStruct(); 
            LayoutInflater inflater = LayoutInflater.from(getContext());
            searchView = (ViewSearch) inflater.inflate(R.layout.view_title_search, null, false);
            searchView.setCbasobjPrefix(getCurrentPageCbas());
            titleStruct.setTitleView(searchView);
        }
        return titleStruct;
    }

    @Override
    public void updateExpandState(boolean expanded, boolean animate) {
    }

    @Override
    public void notifyThemeChanged() {
        loadTheme();
        super.notifyThemeChanged();
    }

    /**
     * The Class ItemHolder.
     */
	public class ItemHolder {

        /** The content view. */
        View contentView;

        /** The name view. */
        TextView nameView;

        DigitalTextView riseView;

        DigitalTextView percentView;

        DigitalTextView priceView;

        /**
         * Bottom separator of a cell, shown only on the last child row of a group.
         */
        View spaceView;
    }

    /**
     * The Class TableAdapter.
     */
	class TableAdapter extends BaseExpandableListAdapter {

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Returns the whole group model rather than one quote, for any childPosition below
			// totalSize, e.g. positions 0 to 6 when totalSize is 7.
			if (models[groupPosition] != null && models[groupPosition].totalSize > childPosition) {
				return models[groupPosition];
			}
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			ItemHolder[] holders = null;
			final HQDataModel model = models[groupPosition];
			int size = model.totalSize;

			LinearLayout linearLayout;
			// A row view holds three weighted cells built once; their holders ride in the row's
			// tag so a recycled convertView skips inflation.
			if (convertView == null) {
				final int COUNT = 3;
				holders = new ItemHolder[COUNT];
				linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.tablelayout, parent, false);
				linearLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				for (int i = 0; i < COUNT; i++) {
					View view = LayoutInflater.from(getContext()).inflate(R.layout.table_item_view, linearLayout, false);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
					params.weight = 1;
					view.setLayoutParams(params);
					view.setClickable(false);
					holders[i] = new ItemHolder();
					holders[i].contentView = view;
					holders[i].spaceView = view.findViewById(R.id.space_split);
					holders[i].nameView = (TextView) view.findViewById(R.id.guzhi_name);
					holders[i].nameView.setSingleLine();
					holders[i].nameView.setEllipsize(TextUtils.TruncateAt.END);
					holders[i].nameView.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_2), 0, getResources()
							.getDimensionPixelSize(R.dimen.dp_2), 0);
					holders[i].priceView = (DigitalTextView) view.findViewById(R.id.guzhi_price);
					holders[i].riseView = (DigitalTextView) view.findViewById(R.id.riseprice);
					holders[i].percentView = (DigitalTextView) view.findViewById(R.id.risepercent);
					linearLayout.addView(view);
				}
				linearLayout.setTag(holders);
			}
			else {
				linearLayout = (LinearLayout) convertView;
				holders = (ItemHolder[]) linearLayout.getTag();
			}

			for (int i = 0; i < 3; i++) {
				// Cell i of child row r shows quote r*3+i, e.g. row 2, cell 1 shows quote 7.
				final int index = childPosition * 3 + i;
				View itemView = linearLayout.getChildAt(i);
				itemView.setClickable(false);
				itemView.setOnClickListener(null);

				// Cells whose quote index reaches size are blanked instead of bound.
				if (index < size && itemView != null && holders[i] != null) {
					// Field id 55 feeds the name, 4 the code and 34338 the market id, which the
					// click listener below captures.
					final String name = model.getValueById(index, 55);
					final String code = model.getValueById(index, 4);
					String marketId = model.getValueById(index, 34338);
					// A missing market id is turned into an empty string before it is captured for
					// the action and stock info.
					if (StringUtils2.isEmpty(marketId)) {
						marketId = "";
					}
					final String marketIdCopy = marketId;
					holders[i].nameView.setTextColor(secondaryTextColor);
					holders[i].nameView.setText(name);
					// The colour of the price field (id 10) is applied to price, rise (34821) and
					// percent (34818) alike.
					int textColor = model.getColorById(index, 10);
					String price = model.getValueById(index, 10);
					textColor = HexinUtils.getTransformedColor(textColor, getContext());
					holders[i].priceView.setText(price);
					holders[i].priceView.setTextColor(textColor);
					String riseprice = StringUtils2.formatValue(model.getValueById(index, 34821),
							new StringBuffer());
					holders[i].riseView.setText(riseprice);
					holders[i].riseView.setTextColor(textColor);
					riseprice = StringUtils2.formatValue(model.getValueById(index, 34818),
							new StringBuffer());
					holders[i].percentView.setText(riseprice);
					holders[i].percentView.setTextColor(textColor);
					itemView.setBackgroundResource(gridItemBackground);
					itemView.setClickable(true);
					itemView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// On tap: store the group's label lists, create action 2210 with the
							// market id, log it under "<page cbas>.<market>.<index+1>" (e.g.
							// "….nengyuan.5" for group 1, quote 4), then run it.
							saveTitleLabels(model, index);
							ActionRequest action = ActionFactory.createAction(2210,
									marketIdCopy);
							String cbasObj = buildCbasForRow(groupPosition) + (index + 1);
							StatisticsUtil.logStatistics(cbasObj, action.getParams(), null, false, code);
							EQBasicStockInfo info = new EQBasicStockInfo(name, code, marketIdCopy);
							EQGotoParam param = new EQGotoParam(1, info);
							action.setParam(param);

							MiddlewareProxy.executorAction(action);
						}
					});

					setItemVisibility(itemView, View.VISIBLE);
				}
				else {
					// A blank cell keeps its background and stays non-clickable; only its texts
					// are hidden.
					itemView.setBackgroundResource(gridItemBackground);
					itemView.setClickable(false);
					itemView.setOnClickListener(null);
					setItemVisibility(itemView, View.INVISIBLE);
					holders[i].spaceView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
					holders[i].spaceView.setVisibility(View.VISIBLE);
				}
				// rows is totalSize divided by three, rounded up, e.g. 7 quotes give 3 rows, so
				// only cells of child row 2 show the separator and other rows hide it.
				int rows = (size / 3) + ((size % 3 != 0) ? 1 : 0);
				if (childPosition + 1 == rows) {
					holders[i].spaceView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
					holders[i].spaceView.setVisibility(View.VISIBLE);
				}
				else {
					holders[i].spaceView.setVisibility(View.GONE);
				}
			}

			return linearLayout;
		}

		/**
		 * Sets the item visibility.
		 * 
		 * @param itemView
		 *            the item view
		 * @param visibility
		 *            the new item visibility
		 */
		private void setItemVisibility(View itemView, int visibility) {
			// Only the four texts are hidden, so the cell keeps its weighted width and the row
			// stays aligned.
			if (itemView instanceof ViewGroup) {
				((ViewGroup) itemView).findViewById(R.id.guzhi_name).setVisibility(visibility);
				((ViewGroup) itemView).findViewById(R.id.guzhi_price).setVisibility(visibility);
				((ViewGroup) itemView).findViewById(R.id.riseprice).setVisibility(visibility);
				((ViewGroup) itemView).findViewById(R.id.risepercent).setVisibility(visibility);
			}
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			HQDataModel model = models[groupPosition];
			// Same rounding as in getChildView: 7 quotes give 3 rows, 6 give 2, and a null or
			// empty model gives 0.
			return (model == null || model.totalSize == 0) ? 0 : ((model.totalSize - 1) / 3) + 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return models[groupPosition];
		}

		@Override
		public int getGroupCount() {
			// models has groupCount entries after allocateArrays, so this is the configured group
			// count.
			return models.length;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(getContext()).inflate(R.layout.hangqing_label_bar, null);
			}
			// The shared group header is bound first, then bindHeader attaches the right-side
			// click.
			bindGroupHeader(view, listType, groupPosition, true);
			bindHeader(view, groupPosition, true);
			View topSpace = view.findViewById(R.id.top_space);
			// Only the first group header shows the top spacer.
			if (groupPosition == 0) {
				topSpace.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
				topSpace.setVisibility(View.VISIBLE);
			}
			else {
				topSpace.setVisibility(View.GONE);
			}
			return view;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean hasMoreEntry() {
        return true;
    }

    @Override
    public void bindHeader(View header, final int groupIndex, boolean isGroupExpanded) {
        // Tapping the right control logs "<page cbas>.<market>.0", then opens page 2365 with param
        // type 73 carrying the group's market name.
        header.findViewById(R.id.rightCklick).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                String cbasObj = buildCbasForRow(groupIndex) + "0";
                sendStandardJumpPageCbas(cbasObj, 2365, false);
                ActionRequest request = new ActionRequest(1, 2365);
                request.setParam(new EQGotoParam(73, getMarketName(groupIndex)));
                MiddlewareProxy.executorAction(request);
            }
        });
    }

    /**
     * e.g. pageIndex 1, row 0 gives "<page cbas>.nymex."; an out-of-range row leaves an empty
     * market segment between the dots.
     */
    private String buildCbasForRow(int row){
        return getCurrentPageCbas() + "." + getMarketName(row) + ".";
    }
    @Override
    public String getCurrentPageMoreCbas() {
        return getCurrentPageCbas();
    }
    
    @Override
    public String getCurrentPageCbas(){
        // Appends the suffix for pageIndex to the fixed prefix, or returns "" when pageIndex is
        // beyond the suffix table.
        return pageIndex < CBASConstants.PAGE_SUFFIXES.length ? getPageCbasPrefix() + CBASConstants.PAGE_SUFFIXES[pageIndex] : "";
    }
    
    private String getPageCbasPrefix(){
        return "hangqing_guowaiqihuo_";
    }
    
    /**
     * 获取某一行对应的代号
     */
    private String getMarketName(int row){
        return pageIndex < MARKET_NAMES.length && row >=0 && row < MARKET_NAMES[pageIndex].length ? MARKET_NAMES[pageIndex][row] : "";
    }



    /** {@inheritDoc} */
    
    
    @Override
    public void loadData() {
        // With no groups, pageGroups is left as it was.
        if (groupCount < 1) {
            return;
        }
        
        pageGroups = new DataRequest[groupCount];
        int i;
        for (i = 0; i < pageGroups.length; i++) {
            // Each request shares listType and the default config and differs only by its group
            // index i.
            pageGroups[i] = new DataRequest(listType, i, RequestConfig.DEFAULT_CONFIG);
        }
    }

    /** {@inheritDoc} */
    
    @Override
    public void refreshData() {
        if (pageGroups == null || pageGroups.length < 1) {
            return;
        }
        int i;
        for (i = 0; i < pageGroups.length; i++) {
            // Each request is cancelled before its slot is cleared, so later callbacks are not
            // left pending.
            RequestHelper.cancelRequest(pageGroups[i]);
            pageGroups[i] = null;
        }
        pageGroups = null;
    }

    /**
     * Checks if is expandable.
     * 
     * @return true, if is expandable
     */
    @Override
    public boolean isExpandable() {
        if (pageGroups == null || pageGroups.length < 1) {
            return false;
        }
        for (int i = 0; i < pageGroups.length; i++) {
            // Any empty slot means requests are not fully set up, so expansion is refused.
            if (pageGroups[i] == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Load groups.
     */
    private void loadGroups() {
        if (pageGroups == null || pageGroups.length < 1) {
            return;
        }
        for (int i = 0; i < pageGroups.length; i++) {
            // Relies on loadData having filled every slot; each request is asked for data with
            // argument 1.
            pageGroups[i].requestData(1);
        }
    }
    
    private void saveTitleLabels(HQDataModel data, int selectedRow) {
        // A null or row-less model saves null as the title label list.
        if (data != null && data.rows > 0) {
            TitleLabelList list = new TitleLabelList();
            StringList oldNames = new StringList();
            StringList oldCodes = new StringList();
            StringList oldMarketIds = new StringList();
            
            // Copies name, code and market id of each row into parallel lists; the tapped quote's
            // index goes in as list type, plus whether every market id matches.
            for (int i = 0; i < data.rows; i++) {
                oldNames.add(data.getValueById(i, 55));
                oldCodes.add(data.getValueById(i, 4));
                oldMarketIds.add(data.getValueById(i, 34338));
            }
            list.setListType(selectedRow);
            list.setNames(oldNames);
            list.setCodes(oldCodes);
            list.setMarketIds(oldMarketIds);
            list.setAllSameMarket(HexinUtils.isAllSameMarketIdInList(oldMarketIds));
            MiddlewareProxy.saveTitleLabelListStruct(list);
        }
        else {
            MiddlewareProxy.saveTitleLabelListStruct(null);
        }
    }

}
