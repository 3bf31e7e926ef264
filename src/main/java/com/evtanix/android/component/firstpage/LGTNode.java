/*
 * Shows a titled feed of comments three at a time and rotates through pages of three with a
 * fade-in every 15 seconds. onPrepareContent delivers local JSON first, and onLoadContent fetches
 * from the entity URL and caches the result. Both pass the parsed model to the callback, which
 * leads to onDataArrived. There the node hides itself below three items; otherwise it resets to
 * page one and starts rotation. The handler, the fade-in listener and the adapter share pageIndex.
 * Avatars and the title icon come from FirstpageBitmapManager and refresh through download
 * callbacks.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.loader.R;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.io.File;

import unnamed.BackgroundExecutor;
import unnamed.CommentDataModel;
import unnamed.CommentHelper;
import unnamed.CommentItem;
import unnamed.DateUtils;
import unnamed.FileUtils;
import unnamed.LgtAuthor;
import unnamed.NodeDataCallback;
import unnamed.NodeEntity;

public class LGTNode extends AbsFirstpageNode implements Animation.AnimationListener, AdapterView.OnItemClickListener,
		FirstpageBitmapManager.BitmapDownloadListener {

	private TextView titleView = null;
	private ListView listView = null;
	private CommentDataModel feedData = null;
	private LayoutInflater inflater = null;
	private LgtAdapter adapter = null;
	
	
	private String cachedJson = null;
	
	private ImageView iconView = null;
	private String iconUrl = null;
	/**
	 * Zero until the first fetch attempt; onForeground compares against this value.
	 */
	private long lastFetchTime = 0;   
	/**
	 * The current 1-based page of three items, which the adapter reads to offset its rows.
	 */
	private int pageIndex = 1;
	private Handler rotateHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each message advances one page and wraps after size/3 pages. For example, 7 items
			// give 2 pages (items 0 to 5), and after page 2 it goes back to 1. The next message is
			// not sent here; onAnimationEnd schedules it.
			if(feedData!=null && feedData.getItems()!=null && feedData.getItems().size()>=3){
				pageIndex++;
				if(pageIndex>feedData.getItems().size()/3){
					pageIndex = 1;
				}
				fadeInAnim.setAnimationListener(LGTNode.this);
				listView.startAnimation(fadeInAnim);
			}
		}
	};
	private Animation fadeOutAnim;
	private Animation fadeInAnim;
	
	public LGTNode(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		inflater = LayoutInflater.from(getContext());
		titleView = (TextView)this.findViewById(R.id.title);
		
		listView = (ListView)findViewById(com.evtanix.plat.monitrade.R.id.content_list);
		adapter = new LgtAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		iconView = (ImageView)this.findViewById(R.id.icon);
		fadeOutAnim = AnimationUtils.loadAnimation(getContext(),
				com.evtanix.plat.monitrade.R.anim.lgt_fade_out);
		fadeInAnim = AnimationUtils.loadAnimation(getContext(),
				com.evtanix.plat.monitrade.R.anim.lgt_fade_in);
	}

	@Override
	protected void onPrepareContent(NodeEntity entity,
			NodeDataCallback callback) {
		if(entity != null){
			//获取本地默认数据
			File cacheDir = getContext().getCacheDir();
			if(!cacheDir.exists()){
				cacheDir.mkdirs();
			}
			String json = FileUtils.readFile(new File(cacheDir.getAbsolutePath() + File.separator + "firstpage" + File.separator + "lgt_default.txt"));
			
			if(json == null || "".equals(json)){
				json = FileUtils.readAsset(getContext().getAssets(), "firstpage" + File.separator + "lgt_default.txt");
			}
			
			if(json!=null && !"".equals(json)){
				cachedJson = json;
				callback.notifyNodeDataArrive(CommentHelper.parse(0, json));
			}
			
		}
	}

	@Override
	protected void onLoadContent(NodeEntity entity, NodeDataCallback callback) {
		if(entity == null || entity.url == null){
			return;
		}
		
		String json = HexinUtils.requestJsonString(entity.url);
		
		// The time is recorded even when the fetch returns nothing, so a failed fetch also
		// restarts the 30-minute wait in onForeground.
		lastFetchTime = System.currentTimeMillis();
		if(json!=null && !"".equals(json)){
			cachedJson = json;
			//缓存请求到的数据
			FileUtils.writeFile(new File(getContext().getCacheDir().getAbsolutePath() + File.separator + "firstpage" + File.separator + "lgt_default.txt"), json);		
			callback.notifyNodeDataArrive(CommentHelper.parse(0, json));
		}
		
	}

	@Override
	protected void onDataArrived(Object data) {
		// Data that is not a comment model, or that has fewer than three items, collapses the node
		// to zero height.
		if(!(data instanceof CommentDataModel)){
			setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0));
			return;
		}
		this.feedData = (CommentDataModel)data;
		if(feedData.getItems() != null && feedData.getItems().size()>=3){
			setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			pageIndex = 1;
			adapter.setFeed(feedData);
			adapter.notifyDataSetChanged();
			
			// Old messages are removed first so only one rotation is pending. The first page
			// change comes 15 seconds after the data.
			rotateHandler.removeMessages(0);
			rotateHandler.sendEmptyMessageDelayed(0, 15000);
		}else{
			setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0));
		}
	}

	@Override
	public void notifyThemeChanged() {
		
	}
	
	@Override
	public void setEnity(NodeEntity en) {
		super.setEnity(en);
		titleView.setText(en == null?"":en.title);
		iconUrl = en == null ? null : en.iconUrl;
		
		loadIcon();
	}

	private void loadIcon(){
		// Runs on the view's thread. If no bitmap is ready, the download listener calls loadIcon
		// again to repeat the lookup.
		this.post(new Runnable(){

			@Override
			public void run() {
				if(iconUrl!=null){
					Bitmap bmp = FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(), iconUrl, new FirstpageBitmapManager.BitmapDownloadListener(){

						@Override
						public void onBitmapDownloadComplete() {
							loadIcon();
						}
					
					}, true);
			
			
					if(bmp!=null){
						iconView.setImageBitmap(bmp);
					}
				}
			}
		});
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	//头像加载 完毕后，通知刷新
	@Override
	public void onBitmapDownloadComplete() {
		// getView passes this node as the avatar download listener. The refresh is posted so
		// getView runs again and repeats the bitmap lookup.
		this.post(new Runnable(){
			@Override
			public void run() {
				//通知刷新
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	static class LgtItemHolder{
		ImageView itemIcon;
		TextView itemName;
		TextView itemTime;
		TextView itemNum;
		TextView itemContent;
	}
	/*
	 * itemIcon 头像
	 * itemName 名称
	 * itemTime 时间
	 * itemNum  数量
	 * itemContent 内容
	 */
	class LgtAdapter extends BaseAdapter{
		private CommentDataModel feed = null;
		public void setFeed(CommentDataModel feed){
			
			this.feed = feed;
		}

		@Override
		public int getCount() {
			// Always three rows when at least three items exist, and none otherwise.
			if(feed == null || feed.getItems() == null || feed.getItems().size()<3){
				return 0;
			}
			return 3;
		}
		/**
		 * Maps a row to an item index on the current page. For example, page 2 row 1 gives
		 * (2-1)*3+1 = 4.
		 */
		private int getPageOffset(int position){
			return (pageIndex-1) * 3 +position;
		}
		
		@Override
		public Object getItem(int position) {
			return feed.getItems().get(getPageOffset(position));
		}

		@Override
		public long getItemId(int position) {
			return getPageOffset(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			LgtItemHolder holder = null;
			if(convertView == null){
				convertView = inflater.inflate(com.evtanix.plat.monitrade.R.layout.firstpage_node_lgt_item, null);
				holder = new LgtItemHolder();
				holder.itemIcon = (ImageView)convertView.findViewById(com.evtanix.plat.monitrade.R.id.item_icon);
				holder.itemName = (TextView)convertView.findViewById(com.evtanix.plat.monitrade.R.id.item_name);
				holder.itemTime = (TextView)convertView.findViewById(com.evtanix.plat.monitrade.R.id.item_time);
				holder.itemNum= (TextView)convertView.findViewById(com.evtanix.plat.monitrade.R.id.item_num); 
				holder.itemContent = (TextView)convertView.findViewById(com.evtanix.plat.monitrade.R.id.item_content);
				
				convertView.setTag(holder);
				
			}else{
				holder = (LgtItemHolder)convertView.getTag();
			}
			
			
			CommentItem item = (CommentItem) feed.getItems().get(getPageOffset(position));
			
			LgtAuthor author = feed.getAuthor(item.getAuthorId());
			String authorFaceUrl = null;
			if(author!=null){
				authorFaceUrl = author.getHeadUrl();
			}
			
			Bitmap bmp = null;
			
			if(authorFaceUrl!=null){
				bmp = FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(), authorFaceUrl, LGTNode.this, false);
			}
				
		
			// The default head drawable is used when the author, its head URL or the bitmap is
			// missing.
			if(bmp == null){
					bmp = BitmapFactory.decodeResource(HexinApplication.getInstance().getResources(), com.evtanix.plat.monitrade.R.drawable.default_user_head);
			}
			
			holder.itemIcon.setImageBitmap(bmp);;
			
			String name = feed.getAuthorName(item.getAuthorId());
			holder.itemName.setText(name);
			
			// The item time is multiplied by 1000, so it is treated as seconds and turned into
			// milliseconds.
			String date = DateUtils.format(item.getTime()*1000L, "MM-dd hh:mm");
			holder.itemTime.setText(date);
			
			int num = item.getNum();
			holder.itemNum.setText(num+"");
			
			String content = item.getContent();
			holder.itemContent.setText(content);
			
			if(getCount() > 0){//最后一条显示时设置淡入动画
				// Binding the last visible row attaches the fade-in to the list.
				if(position == getCount()-1){
					setAnnmationIn();
				}
			}						
			return convertView;
		}
	}

	@Override
	public void onBackground() {
		
		// Rotation stops in the background, and onForeground starts it again.
		rotateHandler.removeMessages(0);
	
	}
	
	@Override
	public void onForeground() {
		// A refetch happens only when a fetch has happened before, more than 30 minutes (1800*1000
		// ms) have passed, and an entity is set. It runs onLoadContent on the background executor
		// with this node as the callback.
		if(System.currentTimeMillis() - lastFetchTime>1800*1000L
				&& lastFetchTime != 0 && getFirstpageNodeEnity() != null){ //超过30分钟，重新拉取
			BackgroundExecutor.getInstance().execute(new Runnable(){
				@Override
				public void run() {
					LGTNode.this.onLoadContent(getFirstpageNodeEnity(), LGTNode.this);
				}
				
			});
		}
		rotateHandler.removeMessages(0);
		rotateHandler.sendEmptyMessageDelayed(0, 15000);
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		// The rows refresh as the fade-in starts, so the new page is the one fading in.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The next rotation is scheduled only after the fade-in ends, which keeps the 15-second
		// gap between pages.
		rotateHandler.sendEmptyMessageDelayed(0, 15000);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	public void setAnnmationIn(){
		listView.setAnimation(fadeInAnim);
	 }
	
}
