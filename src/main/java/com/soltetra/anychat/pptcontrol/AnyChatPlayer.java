/*
 * Shows slide images in a ViewPager and, for type 1, keeps the shown page in step with one audio
 * stream played through AnyChatCoreSDK. One of the initAnyChatPlayer overloads must run first. It
 * stores the page list and installs PptAdapter, and for type 1 with a non-empty list it opens the
 * stream under a task id. play schedules a poll on mHandler that reads the play time once a second
 * and turns to the next page when that time enters the page's audio_start to audio_end window.
 * nextFrame, previousFrame, pptScrollToIndex and seekTo move the page and the stream together and
 * share currentPpt with the poll, while pause and stop cancel the poll and destroy stops and
 * releases the stream.
 */
package com.soltetra.anychat.pptcontrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.soltetra.anychat.AnyChatCoreSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PPT播放器,按音频播放进度同步翻页
 */
public class AnyChatPlayer {
	private static final int PLAY = 1;//播放
	private static final int PAUSE = 2;//暂停
	private static final int STOP = 3;//停止
	private static final int FINISH = 4;//播放结束
	private ViewPager mPlayView;
	/**
	 * Each entry holds the string keys audio_start, audio_end, ppt_address and audio_address; the
	 * times are parsed with Double.valueOf each time they are read, so a non-numeric value throws
	 * NumberFormatException at that point.
	 */
	private ArrayList<HashMap<String, String>> pptList;
	/**
	 * Empty until an init call with type 1 and a non-empty list fetches it from SDK option 29;
	 * every stream call passes it.
	 */
	private String pptTaskguid = "";
	private AnyChatPlayerEvent mIAnyChatPlayer;
	private PptAdapter pptAdapter;
	private int currentPpt;
	private int pptSize;
	private int mType;
	private Context mContext;
	/**
	 * Held in the same units as audio_start and audio_end; the poll converts the reported value
	 * from thousandths.
	 */
	private double playTime;
	/**
	 * Stays -1 unless the five-argument init sets it; play, pause, stop and the poll compare it
	 * with 0 to choose what is written to SDK option 5.
	 */
	private int playFlags=-1;
	private AnyChatCoreSDK mAnyChatCoreSDK;
	public interface AnyChatPlayerEvent{

		public void onPlayStatus(int status);
		public void onScrollToIndex(int index, String url);
	}

	// 每秒查询一次播放进度,进入下一页的时间段时自动翻页
	private Runnable mRunnable = new Runnable()
	{
		@Override
		public void run(){
		try {
			// Polling continues only while the stream reports PLAY; any other status except STOP
			// just ends it, since nothing reposts.
			String info = getPlayStatus();
			JSONObject jsonObject = new JSONObject(info);
			// Divided by 1000, a reported 12500 gives 12.5; with page 1 spanning audio_start 10 to
			// audio_end 20, that moves the view from page 0 to page 1.
			playTime = (jsonObject.optInt("playtime")*1.0/1000);
			int playstatus = jsonObject.optInt("playstatus");
			if(PLAY == playstatus){
				// Only the next page is tested, so one poll advances at most one page; jumps over
				// several pages are left to seekTo.
				if(pptSize-1 > currentPpt){
					double audioStart = Double.valueOf(pptList.get(currentPpt + 1).get("audio_start"));
					double audioEnd = Double.valueOf(pptList.get(currentPpt + 1).get("audio_end"));
					if(playTime >= audioStart && playTime < audioEnd) {
						currentPpt++;
						mPlayView.setCurrentItem(currentPpt);
						if(null != mIAnyChatPlayer){
							mIAnyChatPlayer.onScrollToIndex(currentPpt,
									pptList.get(currentPpt).get("ppt_address"));
						}
					}
				}
				// Reposting here keeps the one-second cycle going until a non-PLAY status, pause
				// or stop.
				mHandler.postDelayed(mRunnable, 1000);
			}else if(STOP == playstatus){

				if(playFlags == 0){
					AnyChatCoreSDK.SetSDKOptionInt(5, 0);
				}
				if(null != mIAnyChatPlayer){
					mIAnyChatPlayer.onPlayStatus(FINISH);
				}
				// A STOP from the stream resets to page 0 and time 0 as stop() does, but tells the
				// listener FINISH rather than STOP.
				mHandler.removeCallbacks(mRunnable);
				playTime = 0;
				currentPpt = 0;
				mPlayView.setCurrentItem(currentPpt);
			}
		} catch (JSONException e) {
			// A status string that is not valid JSON ends the polling.
			playTime = 0;
			mHandler.removeCallbacks(mRunnable);
			e.printStackTrace();
		}
		}
	};
	/**
	 * Created without a Looper argument, so it binds to the Looper of the thread that constructs
	 * the player, which must have one; the poll runs on that thread.
	 */
	private Handler mHandler = new Handler();
	public AnyChatPlayer(Context context){
		mAnyChatCoreSDK = AnyChatCoreSDK.getInstance(context);
		mContext = context;
	}
	/**
	 * Builds the page list from the JSON kept in AnyChatDownload.pptDetail under sourceUrl,
	 * prepending filepath with no separator to the shared audio_address and to each page's
	 * ppt_address. It returns null if a required key is missing or malformed.
	 */
	private ArrayList<HashMap<String,String>> getPptDetail(String sourceUrl){
		try {
			ArrayList<HashMap<String,String>> list = new ArrayList<>();
			JSONObject jsonObject = new JSONObject(AnyChatDownload.pptDetail.get(sourceUrl));
			String prefix = jsonObject.getString("filepath");
			jsonObject = jsonObject.getJSONObject("details");

			String audioUrl = prefix + jsonObject.getString("audio_address");
			JSONArray jsonArray = jsonObject.getJSONArray("pptlist");
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject1 = jsonArray.getJSONObject(i);
				HashMap<String,String> hashMap = new HashMap<>();
				hashMap.put("audio_start",jsonObject1.getString("audio_start"));
				hashMap.put("audio_end",jsonObject1.getString("audio_end"));
				hashMap.put("ppt_address",prefix + jsonObject1.getString("ppt_address"));
				hashMap.put("audio_address",audioUrl);
				list.add(hashMap);
			}
			return list;
		}catch (JSONException e){
			e.printStackTrace();
		}
		return  null;
	}
	/**
	 * 停止播放PPT并释放内存空间
	 */
	public int destroy(){
		// stop acts only for type 1, but the destroy call below is made for every type.
		stop();

		return mAnyChatCoreSDK.StreamPlayDestroy(pptTaskguid, 0);
	}
	/**
	 * 获取音频的播放状态
	 * @return 返回播放状态,音频播放时返回的信息中playtime:当前播放时间,playstatus:播放状态;非音频播放则返回null
	 */
	public String getPlayStatus(){
		String targetstring;
		// Only type 1 has a stream to query; other types get null.
		switch (mType) {
			case 1:
				targetstring = mAnyChatCoreSDK.StreamPlayGetInfo(pptTaskguid, 1);
				break;
			default:
				return null;
		}
		return targetstring;
	}

	/**
	 * 初始化PPT,Activity中初始化一次就行
	 * 需要加载的是音频文件地址
	 * @param playView 传递播放的ViewPager
	 * @param pptList 传递播放的list
	 * @param mIAnyChatPlayer PPT播放以及翻页同步监听器
	 * @param type 播放类型
	 * @param playerType 播放标志
	 * @return 初始化PPT显示
	 */
	public int initAnyChatPlayer(ViewPager playView, ArrayList<HashMap<String, String>> pptList, AnyChatPlayerEvent mIAnyChatPlayer, int type, int playerType){
		int ret = 0;
		this.mIAnyChatPlayer = mIAnyChatPlayer;
		this.pptList = pptList;
		mPlayView = playView;
		mType = type;
		this.playFlags = playerType;
		pptSize = pptList.size();
		pptAdapter  = new PptAdapter(pptList);
		// An offscreen limit equal to the page count keeps every page view created, and
		// PptAdapter.destroyItem leaves created pages in the pager.
		mPlayView.setOffscreenPageLimit(pptList.size());
		mPlayView.setAdapter(pptAdapter);
		if(this.mType == 1){
			// With an empty list or another type no stream is opened, ret stays 0 and pptTaskguid
			// keeps its previous value.
			if(pptList.size() > 0){
				pptTaskguid = AnyChatCoreSDK.GetSDKOptionString(29);
				ret = mAnyChatCoreSDK.StreamPlayInit(pptTaskguid, this.pptList.get(0).get("audio_address") ,playerType, "");
			}
		}
		return ret;
	}

	/**
	 * Each page is an ImageView decoded from the local file at ppt_address; the view is added to
	 * the pager and returned as the page key, which is why isViewFromObject compares by identity.
	 */
	public class PptAdapter extends PagerAdapter {
		private ArrayList<HashMap<String, String>> pptList;

		public PptAdapter(ArrayList<HashMap<String, String>> list) {
			pptList = list;
		}
		/**
		 * 从手机中通过存储地址读取本地图片
		 */
		private Bitmap getDiskBitmap(String pathString) {
			// Returns null when the file does not exist or decoding fails, leaving that page
			// blank.
			Bitmap bitmap = null;
			try {
				File file = new File(pathString);
				if (file.exists()) {
					bitmap = BitmapFactory.decodeFile(pathString);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}
		@Override
		public int getCount() {
			return pptList == null ? 0 : pptList.size();
		}

		@Override
		public void destroyItem(View view, int index, Object o) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public void finishUpdate(View view) {

		}

		@Override
		public Object instantiateItem(View view, int index) {

			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			((ViewPager) view).addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// FIT_XY replaces the CENTER_CROP set above, so the image is stretched over the full
			// page.
			imageView.setScaleType(ScaleType.FIT_XY);
			imageView.setImageBitmap(getDiskBitmap(pptList.get(index).get("ppt_address")));
			return imageView;
		}


		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void startUpdate(View container) {

		}
	}
	
	/**
	 * 下一页,翻页同步
	 * @return 结果返回0，则代表成功
	 */
	public int nextFrame() {
		int ret = 0;
		// On the last page, or with an empty list, nothing moves and -1 is returned.
		if(pptSize-1 > currentPpt){
			currentPpt++;
			if(1==mType){
				// The new page's audio_start is truncated by the int cast, so "7.8" is sent as 7
				// with control code 4, the code seekTo and pptScrollToIndex also use.
				playTime = Double.valueOf(pptList.get(currentPpt).get("audio_start"));
				ret = mAnyChatCoreSDK.StreamPlayControl(pptTaskguid, 4,(int)playTime, 0, "");
			}
			mPlayView.setCurrentItem(currentPpt);
			if(null != mIAnyChatPlayer){
				mIAnyChatPlayer.onScrollToIndex(currentPpt, pptList.get(currentPpt).get("ppt_address"));
			}
		}else{
			ret = -1;
		}
		return ret;
	}
	
	/**
	 * 刷新列表
	 */
	public void notifyDataSetChanged(){
		pptAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 开始播放音频
	 * @return
	 */
	public int play(){
		int ret = 0;
		// Types other than 1 do nothing, return 0 and schedule no poll.
		if(1 == mType){
			if(playFlags == 0){
				AnyChatCoreSDK.SetSDKOptionInt(5, 2);
			}else{
				AnyChatCoreSDK.SetSDKOptionInt(5, 0);
			}
			ret = mAnyChatCoreSDK.StreamPlayControl(pptTaskguid, 1, 0, 0, "");
			mHandler.postDelayed(mRunnable, 1000);
			if(null != mIAnyChatPlayer){
				mIAnyChatPlayer.onPlayStatus(PLAY);
			}
		}
		return ret;
	}
	
	/**
	 * 暂停音频
	 * @return
	 */
	public int pause(){
		int ret = 0;
		if(1 == mType){
			if(playFlags == 0){
				AnyChatCoreSDK.SetSDKOptionInt(5, 0);
			}
			ret = mAnyChatCoreSDK.StreamPlayControl(pptTaskguid, 2, 0, 0, "");
			// Removing the pending poll stops page syncing until play is called again.
			mHandler.removeCallbacks(mRunnable);
			if(null != mIAnyChatPlayer){
				mIAnyChatPlayer.onPlayStatus(PAUSE);
			}
		}
		return ret;
	}

	/**
	 * 指定某一张PPT,可以进行翻页同步和不同步
	 * sync为true 向服务器传递同步翻页的状态值,音频时间为该PPT的开始对应播放时间,sync为false则不传递给服务器,只是进行翻页,但不向服务器传递该翻页,也不进行翻页同步
	 * 到对应页数 
	 * @param index PPT位置
	 * @param isSync 是否进行同步翻页
	 * @return 返回结果
	 */
	public int pptScrollToIndex(int index, boolean isSync){
		int ret = 0;
		if(isSync){
			// An index at or past the list size returns -1 without moving.
			if(index < pptList.size()){
				if(1 == mType){
					// The start is parsed as a double, as in nextFrame, and truncated to whole
					// units; "3.5" becomes 3.
					int audioStart = Double.valueOf(pptList.get(index).get("audio_start")).intValue();
					ret = mAnyChatCoreSDK.StreamPlayControl(pptTaskguid, 4, audioStart, 0, "");
				}
				currentPpt = index;
				mPlayView.setCurrentItem(index);
			}else {
				ret = -1;
			}
		}else {
			// Moves only the pager; currentPpt keeps its old value, so the next poll, nextFrame or
			// previousFrame continues from there.
			mPlayView.setCurrentItem(index);
		}
		return ret;
	}
	
	/**
	 * 上一页,翻页同步
	 * @return 结果返回0，则代表成功
	 */
	public int previousFrame(){
		int ret = 0;
		// On page 0 nothing moves and -1 is returned.
		if(currentPpt > 0){
			currentPpt--;
			if(1==mType){
				playTime = Double.valueOf(pptList.get(currentPpt).get("audio_start"));
				ret = mAnyChatCoreSDK.StreamPlayControl(pptTaskguid, 4, (int)playTime, 0, "");
			}
			mPlayView.setCurrentItem(currentPpt);
			if(null != mIAnyChatPlayer){
				mIAnyChatPlayer.onScrollToIndex(currentPpt, pptList.get(currentPpt).get("ppt_address"));
			}
		}else{
			ret = -1;
		}
		return ret;
	}
	
	/**
	 * 拖动进度条进行播放
	 * @param playtime 播放时间
	 * @return
	 */
	public int seekTo(int playtime){
		int ret = 0;
		if(1 == mType){
			// With pages spanning [0,10) and [10,20), playtime 15 matches index 1, which is sent
			// and shown; a time in no window leaves ret at -1 and sends nothing, and an empty list
			// returns 0.
			for(int index = 0,len = pptList.size(); index < len; index++){
				double audioStart = Double.valueOf(pptList.get(index).get("audio_start"));
				double audioEnd = Double.valueOf(pptList.get(index).get("audio_end"));
				// The start bound is inclusive and the end bound exclusive, as in the polling code.
				if(audioStart <= playtime && playtime < audioEnd){
					ret = mAnyChatCoreSDK.StreamPlayControl(pptTaskguid, 4, playtime, 0, "");
					currentPpt = index;
					mPlayView.setCurrentItem(index);
					break;
				}else{
					ret = -1;
				}
			}
		}
		return ret;
	}
	
	/**
	 * 停止播放音频
	 * @return
	 */
	public int stop(){
		int ret = 0;
		if(1 == mType){
			if(playFlags == 0){
				AnyChatCoreSDK.SetSDKOptionInt(5, 2);
			}else{
				AnyChatCoreSDK.SetSDKOptionInt(5, 0);
			}
			ret = mAnyChatCoreSDK.StreamPlayControl(pptTaskguid, 3, 0, 0, "");
			// Removing the poll before the reset keeps it from moving the page after the return to
			// page 0.
			mHandler.removeCallbacks(mRunnable);
			playTime = 0;
			currentPpt = 0;
			mPlayView.setCurrentItem(currentPpt);
			if(null != mIAnyChatPlayer){
				mIAnyChatPlayer.onPlayStatus(STOP);
			}
		}
		return ret;
	}
	/**
	 * 初始化PPT,Activity中初始化一次就行
	 * 需要加载的是音频文件地址
	 * @param playView 传递播放的ViewPager
	 * @param pptList 传递播放的list
	 * @param mIAnyChatPlayer PPT播放以及翻页同步监听器
	 * @param type 播放类型
	 * @return 初始化PPT显示
	 */
	public int initAnyChatPlayer(ViewPager playView, ArrayList<HashMap<String, String>> pptList, AnyChatPlayerEvent mIAnyChatPlayer, int type){
		int ret = 0;
		this.mIAnyChatPlayer = mIAnyChatPlayer;
		this.pptList = pptList;
		mPlayView = playView;
		mType = type;
		// playFlags is not set here and keeps its last value; the stream always opens with player
		// type 1.
		pptSize = pptList.size();
		pptAdapter  = new PptAdapter(pptList);
		mPlayView.setOffscreenPageLimit(pptList.size());
		mPlayView.setAdapter(pptAdapter);
		if(this.mType == 1){
			if(pptList.size() > 0){
				pptTaskguid = AnyChatCoreSDK.GetSDKOptionString(29);
				ret = mAnyChatCoreSDK.StreamPlayInit(pptTaskguid, this.pptList.get(0).get("audio_address") , 1, "");
			}
		}
		return ret;
	}

	/**
	 * 初始化PPT,Activity中初始化一次就行
	 * 需要加载的是音频文件地址
	 * @param playView 传递播放的ViewPager
	 * @param sourceUrl 传递播放资源存储路径
	 * @param mType 播放类型
	 * @return 初始化PPT显示
	 */
	public int initAnyChatPlayer(ViewPager playView, String sourceUrl, int mType, AnyChatPlayerEvent mIAnyChatPlayer) {
		int ret = 0;
		this.mIAnyChatPlayer = mIAnyChatPlayer;
		pptList = getPptDetail(sourceUrl);
		mPlayView = playView;
		this.mType = mType;
		// A list that fails to parse returns -1 before any adapter is installed.
		if (pptList == null) return -1;
		pptSize = pptList.size();
		pptAdapter = new PptAdapter(pptList);
		mPlayView.setOffscreenPageLimit(pptList.size());
		mPlayView.setAdapter(pptAdapter);
		if (this.mType == 1) {
			if (pptList!=null && pptList.size() > 0) {
				pptTaskguid = AnyChatCoreSDK.GetSDKOptionString(29);
				// As in the four-argument overload, the player type is always 1 and playFlags is
				// left untouched.
				ret = mAnyChatCoreSDK.StreamPlayInit(pptTaskguid, this.pptList.get(0).get("audio_address"), 1, "");
			}
		}
		return ret;
	}
}
