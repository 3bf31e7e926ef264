/*
 * Decides which ads to show by matching each ad's qs ids against the qs ids of the user's
 * accounts, and orders ads so that those for recently used qs come first. Each instance starts by
 * collecting QsInfo from both account lists in AccountInfoRegistry, sorting them newest login
 * first and indexing last-login times by qs id in loginMap. The single-item constructor parses one
 * ad for showAd. The list constructor parses every item and removes rejected ones from the
 * caller's list; sortItemsByQs then reorders each ad's qs ids by login, and after that the ads
 * themselves.
 */
package com.evtanix.android.component.ad;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountInfo2;
import unnamed.AccountInfoRegistry;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.QsInfo;

public class AdSelectForQs<T extends BaseAdItemForQs> {
    private T data;
    private List<T> dataList;

    /**
     * Sentinel qs id that matches only when the user has no local accounts, letting an ad target
     * users who have none.
     */
    public static final String ID_NOQS = "notqs";
    private List<QsInfo> localQsList;
    private static final String TAG = "AdSelectForQs";
	/**
	 * When a qs id appears more than once, the last put wins, which is its oldest login because
	 * the list is sorted newest first.
	 */
	private Map<String, Long> loginMap = new HashMap<String, Long>();

    /**
     * Called first from both public constructors, so loginMap and localQsList are ready before any
     * filtering.
     */
    private AdSelectForQs() {
        localQsList = loadLocalQs();
    }

    public AdSelectForQs(final T data) {
        this();
        if (data != null) {
            this.data = data;
            this.data.parse();
        }
    }

    public AdSelectForQs(List<T> itemDataList) {
        this();
        if (itemDataList == null || itemDataList.size() == 0) {
            return;
        }
        // 过滤
        this.dataList = itemDataList;
        // Walking backwards lets remove(i) run without shifting items not yet visited; null items
        // are removed too.
        for (int i = itemDataList.size() - 1; i >= 0; i--) {

            boolean show = false;
            T item = itemDataList.get(i);
            if (item != null) {
                item.parse();
                show = filterAd(item);
            }

            if (!show) {
                itemDataList.remove(i);
            }
        }
    }

    public void loadLocalQsList() {
        localQsList = loadLocalQs();
    }

    private List<QsInfo> loadLocalQs() {
        List<QsInfo> localQsList = new ArrayList<QsInfo>();
        List<QsInfo> list1 = getQsList(AccountInfoRegistry.getInstance().getAccountList());
        if (list1 != null && list1.size() > 0) {
            localQsList.addAll(list1);
        }

        List<QsInfo> list2 = getQsList(AccountInfoRegistry.getInstance().getOtherAccountList());
        if (list2 != null && list2.size() > 0) {
            localQsList.addAll(list2);
        }

		upperSortQsByLogin(localQsList);
		
		loginMap = new HashMap<String, Long>() ;
		for (int i = 0; i <localQsList.size(); i++) 
		{
			loginMap.put(localQsList.get(i).qsId, localQsList.get(i).lastLogin) ;
			Logger2.debug(TAG, "loadLocalQs qsid = " + localQsList.get(i).qsId + " lastLogin = " + localQsList.get(i).lastLogin);
		}
		
        return localQsList;
    }

    private List<QsInfo> getQsList(List<AccountInfo2> list) {
        List<QsInfo> qsList = null;
        if (list != null && list.size() > 0) {
            qsList = new ArrayList<QsInfo>();
            // Iterates over a copy of the registry's list; an empty or null input yields null,
            // which loadLocalQs skips.
            List<AccountInfo2> lst1 = new ArrayList<AccountInfo2>(list);
            if (lst1 != null && lst1.size() > 0) {
                for (int i = 0; i < lst1.size(); i++) {
                    QsInfo qsInfo = new QsInfo();
                    qsInfo.initFromAccount(lst1.get(i));
                    qsList.add(qsInfo);
                }
            }
        }
        return qsList;
    }

    public void sortItemsByQs() {
        sortByQs(dataList);
    }

    private void sortByQs(List<T> itemDataList) {
        if (itemDataList == null || itemDataList.size() == 0) {
            return;
        }
        for (int i = 0; i < itemDataList.size(); i++) {
            T item = itemDataList.get(i);
            if (item != null) {
                String[] qsArray = item.qsArray;
                // Only ads with specific, well-formed qs lists have their ids reordered; isAll and
                // error items keep theirs.
                if (!item.isAll && !item.isParamErr) {
                    if (qsArray != null && qsArray.length > 0) {
                        // 组内排序
                        item.qsArray = sortQs(qsArray);
                    }
                }
            }
        }
        // isAll ads sort after all others and tie with each other, while other pairs are ordered
        // by isEarlier; Collections.sort is stable, so ties keep their filtered order.
        final Comparator<T> comparator = new Comparator<T>() {

            @Override
            public int compare(T lhs, T rhs) {
                int result = 0;
                if (lhs != null && rhs != null) {
                    if (lhs.isAll || rhs.isAll) {
                        if (lhs.isAll && !rhs.isAll) {
                            return 1;
                        } else if (!lhs.isAll && rhs.isAll) {
                            return -1;
                        }
                    } else {
                        // 组间排序
                        result = isEarlier(lhs.qsArray, rhs.qsArray);
                    }
                }
                return result;
            }
        };
        Collections.sort(itemDataList, comparator);
        for (T t : itemDataList) {
            Logger2.debug(TAG, "sortByQs : " + t);
        }
    }

    /**
     * 比较qs遍历，仅比较相同位的qs
     * 
     * @param left qs ids 组1
     * @param right qs ids 组2
     * @return 小于0,组一在组二前面; 大于0,组一在组二后面; 等于0,无先后
     */
    private int isEarlier(String[] left, String[] right) {
        // An empty right side puts left first even when left is also empty. Example: left [a, b]
        // against right [c] compares index 0 only; if a logged in at 200 and c at 100, the result
        // is -1 and left goes first.
        if (right == null || right.length == 0) {
            return -1;
        }
        if (left == null || left.length == 0) {
            return 1;
        }
        for (int i = 0; i < left.length; i++) {
            if (i < right.length) {
                long leftLogin = getLastLogin(left[i]);
                long rightLogin = getLastLogin(right[i]);
                if (leftLogin != rightLogin) {
                    // The newer login wins; ids missing from loginMap count as -1 and lose to any
                    // recorded time.
                    return leftLogin > rightLogin ? -1 : 1;
                }
            } else {
                break;
            }
        }
        return 0;
    }

    /**
     * 根据最后登录时间对qs组重新排序
     */
    private String[] sortQs(String[] qsids) {
        if (qsids == null || qsids.length == 0) {
            return qsids;
        }
        List<QsInfo> qsList = new ArrayList<QsInfo>();
        for (int i = 0; i < qsids.length; i++) {
            // Each id is wrapped with its recorded login so the shared comparator can order the
            // group.
            qsList.add(new QsInfo(qsids[i], "", getLastLogin(qsids[i])));
        }
        upperSortQsByLogin(qsList);
        String[] tempArr = new String[qsList.size()];
        for (int j = 0; j < qsList.size(); j++) {
            tempArr[j] = qsList.get(j).qsId;
        }
        return tempArr;
    }

    /**
     * 对qsinfo list 按照lastlogin 大到小排序
     */
    private void upperSortQsByLogin(List<QsInfo> qsInfoList) {
        if (qsInfoList == null || qsInfoList.size() == 0) {
            return;
        }
        Comparator<QsInfo> comparator = new Comparator<QsInfo>() {

            @Override
            public int compare(QsInfo lqsInfo, QsInfo rqsInfo) {
                // Sorts in descending order of lastLogin, with equal times comparing as 0.
                if (lqsInfo.lastLogin > rqsInfo.lastLogin) {
                    return -1;
                } else if (lqsInfo.lastLogin == rqsInfo.lastLogin) {
                    return 0;
                }
                return 1;
            }
        };
        Collections.sort(qsInfoList, comparator);
    }

    private long getLastLogin(String qs) {
        if (loginMap != null && !TextUtils.isEmpty(qs) && loginMap.containsKey(qs)) {
            return loginMap.get(qs).longValue();
        } else {
        	
            return -1;
        }
    }

    public boolean showAd() {
        return filterAd(data);
    }

    /**
     * With flag 0, an ad shows if it is isAll or names a local qs; with flag 1, it shows unless it
     * is isAll or names a local qs; any other flag hides it, and isParamErr hides it regardless.
     */
    private boolean filterAd(final T item) {

        boolean showThis = false;
        if (item != null) {
            boolean flagPositive = false;
            if (item.flag == 0) {
                // 必须都是all或者qslist非空才正向匹配有效
				if (item.isAll || containPositive(item)) 
                {
                    flagPositive = true;
                } else 
                {
                    flagPositive = false;
                }
            }
            boolean flagReverse = false;
            if (item.flag == 1) {
                // Example: flag 1 with qsArray [x], while an account has qs x, makes
                // notContainReverse false, so the ad is hidden.
                if (item.isAll || !notContainReverse(item)) 
				{
                    flagReverse = false;
                } else 
                {
                    flagReverse = true;
                }
            }
            Logger2.debug(TAG, "filterAd positive = " + flagPositive + " reverse=" + flagReverse
                    + " paramerr=" + item.isParamErr + " item=" + item);
            showThis = item.isParamErr ? false : (flagPositive || flagReverse);
        }
        return showThis;
    }

    /**
     * 包含正向匹配
     */
    private boolean containPositive(BaseAdItemForQs item) {
        if (item == null) {
            return false;
        }
        if (item.flag != 0) {
            return false;
        }
        String[] qsArray = item.qsArray;
        if (qsArray == null || qsArray.length == 0) {
            return false;
        }
        for (String qsId : qsArray) {
            // 本地列表能匹配到其中一个时，认为成功
            if (ListUtils.size(localQsList) > 0) {
                for (int i = 0; i < localQsList.size(); i++) {
                    if (TextUtils.equals(qsId, localQsList.get(i).qsId)) {
                        return true;
                    }
                }
            } else {
                if (TextUtils.equals(qsId, ID_NOQS)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 不包含反向匹配
     */
    private boolean notContainReverse(BaseAdItemForQs item) {
        if (item == null) {
            return false;
        }
        if (item.flag != 1) {
            return false;
        }
        String[] qsArray = item.qsArray;
        if (qsArray == null || qsArray.length == 0) {
            // A reverse ad that excludes nobody passes.
            return true;
        }
        for (String qsId : qsArray) {
            // 本地列表如果能匹配到其中一个时，认为失败
            if (ListUtils.size(localQsList) > 0) {
                for (int i = 0; i < localQsList.size(); i++) {
                    if (TextUtils.equals(qsId, localQsList.get(i).qsId)) {
                        return false;
                    }
                }
            } else {
                if (TextUtils.equals(qsId, ID_NOQS)) {
                    return false;
                }
            }
        }
        return true;
    }
}
