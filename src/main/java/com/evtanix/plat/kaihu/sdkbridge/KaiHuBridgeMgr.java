/*
 * Process-wide registry that maps string keys to request and response handlers and forwards a
 * string payload to the handler registered under a key. Handlers are added through the add
 * methods; destroy drops both maps and the singleton, so the next getInstance starts with no
 * handlers.
 */
package com.evtanix.plat.kaihu.sdkbridge;

import java.util.HashMap;

public class KaiHuBridgeMgr {
    private static final String TAG = "KaiHuBridgeMgr";

    private static volatile KaiHuBridgeMgr mgr;

    private HashMap<String, ReqToKaiHuSdk> reqKaiHuSdkHashMap;
    private HashMap<String, RspFromKaiHuSdk> rspKaiHuSdkHashMap;

    private KaiHuBridgeMgr() {
        reqKaiHuSdkHashMap = null;
        rspKaiHuSdkHashMap = null;
    }

    /**
     * Double-checked locking on the volatile field creates at most one instance between destroy
     * calls.
     */
    public static KaiHuBridgeMgr getInstance() {
        if (null == mgr) {
            synchronized (KaiHuBridgeMgr.class) {
                if (null == mgr) {
                    mgr = new KaiHuBridgeMgr();
                }
            }
        }
        return mgr;
    }

    public void addReqKaiHuSdk(String key, ReqToKaiHuSdk reqKaiHuSdkInterface) {
        // Maps are created on first add; reusing a key replaces the earlier handler.
        if (reqKaiHuSdkHashMap == null) {
            reqKaiHuSdkHashMap = new HashMap<>();
        }
        reqKaiHuSdkHashMap.put(key, reqKaiHuSdkInterface);
    }

    public void addRspKaiHuSdk(String key, RspFromKaiHuSdk rspKaiHuSdkInterface) {
        if (rspKaiHuSdkHashMap == null) {
            rspKaiHuSdkHashMap = new HashMap<>();
        }
        rspKaiHuSdkHashMap.put(key, rspKaiHuSdkInterface);
    }

    public void destroy() {
        if (reqKaiHuSdkHashMap != null) {
            reqKaiHuSdkHashMap.clear();
            reqKaiHuSdkHashMap = null;
        }
        if (rspKaiHuSdkHashMap != null) {
            rspKaiHuSdkHashMap.clear();
            rspKaiHuSdkHashMap = null;
        }
        mgr = null;
    }

    public void doReqKaiHuSdk(String key, String params) {
        // The request map exists only after an addReqKaiHuSdk since the last destroy; before that
        // this lookup throws NullPointerException. An unknown key does nothing.
        ReqToKaiHuSdk reqToKaiHuSdkInterface = reqKaiHuSdkHashMap.get(key);
        if (reqToKaiHuSdkInterface != null) {
            reqToKaiHuSdkInterface.reqString(params);
        }
    }

    public void doRspKaiHuSdk(String key, String params) {
        // Same rule as the request side: addRspKaiHuSdk must run first, and an unregistered key is
        // ignored.
        RspFromKaiHuSdk rspFromKaiHuSdkInterface = rspKaiHuSdkHashMap.get(key);
        if (rspFromKaiHuSdkInterface != null) {
            rspFromKaiHuSdkInterface.rspString(params);
        }
    }
}
