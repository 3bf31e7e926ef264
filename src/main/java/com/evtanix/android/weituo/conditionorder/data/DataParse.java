/*
 * Turns raw Condition records into ConditionOrderData and maps execinfo and extend JSON text onto
 * their beans through JsonUtils.
 */
package com.evtanix.android.weituo.conditionorder.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class DataParse {


    /**
     * Null input gives null, which setConditionOrderData treats as nothing to store.
     */
    public static List<ConditionOrderData> getParseList(List<Condition> dataList) {
        if (dataList == null) {
            return null;
        }
        return parseConditionJson(dataList);
    }


    /**
     * Keeps the input order, one ConditionOrderData per Condition; a null element throws
     * NullPointerException inside the ConditionOrderData constructor.
     */
    public static List<ConditionOrderData> parseConditionJson(List<Condition> dataList) {

        List<ConditionOrderData> list = null;

        if (dataList != null) {
            list = new ArrayList<>();
            for (int i = 0, len = dataList.size(); i < len; i++) {
                Condition condition = dataList.get(i);
                ConditionOrderData data = new ConditionOrderData(condition);
                list.add(data);
            }
        }
        return list;
    }

    /**
     * Null or empty text returns null without calling JsonUtils; parseExtendJson uses the same
     * guard.
     */
    public static ExecInfoBean parseExecInfoJson(String execinfoJson) {

        if (TextUtils.isEmpty(execinfoJson)) {
            return null;
        }

        ExecInfoBean execInfoBean = JsonUtils.fromJson(execinfoJson, ExecInfoBean.class);
        return execInfoBean;

    }

    public static ExtendsBean parseExtendJson(String extendJson) {
        if (TextUtils.isEmpty(extendJson)) {
            return null;
        }

        ExtendsBean extendsBean = JsonUtils.fromJson(extendJson, ExtendsBean.class);

        return extendsBean;
    }

    public static Object parseConditionInfoJson(String conditionInfoJson) {
        Object obj = new Object();

        return obj;
    }


}
