/*
 * Full-screen page that lists the user's saved items and offers an edit mode for batch selection
 * and deletion. On foreground it registers itself as a CollectManager listener and, unless
 * editing, requests collections; responses with netType 1 or 5 rebuild the CollectionItem list and
 * push it to the adapter and to the bottom selection bar. editMode drives the title button text,
 * the bottom bar's visibility, the list's bottom margin and whether rows show checkboxes.
 * setEditMode is the only method that changes editMode, and it clears every check when it does.
 * Both the back key and the title-bar back leave edit mode first and navigate back only when not
 * editing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.model.MDataModel;
import com.evtanix.android.component.model.ZXMode;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackAction;
import unnamed.CollectManager;
import unnamed.ComponentContainerListener;
import unnamed.PageLifecycle;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.UrlUtils;

public class CollectionPage extends RelativeLayout implements AdapterView.OnItemClickListener,CollectionBottomContainner.CollectionCallback,TitleBar.BackActionListener,PageLifecycle,ComponentContainerListener,CollectManager.CollectListener {
	
	private TextView emptyView = null;
	private PageAdapter adapter = null;
	/**
	 * Current rows, rebuilt from CollectManager on each refresh; the adapter shares this same
	 * list, so check flags set here are what the rows display.
	 */
	private List<CollectionItem> items = null;
	private ListView listView = null;
	
	/**
	 * Values for editMode; the page starts non-editable.
	 */
	public static final int PAGE_STATUS_EDITABLE = 0x00;
	public static final int PAGE_STATUS_NON_EDITABLE = 0x01;
	
	private CollectionBottomContainner bottomContainer = null;
	/**
	 * 当前编辑模式
	 */
	private int editMode = PAGE_STATUS_NON_EDITABLE;
	/**
	 * Created in createTitleStruct; setEditMode dereferences it, so the title struct has to be
	 * built before the mode can change.
	 */
	private TextView editButton = null;
	
	public CollectionPage(Context context){
		super(context);
		
	}
	
	public CollectionPage(Context context,AttributeSet attrs){
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		
	}

	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();
		
		initComponent();
		applyTheme();
	}
	
	private void applyTheme(){
		emptyView.setTextColor(ThemeManager.getColor(getContext(),R.color.text_dark_color));
		emptyView.setBackgroundColor(ThemeManager.getColor(getContext(),R.color.collection_background));
		setBackgroundColor(ThemeManager.getColor(getContext(),R.color.collection_background));
	}
	
	private void initComponent(){
		listView = (ListView)findViewById(R.id.news_listview);
		emptyView = (TextView)findViewById(R.id.messagecenternew_group_name);
		adapter = new PageAdapter(getContext());
		
		emptyView.setVisibility(GONE);
		emptyView.setText(getResources().getString(R.string.no_collection));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		bottomContainer = (CollectionBottomContainner)findViewById(R.id.select_or_del_layout);
	}
	

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void onBackground() {
		// Detaches the title-bar back listener and the bottom bar callback while in the
		// background. onForeground reattaches the callback, and createTitleStruct reattaches the
		// back listener.
		unregisterBackListener();
		bottomContainer.setCallback(null);
		
	}

	private void unregisterBackListener(){
		final UiManager uiManager = MiddlewareProxy.getUiManager();
		if( uiManager!=null ){
			TitleBar bar = uiManager.getTitleBar();
			if( bar!=null ){
				bar.removeOnBackActionOnTopListener();
			}
		}
	}
	
	@Override
	public void onForeground() {
		bottomContainer.setCallback(this);
		
		CollectManager.getInstance().addListener( this );
		// While editing, no reload is requested, because refreshList rebuilds every item unchecked
		// and would drop the selection held by the rows and the bottom bar.
		if(editMode==PAGE_STATUS_NON_EDITABLE){
			CollectManager.getInstance().requestCollections();
		}
		//保证back键生效
        setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	@Override
	public void onRemove() {
		CollectManager.getInstance().removeListener( this );
		removeAllViews();
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(EQParam param) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		CollectionItem zxmode = (CollectionItem) parent.getItemAtPosition(position);
		if( zxmode!=null ){
			// Outside edit mode a tap records the statistic and opens the page; in edit mode it
			// toggles the row's checkbox instead.
			if(editMode==PAGE_STATUS_NON_EDITABLE){
				reportItemExposure( zxmode,position );
				reportItemClick(zxmode);
			} else {
				//同时设置listitem
				PageAdapter.ItemHolder holder = (PageAdapter.ItemHolder)view.getTag();
				// The row's checkbox is flipped first, then its state is copied into the item and
				// mirrored in the bottom bar by action key, keeping all three in step.
				if(holder!=null){
					holder.checkedView.toggle();
					if(holder.checkedView.isChecked()){
						zxmode.checked = true;
						bottomContainer.notifyAddData(zxmode.actionKey);
					} else {
						zxmode.checked = false;
						bottomContainer.notifyRemoveData(zxmode.actionKey);
					}
				}
			}
			
		}
	}
	
	/**
	 * 刷新
	 */
	private void refreshList(){
		// toItems never returns null, so an empty collection takes the first branch: the bottom
		// bar gets length 0 and the adapter is given the empty list.
		items = toItems(CollectManager.getInstance().getCollections());
		if(items==null || items.size()==0){
			emptyView.setVisibility(VISIBLE);
			bottomContainer.setDataLength(items.size());
			adapter.setItems(items);
			listView.setVisibility(GONE);
		} else {
			
			bottomContainer.setDataLength(items.size());
			adapter.setItems(items);
			emptyView.setVisibility(GONE);
			listView.setVisibility(VISIBLE);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Copies only the action key, title and URL; each new item starts unchecked, so any refresh
	 * discards the current selection.
	 */
	private List<CollectionItem> toItems( List<ZXMode> zxmodes){
		List<CollectionItem> tempItems = new ArrayList<CollectionItem>();
		if(zxmodes!=null && zxmodes.size()!=0){
			for(int i=0;i<zxmodes.size();i++){
				CollectionItem item = new CollectionItem();
				item.actionKey = zxmodes.get(i).getActionKey();
				item.title = zxmodes.get(i).getNewsTitle();
				item.detail = zxmodes.get(i).getNewsUrl();
				tempItems.add(item);
			}
		}
		
		return tempItems;
	}
	
	/**
	 * 子条目点击
	 */
	private void reportItemClick(CollectionItem zxmode){
		MDataModel mdm = new MDataModel();
		mdm.title = zxmode.title;
		mdm.url = zxmode.detail;
		mdm.pageId = "10";
		mdm.webId = ""+2729;
		String param = "actionKey=" + zxmode.actionKey;
		mdm.addExtraParams(new String[]{param});
		
		UrlUtils.gotoWebPage(mdm);
	}
	
	/**
	 * 创建标题
	 */
	public TitleStruct createTitleStruct(){
		final TitleStruct titleStruct = new TitleStruct();
		String editButtonTitle = null;
		// The button text reflects the mode at creation time; later switches update it through
		// setEditMode.
		if( editMode==PAGE_STATUS_NON_EDITABLE ){
			editButtonTitle = getResources().getString(R.string.collection_edit);
		} else {
			editButtonTitle = getResources().getString(R.string.collection_finish);
		}
		
		int paddingRight = getResources().getDimensionPixelSize(R.dimen.collection_itemview_marginright);
		editButton = (TextView)TitleBarViewFactory.createTitleButton(getContext(), editButtonTitle);
		editButton.setBackgroundResource( ThemeManager.getDrawableRes(getContext(), R.drawable.title_bar_search));
		editButton.setPadding(paddingRight, 0, paddingRight, 0);
		editButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The event name is chosen from the mode before the switch, so entering edit mode
				// logs edit and leaving it logs quxiao.
				int editStatus = editMode==PAGE_STATUS_NON_EDITABLE ? PAGE_STATUS_EDITABLE : PAGE_STATUS_NON_EDITABLE;
				StatisticsUtil.trackEvent(editMode==PAGE_STATUS_NON_EDITABLE ? "edit" : "quxiao", true);
				
				setEditMode(editStatus);
			}
		});
		
		titleStruct.setRightView(editButton);
		
		// Registering as the top back-action listener routes title-bar back presses to
		// onBackAction.
		TitleBar bar = MiddlewareProxy.getUiManager().getTitleBar();
		if( bar!=null ){
			bar.setOnBackActionOnTopListener( this );
		}
		
		return titleStruct;
	}
	
	private void goBack(){
		MiddlewareProxy.executorAction( new BackAction(1) );
	}
	
	private void setEditMode( int editStatus ){
		editMode = editStatus;
		boolean visible = editMode==PAGE_STATUS_EDITABLE ? true : false;
		// Edit mode shows the bottom bar and gives the list a bottom margin equal to the bar's
		// height so its last rows stay visible. Leaving edit mode resets and hides the bar and
		// removes that margin.
		if( visible ){
			editButton.setText( getResources().getString(R.string.collection_finish) );
			bottomContainer.setVisibility(VISIBLE);
			LayoutParams layoutParams = (LayoutParams)listView.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.select_or_del_layout_height));
			listView.setLayoutParams(layoutParams);
		} else {
			editButton.setText( getResources().getString(R.string.collection_edit) );
			bottomContainer.reset();
			bottomContainer.setVisibility(GONE);
			
			LayoutParams layoutParams = (LayoutParams)listView.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, 0);
			listView.setLayoutParams(layoutParams);
		}
		// Both directions clear every item's check flag, then redraw so the rows switch between
		// the checkbox layout and the plain layout.
		setAllDataChecked( false );
		adapter.notifyDataSetChanged();
	}
	
	
	class PageAdapter extends BaseAdapter{
		
		private List<CollectionItem> items = null;
		private Context context = null;
		
		
		public PageAdapter(Context context){
			this.context = context;
			items = new ArrayList<CollectionItem>();
		}
		
		public void setItems(List<CollectionItem> itemArray){
			if(itemArray!=null){
				this.items = itemArray;
				notifyDataSetChanged();
			}
		}
		
		@Override
		public int getCount() {
			if(items!=null){
				return items.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			if(items!=null){
				return items.get(position);
			} else {
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			if(items!=null){
				return items.get(position).hashCode();
			} else {
				return 0;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder holder = null;
			if(convertView==null){
				convertView = LayoutInflater.from(context).inflate(R.layout.view_collection_list_item, null);
				holder = createHolder( convertView );
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder)convertView.getTag();
			}
			bindHolder(holder,position);
			
			return convertView;
		}
		
		private ItemHolder createHolder( View convertView ){
			ItemHolder holder = new ItemHolder();
			
			holder.checkLayout = convertView.findViewById(R.id.check_layout);
			holder.checkedView = (CheckedTextView) convertView.findViewById(R.id.view_checked);
			
			holder.dividerView = (TextView) convertView.findViewById(R.id.split);
			
			holder.titleView = (TextView)convertView.findViewById(R.id.view_newsgroup_item_title);
			
			return holder;
		}
		
		private void bindHolder(final ItemHolder holder,final int position ){
			// Colors and padding are reapplied on every bind, since a recycled row may last have
			// been bound in the other mode.
			holder.dividerView.setBackgroundColor(ThemeManager.getColor(this.context, R.color.collection_splitline));
			holder.titleView.setTextColor(ThemeManager.getColor(this.context, R.color.collection_content_textColor));
			int marginTop = getResources().getDimensionPixelSize(R.dimen.view_item_text_margintop);
			
			if( editMode==PAGE_STATUS_EDITABLE ){
				// The listener captures this bind's holder and position and is replaced on each
				// bind in edit mode, so a recycled row acts on the item it currently shows.
				holder.checkLayout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						holder.checkedView.toggle();
						CollectionItem item = items.get( position );
						if(item!=null){
							if(holder.checkedView.isChecked()){
								item.checked = true;
								bottomContainer.notifyAddData( item.actionKey );
							} else {
								item.checked = false;
								bottomContainer.notifyRemoveData( item.actionKey );
							}
						}
						
					}
				});
				holder.checkedView.setBackgroundResource( ThemeManager.getDrawableRes(this.context, R.drawable.collection_check_backgroud));
				// The checkbox itself ignores clicks, so taps reach checkLayout or the list's item
				// click, and both of these toggle it.
				holder.checkedView.setClickable( false );
				
				// A null item is shown unchecked.
				boolean checked = items.get(position)==null ? false : items.get(position).checked ;
				holder.checkedView.setChecked( checked );
				
				holder.checkLayout.setVisibility(VISIBLE);
				holder.titleView.setPadding(0, marginTop, 0, 0);
			} else {
				holder.checkLayout.setVisibility(GONE);
				
				int marginRight = getResources().getDimensionPixelSize(R.dimen.collection_itemview_marginright);
				// Without the checkbox column, the title is indented on the left by the same
				// dimension used for the edit button's padding.
				holder.titleView.setPadding(marginRight, marginTop, 0, 0);
			}
			
			CollectionItem zxmode = items.get(position);
			if(zxmode!=null){
				holder.titleView.setText(zxmode.title);
			}
			
		}
		
		class ItemHolder {
			TextView titleView;
			TextView dividerView;
			View checkLayout;
			CheckedTextView checkedView;
		}
		
	}
	
	private void reportItemExposure(CollectionItem zxmode,int position){
		if( zxmode!=null && position>=0 ){
			// Example: a tap on position 2 is reported with label 3 and the event key seq_
			// followed by the action key.
			String pageName = UrlUtils.getPrefixedPageName(null, ""+2729);
			StatParam param = new StatParam(pageName, null, "seq_" + zxmode.actionKey);
			StatisticsUtil.trackClick(String.valueOf(position+1), param);
		}
	}
	
	/**
	 * detail holds the URL opened on tap; checked is the selection state read by bindHolder and
	 * reset by setAllDataChecked.
	 */
	class CollectionItem {
		public String title;
		public String detail; 
		public String actionKey;
		public boolean checked = false;
		
		public CollectionItem(){}
	}

	@Override
	public TitleStruct getTitleStruct() {
		return createTitleStruct();
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem menuItem) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	@Override
	public void deleteBatch( String[] actionKeys) {
		// Deletion is handed to CollectManager with the selected action keys, then the page leaves
		// edit mode, which clears all checks. The list itself is rebuilt only when a later
		// response arrives.
		CollectManager.getInstance().deleteCollections(actionKeys);
		
		setEditMode( PAGE_STATUS_NON_EDITABLE);
	}

	@Override
	public List<String> selectAll() {
		// Marks every item checked and returns all their action keys, or null when the list is
		// empty.
		setAllDataChecked( true );
		adapter.notifyDataSetChanged();
		return getAllActionKeys();
	}
	
	private void setAllDataChecked(boolean checked){
		if(items!=null && items.size()!=0){
			for(int i=0;i<items.size();i++){
				items.get(i).checked = checked;
			}
		}
	}
	
	/**
	 * Returns null rather than an empty list when there are no items.
	 */
	private List<String> getAllActionKeys(){
		List<String> actionKeys = null;
		if(items!=null && items.size()!=0){
			actionKeys = new ArrayList<String>() ;
			for(int i=0,len=items.size();i<len;i++){
				actionKeys.add( items.get(i).actionKey );
			}
		}
		
		return actionKeys;
	}
	
	@Override
	public void unSelectAll() {
		setAllDataChecked( false );
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onBackAction() {
		//非编辑模式下，点击fanhui，返回上一页
		if( editMode==PAGE_STATUS_NON_EDITABLE){
			goBack();
		} else {//编辑模式下，点击返回，退出编辑模式
			setEditMode( PAGE_STATUS_NON_EDITABLE );
		}
	}

	@Override
	public void response(int methodType,int netType) {
		// netType 1 and 5 both rebuild the list; any other value is ignored.
		switch( netType ){
		case 1:
			refreshList();
			break;
		case 5:
			refreshList();
			break;
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        boolean consumed = false;  
        
        // In edit mode, back only leaves edit mode and is consumed; otherwise the key goes to the
        // default handling.
        if ( keyCode == KeyEvent.KEYCODE_BACK  && editMode==PAGE_STATUS_EDITABLE) {  
        	setEditMode( PAGE_STATUS_NON_EDITABLE );
        	consumed = true;
        } else {  
        	consumed = super.onKeyDown(keyCode, event);  
        }  
        
        return consumed;
    }
}
