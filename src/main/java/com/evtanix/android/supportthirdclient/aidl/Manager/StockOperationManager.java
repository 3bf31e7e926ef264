/*
 * Applies add, delete and move-to-top or move-to-bottom requests to the self-selected stock cache
 * held by AidlSelfStocksManager, then sends the resulting full list with RequestSender2. Adds and
 * deletes edit the cache first, then snapshot it into selfCodeList and format that snapshot with
 * getReqStr, so selfCodeList must be refreshed right before each send. Moves leave the cache
 * untouched and instead send a string built from a copy with the chosen stock relocated.
 * isNeedSync and selfCodeList are instance fields shared across calls, with no locking around
 * them.
 */
package com.evtanix.android.supportthirdclient.aidl.Manager;

import android.text.TextUtils;
import android.util.Log;

import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;
import com.evtanix.android.supportthirdclient.aidl.SelfStockInfo;
import com.evtanix.util.HexinUtils;

import java.util.List;
import java.util.Vector;

import unnamed.RequestSender2;
import unnamed.SelfStockInfo2;

/**
 * 股票操作类 包含 添加 删除 移至顶部 移至底部
 * 
 */
public class StockOperationManager {

	// 同步自选股标识
	private boolean isNeedSync = false;
	// 添加、删除自选股时同步自选股使用
	private String[][] selfCodeList;

	// 唯一实例
	private volatile static StockOperationManager mInstance;

	private StockOperationManager() {

	}

	/**
	 * 获取唯一实例
	 * 
	 * @return
	 */
	public static StockOperationManager getInstance() {

		if (mInstance == null) {
			// 使用同步代码块使得每次只允许一个线程访问
			synchronized (StockOperationManager.class) {
				if (mInstance == null) {
					mInstance = new StockOperationManager();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 添加自选
	 * 
	 * @param futureCodeList
	 */
	public boolean addSelfCodeList(List<SelfStockInfo> futureCodeList) {

		boolean result = false;
		if (futureCodeList == null || futureCodeList.size() == 0) {
			return false;
		}
		int size = futureCodeList.size();
		int selfStockCount = getSelfStockInfoSize();

		// The cap counts the whole batch up front. With 590 cached and 11 requested, 601 exceeds
		// 600 and nothing is added, even if some of the 11 are already cached.
		if ((selfStockCount + size) > 600) {
			return false;
		}

		for (int i = 0; i < size; i++) {
			String code = futureCodeList.get(i).getCode();
			String marketId = futureCodeList.get(i).getMarketId();
			boolean isSelfStock = AidlSelfStocksManager.getInstance()
					.isSelfStock(code, marketId);
			boolean isAccording = AidlSelfStocksManager.getInstance()
					.isAccordAddRule(marketId);
			// The loop stops at the first duplicate or rule failure, but stocks added before it
			// stay in the cache. isNeedSync stays set when earlier stocks were added, so they are
			// still synced.
			if (isSelfStock) {
				result = false;
				isNeedSync = i > 0;
				break;
			} else if (!isAccording) {
				result = false;
				isNeedSync = i > 0;
				break;
			} else {
				String name = AidlSelfStocksManager
						.getInstance()
						.getStockNameFromList(code, marketId);
				AidlSelfStocksManager.getInstance().addStockToList(code, name,
						marketId);
				result = true;
				isNeedSync = true;
			}
		}
		// Any earlier addition makes the call report true, even when the loop stopped on a later
		// stock.
		if (isNeedSync == true) {
			isNeedSync = false;
			result = true;
			selfCodeList = getSelfCodeList();
			RequestSender2.getInstance().sendRequest(getReqStr());
		}

		return result;
	}

	/**
	 * 移除自选
	 * 
	 * @param futureCodeList
	 */
	public boolean delSelfCodeList(List<SelfStockInfo> futureCodeList) {

		if (futureCodeList == null || futureCodeList.size() == 0) {
			return false;
		}
		int size = futureCodeList.size();
		for (int i = 0; i < size; i++) {
			String code = futureCodeList.get(i).getCode();
			String marketId = futureCodeList.get(i).getMarketId();
			boolean isSelfStock = AidlSelfStocksManager.getInstance()
					.isSelfStock(code, marketId);
			// Stocks not in the cache are skipped silently. The method returns true for any
			// non-empty list, whether or not anything was removed.
			if (isSelfStock) {
				AidlSelfStocksManager.getInstance().deleteStockFromList(code, marketId);
				isNeedSync = true;
			}
		}
		if (isNeedSync) {
			isNeedSync = false;
			selfCodeList = getSelfCodeList();
			RequestSender2.getInstance().sendRequest(getReqStr());
		}

		return true;
	}

	/**
	 * 将指定自选股移至顶部或底部，并发送同步请求
	 * 
	 */
	public boolean sortSelfStock(SelfStockInfo selfStockInfo, int loction) {
		boolean result = false;
		if (selfStockInfo == null
				|| TextUtils.isEmpty(selfStockInfo.getCode())) {
			return result;
		}
		Log.e("selfStockInfo", selfStockInfo.getCode() + "---"
				+ selfStockInfo.getMarketId() + "---" + loction);
		// The move is computed on a copy of the cache, so the local order is not changed by this
		// method.
		String tempStr = getSyncSelfcodeStrAfterToTopOrBottom(
				selfStockInfo.getCode(), selfStockInfo.getMarketId(), loction);
		Log.e("syncStocks", String.valueOf(tempStr));
		if (!TextUtils.isEmpty(tempStr)) {
			RequestSender2.getInstance().sendRequest(tempStr);
			result = true;
		}
		return result;
	}

	/**
	 * 拼接自选股代码和市场id的同步请求串
	 */
	private String getReqStr() {

		StringBuffer sb = new StringBuffer(); // code
		StringBuffer marketSb = new StringBuffer(); // marketId
		String result = "";
		// Builds all codes, then a comma, then all market ids, each ended by a pipe. Codes [A,B]
		// with markets [m1,m2] give "A|B|,m1|m2|"; a missing or empty snapshot gives an empty
		// string.
		if (selfCodeList == null) {
			return result;
		}
		if (selfCodeList.length == 0 || selfCodeList[0] == null)
			return result;
		String[] codeArray = null;
		String[] marketIdArray = null;
		if (selfCodeList[0].length <= 0) {
			return result;
		} else {
			codeArray = selfCodeList[0];
		}
		if (selfCodeList.length > 1) {
			marketIdArray = selfCodeList[1];
		}
		int len = codeArray.length;
		for (int index = 0; index < len; index++) {
			sb.append(codeArray[index]).append("|");
			if (marketIdArray != null) {
				// A null market id is appended as the text "null", as StringBuffer does for null
				// strings.
				marketSb.append(marketIdArray[index]).append(
						"|");
			}
		}
		if (marketIdArray != null) {
			sb.append(",").append(marketSb);
		}
		result = sb.toString();
		return result;
	}

	/**
	 * 获取移动至顶部或底部的同步字符串
	 * 
	 * @param removeCode
	 * @param marketId
	 * @param loction
	 * @return
	 */
	private String getSyncSelfcodeStrAfterToTopOrBottom(String removeCode,
			String marketId, int loction) {

		String result = null;
		// Drops the target from the copy while collecting the other codes and market ids in order.
		// Null entries are skipped, and a null market id becomes an empty field.
		Vector<SelfStockInfo2> selfStockList = AidlSelfStocksManager.getInstance().getSelfStockInfoList();
		if (selfStockList == null || selfStockList.size() <= 0) {
			return result;
		}
		boolean isSelfCode = false;
		StringBuffer sb_code = new StringBuffer();
		StringBuffer sb_marketId = new StringBuffer();
		int len = selfStockList.size();
		for (int index = 0; index < len; index++) {
			SelfStockInfo2 item = selfStockList.get(index);
			if (item == null) {
				continue;
			}
			// 去除操作的那个code
			if (!TextUtils.isEmpty(removeCode)
					&& TextUtils.equals(removeCode, item.getCode())) {
				// An entry with the same code but a different usable market id is a different
				// stock and stays in the output.
				if (HexinUtils.isMarketIdAvailable(item.getMarketId())) {
					if (TextUtils.equals(marketId, item.getMarketId())) {
						isSelfCode = true;
						continue;
					}
				} else {
					if (!HexinUtils.isMarketIdAvailable(item.getMarketId())) {
						// Of several entries with this code and no usable market id, only the
						// first is dropped.
						if (!isSelfCode) {
							isSelfCode = true;
							continue;	
						} 
					}
				}

			}
			sb_code.append(item.getCode()).append("|");
			sb_marketId.append(
					item.getMarketId() == null ? "" : item.getMarketId())
					.append("|");
		}
		// Returns null when the target was not found, so no request is sent for a stock that is
		// not cached.
		if (sb_code.length() <= 0 || isSelfCode == false) {
			return result;
		}

		// The target is put back at the tail of both blocks when loction is MOVE_TO_BOTTOM, else
		// at the head. For "B" moved among A,B,C with market m, the result is "A|C|B|,mA|mC|m|" or
		// "B|A|C|,m|mA|mC|".
		if (loction == HangQingSelfcodeTableLandscape.MOVE_TO_BOTTOM) {
			result = sb_code.append(removeCode).append("|").append(",")
					.append(sb_marketId).append(marketId).append("|").toString();
			return result;
		}
		// For top placement the target's market id goes in front of the other market ids, and the
		// code is prefixed to the code block.
		sb_code.append(",").append(marketId).append("|")
				.append(sb_marketId);
		// 此处代码和市场id相同拼接 区间的|
		result = removeCode + "|" + sb_code.toString();
		return result;

	}

	/**
	 * 获取自选股代码及市场id列表
	 * 
	 * @return
	 */
	private String[][] getSelfCodeList() {
		return AidlSelfStocksManager.getInstance().getSelfCodeList();
	}

	/**
	 * 获取自选股总的数量
	 * 
	 * @return
	 */
	private int getSelfStockInfoSize() {
		// Refreshes the shared selfCodeList snapshot as a side effect.
		selfCodeList = getSelfCodeList();
		return selfCodeList != null && selfCodeList.length > 0 ? selfCodeList[0].length
				: 0;
	}
}
