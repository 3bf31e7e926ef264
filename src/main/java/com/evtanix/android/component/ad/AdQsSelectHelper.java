/*
 * Static entry points over AdSelectForQs; sortAdDataList removes ads that fail the filter from the
 * given list in place, then sorts it.
 */
package com.evtanix.android.component.ad;

import java.util.ArrayList;
import java.util.List;

public class AdQsSelectHelper<T extends BaseAdItemForQs> {

    private AdQsSelectHelper() {
    }

    public static <T extends BaseAdItemForQs> boolean filterAd(final T ad){
        AdSelectForQs<T> qsAdSelect = new AdSelectForQs<T>(ad);
        return qsAdSelect.showAd();
    }

    public static <T extends BaseAdItemForQs> void sortAdDataList(final List<T> itemDataList) {
        AdSelectForQs<T> qsAdSelect = new AdSelectForQs<T>(itemDataList);
        qsAdSelect.sortItemsByQs();
    }

    // 对副本过滤排序后返回第一个
    public static <T extends BaseAdItemForQs> T getFirstAdAfterSort(final List<T> adList) {
        // Sorting a copy leaves the caller's list untouched; null comes back when the input is
        // empty or every ad is filtered out.
        if (adList == null || adList.size() <= 0) {
            return null;
        }
        List<T> cpList = new ArrayList<T>();
        cpList.addAll(adList);
        //二次排序
        AdQsSelectHelper.sortAdDataList(cpList);
        if (cpList.size() > 0) {
            return cpList.get(0);
        }
        return null;
    }

}
