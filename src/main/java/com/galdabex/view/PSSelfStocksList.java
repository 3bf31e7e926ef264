/*
 * Shows a list of self-selected stocks. Rows come from one StockTableData page of quote rows.
 * Positions the page does not cover fall back to the locally held self-stock list or to a loading
 * row. The nested StockAdapter keeps the page and its own copy of the page's stock info list, and
 * updateData replaces both and refreshes the list. getView maps each global row onto the page by
 * subtracting the page's start row. Price-move highlights are drawn on an indicator view and faded
 * out one second later through a main-thread Handler, with pendingPositions tracking highlights
 * that have not finished fading. The adapter is only created in init, so init must have run before
 * data is delivered.
 */
package com.galdabex.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.galdabex.component.PSSelfStocksView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import unnamed.ColorResources4;
import unnamed.ColorUtils;
import unnamed.MarketLogoHelper;
import unnamed.SelfStockInfo2;
import unnamed.StockTableData;

public class PSSelfStocksList extends ListView {

    /**
     * Adapts one page of quote data to list rows. Positions handed in by the list are global row
     * numbers. data.getStartRow() gives the global row of the first entry in stocks, so when the
     * start row is positive, global row r maps to stocks index r minus the start row.
     */
    public class StockAdapter extends BaseAdapter {
        
        private static final int MESSAGE_WHAT_FADEOUT = 1;
        /**
         * Delay in milliseconds between highlighting a row and starting its fade-out animation.
         */
        private static final long FADEOUT_DELAY_WAIT = 1000;
        
        public List<EQBasicStockInfo> stocks = new ArrayList<EQBasicStockInfo>();
        /**
         * Page-relative positions whose highlight is shown or fading. An entry is added by
         * highlightItem and removed when the fade ends, when the row is off screen as the fade
         * fires, or when the same position is highlighted again.
         */
        public List<Integer> pendingPositions = new ArrayList<Integer>();
        // 数据缓存
        public StockTableData data = null;

        
        /**
         * Delivers the delayed fade-out on the main Looper so the animation starts on the UI
         * thread. msg.obj carries the row view and arg1 carries its position.
         */
        public Handler handler;

        
        public StockAdapter() {
            handler = new Handler(Looper.getMainLooper()){

                @Override
                public void handleMessage(Message msg) {
                    if(msg.what == MESSAGE_WHAT_FADEOUT){
                        View view = (View)msg.obj;
                        fadeOutItem(msg.arg1, view);
                    }
                }
                
            };
        }
        
        /**
         * Runs when the delayed message fires. If the position lies outside the visible range, no
         * animation is played and only the pending mark is dropped. Otherwise it plays the
         * fade-out animation, and when that ends it clears the background only if the position was
         * still marked pending.
         */
        public final void fadeOutItem(final int position, final View view) {
            if( view == null ){
                return;
            }
            
            int first = PSSelfStocksList.this.getFirstVisiblePosition();
            int last = PSSelfStocksList.this.getLastVisiblePosition();
            if( position < first || position > last ){
                removePending(position);
            }else{
                Animation anim = AnimationUtils.loadAnimation(PSSelfStocksList.this.getContext(), R.anim.item_selfstock_fade_out);
                // Keeps the faded end state on screen after the animation finishes, so the view
                // does not snap back to full opacity before its background is cleared.
                anim.setFillAfter(true);
                anim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (removePending(position)) {
                            view.setBackgroundResource(0);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                view.startAnimation(anim);
            }
        }
        
        /**
         * Removes one occurrence of position and reports whether it was present. indexOf autoboxes
         * the int to Integer, so it searches by value. remove(index) then uses the int overload
         * and removes by index; calling remove(position) directly would remove by index, not by
         * value.
         */
        public final boolean removePending(int position){
            int index = pendingPositions.indexOf(position);
            if( index != -1){
                pendingPositions.remove(index);
                return true;
            }else{
                return false;
            }
            
        }
        
        /**
         * Puts a highlight background on the view and schedules its fade-out after
         * FADEOUT_DELAY_WAIT. Any earlier pending mark, running animation and queued fade-out for
         * this view are cancelled first, so a second update within the second restarts the wait
         * instead of stacking two fades.
         */
        public final void highlightItem(int position, View view, int resId) {
            if( view != null ){
                removePending(position);
                view.clearAnimation();
                // Queued messages are matched by this exact view object, so only this view's
                // fade-out is cancelled.
                handler.removeMessages(MESSAGE_WHAT_FADEOUT, view);
                view.setBackgroundResource(resId);
                pendingPositions.add(position);//记住索引
                // Message.obtain takes a message from the platform's pool instead of allocating
                // one for every highlight.
                Message msg = Message.obtain();
                msg.what = MESSAGE_WHAT_FADEOUT;
                msg.arg1 = position;
                msg.obj = view;
                handler.sendMessageDelayed(msg, FADEOUT_DELAY_WAIT);
                
            }
        }

        /**
         * Uses the total row count reported with the page when it is positive, so rows not yet
         * loaded still get placeholder rows. Otherwise it falls back to the rows the page actually
         * holds. Example: a total of 50 with a 20-row page gives 50 rows, while a total of 0 with
         * 20 rows gives 20.
         */
        @Override
        public int getCount() {
            if( data == null ){
                return 0;
            }else{
                int waitCnt = data.getTotalCount();
                return (waitCnt <= 0)? data.getRowCount() : waitCnt;
            }
        }

        /**
         * Rows have no separate model object, so the position serves as both item and id.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StockViewHolder holder;
            if( convertView == null ){
                // Every row gets this fixed pixel height through AbsListView.LayoutParams,
                // whatever height the inflated layout declares.
                int height = PSSelfStocksList.this.getResources().getDimensionPixelSize(R.dimen.view_ps_self_stocks_item_height);
                convertView = LayoutInflater.from(PSSelfStocksList.this.getContext()).inflate(R.layout.view_ps_self_stocks_item, parent, false);
                holder = new StockViewHolder();
                holder.nameView = (DigitalTextView)convertView.findViewById(R.id.stock_name);
                holder.codeView = (DigitalTextView)convertView.findViewById(R.id.stock_code);
                holder.marketIconView = (TextView)convertView.findViewById(R.id.stock_market_icon);
                holder.priceView = (DigitalTextView)convertView.findViewById(R.id.stock_price);
                holder.riceView = (DigitalTextView)convertView.findViewById(R.id.stock_rice);
                // A resource id is used as the tag key, so the stock info tag set later on the
                // same row does not overwrite the holder.
                convertView.setTag(R.string.ps_view_tag_view_holder, holder);
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
            }else{
                holder = (StockViewHolder)convertView.getTag(R.string.ps_view_tag_view_holder);
            }
            
            if(data == null || stocks == null){
                return null;
            }
            
            // 起算位置
            int dataStart = data.getStartRow();
            // The global row is kept before position is rebased, because getBgDrawableRes and the
            // self-stock list are both indexed by global row.
            int row = position;// 全局行号
            
            int styleId = 0;// 背景样式
            
            // Rebases to the page. With a start row of 20, global row 23 becomes stocks index 3,
            // and rows before 20 become negative and skip the page branch.
            if( dataStart > 0 ){
                position -= dataStart;
            }
            // 如果不在数据里面，放在等待服务器行情准备好
            if( position >= 0 && position < stocks.size()){
                // 更新共享用的基本数据
                EQBasicStockInfo info = stocks.get(position);
                // Stores the shown stock on the row view itself, so code holding the view can read
                // it without going through the adapter.
                convertView.setTag(R.string.ps_view_tag_stock_info, info);// 记下行第position条的基本信息

                // 加载行数据
                if( holder.indicatorView != null){
                    if( !showIndicator ){
                        holder.indicatorView.setVisibility(View.GONE);
                    }else{
                        holder.indicatorView.setVisibility(View.VISIBLE);
                        
                        styleId = getBgDrawableRes(row);

                        // When there is no new move, the background is cleared only if no fade is
                        // pending for this position, so rebinding a row does not cut short a
                        // fade-out that is still running.
                        if( styleId != 0 ){
                            highlightItem(position, holder.indicatorView, styleId);
                        }else{
                            if( !pendingPositions.contains(position)){
                                holder.indicatorView.clearAnimation();
                                holder.indicatorView.setBackgroundResource(0);
                            }
                        }
                    }
                }
                // Passes the page-relative position, because the page's values are indexed from
                // its first row.
                bindStockColumns(holder, data, position);
            }
            else if(zxgStockGroup && row >= 0 && row < selfStocks.size()){
                SelfStockInfo2 selfZixuan = selfStocks.get(row);

                convertView.setTag(R.string.ps_view_tag_stock_info, new EQBasicStockInfo(selfZixuan.getName(), selfZixuan.getCode(), selfZixuan.getMarketId()));
                bindQuoteRow(holder, row);
            }
            else if(position < data.getTotalCount()){
                bindEmptyRow(holder);
            }

            return convertView;
        }
        
        /**
         * Turns the page's change indicator for a global row into a themed gradient background
         * resource. 1 gives the raise gradient, -1 gives the drop gradient, and any other value
         * gives 0, meaning no background. The row is rebased the same way getView does, and rows
         * outside the indicator array also give 0. The array entry is reset to 0 after it is read.
         */
        public final int getBgDrawableRes(int position) {
            int styleId = 0;// 背景样式
            int[] indicators = data.getChangeIndicators();// 缓存状态
            if( indicators != null ){
                if( data.getStartRow() > 0 ){
                    position -= data.getStartRow();
                }
                if( position >= 0 && position < indicators.length ){
                    int indicator = indicators[position];// 行动
                    switch(indicator){
                        case 1:// 涨
                            styleId = ThemeManager.getDrawableRes(getContext(), R.drawable.bg_raise_gradient_selfstock);
                            break;
                        case -1:// 跌
                            styleId = ThemeManager.getDrawableRes(getContext(), R.drawable.bg_drop_gradient_selfstock);
                            break;
                    }	
                    indicators[position] = 0;
                }
            }
            return styleId;
        }
        
        /**
         * Null data, or data without a stock list, empties the adapter. Otherwise the page is kept
         * by reference and its stock list is copied element by element into stocks.
         * notifyDataSetChanged runs in both cases so the list reads getCount again.
         */
        public void updateData(StockTableData sd){
            if( sd == null || sd.getStockInfoList() == null ){
                this.data = null;
                this.stocks.clear();
            }else{
                this.data = sd;
                this.stocks.clear();
                this.stocks.addAll(sd.getStockInfoList());
            }
            notifyDataSetChanged();
        }

        /**
         * Fills only the columns listed in dataIds, each column id going to its own view. Text and
         * color offset come from the page at the page-relative row, and ColorUtils turns the
         * offset into a text color. Id 34393 sets the market logo from the page's market type
         * instead of text. Ids without a case are read but not shown. dataIds must be set through
         * setDataIds before any page row is bound.
         */
        public final void bindStockColumns(StockViewHolder holder, StockTableData data, int position) {
            int[] dataIds = PSSelfStocksList.this.dataIds;// 需装载的列
            for(int id : dataIds){
                String text = data.getValue(position, id);
                int offset = data.getColorValue(position, id);

                switch(id){
                    case 55:
                        ((TextView)holder.nameView).setText(text);
                        ((TextView)holder.nameView).setTextColor(ColorUtils.getTextColor(offset));
                        break;
                    case 4:
                        ((TextView)holder.codeView).setText(text);
                        ((TextView)holder.codeView).setTextColor(ColorUtils.getTextColor(offset));
                        break;
                    case 10:
                        ((TextView)holder.priceView).setText(text);
                        ((TextView)holder.priceView).setTextColor(ColorUtils.getTextColor(offset));
                        break;
                    case 34818:
                        ((TextView)holder.riceView).setText(text);
                        ((TextView)holder.riceView).setTextColor(ColorUtils.getTextColor(offset));
                        break;
                    case 34393:
                    	int type  = data.getMarketType(position);
                    	MarketLogoHelper.setLogo(getContext(), holder.marketIconView, type);
                        break;
                }
            }
        }

        /**
         * Placeholder for a row that is counted in the total but not held by the page. It shows
         * the loading text in the name column, "--" in the other text columns, the default color,
         * and market logo type 1.
         */
        public final void bindEmptyRow(StockViewHolder holder) {
            int color = ColorResources4.defaultTextColor;

            ((TextView)holder.nameView).setText(loadingText);
            ((TextView)holder.nameView).setTextColor(color);
            ((TextView)holder.codeView).setText("--");
            ((TextView)holder.codeView).setTextColor(color);
            ((TextView)holder.priceView).setText("--");
            ((TextView)holder.priceView).setTextColor(color);
            ((TextView)holder.riceView).setText("--");
            ((TextView)holder.riceView).setTextColor(color);
            
            MarketLogoHelper.setLogo(getContext(), holder.marketIconView, 1);
        }
        
        /**
         * Shows the name and code from the local self-stock list at the global row while quotes
         * are missing. Price and rice show "--", and every column uses the default color.
         */
        public final void bindQuoteRow(StockViewHolder holder, int row) {
            SelfStockInfo2 selfZixuan = selfStocks.get(row);
            int color = ColorResources4.defaultTextColor;

            ((TextView)holder.nameView).setText(selfZixuan.getName());
            ((TextView)holder.nameView).setTextColor(color);
            ((TextView)holder.codeView).setText(selfZixuan.getCode());
            ((TextView)holder.codeView).setTextColor(color);
            ((TextView)holder.priceView).setText("--");
            ((TextView)holder.priceView).setTextColor(color);
            ((TextView)holder.riceView).setText("--");
            ((TextView)holder.riceView).setTextColor(color);
            
            MarketLogoHelper.setLogo(getContext(), holder.marketIconView, 1);
        }
    }
    
    /**
     * Holds a row's child views so that a recycled row does not look them up again.
     */
    public class StockViewHolder{
		public DigitalTextView nameView;
        public DigitalTextView codeView;
        public DigitalTextView priceView;
        public DigitalTextView riceView;
        public TextView marketIconView;
        
        public View indicatorView;
	}

    /*
     * Sytle of this list
     */
    public boolean showIndicator = true;
    /**
     * When true, rows outside the data page fall back to the local self-stock list before the
     * loading placeholder is used.
     */
    public boolean zxgStockGroup = true;
    
    // 列名
    public static final String[] COLUMN_NAMES = {"名称", "现价", "涨幅"}; 
    
    // 自选股分组股票列表
    public List<SelfStockInfo2> selfStocks = new Vector<SelfStockInfo2>();

    /**
     * Created in init. It is null before init and after onRemove, and in that state clear and
     * doAfterReceiveData do nothing.
     */
    public StockAdapter adapter;
    
	/**
	 * Read from resources in init and shown in the name column of placeholder rows.
	 */
	public String loadingText; 

    /**
     * Column ids to bind in each row; see bindStockColumns for how each id is routed.
     */
    public int[] dataIds; 

    public PSSelfStocksList(Context context, AttributeSet attr, int defStyle){
        super(context, attr, defStyle);
    }
    
    public PSSelfStocksList(Context context, AttributeSet attr){
        super(context, attr);
    }
    
    public PSSelfStocksList(Context context){
        super(context);
    }
    
	/**
	 * Empties the adapter's data through updateData(null), which also refreshes the list.
	 */
	public void clear(){
        if( this.adapter != null ){
            this.adapter.updateData(null);
        }
    }
    
    /**
     * Any touch on the list, scrolls included, first closes the group popup of a PSSelfStocksView
     * found by id in the same view tree, then dispatches the touch as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View parentView = this.getRootView().findViewById(R.id.ps_self_stocks);
        if(parentView instanceof PSSelfStocksView){
            ((PSSelfStocksView) parentView).dismissPop();
        }
        return super.dispatchTouchEvent(ev);
    }
    
	
	/**
	 * Null is ignored here rather than clearing the list; clear is the call that empties it.
	 */
	public void doAfterReceiveData(StockTableData data){
	    if(data == null){
	        return;
	    }
	    if( this.adapter != null ){
	        this.adapter.updateData(data);
	    }
	}
	
	/**
	 * Reads the loading text, then creates and attaches the adapter, then loads the self-stock
	 * list used for fallback rows.
	 */
	public final void init(){
		
		loadingText = this.getResources().getString(R.string.list_loading);
		
        this.adapter = new StockAdapter();
        this.setAdapter(this.adapter);
        // 设置自选股分组股票
        stuffSelfCodeList();

    }
	
	@Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // init runs here only for lists inflated from a layout; a list built in code has to call
        // init itself.
        init();
    }

    /**
     * Drops the fallback list and the adapter, after which clear and doAfterReceiveData no longer
     * reach any data.
     */
    public void onRemove(){
	    this.selfStocks.clear();
	    this.adapter = null;
	}
	
	public void setDataIds(int[] dataIds){
        this.dataIds = dataIds;
    }
    
    /**
     * @param zxgStockGroup the zxgStockGroup to set
     */
    public void setZXGStockGroup(boolean zxgStockGroup) {
        this.zxgStockGroup = zxgStockGroup;
    }
	
	/**
	 * 刷洗自选股列表
	 */
	public void stuffSelfCodeList() {
		// A null result from the middleware keeps the previous list; otherwise the list is
		// replaced in full.
		Vector<SelfStockInfo2> temp = MiddlewareProxy.getSelfStockInfoList();
    
	    if (temp != null) {
	        selfStocks.clear();
	        selfStocks.addAll(temp);
	    }
	}
}
