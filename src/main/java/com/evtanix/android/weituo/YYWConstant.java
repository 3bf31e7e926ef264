package com.evtanix.android.weituo;

import java.util.ArrayList;
import java.util.List;

/**
 * 运营位
 *
 */
public class YYWConstant {

    /**
     * Filled once from ODD_IDS in the static block. The lists are mutable and public, unlike the
     * array constants.
     */
    public static List<Integer> extraIds = new ArrayList<>();

    public static List<Integer> evenIds = new ArrayList<>();

    /**
     * A notice's action type (TopicData.actionType): "1" shows its content in a dialog, "2" opens its
     * link. The values are not in the tree; these are assumed.
     */
    public static final List<String> DIALOG_ACTION_TYPES = java.util.Collections.singletonList("1");

    public static final List<String> JUMP_ACTION_TYPES = java.util.Collections.singletonList("2");

    public static final int[] ODD_IDS = {1, 3, 5, 7, 9, 11, 15, 17, 19, 21, 23, 25, 27, 29};

    /**
     * Contains 13, and ODD_IDS does not, so these ids are not strictly split by parity.
     */
    public static final int[] EVEN_IDS = {2, 4, 6, 8, 10, 12, 13, 14, 16, 18, 20, 22, 24, 26, 28, 30};

    static {
        for(int odd : ODD_IDS) {
            extraIds.add(odd);
        }
        for (int compare : EVEN_IDS) {
            evenIds.add(compare);
        }
    }

    public enum PageShowNotice {
        /*默认页面*/
        DEFAULT,
        /*新股申购页面*/
        XGSG_PAGE,
        /*新股查询页面*/
        XGCX_PAGE,
        /*普通买入页面*/
        NORMAL_BUY_PAGE,
        /*普通卖出页面*/
        NORMAL_SELL_PAGE,
        /*清仓个股*/
        QINGCANG_STOCKS_PAGE,
        /*个股详情页*/
        STOCKS_DETAIL_PAGE,
        /*融资融券主页*/
        RZRQ_INDEX_PAGE,
        /*国债逆回购 国债列表*/
        GUOZHAI_LIST_PAGENAVI,
        /*国债逆回购 国债交易*/
        GUOZHAI_JIAOYI_PAGENAVI,
        /*当日成交*/
        TODAY_DEAL_PAGE,
        /*当日委托*/
        TODAY_WEITUO_PAGE,
        /*历史成交*/
        HISTORY_DEAL_PAGE,
        /*历史委托*/
        HISTORY_WEITUO_PAGE,
        /*对账单*/
        DUIZHANGDAN_PAGE,
        /*条件单*/
        CONDITION_ORDER_PAGE
    }

}
