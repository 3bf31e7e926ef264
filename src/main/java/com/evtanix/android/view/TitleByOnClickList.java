/*
 * A list of TitleItem rows; clicking a row stores the chosen selection in the "_sp_hexin_table"
 * preferences and then either notifies listeners or asks the middleware to open a frame. The
 * adapter is created in onFinishInflate, so until then getAdapter returns null and clicks are
 * ignored. onItemClick reads the row's fields and, by actionType, routes to a save method: 1 to 4
 * go through dispatchItemClick and 5 stores a page id. The saved order strings are
 * newline-separated "key=value" text built from stored sort values, or from fixed defaults when
 * nothing has been saved before. An itemId of -1 means no navigation: the TcListener and
 * ZjlxListener are called instead.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.uicomponents.HexinAbsListView;

import java.util.ArrayList;

import unnamed.ActionRequest;
import unnamed.SharedPrefsHelper;

public class TitleByOnClickList extends HexinAbsListView implements AdapterView.OnItemClickListener {
    public TitleByOnClickList(Context context) {
        this(context,null);
    }

    public TitleByOnClickList(Context context,AttributeSet attrs) {
        this(context,attrs,0);
    }

    public TitleByOnClickList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * itemId is used as the frame to open, with -1 meaning notify listeners only; sortId and
     * marketId are what gets saved or passed on.
     */
    public class TitleItem{
    	public String name;
    	public int itemId;
    	public int marketId;
    	public int sortId;
    	public boolean includeName;
    	public int actionType; // 点击动作：1 保存资金流向个股排序 2 保存市场排序 3 保存资金流向板块排序 4 保存板块id 5 保存dbxg页面id
    }
    public class TitleAdapter extends BaseAdapter{
    	
    	private ArrayList<TitleItem> items = new ArrayList<TitleByOnClickList.TitleItem>();
    	
		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions at or past the count give null instead of an item.
			return (getCount() >= 0 && position < getCount()) ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				// A recycled row is reused as is; a new one is inflated without a parent.
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_bankuai_title_item, null);
			}
			TextView title = (TextView)convertView.findViewById(androidx.loader.R.id.title);
			Object obj = getItem(position);
			if(obj instanceof TitleItem){
				TitleItem item = (TitleItem)obj;
				if(item != null){
					title.setText(item.name);
				}
			}
			
			return convertView;
		}
    	
    }
    private TitleAdapter adapter;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Rows are separated by a one-pixel line in the popup line colour.
		setDivider(new ColorDrawable(getContext().getResources().getColor(R.color.popup_view_line_color)));
		setDividerHeight(1);
		adapter = new TitleAdapter();
		setAdapter(adapter);
		setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Clicks arriving before onFinishInflate or while the list is empty are ignored.
		if(adapter == null || adapter.getCount() == 0){
			return;
		}
		if(adapter.getCount() > position){
			Object obj = adapter.getItem(position);
			if(obj instanceof TitleItem){
				TitleItem item = (TitleItem)obj;
				if(item != null){
					int frameId = item.itemId;
					int sortId = item.sortId;
					int marketId = item.marketId;
					int actionType = item.actionType;
					String marketName = item.name;
					// No navigation in this branch. Types 1 to 4 still save; then the TcListener
					// receives -1, the name and includeName, and the ZjlxListener receives sortId
					// and marketId. For type 5 only the listeners run.
					if(frameId==-1){
						dispatchItemClick(frameId, marketName, marketId, actionType);
						if(tcListener!=null){
							tcListener.onTcSelected(-1, marketName, item.includeName);
						}
						if (zjlxListener != null) {
							zjlxListener.onZjlxSelected(sortId, marketId);
						}
					}else{
						// Type 5 stores sortId as the dbxg page id instead of dispatching; every
						// type then requests frame itemId through an ActionRequest.
						if (actionType == 5) {
							saveDbxgPageId(sortId);
						} else {
							dispatchItemClick(frameId, marketName, marketId, actionType);
						}
						MiddlewareProxy.executorAction(new ActionRequest(
								1,
								frameId, false));
					}
				}
			}
		}
	}

	private void dispatchItemClick(int frameId, String marketName, int marketId, int actionType) {
		// Only types 1 to 4 save here; any other value, 5 included, does nothing.
		switch(actionType){
		case 1:
			saveZjlxGgOrder(frameId, marketName, marketId);
			break;
		case 2:
			saveMarketOrder(frameId, marketName, marketId);
			break;
		case 3:
			saveZjlxBankuaiOrder(frameId, marketName, marketId);
			break;
		case 4:
		    saveBankuaiId(frameId, marketName, marketId);
		    break;
		}
	
	}

	/**
	 * @param frameId
	 * @param marketName
	 * @param marketId
	 * 保存市场排序信息以及市场名称和id
	 */
	private void saveMarketOrder(int frameId, String marketName, int marketId){
		// Both sort values come from preferences, falling back to 0 and 0x8802. With a stored
		// order 1, stored sort id 5 and marketId 17, "marketOrder" becomes
		// "sortorder=1\nmarketid=17\nsortid=5".
		int sortorder = SharedPrefsHelper.getInt(getContext(),"_sp_hexin_table", "market_sort_order_id", 0);
		int sortid = SharedPrefsHelper.getInt(getContext(),"_sp_hexin_table", "market_order_by_id", 0x8802);
		StringBuffer sbuffer  = new StringBuffer().append("sortorder="+sortorder+"\n")
				.append("marketid="+marketId+"\n")
				
				.append("sortid="+sortid);
		SharedPrefsHelper.putString(getContext(), "_sp_hexin_table", "marketOrder", sbuffer.toString());
		SharedPrefsHelper.putString(getContext(), "_sp_hexin_table", "market_name", marketName);
		SharedPrefsHelper.putInt(getContext(), "_sp_hexin_table", "gg_market_id", marketId);
	}
	
//	zjlx_gg_order_by： 个股排序条件
//	zjlx_gg_order_by_id： 个股排序id
//	gg_dde_group1_select_index： 排序方式
//	zjlxGgOrder：排序信息（包括排序id和排序方式）
//	zjlx_gg_market_name：点击时保存市场名称
//	zjlx_gg_market_id：点击时保存市场id
	private void saveZjlxGgOrder(int frameId, String marketName, int marketId){
		
		StringBuffer sbuffer=new StringBuffer();
		StringBuffer sbuffer2=new StringBuffer();
		
		// A non-empty "zjlx_gg_order_by" means an order was saved before, and the stored index and
		// id are reused.
		String order_str =SharedPrefsHelper.getString(getContext(),"_sp_hexin_table", "zjlx_gg_order_by");
		
		if(order_str!=null&&order_str.length()>0){//使用上次保存的排序
			int sortorder = SharedPrefsHelper.getInt(getContext(),"_sp_hexin_table", "gg_dde_group1_select_index", 0);
			int sortid = SharedPrefsHelper.getInt(getContext(),"_sp_hexin_table", "zjlx_gg_order_by_id", 34370);
			// With stored index 1 and id 5 this writes "sortid=5\nsortorder=1\n", id first and
			// with a trailing newline.
			sbuffer2.append("sortid="+sortid+"\n")
					.append("sortorder="+sortorder+"\n");
		}else{//没有保存过时使用默认排序
			// The default string puts sortorder first and ends without a newline:
			// "sortorder=0\nsortid=34370". The defaults are then saved together with a name read
			// from resources.
			sbuffer2.append( "sortorder=0"+"\n")
					.append("sortid="+34370);
			sbuffer.append( getContext().getResources().getString(R.string.dadanjingliang));
			SharedPrefsHelper.putString(getContext(), "_sp_hexin_table","zjlx_gg_name",sbuffer.toString());
			SharedPrefsHelper.putInt(getContext(), "_sp_hexin_table","zjlx_gg_order_by_id", 34370);
			SharedPrefsHelper.putInt(getContext(), "_sp_hexin_table","gg_dde_group1_select_index", 0);
		}
		// Written on both paths, followed by the clicked market's name and id.
		SharedPrefsHelper.putString(getContext(), "_sp_hexin_table","zjlxGgOrder",sbuffer2.toString());//排序 index id
		SharedPrefsHelper.putString(getContext(), "_sp_hexin_table", "zjlx_gg_market_name", marketName);
		SharedPrefsHelper.putInt(getContext(), "_sp_hexin_table", "zjlx_gg_market_id", marketId);
		
	}
	/**
	 * 保存板块id
	 * */
	private void saveBankuaiId(int frameId, String marketName, int marketId){
		// Only the block id and name are stored; frameId is not saved.
		SharedPrefsHelper.putInt(getContext(), "_sp_hexin_table", "gg_bankuai_id", marketId);
		SharedPrefsHelper.putString(getContext(), "_sp_hexin_table", "gg_bankuai_name", marketName);
	}

	/**
	 * 保存dbxg的pageid
	 * */
	private void saveDbxgPageId(int pageId){
		// Called from onItemClick with the item's sortId as the page id.
		SharedPrefsHelper.putInt(getContext(), "_sp_hexin_table", "dbxg_page_id", pageId);
	}

	
	//zjlx_bankuai_order_by：板块排序条件 
//	zjlx_bankuai_order_by_id： 板块排序id
//	bankuai_dde_group1_select_index ：排序方式
//	zjlxBankuaiOrder：排序信息（包括排序id和排序方式）
//	zjlx_gg_bankuai_name：点击板块的名称
//	zjlx_gg_bankuai_id：点击板块的id
	private void saveZjlxBankuaiOrder(int frameId, String marketName, int marketId){
		
		StringBuffer sbuffer=new StringBuffer();
		StringBuffer sbuffer2=new StringBuffer();
		
		// Same flow as saveZjlxGgOrder under block keys. Its default path writes
		// "zjlx_bankuai_order_by" itself, so later calls take the saved-order path.
		String order_str =SharedPrefsHelper.getString(getContext(),"_sp_hexin_table", "zjlx_bankuai_order_by");
		
		if(order_str!=null&&order_str.length()>0){
			int sortorder =SharedPrefsHelper.getInt(getContext(),"_sp_hexin_table", "bankuai_dde_group1_select_index", 0);
			int sortid =SharedPrefsHelper.getInt(getContext(),"_sp_hexin_table", "zjlx_bankuai_order_by_id", 34370);
			
			sbuffer2.append("sortid="+sortid+"\n")
					.append("sortorder="+sortorder+"\n");
			
		}else{//没有保存过时使用默认排序
			// String concatenation prints the hex literal in decimal, and this default string ends
			// with a newline.
			sbuffer2.append("sortorder=0"+"\n" )
					.append("sortid="+0x8651+"\n");  
			sbuffer.append( getContext().getResources().getString(R.string.dadanjingliang));
			SharedPrefsHelper.putString(getContext(), "_sp_hexin_table", "zjlx_bankuai_order_by",sbuffer.toString());
			SharedPrefsHelper.putInt(getContext(), "_sp_hexin_table", "zjlx_bankuai_order_by_id", 0x8651);
			SharedPrefsHelper.putInt(getContext(), "_sp_hexin_table", "bankuai_dde_group1_select_index", 0);
		}
		// The block's order string, name and id are written on both paths.
		SharedPrefsHelper.putString(getContext(), "_sp_hexin_table", "zjlxBankuaiOrder", sbuffer2.toString());
		SharedPrefsHelper.putString(getContext(), "_sp_hexin_table", "zjlx_gg_bankuai_name", marketName);
		SharedPrefsHelper.putInt(getContext(), "_sp_hexin_table", "zjlx_gg_bankuai_id", marketId);
	}
	@Override
	public TitleAdapter getAdapter() {
		return adapter;
	}
	
	
	private LinearLayout viewGroup;
	public void setlViewGroup(LinearLayout viewGroup){
		this.viewGroup=viewGroup;
	}
	public interface ZjlxListener{

		public void onZjlxSelected(int sortId, int marketId);
		
	}
	public interface TcListener {
		/**
		 * clearktab receives the clicked item's includeName.
		 */
		public void onTcSelected(int frameid, String marketname, boolean clearktab);
	}
	
	/**
	 * Both listeners are called only for items whose itemId is -1, and each may be null.
	 */
	private ZjlxListener zjlxListener;
	private TcListener  tcListener;
	public void setZjlxListener(ZjlxListener l){
		this.zjlxListener=l;
	}
	public void setTcListeners(TcListener l){
		this.tcListener = l;
	}

}
