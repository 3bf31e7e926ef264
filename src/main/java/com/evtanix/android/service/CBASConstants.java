/*
 * Holds static data for behavior tracking and market quote pages: path strings built on
 * UserBehaviorRecorder.extraIds, arrays of tab, rank and group keys, and two lookup maps. Static
 * blocks fill the maps when the class loads, and nothing in this class changes them afterwards.
 * Some arrays are exposed under second names and are the same objects.
 */
package com.evtanix.android.service;

import java.util.HashMap;
import java.util.Map;

import unnamed.UserBehaviorRecorder;

public class CBASConstants {
    /**
     * Each path is extraIds followed by a fixed suffix, computed at class load, so it holds the
     * value extraIds has at that moment.
     */
    public static final String reconnectPath = UserBehaviorRecorder.extraIds + "duanxianchonglian";
    public static final String keepLoginPath = UserBehaviorRecorder.extraIds + "baochidenglu";
    public static final String fenshiPath = UserBehaviorRecorder.extraIds + "fenshi.";

    /**
     * These are templates with %s slots for String.format. bannerPath with "3" gives extraIds +
     * "moni.banner_3", and yunyingPath needs two arguments in order.
     */
    public static final String bannerPath = UserBehaviorRecorder.extraIds + "moni.banner_%s";
    public static final String yunyingPath = UserBehaviorRecorder.extraIds + "moni.yunying_%s_%s";
    public static final String bsManagePath = UserBehaviorRecorder.extraIds + "moni.bsguanli";
    public static final String morePath = UserBehaviorRecorder.extraIds + "moni.more";
    public static final String createPath = UserBehaviorRecorder.extraIds + "moni.create";
    public static final String lxqPath = UserBehaviorRecorder.extraIds + "moni.lxq";
    public static final String bslistPath = UserBehaviorRecorder.extraIds + "moni.bslist_%s";
    /**
     * yybIdPath takes one argument, placed after the final dot.
     */
    public static final String yybIdPath = UserBehaviorRecorder.extraIds + "moni.yybID.%s";

    /**
     * 分类
     */
    public final static String[] categoryTabs = {
            "guoneizhishu", "guzhiqihuo",
            "waihui", "shangpin", "qitazhishu", "fushi", };

    /**
     * 股指期货
     */
    public final static String[] indexCodes = {
            "if", "ih", "ic", };

    /**
     * 股票排行详情
     */
    public final static String[] topRankKeys = { "topzhangfu", "topdiefu",
            "topzhangsu", "tophuanshou", "topliangbi", "topchengjiaoe",
            "ddjl", "zhulijlr" };
    /**
     * 股票排行列表
     */
    public final static String[] topRankGroupKeys = { "hangye", "gainian",
            "diyu", "topzhangsu" };
    /**
     * 美股排行列表
     */
    public final static String[] etfGroupKeys = { "hangye", "gainian",
            "etf", "us24hremen", "redianzhonggai", "redianmeigu", "redianetf" };
    /**
     * 港股排行列表
     */
    public final static String[] hkGroupKeys = { "hangye", "gainian",
            "hk24hremen", "ahgu", "gangguzhu", "gangguchuang" };
    /**
     * 外汇指数排行详情
     */
    public final static String[] fordTopKeys = { "topzhangfu", "topdiefu",
            "topchengjiaoe"
    };
    /**
     * 排行表组key
     */
    public final static String[][] groupKeysByType = {
            { "topzhangfu", "topdiefu", "topzhangsu", "tophuanshou", "topliangbi", "topchengjiaoe",
                    "ddjl", "zhulijlr" },
            { "hangye", "gainian", "hk24hremen", "ahgu", "gangguzhu", "gangguchuang" },
            { "hangye", "gainian", "etf", "us24hremen", "redianzhonggai", "redianmeigu", "redianetf" }
    };

    /**
     * 自选(板块) key
     */
    public final static String[] bkGroupKeys = { "bankuai", "gegu" };

    /**
     * 栏目排序key
     */
    public final static String[] rankListNames = {
            "hushen_lanmupaixu",
            "gangmeigu_ganggu_lanmupaixu",
            "gangmeigu_meigu_lanmupaixu"
    };


    /**
     * The same two strings are the names fieldNameById gives ids 2308 and 2347.
     */
    public final static String[] productKeys = {"shangpin", "jiaoyisuo"};

    /** The contribution table's labels (0 sectors, 1 stocks): bkGroupKeys under the names its callers use. */
    public final static String[] CONTRIBUTION_LABLE_CBAS = bkGroupKeys;
    /**
     * Refers to the same array as bkGroupKeys and CONTRIBUTION_LABLE_CBAS, so a change to one
     * element is seen through all three.
     */
    public final static String[] B = bkGroupKeys;
    /** The overseas futures pages (0 commodities, 1 exchanges): productKeys under another name. */
    public final static String[] PAGE_SUFFIXES = productKeys;
    /** The sector page's groups: industry, concept, region, fast risers. */
    public final static String[] BANKUAI_GROUP_CBAS = { "hangqing_bankuai.hangye", "hangqing_bankuai.gainian",
            "hangqing_bankuai.diyu", "hangqing_bankuai.kszf" };
    /** The NEEQ category page's groups: the fordTopKeys lists (gainers, losers, turnover). */
    public final static String[] XINSANBAN_GROUP_CBAS = { "hangqing_xinsanban." + fordTopKeys[0],
            "hangqing_xinsanban." + fordTopKeys[1], "hangqing_xinsanban." + fordTopKeys[2] };

    /**
     * fordCarStockFenshiPath equals fordCarStockPath with ".fenshi" appended.
     */
    public final static String fordCarMainPath = UserBehaviorRecorder.extraIds + "fordcar_main";
    public final static String fordCarStockPath = UserBehaviorRecorder.extraIds + "fordcar_zixuangu";
    public final static String fordCarStockFenshiPath = UserBehaviorRecorder.extraIds + "fordcar_zixuangu.fenshi";
    public final static String fordCarNewsPath = UserBehaviorRecorder.extraIds + "fordcar_zixun";

	// 行情字段id对应的名称
	public final static Map<Integer,String> fieldNameById = new HashMap<Integer, String>();
	static{
		// 沪深港股
		fieldNameById.put(7,"kaipan");
		// The map goes from numeric quote field ids to short names. One name can belong to several
		// ids, such as "zhangfu" for 34818 and 34313, so a reverse lookup is not unique. get
		// returns null for an id that is not listed.
		fieldNameById.put(6,"zuoshou");

		fieldNameById.put(8,"max");
		fieldNameById.put(9,"min");
		fieldNameById.put(53,"weibi");

		fieldNameById.put(34391,"zhulijlr");
		fieldNameById.put(34388,"zhuliliuru");
		fieldNameById.put(34389,"zhuliliuchu");
		fieldNameById.put(3252,"zhangfu20");
		fieldNameById.put(34385,"ddjl");
		fieldNameById.put(33284,"qixiancha");

		// 沪深五档行情  港股五档行情
		fieldNameById.put(24,"buyprice");
		// Ids 24 and 20 both give "buyprice", and ids 30 and 21 both give "sellprice".
		fieldNameById.put(30,"sellprice");
		fieldNameById.put(25,"buyamount");
		fieldNameById.put(31,"sellamount");

		// 沪深个股 板块
		fieldNameById.put(38,"zhangstocks");
		fieldNameById.put(39,"diestocks");

		// 沪深个股
		fieldNameById.put(66,"zuojie");
		fieldNameById.put(200,"atime");

		fieldNameById.put(34821,"zhangdie");
		// 沪深控件
		fieldNameById.put(20,"buyprice");
		fieldNameById.put(21,"sellprice");
		// 34370 is put again near the end with the same name; put replaces the earlier value, so
		// the map keeps one entry.
		fieldNameById.put(34370,"ddjl");
		fieldNameById.put(34371,"ddjl5");
		fieldNameById.put(34372,"ddjl10");
		// 沪深板块
		fieldNameById.put(550043,"zhangfu10");

		// 港股板块
		fieldNameById.put(34393,"rzrq");
		fieldNameById.put(10,"zuixin");
		fieldNameById.put(34818,"zhangfu");
		fieldNameById.put(34387,"zhangdie");
		fieldNameById.put(48,"zhangsu");

		fieldNameById.put(13,"zongshou");
		fieldNameById.put(34312,"huanshou");
		fieldNameById.put(34311,"liangbi");
		fieldNameById.put(49,"fsl");
		fieldNameById.put(34304,"shiying");
		fieldNameById.put(34305,"shijinglv");
		fieldNameById.put(34819,"zhenfu");
		fieldNameById.put(19,"chengjiaoe");
		fieldNameById.put(34307,"zongshizhi");
		fieldNameById.put(34306,"liutong");
		fieldNameById.put(34313,"zhangfu");
		fieldNameById.put(35284,"lingzhang");
		fieldNameById.put(34325,"zhangsu");
		fieldNameById.put(34376,"zhangfu5");
		fieldNameById.put(34386,"huanshou");
		fieldNameById.put(2597,"yijialv");
		// HK
		fieldNameById.put(35350,"ganggudaima");
		fieldNameById.put(35351,"gangguxianjia");
		fieldNameById.put(35352,"gangguzhangfu");
		// 港股行情
		fieldNameById.put(34509,"zgmc");
		fieldNameById.put(34512,"zgjz");
		fieldNameById.put(34513,"yijialv");
		fieldNameById.put(34507,"zgj");
		fieldNameById.put(34500,"dqsj");
		fieldNameById.put(34514,"sqsy");
		fieldNameById.put(1322,"dqll");

		// 极速风格Top4
		fieldNameById.put(65,"chicang");
		fieldNameById.put(1211,"jgchicang"); // 机构持仓
		fieldNameById.put(1216,"maikonglv"); // 买空率
		fieldNameById.put(2381,"hu"); // 沪股通
		fieldNameById.put(2382,"shen"); // 深股通
		fieldNameById.put(2357,"zixuan"); // 自选股


		// 极速分组
		fieldNameById.put(2246,"agu");
		fieldNameById.put(2247,"hangye");
		fieldNameById.put(2245,"gainian");
		fieldNameById.put(2257,"diyu");

		// 极速排行
		fieldNameById.put(2368,"all");
		fieldNameById.put(2366,"hangye");
		fieldNameById.put(2367,"gainian");
		fieldNameById.put(2259,"diyu");
		fieldNameById.put(2220,"sjs");

		fieldNameById.put(2350,"jgs");
		fieldNameById.put(2290,"gjgjs");

		fieldNameById.put(34355,"zengcang"); //增仓
		fieldNameById.put(72,"jiesuan");
		fieldNameById.put(34822,"guanzhu"); // 关注度
		fieldNameById.put(2308,"shangpin"); // 商品
		fieldNameById.put(2347,"jiaoyisuo"); // 交易所
		fieldNameById.put(2796,"kxian");

		fieldNameById.put(2922,"classic");

		fieldNameById.put(34377,"zhangfu10"); // 十日涨幅

		/***极致龙虎**/
		fieldNameById.put(34362,"zhangfu3"); // 3日涨幅
		// 34377 was already put just above with the same name, so this put leaves the map
		// unchanged.
		fieldNameById.put(34377,"zhangfu10"); // 十日涨幅
		fieldNameById.put(34360,"zhulijlr3"); // 3日主力净流入
		fieldNameById.put(34361,"zhulijlr5"); // 5日主力净流入
		fieldNameById.put(34363,"zhulijlr10"); // 10日主力净流入
		/***极致龙虎 END**/

		fieldNameById.put(34826,"guanzhudu"); // 关注度
		fieldNameById.put(34827,"rzmre"); // 融资买入额


		fieldNameById.put(34825,"ztcs");
		fieldNameById.put(34830,"gongxian");


		//基金 ***
		fieldNameById.put(36063,"liutong"); // 流通A
		fieldNameById.put(36064,"zongshizhi"); // 总市值
		fieldNameById.put(254,"panqianxianjia"); // 盘前现价

		fieldNameById.put(36065,"panqianzhangfu"); // 盘前涨幅
		fieldNameById.put(36066,"panqianzhangdie"); // 盘前涨跌

		fieldNameById.put(34370,"ddjl"); // 大单净量


	}


	// 排行名称对应的key
	public static final Map<String,String> rankNameToKey = new HashMap<String, String>();
	static{
		// The keys are the exact display labels, and any other string makes get return null.
		rankNameToKey.put("涨幅榜","topzhangfu");
		rankNameToKey.put("跌幅榜","topdiefu");
		rankNameToKey.put("快速涨幅","topzhangsu");
		rankNameToKey.put("换手率榜","tophuanshou");
		rankNameToKey.put("成交额榜","topchengjiaoe");
		rankNameToKey.put("量比榜","topliangbi");
		rankNameToKey.put("大单净量","topddjl");
		rankNameToKey.put("主力净流入","topzhulijlr");
		// Period labels map to day keys, such as "3日" to "day3".
		rankNameToKey.put("今日","today");
		rankNameToKey.put("3日","day3");
		rankNameToKey.put("5日","day5");
		rankNameToKey.put("10日","day10");
		rankNameToKey.put("推荐关注","tjgz");
		rankNameToKey.put("融资买入","rzmr");
		rankNameToKey.put("昨日涨停","zrzt");
		rankNameToKey.put("5天2次以上涨停","dczt");
		rankNameToKey.put("券商关注","qsgz");
		rankNameToKey.put("机构看多","jgkd");
		rankNameToKey.put("资金流向","zjlx");
	}

    /**
     * Indexed as [row][column]. Row 0 has an empty first label, and sortLabels[1][2] is
     * "gongxian", the same name that field id 34830 maps to.
     */
    public static final String[][] sortLabels = {
            new String[]{"","shangzhang","xiadie"},// 价格
            new String[]{"zuixin","zhangfu","gongxian"} // 龙虎榜
    };

    /**
     * Only STOCK_SEARCH and DYNAMIC_GROUP exist, so a switch over this type needs just these two
     * cases.
     */
    public static enum CbasType{
		STOCK_SEARCH, // 股票搜索
		DYNAMIC_GROUP, // 动态生成的分组或者排行类自选
     }

}
