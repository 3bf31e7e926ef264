/*
 * Keeps the module order of three market pages (indices 0 to 2) for the current user. The order is
 * loaded from SharedPreferences as JSON, with DEFAULT_LIST_ORDER as the fallback. It is kept in
 * step with a server by version: compareLocalVersion starts a sync when the server is newer,
 * updateListOrder uploads a changed order, and the two handle methods apply the protobuf
 * responses. A rejected upload (-10002) sets a conflict flag and starts a sync, and that sync's
 * result re-uploads using the server's version. The singleton reloads orders when the user id
 * changes, and a separate in-memory flag records which page's order last changed.
 */
package com.evtanix.android.component.hangqing;

import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.evtanix.android.component.stockgroup.HXEntityFileFactory;
import com.evtanix.android.component.stockgroup.HXUploadResponse;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

import java.io.UnsupportedEncodingException;
import java.util.List;

import unnamed.HQListOrderSyncClient;
import unnamed.HQListOrderUpdateClient;
import unnamed.SharedPrefsHelper;
import unnamed.Logger2;
import unnamed.JsonUtils;

/**
 * 三个基础榜单模块的排序管理类，与服务器同步并维护各页的顺序。
 */
public class HangQingListOrderManager {

    public final static String TAG_HQ_LIST_ORDER = "HangqingListOrder";
    /**
     * 沪深页
     */
    public final static int HUSHEN_PAGE_INDEX = 0;
    /**
     * 港股页
     */
    public final static int GANGGU_PAGE_INDEX = 1;
    /**
     * 美股页
     */
    public final static int MEIGU_PAGE_INDEX = 2;
    /**
     * 无效的页
     */
    public final static int INVALID_PAGE_INDEX=-1;
    /**
     * 默认版本号
     */
    public final static int DEFAULT_VERSION = 0;
    /**
     * 默认的索引序列
     */
    public final static int[][] DEFAULT_LIST_ORDER = {{0, 1, 2, 3, 4, 5,6,7}, {0, 1, 2, 3, 4,5},{0, 1, 2, 3, 4,5,6}};
    /**
     * 默认的模块名称
     */
    public final static String[][] DEFAULT_LIST_STRINGS = { 
            {"涨幅榜","跌幅榜","快速涨幅","换手率","量比","成交额","大单净量","主力净流入"},
            {"行业板块","概念板块","24h最热","AH股","港股主板","港股创业板"},
            {"行业板块","概念板块","ETF板块","24h最热","热点中概股","热点美股","热点ETF"}};
    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile HangQingListOrderManager instance;
    private HQListOrders listOrders = null;
    private HQListOrderSyncClient syncClient = null;
    private HQListOrderUpdateClient updateClient = null;

    /**
     * The user whose orders listOrders holds; it forms the SharedPreferences key and is sent with
     * uploads.
     */
    private String userid = null;

    /**
     * 获取模块排序管理类单例
     */
    public static HangQingListOrderManager getInstance() {
        // The first creation returns right away, because the constructor has already loaded that
        // user's orders.
        if (instance == null) {
            synchronized (HangQingListOrderManager.class) {
                if (instance == null) {
                    instance = new HangQingListOrderManager();
                    return instance;
                }
            }
        }
        String userNewId = MiddlewareProxy.getUserId();
        // An empty id keeps the current user. A different id reloads orders, e.g. switching from
        // user A to user B reads B's stored string or falls back to defaults.
        if (!TextUtils.isEmpty(userNewId) && !userNewId.equals(instance.userid)) {
            // 当用户切换时，重新读取该用户的本地排序
            instance.userid = userNewId;
            instance.initListOrdersFromLocal();
        }
        return instance;
    }

    private HangQingListOrderManager() {
        syncClient = new HQListOrderSyncClient();
        updateClient = new HQListOrderUpdateClient();
        userid = MiddlewareProxy.getUserId();
        initListOrdersFromLocal();
    }

    /**
     * 与服务器的索引序列比较版本，当本地的版本较小时去服务器获取
     * 
     * @param version
     *            服务器返回的版本
     */
    public synchronized void compareLocalVersion(int version) {
        // Example: a local version of 3 and a server version of 5 request a sync from 3. An equal
        // or lower server version does nothing.
        if (listOrders.getVersion() < version) {
            syncClient.requestSync(listOrders.getVersion());
        }
    }

    /**
     * 处理同步服务器的响应
     * 
     * @param response
     */
    public synchronized void handleSyncResult(byte[] response) {
        try {
            HXEntityFileFactory.DownloadResponse sRes = HXEntityFileFactory.DownloadResponse.parseFrom(response);
            if (sRes != null && sRes.getCode() == 200) {
                // Covers a conflict flagged by handleUpdateResult and answered by the sync it
                // started, shown by matching sync keys. In that case the order is re-uploaded with
                // the server version instead of taking the server's order.
                if (updateClient.isVersionConflict() && syncClient.getSyncKey().equals(updateClient.getSyncKey())) {
                    // 上传时版本冲突，用同步到的版本号重新上传
                    updateClient.reUpload((int) sRes.getVersion());
                } else {
                    // 获取到的服务器版本有新的更新，更新本地排序以及版本号
                    String strOrder = getHQOrderFileString(sRes.getFileList());
                    if (!TextUtils.isEmpty(strOrder)) {
                        // parseOrderStr replaces listOrders; the version is then taken from the
                        // response, not from the parsed JSON.
                        parseOrderStr(strOrder);
                        listOrders.setVersion((int) sRes.getVersion());
                        saveHangQingOrderToLocal();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a malformed protobuf, is printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * 处理上传排序的响应
     * 
     * @param response
     */
    public synchronized void handleUpdateResult(byte[] response) {
        try {
            HXUploadResponse.UploadResponse uploadRes = HXUploadResponse.UploadResponse.parseFrom(response);
            if (uploadRes != null) {
                if (uploadRes.getCode() == 200) {
                    // Success ends any conflict cycle: clearing the flag and sync key keeps a
                    // later sync from being treated as a re-upload.
                    updateClient.setVersionConflict(false);
                    updateClient.setSyncKey(null);
                    // 上传成功只返回版本号
                    listOrders.setVersion((int) uploadRes.getVersion());
                    // For non-temporary users, orders changed by updateListOrder reach local
                    // storage only here, after the server accepts them.
                    saveHangQingOrderToLocal();
                    Logger2.d(TAG_HQ_LIST_ORDER,"handleUpdateResult SUCCESS, version is :"+uploadRes.getVersion());
                } else if (uploadRes.getCode() == -10002) {
                    // -10002 means a version conflict: a sync starts from the local version, and
                    // handleSyncResult then re-uploads. Any other code is ignored.
                    Logger2.error(TAG_HQ_LIST_ORDER,"handleUpdateResult BAD_VERSION, version is :"+uploadRes.getVersion());
                    // 版本冲突，重新同步
                    updateClient.setVersionConflict(true);
                    syncClient.requestSync(listOrders.getVersion());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the value of the first file whose id, decoded as GBK, equals hq,header,sort, decoded
     * the same way; returns null if none matches. A file whose bytes cannot be decoded is skipped.
     */
    private String getHQOrderFileString(List<HXEntityFileFactory.EntityFile> fileList) {
        for (HXEntityFileFactory.EntityFile file : fileList) {
            ByteString idBS = file.getId();
            try {
                String fileName = new String(idBS.toByteArray(), "GBK");
                if (!TextUtils.equals(fileName, "hq,header,sort")) {
                    continue;
                }
                ByteString valueBS = file.getValue();
                return new String(valueBS.toByteArray(), "GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 更新页的排序
     * 
     * @param fromPageIndex
     * @param order
     */
    public synchronized void updateListOrder(int fromPageIndex, int[] order) {
        // Memory changes first. A null order leaves it unchanged but still triggers the save or
        // upload. The array is stored as passed, so the caller must not modify it afterwards.
        listOrders.updateListOrder(fromPageIndex, order);
        // Temporary users are only saved locally. Others upload with the current version and
        // persist later, in handleUpdateResult.
        if (MiddlewareProxy.isUserInfoTemp()) {
            saveHangQingOrderToLocal();
        } else {
            updateClient.upload(listOrders.getVersion(), listOrders.getOrderStr(), userid);
        }
    }

    /**
     * 获取某页的排序索引列表
     * 
     * @param pageIndex
     *            页面索引，有无效值
     * @return 指定页的排序列表
     */
    public synchronized int[] getListOrder(int pageIndex) {
        // Any index other than 0, 1 or 2 yields null: indexes above 3 return here, while 3 and
        // negatives pass through the switch default in HQListOrders. The result is the stored
        // array, not a copy.
        if(pageIndex>DEFAULT_LIST_ORDER.length){
            return null;
        }else{
            return listOrders.getListOrder(pageIndex);
        }
    }

    /**
     * 获取某页的默认索引列表
     * 
     * @param pageIndex
     *            0<=pageIndex<页面数量
     */
    public int[] getDefaultOrder(int pageIndex) {
        // Throws ArrayIndexOutOfBoundsException outside 0 to 2.
        return DEFAULT_LIST_ORDER[pageIndex];
    }

    /**
     * 从本地读取索引序列
     */
    private void initListOrdersFromLocal() {
        // The key is per user; e.g. user id 123 reads 123_sp_key_hq_list_order. A missing value
        // means defaults with version 0.
        listOrders = new HQListOrders();
        String listOrderStr = SharedPrefsHelper.getString(
                HexinApplication.getInstance(), "sp_name_hq_list_order", userid + "_sp_key_hq_list_order");
        if (listOrderStr == null) {
            setDefaultListOrder();
        } else {
            parseOrderStr(listOrderStr);
        }
    }

    /**
     * 保存排序索引到存储器。
     */
    private void saveHangQingOrderToLocal() {
        // Without a user id nothing is written, so the orders live only in memory.
        if (!TextUtils.isEmpty(userid)) {
            String qsOrderStr = listOrders.getOrderStr();
            SharedPrefsHelper.putString("sp_name_hq_list_order", userid + "_sp_key_hq_list_order", qsOrderStr);
        }
    }

    /**
     * 解析Json字符串生成排序索引
     * 
     * @param orderStr
     */
    private synchronized void parseOrderStr(String orderStr) {
        // A null result or any missing page array resets all three pages to defaults and the
        // version to 0.
        listOrders = JsonUtils.fromJson(orderStr, HQListOrders.class);
        if (listOrders == null || listOrders.isIllegal()) {
            if (listOrders == null) {
                listOrders = new HQListOrders();
            }
            setDefaultListOrder();
        }
    }

    private void setDefaultListOrder() {
        // Clones stop later edits to stored orders from altering DEFAULT_LIST_ORDER.
        listOrders.setHushenOrder(DEFAULT_LIST_ORDER[HUSHEN_PAGE_INDEX].clone());
        listOrders.setGangguOrder(DEFAULT_LIST_ORDER[GANGGU_PAGE_INDEX].clone());
        listOrders.setMeiguOrder(DEFAULT_LIST_ORDER[MEIGU_PAGE_INDEX].clone());
        listOrders.setVersion(DEFAULT_VERSION);
    }

    /**
     * 各页的排序索引及版本号
     */
    class HQListOrders {
        /**
         * Per-page index orders plus the version; getOrderStr serializes this object, and
         * parseOrderStr rebuilds it, both through JsonUtils.
         */
        private int[] hushenOrder;
        private int[] gangguOrder;
        private int[] meiguOrder;

        private int version;

        private String getOrderStr() {
            // json string
            return JsonUtils.toJson(this);
        }

        /**
         * Returns the stored array itself; any index other than the three page constants gives
         * null.
         */
        private int[] getListOrder(int pageIndex) {
            int[] arrayOrder;
            switch (pageIndex) {
            case HUSHEN_PAGE_INDEX:
                arrayOrder = hushenOrder;
                break;
            case GANGGU_PAGE_INDEX:
                arrayOrder = gangguOrder;
                break;
            case MEIGU_PAGE_INDEX:
                arrayOrder = meiguOrder;
                break;
            default:
                arrayOrder = null;
                break;
            }
            return arrayOrder;
        }

        private void updateListOrder(int pageIndex, int[] order) {
            if (order != null) {
                switch (pageIndex) {
                case HUSHEN_PAGE_INDEX:
                    hushenOrder = order;
                    break;
                case GANGGU_PAGE_INDEX:
                    gangguOrder = order;
                    break;
                case MEIGU_PAGE_INDEX:
                    meiguOrder = order;
                    break;
                default:
                    break;
                }
            }
        }

        /**
         * Checks only for missing arrays, not their lengths or contents.
         */
        public boolean isIllegal() {
            return hushenOrder == null || meiguOrder == null || gangguOrder == null;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public int[] getHushenOrder() {
            return hushenOrder;
        }

        public void setHushenOrder(int[] hushenOrder) {
            this.hushenOrder = hushenOrder;
        }

        public int[] getGangguOrder() {
            return gangguOrder;
        }

        public void setGangguOrder(int[] gangguOrder) {
            this.gangguOrder = gangguOrder;
        }

        public int[] getMeiguOrder() {
            return meiguOrder;
        }

        public void setMeiguOrder(int[] meiguOrder) {
            this.meiguOrder = meiguOrder;
        }

    }
    //顺序是否发生改变
    private boolean listOrderChanged=false;
    //发生顺序改变的索引
    private int changedPageIndex=INVALID_PAGE_INDEX;
    
    /**
     * Tracks one changed page at a time, in memory only. For example, after
     * setPageOrderChangedTrue(1), index 1 reports true and index 0 reports false.
     */
    public boolean hasPageOrderChanged(int pageIndex){
        return listOrderChanged && pageIndex==changedPageIndex;
    }
    
    /**
     * A later call replaces the earlier page index.
     */
    public  void setPageOrderChangedTrue(int changePageIndex){
        listOrderChanged =true;
        this.changedPageIndex = changePageIndex;
    }
    
    /**
     * Resets both the flag and the index, so no page reports a change.
     */
    public  void setPageOrderChangedFalse(){
        listOrderChanged =false;
        changedPageIndex = INVALID_PAGE_INDEX;
    }
}
