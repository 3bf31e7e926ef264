/*
 * Process-wide store of converted condition orders, split into three lists chosen by the WHITCH_
 * selector values. setConditionOrderData converts raw Condition records through DataParse and then
 * either replaces the selected list or appends to it. getConditionOrder, deleteConditionOrder and
 * getConditionList read or edit that same list. clearAllData drops the singleton, so the next
 * getInstance starts with empty lists.
 */
package com.evtanix.android.weituo.conditionorder.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConditionOrderDataManager {

    /**
     * Every public method takes one of these selector values. Any other value makes
     * setConditionOrderData and deleteConditionOrder do nothing and makes getConditionList and
     * getConditionOrder return null.
     */
    public static final int WHITCH_CONTROL = 1;
    public static final int WHITCH_TRIGGERED = 2;
    public static final int WHITCH_INVALID = 3;

    private static ConditionOrderDataManager instance;

    /**
     * getConditionList hands these lists out directly, so a caller that changes the returned list
     * changes the stored data.
     */
    private List<ConditionOrderData> mControlList = new ArrayList<>();
    private List<ConditionOrderData> mTriggeredList = new ArrayList<>();
    private List<ConditionOrderData> mInvalidList = new ArrayList<>();


    private ConditionOrderDataManager() {

    }

    /**
     * Creates the instance on the first call and returns that same object until clearAllData
     * resets the field.
     */
    public static ConditionOrderDataManager getInstance() {
        if (instance == null) {
            instance = new ConditionOrderDataManager();
        }
        return instance;
    }

    /**
     * A null dataList returns early and leaves all lists as they were, while an empty one with
     * isLoadMore false empties the chosen list. Example: with 20 orders held, a load-more page of
     * 10 gives 30, and a refresh with 10 gives 10.
     */
    public void setConditionOrderData(int whitch, boolean isLoadMore, List<Condition> dataList) {

        List<ConditionOrderData> list = DataParse.getParseList(dataList);

        if (list == null) {
            return;
        }

        switch (whitch) {
            case WHITCH_CONTROL:
                setControlList(isLoadMore, list);
                break;
            case WHITCH_TRIGGERED:
                setTriggeredList(isLoadMore, list);
                break;
            case WHITCH_INVALID:
                setInvalidList(isLoadMore, list);
                break;
        }
    }


    private void setControlList(boolean isLoadMore, List<ConditionOrderData> controlList) {

        if (isLoadMore) {
            mControlList.addAll(controlList);
        } else {
            // The null branch handles the field having been set to null by controlListClear.
            if (mControlList == null) {
                mControlList = new ArrayList<>();
            } else {
                mControlList.clear();
            }
            mControlList.addAll(controlList);
        }
    }

    private void setTriggeredList(boolean isLoadMore, List<ConditionOrderData> triggeredList) {

        if (isLoadMore) {
            mTriggeredList.addAll(triggeredList);
        } else {
            if (mTriggeredList == null) {
                mTriggeredList = new ArrayList<>();
            } else {
                mTriggeredList.clear();
            }
            mTriggeredList.addAll(triggeredList);
        }
    }

    private void setInvalidList(boolean isLoadMore, List<ConditionOrderData> invalidList) {

        if (isLoadMore) {
            mInvalidList.addAll(invalidList);
        } else {
            if (mInvalidList == null) {
                mInvalidList = new ArrayList<>();
            } else {
                mInvalidList.clear();
            }
            mInvalidList.addAll(invalidList);
        }
    }


    /**
     * Returns only the first match; a null or empty conditionNo returns null without scanning.
     */
    public ConditionOrderData getConditionOrder(String conditionNo, int whitch) {
        if (!TextUtils.isEmpty(conditionNo)) {
            List<ConditionOrderData> dataList = getConditionList(whitch);
            if (dataList != null) {
                for (ConditionOrderData data : dataList) {
                    if (conditionNo.equals(data.getConditionNo())) {
                        return data;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Removes every entry whose number matches, using the iterator so that removal during the loop
     * does not throw ConcurrentModificationException. conditionNo must be non-null whenever the
     * list has entries.
     */
    public void deleteConditionOrder(String conditionNo, int whitch) {
        List<ConditionOrderData> datalist = null;
        switch (whitch) {
            case WHITCH_CONTROL:
                datalist = mControlList;
                break;
            case WHITCH_TRIGGERED:
                datalist = mTriggeredList;
                break;
            case WHITCH_INVALID:
                datalist = mInvalidList;
                break;
        }
        if (datalist != null) {

            Iterator<ConditionOrderData> it = datalist.iterator();

            while (it.hasNext()) {
                ConditionOrderData dataItem = it.next();
                if (conditionNo.equals(dataItem.getConditionNo())) {
                    it.remove();
                }
            }
        }
    }


    public List<ConditionOrderData> getConditionList(int whitch) {

        List<ConditionOrderData> conditionList = null;
        switch (whitch) {
            case WHITCH_CONTROL:
                conditionList = mControlList;
                break;
            case WHITCH_TRIGGERED:
                conditionList = mTriggeredList;
                break;
            case WHITCH_INVALID:
                conditionList = mInvalidList;
                break;
        }

        return conditionList;
    }

    private void controlListClear() {
        mControlList.clear();
        mControlList = null;
    }

    private void triggeredListClear() {
        mTriggeredList.clear();
        mTriggeredList = null;
    }

    private void invalidListClear() {
        mInvalidList.clear();
        mTriggeredList = null;
    }


    /**
     * After this call, getInstance builds a new manager with fresh empty lists.
     */
    public void clearAllData() {
        controlListClear();
        triggeredListClear();
        invalidListClear();
        instance = null;
    }

}
