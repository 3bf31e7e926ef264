/*
 * Holds an ad's display scope and turns its raw qsId text and flag into checked fields. Callers
 * fill qsId and flag first, then parse() sets isAll, qsArray and isParamErr. These derived fields
 * keep their defaults until it runs.
 */
package com.evtanix.android.component.ad;

import android.text.TextUtils;

import org.json.JSONArray;

/**
 * 广告显示范围的基类
 */
public class BaseAdItemForQs {

    private static final String MODE_ALL = "all";
    /**
     * 正向显示
     */
    public static final int FLAG_POSITIVE = 0;
    /**
     * 反向显示
     */
    public static final int FLAG_REVERSE = 1;

    /**
     * 广告显示范围
     */
    public String qsId;
    /**
     * 显示模式(int)
     */
    public int flag;
    /**
     * 是否参数错误
     */
    public boolean isParamErr;
    /**
     * 是否是所有券商都展示
     */
    public boolean isAll;
    /**
     * 广告显示范围
     */
    public String[] qsArray;


    /**
     * Both checks only ever set isParamErr to true and never clear it, so calling parse again
     * keeps an earlier error.
     */
    public void parse() {
        parseQsId();
        parseQsFlag();
    }

    /**
     * qsId is either the word all or JSON array text. For example, ["a","b"] gives qsArray
     * {"a","b"}, while "[]" or text that is not a JSON array marks a parameter error.
     */
    private void parseQsId() {
        if (TextUtils.isEmpty(qsId)) {
            isParamErr = true;
        } else {
            if (MODE_ALL.equals(qsId)) {
                // qsArray is left untouched in this case.
                isAll = true;
            } else {
                isAll = false;
                try {
                    JSONArray tempQsArray = new JSONArray(qsId);
                    if (tempQsArray.length() > 0) {
                        qsArray = new String[tempQsArray.length()];
                        for (int i = 0; i < tempQsArray.length(); i++) {
                            String qs = tempQsArray.getString(i);
                            qsArray[i] = qs;
                        }
                    } else {
                        isParamErr = true;
                    }
                } catch (Exception e) {
                    isParamErr = true;
                }
            }
        }
    }

    private void parseQsFlag() {
        // Only FLAG_POSITIVE (0) and FLAG_REVERSE (1) are accepted, and any other value marks an
        // error.
        if (flag != FLAG_POSITIVE && flag != FLAG_REVERSE) {
            isParamErr = true;
        }
    }

    @Override
    public String toString() {
        String arrayStr = "";
        if (qsArray != null) {
            for (int i = 0; i < qsArray.length; i++) {
                arrayStr += qsArray[i] + " ";
            }
        }
        return " flag=" + flag + " isParamErr=" + isParamErr + " isAll=" + isAll + "qsId=" + qsId + " qsArray=" + arrayStr;
    }

    /**
     * Builds exactly the same text as toString.
     */
    public String getString() {
        String arrayStr = "";
        if (qsArray != null) {
            for (int i = 0; i < qsArray.length; i++) {
                arrayStr += qsArray[i] + " ";
            }
        }
        return " flag=" + flag + " isParamErr=" + isParamErr + " isAll=" + isAll + "qsId=" + qsId + " qsArray=" + arrayStr;
    }
}
