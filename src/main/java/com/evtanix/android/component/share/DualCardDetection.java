/*
 * Works out how many SIM slots and active SIM cards the device has, and maps between slot indexes
 * (phone ids) and subscription ids. Each query picks its Android path by SDK level: public
 * SubscriptionManager and TelephonyManager calls, reflection on methods looked up by name, or
 * plain single-SIM fallbacks below API 21. The dual-card result and the slot count are cached in
 * static fields, so later calls reuse the first usable answer. appendSimInfo combines these
 * queries into key=value text joined by a caller-chosen separator, and reportSimCardInfo hands the
 * current SIM info string to the middleware unless a stored copy matches it.
 */
package com.evtanix.android.component.share;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

import java.lang.reflect.Method;
import java.util.List;

import unnamed.Logger2;
import unnamed.MapStringUtil;
import unnamed.NetworkTypeFormatter;
import unnamed.NetworkUtils;
import unnamed.PermissionChecker;
import unnamed.SharedPrefsHelper;

/**
 * Every method is static and gets its system services from the HexinApplication instance, so
 * nothing needs a Context from the caller.
 */
public class DualCardDetection {
    /**
     * 媒体类型
     */
    enum Media {
        /**
         * 数据流量
         */
        DATA,
        /**
         * 短信
         */
        SMS,
        /**
         * 语音
         */
        VOICE;

        /**
         * These labels only appear in the debug log written by getDefaultSubIdByMedia.
         */
        @Override
        public String toString() {
            String result;
            switch (this) {
                case SMS:
                    result = "sms card";
                    break;
                case DATA:
                    result = "data card";
                    break;
                case VOICE:
                    result = "voice card";
                    break;
                default:
                    result = "";
                    break;
            }
            return result;
        }
    }

    /**
     * 卡槽数量
     */
    private static int phoneCount = -1;
    /**
     * 是否做过双卡检测
     */
    private static boolean detected = false;
    /**
     * 双卡状态
     */
    private static int cardState = -1;

    /**
     * 双卡检测
     */
    public static boolean isDualCard() {
        // cardState is encoded as 2 for two or more cards, 1 for one, 0 for none and -1 for
        // unknown; the nested ternaries below map a count n the same way, so n = 3 gives 2, n = 1
        // gives 1 and n = 0 gives 0.
        boolean result;
        // The cache is used only when detection ran and produced a known state; the pre-21 branch
        // sets detected but leaves cardState at -1, so on those devices every call goes through
        // the branches again.
        if (detected && cardState != -1) {
            result = (cardState == 2);
        } else {
            if (Build.VERSION.SDK_INT >= 22) {
                SubscriptionManager sm = getSubscriptionManager(HexinApplication.getInstance());
                // Maximum number of subscriptions the device can hold at once, or 0 when no
                // SubscriptionManager is available; it is also the fallback count further down.
                int simcount = sm != null ? sm.getActiveSubscriptionInfoCountMax() : 0;
                TelephonyManager tm = getTelephonyManager(HexinApplication.getInstance());
                // Without a TelephonyManager the answer comes from the maximum count alone and
                // detected is not set, so the next call tries again instead of reading the cache.
                if (tm == null) {
                    Logger2.error("AM_SIM", "DualCardDetection_isDualCard() : TelephonyManager is null, so we just detect maxcount = " + simcount);
                    result = (simcount > 1);
                } else {
                    // detected is set before the branches because every branch below assigns
                    // cardState, so the cache is usable on the next call.
                    detected = true;
                    // hasPhonePermission is false below API 23, so on API 22 this always takes the
                    // else branch and uses simcount.
                    if (hasPhonePermission()) {
                        Logger2.debug("AM_SIM", "DualCardDetection_isDualCard() : api higher than 23 and we has permission, we handle with SubscriptionManager");
                        if (sm != null) {
                            int activeCount = sm.getActiveSubscriptionInfoCount();
                            List<SubscriptionInfo> mSubscriptionInfos = sm.getActiveSubscriptionInfoList();
                            int subscribeCount = mSubscriptionInfos != null ? mSubscriptionInfos.size() : 0;
                            // Both the active count and the size of the active list must be
                            // positive, and both must exceed one for state 2; for example active
                            // count 2 with a list of size 1 gives state 1.
                            if (activeCount > 0 && subscribeCount > 0) {
                                cardState = (activeCount > 1 && subscribeCount > 1) ? 2 : 1;
                            } else {
                                cardState = 0;
                            }
                        } else {
                            Logger2.debug("AM_SIM", "DualCardDetection_isDualCard() : api higher than 23 SubscriptionManager is null");
                            // This local phoneCount hides the static slot-count cache, so nothing
                            // is cached here.
                            int phoneCount = tm.getPhoneCount();
                            cardState = phoneCount > 0 ? phoneCount > 1 ? 2 : 1 : 0;
                        }
                    } else {
                        Logger2.debug("AM_SIM", "DualCardDetection_isDualCard() : api lower than 23 or has no permission, api = " + Build.VERSION.SDK_INT);

                        if (Build.VERSION.SDK_INT >= 23) {
                            int phoneCount = tm.getPhoneCount();
                            if (sm != null) {
                                // Without permission the slot count is capped by the maximum
                                // active count; for example 2 slots with a maximum of 1 gives min
                                // = 1 and state 1.
                                phoneCount = Math.min(phoneCount, simcount);
                            }
                            cardState = phoneCount > 0 ? phoneCount > 1 ? 2 : 1 : 0;
                        } else {
                            // Reached on API 22, where only the maximum subscription count is
                            // available.
                            cardState = simcount > 0 ? simcount > 1 ? 2 : 1 : 0;
                        }
                    }
                    Logger2.debug("AM_SIM", "DualCardDetection_isDualCard() : api >= 23 result dual state is " + cardState);
                    result = (cardState == 2);
                }

            } else if (Build.VERSION.SDK_INT >= 21) {
                // On API 21 the active-subscription count comes from a static SubscriptionManager
                // method found by reflection, so invoke takes a null receiver.
                try {
                    Method listmethod = findSubscriptionMethod("getActiveSubInfoCount");
                    int simcount = (int) listmethod.invoke(null);
                    cardState = simcount > 0 ? simcount > 1 ? 2 : 1 : 0;
                    detected = true;

                } catch (Exception e) {
                    Logger2.error("AM_SIM", "DualCardDetection_isDualCard() : api 21, reflect exception -> " + e.getMessage());
                    Logger2.printStackTrace(e);
                }
                // The slot count from TelephonyManager is used only when the first reflective call
                // threw.
                if (!detected) {
                    TelephonyManager tm = getTelephonyManager(HexinApplication.getInstance());
                    if (tm != null) {
                        try {
                            Method method = tm.getClass().getMethod("getPhoneCount");
                            method.setAccessible(true);
                            int simcount = (int) method.invoke(tm);
                            cardState = simcount > 0 ? simcount > 1 ? 2 : 1 : 0;
                            detected = true;
                        } catch (Exception e) {
                            Logger2.error("AM_SIM", "DualCardDetection_isDualCard() : api 21, reflect exception -> " + e.getMessage());
                            Logger2.printStackTrace(e);
                        }
                    } else {
                        Logger2.error("AM_SIM", "DualCardDetection_isDualCard() : api 21， telephony manager is null.");
                    }
                }
                Logger2.debug("AM_SIM", "DualCardDetection_isDualCard() : api 21 result dual state is " + cardState);
                // If both reflective calls threw, detected stays false and cardState keeps its
                // previous value (initially -1), so the result is false and detection is retried
                // on the next call.
                result = cardState == 2;
            } else {
                // Below API 21 no multi-SIM query is made; the state is marked unknown and
                // detection is marked done.
                cardState = -1;
                detected = true;
                Logger2.debug("AM_SIM", "DualCardDetection_isDualCard() : api <= 20 result dual state is " + cardState);
                result = false;
            }
        }
        return result;
    }

    /**
     * 获取双卡状态
     */
    public static int getDualCardState() {
        // Detection runs only when it never produced a state; -1 is returned while detected is
        // still false, for example after the TelephonyManager-null path on API 22 or higher.
        if (!detected && cardState == -1) {
            isDualCard();
        }
        return detected ? cardState : -1;
    }

    /**
     * 是否有sim卡
     */
    public static boolean hasSimReady() {
        boolean sim = false;
        TelephonyManager tm = getTelephonyManager(HexinApplication.getInstance());
        if (null == tm) {
            Logger2.error("AM_SIM", "DualCardDetection_hasSimReady() : TelephonyManager is null return false.");
        } else {
            // Both checks refer to the default slot only; a card counts as ready when present and
            // not ABSENT, so a locked card waiting for a PIN still counts.
            boolean hasicc = tm.hasIccCard();
            int sstate = tm.getSimState();
            Logger2.debug("AM_SIM", "DualCardDetection_hasSimReady() : with default phoneid, hasIcc = " + hasicc + ", simState = " + sstate);
            sim = hasicc && sstate != TelephonyManager.SIM_STATE_ABSENT;
        }
        return sim;
    }

    /**
     * 通过subid 获取phoneid
     */
    public static int getPhoneIdBySubId(int subId) {
        int phoneId = -1;
        // Negative ids are rejected and -1 is returned without any lookup.
        if (!isValidSubId(subId)) {
            Logger2.error("AM_SIM", "DualCardDetection_getPhoneId() : subid invalid subid = " + subId);
        } else {
            if (Build.VERSION.SDK_INT >= 22) {
                SubscriptionManager mSubscriptionManager = getSubscriptionManager(HexinApplication.getInstance());
                if (mSubscriptionManager != null) {
                    try {
                        // getPhoneId(int) is looked up by name on the manager's class; any
                        // reflection failure leaves phoneId at -1.
                        Method method = mSubscriptionManager.getClass().getMethod("getPhoneId", int.class);
                        method.setAccessible(true);
                        phoneId = (int) method.invoke(mSubscriptionManager, subId);
                    } catch (Exception e) {
                        Logger2.printStackTrace(e);
                        Logger2.error("AM_SIM", "DualCardDetection_getPhoneId() : api >=22 reflect method 'getPhoneId()' exception " + e.getMessage());
                        phoneId = -1;
                    }
                } else {
                    Logger2.error("AM_SIM", "DualCardDetection_getPhoneId() : subscriptionmanager is null.");
                }
            } else if (Build.VERSION.SDK_INT >= 21) {
                try {
                    // On API 21 the static getPhoneId takes a long id, so the int is widened
                    // before the call.
                    Method method = findSubscriptionMethod("getPhoneId", long.class);
                    phoneId = (int) method.invoke(null, (long) subId);
                } catch (Exception e) {
                    Logger2.error("AM_SIM", "DualCardDetection_getPhoneId() : api 21 and reflect method 'getPhoneId()' exception " + e.getMessage());
                    Logger2.printStackTrace(e);
                }
            } else {
                // Below API 21 there is a single slot, and the subscription id is returned as the
                // slot id unchanged.
                phoneId = subId;
            }
            Logger2.debug("AM_SIM", "DualCardDetection_getPhoneId() : aip " + Build.VERSION.SDK_INT + " phoneid = " + phoneId + ", subid = " + subId);
        }
        return phoneId;
    }

    /**
     * 获取分配的subId
     *
     * @param phoneId 插槽id
     */
    public static int[] getSubIdsByPhoneId(int phoneId) {
        // Starts as {-1}, so an out-of-range slot returns a one-element array; validation calls
        // getPhoneCount, which may compute and cache the slot count.
        int[] subIdArray = new int[]{-1};
        if (!isValidPhoneId(phoneId)) {
            Logger2.error("AM_SIM", "DualCardDetection_getSubId() : phoneid invalid phoneid = " + phoneId);
        } else {
            if (Build.VERSION.SDK_INT >= 22) {
                SubscriptionManager mSubscriptionManager = getSubscriptionManager(HexinApplication.getInstance());
                if (mSubscriptionManager != null) {
                    try {
                        Method method = mSubscriptionManager.getClass().getMethod("getSubId", int.class);
                        method.setAccessible(true);
                        // The reflective call may return null or throw; both cases end up as {-1}
                        // at the null check below.
                        subIdArray = (int[]) method.invoke(mSubscriptionManager, phoneId);
                    } catch (Exception e) {
                        subIdArray = null;

                        Logger2.printStackTrace(e);
                        Logger2.error("AM_SIM", "DualCardDetection_getSubId() : api >=22 reflect method 'getSubId()' exception " + e.getMessage());
                    }
                } else {
                    Logger2.error("AM_SIM", "DualCardDetection_getSubId() : subscriptionmanager is null.");
                }
            } else if (Build.VERSION.SDK_INT >= 21) {
                try {
                    Method method = findSubscriptionMethod("getSubId", int.class);
                    // On API 21 the ids come back as long[] and are narrowed one by one to int.
                    long[] tempSubIds = (long[]) method.invoke(null, phoneId);
                    if (tempSubIds != null && tempSubIds.length != 0) {
                        subIdArray = new int[tempSubIds.length];
                        for (int i = 0; i < tempSubIds.length; i++) {
                            subIdArray[i] = (int) tempSubIds[i];
                        }
                    } else {
                        Logger2.debug("AM_SIM", "DualCardDetection_getSubId() : ");
                        subIdArray = new int[]{-1};
                    }
                } catch (Exception e) {
                    subIdArray = null;
                    Logger2.error("AM_SIM", "DualCardDetection_getSubId() : api 21 and reflect method 'getSubId()' exception " + e.getMessage());
                    Logger2.printStackTrace(e);
                }
            } else {
                subIdArray = new int[]{phoneId};
            }
            // Callers always receive a non-null array; {-1} means no subscription was found for
            // the slot.
            if (subIdArray == null) {
                subIdArray = new int[]{-1};
            }
            logSubIds(phoneId, subIdArray);
        }
        return subIdArray;
    }

    /**
     * Formats the id array as a bracketed list for the debug log; the string is built only when
     * debug logging is on, so normal runs skip it.
     */
    private static void logSubIds(int phoneId, int[] subIdArray) {
        if (Logger2.isDebugEnabled()) {
            StringBuilder buffer = new StringBuilder();
            buffer.append('[');
            for (int subId : subIdArray) {
                buffer.append(subId).append(',');
            }
            if (buffer.length() > 2) {
                buffer.substring(0, buffer.length() - 2);
            }
            buffer.append(']');
            Logger2.debug("AM_SIM", "DualCardDetection_getSubId() : aip " + Build.VERSION.SDK_INT + " phoneid = " + phoneId + ", subid = " + buffer.toString());
        }
    }

    /**
     * 获取默认的数据流量卡
     */
    public static int getDefaultDataSubId() {
        return getDefaultSubIdByMedia(Media.DATA);
    }

    /**
     * 获取默认的语音卡
     */
    public static int getDefaultVoiceSubId() {
        return getDefaultSubIdByMedia(Media.VOICE);
    }

    /**
     * 获取默认的短信卡
     */
    public static int getDefaultSmsSubId() {
        return getDefaultSubIdByMedia(Media.SMS);
    }

    /**
     * 通过媒体类型获取卡的id
     */
    private static int getDefaultSubIdByMedia(Media mediaType) {
        // Stays 0 below API 21, where neither branch runs; each failure inside the branches sets
        // -1 instead.
        int subId = 0;
        if (Build.VERSION.SDK_INT >= 22) {
            // The method name depends on the SDK level: API 24 and higher use the
            // getDefault...SubscriptionId names, while API 21 to 23 use the getDefault...SubId
            // names.
            String methodName = getSubIdMethodName(mediaType);
            if (!TextUtils.isEmpty(methodName)) {
                SubscriptionManager subscriptionManager = getSubscriptionManager(HexinApplication.getInstance());
                if (subscriptionManager != null) {
                    try {
                        Method method = subscriptionManager.getClass().getMethod(methodName);
                        method.setAccessible(true);
                        // The manager is passed as receiver; for a static method reflection
                        // ignores it, so instance and static variants are both handled.
                        subId = ((Integer) method.invoke(subscriptionManager)).intValue();
                    } catch (Exception e) {
                        subId = -1;
                        Logger2.printStackTrace(e);
                        Logger2.error("AM_SIM", "DualCardDetection_getSimSubIdByMediaType() : reflect method '" + methodName + "()' exception " + e.getMessage());
                    }
                } else {
                    Logger2.error("AM_SIM", "DualCardDetection_getSimSubIdByMediaType() : subscription manager is null.");
                    subId = -1;
                }
            } else {
                Logger2.error("AM_SIM", "DualCardDetection_getSimSubIdByMediaType() : method name is empty.");
                subId = -1;
            }

        } else if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 the static method returns a Long, which is unboxed and narrowed to int.
            String subIdMethodName = getSubIdMethodName(mediaType);
            try {
                Method method = findSubscriptionMethod(subIdMethodName);
                subId = (int) (((Long) method.invoke(null)).longValue());
            } catch (Exception e2) {
                subId = -1;
                Logger2.error("AM_SIM", "DualCardDetection_getSimSubIdByMediaType() : android 21 reflect exception -> " + e2.getMessage());
                Logger2.printStackTrace(e2);
            }
        }
        Logger2.debug("AM_SIM", "DualCardDetection_getSimSubIdByMediaType() : api " + Build.VERSION.SDK_INT + " return subid = " + subId + ", media type is : " + mediaType);
        return subId;
    }

    /**
     * Loads SubscriptionManager by name and returns a public method with the given parameter
     * types. A call with no types passes an empty varargs array rather than null, so the first
     * branch also covers no-argument lookups. Lookup failures are thrown to the caller, and every
     * caller catches Exception.
     */
    @NonNull
    private static Method findSubscriptionMethod(String methodName,Class<?>... parameterTypes) throws ClassNotFoundException, NoSuchMethodException {
        Class<?> clazz = Class.forName("android.telephony.SubscriptionManager");
        Method method;
        if (parameterTypes != null) {
            method = clazz.getMethod(methodName, parameterTypes);
        }else {
            method = clazz.getMethod(methodName);
        }
        method.setAccessible(true);
        return method;
    }

    /**
     * 获取方法名称
     */
    private static String getSubIdMethodName(Media mediaType) {

        // Returns null below API 21; callers treat that as no method to call.
        String method = null;
        if (Build.VERSION.SDK_INT >= 24) {
            switch (mediaType) {
                case SMS:
                    method = "getDefaultSmsSubscriptionId";
                    break;
                case DATA:
                    method = "getDefaultDataSubscriptionId";
                    break;
                case VOICE:
                    method = "getDefaultVoiceSubscriptionId";
                    break;
            }
        } else if (Build.VERSION.SDK_INT >= 21) {
            switch (mediaType) {
                case SMS:
                    method = "getDefaultSmsSubId";
                    break;
                case DATA:
                    method = "getDefaultDataSubId";
                    break;
                case VOICE:
                    method = "getDefaultVoiceSubId";
                    break;
            }
        }
        return method;
    }

    /**
     * 获取sim运营商
     */
    public static String getSimOperator(int subId) {
        // Returns null for an invalid subId, a missing TelephonyManager or a reflection failure.
        String simNumeric = null;
        if (!isValidSubId(subId)) {
            Logger2.error("AM_SIM", "DualCardDetection_getSimOperator() : subid invalid subid = " + subId);
        } else {
            TelephonyManager tm = getTelephonyManager(HexinApplication.getInstance());
            if (null == tm) {
                Logger2.error("AM_SIM", "DualCardDetection_getSimOperator() : TelephonyManager is null, return null");
            } else {
                if (Build.VERSION.SDK_INT >= 22) {
                    try {
                        // getSimOperator(int) is looked up by name on the TelephonyManager class
                        // and invoked with the subscription id.
                        Method method = tm.getClass().getMethod("getSimOperator", int.class);
                        method.setAccessible(true);
                        simNumeric = String.valueOf(method.invoke(tm, Integer.valueOf(subId)));
                    } catch (Exception e) {
                        simNumeric = null;
                        Logger2.error("AM_SIM", "DualCardDetection_getSimOperator() : api >= 22 reflect exception -> " + e.getMessage());
                        Logger2.printStackTrace(e);
                    }

                } else if (Build.VERSION.SDK_INT >= 21) {
                    try {
                        Method method = tm.getClass().getMethod("getSimOperator", long.class);
                        method.setAccessible(true);
                        simNumeric = String.valueOf(method.invoke(tm, Integer.valueOf(subId)));
                    } catch (Exception e2) {
                        simNumeric = null;
                        Logger2.error("AM_SIM", "DualCardDetection_getSimOperator() : api 21 reflect exception -> " + e2.getMessage());
                        Logger2.printStackTrace(e2);
                    }
                } else {
                    // Below API 21 the subId is not used and the operator of the default SIM is
                    // returned.
                    simNumeric = tm.getSimOperator();
                }
                // Surrounding whitespace is trimmed so the value can be compared and passed to
                // NetworkUtils.getOperatorType.
                if (simNumeric != null) {
                    simNumeric = simNumeric.trim();
                }
            }
        }
        return simNumeric;
    }

    /**
     * 是否为激活的subid
     */
    public static boolean isActiveSubId(int subId) {
        // An invalid subId gives false without any system call.
        boolean isActive = false;
        if (!isValidSubId(subId)) {
            Logger2.error("AM_SIM", "DualCardDetection_isActiveSubId() : subid invalid subid = " + subId);
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                SubscriptionManager subscriptionManager = getSubscriptionManager(HexinApplication.getInstance());
                try {
                    // On API 23 and higher the isActiveSubId method is looked up by name; a
                    // reflection failure leaves the result false.
                    Method method = subscriptionManager.getClass().getMethod("isActiveSubId", int.class);
                    method.setAccessible(true);
                    isActive = (boolean) method.invoke(subscriptionManager, subId);
                    Logger2.debug("AM_SIM", "DualCardDetection_isActiveSubId() : api >= 23 handle is active subid = " + isActive + ", with subid = " + subId);
                } catch (Exception e) {
                    Logger2.error("AM_SIM", "DualCardDetection_isActiveSubId() : api >= 23 reflect exception -> " + e.getMessage());
                    Logger2.printStackTrace(e);
                }
            } else if (Build.VERSION.SDK_INT >= 22) {
                SubscriptionManager sManager = getSubscriptionManager(HexinApplication.getInstance());
                try {
                    Method method = sManager.getClass().getMethod("getSimStateForSubscriber", int.class);
                    method.setAccessible(true);
                    // On API 22 a subscription counts as active only when its SIM state equals
                    // SIM_STATE_READY.
                    isActive = (int) method.invoke(sManager, Integer.valueOf(subId)) == TelephonyManager.SIM_STATE_READY;
                } catch (Exception e) {
                    isActive = false;
                    Logger2.error("AM_SIM", "DualCardDetection_isActiveSubId() : api == 22 reflect exception -> " + e.getMessage());
                    Logger2.printStackTrace(e);
                }
            } else if (Build.VERSION.SDK_INT >= 21) {
                try {
                    Method method = findSubscriptionMethod("getActiveSubIdList");
                    method.setAccessible(true);
                    long[] activeSubIdList = (long[]) method.invoke(null);
                    if (activeSubIdList != null && activeSubIdList.length > 0) {
                        isActive = false;
                        // Each element is compared and the OR keeps any earlier match; for example
                        // list {3, 5} with subId 5 gives true, and the result does not depend on
                        // order.
                        for (long activeId : activeSubIdList) {
                            isActive = (subId == ((int) activeId)) || isActive;
                        }
                    } else {
                        Logger2.error("AM_SIM", "DualCardDetection_isActiveSubId() : api == 21 invoke result is empty.");
                    }
                } catch (Exception e2) {
                    isActive = false;
                    Logger2.error("AM_SIM", "DualCardDetection_isActiveSubId() : api == 21 reflect exception -> " + e2.getMessage());
                    Logger2.printStackTrace(e2);
                }

            } else {
                // Below API 21 there is only the default slot, so the answer is whether that SIM
                // is ready.
                isActive = hasSimReady();
            }
        }
        return isActive;
    }

    /**
     * 获取当前激活卡槽中的分配的subId
     *
     * @param phoneId 插槽id
     * @return 激活的subid， 如果没有激活的sim卡，返回-1
     */
    public static int getActiveSubIdByPhoneId(int phoneId) {
        // Returns the first id that is not -1 and is active; for example ids {-1, 4} with 4 active
        // give 4.
        int[] subIds = getSubIdsByPhoneId(phoneId);
        if (subIds != null) {
            for (int subId : subIds) {
                if (subId != -1 && isActiveSubId(subId)) {
                    return subId;
                }
            }
        }
        return -1;
    }

    /**
     * 获取SIM插槽数量
     *
     * @return 插槽数量
     */
    private static int getPhoneCount() {
        // Once computed, the count never changes for the process, even when it came from the
        // SIM-ready fallback at the end.
        if (phoneCount != -1) {
            Logger2.debug("AM_SIM", "DualCardDetection_getPhoneCount() : already init phone count and phonecount = " + phoneCount);
            return phoneCount;
        }
        int maxcount = -1;
        if (Build.VERSION.SDK_INT >= 23) {
            TelephonyManager tm = getTelephonyManager(HexinApplication.getInstance());
            // getPhoneCount is public from API 23; -1 here means only that no TelephonyManager was
            // available.
            maxcount = tm != null ? tm.getPhoneCount() : -1;
            Logger2.debug("AM_SIM", "DualCardDetection_getPhoneCount() : android M or higher api, maxcount = " + maxcount);
            // Only then is the maximum active subscription count used; a missing
            // SubscriptionManager gives 0, which is kept rather than sent to the final fallback.
            if (maxcount == -1) {
                SubscriptionManager sm = getSubscriptionManager(HexinApplication.getInstance());
                maxcount = sm != null ? sm.getActiveSubscriptionInfoCountMax() : 0;
                Logger2.debug("AM_SIM", "DualCardDetection_getPhoneCount() : android M  or Higher  api, maxActiveSimcount = " + maxcount);
            }
        } else if (Build.VERSION.SDK_INT >= 21) {
            /* android 5.0 - 5.1 */
            TelephonyManager tm = getTelephonyManager(HexinApplication.getInstance());
            if (tm != null) {
                try {
                    // On API 21 and 22 getPhoneCount is looked up by name; any failure leaves -1
                    // for the final fallback.
                    Method method = tm.getClass().getMethod("getPhoneCount");
                    method.setAccessible(true);
                    maxcount = (int) method.invoke(tm);
                    Logger2.debug("AM_SIM", "DualCardDetection_getPhoneCount() : android 21~22 api, use telephony reflect and maxcount = " + maxcount);
                } catch (Exception e) {
                    maxcount = -1;
                    Logger2.error("AM_SIM", "DualCardDetection_getPhoneCount() : android 21~22 api, reflect exception -> " + e.getMessage());
                    Logger2.printStackTrace(e);
                }

            } else {
                Logger2.debug("AM_SIM", "DualCardDetection_getPhoneCount() : android 21~22 api, use Subscription");
                // Without a TelephonyManager the number of active subscriptions stands in for the
                // slot count.
                if (Build.VERSION.SDK_INT >= 22) {
                    /* android 5.1 */
                    SubscriptionManager manager = getSubscriptionManager(HexinApplication.getInstance());
                    if (manager != null) {
                        maxcount = manager.getActiveSubscriptionInfoCount();
                    } else {
                        maxcount = -1;
                        Logger2.error("AM_SIM", "DualCardDetection_getPhoneCount() : android 22 subscriptionmanager is null.");
                    }
                } else {
                    /* android 5.0 */
                    try {
                        Method method = findSubscriptionMethod("getActiveSubInfoCount");
                        maxcount = (int) method.invoke(null);
                    } catch (Exception e2) {
                        maxcount = -1;
                        Logger2.error("AM_SIM", "DualCardDetection_getPhoneCount() : android 21 reflect exception -> " + e2.getMessage());
                        Logger2.printStackTrace(e2);
                    }
                }
            }
        }
        // Final fallback: 1 if the default SIM is ready, otherwise 0; for example a device with no
        // service answers and a present card ends with 1.
        if (maxcount == -1) {
            maxcount = hasSimReady() ? 1 : 0;
        }
        phoneCount = maxcount;
        return phoneCount;
    }

    /**
     * 是否包含读取phone 状态权限
     */
    private static boolean hasPhonePermission() {
        // Always false below API 23; above it the answer depends on the READ_PHONE_STATE check in
        // PermissionChecker.
        return (Build.VERSION.SDK_INT >= 23) && PermissionChecker.hasReadPhoneStatePermission();
    }

    /**
     * 是否为有效的subId
     */
    private static boolean isValidSubId(int subId) {
        // 0 is a valid id; only negative values, including the -1 used throughout as "none", are
        // rejected.
        return subId > -1;
    }

    /**
     * 是否为有效的插槽phoneId
     */
    private static boolean isValidPhoneId(int phoneId) {
        // Valid slots run from 0 to count - 1; with a count of 2, only 0 and 1 pass.
        return phoneId >= 0 && phoneId < getPhoneCount();
    }

    /**
     * Every caller reaches this only inside an SDK 22 or higher check.
     */
    @RequiresApi(api = 22)
    private static SubscriptionManager getSubscriptionManager(Context context) {
        return (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        // May return null; callers treat null as "no telephony service" and fall back or return
        // their default.
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 获取sim卡信息
     */
    public static void appendSimInfo(StringBuilder sb, char c) {
        // A null builder is ignored and nothing is computed.
        if (null != sb) {
            // isDualCard runs first so that getDualCardState below reads the cached state instead
            // of starting its own detection.
            boolean isDualCard = isDualCard();
            int phoneCount = getPhoneCount();
            int simOperType = NetworkUtils.getNetworkSubtype();
            sb.append("network=").append(NetworkTypeFormatter.formatNetworkType(simOperType)).append(c);
            sb.append("slotcount=").append(phoneCount).append(c);
            sb.append("simcount=").append(getDualCardState()).append(c);

            // Each default subscription is mapped to its slot; a -1 subscription fails
            // isValidSubId and gives slot -1.
            int supDataId = getDefaultDataSubId();
            int supDataPhoneId = getPhoneIdBySubId(supDataId);
            int smsId = getDefaultSmsSubId();
            int smsPhoneId = getPhoneIdBySubId(smsId);
            int voiceId = getDefaultVoiceSubId();
            int voicePhoneId = getPhoneIdBySubId(voiceId);

            sb.append("supDataSubId=").append(supDataId).append(c);
            // A doubled separator ends each subscription/slot pair, marking group boundaries in
            // the output.
            sb.append("supDataSlotId=").append(supDataPhoneId).append(c).append(c);

            sb.append("supSMSSubId=").append(smsId).append(c);
            sb.append("supSMSSlotId=").append(smsPhoneId).append(c).append(c);

            sb.append("supVoiceSubId=").append(voiceId).append(c);
            sb.append("supVoiceSlotId=").append(voicePhoneId).append(c).append(c);

            // Dual-card devices report slots 0 and 1. Otherwise a multi-slot device reports the
            // slot of the default data card, which may be -1 and then produces the error entry. A
            // single-slot device reports slot 0.
            if (isDualCard) {
                sb.append(buildSlotInfo(0, c));
                sb.append(c);
                sb.append(buildSlotInfo(1, c));
            } else {
                if (phoneCount > 1) {
                    sb.append(buildSlotInfo(supDataPhoneId, c));
                } else {
                    sb.append(buildSlotInfo(0, c));
                }
            }

        }
    }

    /**
     * 构建sim卡字符串
     */
    private static String buildSlotInfo(int slot, char c) {
        StringBuilder sb = new StringBuilder();
        // A negative slot, such as an unresolved default-data slot, produces an error entry in
        // place of operator data.
        if (slot < 0) {
            sb.append("slotid=").append(slot);
            sb.append("info=error").append(c);
        } else {
            int activeSubId = getActiveSubIdByPhoneId(slot);
            String mTelOperator = null;
            // The operator stays null and the type stays 0 when the slot has no active
            // subscription.
            int teletype = 0;
            if (activeSubId != -1) {
                mTelOperator = DualCardDetection.getSimOperator(activeSubId);
                teletype = NetworkUtils.getOperatorType(mTelOperator);
            }
            // Labels are 1-based: slot 0 is written as sim1 and slot 1 as sim2.
            sb.append("sim").append(slot + 1).append("_ActiveSubid=").append(activeSubId).append(c);
            // A null operator is written by StringBuilder as the text null.
            sb.append("sim").append(slot + 1).append("_Operator=").append(mTelOperator).append(c);
            sb.append("sim").append(slot + 1).append("_Opertype=").append(NetworkTypeFormatter.formatOperatorType(teletype)).append(c);
        }
        return sb.toString();
    }

    /**
     * sim卡信息是否已处理
     */
    private static boolean simInfoReported = false;
    /**
     * Shared-preferences file and key under which SIM card info is looked up in reportSimCardInfo.
     */
    private static final String SIM_CARD_SP_NAME = "sp_name_sim_card";
    private static final String SIM_CARD_SP_INFO_KEY = "sp_key_sim_card_info";

    /**
     * 上传sim卡信息
     */
    public static void reportSimCardInfo() {
        // Runs at most once per process and only on API 21 or higher, because both branches below
        // set the flag.
        if (!simInfoReported && (Build.VERSION.SDK_INT >= 21)) {
            //存在此SP文件，同时SP中存的信息和当前信息一致，验证通过
            String spSimCardInfo = SharedPrefsHelper.getString(SIM_CARD_SP_NAME, SIM_CARD_SP_INFO_KEY);
            String currentSimCardInfo = MapStringUtil.getSimCardInfo();
            // A non-empty stored value equal to the current SIM info means nothing new to send;
            // otherwise the current info goes to MiddlewareProxy.saveBehaviorStr with the fixed
            // value 41.
            if (!TextUtils.isEmpty(spSimCardInfo) && TextUtils.equals(spSimCardInfo, currentSimCardInfo)) {
                simInfoReported = true;
            } else {
                MiddlewareProxy.saveBehaviorStr(currentSimCardInfo, 41);
                simInfoReported = true;
            }
        }
    }
}
