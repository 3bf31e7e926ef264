/*
 * A feed card that shows a horizontal, scrollable list of hot stocks, each with name, price,
 * change, a reason line and a button to add it to or remove it from the watchlist. render takes
 * the page item's hot-stock list, copies in price data by index, asks MiddlewareProxy which
 * entries are already watched, then rebinds the adapter. The adapter, the item decoration and the
 * watchlist callback all read the shared hotStockList. Clicks copy one entry into the shared
 * currentStock through loadStock before navigating or toggling, and the isClickAdd flag tells the
 * later change callback whether this card started the change. The card registers as a watchlist
 * listener on every render and unregisters when detached from the window.
 */
package com.evtanix.android.component.firstpage.feed.toutiao.views.items;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel;
import com.evtanix.android.component.firstpage.feedflow.views.CustomViewPager;
import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.CbasConfig;
import unnamed.ImageUrlHelper;
import unnamed.LoginGuide;
import unnamed.NetworkUtils2;
import unnamed.SelfStockChangeListener;
import unnamed.StockGroup;
import unnamed.StockGroupManager;
import unnamed.StockUpdateCallbacks;
import unnamed.ThrottleClickListener;
import unnamed.UiThreadHelper;
import unnamed.ViewPagerManager;

public class ToutiaoHotStock extends ToutiaoLinearItem implements SelfStockChangeListener{
    //点击添加/删除自选后置位，自选变化回调中据此弹出提示
    private boolean isClickAdd = false;
    //最近一次绑定的 ViewHolder
    private HotStockPageCardViewHolder currentHolder;

    //首尾外边距
    private int edgePadding;
    //item 间距
    private int itemSpacing;

    /**
     * Touch-down coordinates, kept so each later move can be measured against the start of the
     * gesture.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Field initializers run after the super constructor, so getContext() is already set here; the
     * paging slop is the minimum horizontal travel, in pixels, before the card claims a gesture
     * from its parent.
     */
    private float touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();

    Adapter adapter;
    RecyclerView recyclerView;
    TextView titleView2;
    /**
     * Starts empty, so the adapter reports 0 items before the first render; render replaces the
     * reference, and both price merging and state refreshing then change its entries in place.
     */
    List<ToutiaoDataModel.HotStockInfo> hotStockList = new ArrayList<>();

    /**
     * One shared instance that loadStock overwrites on each click; navigation, watchlist add or
     * remove, and the stock-code check in selfStockChange all read whichever stock was loaded
     * last.
     */
    EQBasicStockInfo currentStock = new EQBasicStockInfo();

    LinearLayout moreLayout;
    TextView moreTextView;
    ImageView arrowIcon;
    LinearLayout innerLayout;

    public ToutiaoHotStock(Context context) {
        this(context,null);
    }

    public ToutiaoHotStock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors chain here, so the 16dp and 10dp dimensions are converted to
     * pixels exactly once per instance.
     */
    public ToutiaoHotStock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        edgePadding = getResources().getDimensionPixelSize(R.dimen.dp_16);
        itemSpacing = getResources().getDimensionPixelSize(R.dimen.dp_10);
    }

    /**
     * Binds the child views and sets up a horizontal RecyclerView; this must finish before render,
     * which uses these views and the adapter without null checks.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        innerLayout = (LinearLayout) findViewById(R.id.inner_ll);
        titleView2 = (TextView) findViewById(R.id.hot_stock_name_main);
        moreLayout = (LinearLayout) findViewById(R.id.hot_stock_more_ll);
        moreTextView = (TextView) findViewById(R.id.hot_stock_more_tv);
        arrowIcon = (ImageView) findViewById(R.id.hot_stock_arrow_icon_iv);
        recyclerView = findViewById(R.id.hot_stock_rv);


        adapter = new Adapter();
        recyclerView.setAdapter(adapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addItemDecoration(new HotStockItemDecoration());

        // The "more" row first reports the click with the card's analytics prefix and position,
        // then runs the fixed action built in bindContent.
        moreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUrlHelper.reportClick(getCbasPrefix(),2395,".more",getData(),0,getPosition());
                bindContent();
            }
        });
    }

    private void bindContent() {
        ActionRequest request = new ActionRequest(1,2395);
        MiddlewareProxy.executorAction(request);
    }

    /**
     * Opens the page for currentStock by passing it as a goto parameter on an action keyed by its
     * market; callers must run loadStock first, or the stock from the previous click is opened.
     */
    private void bindMetaRow() {
        ActionRequest actionRequest = ActionFactory.createAction(2205,currentStock.mMarket);
        actionRequest.addParam(new EQGotoParam(1, currentStock));
        MiddlewareProxy.executorAction(actionRequest);
    }

    /**
     * Balances the registration made in render so a detached card stops receiving watchlist
     * callbacks.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MiddlewareProxy.removeSelfStockChangeListener(this);
    }

    /**
     * Lets the inner list scroll sideways inside a pager: once a move is mostly horizontal and
     * past the slop, and the pager is not already dragging or flinging, ancestors are told not to
     * intercept. For example, a down at (100, 50) and a move to (140, 60) give distX 40 and distY
     * 10, which claims the gesture if the slop is under 40 px.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                CustomViewPager viewPager = ViewPagerManager.getInstance().getViewPager();
                float distX = Math.abs(touchDownX - moveX);
                float distY = Math.abs(touchDownY - moveY);
                if (distX > touchSlop && distX > distY
                        && null != viewPager && !viewPager.isDragginOrFling()) {
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
            // Lifting the finger gives interception back to the parents for the next gesture.
            case MotionEvent.ACTION_UP:
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Events are always passed on, so the RecyclerView and the item clicks still receive them
        // whatever the branch above decided.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Registration, padding and backgrounds run before the null checks, so they take effect even
     * when the item has no hot-stock data. The list must be replaced before prices and watchlist
     * states are applied, because both helpers write into hotStockList.
     */
    @Override
    public void render() {
        super.render();
        MiddlewareProxy.addSelfStockChangeListener(this);
        bindPicLabel();
        setBackgroundColor(ThemeManager.getColor(getContext(),R.color.gray_F5F5F5));
        innerLayout.setBackgroundColor(ThemeManager.getColor(getContext(),R.color.white_FFFFFF));
        ToutiaoDataModel.PageItem data = getData();
        if (null == data){
            return;
        }
        ToutiaoDataModel.HotStock hotStock = data.getHotStock();
        if (null == hotStock){
            return;
        }

        titleView2.setText(data.getTemplateName());
        moreTextView.setText(hotStock.getButton());
        int textColor = ThemeManager.getColor(getContext(), R.color.gray_323232);
        int moreTextColor = ThemeManager.getColor(getContext(), R.color.gray_999999);
        int arrowRightRes = ThemeManager.getDrawableRes(getContext(),R.drawable.first_page_more_arrow_right);
        titleView2.setTextColor(textColor);
        moreTextView.setTextColor(moreTextColor);
        arrowIcon.setImageResource(arrowRightRes);

        hotStockList = hotStock.getHotStockInfo();
        applyStockPrices(data.getShowStockInfo());
        refreshSelfStockStates(hotStockList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Pads 10dp at the top and bottom when the base class asks for top padding, otherwise 10dp at
     * the bottom only.
     */
    private void bindPicLabel(){
        if (this.hasNeedPaddingTop()) {
            setPadding(0,getResources().getDimensionPixelOffset(R.dimen.dp_10), 0,getResources().getDimensionPixelOffset(R.dimen.dp_10));
        } else {
            setPadding(0,0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_10));
        }
    }

    /**
     * Pairs price entries with stocks by index and does so only when the two lists are the same
     * size; if, say, 3 price entries arrive for 2 stocks, nothing is written and the stocks keep
     * their earlier values. Empty price or change text becomes "--", and a colour of 0 is treated
     * as missing and replaced by the theme's dark gray.
     */
    private void applyStockPrices(List<YidongStockInfo> stockInfoList){
        if (null == stockInfoList || null == hotStockList || stockInfoList.size() != hotStockList.size()){
            return;
        }
        for (int i = 0; i < stockInfoList.size(); i++) {
            YidongStockInfo info = stockInfoList.get(i);
            String price = info.mPrice;
            String scope = info.moveDesc;
            int scopeColor = info.moveStatus;
            if (TextUtils.isEmpty(price)){
                price = "--";
            }
            if (TextUtils.isEmpty(scope)){
                scope = "--";
            }
            if (scopeColor == 0){
                scopeColor = ThemeManager.getColor(getContext(), R.color.gray_323232);
            }
            hotStockList.get(i).setPrice(price);
            hotStockList.get(i).setScope(scope);
            hotStockList.get(i).setScopeColor(scopeColor);
        }
    }

    /**
     * Stores each entry's current watchlist membership on the entry itself, so bindData can choose
     * the add or remove icon without querying again; the market is passed as a decimal string.
     */
    private void refreshSelfStockStates(List<ToutiaoDataModel.HotStockInfo> stockList){
        if (null == stockList){
            return;
        }
        for (int i = 0; i < stockList.size(); i++) {
            ToutiaoDataModel.HotStockInfo card = stockList.get(i);
            // 无股票信息的条目跳过
            if (null == card || null == card.getStockinfo()) {
                continue;
            }
            String stockCode = card.getStockinfo().getStockCode();
            int stockMarket = card.getStockinfo().getStockMarket();
            card.setSelfCodeState(MiddlewareProxy.isSelfStock(stockCode, String.valueOf(stockMarket)));
        }
    }

    /**
     * Counts and binds rows straight from the outer hotStockList, so each render or callback must
     * call notifyDataSetChanged after changing that list.
     */
    class Adapter extends RecyclerView.Adapter{

        private Adapter() {
        }

        @NonNull
        @Override
        public HotStockPageCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.toutiao_hotstock_item_layout, parent, false);
            return new HotStockPageCardViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            currentHolder = (HotStockPageCardViewHolder) holder;
            ((HotStockPageCardViewHolder) holder).bindData(hotStockList,position);
        }

        @Override
        public int getItemCount() {
            return hotStockList != null ? hotStockList.size(): 0;
        }
    }

    /**
     * Gives the first item a left edge margin, every other item the smaller spacing on its left,
     * and the last item a right edge margin. With 3 items, position 0 gets left 16dp, position 1
     * gets left 10dp, and position 2 gets left 10dp and right 16dp; a single item gets both edge
     * margins.
     */
    class HotStockItemDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            int maxPosition = hotStockList != null ? hotStockList.size()-1 : 0;
            if (position == 0) {
                outRect.left = edgePadding;
            } else {
                outRect.left = itemSpacing;
            }
            if (position == maxPosition) {
                outRect.right = edgePadding;
            }
        }
    }

    public class HotStockPageCardViewHolder extends RecyclerView.ViewHolder {

        DigitalTextView nameText;
        DigitalTextView priceText;
        DigitalTextView scopeText;
        DigitalTextView reasonText;
        LinearLayout addRemoveLayout;
        ImageView addRemoveIcon;
        LinearLayout itemLayout;

        private HotStockPageCardViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = (DigitalTextView) itemView.findViewById(R.id.hot_stock_item_name);
            priceText = (DigitalTextView) itemView.findViewById(R.id.hot_stock_item_price);
            scopeText = (DigitalTextView) itemView.findViewById(R.id.hot_stock_item_scope);
            reasonText = (DigitalTextView) itemView.findViewById(R.id.hot_stock_item_recommend_reason);
            addRemoveLayout = (LinearLayout) itemView.findViewById(R.id.hot_stock_item_add_or_remove_ll);
            addRemoveIcon = (ImageView) itemView.findViewById(R.id.hot_stock_iv_item_add_or_remove_iv);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.toutiao_hotstock_item_ll);
        }

        /**
         * Checks the index against the list it is given, and returns without touching the views
         * when the entry or its stock info is null. Price and change share the colour set by
         * applyStockPrices. Both click listeners capture the position at bind time, so every bind
         * replaces them.
         */
        void bindData(List<ToutiaoDataModel.HotStockInfo> hotStockList,int position) {
            if (hotStockList != null && hotStockList.size() > position && position >= 0) {
                ToutiaoDataModel.HotStockInfo card = hotStockList.get(position);
                if (null == card){
                    return;
                }
                ToutiaoDataModel.StockInfo stockinfo = card.getStockinfo();
                if (null == stockinfo) {
                    return;
                }
                itemLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.toutiao_hotstock_item_border));
                if (card.getSelfCodeState()) {
                    addRemoveLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.toutiao_hotstock_ll_remove));
                    addRemoveIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.remove_self_code));
                } else {
                    addRemoveLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.toutiao_hotstock_ll_add));
                    addRemoveIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.add_self_code));
                }
                nameText.setText(stockinfo.getStockName());
                nameText.setTextColor(ThemeManager.getColor(getContext(),R.color.gray_323232));
                scopeText.setText(card.getScope());
                priceText.setText(card.getPrice());
                int scopeColor = card.getScopeColor();
                priceText.setTextColor(scopeColor);
                scopeText.setTextColor(scopeColor);
                reasonText.setText(card.getReason());
                reasonText.setTextColor(ThemeManager.getColor(getContext(),R.color.gray_999999));
                // Watchlist taps go through onThrottledClick rather than onClick; the tile's own
                // click, set below, opens the stock page instead.
                addRemoveLayout.setOnClickListener(new ThrottleClickListener(500) {
                    @Override
                    public void onThrottledClick(View view) {
                        toggleSelfStock(position);
                    }
                });
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClicked(position);
                    }
                });
            }
        }

        /**
         * Copies the entry's code, name and market (as a string) into the shared currentStock;
         * when the entry has no stock info, currentStock keeps the previously loaded stock.
         */
        private void loadStock(int position){
            ToutiaoDataModel.StockInfo stockInfo = hotStockList.get(position).getStockinfo();
            if (null == stockInfo) {
                return;
            }
            currentStock.mMarket = String.valueOf(stockInfo.getStockMarket());
            currentStock.mStockCode = stockInfo.getStockCode();
            currentStock.mStockName = stockInfo.getStockName();
        }

        /**
         * The flag is set before anything else, so the later change callback knows this card
         * started the change; it stays set when the offline guide returns early. Whether to delete
         * or add comes from a fresh MiddlewareProxy.isSelfStock query, not from the entry's cached
         * state, and each branch reports its own analytics tag before calling the middleware.
         */
        private void toggleSelfStock(int position){
            isClickAdd = true;
            loadStock(position);
            if (!NetworkUtils2.isNetworkAvailable(HexinApplication.getInstance())) {
                LoginGuide loginGuide = new LoginGuide(getContext(), 8);
                loginGuide.start();
                return;
            }
            if (currentStock != null && MiddlewareProxy.isSelfStock(currentStock.mStockCode, currentStock.mMarket)) {
                ImageUrlHelper.reportClick(getCbasPrefix(),".shanzixuan",getData(),position,getPosition(),currentStock);
                MiddlewareProxy.deleteSelfcode(2201, -1, currentStock, false);
            } else {
                ImageUrlHelper.reportClick(getCbasPrefix(),".jiazixuan",getData(),position,getPosition(),currentStock);
                MiddlewareProxy.addSelfcode(2201, -1, currentStock, false);
            }
        }

        /**
         * Loads the tapped stock, reports the exposure with its tile and card positions, then
         * navigates through bindMetaRow.
         */
        private void onItemClicked(int position){
            loadStock(position);
            ImageUrlHelper.reportExpose(getCbasPrefix(),2205,".stock",getData(),position,getPosition(),currentStock);
            bindMetaRow();
        }
    }

    /**
     * Analytics keys for this card all start with "shouye_feed." followed by a code taken from
     * CbasConfig.
     */
    public String getCbasPrefix(){
        return "shouye_feed."+CbasConfig.getInstance().getCode(1);
    }

    /**
     * The callback may arrive off the main thread, so all UI work is posted to the UI thread. On
     * an add of this card's current stock with more than one group, and when the user info is not
     * temporary, a group-selection guide is shown whatever the click flag says. Otherwise a prompt
     * is shown only when this card started the change, and the flag is cleared so the prompt
     * appears at most once.
     */
    @Override
    public void selfStockChange(final boolean add,String stockCode) {
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if (add) {
                    List<StockGroup> groups = StockGroupManager.getInstance().getGroups();
                    // A null group list counts as zero groups, so the group-selection guide is
                    // skipped.
                    int groupSize = groups != null ? groups.size() : 0;
                    if (groupSize > 1 && !MiddlewareProxy.isUserInfoTemp()
                            && TextUtils.equals(stockCode, currentStock.mStockCode)){
                        isClickAdd = false;
                        LoginGuide guide = new LoginGuide(getContext(), 0, "shouye", currentStock,
                                new LoginGuide.Callback() {
                                    @Override
                                    public void onLoginResult(EQBasicStockInfo stockInfo) {
                                        //添加后刷新自选状态
                                        StockUpdateCallbacks stockUpdateCallbacks = new StockUpdateCallbacks(getContext(), "shouye", stockInfo, null, new StockUpdateCallbacks.UpdateListener() {
                                            @Override
                                            public void onUpdateStock() {
                                                UiThreadHelper.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        refreshSelfStockStates(hotStockList);
                                                        if (null != adapter){
                                                            adapter.notifyDataSetChanged();
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                        stockUpdateCallbacks.refresh();
                                    }
                                });
                        guide.start();
                    } else if (isClickAdd) {
                        isClickAdd = false;
                        LoginGuide guide = new LoginGuide(getContext(), 1);
                        guide.start();
                    }
                } else if (isClickAdd) {
                    isClickAdd = false;
                    LoginGuide guide = new LoginGuide(getContext(), 2);
                    guide.start();
                }
                // Runs after every branch, so the icons also follow watchlist changes made
                // elsewhere in the app, not only those started from this card.
                refreshSelfStockStates(hotStockList);
                if (null != adapter){
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void syncSelfStockSuccess() {

    }
}
