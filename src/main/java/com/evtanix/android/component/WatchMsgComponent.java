/*
 * Bridges a watch-side smart-view provider and the quote middleware. Commands arriving through
 * onRealDataReceived and onSelfCodeTableReceived become wearConnection requests, and one of three
 * DataReceiver inner classes turns each reply into a call back on the provider. A "start" command
 * streams quote fields. A "fenshi" command fetches curve data that ChartBitmapReceiver plots into
 * a 360x480 bitmap and sends as Base64 JPEG. The self-code command fetches a paged table. Each
 * request-sending command first passes ensureServiceConnected and registers its receiver under
 * NODE, and the provider is looked up afresh on every use, so a null provider just drops the
 * result.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Base64;
import android.widget.LinearLayout;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.samsung.accessory.sagalleryprovider.backend.SASmartViewProviderImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;

import unnamed.DataRequestManager;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.Log2;
import unnamed.SelfCodeTable;
import unnamed.WearConnection;

public class WatchMsgComponent extends LinearLayout implements SASmartViewProviderImpl.RealDataReqReceiver {

	public static final String NODE = "samsung wear";

	/**
	 * Receives replies to the "start" command; this one instance is reused for every such request.
	 */
	private RealDataReceiver realDataReceiver = new RealDataReceiver();

	private SelfCodeTableReceiver selfCodeReceiver = new SelfCodeTableReceiver();
	/**
	 * Holds curve points between requests; its priceMap must be reset before each curve request,
	 * which the "fenshi" branch does.
	 */
	private ChartBitmapReceiver chartReceiver = new ChartBitmapReceiver();
	/**
	 * GESTURE_NONE is the code sent with a successful bitmap; each failure is reported with -1
	 * instead.
	 */
	public static final int GESTURE_NONE = 0;
	public static final int GESTURE_UP = 1;
	public static final int GESTURE_DOWN = 2;

	// 支持的市场
	private String[] stockMarketCodes = { "16", "24", "32", "176", "208", "88", "216" };

	/**
	 * Field ids for the "start" stream, read back by position in RealDataReceiver: id 4 is read as
	 * a single object value, and positions 0 to 2 must be present for a reply to be forwarded.
	 */
	private static final int[] realDataFieldIds = { 10, 34318,

	34315, 55, 4 };

	// 自选股请求字段
	private static final int[] selfCodeFieldIds = { 10,

	34818, 34821, 55, 4 };

	/**
	 * Set only by the single-argument constructor; every command handler uses it.
	 */
	private WearConnection wearConnection;
	/**
	 * Bound to the main looper, so chart replies are processed and drawn on the main thread
	 * whatever thread delivers them.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Registers this view as the provider's command receiver before fetching wearConnection; if no
	 * provider exists yet, no commands reach this instance.
	 */
	public WatchMsgComponent(Context context) {
		super(context);
		registerDataReceiver(context);
		wearConnection = MiddlewareProxy.getWearConnectionManager();
	}

	/**
	 * Unlike the one-argument constructor, this one neither registers with the provider nor sets
	 * wearConnection.
	 */
	public WatchMsgComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void registerDataReceiver(Context c) {
		SASmartViewProviderImpl smartViewProviderImpl = HexinApplication.getInstance().getSmartViewProvider();
		if (smartViewProviderImpl != null) {
			smartViewProviderImpl.registerRealDataReceiver(this);
		}
	}

	public void sendRequestForData() {
	}

	public void chansferDatatoWatch() {
	}

	/**
	 * Dispatches a watch command by gesture: "start", "stop" and "fenshi" are handled and any
	 * other value is ignored, and nothing happens at all unless ensureServiceConnected returns
	 * true.
	 */
	@Override
	public void onRealDataReceived(String stockCode, String price, String gesture) {
		Log2.info("WATCHMSGCOMPONENT", "onRealDataReceived_ON");
		// 根据手表发来的指令发出对应请求
		if (!ensureServiceConnected()) {
			return;
		}

		if ("start".equals(gesture)) {
			// A null or empty code ends the "start" command before anything is registered or
			// requested.
			if (stockCode == null || "".equals(stockCode)) {
				return;
			}
			wearConnection.register(NODE, "fenshi", realDataReceiver);

			// The content is a header-style string with a leading line break; stock code ABC gives
			// "\r\nstockcode=ABC".
			String content = "\r\nstockcode=" + stockCode;
			wearConnection.request(1269, requestData(realDataReceiver), content);
			Log2.info("WATCHMSGCOMPONENT", "onRealDataReceived_" + content);
		} else if ("stop".equals(gesture)) {
			// Stop unregisters the node and lets the middleware release wear resources; no request
			// is sent.
			wearConnection.unregister(NODE);
			MiddlewareProxy.clearWearResourceIfNeeded();
			Log2.info("WATCHMSGCOMPONENT", "onRealDataReceived_" + "STOP");
		} else if ("fenshi".equals(gesture)) {
			wearConnection.register(NODE, "fenshi", chartReceiver);
			String content = "\r\nstockcode=" + stockCode + "\r\nklineperiod=14";
			// A fresh map keeps points from an earlier curve request out of the new chart;
			// ChartBitmapReceiver ignores replies while the map is still null.
			chartReceiver.resetPriceMap();
			int requestID = 1217;
			
			// Markets listed in stockMarketCodes get request 1217 and all others 1212; market "24"
			// is listed, so it sends 1217.
			if (isSupportedStockMarket(MiddlewareProxy.getStockMarket(stockCode))){
				requestID = 1217;
			}else {
				requestID = 1212;
			}
			wearConnection.request(requestID, requestData(chartReceiver), content);
			Log2.info("WATCHMSGCOMPONENT", "onRealDataReceived_" + content);
		}
					
	}
	
	/**
	 * 是否支持该股票市场
	 * @param marketId
	 * @return 
	 */
	private boolean isSupportedStockMarket(String marketId){
		// Linear scan over stockMarketCodes; a null marketId never matches, because equals(null)
		// is false.
		boolean contain = false;
		for (int i=0; i<stockMarketCodes.length; i++){
			if(stockMarketCodes[i].equals(marketId)){
				contain = true;
				break;
			}
		}
		return contain;
	}

	/**
	 * Returns true when the communication service is connected or absent. When it exists but is
	 * disconnected, it starts a reconnect, asks the provider to show tip 1 and returns false, so
	 * the current command is dropped rather than retried. Any exception takes the same tip path
	 * and also returns false.
	 */
	private boolean ensureServiceConnected() {
		boolean yes = false;
		try {
			SASmartViewProviderImpl smartViewProviderImpl = HexinApplication.getInstance().getSmartViewProvider();
			CommunicationService service2 = CommunicationService.getInstance();
			if (service2 != null && !service2.isClientConnected()) {
				service2.reconnect();
				if (smartViewProviderImpl != null) {
					smartViewProviderImpl.requestTipMsg(1);
				}
			} else {
				yes = true;
			}
		} catch (Exception e) {
			SASmartViewProviderImpl smartViewProviderImpl = HexinApplication.getInstance().getSmartViewProvider();
			if (smartViewProviderImpl != null) {
				smartViewProviderImpl.requestTipMsg(1);
			}
		}
		return yes;

	}

	/**
	 * 注册数据接收器并返回请求id，失败时返回-1
	 */
	private int requestData(DataReceiver dataReceiver) {
		// Stays -1 when the queue is full, and callers pass that value to wearConnection.request
		// as it is.
		int requestId = -1;
		try {
			requestId = DataRequestManager.subscribe(dataReceiver);
		} catch (QueueFullException e) {
			Log2.printStackTrace(e);
		}
		return requestId;
	}

	/**
	 * 构建行数据请求
	 * 
	 * @param startRowIdx
	 *            开始显示的行数
	 * @param endRow
	 *            最后显示的行数
	 */
	private String buildRowRequest(int startRowIdx, int endRow) {
		// The row range is inclusive: startRowIdx 0 and endRow 9 give
		// "rowcount=10\nstartrow=0\nupdate=1\n". Each line ends with a bare newline, unlike the
		// leading \r\n in the quote requests.
		StringBuilder sb = new StringBuilder();
		sb.append("rowcount=").append(endRow - startRowIdx + 1).append("\n").append("startrow=").append(startRowIdx)
				.append("\n").append("update=1\n");
		return sb.toString();
	}

	/**
	 * Turns a curve reply into a chart bitmap for the watch; priceMap is created by resetPriceMap
	 * and filled here, keyed by curve time in arrival order.
	 */
	class ChartBitmapReceiver implements DataReceiver {
		private LinkedHashMap<Double, Double> priceMap = null;

		@Override
		public void receive(final DataStruct data) {
			Log2.info("WATCHMSGCOMPONENT", "requestBitMapForWatch _ receive");
			// All work is posted to the main thread, where priceMap is read and written and the
			// bitmap is drawn.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					SASmartViewProviderImpl smartViewProviderImpl = HexinApplication.getInstance()
							.getSmartViewProvider();
					// Replies that are not StuffCurveStruct, or that arrive before any
					// resetPriceMap, are dropped without notifying the provider.
					if (smartViewProviderImpl != null && priceMap != null) {
						if (data instanceof StuffCurveStruct) {
							StuffCurveStruct stuffcurve = (StuffCurveStruct) data;
							double[] curveTime = null;
							double[] preClsArray = null;
							double preClose = 0.0;
							// prasing price
							Object obj1 = stuffcurve.getCurveData(10);
							if (obj1 instanceof double[]) {
								preClsArray = (double[]) obj1;
							}
							// Return null when pre close array isn't correct!
							if (preClsArray == null || preClsArray.length == 0) {
								smartViewProviderImpl.requestBitMapForWatch(null, -1);
								Log2.info("WATCHMSGCOMPONENT", "requestBitMapForWatch _ ERROR");
								return;
							}
							// prasing time
							Object obj2 = stuffcurve.getCurveData(1);
							if (obj2 instanceof double[]) {
								curveTime = (double[]) obj2;
							}

							// Return null when array is null or length is zero
							if (curveTime == null || curveTime.length == 0) {
								smartViewProviderImpl.requestBitMapForWatch(null, -1);
								Log2.info("WATCHMSGCOMPONENT", "requestBitMapForWatch _ ERROR");
								return;
							}

							// prasing price
							Object obj = stuffcurve.getCurveValue(6);
							// A missing or non-Double value leaves preClose at 0, which the next
							// check rejects.
							if (obj instanceof Double) {
								preClose = ((Double) obj).doubleValue();
							}
							// Return null when pre close price isn't correct!
							if (preClose == 0 || preClose == -2147483648
									|| preClose == -2147483647) {
								// Zero, Integer.MIN_VALUE and Integer.MIN_VALUE + 1 are all
								// rejected as a reference price, and a failure code is sent.
								smartViewProviderImpl.requestBitMapForWatch(null, -1);
								Log2.info("WATCHMSGCOMPONENT", "requestBitMapForWatch _ ERROR");
								return;
							}

							// 曲线数据有问题!
							if (curveTime.length != preClsArray.length) {
								// Times and prices must pair one to one; a length mismatch reports
								// failure without touching priceMap.
								smartViewProviderImpl.requestBitMapForWatch(null, -1);
								Log2.info("WATCHMSGCOMPONENT", "requestBitMapForWatch _ ERROR");
							} else {
								for (int i = 0; i < curveTime.length; i++) {
									// LinkedHashMap keeps first-insertion order, so a repeated
									// time overwrites its price but keeps its original x position;
									// later replies add to the same map until the next reset.
									priceMap.put(curveTime[i], preClsArray[i]);
								}
								// computePriceRange returns null only when priceMap is null, which
								// the outer check already rules out.
								PriceRange range = computePriceRange();
								if (range == null) {
									smartViewProviderImpl.requestBitMapForWatch(null, -1);
									Log2.info("WATCHMSGCOMPONENT", "requestBitMapForWatch _ ERROR");
								} else {
									Bitmap bitmap = drawChart(range, preClose);

									if (smartViewProviderImpl != null) {
										String imgStr = encodeBitmap(bitmap);
										smartViewProviderImpl.requestBitMapForWatch(imgStr, WatchMsgComponent.GESTURE_NONE);
										Log2.info("WATCHMSGCOMPONENT", "requestBitMapForWatch _ SUCCESS");
									}
								}
							}
						}
					}
				}
			});
		}

		/**
		 * Draws one segment per consecutive pair of points on a 360x480 bitmap with 20 px top and
		 * bottom margins. x advances 360/242 ≈ 1.488 px per point, so point 242 lands on the right
		 * edge. y maps midValue to 240 and maxValue to 20: with max 11, mid 10 and price 10.5, y =
		 * -(0.5)*220/1 + 240 = 130.
		 */
		private Bitmap drawChart(PriceRange range, double preClose) {
			Bitmap bitmap = null;
			Canvas canvas = null;
			Paint paint = null;
			float x1 = 0;
			float y1 = 0;
			float x2 = 0;
			float y2 = 0;
			int edge = 20;
			int h = 480;
			int w = 360;
			int index = 0;
			double lastPrice = 0;
			// Create paint and bitmap
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			canvas.drawColor(getResources().getColor(R.color.watch_backgroud));
			paint = new Paint();
			paint.setStrokeWidth(2);
			paint.setAntiAlias(true);
			paint.setColor(getResources().getColor(R.color.watch_paint));
			if (priceMap != null) {
				// Drawing the start point
				Iterator<Double> it = priceMap.keySet().iterator();
				while (it.hasNext()) {
					Double key = it.next();
					Double val = priceMap.get(key);
					// The first point only seeds lastPrice; each later point is joined to the one
					// before it.
					if (index > 0) {
						x1 = (index - 1) * (w / 242.0f); // The maximum number of dots is 242
						x2 = index * (w / 242.0f);
						// maxValue equals midValue only when the highest and lowest prices are
						// equal. Such a flat series is drawn at the top if above preClose,
						// otherwise at the bottom, which keeps the division below from dividing by
						// zero.
						if (range.maxValue == range.midValue) {
							if (range.maxValue > preClose) {
								// Deal with situation:upper limit
								y1 = y2 = edge;
							} else {
								// Deal with situation: lower limit or flat
								y1 = y2 = h - edge;
							}
						} else {
							// Drawing diagram internal
							y1 = (float) ((-1)
									* (lastPrice - range.midValue) * (h / 2 - edge)
									/ (range.maxValue - range.midValue) + h / 2);
							y2 = (float) ((-1) * (val - range.midValue)
									* (h / 2 - edge)
									/ (range.maxValue - range.midValue) + h / 2);
						}
						canvas.drawLine(x1, y1, x2, y2, paint);
					}
					lastPrice = val;
					index++;
				}
			}
			return bitmap;
		}


		/**
		 * Encode bitmap into byte stream and then use Base64 encode it to String
		 * 
		 * @param bitmap
		 * @return Compressed string using Base64 which can be payload of message
		 */
		private String encodeBitmap(Bitmap bitmap) {
			ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
			// JPEG at quality 100, then Base64 with NO_WRAP, so the payload is a single line with
			// no breaks. Closing a ByteArrayOutputStream has no effect, so the catch only logs.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayBitmapStream);
			Log2.debug("WATCHMSGCOMPONENT", "compressed stream size  = " + byteArrayBitmapStream.size());
			byte[] bytes = byteArrayBitmapStream.toByteArray();
			String result = Base64.encodeToString(bytes, Base64.NO_WRAP);
			try {
				byteArrayBitmapStream.close();
			} catch (IOException e) {
				Log2.error("WATCHMSGCOMPONENT", "sendThumbnails() Cannot close byte array stream");
				Log2.printStackTrace(e);
			}
			return result;
		}

		/**
		 * @return The maximum price, minimum price and middle price
		 */
		private PriceRange computePriceRange() {
			if (priceMap == null) {
				return null;
			}
			// Tracks the highest and lowest absolute prices, skipping the two sentinel values, and
			// averages them for mid: prices 9.8, 10.2 and Integer.MIN_VALUE give high 10.2, low
			// 9.8, mid 10.0.
			PriceRange range = new PriceRange();
			double high = 0.0;
			double low = 2147483647.0;
			Iterator<Double> it = priceMap.keySet().iterator();
			while (it.hasNext()) {
				Double key = it.next();
				Double val = priceMap.get(key);
				// Skip invalid price markers
				if (Math.abs(val) > high
						&& val != -2147483648.0
						&& val != -2147483647.0) {
					high = Math.abs(val);
				}
				if (Math.abs(val) < low
						&& val != -2147483648.0
						&& val != -2147483647.0) {
					low = Math.abs(val);
				}
			}
			range.maxValue = high;
			range.minValue = low;
			range.midValue = (low + high) / 2;
			return range;
		}

		@Override
		public void request() {
		}

		/**
		 * 清空集合
		 */
		private void resetPriceMap() {
			// Replaces the map with an empty one; until this is first called, priceMap is null.
			priceMap = new LinkedHashMap<Double, Double>();
		}

	}

	/**
	 * Result of computePriceRange; drawChart scales every point against maxValue and midValue.
	 */
	class PriceRange {
		double maxValue;
		double minValue;
		double midValue;
	}

	/**
	 * 自选股数据接收器
	 * 
	 */
	class SelfCodeTableReceiver implements DataReceiver {

		@Override
		public void receive(DataStruct data) {
			if (data instanceof StuffTableStruct && selfCodeFieldIds != null) {
				handleSelfCodeTable((StuffTableStruct) data);
			}
		}

		/**
		 * 处理返回的表格数据
		 * 
		 * @param stufftable
		 */
		private void handleSelfCodeTable(StuffTableStruct stufftable) {
			// Copies each requested column's strings and colour ints into row-major arrays, and
			// joins the column's strings with "__" into one name per field: rows "A", "B", "C"
			// give "A__B__C". A column missing either row leaves its cells null or 0 and its name
			// empty.
			int row = stufftable.getRowCount();
			int columnCount = stufftable.getColumnCount();
			int[][] intData = new int[row][selfCodeFieldIds.length];
			String[] fieldNames = new String[selfCodeFieldIds.length];
			String[][] strData = new String[row][selfCodeFieldIds.length];
			String[] indexTable = stufftable.getHeaders();
			int scrollFlag = stufftable.hasScrollFlag() ? 1 : 0;
			for (int i = 0; i < selfCodeFieldIds.length && i < selfCodeFieldIds.length; i++) {
				int id = selfCodeFieldIds[i];
				StringBuffer nameBuffer = new StringBuffer();
				String[] strRow = (String[]) stufftable.getStringRow(id);
				int[] intRow = stufftable.getIntRow(id);
				if (strRow != null && intRow != null) {
					for (int j = 0; j < row; j++) {
						strData[j][i] = strRow[j];
						intData[j][i] = intRow[j];
						if (j == 0)
						{
							nameBuffer.append(strData[0][i]);
						} else {
							nameBuffer.append("__").append(strData[j][i]);
						}

					}
				}
				fieldNames[i] = nameBuffer.toString();
			}
			SelfCodeTable selfCodeTable = new SelfCodeTable();
			selfCodeTable.fieldIds = selfCodeFieldIds;
			selfCodeTable.rowCount = row;
			selfCodeTable.columnCount = columnCount;
			selfCodeTable.stringData = strData;
			selfCodeTable.colorData = intData;
			selfCodeTable.headers = indexTable;

			// The value at 34056 becomes totalRowCount only when its bits under mask 0x007000
			// equal 0x002000, otherwise the field keeps its default; the same test guards
			// startRowIndex from 34055.
			boolean enableModify = (stufftable.getIntValue(34056) & 0x007000) == 0x002000;
			if (enableModify) {
				Object obj = stufftable.getObjectValue(34056);
				selfCodeTable.totalRowCount = obj != null ? (Integer) obj : 0;
			}
			if ((stufftable.getIntValue(34055) & 0x007000) == 0x002000) {
				Object obj = stufftable.getObjectValue(34055);
				selfCodeTable.startRowIndex = obj != null ? (Integer) obj : 0;
			}

			SASmartViewProviderImpl smartViewProviderImpl = HexinApplication.getInstance().getSmartViewProvider();
			if (smartViewProviderImpl != null) {
				// Field names go out in the order 4, 3, 0, 1, 2 of selfCodeFieldIds, so reordering
				// that array changes what the provider receives.
				smartViewProviderImpl.requestSelfCodeTable(row, columnCount, selfCodeTable.totalRowCount,
						selfCodeTable.startRowIndex, fieldNames[4], fieldNames[3], fieldNames[0], fieldNames[1], fieldNames[2],
						scrollFlag);
				Log2.info("WATCHMSGCOMPONENT", "requestSelfCodeTable_success:row =" + row);
			}
		}

		@Override
		public void request() {

		}
	}

	/**
	 * 实时行情数据接收器
	 * 
	 */
	class RealDataReceiver implements DataReceiver {

		@Override
		public void receive(DataStruct data) {
			Log2.info("WATCHMSGCOMPONENT", "RECEIVE_ON");
			if (data instanceof StuffTableStruct) {
				StuffTableStruct stufftable = (StuffTableStruct) data;
				int scrollFlag = stufftable.hasScrollFlag() ? 1 : 0;
				String[][] realValue = new String[realDataFieldIds.length][];
				int[][] colorValue = new int[realDataFieldIds.length][];
				// Builds one row per field id: id 4 is a single object value with colour -1, and
				// every other id is a full string row and colour row.
				for (int i = 0; i < realDataFieldIds.length; i++) {
					if (realDataFieldIds[i] == 4) {
						realValue[i] = new String[1];
						Object obj = stufftable.getObjectValue(realDataFieldIds[i]);
						if (obj != null) {
							realValue[i][0] = obj.toString();
						}
						colorValue[i] = new int[1];
						colorValue[i][0] = -1;
					} else {
						realValue[i] = stufftable.getStringRow(realDataFieldIds[i]);
						colorValue[i] = stufftable.getIntRow(realDataFieldIds[i]);
					}
				}
				// String rows 0 to 2 and colour row 0 must be non-empty; only the first element of
				// each row is sent, so a multi-row reply forwards just its first row.
				if (realValue[0] == null || realValue[0].length == 0 || realValue[1] == null
						|| realValue[1].length == 0 || realValue[2] == null || realValue[2].length == 0
						|| colorValue[0] == null || colorValue[0].length == 0) {
					return;
				}
				SASmartViewProviderImpl smartViewProviderImpl = HexinApplication.getInstance().getSmartViewProvider();
				if (smartViewProviderImpl != null) {
					// Index 3 (field 55) is fetched but not sent. A reply with any sent row null or
					// empty is not forwarded.
					smartViewProviderImpl.requestRealDataForWatch(realValue[0][0], realValue[1][0], realValue[2][0],
							realValue[4][0], colorValue[0][0], scrollFlag);
					Log2.info("WATCHMSGCOMPONENT", realValue[0][0] + ":" + realValue[1][0] + ":" + realValue[2][0]
							+ ":" + realValue[4][0] + ":" + colorValue[0][0]);
				}
			}
		}

		@Override
		public void request() {

		}
	}

	/**
	 * Requests the inclusive row range startRow to endRow of the self-code table as request 1202,
	 * with the reply going to SelfCodeTableReceiver; it does nothing while ensureServiceConnected
	 * returns false.
	 */
	@Override
	public void onSelfCodeTableReceived(int startRow, int endRow, int sortposition) {
		Log2.info("WATCHMSGCOMPONENT", "onSelfCodeTableReceived_enter");
		if (!ensureServiceConnected()) {
			return;
		}
		Log2.info("WATCHMSGCOMPONENT", "onSelfCodeTableReceived_prase");
		wearConnection.register(NODE, "selfcode", selfCodeReceiver);

		String request = buildRowRequest(startRow, endRow);
		wearConnection.request(1202, requestData(selfCodeReceiver), request);
	}
}
