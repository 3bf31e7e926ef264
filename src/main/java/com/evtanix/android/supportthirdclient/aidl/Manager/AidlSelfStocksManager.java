/*
 * Keeps an in-memory, newest-first cache of self-selected stocks (code, name, market id) and
 * answers lookups against it. The cache is refilled in two ways: by syncSelfstock from arrays
 * handed in, or by selfStockChange, which reloads it from MiddlewareProxy once
 * setSelfStockChangeListern has registered this object. addStockToList and deleteStockFromList
 * change only the cache. StockOperationManager reads it through getSelfCodeList and
 * getSelfStockInfoList to build its sync requests, so those requests reflect whatever the last
 * reload or edit left.
 */
package com.evtanix.android.supportthirdclient.aidl.Manager;

import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import unnamed.MarketUtils;
import unnamed.SelfStockChangeListener;
import unnamed.SelfStockInfo2;

/**
 * 自选股管理类 同步自选股码表
 * 
 */
public class AidlSelfStocksManager implements SelfStockChangeListener {

	// 唯一实例
	private volatile static AidlSelfStocksManager mInstance;


	// 自选股内存缓存集合
	private Vector<SelfStockInfo2> selfStockList = new Vector<SelfStockInfo2>();

	private AidlSelfStocksManager() {

	}

	/**
	 * 获取唯一实例
	 * 
	 * @return
	 */
	public static AidlSelfStocksManager getInstance() {

		if (mInstance == null) {
			// 使用同步代码块使得每次只允许一个线程访问
			synchronized (StockOperationManager.class) {
				if (mInstance == null) {
					mInstance = new AidlSelfStocksManager();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 设置 自选股回调监听
	 */
	public void setSelfStockChangeListern() {

		MiddlewareProxy.addSelfStockChangeListener(this);
	}

	/**
	 * 移除自选股回调监听
	 */
	public void removeSelfStockChangeListern() {

		MiddlewareProxy.removeSelfStockChangeListener(this);
	}

	/**
	 * @Description: 获取自选股列表
	 * 
	 */
	public String[][] getSelfCodeList() {

		// Returns null, not an empty array, when the cache is empty. Otherwise row 0 holds the
		// codes and row 1 the matching market ids, so a cache of [A/m1, B/m2] gives
		// {{A,B},{m1,m2}}.
		String[][] temps = null;
		int stockSize = selfStockList.size();
		if (stockSize > 0) {

			temps = new String[2][stockSize];
			for (int i = 0; i < stockSize; i++) {
				temps[0][i] = selfStockList.get(i).getCode();
				temps[1][i] = selfStockList.get(i).getMarketId();
			}
		}
		return temps;
	}

	/**
	 * 根据本地代码表判断是否是自选
	 */
	public boolean isSelfStock(String code, String marketId) {

		int size = selfStockList.size();

		for (int i = 0; i < size; i++) {
			SelfStockInfo2 info = selfStockList.get(i);
			if (info != null) {
				// marketId是否可用
				boolean cc = HexinUtils.isMarketIdAvailable(info.getMarketId());
				// code相同的情况下判断市场是否相同
				if (code != null && code.equals(info.getCode())) {
					// When the cached entry has a usable market id, both code and market must
					// match. When it has none, a code match alone counts, so a stock cached
					// without a market is treated as self-selected in every market.
					if (cc && TextUtils.equals(marketId, info.getMarketId())) {
						return true;
					} else if (!cc) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 是否符合添加自选股规则 港股不能大于20只
	 */
	public boolean isAccordAddRule(String marketId) {

		boolean accord = true;

		// Only Hong Kong market ids are limited. Users for whom isUserInfoTemp is true may add
		// none, holders of permission 12 may add any number, and the rest may hold up to 20, so
		// with 20 already cached the 21st is refused.
		if (MarketUtils.isHkStock(marketId)) {
			// 普通用户
			if (MiddlewareProxy.isUserInfoTemp()) {
				accord = false;
			}
			// VIP
			else if (HexinUtils.hasPermission(12)) {
				accord = true;
			}
			// HK>=20
			else if (getHKStockCount() >= 20) {
				accord = false;
			}
		}
		return accord;
	}

	/**
	 * 获取港股自选股总数
	 */
	private int getHKStockCount() {

		int count = 0;
		if (selfStockList != null && selfStockList.size() > 0) {
			for (SelfStockInfo2 info : selfStockList) {
				count = MarketUtils.isHkStock(info.getMarketId()) ? (count + 1)
						: count;
			}
		}
		return count;
	}

	/**
	 * 添加一个自选股到列表
	 * 
	 * @param code
	 *            股票代码
	 * @param name
	 *            股票名称
	 * */
	public void addStockToList(String code, String name, String marketId) {

		if (!TextUtils.isEmpty(code) && !"--".equals(code)
				&& HexinUtils.isMarketIdAvailable(marketId)) {
			synchronized (selfStockList) {
				// Index 0 puts the newest stock first, which is the order getSelfCodeList and the
				// sync request follow; duplicates are not checked here.
				selfStockList.add(0, new SelfStockInfo2(code, name, marketId));
			}
		}
	}

	/**
	 * 从本地代码表中删除一只自选股
	 * 
	 * @param code
	 *            股票代码
	 */
	public void deleteStockFromList(String code, String marketId) {
		if (!TextUtils.isEmpty(code) && !"--".equals(code)
				&& HexinUtils.isMarketIdAvailable(marketId)) {
			synchronized (selfStockList) {
				for (Iterator<SelfStockInfo2> iterator = selfStockList.iterator(); iterator
						.hasNext();) {
					SelfStockInfo2 item = iterator.next();
					// Cached entries without a usable market id are never removed here, and every
					// entry with the same code and market is removed, not only the first.
					if (HexinUtils.isMarketIdAvailable(item.getMarketId())) {
						if (item.getCode() != null
								&& item.getCode().equals(code)
								&& marketId.equals(item.getMarketId())) {
							iterator.remove();
						}
					}
				}
			}
		}

	}

	/**
	 * 从本地代码表中获取一只自选股的名称
	 * 
	 * @param code
	 *            股票代码
	 */
	public String getStockNameFromList(String code, String marketId) {
		String name = null;
		if (code == null || "".equals(code)) {
			return name;
		}
		if (selfStockList == null || selfStockList.size() == 0) {
			return name;
		}
		for (Iterator<SelfStockInfo2> iterator = selfStockList.iterator(); iterator
				.hasNext();) {
			SelfStockInfo2 item = iterator.next();
			if (code.equals(item.getCode())) {
				// Without a usable market id in the request the result is null, even when the code
				// is cached.
				if (HexinUtils.isMarketIdAvailable(marketId)) {
					if (marketId.equals(item.getMarketId())) {
						name = item.getName();
						break;
					}
				}
			}
		}
		return name;
	}

		/**
		 * 从自选联动同步的自选股数据
		 * 
		 */
	public void syncSelfstock(String[] codes, String[] names,String[] marketIds) {
		// The replacement list is built first and swapped in at the end, so a null codes array
		// clears the cache. Blank codes are skipped, and a missing or unusable market id is looked
		// up by code and written back into the caller's marketIds array.
		ArrayList<SelfStockInfo2> list = new ArrayList<SelfStockInfo2>();
		if (codes != null) {
			for (int i = 0, len = codes.length; i < len; i++) {
				if (!TextUtils.isEmpty(codes[i])) {
					if(names!=null &&names.length > i && marketIds!=null && marketIds.length>i){
						//marketId数据返回是 null
						if(!HexinUtils.isMarketIdAvailable(marketIds[i])){
							marketIds[i] = MiddlewareProxy.getStockMarket(codes[i]);
						}
						list.add(new SelfStockInfo2(codes[i], names[i],
								marketIds[i]));
					}else if(marketIds!=null &&  marketIds.length>i){
						if(!HexinUtils.isMarketIdAvailable(marketIds[i])){
							marketIds[i] = MiddlewareProxy.getStockMarket(codes[i]);
						}
						list.add(new SelfStockInfo2(codes[i], MiddlewareProxy
								.getStockNameFromDB(codes[i], marketIds[i]),
								marketIds[i]));
					}else if(names!=null && names.length > i){
						list.add(new SelfStockInfo2(codes[i], names[i], null));
					}else{
						list.add(new SelfStockInfo2(codes[i], MiddlewareProxy
								.getStockNameFromDB(codes[i], null), null));
					}
					
				}
			}
		}
		selfStockList.clear();
		selfStockList.addAll(list);

	}

	/**
	 * 获取本地自选股列表
	 * 
	 * @return
	 */
	public Vector<SelfStockInfo2> getSelfStockInfoList() {
		// A new Vector holding the same element objects, so callers can iterate it without
		// touching the cache.
		Vector<SelfStockInfo2> list = new Vector<SelfStockInfo2>();
		list.addAll(selfStockList);
		return list;
	}

	/**
	 * 返回当前自选股的总数量(无长度限制)
	 * 
	 * @return 自选股的数量
	 */
	public int getTotleSize() {

		return selfStockList.size();
	}

	@Override
	public void selfStockChange(boolean success, String str) {

		selfStockList.clear();
		// Reloads the whole cache from MiddlewareProxy whatever the success flag says.
		selfStockList.addAll(MiddlewareProxy.getSelfStockInfoList());

	}

	@Override
	public void syncSelfStockSuccess() {

	}

}
