/*
 * Deduplicates trade-sheet network requests by type: while a type is marked in flight, further
 * requests for it start nothing, and callbacks registered for it wait for that one outcome.
 * requestWithCallback queues a callback and then calls requestData, which builds a request for the
 * two margin types and routes its listener to onRequestSuccess or onRequestFailed.
 * requestWeituoBsPoints does the same for WT_DRCJ through a table listener. Both outcome paths
 * walk the type's callbacks and then finishRequest clears the in-flight mark and drops the
 * callbacks, so each registration is notified at most once. closeAll wipes both shared structures.
 */
package com.evtanix.android.weituo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AccountInfo;
import unnamed.BsPointParam;
import unnamed.ClientFactory;
import unnamed.DataReceiver;
import unnamed.DataRequestHost;
import unnamed.Logger2;
import unnamed.ProcessRequest;
import unnamed.RzrqChichangRequest;
import unnamed.RzrqDrcjRequest;
import unnamed.TableData;
import unnamed.WeituoBsRequest;

/**
 * 交易单网络请求
 * 可以在此对交易单网络请求进行队列的控制
 */
public class WeituoSingleNetWorkClientManager {

    /**
     * 交易单网络请求类型
     */
    public enum SingleClient {
        /**
         * 融资融券持仓
         */
        RZRQ_CHICHANG,
        /**
         * 融资融券当日成交
         */
        RZRQ_DRCJ,
        /**
         * 委托当日成交
         */
        WT_DRCJ,
    }

    /**
     * Minimal callback: onComplete runs after either outcome, following onSuccess or onFailure
     * when the object is also a ResultListener.
     */
    public interface Callback2 {
        void onComplete();
    }

    public interface ResultListener extends Callback2 {
        void onSuccess();

        void onFailure();
    }

    /**
     * Types currently in flight. markRequesting adds a type before its request starts, and only
     * finishRequest or closeAll removes it.
     */
    private List<Object> requestingClients = new ArrayList<>();
    /**
     * Callbacks waiting on each type, in registration order. The CopyOnWriteArrayList lets the
     * outcome handlers iterate while other callers add to the same list.
     */
    private ConcurrentMap<Object, List<Callback2>> callbacksByClient = new ConcurrentHashMap<>();

    /**
     * Package-private, so callers outside the package go through getInstance.
     */
    WeituoSingleNetWorkClientManager() {
    }

    public static WeituoSingleNetWorkClientManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the instance is created when this class is first loaded, which is on the first
     * getInstance call, and class initialization runs that creation once.
     */
    static class InstanceHolder {
        private static final WeituoSingleNetWorkClientManager instance = new WeituoSingleNetWorkClientManager();
    }

    /**
     * The callback is registered before the in-flight check, so it joins a request already running
     * for the same type. For WT_DRCJ, requestData builds nothing, so unless requestWeituoBsPoints
     * already has one running, the callback gets onFailure and onComplete at once.
     */
    public void requestWithCallback(SingleClient client, Callback2 callback) {
        addCallback(client, callback);
        requestData(client);
    }

    /**
     * Starts a request only when none of this type is in flight, so callers during an active
     * request share its outcome through their callbacks. WT_DRCJ, or any type that ClientFactory
     * does not map, gets no request object and fails at once, which releases the type.
     */
    public void requestData(SingleClient client) {
        if (!isRequesting(client)) {
            // Marked before the request is built so that an outcome delivered synchronously inside
            // request(), or the null branch below, can unmark it.
            markRequesting(client);
            ProcessRequest request = null;
            switch (client) {
                case RZRQ_CHICHANG:
                    request = (RzrqChichangRequest) ClientFactory.createClient(4);
                    break;
                case RZRQ_DRCJ:
                    Logger2.info("FenshiBSPoints", "get rzrq bspoint from network");
                    request = (RzrqDrcjRequest) ClientFactory.createClient(6);
                    break;
                default:
                    break;
            }
            if (request != null) {
                final SingleClient singleClient = client;
                request.addProcessListener(new ProcessRequest.ProcessListener() {
                    @Override
                    public void onSuccess() {
                        onRequestSuccess(singleClient);
                    }

                    @Override
                    public void onFailure() {
                        onRequestFailed(singleClient);
                    }
                });
                request.request();
            } else {
                onRequestFailed(client);
            }
        }
    }

    /**
     * 委托买卖点
     */
    public void requestBsPoints(BsPointParam bsPointParam) {
        // No callback is registered here, so the outcome only clears the in-flight mark and
        // notifies callbacks other callers queued for WT_DRCJ.
        requestWeituoBsPoints(bsPointParam, null);
    }

    /**
     * 指定账号的委托买卖点
     */
    public void requestWeituoBsPoints(BsPointParam bsPointParam, AccountInfo account) {
        // Shares the WT_DRCJ in-flight mark with requestData. A second call while one is running
        // is ignored, even with a different parameter or account.
        if (!isRequesting(SingleClient.WT_DRCJ)) {
            markRequesting(SingleClient.WT_DRCJ);
            final SingleClient client = SingleClient.WT_DRCJ;
            DataReceiver receiver = ClientFactory.createClient(5);
            // A client that is not a WeituoBsRequest starts nothing and calls neither outcome
            // handler.
            if (receiver instanceof WeituoBsRequest) {
                final WeituoBsRequest weituo = (WeituoBsRequest) receiver;
                // Each of the three data callbacks, whatever its content, releases the request and
                // reports success; only a timeout reports failure.
                DataRequestHost.TableDataListener listener = new DataRequestHost.TableDataListener() {
                    @Override
                    public void receiveTableData(String[][] strArrs, int[][] intArrs,
                            boolean hasDataContent) {
                        weituo.release();
                        onRequestSuccess(client);
                    }

                    @Override
                    public void receiveTextData(int col, String title, String content) {
                        weituo.release();
                        onRequestSuccess(client);
                    }

                    @Override
                    public void receiveTableData(TableData tableData) {
                        weituo.release();
                        onRequestSuccess(client);
                    }

                    @Override
                    public void receiveDataTimeOut() {
                        weituo.release();
                        onRequestFailed(client);
                    }
                };
                weituo.setTableListener(listener);
                weituo.requestTable(2609, 1810, ClientFactory.getClientParam(5));
                Logger2.info("FenshiBSPoints", "get weituo bspoint from network");
                weituo.sendRequest(true, bsPointParam, account);
            }
        }
    }

    private void finishRequest(SingleClient client) {
        unmarkRequesting(client);
        removeCallbacks(client);
    }

    /**
     * Each callback receives onSuccess if it is a ResultListener, then onComplete; null entries
     * are skipped. A type with no callbacks still reaches finishRequest, which clears its mark.
     */
    private void onRequestSuccess(SingleClient client) {
        List<Callback2> callbacks = getCallbacks(client);
        if (callbacks != null) {
            Iterator<Callback2> it = callbacks.iterator();
            while (it.hasNext()) {
                Callback2 cb = it.next();
                if (cb instanceof ResultListener) {
                    ((ResultListener) cb).onSuccess();
                }
                if (cb != null) {
                    cb.onComplete();
                }
            }
        }
        finishRequest(client);
    }

    /**
     * Mirrors onRequestSuccess with onFailure; the order of calls and the cleanup are the same.
     */
    private void onRequestFailed(SingleClient client) {
        List<Callback2> callbacks = getCallbacks(client);
        if (callbacks != null) {
            Iterator<Callback2> it = callbacks.iterator();
            while (it.hasNext()) {
                Callback2 cb = it.next();
                if (cb instanceof ResultListener) {
                    ((ResultListener) cb).onFailure();
                }
                if (cb != null) {
                    cb.onComplete();
                }
            }
        }
        finishRequest(client);
    }

    /**
     * The add is unconditional, so callers check isRequesting first, and both request entry points
     * do.
     */
    private void markRequesting(SingleClient client) {
        requestingClients.add(client);
    }

    private void unmarkRequesting(SingleClient client) {
        requestingClients.remove(client);
    }

    private boolean isRequesting(SingleClient client) {
        return requestingClients.contains(client);
    }

    /**
     * The list is created on first use for a type. Duplicate callbacks are kept and notified once
     * per registration.
     */
    private void addCallback(SingleClient client, Callback2 callback) {
        List<Callback2> list = callbacksByClient.get(client);
        if (list != null) {
            list.add(callback);
        } else {
            list = new CopyOnWriteArrayList<>();
            list.add(callback);
            callbacksByClient.put(client, list);
        }
    }

    private void removeCallbacks(SingleClient client) {
        callbacksByClient.remove(client);
    }

    private List<Callback2> getCallbacks(SingleClient client) {
        return callbacksByClient.get(client);
    }

    /**
     * Forgets all in-flight marks and callbacks. A request still running afterwards finds no
     * callbacks when it completes, and unmarking an absent type has no effect.
     */
    public void closeAll() {
        requestingClients.clear();
        callbacksByClient.clear();
    }
}
