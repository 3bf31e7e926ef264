/*
 * Hosts a two-page ViewPager, with the A-share funds chart on page 0 and the Hong Kong one on page
 * 1, plus a page indicator. The adapter inflates and configures both item views up front and hands
 * the same instances to the pager. Page selection, attaching and detaching call the item views'
 * onShow and onHide, so only the visible page's data source runs. Attach and detach find that page
 * through the indicator's current index.
 */
package com.evtanix.android.component.hangqing.hangqingfunds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.PageIndex;
import com.evtanix.plat.monitrade.R;

import unnamed.DimenUtil;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;

public class HangQingFundsView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private View splitView;
    private PageIndex pageIndex;
    private ItemPagerAdapter pagerAdapter;

    public HangQingFundsView(Context context) {
        super(context);
    }

    public HangQingFundsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HangQingFundsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();

        // findViews runs first because setupAdapter needs the ViewPager it finds.
        setupAdapter();

        applyColors();
    }

    private void setupAdapter() {
        pagerAdapter = new ItemPagerAdapter(viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    private void findViews() {
        splitView = findViewById(R.id.funds_view_split);
        // Heights and the indicator margin come from scaled dimensions; the margin is set only
        // when the indicator's params support margins.
        splitView.getLayoutParams().height = DimenUtil.INSTANCE.getScaledSize(R.dimen.dp_10);

        viewPager = (ViewPager) findViewById(R.id.funds_view_pager);
        viewPager.getLayoutParams().height = DimenUtil.INSTANCE.getScaledSize(R.dimen.look_at_funds_line_char_view_height);

        pageIndex = (PageIndex) findViewById(R.id.funds_view_page_index);
        ViewGroup.LayoutParams lp = pageIndex.getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
            ((MarginLayoutParams) lp).bottomMargin = DimenUtil.INSTANCE.getScaledSize(R.dimen.dp_16);
        }
    }

    private void applyColors() {
        Context context = getContext();
        splitView.setBackgroundColor(ThemeUtils.getColor(context, R.color.gray_F5F5F5));
        viewPager = (ViewPager) findViewById(R.id.funds_view_pager);
        pageIndex = (PageIndex) findViewById(R.id.funds_view_page_index);
        pageIndex.setSelectedColor(ThemeUtils.getColor(context, R.color.funds_page_index_selected_color));
        pageIndex.setUnselectedColor(ThemeUtils.getColor(context, R.color.funds_page_index_unselected_color));
        setBackgroundColor(ThemeUtils.getColor(context, R.color.white_FFFFFF_DG));
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        pageIndex.setCurrentIndex(position);
        // With two pages, (position + 1) % 2 is the other page: 0 hides 1 and 1 hides 0.
        pagerAdapter.itemViews[position].onShow();
        pagerAdapter.itemViews[(position + 1) % 2].onHide();
        // Reports one event name for page 0 and another for page 1.
        StatisticsUtil.reportEvent(2, position == 0 ? "dapanzijin" : "lgtzijin", null, true);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The indicator's current index identifies the visible page, so it must stay in step with
        // onPageSelected.
        pagerAdapter.itemViews[pageIndex.getCurrentIndex()].onHide();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        pagerAdapter.itemViews[pageIndex.getCurrentIndex()].onShow();
    }

    class ItemPagerAdapter extends PagerAdapter {
        /**
         * Both pages are built once and reused; the array index equals the pager position.
         */
        private HangQingFundsItemView[] itemViews = new HangQingFundsItemView[2];

        private ItemPagerAdapter(ViewPager parent) {
            Context context = getContext();

            itemViews[0] = (HangQingFundsItemView) LayoutInflater.from(context).inflate(R.layout.hangqing_funds_item_view, parent, false);
            itemViews[0].setChartType(HangQingFundsItemView.ChartType.CHART_A);

            itemViews[1] = (HangQingFundsItemView) LayoutInflater.from(context).inflate(R.layout.hangqing_funds_item_view, parent, false);
            itemViews[1].setChartType(HangQingFundsItemView.ChartType.CHART_HK);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            HangQingFundsItemView itemView = itemViews[position];
            // The prebuilt view is added rather than inflated, and the view itself is returned as
            // the key, matching the identity check in isViewFromObject.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view from the container; it stays in itemViews and is added again
            // by the next instantiateItem.
            if (getCount() > 0 && object instanceof View) {
                container.removeView((View) object);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager re-instantiate items after notifyDataSetChanged
            // instead of keeping them.
            return POSITION_NONE;
        }
    }
}
