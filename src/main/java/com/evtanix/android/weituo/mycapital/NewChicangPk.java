/*
 * Shows three stacked comparison pages: a rate from the runtime parameters against a market rate
 * from a server reply, the total profit or loss amount expressed as a count of a unit picked by
 * its size, and a single-stock rate. The user can share chosen pages as one merged image.
 * parseRuntimeParam reads the figures, queues handler messages that fill the profit and stock
 * pages, and keeps the rate that request sends; receive turns the reply into the market
 * comparison, whose handler step fills the market page and, 500 ms later, captures the pages into
 * bitmaps once. The share and scroll-to-top clicks do nothing until that capture exists, and the
 * share popup records which captured pages are chosen before a platform button merges them
 * vertically and hands them to the share component. The empty-holdings state skips the network
 * exchange, hides the bottom area and blocks scrolling.
 */
package com.evtanix.android.weituo.mycapital;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.component.share.picshare.QRData;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ShareInfo;
import unnamed.ShareLauncher;
import unnamed.QRDataBuilderFactory;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.UiManager;
import unnamed.ListUtils;
import unnamed.InstanceIdManager;
import unnamed.DataStruct;
import unnamed.BinaryResponse;
import unnamed.BitmapCache;
import unnamed.Logger2;
import unnamed.StringUtils2;

/**
 * 我的交易：持仓pk
 */
public class NewChicangPk extends RelativeLayout implements View.OnClickListener,PageLifecycle,
		                                                DataReceiver
{	
	/**
	 * Bottom operation area, colored in applyViewTheme and made invisible by showEmptyState.
	 */
	private View bottomZone;
	
	/**
	 * zyk pk展示文案：左边部分
	 */
	private TextView pkContentLeft;
	
	/**
	 * zyk pk展示文案：右上部分
	 */
	private TextView pkContentTop;
	
	/**
	 * zyk pk文案：复制pk文案
	 */
	private TextView pkCopyZyk;
	
	/**
	 * Scroll container of the stacked pages; onClick scrolls it to the top and showEmptyState
	 * makes it swallow every touch.
	 */
	private ScrollView scrollView;
	
	/**
	 * 浮层popupwindow
	 */
	private PopupWindow sharePopup;
	
	/**
	 * zyk 说明文案展示区域
	 */
	private TextView zykExplain;
	
	/**
	 * zyk pk展示图
	 */
	private ImageView pkPicZyk;
	
	/**
	 * 大盘pk展示文案：左边部分
	 */
	private TextView pkContentLeftDp;
	
	/**
	 * 大盘pk展示文案：右上部分
	 */
	private TextView pkContentTopDp;
	
	/**
	 * 大盘展示内容收益与大盘比较
	 */
	private TextView dpComparison;
	
	/**
	 * dp pk文案：复制pk文案
	 */
	private TextView pkCopyDp;
	
	/**
	 * 大盘收益模块左边文案
	 */
	private TextView dpSingleStock;
	
	/**
	 * 大盘收益模块排名描述文案
	 */
	private TextView dpInvestorText;
	
	/**
	 * 大盘收益模块右文案
	 */
	private TextView dpSingleRate;
	
	/**
	 * 大盘收益模块右下文案,标签显示的股民
	 */
	private TextView dpInvestor;
	
	/**
	 * dp pk展示图
	 */
	private ImageView pkPicDp;
	
	/**
	 * 个股pk展示文案：左边部分
	 */
	private TextView stockContentLeft;
	
	/**
	 * 个股文案：右上部分
	 */
	private TextView stockContentTop;
	
	/**
	 * 个股盈亏标签文案
	 */
	private TextView stockSingleName;
	
	/**
	 * 个股盈亏比文案
	 */
	private TextView stockSingleRate;
	
	/**
	 * 持仓收益率文案，带%
	 */
	private String dpRateText;
	
	/**
	 * 个股 pk文案：复制pk文案
	 */
	private TextView stockCopy;
	
	/**
	 * 个股 pk展示图
	 */
	private ImageView pkPicStock;
	
	/**
	 * Percentile shown on the market page with a '%' suffix; updateProfitRate replaces it with 100
	 * minus the server value when that value is below 50, so 30 is shown as 70.
	 */
	private int percentileRank;
	
	private Context context;
	
	/**
	 * Rate parsed from the pkjrykb runtime parameter; request sends it as the profit query value,
	 * and updateProfitRate compares it with the market rate and prints it as dpRateText. It stays
	 * 0.0 in the empty state or if request runs before parseRuntimeParam.
	 */
	private double jrykbRate;
	
	/**
	 * Bound to the looper of the thread that inflates the view; message what 1, 2 and 3 fill the
	 * profit, market and stock pages.
	 */
	private Handler handler;
	
	/**
	 * 每页的图片转换成bitmap的集合
	 */
	private List<Bitmap> pageBitmaps=null;
	
	/**
	 * 待分享的bitmap集合
	 */
	private List<Bitmap> shareBitmapList=null;
	
	/**
	 * 动态生成的viewpager界面集合，待截图
	 */
	private List<View> pageViews = new ArrayList<View>();
	
	
	/**
	 * 保存用户选择的页面，true代表选择，false代表用户没有分享这页，默认全部选中
	 */
	private Map<Integer, Boolean> selectionStates=null;
	
	/**
	 * false：代表总盈亏为负数
	 */
	private  boolean isProfit=true;
	
	/**
	 * false：代表持仓收益率小于大盘收益率
	 */
	private  boolean isDpProfit=true;
	
	/**
	 * 是否是空仓状态
	 */
	private boolean isEmptyState=false;
			
	public NewChicangPk(Context context) {
		super(context);
		this.context = context;
	}
	
	public NewChicangPk(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	

	public NewChicangPk(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	/**
	 * Order matters: the handler must exist before any content message is sent, and initViews must
	 * assign bottomZone before applyViewTheme colors it.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initHandler();
		initViews();
		applyViewTheme();
	}
	
	/**
	 * 初始化handler
	 */
	private void initHandler() {
		// Each case ignores a null payload; case 1 also drops the message when setZykContent left
		// arg1 or arg2 at -1, which happens when no amount bracket matched.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					String zykDesc = (String)msg.obj;
					if(zykDesc!=null && msg.arg1!=-1 && msg.arg2 !=-1)
					{
						setZykViewContent(zykDesc,msg.arg1,msg.arg2);
					}
					break;
				case 2:
					String dpDesc = (String)msg.obj;
					if(dpDesc!=null)
					{
						// arg1 is 5 when the two rates were exactly equal and 0 otherwise, because
						// Message.obtain starts it at 0.
						setDpViewContent(dpDesc,msg.arg1);
					}
					break;
				case 3:
					// The payload is {stock name, formatted rate} built by setStockContent.
					String[] ggDesc = (String[])msg.obj;
					if(ggDesc!=null)
					{
						setGgViewContent(ggDesc);
					}
					break;
				default:
					break;
				}

			}

		};
	}
	
	/**
	 * 提供加载背景色
	 */
	private void applyBackgroundTheme(){
		// Runs on every onForeground, so the background follows the current theme.
		this.setBackgroundColor(ThemeManager.getColor(context,
				R.color.global_bg));
	}
	
	/**
	 * 初始化所有组件相关
	 */
	private void initViews() {
		// The same page layout is inflated three times. Each copy reveals only the sections its
		// page needs: the spare view for the profit page, the comparison text and rank row for the
		// market page, and the single-stock row for the stock page.
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_mytradepk_viewpager, null);
		View view1 = LayoutInflater.from(context).inflate(
				R.layout.view_mytradepk_viewpager, null);
		View view2 = LayoutInflater.from(context).inflate(
				R.layout.view_mytradepk_viewpager, null);
		pkPicZyk = (ImageView) view.findViewById(R.id.view_pk_pic);
		pkContentLeft = (TextView) view.findViewById(R.id.tv_pk_content1);
		pkContentTop = (TextView) view.findViewById(R.id.tv_pk_content2);
		pkCopyZyk = (TextView) view.findViewById(R.id.tv_pk_copy);
		zykExplain = (TextView) view.findViewById(R.id.tv_zyk_explaxin);
		zykExplain.setPadding(0,0,0,(int)getResources().getDimension(R.dimen.chicangpk_share_padding));
		View spare = view.findViewById(R.id.tv_zyk_spare);
		spare.setVisibility(View.VISIBLE);
		/**大盘页面**/
		pkPicDp = (ImageView) view1.findViewById(R.id.view_pk_pic);
		pkContentLeftDp = (TextView) view1.findViewById(R.id.tv_pk_content1);
		pkContentTopDp = (TextView) view1.findViewById(R.id.tv_pk_content2);
		dpComparison=(TextView) view1.findViewById(R.id.tv_dapan_comparison);
		dpComparison.setVisibility(View.VISIBLE);
		pkCopyDp = (TextView) view1.findViewById(R.id.tv_pk_copy);
		LinearLayout dpRank = (LinearLayout)view1.findViewById(R.id.gegu_singlestock);
		dpRank.setVisibility(View.VISIBLE);
		dpSingleStock = (TextView) view1.findViewById(R.id.tv_gegu_singlestock);
		dpSingleRate = (TextView) view1.findViewById(R.id.tv_gegu_singlestock_rate);
		dpInvestor = (TextView) view1.findViewById(R.id.tv_dp_investor);
		dpInvestorText = (TextView) view1.findViewById(R.id.tv_dp_zhuan);
		/**个股pk页面**/
		pkPicStock = (ImageView) view2.findViewById(R.id.view_pk_pic);
		stockContentLeft = (TextView) view2.findViewById(R.id.tv_pk_content1);
		stockContentTop = (TextView) view2.findViewById(R.id.tv_pk_content1);
		stockContentTop = (TextView) view2.findViewById(R.id.tv_pk_content2);
		LinearLayout stockSingle = (LinearLayout)view2.findViewById(R.id.gegu_singlestock);
		stockSingle.setVisibility(View.VISIBLE);
		stockSingleName = (TextView)view2.findViewById(R.id.tv_gegu_singlestock);
		stockSingleRate = (TextView)view2.findViewById(R.id.tv_gegu_singlestock_rate);
		stockCopy = (TextView)view2.findViewById(R.id.tv_pk_copy);

		// This order (market, profit, stock) fixes indexes 0, 1 and 2 for the captured bitmaps,
		// the share thumbnails, selectionStates and the behavior ids in shareBitmaps.
		pageViews.add(view1);
		pageViews.add(view);
		pageViews.add(view2);

		// Pages are stacked in the scroll view's linear layout, followed by a blank view whose
		// height comes from chicangpk_view_height.
		LinearLayout ll = (LinearLayout) findViewById(R.id.llscroll);
		for (int i = 0; i < pageViews.size(); i++) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			ll.addView(pageViews.get(i),lp);
		}
		View bottom = new View(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,(int)getResources().getDimension(R.dimen.chicangpk_view_height));
		ll.addView(bottom,lp);
		// Both targets route to onClick, which ignores them until the pages have been captured.
		findViewById(R.id.rl_share_pk).setOnClickListener(this);
		findViewById(R.id.rl_share_top).setOnClickListener(this);
		scrollView=(ScrollView) findViewById(R.id.sl_scroll);
		bottomZone = findViewById(R.id.pk_bottom_zone);
	}
	
	
	/**
	 * 设置底部操作区的颜色和背景
	 */
	private void applyViewTheme() {
		bottomZone.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.mycapital_bottom_bg));
		((TextView)findViewById(R.id.tv_pk_bottom_share)).setTextColor(ThemeManager.getColor(getContext(),
				R.color.weituo_firstpage_font_dark_color));
		((TextView)findViewById(R.id.tv_pk_bottom_top)).setTextColor(ThemeManager.getColor(getContext(),
				R.color.weituo_firstpage_font_dark_color));
		findViewById(R.id.view_pk_divide).setBackgroundColor(ThemeManager.getColor(getContext(),
				R.color.mytrade_bottom_divider));
		findViewById(R.id.rl_share_pk).setBackgroundResource(ThemeManager.getDrawableRes(context,R.drawable.titlebar_item_bg));
		findViewById(R.id.rl_share_top).setBackgroundResource(ThemeManager.getDrawableRes(context,R.drawable.titlebar_item_bg));
	}
	
	/**
	 * 去掉shareBitmap中用户没有选中的bitmap，只分享选中的图
	 * @param platformSelected  用户选择分享到那个平台，传进来不同的值，代表分享到不同平台。分享的平台参见接口定义
	 * @param shareBitmap  待分享的bitmap
	 */
	private void removeUnselectedBitmaps(int platformSelected,List<Bitmap> shareBitmap) {
		// For each unselected index, removes from the list the first element equal to the captured
		// bitmap at that index. The list is refilled from pageBitmaps each time the popup opens,
		// so removals from an earlier share do not carry over.
		for (Integer num : selectionStates.keySet()) {
			if (!selectionStates.get(num)) {
				shareBitmap.remove(pageBitmaps.get(num));
			}
		}
		// If every page was unselected the list is now empty, and shareBitmaps does nothing.
		shareBitmaps(platformSelected,shareBitmap);
	}
		
	/**
	 * 将用户选择的bitmaps合并成一张图片，发给分享组件，在指定平台显示
	 * @param platformSelected  用户选择分享到那个平台，传进来不同的值，代表分享到不同平台。分享的平台参见接口定义
	 * @param shareBitmap 待合并的bitmap
	 */
	private void shareBitmaps(int platformSelected, List<Bitmap> shareBitmap) {
		// Nothing is shared when no page is selected.
		if (ListUtils.size(shareBitmap)>0) {
			// Behavior ids are indexed like pageViews (0 market, 1 profit, 2 stock); one id is
			// recorded for each selected page.
			String[] behavirIds={"pk_share_pic_jrykb","pk_share_pic_zyk","pk_share_pic_stock"};
			for (Integer num : selectionStates.keySet()) {
				if (selectionStates.get(num)) {
					MiddlewareProxy.saveBehaviorStr(behavirIds[num]);
				}
			}
			// The merged image takes the first bitmap's width and the sum of all heights. For
			// example, pages 1080 wide and 1500, 1600 and 1400 high give a 1080 by 4500 image.
			int finalWidth = shareBitmap.get(0).getWidth();
			int finalHeight = 0;
			for (Bitmap bmp : shareBitmap) {
				finalHeight += bmp.getHeight();
			}
			Bitmap image = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(image);
			canvas.drawColor(Color.WHITE);
			// headWidth is the running y offset: each page is drawn on the white canvas where the
			// previous one ended.
			int headWidth = 0;
			for (Bitmap bmp : shareBitmap) {
				canvas.drawBitmap(bmp, 0, headWidth, null);
				headWidth += bmp.getHeight();
			}
			Bitmap bit = image;
			int width = bit.getWidth();
			// Images wider than 800 px are scaled down by one factor on both axes; the 1080 by
			// 4500 example uses factor 0.741 and becomes about 800 by 3333.
			float maxWidth = 800.0f;
			if (width > maxWidth) {
				float scale = maxWidth / width;
				Matrix matrix = new Matrix();
				matrix.postScale(scale, scale);
				bit = Bitmap.createBitmap(image, 0, 0, width,image.getHeight(), matrix, true);
			}
			Resources resources = getResources();
			if (resources!=null) {
				String title = resources.getString(R.string.chicangpk_share_title);
				String content = resources.getString(R.string.chicangpk_share_content);
				String text_url = resources.getString(R.string.chicangpk_share_url);
				String jumpflag = resources.getString(R.string.chicangpk_share_jumpFlag);
				// The merged bitmap is wrapped through QRDataBuilderFactory into a ShareInfo
				// carrying the chicangpk share strings and source "pk"; the platform code picked
				// in the popup selects the target.
				QRData data = QRDataBuilderFactory.Builder.create().setBitmap(bit).build();
				ShareInfo shareinfo = ShareInfo.ShareInfoBuilder.create(2)
						.setTitle(title)
						.setContent(content)
						.setUrl(text_url)
						.setJumpFlag(jumpflag)
						.setSource("pk")
						.setQrData(data)
						.build();
				//发给分享组件
				ShareLauncher launcher = ShareLauncher.create(shareinfo,context);
				launcher.share(platformSelected);
			}
		}
	}

	
	/**
	 * 对每个pk页面截图
	 * 
	 * @return 截图bitmap的集合
	 */
	private List<Bitmap> captureViewBitmaps() {
		// Returns an empty list when there is no UiManager. A page whose drawing cache comes back
		// null is left out, so the list can hold fewer than three bitmaps.
		List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		UiManager uimanager = MiddlewareProxy.getUiManager();
		DisplayMetrics dm = new DisplayMetrics();
		if (uimanager!=null) {
			uimanager.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			View view = null;
			int defaultcolor = ThemeManager.getColor(HexinApplication.getActivity(), R.color.global_bg);
			for (int i=0;i< pageViews.size();i++) {
				view = pageViews.get(i);
				// Each page is drawn on white for the capture and then set back to the themed
				// global_bg color.
				view.setBackgroundColor(Color.WHITE);// 统一白色背景
				view.setDrawingCacheEnabled(true);
				// The old cache is destroyed before rebuilding so the capture shows the content
				// set just before, and a bitmap is created from the cache before moving to the
				// next page.
				view.destroyDrawingCache();
				view.buildDrawingCache();
				Bitmap cache = view.getDrawingCache();
				if (cache != null) {
					bitmaps.add(Bitmap.createBitmap(cache, 0, 0,cache.getWidth(), cache.getHeight()));// 增加bitmap
				}
				view.setBackgroundColor(defaultcolor);// 恢复背景色
			}	
		}
		return bitmaps;
	}
	
	@Override
	public void receive(DataStruct dataStruct) {
		// Replies are ignored in the empty state. The body is decoded as JSON using the platform
		// default charset.
		if (!isEmptyState) {
		byte[] datas = ((BinaryResponse)dataStruct).getBuffer();
		if (datas!=null) {
			String dataString = new String(datas);
			try {
				JSONObject results = new JSONObject(dataString);
				// szzsBl is a ratio turned into a percent: 1.015 gives (1.015 - 1) * 100 = 1.5. A
				// missing szzsBl yields NaN from optDouble, and a missing profit yields 0.
				double dpRate = (results.optDouble("szzsBl") - 1) *100;
				int percentile = results.optInt("profit");
				updateProfitRate(dpRate,percentile);
			} catch (JSONException e) {
				Logger2.logException(e);
			}
		}
		}
	}

	
	@Override
	public void request() {
		if (!isEmptyState) {
			// The %s placeholder is filled with jrykbRate as Java prints a double, so 3.5 gives
			// profit=3.5; the reply comes back through receive for this instance id.
			String urlPath = "host=mammon\r\nurl=/getPercentileRanks.php?profit=%s".replace('^', '&');
			String content = StringUtils2.format(urlPath,""+jrykbRate);
			try {
				int instanceid = InstanceIdManager.getInstanceId(this);
				if (content != null) {
					MiddlewareProxy.request(4204,
							1101,
							instanceid,
							content,false,false);
				}
			} catch (QueueFullException e) {
				Logger2.logException(e);
			}
		}
	}
	
	
	@Override
	public void parseRuntimeParam(EQParam param) {
		// All four values arrive as strings. The empty state is chosen only when the amount is
		// exactly "0.00" and the stock name is the literal text "null". Otherwise pkjrykb must
		// parse as a double, and the profit and stock messages are queued before any network
		// reply.
		HashMap<String, Object> map=(HashMap<String, Object>)param.getValue();
		String zykString=(String)map.get("pkzyk");
		String dapanRate=(String)map.get("pkjrykb");
		String stockYkb=(String)map.get("pkstockYkb");
		String stockName=(String)map.get("pkStockName");
		if ("0.00".equals(zykString)&&"null".equals(stockName)) {
			isEmptyState=true;
			showEmptyState();
		}else{
			jrykbRate=Double.parseDouble(dapanRate);
			setZykContent(zykString);
			setStockContent(stockYkb,stockName);	
		}
	}
	
	/**
	 * 设置zyk内容，根据总盈亏金额选择对应的文案和盈亏两种图片，通过handler更新界面
	 * @param zykString 总盈亏金额
	 */
	private void setZykContent(String zykString) {
		// Sets isProfit from a '-' anywhere in the text and strips it. The remaining amount then
		// picks the first bracket it reaches, counting from the largest, and the number of whole
		// units in it, together with a gain drawable and a loss drawable for setZykViewContent to
		// choose from.
		Message msg = Message.obtain();
		msg.what = 1;
		Resources resources = getResources();
		if (resources!=null) {
			/**isProfit为false是指zyk为负数*/
			if (zykString.contains("-")) {
				isProfit=false;
				zykString=zykString.replace("-", "");
			}else {
				isProfit=true;
			}
			// For example, "-12345.6" sets isProfit to false; 12345.6 is at least 5000, so the
			// text is 2 followed by the chicangpk_zyk_phone string, with the phone drawables.
			Double zykDouble = Double.valueOf(zykString);
			msg.arg1=-1;
			msg.arg2=-1;
			/**百万*/
			if (zykDouble>=1000000) {
				msg.obj=(int)(zykDouble/1000000)+resources.getString(R.string.chicangpk_zyk_house);
				msg.arg1=R.drawable.chicangpk_house_ying;
				msg.arg2=R.drawable.chicangpk_house_kui;
			/**10W*/
			}else if (zykDouble>=100000) {
					msg.obj=(int)(zykDouble/100000)+resources.getString(R.string.chicangpk_zyk_car);
					msg.arg1=R.drawable.chicangpk_car_ying;
					msg.arg2=R.drawable.chicangpk_car_kui;
			/**5000元*/		
			}else if (zykDouble>=5000) {
				msg.obj=(int)(zykDouble/5000)+resources.getString(R.string.chicangpk_zyk_phone);
				msg.arg1=R.drawable.chicangpk_phone_ying;
				msg.arg2=R.drawable.chicangpk_phone_kui;		
			/**500元*/ 
			}else if (zykDouble>=500) {
				msg.obj=(int)(zykDouble/500)+resources.getString(R.string.chicangpk_zyk_nike);
				msg.arg1=R.drawable.chicangpk_nike_ying;
				msg.arg2=R.drawable.chicangpk_nike_kui;
			/**2元*/
			}else if (zykDouble>=2) {
				msg.obj=(int)(zykDouble/2)+resources.getString(R.string.chicangpk_zyk_teaegg);
				msg.arg1=R.drawable.chicangpk_teaegg_ying;
				msg.arg2=R.drawable.chicangpk_teaegg_kui;
			/**不足2元*/	
			}else if (zykDouble>=0) {
				msg.obj=resources.getString(R.string.chicangpk_zyk_balance);
				msg.arg1=R.drawable.chicangpk_phone_ying;
				msg.arg2=R.drawable.chicangpk_phone_kui;
			} 
			// The message is sent even when no bracket matched (for example NaN); the handler then
			// drops it because arg1 is still -1.
			handler.sendMessage(msg);
		}
	}

	/**
	 * 设置大盘文案内容，比较持仓收益率和大盘收益率，然后根据排名设置打败的人数
	 * @param dpRate 大盘收益率
	 * @param percentile 收益排名百分位
	 */
	private void updateProfitRate(double dpRate,int percentile) {
		// isDpProfit is reset on each call and cleared only when jrykbRate is below the market
		// rate; arg1 becomes 5 only for an exact tie. With NaN from a missing szzsBl neither test
		// holds, so the page shows the above-market wording.
		isDpProfit=true;
		Message msg = Message.obtain();
		msg.what=2;
		if (jrykbRate-dpRate<0) {
			isDpProfit=false;
		}else if (jrykbRate-dpRate==0) {
			msg.arg1=5;//跟大盘相等
		}
		// The sign test below looks at jrykbRate's own text, not at the comparison: 3.5 gives
		// "3.5%" and -2.0 gives "-2.0%".
		dpRateText = jrykbRate+"%";
		percentileRank=percentile;
		// Four wordings come from the sign and the percentile. At 50 or above the server value is
		// shown as it is; below 50 it becomes 100 minus it and the other wording is used. For
		// example, -2.0 with percentile 30 shows 70% with chicangpk_dp_kuiduo.
		if ('-' == dpRateText.charAt(0)) {
			if (percentile>=50) {
				msg.obj=getResources().getString(R.string.chicangpk_dp_kuishao);
			}else {
				percentileRank=100-percentile;
				msg.obj=getResources().getString(R.string.chicangpk_dp_kuiduo);
			}
		}else {
			if (percentile>=50) {
				msg.obj=getResources().getString(R.string.chicangpk_dp_zhuanduo);
			}else {
				percentileRank=100-percentile;
				msg.obj=getResources().getString(R.string.chicangpk_dp_zhuanshao);
			} 
		}
		handler.sendMessage(msg);
	}
	
	/**
	 * 设置个股的内容，个股盈亏比去掉负号后截取并加上%
	 * @param stockYkb 个股盈亏比
	 * @param stockName 股票名称
	 */
	private void setStockContent(String stockYkb,String stockName) {
		// The sign is dropped here; the stock page's gain or loss wording comes from isProfit in
		// setGgViewContent. Texts longer than five characters are cut to four characters, or to
		// three when the point is at index 3: "12.3456" gives "12.3%", "123.456" gives "123%" and
		// "1.23456" gives "1.23%".
		Message msg = Message.obtain();
		msg.what=3;
		String rateString;
		if (stockYkb.contains("-")) {
			stockYkb=stockYkb.replace("-", "");
		}
		int length = stockYkb.length();
		if (length>5) {
			int indexOf = stockYkb.indexOf(".");
			if (3==indexOf) {
				rateString = stockYkb.trim().substring(0,3)+"%";
			}else {
				rateString = stockYkb.trim().substring(0,4)+"%";
			}
		}else {
			rateString = stockYkb+"%";
			// A five-character zero such as "0.000" is shown as "0.00%".
			if ("0.000%".equals(rateString)) {
				rateString="0.00%";
			}
		}
		msg.obj = new String[]{stockName,rateString};
		handler.sendMessage(msg);
	}


	@Override
	public void onClick(View v) {
		// Both buttons do nothing until captureViewBitmaps has run after the market reply. In the
		// empty state no market message is ever sent, so they stay inert.
		if (pageBitmaps == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.rl_share_pk:
			MiddlewareProxy.saveBehaviorStr("share_pk");
			showSharePopup();
			break;
		case R.id.rl_share_top:
			/**滑到页面顶部**/
			post(new Runnable() {
	            @Override
	            public void run() {
	            	scrollView.fullScroll(ScrollView.FOCUS_UP);
	            }
	        });
			break;
		default:
			break;
		}

	}
	
	/**
	 * 展示分享浮层
	 */
	private void showSharePopup() {
	    // A new full-screen, focusable popup is built on every click. bindShareOptions must run
	    // before any share button can fire, because it creates selectionStates, which
	    // removeUnselectedBitmaps and shareBitmaps read.
	    View view = inflate(context, R.layout.pop_pk_share_view, null);
		sharePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		bindShareOptions(view);
		bindShareButtons(view);
		sharePopup.setAnimationStyle(android.R.style.Animation_InputMethod);
		sharePopup.setOutsideTouchable(true);//设置点击空白处消失
		sharePopup.setBackgroundDrawable(new ColorDrawable());
		sharePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sharePopup.showAtLocation(this, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * 绑定分享预览图选项事件
	 */
	private void bindShareOptions(View view) {
		final ImageView iv_DpSelect = (ImageView) view.findViewById(R.id.iv_dp_pkshare);
		final ImageView tv_DpSelectState = (ImageView) view.findViewById(R.id.iv_dp_pkshare_select);
		final ImageView iv_ZykSelect = (ImageView) view.findViewById(R.id.iv_zyk_pkshare);
		final ImageView tv_ZykSelectState = (ImageView) view.findViewById(R.id.iv_zyk_pkshare_select);
		final ImageView iv_StockSelect = (ImageView) view.findViewById(R.id.iv_stock_pkshare);
		final ImageView tv_StockSelectState = (ImageView) view.findViewById(R.id.iv_stock_pkshare_select);

		// Thumbnails follow pageBitmaps order, so thumbnail 0 is the market page, 1 the profit
		// page and 2 the stock page; selectionStates gets one true entry for each captured bitmap,
		// and captureViewBitmaps yields at most three.
		List<ImageView> list = new ArrayList<ImageView>();
		list.add(iv_DpSelect);
		list.add(iv_ZykSelect);
		list.add(iv_StockSelect);
		List<Bitmap> newbmp = new ArrayList<Bitmap>();
		newbmp.addAll(pageBitmaps);
		selectionStates = new HashMap<Integer, Boolean>();
		for (int i = 0; i < newbmp.size(); i++) {
			list.get(i).setImageBitmap(scaleBitmapForOption(newbmp.get(i)));
			selectionStates.put(i, true);//全部选中
		}
		
		iv_DpSelect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each toggle flips the state for its index and swaps the marker image; the choice
				// is only read when a platform button is pressed.
				selectionStates.put(0, !selectionStates.get(0));
				if (selectionStates.get(0)) {
					tv_DpSelectState.setImageResource(R.drawable.chicangpk_pic_select);
				}else {
					tv_DpSelectState.setImageResource(R.drawable.chicangpk_pic_unselect);
				}
			}
		});

		iv_ZykSelect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectionStates.put(1, !selectionStates.get(1));
				if (selectionStates.get(1)) {
					tv_ZykSelectState.setImageResource(R.drawable.chicangpk_pic_select);
				}else {
					tv_ZykSelectState.setImageResource(R.drawable.chicangpk_pic_unselect);
				}
			}
		});
		
		iv_StockSelect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectionStates.put(2, !selectionStates.get(2));
				if (selectionStates.get(2)) {
					tv_StockSelectState.setImageResource(R.drawable.chicangpk_pic_select);
				}else {
					tv_StockSelectState.setImageResource(R.drawable.chicangpk_pic_unselect);
				}
			}
		});
		// Tapping the spare area closes the popup without sharing.
		final View close = view.findViewById(R.id.pk_pop_spare_space);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sharePopup.dismiss();
			}
		});
	}
	
	/**
	 * 分别绑定平台按钮的点击事件，触发拼接选中的bitmap并分享
	 * @param view Popupwindow内容view
	 */
	private void bindShareButtons(View view) {
		// The working list is refilled from pageBitmaps every time the popup opens, because
		// removeUnselectedBitmaps removes entries from it.
		if (shareBitmapList == null) {
			shareBitmapList = new ArrayList<Bitmap>();
		}else {
			shareBitmapList.clear();
		}
		shareBitmapList.addAll(pageBitmaps);
		// 微信好友
		int platformSelected = 1;
		// Platform codes 1 to 5 are passed through to ShareLauncher.share; each button dismisses
		// the popup before merging and sharing.
		view.findViewById(R.id.btn_share_weixin).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						sharePopup.dismiss();
						removeUnselectedBitmaps(platformSelected, shareBitmapList);
					}
				});
		// 微信朋友圈
		view.findViewById(R.id.btn_share_pyq).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						sharePopup.dismiss();
						removeUnselectedBitmaps(2, shareBitmapList);
					}
		});
		// 微博
		view.findViewById(R.id.btn_share_weibo).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						sharePopup.dismiss();
						removeUnselectedBitmaps(3, shareBitmapList);
					}
		});
		// QQ好友
		view.findViewById(R.id.btn_share_qqfriend).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						sharePopup.dismiss();
						removeUnselectedBitmaps(4, shareBitmapList);
					}
		});
		// QQ空间
		view.findViewById(R.id.btn_share_qqzone).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						sharePopup.dismiss();
						removeUnselectedBitmaps(5, shareBitmapList);
					}
		});
	}
	
	/**
	 * 按照屏幕尺寸比例，对bitmap进行缩放并画边框 手机 horizontalScale=3 verticalScale=4
	 * @param bitmap
	 * @return 缩放结果
	 */
	private Bitmap scaleBitmapForOption(Bitmap bitmap) {
		// Scales width and height separately so the thumbnail takes a third of the screen width
		// and a quarter of its height. On a 1080 by 1920 screen, a 1080 by 1500 page gets factors
		// 0.333 and 0.32 and becomes 360 by 480; a 1 px black stroke is then drawn around its
		// bounds.
		float horizontalScale, verticalScale, scrren_h, screen_w;
		horizontalScale = 3.0f;
		verticalScale = 4.0f;

		UiManager mgr = MiddlewareProxy.getUiManager();
		DisplayMetrics dm = new DisplayMetrics();
		mgr.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		scrren_h = dm.heightPixels;
		screen_w = dm.widthPixels;

		/** 根据屏幕尺寸确定缩放比例 **/
		float scalew = (screen_w / horizontalScale) / bitmap.getWidth();
		float scaleh = (scrren_h / verticalScale) / bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(scalew, scaleh);

		Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		// 画边框
		Canvas mCanvas = new Canvas(result);
		Rect bounds = mCanvas.getClipBounds();
		Paint paint = new Paint();
		paint.setColor(getResources().getColor(R.color.black));
		paint.setStrokeWidth(1.0F);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		mCanvas.drawRect(bounds, paint);
		return result;
	}
	
	/**
	 * 按宽高同一比例缩放到半个屏幕高度
	 */
	private Bitmap scaleToHalfScreenHeight(Bitmap bitmap) {
		// One factor for both axes keeps the aspect ratio: on a 1920 px tall screen a 400 px tall
		// drawable is scaled by 960 / 400 = 2.4.
		UiManager mgr = MiddlewareProxy.getUiManager();
		DisplayMetrics dm = new DisplayMetrics();
		mgr.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		float scrren_h = dm.heightPixels;
		float scaleh = (float) ((scrren_h *0.5) / bitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.postScale(scaleh, scaleh);
		Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		return result;
	}
	
	/**
	 * 所有的View设置文案的地方都集中在里面
	 * @param contentMap  文案信息的数据结构
	 */
	private void setViewContent(Map<TextView,String> contentMap) {
		// The iteration order of the map does not matter, since each entry sets a different view.
		for (Map.Entry<TextView, String> entry : contentMap.entrySet()) {
			TextView textView = entry.getKey();
			String value = entry.getValue();
			textView.setText(value);
		}
	}
	
	/**
	 * 设置大盘pk内容，设置完成后延时对各页面截图
	 * @param percentileStr 排名描述文案
	 * @param rate 为5时代表跟大盘相等
	 */
	private void setDpViewContent(String percentileStr,int rate) {
		// Relies on dpRateText and percentileRank, which updateProfitRate set just before sending
		// the message.
		if (ListUtils.allNotNull(pkPicDp, pkContentTopDp,pkContentLeftDp,dpComparison,pkCopyDp,dpSingleStock,dpInvestorText,dpSingleRate,dpInvestor)) {
			Resources resources = getResources();
			if (resources!=null) {
				Map<TextView, String> contentMap = new HashMap<TextView, String>();
				// Only a negative jrykbRate colors the rate and rank texts as a loss. A positive
				// rate below the market keeps the default color and changes only the picture and
				// wording.
				if ('-' == dpRateText.charAt(0)) {
					pkContentTopDp.setTextColor(resources.getColor(R.color.chicangpk_data_text_kui));
					dpInvestorText.setTextColor(resources.getColor(R.color.chicangpk_data_text_kui));
				}
				dpSingleStock.setText(resources.getString(R.string.chicangpk_dp_bi));
				dpSingleRate.setText(percentileRank+"%");
				dpInvestor.setText(resources.getText(R.string.chicangpk_dp_gumin));
				dpInvestorText.setText(percentileStr);
				contentMap.put(pkContentLeftDp, resources.getString(R.string.chicangpk_dp_yieldrate));
				if (!isDpProfit) {
					pkPicDp.setImageBitmap(scaleToHalfScreenHeight(BitmapFactory.decodeResource(resources, R.drawable.chicangpk_dapan_kui)));
					contentMap.put(dpComparison, resources.getString(R.string.chicangpk_dp_loss));
					contentMap.put(pkCopyDp, resources.getString(R.string.chicangpk_dp_copy_loss));
				}else {
					// Rate 5 marks an exact tie; the tie gets its own comparison text but shares
					// the above-market copy text.
					if (5==rate) {
						contentMap.put(dpComparison, resources.getString(R.string.chicangpk_dp_equal));
						contentMap.put(pkCopyDp, resources.getString(R.string.chicangpk_dp_copy_yield));
					}else {
						contentMap.put(dpComparison, resources.getString(R.string.chicangpk_dp_yield));
						contentMap.put(pkCopyDp, resources.getString(R.string.chicangpk_dp_copy_yield));
					}
					pkPicDp.setImageBitmap(scaleToHalfScreenHeight(BitmapFactory.decodeResource(resources, R.drawable.chicangpk_dapan_ying)));
				}
				contentMap.put(pkContentTopDp, dpRateText);
				
				setViewContent(contentMap);
				
				// The capture waits 500 ms so the texts and images just set can be laid out and
				// drawn first. It happens only once, because pageBitmaps stays non-null
				// afterwards.
				postDelayed(new Runnable() {
					@Override
					public void run() {
						if(pageBitmaps == null){
							pageBitmaps = captureViewBitmaps();
						}
					}
				}, 500);
			}
		}
	}
	
	/**
	 * 设置zyk内容
	 * @param zykDesc zyk文案描述 
	 * @param drawable1 盈利时的图片
	 * @param drawable2 亏损时的图片
	 */
	private void setZykViewContent(String zykDesc, int drawable1,int drawable2) {
		// drawable1 is used for a gain and drawable2 for a loss, chosen by isProfit from
		// setZykContent.
		if (pkPicZyk!=null 
				&& pkCopyZyk!=null 
				&& pkContentLeft!=null 
				&& pkContentTop!=null 
				&& zykExplain!=null) {
			Resources resources = getResources();
			if (resources!=null) {
			Map<TextView, String> contentMap = new HashMap<TextView, String>();
			if (isProfit) {
				// For amounts under 2 only the copy text changes, and the left label keeps the
				// text from the layout.
				if (resources.getString(R.string.chicangpk_zyk_balance).equals(zykDesc)) {
					pkCopyZyk.setText(resources.getString(R.string.chicangpk_zyk_copy_balance));	
				}else {
					contentMap.put(pkContentLeft, resources.getString(R.string.chicangpk_zyk_yk_ying));	
					contentMap.put(pkCopyZyk, resources.getString(R.string.chicangpk_zyk_copy_ying));
				}
				pkPicZyk.setImageBitmap(scaleToHalfScreenHeight(BitmapFactory.decodeResource(resources, drawable1)));
			}else {
				contentMap.put(pkContentLeft, resources.getString(R.string.chicangpk_zyk_yk_kui));	
				contentMap.put(pkCopyZyk, resources.getString(R.string.chicangpk_zyk_copy_kui));
				// A loss shows the amount text in the loss color.
				pkContentTop.setTextColor(resources.getColor(R.color.chicangpk_data_text_kui));
				pkPicZyk.setImageBitmap(scaleToHalfScreenHeight(BitmapFactory.decodeResource(resources, drawable2)));
			}
			zykExplain.setText(resources.getString(R.string.chicangpk_zyk_explain));
			contentMap.put(pkContentTop, zykDesc);
			setViewContent(contentMap);
			}
		}
	}
	
	/**
	 * 设置个股pk内容
	 * @param resultString 股票名称和个股盈亏比文案
	 */
	private void setGgViewContent(String[] resultString) {
		// Gain or loss here follows isProfit, which comes from the sign of the total amount in
		// setZykContent, not from the stock's own rate, whose sign setStockContent dropped.
		if (pkPicStock!=null 
				&& stockContentLeft!=null 
				&& stockContentTop!=null 
				&& stockSingleName!=null 
				&& stockSingleRate!=null 
				&& stockCopy!=null) {
			Resources resources = getResources();
			if (resources!=null) {
			Map<TextView, String> contentMap = new HashMap<TextView, String>();
			if (isProfit) {
				pkPicStock.setImageBitmap(scaleToHalfScreenHeight(BitmapFactory.decodeResource(resources, R.drawable.chicangpk_gegu_ying)));
				contentMap.put(stockContentLeft, resources.getString(R.string.chicangpk_gg_cowstock));	
				contentMap.put(stockSingleName, resources.getString(R.string.chicangpk_gg_stockprofit));
				contentMap.put(stockCopy, resources.getString(R.string.chicangpk_gg_copy_stockprofit));
			}else {
				pkPicStock.setImageBitmap(scaleToHalfScreenHeight(BitmapFactory.decodeResource(resources, R.drawable.chicangpk_gegu_kui)));
				pkPicStock.setImageResource(R.drawable.chicangpk_gegu_kui);
				stockContentTop.setTextColor(resources.getColor(R.color.chicangpk_data_text_kui));
				stockSingleRate.setTextColor(resources.getColor(R.color.chicangpk_data_text_kui));
				contentMap.put(stockContentLeft, resources.getString(R.string.chicangpk_gg_beartock));
				contentMap.put(stockSingleName, resources.getString(R.string.chicangpk_gg_stockloss));
				contentMap.put(stockCopy, resources.getString(R.string.chicangpk_gg_copy_stockloss));
			}
			// resultString holds {stock name, formatted rate}.
			contentMap.put(stockContentTop, resultString[0]);
			contentMap.put(stockSingleRate, resultString[1]);
			setViewContent(contentMap);
		    }
	    }
	}
	
	@Override
	public void onPageFinishInflate() {}

	public int OnNotifyProcess(String data) {
		return 0;
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
		applyBackgroundTheme();
	}

	@Override
	public void onRemove() {
		InstanceIdManager.removeInstance(this);//可以在对象不关注listener的时候，提早析构掉
		// Clears the cached bitmaps kept under the page_mytrade_pk layout id.
		BitmapCache.getInstance().clear(R.layout.page_mytrade_pk);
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
	
	/**
	 * 空仓状态：隐藏底部操作区，并禁止滑动
	 */
	private void showEmptyState(){
		// Called from parseRuntimeParam in place of any data request. The market page gets the
		// balance image and texts, the bottom zone becomes invisible, and the scroll view consumes
		// every touch so the page cannot scroll.
		if (pkPicDp!=null 
				&& pkContentTopDp!=null
				&& dpInvestor!=null
				&& bottomZone!=null) {
			bottomZone.setVisibility(View.INVISIBLE);
			pkPicDp.setImageResource(R.drawable.chicangpk_phone_ying);
			pkContentTopDp.setText(getResources().getString(R.string.chicangpk_zyk_balance));
			dpInvestor.setText(getResources().getString(R.string.chicangpk_zyk_copy_balance));
			scrollView.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});	
		}
		
	}
	
}
