/*
 * Shows a list of fund trend items inside a RelativeLayout and passes data work to a
 * FundTrendPresenter. The presenter calls back into setFundTrendNewData, addRealTimeData,
 * showEmptyView and handleVisible. A StateRecyclerWrapper around the adapter switches the list
 * between state 1 (refreshing spinner), state 0 (rows) and state 2 (empty view). Page lifecycle
 * calls return the list to the refreshing state and clear the presenter's data, and parent
 * overscroll asks the presenter for another page. The view must be inflated through the XML
 * constructor so that the presenter exists before onFinishInflate runs.
 */
package com.evtanix.android.component.fenshitab.fund;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.fenshitab.component.FenShiFundTab;
import com.evtanix.android.component.fenshitab.fund.view.LargeFundDataView;
import com.evtanix.android.component.fenshitab.fund.view.StateRecyclerWrapper;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FundTrendDataHandler;
import unnamed.FundTrendItem;
import unnamed.FundTrendPresenter;
import unnamed.FundTrendView;
import unnamed.LargeFundTrendPresenter;
import unnamed.PageLifecycle;
import unnamed.ResourceColors;
import unnamed.TabScrollListener;
import unnamed.TitleVisibleChangeListener;

/**
 * 资金异动分时tab
 */
public class LargeFundTrendComponent extends RelativeLayout implements FundTrendView, FundTrendDataHandler, TabScrollListener, PageLifecycle {

    private TextView timeText;
    private TextView moneyText;
    private TextView amountText;
    private TextView priceText;
    private RecyclerView trendList;
    private TrendAdapter adapter;
    private TitleVisibleChangeListener titleVisibleListener;
    private StateRecyclerWrapper listWrapper;
    private RelativeLayout emptyView;
    private View loadingView;
    private View refreshView;
    private TextView seeMoreView;

    private FenShiFundTab fundTab;
    /**
     * Only the (Context, AttributeSet) constructor creates it. The methods below call it without a
     * null check, so the view has to be built from XML.
     */
    private FundTrendPresenter presenter;
    public LargeFundTrendComponent(Context context) {
        super(context);
    }

    public LargeFundTrendComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        presenter = new LargeFundTrendPresenter(this);
    }

    public LargeFundTrendComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // The order matters here: initViews must find trendList before the wrapper and the refresh
        // view use it, and the adapter and wrapper must exist before setAdapter is called.
        super.onFinishInflate();
        initViews();
        presenter.init();
        adapter = new TrendAdapter();
        listWrapper = new StateRecyclerWrapper(adapter);
        // The list never scrolls by itself. The parent scrolls it, and further pages come through
        // notifyParentOverScroll.
        trendList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        trendList.setAdapter(listWrapper);
        // With a zero add duration, rows prepended by addRealTimeData appear at once instead of
        // animating in.
        trendList.getItemAnimator().setAddDuration(0);
        // 1: refreshing state
        listWrapper.setState(1, createRefreshView());
        initTheme();
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onBackground() {
        // The list is reset on every trip to the background, but the presenter is only told about
        // it when this tab is visible.
        refreshTrendData();
        if (getVisibility() == View.VISIBLE){
            presenter.setInBackground(true);
        }
    }

    @Override
    public void onForeground() {
        // Hidden tabs are left alone; a visible tab shows the spinner again before the presenter
        // resumes, so old rows are not shown while fresh data loads.
        if (getVisibility() == View.VISIBLE){
            if (listWrapper != null) {
                listWrapper.setState(1, createRefreshView());
            }
            presenter.setInBackground(false);
        }
    }

    /**
     * listWrapper is null until onFinishInflate has run, so the guard lets lifecycle calls arrive
     * earlier. The presenter's data is still cleared in that case.
     */
    private void refreshTrendData(){
        if (listWrapper != null) {
            listWrapper.setState(1, createRefreshView());
        }
        presenter.clearData();
    }

    @Override
    public void onRemove() {
        // The list is reset before release so that no stale rows stay behind, and the listener is
        // dropped last; after this, handleVisible must not be called.
        refreshTrendData();
        presenter.release();
        removeTitleVisibleChangeListener();
    }

    @Override
    public void onActivity() {
        refreshTrendData();
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // See-more stays hidden for the new stock until a batch of at least 10 items arrives.
        seeMoreView.setVisibility(GONE);
        presenter.parseParam(eqParam);
    }

    private void initViews() {
        timeText = (TextView) findViewById(R.id.fund_trend_time);
        moneyText = (TextView) findViewById(R.id.fund_trend_money);
        amountText = (TextView) findViewById(R.id.fund_trend_amount);
        priceText = (TextView) findViewById(R.id.fund_trend_price);
        trendList = (RecyclerView) findViewById(R.id.fund_trend_list);
        seeMoreView = findViewById(R.id.tv_see_more_cap_trend);
        seeMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showMoreTrend();
            }
        });
        createLoadView();
    }

    public void initTheme() {
        if (fundTab != null) {
            fundTab.initTheme();
        }
        int textColor = ThemeManager.getColor(getContext(), R.color.hexin_common_text_gray);
        // The shared text colour is read from the theme once and applied to all four header
        // labels.
        setBackground(ResourceColors.getDrawable(getContext(), R.drawable.fund_tab_large_fund_trend_bg));
        timeText.setTextColor(textColor);
        moneyText.setTextColor(textColor);
        amountText.setTextColor(textColor);
        priceText.setTextColor(textColor);
        seeMoreView.setTextColor(ResourceColors.getColor(R.color.blue_4691EE));
        if (listWrapper != null) {
            // Rebinds every row so the rows pick up the current theme as well.
            listWrapper.notifyDataSetChanged();
        }
        initLoadView();
    }

    /**
     * Reapplies the theme to the separately inflated loadingView's text and spinner; it does
     * nothing before createLoadView has run.
     */
    public void initLoadView(){
        if(loadingView != null){
            TextView loadTextView = (TextView) loadingView.findViewById(R.id.pull_to_refresh_text);
            loadTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.fenshi_fund_trend_load_text));
            ProgressBar progressBar = (ProgressBar) loadingView.findViewById(R.id.pull_to_refresh_progress);
            Drawable tempDrawable = getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.progress_bar_load));
            // Width and height both use fenshi_fund_load_size, so the spinner drawable is square.
            tempDrawable.setBounds(0,0,getResources().getDimensionPixelSize(R.dimen.fenshi_fund_load_size), getResources().getDimensionPixelSize(R.dimen.fenshi_fund_load_size));
            progressBar.setIndeterminateDrawable(tempDrawable);
        }
    }

    @Override
    public void handleMoreData(@NonNull List<FundTrendItem> list, boolean b) {

    }

    @Override
    public void setFundTrendNewData(@NonNull List<FundTrendItem> data, boolean b) {
        // An empty batch, or a call made before onFinishInflate, shows empty type 0. A batch of 9
        // items keeps see-more hidden and 10 shows it. The rows are replaced before the state
        // switch, and the whole list is notified. The boolean argument is not read.
        if (adapter != null && data.size() > 0) {
            if (data.size() >= 10 && seeMoreView != null){
                seeMoreView.setVisibility(VISIBLE);
            }
            adapter.replaceData(data);
            // 0: normal content state
            listWrapper.setState(0, null);
            listWrapper.notifyDataSetChanged();
        } else {
            showEmptyView(0);
        }
    }

    @Override
    public void addRealTimeData(@NonNull List<FundTrendItem> data) {
        // Unlike setFundTrendNewData, an empty batch changes nothing here. The 10-item check
        // counts only the incoming batch, not the total list.
        if (adapter != null && data.size() > 0) {
            if (data.size() >= 10 && seeMoreView != null){
                seeMoreView.setVisibility(VISIBLE);
            }
            // New items go to the front, so the newest items lead the list. For a batch of 3,
            // positions 0 to 2 are reported as inserted and the older rows shift down by 3.
            adapter.prependData(data);
            listWrapper.setState(0, null);
            listWrapper.notifyItemRangeInserted(0, data.size());
        }
    }

    @Override
    public void showEmptyView(int type) {
        if (seeMoreView != null) {
            seeMoreView.setVisibility(GONE);
        }
        // The container is inflated once and then reused, while its children are rebuilt on every
        // call.
        if (emptyView == null) {
            emptyView = (RelativeLayout) LayoutInflater.from(trendList.getContext()).inflate(R.layout.view_fenshi_tab_empty, trendList, false);
        }

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        emptyView.removeAllViews();
        // Type 0 shows an image with a no-data line below it, and type 1 shows a single centred
        // closing tip. Any other type leaves the container empty but still switches to state 2.
        switch (type) {
            case 0:
                ImageView imageView = new ImageView(getContext());
                // The id lets the text below use the BELOW rule against this image.
                imageView.setId(R.id.fund_empty_image_view);
                imageView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_capital_empty_state));
                params.addRule(CENTER_HORIZONTAL);
                params.topMargin = getResources().getDimensionPixelOffset(R.dimen.fenshi_fund_margin_top);
                imageView.setLayoutParams(params);
                emptyView.addView(imageView);

                // A new params object is needed because the first one now belongs to the image
                // view.
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(getContext());
                textView.setText(R.string.fund_trend_no_data);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelOffset(R.dimen.fenshi_fund_text_size));
                textView.setTextColor(ThemeManager.getColor(getContext(), R.color.hexin_common_text_black));
                params.addRule(CENTER_HORIZONTAL);
                params.addRule(BELOW,R.id.fund_empty_image_view);
                params.topMargin = getResources().getDimensionPixelOffset(R.dimen.fenshi_fund_margin_12);
                textView.setLayoutParams(params);
                emptyView.addView(textView);
                break;
            case 1:
                TextView closeTip = new TextView(getContext());
                closeTip.setText(R.string.fund_trend_close_all);
                closeTip.setTextColor(ThemeManager.getColor(getContext(), R.color.hexin_common_text_gray));
                closeTip.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelOffset(R.dimen.fenshi_fund_text_size));
                params.addRule(CENTER_IN_PARENT);
                params.topMargin = getResources().getDimensionPixelOffset(R.dimen.fenshi_fund_margin_32);
                closeTip.setLayoutParams(params);
                emptyView.addView(closeTip);
                break;
        }
        // 2: empty state
        listWrapper.setState(2, emptyView);
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void handleVisible(int visible) {
        // Visibility is set only when it differs, but the listener is notified every time, so a
        // listener must be set before the presenter calls this.
        if (getVisibility() != visible) {
            this.setVisibility(visible);
        }
        titleVisibleListener.onTitleVisibleChange(visible);
    }

    class TrendAdapter extends RecyclerView.Adapter {
        /**
         * Holds its own copy of the items; callers notify listWrapper rather than this adapter
         * after changing it.
         */
        private List<FundTrendItem> items = new ArrayList<>();

        /**
         * Clears the old items, then copies the new list in, so later changes to the caller's list
         * do not reach the adapter.
         */
        void replaceData(List<FundTrendItem> modelList){
            items.clear();
            items.addAll(modelList);
        }

        void prependData(List<FundTrendItem> modelList){
            items.addAll(0, modelList);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_fenshi_fund_trend_list, parent, false);
            return new TrendItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TrendItemHolder itemHolder = (TrendItemHolder) holder;
            // Hands the item to the row's LargeFundDataView, which does all of the row drawing.
            FundTrendItem item = items.get(position);
            itemHolder.dataView.setmTrendData(item);
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        class TrendItemHolder extends RecyclerView.ViewHolder{
            LargeFundDataView dataView;

            TrendItemHolder(View itemView) {
                super(itemView);
                dataView = itemView.findViewById(R.id.fund_trend_item);
            }
        }
    }

    /**
     * Inflates the refresh layout once and reuses it, but reapplies the text colour, the bottom
     * margin and the spinner drawable on each call, so a theme change shows the next time the
     * refreshing state is set.
     */
    private View createRefreshView() {
        if (refreshView == null) {
            refreshView = LayoutInflater.from(trendList.getContext()).inflate(R.layout.view_large_trend_refresh_layout, trendList, false);
        }
        TextView loadTextView = (TextView) refreshView.findViewById(R.id.pull_to_refresh_text);
        loadTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.fenshi_fund_trend_load_text));
        // The cast relies on the text view sitting directly inside a LinearLayout in
        // view_large_trend_refresh_layout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loadTextView.getLayoutParams();

        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_24);
        loadTextView.setLayoutParams(layoutParams);

        ProgressBar progressBar = (ProgressBar) refreshView.findViewById(R.id.pull_to_refresh_progress);
        Drawable tempDrawable = getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.progress_bar_load));
        tempDrawable.setBounds(0,0,getResources().getDimensionPixelSize(R.dimen.fenshi_fund_load_size), getResources().getDimensionPixelSize(R.dimen.fenshi_fund_load_size));
        progressBar.setIndeterminateDrawable(tempDrawable);
        return refreshView;
    }

    private void createLoadView(){
        // A second copy of the refresh layout with no parent; initLoadView themes it.
        loadingView = inflate(getContext(), R.layout.view_large_trend_refresh_layout, null);
    }

    @Override
    public void notifyTopViewMode(boolean isTop) {

    }

    @Override
    public void notifyParentOverScroll(boolean overScroll) {
        // Only an overscroll reaching this tab requests the next page; the presenter decides
        // whether one exists.
        if (overScroll) {
            presenter.loadMoreData();
        }
    }

    @Override
    public boolean isHasMoreData() {
        return presenter.hasMoreData();
    }

    public void setmFundTabContainer(FenShiFundTab mFundTabContainer) {
        fundTab = mFundTabContainer;
    }

    @Override
    public void dissmissZJFeedBackForMoreData(boolean isHasMore) {

    }

    public void setTitleVisibleChangeListener(TitleVisibleChangeListener listener) {
       this.titleVisibleListener = listener;
    }

    /**
     * Dropping the listener means the next handleVisible call has no one to notify, so the
     * listener must be set again before the tab is used.
     */
    public void removeTitleVisibleChangeListener() {
        if (titleVisibleListener != null){
            titleVisibleListener = null;
        }
    }
}
