/*
 * Shows the user's saved news items as a list inflated from XML. After inflation it finds the list
 * and the empty-text view, applies theme colors, and attaches an adapter that renders one title
 * row per item. Each time the page comes to the foreground, refreshData registers a CollectManager
 * listener and requests collections. When that listener reports netType 1, either the list or the
 * empty message is shown, depending on whether any items came back. Tapping a row reports a click
 * statistic and opens the item's URL in a web page.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.model.MDataModel;
import com.evtanix.android.component.model.ZXMode;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectManager;
import unnamed.PageLifecycle;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.UrlUtils;

public class CollectionListView extends RelativeLayout implements AdapterView.OnItemClickListener ,PageLifecycle {
	
	private TextView emptyView = null;
	private ListItemAdapter adapter = null;
	/**
	 * Last list read from CollectManager; the adapter is handed this same list reference, so both
	 * see the same items.
	 */
	private List<ZXMode> zxModes = null;
	private ListView listView = null;
	
	public CollectionListView(Context context){
		super(context);
		
	}
	
	public CollectionListView(Context context,AttributeSet attrs){
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		
	}

	@Override
	protected void onFinishInflate(){
		// initComponent must run before initCurrentTheme, because the theme step dereferences
		// emptyView, which is only assigned by the view lookups in initComponent.
		super.onFinishInflate();
		
		initComponent();
		initCurrentTheme();
	}
	
	public void initCurrentTheme(){
		emptyView.setTextColor(ThemeManager.getColor(getContext(),R.color.text_dark_color));
		emptyView.setBackgroundColor(ThemeManager.getColor(getContext(),R.color.global_bg));
		setBackgroundColor(ThemeManager.getColor(getContext(),R.color.global_bg));
	}
	
	public void initComponent(){
		listView = (ListView)findViewById(R.id.news_listview);
		emptyView = (TextView)findViewById(R.id.messagecenternew_group_name);
		adapter = new ListItemAdapter(getContext());
		
		// The empty message starts hidden; only a refresh response with no items makes it visible.
		emptyView.setVisibility(GONE);
		emptyView.setText(getResources().getString(R.string.no_collection));
		listView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(this);
	}
	
	public void refreshData(){
		// Each call adds a new anonymous listener before asking for collections; the data arrives
		// later through response, not as a return value.
		CollectManager.getInstance().addListener(new CollectManager.CollectListener() {
			
			@Override
			public void response(int methodType,int netType) {
				// Only netType 1 updates the views; any other value leaves the current list and
				// visibility untouched.
				if( netType == 1 ){
					zxModes = CollectManager.getInstance().getCollections();
					// A null or empty result hides the list and shows the empty message, while the
					// adapter keeps whatever items it had before.
					if(zxModes==null || zxModes.size()==0){
						listView.setVisibility(GONE);
						emptyView.setVisibility(VISIBLE);
						
					} else {
						adapter.setItems(zxModes);
						emptyView.setVisibility(GONE);
						listView.setVisibility(VISIBLE);
						
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
		CollectManager.getInstance().requestCollections();
	}
	
	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
		refreshData();
	}

	@Override
	public void onRemove() {
		// Releases the shared CollectManager instance when this view is removed from its
		// container.
		CollectManager.getInstance().release();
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
		// getItemAtPosition reads through the adapter's getItem, so this is the ZXMode shown in
		// the tapped row.
		ZXMode zxmode = (ZXMode) parent.getItemAtPosition(position);
		if( zxmode!=null ){
			// The statistic is sent before navigating; the zero-based position becomes a one-based
			// label inside reportItemClick.
			reportItemClick( zxmode,position );
			
			MDataModel mdm = new MDataModel();
			mdm.title = zxmode.getNewsTitle();
			mdm.url = zxmode.getNewsUrl();
			// Fixed page and web ids select the destination page, and the item's action key
			// travels as an extra parameter of the form actionKey=<key>.
			mdm.pageId = "10";
			mdm.webId = ""+2729;
			String param = "actionKey=" + zxmode.getActionKey();
			mdm.addExtraParams(new String[]{param});
			
			UrlUtils.gotoWebPage(mdm);
		}
	}
	
	class ListItemAdapter extends BaseAdapter{
		
		private List<ZXMode> items = null;
		private Context context = null;
		
		
		public ListItemAdapter(Context context){
			this.context = context;
			items = new ArrayList<ZXMode>();
		}
		
		/**
		 * A null list is ignored, so the adapter keeps its previous items; otherwise the caller's
		 * list is stored directly, not copied.
		 */
		public void setItems(List<ZXMode> itemArray){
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
				// Row ids are the item's hashCode, not its position.
				return items.get(position).hashCode();
			} else {
				return 0;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder holder = null;
			// Rows are recycled. A new row is inflated, themed and its child views cached in an
			// ItemHolder tag only when convertView is null; a reused row takes its holder from the
			// tag.
			if(convertView==null){
				holder = new ItemHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_collection_item, null);
				int color = ThemeManager.getColor(getContext(),R.color.text_dark_color);
				
				holder.dividerView = (TextView) convertView.findViewById(R.id.split);
				holder.dividerView.setBackgroundColor(ThemeManager.getColor(this.context, R.color.list_divide_color));
				
				holder.titleView = (TextView)convertView.findViewById(R.id.view_newsgroup_item_title);
				holder.titleView.setTextColor(color);
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder)convertView.getTag();
			}
			
			ZXMode zxmode = items.get(position);
			// A null entry leaves a recycled row showing the title it had before.
			if(zxmode!=null){
				holder.titleView.setText(zxmode.getNewsTitle());
			}
			
			return convertView;
		}
		
		class ItemHolder {
			TextView titleView;
			TextView dividerView;
		}
		
	}
	
	private void reportItemClick(ZXMode zxmode,int position){
		// Example: the first row (position 0) is reported with label 1 and the event key seq_
		// followed by the item's action key.
		if( zxmode!=null && position>=0 ){
			String pageName = UrlUtils.getPageName(""+2729, null);
			StatParam param = new StatParam(pageName, null, "seq_" + zxmode.getActionKey());
			StatisticsUtil.trackClick(String.valueOf(position+1), param);
		}
	}
	
	public int OnNotifyProcess(String message) {
		return 0;
	}
}
