/*
 * Utility functions for a simulated futures trading screen. They parse open/close and long/short
 * labels, refresh each holding's price, floating profit and market value from a quote table, and
 * build the quote request for the held contracts. They also check order inputs, compute order
 * volumes and amounts, format prices to the contract's tick, and filter watch-list items down to
 * futures contracts. fillChiCangList is the main path: it calls getPriceSourceType once, then
 * calls updateProfitRatio, updatePriceAndProfit and updateMarketValue on each position whose code
 * matches a table row. All state lives in the ChiCangListModel objects passed in, plus a margin
 * map cached in shared preferences for one day by the saveDepositMap and loadDepositMap pair.
 */
package com.evtanix.android.weituo.moni.futures.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.weituo.moni.futures.StockTradeYDMM;
import com.evtanix.android.weituo.moni.futures.model.ChiCangListModel;
import com.evtanix.android.weituo.moni.futures.view.ZoomInAndOutEditText;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import unnamed.DateUtils;
import unnamed.ErrorLogger;
import unnamed.OptionMessager;
import unnamed.SelfStockInfo2;
import unnamed.SharedPrefsHelper;
import unnamed.StringUtils2;
import unnamed.UserInfoManager;
import unnamed.SelfStockManager;

public class FuturesUtil {

	/**
	 * 开平
	 */
	public enum KaiPing {
		KAI, // 开仓
		PING// 平仓
	}

	/**
	 * 获得开平
	 * 
	 * @param item
	 * @return
	 */
	public static KaiPing parseKaiPing(String item) {
		// Null or empty text counts as opening; any text containing 平, such as "买平" or "卖平",
		// counts as closing.
		if (!TextUtils.isEmpty(item) && item.contains("平")) {
			return KaiPing.PING;
		} else {
			return KaiPing.KAI;
		}
	}

	/**
	 * 获得开平
	 * 
	 * @param item
	 * @return
	 */
	public static String kaiPingText(String item) {
		// Reduces free text to one of the two fixed labels, so "卖平" gives "平仓" and "买开" gives
		// "开仓".
		return kaiPingToText(parseKaiPing(item));
	}

	/**
	 * 获得开平
	 * 
	 */
	public static String kaiPingToText(KaiPing item) {
		if (item.equals(KaiPing.PING)) {
			return "平仓";
		} else {
			return "开仓";
		}
	}

	/**
	 * 多空
	 */
	public enum DuoKong {

		DUO, // 看涨
		KONG // 看跌
	}

	/**
	 * 卖开、买平为空头，其余为多头
	 * 
	 * @param duoKong
	 * @return
	 */
	public static DuoKong parseDuoKong(String duoKong) {
		// Matching is exact, so only these two strings are short; everything else, including null
		// or text with extra spaces, is long.
		if ("卖开".equals(duoKong) || "买平".equals(duoKong)) {
			return DuoKong.KONG;
		} else {
			return DuoKong.DUO;
		}
	}

	public static String getResourceString(int resourceId) {
		// Returns an empty string rather than failing when the application context is not yet
		// available.
		Context context = HexinApplication.getAppContext();
		if (context != null) {
			return context.getResources().getString(resourceId);
		}
		return "";
	}

	/**
	 * 用行情数据更新持仓列表的价格、盈亏和市值
	 * 
	 * @param table
	 * @param chiCangList
	 * @param transDate
	 * @param QiHuoJingDuXiao
	 */
	public static void fillChiCangList(StuffTableStruct table, List<ChiCangListModel> chiCangList, String transDate,
			Map<String, String> QiHuoJingDuXiao) {
		// A null list returns before the table is read; a null table is not checked.
		if (chiCangList == null) {
			return;
		}
		int rowcount = table.getRowCount();
		// 合约代码
		String[] idArr = table.getStringRow(4);
		// 最新价
		String[] newPriceArr = table.getStringRow(10);
		// 市价
		String[] currentPriceArr = table.getStringRow(66);
		// 交易日期
		String[] transDateArr = table.getStringRow(34338);
		// 收盘价
		String[] closePriceArr = table.getStringRow(72);
		// Aborts when the table has zero rows or any column array is null or a different length.
		// The trade-date column only takes part in this check.
		if (!allArraysLength(rowcount, idArr, newPriceArr, currentPriceArr, transDateArr, closePriceArr)) {
			return;
		}

		// The price rule is chosen once, from the ag9999 and jd9999 rows of the whole table, and
		// then applies to every row.
		int priceType = getPriceSourceType(idArr, closePriceArr);
		for (int m = 0; m < rowcount; m++) {
			String id = idArr[m];
			String price = newPriceArr[m];
			String currentPrice = currentPriceArr[m];
			String closePrice = closePriceArr[m];
			// Each table row is compared with every position, so several positions with the same
			// contract code are all updated from that row.
			for (int n = 0; n < chiCangList.size(); n++) {
				ChiCangListModel model = chiCangList.get(n);
				if (model == null || model.getStockCode() == null) {
					continue;
				}
				if (TextUtils.equals(id, model.getStockCode())) {
					// These defaults also cover price type -1, where neither branch below matches
					// and both values stay at the latest price.
					String newPrice = price;
					String currentTime = price;
					// Type 1 depends on whether the trade date is today; types 2 and 3 ignore the
					// date.
					if ((priceType == 1 && !isNotToday(transDate)) || priceType == 3) { // 最新价和市价都取最新价
						newPrice = price;
						currentTime = price;
					} else if (priceType == 1 && isNotToday(transDate)) {// 最新价和市价都取收盘价
						newPrice = closePrice;
						currentTime = closePrice;
					} else if (priceType == 2) { // 最新价取最新价，市价取收盘价
						newPrice = price;
						currentTime = closePrice;
					}
					// The raw latest price decides whether a quote arrived. Profit against the
					// average price always uses it, whatever the price type chose.
					if (HexinUtils.isNumerical(price)) { // 有行情抵达
						updateProfitRatio(model, price);
						// Contracts whose product prefix is in the futures list show newPrice;
						// others show the value held in currentTime. Either falls back to the raw
						// price when the chosen value isn't numeric.
						if (isInFuturesList(id)) {
							if (HexinUtils.isNumerical(newPrice)) {
								// The flag is true when newPrice ends with the latest price's
								// text, which holds whenever newPrice was taken from price.
								updatePriceAndProfit(model, newPrice, newPrice.endsWith(price));
							} else {
								updatePriceAndProfit(model, price, true);
							}
						} else {
							if (HexinUtils.isNumerical(currentTime)) {
								updatePriceAndProfit(model, currentTime, currentTime.equals(price));
							} else {
								updatePriceAndProfit(model, price, true);
							}
						}
					} else {// 无最新价时，用市价更新
						// Without a numeric latest price, the market price is used for both
						// profits and the flag is false.
						updateProfitRatio(model, currentPrice);
						updatePriceAndProfit(model, currentPrice, false);
					}
				}
				// Keyed by the position's own code, this runs inside the row loop whether or not
				// the current row matched.
				if (QiHuoJingDuXiao != null && QiHuoJingDuXiao.containsKey(model.getStockCode())) {
					String marketVal = QiHuoJingDuXiao.get(model.getStockCode());
					updateMarketValue(model, marketVal);
				}
			}
		}
	}

	/**
	 * 按合约代码筛选持仓
	 * 
	 * @param chiCangList
	 * @param code
	 * @return
	 */
	public static List<ChiCangListModel> filterByCode(List<ChiCangListModel> chiCangList, String code) {
		// Returns null, not an empty list, for a null list or empty code; a list with no match
		// gives an empty list.
		if (chiCangList == null || TextUtils.isEmpty(code)) {
			return null;
		}
		List<ChiCangListModel> allNeedList = new ArrayList<ChiCangListModel>();
		Iterator<ChiCangListModel> iteratorList = chiCangList.iterator();
		while (iteratorList.hasNext()) {
			ChiCangListModel cangListModel = iteratorList.next();
			if (TextUtils.equals(cangListModel.getStockCode(), code)) {
				allNeedList.add(cangListModel);
			}
		}
		return allNeedList;
	}

	/**
	 * 合约代码的品种是否在期货品种列表中
	 * 
	 * @param stockCode
	 * @return
	 */
	public static boolean isInFuturesList(String stockCode) {
		List<String> futureProductcodes = SelfStockManager.getInstance().getFutureProductCodes();
		// Null code or no configured product list means not a listed futures product.
		if (stockCode == null || futureProductcodes == null) {
			return false;
		}
		// The prefix before the first digit is compared ignoring case, so "AG2406" matches a
		// listed "ag".
		String code = extractProductCode(stockCode);
		for (String futureProductcode : futureProductcodes) {
			if (futureProductcode.equalsIgnoreCase(code)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the characters before the first one StringUtils2.isNumber accepts: "rb2410" gives
	 * "rb", a code starting with a digit gives "", and a code with no digit gives null.
	 */
	private static String extractProductCode(String stockCode) {
		if (!TextUtils.isEmpty(stockCode)) {
			for (int i = 0; i < stockCode.length(); i++) {
				if (StringUtils2.isNumber(String.valueOf(stockCode.charAt(i)))) {
					return stockCode.substring(0, i);
				}
			}
		}
		return null;
	}

	/**
	 * 更新相对成交均价的盈亏
	 * 
	 * @param model
	 * @param newPrice
	 */
	public static void updateProfitRatio(ChiCangListModel model, String newPrice) {
		// Sets profitLoss from the average holding price; updatePriceAndProfit does the same
		// against the settlement price.
		if (model == null || TextUtils.isEmpty(newPrice)) {
			return;
		}

		String cAvgPrice = model.getHoldAvgPrice();
		String cHoldingCount = model.getTotalPosition();
		// If the average price, new price or position count is not numeric, the old profit is left
		// unchanged.
		if (allNumerical(cAvgPrice, newPrice, cHoldingCount)) {
			double priceAvg = Double.parseDouble(cAvgPrice);
			double newPriceNum = Double.parseDouble(newPrice);
			int holdingCount = Integer.parseInt(cHoldingCount);
			float dealUnit = model.getTradeUnit(); // 交易单位
			float quoteUnit = model.getQuotePriceUnit(); // 报价单位

			boolean duoC = model.isLong();
			// 价格无效，不做处理
			if (newPriceNum <= 0) {
				return;
			}

			// Exact equality writes "0" directly instead of calling calcProfitAmount.
			if (newPriceNum == priceAvg) {
				model.setProfitLoss("0"); // 平盘盈亏为0
			} else {
				model.setProfitLoss(calcProfitAmount(duoC, priceAvg, newPriceNum, holdingCount, dealUnit, quoteUnit));
			}
		}

	}

	/**
	 * 更新市值
	 * 
	 * @param model
	 * @param newPrice
	 */
	public static void updateMarketValue(ChiCangListModel model, String newPrice) {
		// Any parse failure is caught and printed, for example a non-numeric settlement price, and
		// the market value is then left as it was.
		try {
			if (model == null || TextUtils.isEmpty(newPrice)) {
				return;
			}
			float price = Float.parseFloat(newPrice);
			float zhangfudanwei = model.getTradeUnit(); // 交易单位
			float jiagedanwei = Float.parseFloat(model.getSettlePrice()); // 结算价
			int shuliang = Integer.parseInt(model.getTotalPosition()); // 持仓数量
			// Multiplies the given value, trade unit, settlement price and position, e.g. 2 × 10 ×
			// 3500 × 3 = 210000, all in float precision.
			float res = price * zhangfudanwei * jiagedanwei * shuliang;
			model.setMarketValue(StringUtils2.formatFloat(res));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新市价和相对结算价的盈亏
	 * 
	 * @param model
	 * @param newPrice
	 */
	public static void updatePriceAndProfit(ChiCangListModel model, String newPrice, boolean priceType) {
		if (model != null) {
			/* 更新市价 */
			model.updatePrice(newPrice, priceType, false);

			if (TextUtils.isEmpty(newPrice)) {
				return;
			}

			String cSettlePrice = model.getSettlePrice();
			String cHoldingCount = model.getTotalPosition();
			// Today's profit is only recomputed when the settlement price, new price and position
			// are all numeric.
			if (allNumerical(cSettlePrice, newPrice, cHoldingCount)) {
				double priceSettle = Double.parseDouble(cSettlePrice);
				double newPriceNum = Double.parseDouble(newPrice);
				int holdingCount = Integer.parseInt(cHoldingCount);
				float dealUnit = model.getTradeUnit(); // 交易单位
				float quoteUnit = model.getQuotePriceUnit(); // 报价单位

				boolean duoC = model.isLong();
				// 价格无效，不做处理
				if (newPriceNum <= 0) {
					return;
				}

				if (newPriceNum == priceSettle) {
					model.setTodayProfitLoss("0"); // 平盘盈亏为0
				} else {
					String profitRlt = calcProfitAmount(duoC, priceSettle, newPriceNum, holdingCount, dealUnit,
							quoteUnit);
					model.setTodayProfitLoss(profitRlt);
				}
			}
		}
	}

	/**
	 * 计算盈亏，多头按新价减基准价，空头按基准价减新价
	 * 
	 * @param duoC
	 * @param priceBase
	 * @param priceNew
	 * @param amount
	 * @param unitAmount
	 * @param unitPrice
	 * @return
	 */
	private static String calcProfitAmount(boolean duoC, double priceBase, double priceNew, int amount,
			float unitAmount, float unitPrice) {
		// The trade unit is truncated to an int, so 10.9 is used as 10.
		int dealUnit = (int) unitAmount;
		/* 盈亏 = 交易单位 * （价差 * 手数） * 报价单位 */
		double result = duoC ? dealUnit * ((priceNew - priceBase) * amount) * unitPrice
				: dealUnit * ((priceBase - priceNew) * amount) * unitPrice;
		// Rounded to the nearest whole amount, so 399.5 becomes "400".
		return String.valueOf(Math.round(result));
	}

	/**
	 * 交易日期是否不是今天
	 * 
	 * @param transDate
	 * @return
	 */
	public static boolean isNotToday(String transDate) {
		// An empty date counts as today, so fillChiCangList keeps using latest prices.
		if (TextUtils.isEmpty(transDate)) {
			return false;
		}
		// Compares against the current time formatted as yyyyMMdd, so the transaction date must
		// use that same eight-digit form.
		return !TextUtils.equals(transDate, new SimpleDateFormat("yyyyMMdd").format(DateUtils.getCurrentTimeMillis()));
	}

	/**
	 * 仓位列表中的行情数据的价格的展示规则
	 * 
	 * @param ids
	 * @param settlePrices
	 * @return -1:无法判断 1、2、3:价格展示方式
	 */
	public static int getPriceSourceType(String[] ids, String[] settlePrices) {
		int type = -1;
		// -1 when either array is null or their lengths differ.
		if (ids == null || settlePrices == null || ids.length != settlePrices.length) {
			return type;
		}
		String ag9999Item = null;
		String jd9999Item = null;
		// If a code appears more than once, the last row's value wins.
		for (int i = 0; i < settlePrices.length; i++) {
			if (TextUtils.equals(ids[i], "ag9999")) {
				ag9999Item = settlePrices[i];
			} else if (TextUtils.equals(ids[i], "jd9999")) {
				jd9999Item = settlePrices[i];
			}
		}
		// ag9999 有非零价格
		if (HexinUtils.isNumerical(ag9999Item) && Double.valueOf(ag9999Item) != 0) {
			return 1;
		}
		// Reached only when ag9999 is not a non-zero number, so this condition is true just when
		// ag9999 is not numeric.
		if (!HexinUtils.isNumerical(ag9999Item) || Double.valueOf(ag9999Item) != 0) {
			// jd9999 有非零价格
			if (HexinUtils.isNumerical(jd9999Item) && Double.valueOf(jd9999Item) != 0) {
				return 2;
			}
		}
		// A numeric zero for ag9999, or a missing ag9999 with a numeric zero jd9999, fails here
		// and ends at -1.
		if ((!HexinUtils.isNumerical(ag9999Item) || Double.valueOf(ag9999Item) != 0)
				&& (!HexinUtils.isNumerical(jd9999Item) || Double.valueOf(jd9999Item) != 0)) {
			return 3;
		}
		return type;
	}

	/**
	 * 查询所有数组是否数组的长度相等
	 * 
	 * @param destLength 目标长度
	 * @param objs
	 * @return true,所有数组长度和目标长度相等；false，其中存在一个数组长度和目标长度不相等
	 */
	public static boolean allArraysLength(int destLength, String[]... objs) {
		boolean rlt = false;
		// A target length of zero or less returns false even if every array is empty.
		if (destLength > 0) {
			for (String[] obj : objs) {
				// One null or mismatched array is enough to return false.
				if (obj == null || obj.length != destLength) {
					return rlt;
				}
			}
			rlt = true;
		}
		return rlt;
	}

	/**
	 * 拼接行情请求字符串
	 * 
	 * @param chiCangList
	 * @return String
	 */
	public static String buildQueryString(List<ChiCangListModel> chiCangList) {
		// Null or empty list returns null and no request is built.
		if (null == chiCangList || chiCangList.size() <= 0) {
			return null;
		}else{
			int realCount=0;
			Iterator<ChiCangListModel> iterator2 = chiCangList.iterator();
			// A set removes duplicate codes, so two positions in the same contract are requested
			// once; iteration order is not fixed.
			Set<String> vipSet = new HashSet<String>();
            // The two reference codes are always requested because getPriceSourceType reads their
            // rows from the reply.
            addDefaultCodes(vipSet);
            while (iterator2.hasNext()) {
                ChiCangListModel model = iterator2.next();
                vipSet.add(model.getStockCode());
            }
            realCount = vipSet.size();
            StringBuffer sb = new StringBuffer();
            if (realCount > 0) {
                sb.append("stocklist=");
                Iterator<String> iterator = vipSet.iterator();
                while (iterator.hasNext()) {
                    sb.append(iterator.next()).append("|");
                }
                // Removes the trailing '|' left by the loop.
                sb.deleteCharAt(sb.length() - 1);
            }
            // Result looks like "stocklist=ag9999|jd9999|rb2410\r\nrowcount=3".
            sb.append("\r\n").append("rowcount=").append(realCount);
            return sb.toString();
		}
	}
	
    /**
     * 添加默认合约代码
     * 
     * @param vipSet
     */
    private static void addDefaultCodes(Set<String> vipSet) {
        if (null != vipSet) {
            vipSet.add("ag9999");
            vipSet.add("jd9999");
        }
    }
	
	/**
	 * 判断所有字符串是否都是数字
	 * 
	 * @param args
	 * @return
	 */
	public static boolean allNumerical(String... args) {
		boolean rlt = false;
		// A null array returns false; an empty argument list returns true.
		if (args != null) {
			for (String value : args) {
				if (!HexinUtils.isNumerical(value)) {
					return rlt;
				}
			}
			rlt = true;
		}
		return rlt;
	}

	/**
	 * 判断是否是 0 或 正数
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isNonNegative(String value) {
		// Only the leading minus sign is checked, so any non-empty string not starting with '-'
		// passes.
		if (TextUtils.isEmpty(value) || value.startsWith("-")) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 格式化
	 * 
	 * @param input
	 * @param format
	 * @return
	 */
	public static String formatDecimal(double input, int format) {
		// format 2 builds pattern "0.00", so 3.14159 becomes "3.14" using DecimalFormat's default
		// half-even rounding.
		StringBuilder fm = new StringBuilder();
		fm.append("0.");
		for (int i = 0; i < format; i++) {
			fm.append("0");
		}
		DecimalFormat df = new DecimalFormat(fm.toString());
		return df.format(input);
	}

	/**
	 * 计算最大可开手数
	 * 
	 * @param direction
	 * @param price
	 * @param transactionCost
	 * @param tradingUnit
	 * @param dealUnit
	 * @param transactionCharges
	 * @param lastPrice
	 * @return
	 */
	public static String calcMaxVolume(String direction, String price, String transactionCost, String tradingUnit,
			String dealUnit, String transactionCharges, String lastPrice) {
		// "--" is returned when any argument is non-numeric, the first two are negative, or the
		// guard below fails.
		String maxCount = "--";

		// 所有参数数字判定
		String[] paramArr = new String[] { direction, price, transactionCost, tradingUnit, dealUnit, transactionCharges,
				lastPrice };
		if (allNumerical(paramArr)) {
			double d1 = Double.valueOf(direction);
			double d2 = Double.valueOf(price);
			if (!(d1 < 0 || d2 < 0)) {
				double lastPriceVal = Double.valueOf(lastPrice);
				double transactionCostVal = Double.valueOf(transactionCost);
				double tradingUnitVal = Double.valueOf(tradingUnit);
				double dealUnitVal = Double.valueOf(dealUnit);
				double transactionChargesVal = Double.valueOf(transactionCharges);

				double countLong = d1 + d2;
				// Zero units or cost, or both of the first two values zero, would make the divisor
				// meaningless, so the result stays "--".
				if (dealUnitVal != 0 && transactionCostVal != 0 && tradingUnitVal != 0 && (d1 != 0 || d2 != 0)) {
					// Example: direction 1, price 0, cost 3500, dealUnit 10, tradingUnit 0.1,
					// lastPrice 0 gives max 3500; charges 100000 / 3500 = 28.57, floored to 28.
					double max = countLong * (transactionCostVal * dealUnitVal * tradingUnitVal) + lastPriceVal;
					int ret = (int) Math.floor(transactionChargesVal / max);
					maxCount = String.valueOf(ret);
				}
			}
		}
		return maxCount;
	}

	/**
	 * 计算成交金额
	 * 
	 * @param transactionCost
	 * @param dealUnit
	 * @param tradingUnit
	 * @param transactionCharges
	 * @param transactionAmount
	 * @return
	 */
	public static String calcAmount(String transactionCost, String dealUnit, String tradingUnit,
			String transactionCharges, String transactionAmount) {
		// null means the amount could not be computed: non-numeric input, negative cost, or a
		// failed parse.
		String totalAmount = null;
		String[] paramArr = new String[] { transactionCost, dealUnit, tradingUnit, transactionCharges,
				transactionAmount };
		if (allNumerical(paramArr)) {
			double transactionCostVal;
			double dealUnitVal;
			double tradingUnitVal;
			double transactionChargesVal;
			int transactionAmountVal;
			try {
				transactionCostVal = Double.valueOf(transactionCost);
				if (transactionCostVal < 0) {
					return totalAmount;
				}
				dealUnitVal = Double.valueOf(dealUnit);
				tradingUnitVal = Double.valueOf(tradingUnit);
				transactionChargesVal = Double.valueOf(transactionCharges);
				// The amount must parse as an integer, so "1.5" throws here and null is returned.
				transactionAmountVal = Integer.valueOf(transactionAmount);
			} catch (Exception e) {
				e.printStackTrace();
				return totalAmount;
			}
			// Example: 2 × 0.1 × 3500 × 10 × 1 = 700, formatted as "700.00".
			double amount = transactionAmountVal * transactionChargesVal * transactionCostVal * dealUnitVal
					* tradingUnitVal;
			totalAmount = formatDecimal(amount, 2);
		}
		return totalAmount;
	}

	/**
	 * 验证下单
	 * 
	 * @param price 下单价格
	 * @param num 下单数量
	 * @param context 上下文
	 * @param miniPriceTick 最小变动单位
	 * @return
	 */
	public static boolean validateOrder(String price, String num, Context context, double miniPriceTick) {
		// The price is checked first, and volume is checked only if it passes, so at most one
		// message is shown.
		return validatePrice(price, context, miniPriceTick) && validateVolume(num, context);
	}

	public static boolean validatePrice(String price, Context context, double miniPriceTick) {
		// With a null context no check runs and the price is accepted.
		if (null != context) {
			// Checks run in order: blank or "--", non-numeric, zero, then tick alignment; the
			// first failure shows its message and stops.
			if (TextUtils.isEmpty(price) || TextUtils.isEmpty(price.trim())
					|| TextUtils.equals("--", price)) {
				String errorMessage = context.getResources().getString(R.string.trade_please_input_price);
				OptionMessager.messager.showMessage(errorMessage);
				return false;
			} else if (!HexinUtils.isNumerical(price)) {
				OptionMessager.messager.showMessage(context.getString(R.string.trade_price_error));
				return false;
			} else if (Double.valueOf(price) == 0) {
				OptionMessager.messager.showMessage(context.getString(R.string.trade_price_can_not_zero));
				return false;
			} else if (!isPriceTickAligned(miniPriceTick, price)) {
				OptionMessager.messager.showMessage(context.getString(R.string.trade_price_not_min_unit));
				return false;
			}
		}
		return true;
	}

	/**
	 * 价格是否对齐升降单位
	 * 
	 * @param miniPriceTick
	 * @param price
	 * @return
	 */
	public static boolean isPriceTickAligned(double miniPriceTick, String price) {
		boolean result = true;
		float temp = -1;
		// A tick of -1 means no tick is known, and any price is accepted.
		if (Double.compare(miniPriceTick, -1) != 0) {
			if (HexinUtils.isNumerical(price)) {
				// A non-numeric price keeps the -1 placeholder and is then divided like any other
				// value.
				temp = Float.valueOf(price);
			}
			// Example: tick 5, price "3505" gives 701.0, which is aligned; "3507" gives 701.4,
			// which is rejected. The division result is held as a float.
			temp = (float) (temp / miniPriceTick);
			if (Math.floor(temp) != temp && Math.ceil(temp) != temp) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * 
	 * @param volume
	 * @param context
	 * @return true通过
	 */
	public static boolean validateVolume(String volume, Context context) {
		if (null != context) {
			// Blank or whitespace-only volume is rejected first.
			if (TextUtils.isEmpty(volume) || TextUtils.isEmpty(volume.trim())) {
				String errorMessage = context.getResources().getString(R.string.trade_please_input_volume);
				OptionMessager.messager.showMessage(errorMessage);
				return false;
			} else if (TextUtils.equals(volume, "0")) {
				String errorMessage = context.getResources().getString(R.string.trade_count_can_not_zero);
				OptionMessager.messager.showMessage(errorMessage);
				return false;
			}
		}
		return true;
	}

	public static String getEffectivePrice(int entrustType, ZoomInAndOutEditText priceET, StockTradeYDMM mStockTrade,
			Context context) {
		String result = null;
		// Returns null when the trade view or edit text is missing.
		if (mStockTrade != null && priceET != null) {
			result = priceET.getText().toString();
			// Text typed by the user is returned as is; only an empty box falls back to a price
			// chosen by the hint.
			if (TextUtils.isEmpty(result)) {
				// 输入框为空时按提示的价格类型取价
				String curText = priceET.getHint().toString();
				int defaultFloat = 0;
				// A hint of -60009 keeps 0. A hint of -60008 gives 2 for entrust types 4042/4043
				// and 4 for 4041/4044. A hint of -60007 reverses those values. Any other hint
				// keeps 0.
				if (!TextUtils.equals(curText, getPriceLabel(-60009, context))) {
					if (TextUtils.equals(curText, getPriceLabel(-60008, context))) {
						if (entrustType == 4042 || entrustType == 4043) {
							defaultFloat = 2;
						} else if (entrustType == 4041 || entrustType == 4044) {
							defaultFloat = 4;
						}
					} else if (TextUtils.equals(curText, getPriceLabel(-60007, context))) {
						if (entrustType == 4042 || entrustType == 4043) {
							defaultFloat = 4;
						} else if (entrustType == 4041 || entrustType == 4044) {
							defaultFloat = 2;
						}
					}
				}
				// The chosen value is passed to mStockTrade.getCurrenrPrice, and its result
				// becomes the effective price.
				result = mStockTrade.getCurrenrPrice(defaultFloat);
			}
		}
		return result;
	}

	/**
	 * 获得价格类型的显示值
	 * 
	 * @param position 类型值
	 * @return
	 */
	public static String getPriceLabel(int position, Context context) {
		if (context == null) {
			return "";
		}
		String typeName = "";
		// Unknown codes give an empty label, as does a null context above.
		switch (position) {
		case -60009:
			typeName = context.getResources().getString(R.string.weituo_zuixinjia);
			break;
		case -60008:
			typeName = context.getResources().getString(R.string.weituo_paiduijia);
			break;
		case -60007:
			typeName = context.getResources().getString(R.string.weituo_duishoujia);
			break;
		case -60012:
			typeName = context.getResources().getString(R.string.weituo_chaojia);
			break;
		case -60013:
			typeName = context.getResources().getString(R.string.weituo_shijia);
			break;
		default:
			break;
		}
		return typeName;
	}

	/**
	 * 由价格类型的显示值获得类型值，未匹配时返回-1
	 * 
	 * @param typeValue
	 * @return
	 */
	public static int getPriceTypeCode(String typeValue, Context context) {
		// Reverses getPriceLabel by comparing with each label in turn; returns -1 for no match or
		// a null context.
		int result = -1;
		if (context != null) {
			if (TextUtils.equals(typeValue, getPriceLabel(-60009, context))) {
				result = -60009;
			} else if (TextUtils.equals(typeValue, getPriceLabel(-60008, context))) {
				result = -60008;
			} else if (TextUtils.equals(typeValue, getPriceLabel(-60007, context))) {
				result = -60007;
			} else if (TextUtils.equals(typeValue, getPriceLabel(-60012, context))) {
				result = -60012;
			} else if (TextUtils.equals(typeValue, getPriceLabel(-60013, context))) {
				result = -60013;
			}
		}
		return result;
	}

	/**
	 * 是否为数字
	 * 
	 * @param amount
	 * @return
	 */
	public static boolean isDigits(String amount) {
		if (null != amount) {
			// At least one ASCII digit and nothing else: "" , "-1" and "1.0" all fail.
			return Pattern.compile("[0-9]+").matcher(amount).matches();
		}
		return false;
	}

	private static final DecimalFormat TWO_DECIMAL_FORMAT = new DecimalFormat("#0.00");

	public static String formatPrice(double value, double miniPriceTick) {
		// With tick 1.0 the string is "1.0", so the pattern is "#0.00" and 26 formats as "26.00",
		// then is trimmed to "26"; tick 0.001 gives "#0.000".
		String baseVol = getPriceFormat(String.valueOf(miniPriceTick)).format(value);
		return trimTrailingZeros(baseVol, miniPriceTick);
	}

	/**
	 * 如果miniPriceTick >= 1,则去掉字符串结尾的0
	 * 
	 * @param baseVol "26.00"类型的数字字符串
	 * @param miniPriceTick 最小变动单位
	 * @return 结尾去零后的数字字符串
	 */
	public static String trimTrailingZeros(String baseVol, double miniPriceTick) {
		if (!TextUtils.isEmpty(baseVol)) {
			// Zeros are only trimmed when the tick is 1 or more, so "26.50" or a fractional tick
			// keep their decimals.
			if (baseVol.endsWith(".00") && miniPriceTick >= 1) {
				baseVol = baseVol.substring(0, baseVol.length() - 3);
			} else if (baseVol.endsWith(".0") && miniPriceTick >= 1) {
				baseVol = baseVol.substring(0, baseVol.length() - 2);
			}
		}
		return baseVol;
	}

	public static DecimalFormat getPriceFormat(String miniPriceTick) {
		// Returns null for a null tick string.
		if (miniPriceTick == null) {
			return null;
		}
		DecimalFormat doubleformat = null;
		// Digits after the dot set the pattern: fewer than three use the shared "#0.00", three or
		// more use that many zeros. A string without a dot, such as "1", gives "#0".
		if (miniPriceTick.contains(".")) {
			int indexOf = miniPriceTick.indexOf(".");
			String tempStr = miniPriceTick.substring(indexOf + 1);
			int length = tempStr.length();

			/* 小数位数少于3位时输出小数点后两位格式 */
			if (length < 3) {
				doubleformat = TWO_DECIMAL_FORMAT;
			} else {
				StringBuffer sb = new StringBuffer("#0.");
				for (int i = 0; i < length; i++) {

					sb.append("0");
				}
				doubleformat = new DecimalFormat(sb.toString());
			}

		} else {
			doubleformat = new DecimalFormat("#0");
		}
		return doubleformat;
	}

	/**
	 * 返回字符串中最后一个点的位置
	 * 
	 * @param str
	 * @return
	 */
	public static int lastDotIndex(String str) {
		int result = -1;
		if (!TextUtils.isEmpty(str)) {
			// Scans the whole string and keeps the last match, so "1.2.3" gives 3; no dot or empty
			// input gives -1.
			for (int i = 0; i < str.length(); i++) {
				if (str.charAt(i) == '.') {
					result = i;
				}
			}
		}
		return result;
	}

	/**
	 * 获取自选股
	 * 
	 * @return
	 */
	public static List<EQBasicStockInfo> getSelfSelectedStocks() {
		List<EQBasicStockInfo> rlt = new ArrayList<EQBasicStockInfo>();
		// Items missing a market, code or name are skipped.
		List<SelfStockInfo2> list = MiddlewareProxy.getSelfStockInfoList();
		for (SelfStockInfo2 info : list) {
			String market = info.getMarket();
			String stockCode = info.getStockCode();
			String stockName = info.getStockName();
			if (TextUtils.isEmpty(market) || TextUtils.isEmpty(stockCode) || TextUtils.isEmpty(stockName)) {
				continue;
			}
			// Kept when the market is one of the futures market codes and the code is either a
			// dated contract or ends with 9999.
			if (isValidFuturesContract(info.getMarket(), info.getStockCode())
					|| matchesSpecialCode(info.getStockCode(), info.getMarket())) {
				EQBasicStockInfo eqBasicStockInfo = new EQBasicStockInfo();
				eqBasicStockInfo.mMarket = market;
				eqBasicStockInfo.mStockCode = stockCode;
				eqBasicStockInfo.mStockName = stockName;
				rlt.add(eqBasicStockInfo);
			}
		}
		return rlt;
	}

	/**
	 * 判断期货合约代码是否合法
	 * 
	 * @param market
	 * @param stockCode 证券代码
	 * @return
	 */
	public static boolean isValidFuturesContract(String market, String stockCode) {
		return isFuturesExchangeCode(market) && hasValidSuffix(stockCode);
	}

	private static boolean hasValidSuffix(String stockCode) {
		if (!TextUtils.isEmpty(stockCode)) {
			if (stockCode.length() >= 4) {
				// The last four characters must be digits and not a multiple of 1111: "rb2410"
				// gives 2410 % 1111 = 188 and passes, while "ag9999", "ag8888" and "0000" fail.
				String code2 = stockCode.substring(stockCode.length() - 4);
				if (isDigits(code2)) {
					if (Integer.valueOf(code2) % 1111 != 0) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private static boolean matchesSpecialCode(String stockCode, String market) {
		// Re-admits the 9999-suffixed codes that hasValidSuffix rejects, as long as the market is
		// a futures market.
		return isFuturesExchangeCode(market) && isIndexCode(stockCode);
	}

	/**
	 * 代码是否以9999结尾
	 * 
	 * @param stockCode
	 * @return
	 */
	private static boolean isIndexCode(String stockCode) {
		return !TextUtils.isEmpty(stockCode) && stockCode.endsWith("9999");
	}

	/**
	 * 是否是期货市场
	 * 
	 * @param market
	 * @return
	 */
	private static boolean isFuturesExchangeCode(String market) {
		// Exact match against four fixed market strings; null or any other value is not a futures
		// market.
		return isSameText("66", market) || isSameText("67", market)
				|| isSameText("65", market) || isSameText("129", market);
	}

	private static boolean isSameText(String str1, String str2) {
		return TextUtils.equals(str1, str2);
	}

	/**
	 * 加载一天内缓存的保证金map
	 * 
	 * @param context
	 * @return 缓存过期或为空时返回null
	 */
	public static Map<String, String> loadDepositMap(Context context) {
		Map<String, String> depositMap = null;
		long time = SharedPrefsHelper.getLong(context, "sp_name_moni_future", "sp_key_futures_baozhengjin_time");
		String depositData = SharedPrefsHelper.getString(context, "sp_name_moni_future", "sp_key_futures_baozhengjin");
		// The cache is valid for 24 hours (86,400,000 ms) from the saved timestamp; expired or
		// empty data returns null.
		if ((System.currentTimeMillis() - time) <= 24 * 60 * 60 * 1000 && !TextUtils.isEmpty(depositData)) {
			/* 反解析map */
			depositMap = new HashMap<String, String>();
			// The data is stored as "key,value|key,value". The '|' is escaped because split takes
			// a regular expression.
			String depositDatas[] = depositData.split("\\|");
			for (String entry : depositDatas) {
				String[] values = entry.split(",");
				// Entries without exactly one comma are dropped, so a map can come back empty if
				// every entry is malformed.
				if (values.length == 2) {
					depositMap.put(values[0], values[1]);
				}
			}
		}
		return depositMap;
	}

	public static void saveDepositMap(Context context, Map<String, String> baozhengjinMap) {
		// A null or empty map writes nothing, so any earlier cache and its timestamp are kept.
		if (baozhengjinMap != null && !baozhengjinMap.isEmpty()) {
			SharedPrefsHelper.putLong(context, "sp_name_moni_future", "sp_key_futures_baozhengjin_time", System.currentTimeMillis());
			/* 序列化map */
			StringBuilder baozhengjinBuilder = new StringBuilder();
			for (Map.Entry<String, String> entry : baozhengjinMap.entrySet()) {
				baozhengjinBuilder.append(entry.getKey()).append(",").append(entry.getValue()).append("|");
			}
			// The trailing '|' is removed. Keys and values must not contain ',' or '|', or
			// loadDepositMap will not read them back.
			SharedPrefsHelper.putString(context, "sp_name_moni_future", "sp_key_futures_baozhengjin",
					baozhengjinBuilder.substring(0, baozhengjinBuilder.length() - 1));
		}
	}

	/**
	 * 获取模块名称
	 * 
	 * @return
	 */
	public static String getModuleTitle() {
		// The title follows the user group read by isStockModule.
		return isStockModule() ? "股指期货模拟交易" : "商品期货模拟交易";
	}

	/**
	 * 是否股指期货模块
	 * 
	 * @return
	 */
	public static boolean isStockModule() {
		String userGroup = UserInfoManager.getInstance().getUserGroup();
		// Only the exact group string "10001" selects the stock-index module; null or any other
		// group gives the commodity module.
		boolean isStockModuleUser = "10001".equals(userGroup);
		return isStockModuleUser;
	}

	public static String formatTwoDecimals(String input) {
		return formatNumber(input, 2);
	}

	public static String formatNumber(String input, int decimal) {
		final String REGEX_PERCENT_VALUE = "%";
		String rawInput = input;
		boolean isPercentValue = false;
		// A trailing '%' is removed before formatting and added back afterwards, so "3.1%" with 2
		// decimals becomes "3.10%".
		if (input != null && input.endsWith(REGEX_PERCENT_VALUE)) {
			rawInput = input.substring(0, input.length() - 1);
			isPercentValue = true;
		}
		// Non-numeric input such as "--" is returned unchanged.
		if (FuturesUtil.allNumerical(rawInput)) {
			// At least one decimal is always used, so 0 or negative values are raised to 1.
			if (decimal < 1) {
				decimal = 1;
			}
			try {
				StringBuilder formatPattern = new StringBuilder("#0.");
				for (int index = 0; index < decimal; ++index) {
					formatPattern.append("0");
				}
				DecimalFormat format = new DecimalFormat(formatPattern.toString());
				// The value is parsed as a float, so digits past about seven significant places
				// may change.
				String formatted = format.format(Float.parseFloat(rawInput));
				if (isPercentValue) {
					formatted += REGEX_PERCENT_VALUE;
				}
				input = formatted;
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		}
		return input;
	}

}
