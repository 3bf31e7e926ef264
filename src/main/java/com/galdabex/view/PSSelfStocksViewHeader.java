/*
 * Header above the self-stock list. It shows the current group name and, when tapped, a dropdown
 * popup listing the stock groups from StockGroupManager. onFinishInflate looks up the child views,
 * fills groups and builds GroupAdapter, and the popup is built on the first tap using that
 * adapter. Picking a group stores its id as currentGroupId, shows its name, and passes the group,
 * looked up again from StockGroupManager, to the registered listener. The header and the adapter
 * share the same groups list, which refreshGroups and notifyStockGroupChanged refill from the
 * manager.
 */
package com.galdabex.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ColorResources4;
import unnamed.StockGroup;
import unnamed.StockGroupManager;
import unnamed.ToastUtil;

public class PSSelfStocksViewHeader extends LinearLayout implements View.OnClickListener{
    
    public ImageView indicator;
    public TextView groupName;
    public LinearLayout titleLayout;
    public LinearLayout columnsLayout;

    public PopupWindow popup;
    public LinearLayout popupContent;
    public ListView groupList;
    
    /**
     * The same list instance is handed to GroupAdapter, so clearing or refilling it here changes
     * what the popup shows.
     */
    public List<StockGroup> groups = new CopyOnWriteArrayList<StockGroup>();
    
    /**
     * Id of the selected group. getView compares it with each group's id to choose the text color,
     * and it starts at 34 until a group is picked.
     */
    public int currentGroupId = 34;
    

    
    public GroupAdapter groupAdapter;
    
    public OnSelfStocksGroupChangeListener groupChangeListener;
    
    public interface OnSelfStocksGroupChangeListener{
        void onSelfStocksGroupChanged(StockGroup group);
    }
    
    /**
     * Draws each group as a plain TextView. Padding, row height and text size are read from
     * resources once, when the adapter is built.
     */
    public class GroupAdapter extends BaseAdapter{

        public List<StockGroup> groups;
        public int padding = getResources().getDimensionPixelSize(R.dimen.view_ps_padding_smaller);
        public int itemHeight = getResources().getDimensionPixelSize(R.dimen.view_ps_element_more_height);
        public int textSize = getResources().getDimensionPixelSize(R.dimen.view_ps_ten);
        
        public GroupAdapter(List<StockGroup> groups) {
            this.groups = groups;
        }
        
       /**
        * Swaps in a list and redraws the rows.
        */
       public void setGroups(List<StockGroup> groups){
           this.groups = groups;
           this.notifyDataSetChanged();
       }

        @Override
        public int getCount() {
            if(groups == null){
                return 0;
            }
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the convert view only when it is a TextView; otherwise it builds and styles a new
         * one. Text and color are set only for a group with a non-empty name, and the selected
         * color is used when the group's id equals currentGroupId.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view;
            if(convertView instanceof TextView){
                view = (TextView)convertView;
            }else{
                view = new TextView(getContext());
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                view.setTextColor(ColorResources4.defaultTextColor);
                view.setPadding(padding, 0, padding, 0);
                view.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
            }
            StockGroup group = null;
            // Guards the index because the shared list can be cleared and refilled after the list
            // last read getCount.
            if(groups != null && groups.size() > position){
                group = groups.get(position);
            }
            if(group != null && !TextUtils.isEmpty(group.getName())){
                view.setText(group.getName());
                if(group.getId() == currentGroupId){
                    view.setTextColor(ColorResources4.selectedTextColor);
                }else{
                    view.setTextColor(ColorResources4.defaultTextColor);
                }
            }
            return view;
        }
        
    }

    public PSSelfStocksViewHeader(Context context, AttributeSet attr, int defStyle){
        super(context, attr, defStyle);
    }
    
    public PSSelfStocksViewHeader(Context context, AttributeSet attr){
        super(context, attr);
    }
    
    public PSSelfStocksViewHeader(Context context){
        super(context);
    }
    
    /**
     * Does nothing when the popup has not been built yet or is not showing.
     */
    public void dismissPop(){
        if(popup != null && popup.isShowing()){
            popup.dismiss();
        }
    }
    
    /**
     * Builds the popup around the group list content, with wrap-content size and a transparent
     * background drawable. The dismiss listener resets the indicator to the expand image whichever
     * way the popup closes.
     */
    public final void initPopup() {
        popup = new PopupWindow(this.getContext());
        popup.setContentView(getSelfStockGroupPopContent());
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(false);
        popup.setBackgroundDrawable(getResources().getDrawable(com.evtanix.plat.android.R.color.transparent));
        
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            
            @Override
            public void onDismiss() {
                indicator.setImageResource(R.drawable.ps_self_stock_group_expand);
            }
        });
    }
    
    /**
     * 返回自选股分组变换的弹出
     * @return 自选股分组变换的弹出
     */
    private LinearLayout getSelfStockGroupPopContent(){
        if(popupContent == null){
            // Inflates against this view so the layout parameters are resolved, but does not
            // attach the result, because the popup owns it.
            popupContent = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.ps_self_stocks_group_pop, this, false);
            groupList = (ListView) popupContent.findViewById(R.id.self_stock_groups);
            
            groupList.setAdapter(groupAdapter);
            groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    if(groups != null && groups.size() >  position){
                        StockGroup group = groups.get(position);
                        if(group != null && !TextUtils.isEmpty(group.getName())){
                            // The stored id drives the highlighted row the next time the popup
                            // shows, and it is the id notifyStockGroupChanged looks up.
                            currentGroupId = group.getId();
                            groupName.setText(group.getName());
                            if(groupChangeListener != null){
                                groupChangeListener.onSelfStocksGroupChanged(StockGroupManager.getInstance().getGroup(group.getId()));
                            }
                        }
                    }
                    // The popup closes after any tap, including a tap on an entry that was
                    // ignored.
                    if(popup != null){
                        popup.dismiss();
                    }
                }
                
            });
        }
        return popupContent;
    }

    /**
     * @description 应用配色方案
     */
    public final void applyColors() {
        // Uses views looked up in initViews, so it has to run after that method.
        groupName.setTextColor(getResources().getColor(R.color.ps_self_stock_group_name_text_color));
        titleLayout.setBackgroundColor(getResources().getColor(R.color.ps_self_stock_title_text_color));
        columnsLayout.setBackgroundColor(getResources().getColor(R.color.ps_common_bg));
    }

    /**
     * Expects the layout to contain children with these ids. It fills groups once at inflation
     * time and creates the adapter over that same list.
     */
    public final void initViews() {
        titleLayout = (LinearLayout) findViewById(R.id.self_stock_title);
        titleLayout.setOnClickListener(this);
        
        groupName = (TextView) findViewById(R.id.self_group_name);
        groupName.setText("自选股");
        
        indicator = (ImageView) findViewById(com.evtanix.plat.kaihu.R.id.indicator);
        indicator.setImageResource(R.drawable.ps_self_stock_group_expand);
        
        columnsLayout = (LinearLayout) findViewById(R.id.self_stock_columns);
        
        groups.addAll(StockGroupManager.getInstance().getGroups());
        
        groupAdapter = new GroupAdapter(groups);
    }

	/**
	 * Tapping the header toggles the popup. An empty group list is fetched again first, and a
	 * toast is shown if there are still no groups. showGroupPopup then refreshes the groups once
	 * more before showing the popup.
	 */
	@Override
    public void onClick(View v) {
        if(groups.size() <= 0){
            groups.addAll(StockGroupManager.getInstance().getGroups());            
        }
        
        if(groups.size() <= 0){//即使重新获取分组，还是没有分组，肯定是没有分组数据了，告诉用户
            ToastUtil.makeText(this.getContext(), getResources().getString(R.string.ps_no_self_stock_group_data), 1).show();
            return;
        }
        
        if(popup == null){
            initPopup();
        }
        
        if(popup.isShowing()){
            popup.dismiss();
        }else{
            showGroupPopup();
        }
    }
	
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        applyColors();
    }
    
    /**
     * Releases the popup, adapter and listener and empties groups. A later tap builds a new popup
     * around the already inflated content, and refreshGroups gives the list a new adapter.
     */
    public void onRemove(){
        dismissPop();
        this.popup = null;
        this.groupAdapter = null;
        this.groupChangeListener = null;
        this.groups.clear();
    }
    
    /**
     * @description 设置listener
     * @param groupChangeListener
     */
    public void setSelfStocksGroupChangeListener(OnSelfStocksGroupChangeListener groupChangeListener){
        this.groupChangeListener = groupChangeListener;
    }
    
    /**
     * 自选股组切换
     */
    public final void showGroupPopup() {
        // Refreshes before showing so the entries match the manager's current groups.
        refreshGroups();
        
        if(popup == null){
            initPopup();
        }
        
        // showAsDropDown anchors below the header's bottom-left corner. The negative offset moves
        // the popup up by the title height, so with a 40 px title it opens 40 px above the bottom
        // edge.
        int height = this.getResources().getDimensionPixelSize(R.dimen.view_ps_self_stocks_title_height);
        popup.showAsDropDown(this, 0, -height);
        indicator.setImageResource(R.drawable.ps_self_stock_group_close);
        // Asks the content to lay out again so the refreshed entries are measured.
        popup.getContentView().requestLayout();
    }


	/**
     * 刷新自选股组数据
     */
    public final void refreshGroups() {
        // If groups is null, a fresh list is created instead, so the adapter never receives null.
        if(groups != null){
            groups.clear();
            groups.addAll(StockGroupManager.getInstance().getGroups());
        }else{
            groups = new CopyOnWriteArrayList<StockGroup>();
            groups.addAll(StockGroupManager.getInstance().getGroups());
        }
        
        if(groupAdapter == null){
            groupAdapter = new GroupAdapter(groups);
            if(groupList != null){
                groupList.setAdapter(groupAdapter);
            }
        }else{
            groupAdapter.setGroups(groups);
        }
    }

    /**
     * Called after groups change in StockGroupManager. It updates the shown name for the current
     * id and refills the shared list. It does nothing while groupName has not been looked up, i.e.
     * before inflation finishes.
     */
    public void notifyStockGroupChanged(){
        if(groupName == null){
            return;
        }
        StockGroup group = StockGroupManager.getInstance().getGroup(currentGroupId);
        if(group != null){
            groupName.setText(group.getName());
        }
        groups.clear();
        groups.addAll(StockGroupManager.getInstance().getGroups());
        if(groupAdapter != null){
            groupAdapter.setGroups(groups);
            groupAdapter.notifyDataSetChanged();
        }
    }
}
