/*
 * Holds one holding row as display strings plus parsed numeric fields for calculations, and maps
 * the row to list values and colours. getData and getDataColorList return parallel 19-element
 * arrays. Colours follow the sign of yingkui, except indexes 13 and 14, which follow dryk, and
 * special stocks get the default colour everywhere. getTotalChenben and getShizhi compute integer
 * cost and value from the strings. postWebString and requestHangqingString build request
 * fragments.
 */
package com.evtanix.plugininterface;

import android.text.TextUtils;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.WeiTuoCalculateUtil;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.Logger2;
import unnamed.StringUtils2;

public class StockListModel {
	/**
	 * 股票名称
	 */
	public String stockname;
	/**
	 * 股票代码
	 */
	public String stockCode;
	/**
	 * 浮动盈亏
	 */
	public String yingkui;
	/**
	 * 日浮动盈亏比
	 */
	public String drykB;
	/**
	 * 参考盈亏比
	 */
	public String yingkuibi;
	/**
	 * 涨跌幅
	 */
	public String zhangfu;
	/**
	 * 现价
	 */
	public String xianjia;
	/**
	 * 涨跌
	 */
	public String zhangdie;
	/**
	 * 参考成本
	 */
	public String chenben;
	/**
	 * 持仓
	 */
	public String chicang;

	/**
	 * Index 15 of getData.
	 */
	public String cangwei;
	/**
	 * 参考市值
	 */
	public String shizhi;
	
	/**
	 * 股东代码
	 */
	public String shareHolderAccount;
	
	/**
	 * 可用
	 */
	public String keyong;
	
	public String dryk;

	public String marketId;

	public String tradeMarket;

	public String holdeDays;

	/**
	 * Only the exact string "1" makes needRefreshHQData true; it is also index 11 of getData.
	 */
	public String needRefresh;
	/**
	 * 计算用的成本
	 */
	public double calChenben;

	/**
	 * 计算用的市值
	 */
	public double calShizhi;

	/**
	 * 计算用的上期市值
	 */
	public double calOldshizhi;

	/**
	 * 计算用的持仓
	 */
	public int calChicang;

	/**
	 * 计算用的资金
	 */
	public double zrzc;

	/**
	 * 计算用的上期盈亏
	 */
	public double calOldyingkui;
	/**
	 * 计算是不是需要计算
	 */
	public int surportcal = 0;

	/**
	 * 上期市值
	 */
	public String oldshizhi;

	/**
	 * 上期现价
	 */
	public String oldshijia;

	/**
	 * 上期盈亏比
	 */
	public String oldyingkuibi;

	/**
	 * 计算用的上期市价
	 */
	public double calOldshijia;
	/**
	 * 上期盈亏
	 */
	public String oldyingkui;

	// 列表数据颜色
	private int dataColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.new_while);

	public int getTotalChenben() {
		int totalChenben = 0;
		try {
			// A null, empty or "--" chenben, or a null chicang, returns 0 before parsing; a
			// non-numeric value throws, is logged and also gives 0. Example: "12.34" times "3" is
			// 37.02, truncated to 37.
			if (chenben == null || "".equals(chenben) || "--".equals(chenben) || chicang == null)
				return totalChenben;
			double dchenben = Double.parseDouble(chenben);
			double dchicang = Double.parseDouble(chicang);
			totalChenben = (int) (dchenben * dchicang);
		} catch (NumberFormatException e) {
			Logger2.printException(e);

		}
		return totalChenben;
	}

	public static boolean isCanParseDouble(String str) {
		return str != null && !"".equals(str) && !"--".equals(str);
	}

	public int getShizhi() {
		int shizhiInt = 0;
		try {
			// For HK stocks the price is first converted by getPriceByHKPrice and the product is
			// scaled by 0.7895, so "10" times "100" gives 789.5, truncated to 789. A non-numeric
			// conversion falls through to parsing the raw xianjia.
			if (HexinUtils.isHKStock(stockCode)) {
				String xianjiaStr = HexinUtils.getPriceByHKPrice(xianjia);
				if (StringUtils2.isNumeric(xianjiaStr)) {
					double dXianjia = Double.parseDouble(xianjiaStr);
					double dChicang = Double.parseDouble(chicang);
					shizhiInt = (int) (dXianjia * dChicang * 0.7895);
					return shizhiInt;
				}
			}
			if (isCanParseDouble(xianjia)) {
				double dXianjia = Double.parseDouble(xianjia);
				double dChicang = Double.parseDouble(chicang);
				shizhiInt = (int) (dXianjia * dChicang);
			}
		} catch (NumberFormatException e) {
			Logger2.printException(e);
		} catch (Exception e) {
			// Other exceptions, such as parseDouble on a null chicang, are logged as well and
			// leave the result 0.
			Logger2.printException(e);
		}

		return shizhiInt;
	}

	public void setXianJia(String xianJia) {
		this.xianjia = xianJia;
	}

	public void setChenBen(String chenBen) {
		this.chenben = chenBen;
	}

	public void setYingKuiBi(String yingKuiBi) {
		this.yingkuibi = yingKuiBi;
	}

	public void setShiZhi(String shizhi) {
		this.shizhi = shizhi;
	}

	public void setYingKui(String yingkui) {
		this.yingkui = yingkui;
	}

	public void setDryk(String dryk) {
		this.dryk = dryk;
	}

	public void setDrykBi(String drykB) {
		this.drykB = drykB;
	}

	public void setZrzc(double zrzc) {
		this.zrzc = zrzc;
	}

	/**
	 * Takes a colour resource id, not a colour value, and resolves it through ThemeManager.
	 */
	public void setDefaultColor(int color) {
		dataColor = ThemeManager.getColor(HexinApplication.getInstance(), color);
	}

	/**
	 * The order here must match getDataColorList: index 13 is dryk and 14 is drykB, 19 entries in
	 * all.
	 */
	public String[] getData() {
		return new String[] { stockname, yingkui, yingkuibi, zhangfu, xianjia, zhangdie, chenben, chicang, shizhi,
				stockCode, keyong, needRefresh ,tradeMarket, dryk, drykB, cangwei, marketId, holdeDays,
				shareHolderAccount};
	}

	// 根据盈亏设置数据内容的颜色
	public int getDataColor() {
		int dataRedColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.new_red);
		int dataBlueColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.new_blue);
		int retColor = dataColor;
		// A missing or "--" yingkui keeps the default colour; otherwise zero or above is red and
		// below zero blue, and a non-numeric value counts as 0, so it is red.
		if (yingkui == null || "".equals(yingkui) || "--".equals(yingkui))
			return dataColor;
		try {
			String yingkuiStr = yingkui;
			
			//港股盈亏先按港股价格格式转换
			if (HexinUtils.isHKStock(stockCode)) {
				yingkuiStr = HexinUtils.getPriceByHKPrice(yingkuiStr);
			}
			
			double dyingkui = StringUtils2.isNumeric(yingkuiStr)?Double.parseDouble(yingkuiStr):0;
			if (dyingkui >= 0) {
				retColor = dataRedColor;
			} else {
				retColor = dataBlueColor;
			}
		} catch (NumberFormatException e) {
			Logger2.printException(e);
		}
		return retColor;
	}

	/**
	 * Must equal the length of the array returned by getData.
	 */
	private static final int ALL_DATA_LENGTH = 19;
	/**
	 * 13->日浮动盈亏，14->日浮动盈亏比
	 * 这两个按日浮动盈亏的正负来选择颜色
	 * 其余按盈亏的正负来选择颜色
	 */
	public int[] getDataColorList(){
		if (WeiTuoCalculateUtil.isSpecialStock(stockCode)){
			return getAllDataDefaultColor();
		}
		int dataRedColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.new_red);
		// Negative values here use the sell-button background colour, not the new_blue used by
		// getDataColor.
		int dataBlueColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.weituo_sell_button_bg_color);
		int retColor = dataColor;
		if (yingkui == null || "".equals(yingkui) || "--".equals(yingkui)) {
			retColor = dataColor;
		} else {
			try {
				String yingkuiStr = yingkui;
				
				//港股盈亏先按港股价格格式转换
				if (HexinUtils.isHKStock(stockCode)) {
					yingkuiStr = HexinUtils.getPriceByHKPrice(yingkuiStr);
				}
				
				double dyingkui = StringUtils2.isNumeric(yingkuiStr)?Double.parseDouble(yingkuiStr):0;
				if (dyingkui >= 0) {
					retColor = dataRedColor;
				} else {
					retColor = dataBlueColor;
				}
			} catch (NumberFormatException e) {
				Logger2.printException(e);
			}
		}

		int dryKColor = getDrykDataColor(dataRedColor, dataBlueColor);

		// One entry per getData field; only indexes 13 and 14 take the dryk colour.
		int[] colors = new int[]{retColor, retColor, retColor, retColor, retColor, retColor, retColor,retColor,
				retColor, retColor, retColor, retColor, retColor, dryKColor, dryKColor, retColor, retColor,retColor,
				retColor};
		return colors;
	}

	private int[] getAllDataDefaultColor(){
		int[] colors = new int[ALL_DATA_LENGTH];
		for (int i = 0; i < ALL_DATA_LENGTH; i++) {
			colors[i] = dataColor;
		}
		return colors;
	}

	//计算日浮动盈亏颜色
	private int getDrykDataColor(int redColor, int blueColor){
		int dryKColor;
		double drykValue = 0f;
		// A missing or non-numeric dryk counts as 0, so it gets the red colour.
		if (StringUtils2.isNumeric(dryk)){
			drykValue = Double.parseDouble(dryk);
		}
		boolean isPositive = drykValue >= 0f;
		dryKColor = isPositive ? redColor : blueColor;
		return dryKColor;
	}

	// 浏览器post请求字符串
	public String postWebString() {
		// Each row ends with "#" so several rows can be concatenated; a null field appears as the
		// text "null".
		return stockname + "|" + stockCode + "|" + chicang + "|" + chenben
				+ "#";
	}

	// 请求行情字符串
	public String requestHangqingString() {
		// The trailing "|" lets codes from several rows be joined into one request string.
		return stockCode + "|";
	}

	/**
	 * 用于判断是否需要刷新行情
	 */
	public boolean needRefreshHQData(){
		return TextUtils.equals("1", needRefresh);
	}

	
	@Override
	public String toString() {
		return "StockListModel [stockname=" + stockname + ", stockCode="
				+ stockCode + ", yingkui=" + yingkui + ", yingkuibi="
				+ yingkuibi + ", zhangfu=" + zhangfu + ", xianjia=" + xianjia
				+ ", zhangdie=" + zhangdie + ", chenben=" + chenben
				+ ", chicang=" + chicang + ", shizhi=" + shizhi + ", keyong="
				+ keyong + ", dataColor=" + dataColor + " oldshijia="
				+ oldshijia + " oldshijia=" + oldshijia + "]";
	}
}
