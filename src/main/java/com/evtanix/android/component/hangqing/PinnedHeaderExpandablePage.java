/*
 * Abstract base page that shows expandable-page content in a pinned-header expandable list.
 * initListView ties group clicks to expand and collapse, ties scroll state to the inherited
 * scrollIdle flag and to deferred adapter refreshes, and ties scroll direction to scroller
 * visibility. refreshAdapter attaches the adapter once and opens group 0. Subclasses can add a
 * footer entry to the order settings page, read the saved section order into listOrder, and
 * collapse all groups once after HangQingListOrderManager reports that the order for their page
 * changed.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.evtanix.android.component.PinnedHeaderExpandableListView;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.plat.monitrade.R;

import unnamed.Logger2;

public abstract class PinnedHeaderExpandablePage extends ExpandablePage {

	protected PinnedHeaderExpandableListView listView2;
	/**
	 * Null until addEntranceFooter runs.
	 */
	protected HangQingSetListOrderEntranceView entranceView = null;
	/**
	 * Null until loadListOrder runs.
	 */
	protected int[] listOrder = null;
	
	public PinnedHeaderExpandablePage(Context context) {
		super(context);
	}
	
	public PinnedHeaderExpandablePage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PinnedHeaderExpandablePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initListView() {
		urlIntent = new HxURLIntent();
		listView2 = (PinnedHeaderExpandableListView) findViewById(R.id.showcontent);
		// The header is added here, before refreshAdapter attaches the adapter.
		listView2.addHeaderView(headerView);
		listView2.setGroupIndicator(null);
		listView2.setIndicatorBounds(0, 0);
		listView2.setClickable(true);
		listView2.setCacheColorHint(globalBgColor);
		listView2.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes every group click, so the list's own toggling never
				// runs; when the page is not selectable or not expandable, clicks do nothing.
				if (isSelectable() && isExpandable()) {
					if (!listView2.isGroupExpanded(groupPosition)) {
						listView2.expandGroup(groupPosition);
						onGroupExpandChanged(true, groupPosition);
					} else {
						listView2.collapseGroup(groupPosition);
						onGroupExpandChanged(false, groupPosition);
					}
					updateExpandState(false, true);
				}
				return true;
			}
		});
		
		listView2.setExtermalScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView arg0, int event) {
                switch (event) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING: {
                        scrollIdle = false;
                        Logger2.log("hqinfo", "onScrollStateChanged_fling");
                    }
                    break;
                    // When scrolling stops, any data flagged by mIsReceiveNewDatas is shown with
                    // one adapter refresh, and the flag is cleared.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                        scrollIdle = true;
                        if (isExpandable()) {
                        	updateExpandState(false, true);
                        }
                        Logger2.log("hqinfo", "onScrollStateChanged_idel");
                        if (mIsReceiveNewDatas) {
                            adapter.notifyDataSetChanged();
                            mIsReceiveNewDatas = false;
                        }
                    }
                    break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
                        scrollIdle = false;
                        Logger2.log("hqinfo", "onScrollStateChanged_scroll");
                    }
                    break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 根据首个可见项的滚动方向通知滚动条显隐
                if (firstVisibleItem > lastScrollY) {
                    // Scrolling down hides the scroller unless lastScrollY is -1. Scrolling up
                    // shows it only at the top: 5 after 3 hides, 0 after 2 shows, 2 after 5 hides,
                    // and an equal index does nothing.
                    if (lastScrollY != -1) {
                        notifyScrollerVisibleChanged(false);
                    }
                } else if (firstVisibleItem < lastScrollY) {
                    if (firstVisibleItem <= 0) {
                        notifyScrollerVisibleChanged(true);
                    } else {
                        notifyScrollerVisibleChanged(false);
                    }
                }
                lastScrollY = firstVisibleItem;
            }
        });
        listView2.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returns false so that touches still reach the list's own handling.
				return false;
			}
		});
	}
	
	@Override
	protected void refreshAdapter() {
        // The adapter is attached only once; later calls change nothing. groupExpanded[0] is set
        // to match expandGroup(0), and every model's group is marked loaded.
        if (listView2.getAdapter() == null) {
            listView2.setAdapter(adapter);
            listView2.expandGroup(0);
            onAdapterAttached();
            groupExpanded[0] = true;
            for (int i = 0; i < models.length; i++) {
                groupLoaded[i] = true;
            }
        }
	}
	
	/**
	 * 首次设置适配器并展开第一组后调用
	 */
	protected void onAdapterAttached() {
		
	}
	
	@Override
	protected void loadTheme() {
		super.loadTheme();
		listView2.setCacheColorHint(globalBgColor);
	}

    protected void addEntranceFooter(int pageIndex) {
        entranceView = (HangQingSetListOrderEntranceView) LayoutInflater.from(getContext())
                .inflate(R.layout.set_hqlist_order_entrance_layout, null);
        // Clears the footer's background so it shows the list behind it.
        entranceView.setBackgroundResource(0);
        entranceView.initViewWithIndex(pageIndex);
        listView2.addFooterView(entranceView);
    }

    protected void loadListOrder(int pageIndex) {
        listOrder = HangQingListOrderManager.getInstance().getListOrder(pageIndex);
    }

    protected void collapseIfOrderChanged(int pageIndex) {

        if (HangQingListOrderManager.getInstance().hasPageOrderChanged(pageIndex)) {
            // Needs the adapter attached by refreshAdapter. Clearing the flag afterwards means the
            // groups collapse once per reported change.
            int groupCount = listView2.getAdapter().getCount();
            for (int i = 0; i < groupCount; i++) {
                listView2.collapseGroup(i);
            }
            HangQingListOrderManager.getInstance().setPageOrderChangedFalse();
        }
    }
}
