/*
 * Int constants that classify push messages, from -1 for undefined up to 3; the class has no
 * behavior.
 */
package com.evtanix.android.service.push;

/**
 * ClassName: PushType
 * Function: 推送消息类型， 成交回报，异常客户，选股
 */
public class PushType {

    public static final int TYPE_UNDEFINED = -1;

    public static final int TYPE_DEFAULT = 0;
    /**
     * 成交回报
     */
    public static final int TYPE_DEAL_BACK = 1;

    /**
     * 异常客户
     */
    public static final int TYPE_KH_BACK_FLOW = 2;

    /**
     * 选股、条件预警
     */
    public static final int TYPE_CONDITION = 3;
}
