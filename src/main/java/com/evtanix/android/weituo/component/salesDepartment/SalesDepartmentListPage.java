/*
 * Shows a pull-to-refresh list of brokers, with a tab header, a pinned marquee, a bottom
 * banner/VIP footer and a guide dialog, all filled from three HTTP requests. A refresh always
 * starts with a location check, then the config request, which stores hotline, backhaul and
 * recommend settings in configValues. Only after the config request succeeds are the broker-list
 * and operations requests sent, because building the broker list reads those settings. Network
 * callbacks post message codes to UiHandler, which switches between the loading/error layout and
 * the content and updates the adapter, header and footer.
 */
package com.evtanix.android.weituo.component.salesDepartment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.hardware.HardwareInfo;
import com.evtanix.plat.monitrade.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.HttpResponse;

import unnamed.AccountListManager;
import unnamed.AppContextHolder;
import unnamed.AppLogger;
import unnamed.BannerData;
import unnamed.BrokerInfo;
import unnamed.BrokerListAdapter;
import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.JsonUtils;
import unnamed.LocationManager;
import unnamed.LocationState;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.RequestParams;
import unnamed.ResourceManager;
import unnamed.SalesListCache;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.UiThreadHelper;

/**
 * Acts as a page: the host drives it through onForeground/onRemove, and it listens for retry
 * clicks, pull-down refreshes and location results, all of which lead to the same refreshLocation
 * path.
 */
public class SalesDepartmentListPage extends RelativeLayout implements
		View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>, 
		PageLifecycle, LocationManager.LocationListener {

	public static final String ANDROID = "gphone";
	public static final String BROKER_ID = "broker_id";
	public static final String AREA_CODE = "area_code";
	public static final String URL_PREFIX = "client.html?";
	public static final String HOTLINE = "hotline";
	public static final String CLASSNAME = "className";
	public static final String BROKER_NAME = "broker_name";
	public static final String LABELS = "labels";
	public static final String TIER = "tier";
	public static final String DATA = "data";
	public static final String SCORE = "score";
	public static final String PRICE = "price";
	public static final String SLOGAN = "slogan";
	public static final String RANK = "rank";
	public static final String JUMPSCHEME = "schemeurl";
	public static final String ACTIVITIES = "activities";

	public static final String PROTOCOL = "protocol";
	public static final String PROTOCOL_AREA = "area_protocol";

	
	public static final String PARAMSTRING = "paramstring";
	public static final String PACKAGENAME = "packageName";
	public static final String URL = "url";
	public static final String CODE = "code";
	public static final String PLATFORM = "platform";

	/**
	 * Message what codes sent from the HTTP callbacks to UiHandler; 1, 2, 3 and 4 are the ones
	 * handled.
	 */
	public final static int RESULT_BACK_PARSE_OK = 1;
	public final static int RESULT_BACK_FAULT = 0;
	public final static int RESULT_OPERATIVE_PARSE_OK = 4;
	public final static int RESULT_COM_CONFIG_PARSE_OK = 5;
	public final static int NET_CONNECTION_ERROR = 2;
	public final static int NET_CONNECTION_TIMEOUT = 3;

	public static final int HU_A_TRADE = 0;
	public static final int GMG_TRADE = 1;
	public static final int GOLD_TRADE = 2;

	public static final String SJ_LOGO = "sj_logo";

	public static final String TAG = "SalesDepartmentListPage2";

	/**
	 * Static lock guarding adapter creation and data replacement in updateList.
	 */
	private static Object sLock = new Object();
	/**
	 * 加载进度条
	 */
	private ProgressBar progressBar;
	
	private RelativeLayout loadingLayout;

	/**
	 * 网络错误或请求后台无数据时提示
	 */
	private TextView progressText;

	/**
	 * 显示正文内容区域
	 */
	private FrameLayout contentLayout;

	/**
	 * 重试按钮
	 */
	private Button retryButton;
	private ListView listView;
	private PullToRefreshListView pullListView;
	private LocationManager locator;
	private SalesDepartmentMarqueeItem marqueeItem;
	private SaleDepartmentListTabItem tabItem;
	private SaleDepartmentListVipItem vipItem;
	private View disableView;
	private UiHandler handler;

	/**
	 * Last broker list parsed; an empty response body leaves the previous list in place.
	 */
	List<BrokerInfo> salesList = null;
	BannerData operations = null;

	/**
	 * Written by the config callback, which clears it first, and read by buildSalesList. Keys used
	 * are hotline, backhaul, recommend_num and recommend.
	 */
	private  Map<String,String> configValues = new ConcurrentHashMap<String,String>();
	private BrokerListAdapter adapter = null;
	/**
	 * Set while an operations request is in flight so that overlapping requests are skipped; every
	 * callback path resets it.
	 */
	private AtomicBoolean operationsRequesting = new AtomicBoolean(false);
	
	/**
	 * Both source values default to an empty string so they can be put into request params and
	 * joined without null checks.
	 */
	private String fromObject = "";
	private String fromResourceId = "";

	/**
	 * Pairs the server's code with the parsed brokers; code stays -9999 and items stays null when
	 * the body can't be parsed or has no entries.
	 */
	class ParseResult{
		int code = -9999;
		List<BrokerInfo> items;

		private ParseResult() {
		}
		
		public int getCode() {
			return code;
		}
		public void setCode(int code) {
			this.code = code;
		}
		public List<BrokerInfo> getItems() {
			return items;
		}
		public void setItems(List<BrokerInfo> items) {
			this.items = items;
		}
	}
	
	/**
	 * Created in initViews on the thread that inflates the view, so the no-argument Handler
	 * handles every posted result on that thread's looper.
	 */
	@SuppressLint("HandlerLeak")
	class UiHandler extends Handler {
		private UiHandler() {
		}

		@Override
		public void handleMessage(Message message) {
			// Each branch first ends any running pull refresh and hides disableView, which blocks
			// touches while loading.
			switch (message.what) {
			case RESULT_BACK_PARSE_OK:
				if(pullListView.isRefreshing()) {
					pullListView.onRefreshComplete(true);
				}
				loadingLayout.setVisibility(GONE);
				contentLayout.setVisibility(VISIBLE);
				updateList();
				disableView.setVisibility(GONE);
				break;
			// Error and timeout share one screen: the loading layout is shown with the spinner
			// hidden, the network error text and the retry button.
			case NET_CONNECTION_ERROR:
			case NET_CONNECTION_TIMEOUT:
				if(pullListView.isRefreshing()) {
					pullListView.onRefreshComplete();
				}
				disableView.setVisibility(GONE);
				loadingLayout.setVisibility(VISIBLE);
				contentLayout.setVisibility(GONE);
				progressBar.setVisibility(INVISIBLE);
				progressText.setText(getResources().getString(R.string.netConnectedError));
				retryButton.setVisibility(VISIBLE);
				break;
			// The header and footer are inflated and added only on the first operations result;
			// later results just refresh their data. Passing false as the last argument makes them
			// non-selectable list items.
			case RESULT_OPERATIVE_PARSE_OK:
				List<BannerData.BannerItem> marquees = operations.getMarquees();
				if (tabItem == null) {
					tabItem = (SaleDepartmentListTabItem) LayoutInflater.from(getContext()).inflate(
							R.layout.component_saledepartment_tab, null);
					listView.addHeaderView(tabItem,null,false);
				}
				BannerData.BannerItem headMarquee = operations.getHeadMarquee();
				tabItem.updateTabData(marquees,headMarquee,configValues.get(HOTLINE));
				tabItem.setSalesDepartmentListModel(salesList);
				// Closing the pinned marquee also hides the marquee inside the tab header.
				marqueeItem.setOnClosedListener(new SalesDepartmentMarqueeItem.OnCloseListener() {
					@Override
					public void onClose() {
						tabItem.getMarqueeLayout().setVisibility(View.GONE);
					}
				});
				List<BannerData.BannerItem> banners = operations.getBanners();
				List<BannerData.BannerItem> vips = operations.getVips();
				if (vipItem ==  null) {
					vipItem = (SaleDepartmentListVipItem) View.inflate(getContext(), R.layout.component_saledepartment_bottom_item, null);
					listView.addFooterView(vipItem,null,false);
				}

				vipItem.updateBannerData(banners);
				vipItem.updateVipData(vips);
				vipItem.updateBottomData(operations.getBottomData());
				BannerData.BannerItem guideData = operations.getGuideData();
				// The guide dialog is updated only when the server sent guide data.
				if (guideData != null) {
					SalesDepartmentListDialogView guideView = findViewById(R.id.linearlayout_dialog_view);
					guideView.updateContent(guideData);
				}
				break;
			default:
				break;
			}
		}
	}

	public SalesDepartmentListPage(Context context) {
		super(context);
	}

	public SalesDepartmentListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Runs once from onFinishInflate, so every view lookup below needs the inflated children to
	 * exist.
	 */
	private void initViews(){
		
		handler = new UiHandler();

		progressBar = (ProgressBar) findViewById(R.id.progress);
		loadingLayout = (RelativeLayout) findViewById(R.id.relativelayout_prgress);
		progressText = (TextView) findViewById(R.id.progress_below_textview);
		contentLayout = (FrameLayout) findViewById(R.id.frameLayout_page_content);
		retryButton = (Button) findViewById(R.id.progress_below_button);
		retryButton.setOnClickListener(this);
	
		// Registers this page so that location results come back through onLocationFinish.
		locator = LocationManager.getInstance();
		locator.setLocationListener(this);
		
		// Returning true consumes every touch, so while this overlay is visible the list and
		// buttons beneath can't be used.
		disableView = findViewById(R.id.disable_ui);
		disableView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		setupListView();
		
		applyTheme();
		
        // Keeps the statistics source present at creation time; null fields become empty strings.
        StatParam param = StatisticsUtil.getCurrentStatParam();
        if(param != null){
        	fromObject = param.getFromObject();
        	fromObject = fromObject == null ? "" : fromObject;
        	fromResourceId = param.getFromResourceId();
        	fromResourceId = fromResourceId == null ? "" : fromResourceId;
        }
	}
	
	private void applyTheme() {
		((RelativeLayout)findViewById(R.id.main_layout)).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_F5F5F5));
		progressText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		retryButton.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		retryButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_round_rectangle_bg));
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_F5F5F5));
	}
	
	private void setupListView(){
		marqueeItem = (SalesDepartmentMarqueeItem) findViewById(R.id.pinned_marquee);
		pullListView = (PullToRefreshListView) findViewById(R.id.listview);
		// Only pull from the top is enabled and scrolling is disabled during a refresh, so
		// onPullUpToRefresh is never needed.
		pullListView.setPullToRefreshOverScrollEnabled(false);
		pullListView.setScrollingWhileRefreshingEnabled(false);
		pullListView.setShowIndicator(false);
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullListView.setOnRefreshListener(this);
		listView = (ListView) pullListView.getRefreshableView();
		listView.setBackgroundResource(com.evtanix.plat.monitrade.R.color.transparent);
		listView.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Once the list has rows and a tab header exists, the pinned marquee is shown as
				// soon as the list can scroll up (it has left the top) and hidden again back at
				// the top. When the list can't scroll further down, a bottom event is reported on
				// each such scroll callback.
				if (totalItemCount > 0) {
					if (tabItem != null) {
						BannerData.BannerItem headMarquee = operations.getHeadMarquee();
						if (headMarquee != null) {
							if (ViewCompat.canScrollVertically(listView, -1)) {
								if (marqueeItem.getVisibility() != View.VISIBLE) {
									marqueeItem.showMarquee(headMarquee);
								}
							} else {
								marqueeItem.setVisibility(View.GONE) ;
							}
						}
					}
					if(!ViewCompat.canScrollVertically(listView, 1)) {
						StatisticsUtil.reportEvent("bottom", true);
					}
				}	
			}

		});
		
	}

	/**
	 * Creates the adapter on the first result and later only swaps its data, then passes the same
	 * list to the tab header.
	 */
	private void updateList() {
		synchronized (sLock) {
			if (adapter == null) {
    			adapter = new BrokerListAdapter(getContext());
    			adapter.setData(salesList);
    			listView.setAdapter(adapter);
    		} else {
    			adapter.setData(salesList);
    		}
			
			if (tabItem != null) {
				tabItem.setSalesDepartmentListModel(salesList);
			}
		}

	}

	/**
	 * 从网络获取券商列表数据
	 */
	private synchronized void requestSalesList() {

		// Builds a GET request with location, device id, user id and a trade flag. The flag is "1"
		// when the account list has at least one entry and "0" otherwise.
		HttpRequest request = new HttpRequest(ResourceManager.getInstance().getString(R.string.sales_list_url));
		request.method = 0;
		request.params.put(PLATFORM, String.valueOf(ANDROID));
		request.params.put("province", String.valueOf(locator.getProvince()));
		request.params.put("app_version", "G037.08.431");
		request.params.put("longitude", String.valueOf(locator.getLongitude()));
		request.params.put("latitude", String.valueOf(locator.getLatitude()));
		request.params.put("deviceid", HardwareInfo.INSTANCE.getUDID(HardwareInfo.UDIDType.SYSTEM));
		request.params.put("ths_id", MiddlewareProxy.getUserId());
		request.params.put("trade", AccountListManager.getInstance().getAccountList().size() > 0 ? "1" : "0");

		request.appendCommonParams = true;

        HttpClient client = new HttpClient(AppContextHolder.getContext());

        client.execute(request, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
            }

            @Override
            public void onSuccess(byte[] data, String encoding, String contentType) {
            	
            	// code keeps -9999 when the body is empty; salesList then keeps its previous
            	// value.
            	int code = -9999;
            	if (data != null && data.length > 0) {       		
                	ParseResult result = parseSalesList(data);
                	salesList = result.getItems();
                	code = result.getCode();
            	}
                // A non-null list is cached and shown even if code isn't a success value. A null
                // list, from a failed parse or an empty data array, shows the network error
                // screen.
                if (salesList != null) {
                    SalesListCache.getInstance().setSalesList(salesList);
                    Message message = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putInt("result_code", code);
                    message.setData(bundle);
                    message.what = RESULT_BACK_PARSE_OK;
                    // handler is null after onRemove, so results arriving after the page is
                    // removed are dropped.
                    if(handler != null) {
                        handler.sendMessage(message);
                    }
                } else {                	
                	Message message = Message.obtain();
		            message.what = NET_CONNECTION_ERROR;
		            if(handler != null) {
		                handler.sendMessage(message);
		            }
                }
            }

            @Override
            public void onError(Object context, String message) {
                Message errorMsg = Message.obtain();
                errorMsg.what = NET_CONNECTION_ERROR;
                if(handler != null){
                	handler.sendMessage(errorMsg);
                }
            }

            @Override
            public void onTimeout(Object context, String message) {
                Message timeoutMsg = Message.obtain();
                timeoutMsg.what = NET_CONNECTION_TIMEOUT;
                if(handler != null){
                	handler.sendMessage(timeoutMsg);
                }
            }
        });
	}
	/**
	 * Runs only when no other operations request is pending, as the compare-and-set below checks.
	 */
	private synchronized void requestOperations() {
		if(operationsRequesting.compareAndSet(false, true)){
			HttpRequest request = new HttpRequest(ResourceManager.getInstance().getString(R.string.sales_list_operations_url));
			request.method = 0;
			request.params.put(PLATFORM, String.valueOf(ANDROID));
			request.params.put("province", String.valueOf(locator.getProvince()));
			request.params.put("app_version", "G037.08.431");
			request.params.put("longitude", String.valueOf(locator.getLongitude()));
			request.params.put("latitude", String.valueOf(locator.getLatitude()));
			request.params.put("group", BannerData.getGroup());

			request.appendCommonParams = true;
			
			HttpClient client = new HttpClient(AppContextHolder.getContext());
			client.execute(request, new HttpCallback() {
				@Override
				public void onResponse(HttpResponse response) {
				}

				@Override
				public void onSuccess(byte[] data, String encoding, String contentType) {
					if(data != null && data.length > 0){
						try{
							String resultStr = new String(data, "UTF-8");
							JsonObject root = JsonUtils.fromJson(resultStr, JsonObject.class);
							if (root != null) {
								JsonElement dataElement = root.get("data");
								operations = (BannerData) JsonUtils.fromJsonElement(dataElement, BannerData.class);
								// The source is fromObject when non-empty, otherwise
								// fromResourceId.
								operations.setSource(TextUtils.isEmpty(fromObject) ? fromResourceId : fromObject);

								Message okMsg = Message.obtain();
								okMsg.what = RESULT_OPERATIVE_PARSE_OK;
								if (handler != null) {
									handler.sendMessage(okMsg);
								}
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
					// Cleared after both success and a parse failure so the next refresh can
					// request again.
					operationsRequesting.set(false);
				}
				
				@Override
				public void onError(Object context, String message) {
					operationsRequesting.set(false);
				}

				@Override
				public void onTimeout(Object context, String message) {
					operationsRequesting.set(false);
				}
			});
		}
	}
	
	/**
	 * The three keys are sent as one comma-joined, URL-encoded value.
	 */
	private synchronized void requestConfig() {
		HttpRequest request = new HttpRequest(ResourceManager.getInstance().getString(R.string.sales_list_config_url));
		request.method = 0;
		request.params.put("keys", URLEncoder.encode(HOTLINE + "," + "recommend_tags" + "," + "backhaul"));

        HttpClient client = new HttpClient(AppContextHolder.getContext());

        client.execute(request, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
            }

            @Override
            public void onSuccess(byte[] data, String encoding, String contentType) {
            	// Clearing first means that keys missing from this response aren't kept from an
            	// earlier load.
            	configValues.clear();
            	if (data != null && data.length > 0) {
					try {
						String resultStr = new String(data, "utf-8");
						JsonObject root = JsonUtils.fromJson(resultStr, JsonObject.class);
						if (root != null) {
							JsonObject payloadElement = root.get(DATA).getAsJsonObject();
							if (payloadElement != null) {
								JsonElement configElement = null;
								configElement = payloadElement.get(HOTLINE);
								if (configElement != null) {
									configValues.put(HOTLINE, payloadElement.get(HOTLINE).getAsString());
								}
								configElement = payloadElement.get("backhaul");
								if (configElement != null) {
									configValues.put("backhaul", payloadElement.get("backhaul").getAsString());
								}
								configElement = payloadElement.get("recommend_tags");
								if (configElement != null) {
									String recommends = payloadElement.get("recommend_tags").getAsString();
									if (!TextUtils.isEmpty(recommends)) {
										// recommend_tags must split on the pipe into exactly two
										// parts. For example, "3|X" stores recommend_num "3" and
										// recommend "X"; any other part count stores neither.
										String[] array = recommends.split("\\|");
										if (array.length == 2) {
											configValues.put("recommend_num", array[0]);
											configValues.put("recommend", array[1]);
										}
									}
								}
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
            	}
				// Sent after a success, even if parsing failed, so the list still loads without
				// config values. A config error or timeout instead shows the error screen and
				// sends neither request.
				requestSalesList();
				requestOperations();
            }

            @Override
            public void onError(Object context, String message) {
                Message errorMsg = Message.obtain();
                errorMsg.what = NET_CONNECTION_ERROR;
                if(handler != null){
                	handler.sendMessage(errorMsg);
                }
            }

            @Override
            public void onTimeout(Object context, String message) {
                Message timeoutMsg = Message.obtain();
                timeoutMsg.what = NET_CONNECTION_TIMEOUT;
                if(handler != null){
                	handler.sendMessage(timeoutMsg);
                }
            }
        });
	}
	
	/**
	 * Reads "code" and the "data" array. A missing field or a non-array data throws and is logged,
	 * so the result keeps its defaults.
	 */
	private synchronized ParseResult parseSalesList(byte[] data) {
		ParseResult result = new ParseResult(); 

		try {
		    String resultStr = new String(data, "UTF-8");
		    JsonObject root = JsonUtils.fromJson(resultStr, JsonObject.class);
		    if (root != null) {
		    	int code = root.get("code").getAsInt();
		    	result.setCode(code);
			    JsonElement element = root.get(DATA);
			    JsonArray dataArray = element.getAsJsonArray();
			    // An empty array leaves items null, which the caller treats as an error.
			    if (dataArray != null && dataArray.size() > 0) {
			    	
			    	result.setItems(buildSalesList(dataArray));
			    }
		    }
		} catch (Exception e) {
		    Logger2.logException(e);
		}

		return result;
	}

	/**
	 * Turns each array entry into a BrokerInfo, ranks it by position (first entry gets "1"), adds
	 * tracking fields to its request params and marks the leading entries as recommended.
	 */
	@NonNull
	private List<BrokerInfo> buildSalesList(JsonArray dataArray) throws Exception {
		String recommendStr = configValues.get("recommend");
		
		String cnt = configValues.get("recommend_num");
		// A missing or non-numeric recommend_num makes parseInt throw. The exception is logged and
		// num stays 0, so no broker is recommended.
		int num = 0;
		try {
			num = Integer.parseInt(cnt);
		} catch (Exception e) {
			Logger2.logException(e);
		}
		String backhaulKey = configValues.get("backhaul");
		String username = MiddlewareProxy.getUserName();
		if(username == null) {
			username = "";
		}

		
		List<BrokerInfo> returnList = new ArrayList<BrokerInfo>();
		for (int i = 0; i < dataArray.size(); i++) {
			JsonElement item = dataArray.get(i);
			JsonObject brokerItem = item.getAsJsonObject();
			
			BrokerInfo broker = BrokerInfo.parse(brokerItem);
			broker.setRank(String.valueOf(i + 1));
			
			RequestParams params = broker.getPrimaryParams();
			RequestParams params2 = broker.getSecondaryParams();
			
			// Tracking fields are added only to brokers that carry at least one params object; the
			// same values go into both.
			if (params != null || params2 != null) {
				// 把回传字段拼成 key=value&key=value 形式
				StringBuilder builder = new StringBuilder();
				// backhaul lists broker field names separated by pipes. For example, "a|b" with
				// a=1 and b absent gives "a=1&b=". Without backhaul, qs_extra_data is an empty
				// string.
				if (!TextUtils.isEmpty(backhaulKey)) {
					String[] keyArray = backhaulKey.split("\\|");
					int length = keyArray.length;
					for (int j = 0; j < length; j++) {
						JsonElement e = brokerItem.get(keyArray[j]);
						builder.append(keyArray[j]).append('=').append(e == null ? "" : e.getAsString());
						if (j < length - 1) {
							builder.append('&');
						}
					}
				}

				if (params != null) {
					params.put("qs_extra_data", builder.toString());
					params.put("from_resourceid", fromResourceId);
					params.put("from_object", fromObject);
					params.put("username", username);
				}
				if (params2 != null) {
					params2.put("qs_extra_data", builder.toString());
					params2.put("from_resourceid", fromResourceId);
					params2.put("from_object", fromObject);
					params2.put("username", username);
				}
			}
			
			// Brokers whose index is below num get the recommend text. With num 3, indexes 0, 1
			// and 2 do.
			if (!TextUtils.isEmpty(recommendStr)) {
				if (i < num) {
					broker.setRecommend(recommendStr);
				}
			}

			returnList.add(broker);
		}
		return returnList;
	}

	/**
	 * Views are initialised here rather than in the constructors because the children exist only
	 * once inflation is done.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		initViews();
	}

	
	@Override
	public void onPageFinishInflate() {
	}

	/**
	 * 父类必须实现
	 */
	@Override
	public void onForeground() {
		// Each time the page comes to the foreground it goes through location, then config, then
		// list.
		refreshLocation();
	}

	/**
	 * 父类必须实现
	 */
	@Override
	public void onBackground() {
	}

	
	/**
	 * 父类必须实现
	 */
	@Override
	public void onRemove() {
 	    // Removes the title bar back listener only while the UI manager has an activity.
 	    if (MiddlewareProxy.getUiManager()!= null && MiddlewareProxy.getUiManager().getActivity() != null) {
			MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
		}
		locator.release();

		// Pending messages are cleared and the handler is nulled, so later network callbacks find
		// no handler and post nothing.
		if(handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
 		
 		handler = null;
	}

	
	/**
	 * 父类必须实现
	 */
	@Override
	public void onActivity() {

	}

	/**
	 * 父类必须实现
	 */
	@Override
	public void lock() {
	}

	/**
	 * 父类必须实现
	 */
	@Override
	public void unlock() {
	}

	public int OnNotifyProcess(String notifyMessage) {
		return 0;
	}
	
	/**
	 * 父类必须实现
	 */
	@Override
	public void parseRuntimeParam(EQParam arg0) {
	}

	/**
	 * 重试
	 */
	@Override
	public void onClick(View view) {
		// Retry puts the loading view back in its loading state and blocks touches until a result
		// message hides the overlay.
		if (view == retryButton) {
			progressBar.setVisibility(View.VISIBLE);
			progressText.setText(getResources().getString(R.string.loading));
			retryButton.setVisibility(View.INVISIBLE);
			// 重新请求列表数据
			disableView.setVisibility(View.VISIBLE);
			refreshLocation();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The overlay stays until UiHandler receives a success, error or timeout message.
		disableView.setVisibility(View.VISIBLE);
		refreshLocation();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	/**
	 * isSuccessful is ignored; config is requested both with and without a location, using
	 * whatever values the locator holds.
	 */
	@Override
	public void onLocationFinish(boolean isSuccessful) {
		onLocationResolved();
	}

	/**
	 * Chooses between starting a new location fix and reporting the stored result. When a fix is
	 * already running, nothing is posted and the running fix's listener result continues the
	 * refresh.
	 */
	private synchronized void refreshLocation(){
		if (LocationState.INSTANCE.isRelocateRequired()) {
			disableView.setVisibility(View.VISIBLE);
			locator.startLocation();
 		}else if(LocationState.INSTANCE.getLastLocation() != null){
			// A stored last location is reported as success on the UI thread without locating
			// again.
			final boolean isSuccess = true;
			UiThreadHelper.post(() -> {
				AppLogger.getInstance().log("\r\nlocation received: " +
						LocationState.INSTANCE.getLastLocation().getAddressInfo().address);
				onLocationFinish(isSuccess);
			});
		} else{
			// With no stored location and no running fix, a failure is posted so the refresh still
			// goes on to request config.
			if(!locator.isLocating()){
				final boolean isSuccess = false;
				UiThreadHelper.post(() -> {
					AppLogger.getInstance().log("\r\nlocation false");
					onLocationFinish(isSuccess);
				});
			}
		}
		// Cleared on every path, so only the first refresh after the flag is set starts a new fix.
		LocationState.INSTANCE.setRelocateRequired(false);
	}
	
	/**
	 * Single step between location and the request chain; config must come first because
	 * buildSalesList reads its values.
	 */
	private synchronized void onLocationResolved(){
		requestConfig();
	}
}
