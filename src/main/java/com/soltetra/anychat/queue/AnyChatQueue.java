/*
 * Wraps the core SDK's object calls into a queueing flow for clients and agents. A caller first
 * sets role and user through initQueueOpt, then makes requests such as getAreas, enterArea,
 * enterQueue, cancelQueuing and leaveArea. Each request stores its callback in a field and issues
 * an ObjectControl call. A non-zero return fails the callback at once; otherwise the SDK later
 * delivers events to OnAnyChatObjectEvent, which builds JSON results and completes the stored
 * callback. Listeners added through registerQueueChangeEvent receive ongoing area, agent and
 * service notices, and OnAnyChatLinkCloseMessage fails pending area, cancel and leave callbacks
 * when the link drops.
 */
package com.soltetra.anychat.queue;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.main.AnyChatJournal;
import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.AnyChatConverterUtils;
import com.soltetra.anychat.util.json.JSONArray;
import com.soltetra.anychat.util.json.JSONException;
import com.soltetra.anychat.util.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class AnyChatQueue {

    /**
     * Shared instance created lazily by getInstance; volatile so the double-checked locking there
     * hands other threads a fully built object.
     */
    private static volatile AnyChatQueue main;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance. The constructor is public, so instances can also be made without this
     * method.
     */
    public static AnyChatQueue getInstance() {
        if (main == null) {
            synchronized (AnyChatQueue.class) {
                if (main == null) {
                    main = new AnyChatQueue();
                }
            }
        }
        return main;
    }

    /**
     * Collects one object per area while an area sync runs; getAreas replaces it with an empty
     * array and event 1 appends to it.
     */
    private JSONArray areasjson;

    /**
     * Queue list for the area being entered; enterArea resets it so each enter-area result lists
     * only the queues gathered for that request.
     */
    private JSONArray queuejson;

    /**
     * Numeric area id from the last enterArea call; leaveArea, getAgentCount and getIdleAgentCount
     * act on it.
     */
    public int areaId_in;
    /**
     * Numeric queue id from the last enterQueue call; cancelQueuing targets it, event 501 is
     * filtered by it, and the 602 and 604 service notices report it as queueId.
     */
    public int queueId_in;

    /**
     * Set by initQueueOpt; used as the object id for type 6 and type 8 calls, to filter event 601,
     * and as customerId or agentId in service notices.
     */
    private int UserId;

    private AnyChatQueueOpt queueOpt;
    /**
     * Copy-on-write set: a duplicate registration is ignored, and each notify loop iterates a
     * snapshot, so listeners may register or unregister while being notified.
     */
    private CopyOnWriteArraySet<AnyChatQueueChangeEvent> mQueueChangeEvent;

    /**
     * Each pending-request field holds one callback; the matching event or a link close invokes it
     * and sets it back to null so a later event cannot call it a second time.
     */
    private AnyChatSyncAreasEvent areasDone;

    private AnyChatEnterAreaEvent enterAreaDone;

    private AnyChatCancelQueuingEvent cancelQueuing;

    private AnyChatLeaveAreaEvent leaveAreaDone;

    private AnyChatEnterQueueEvent enterQueueEvent;

    public AnyChatQueue() {
        mQueueChangeEvent = new CopyOnWriteArraySet<>();
    }

    /**
     * Completes each pending area-sync, enter-area, cancel and leave callback with the link error
     * code and null data, clearing each one so a late SDK event will not call it again.
     */
    public void OnAnyChatLinkCloseMessage(int dwErrorCode) {
        if (areasDone != null) {
            areasDone.onSyncAreasDone(new AnyChatResult(dwErrorCode), null);
            areasDone = null;

        }
        if (enterAreaDone != null) {
            enterAreaDone.onEnterAreaDone(new AnyChatResult(dwErrorCode), null);
            enterAreaDone = null;

        }
        if (cancelQueuing != null) {
            cancelQueuing.onCancelQueuingDone(new AnyChatResult(dwErrorCode), null);
            cancelQueuing = null;

        }
        if (leaveAreaDone != null) {
            leaveAreaDone.onLeaveAreaDone(new AnyChatResult(dwErrorCode), null);
            leaveAreaDone = null;
        }
    }

    /**
     * 排队回调（对象类型：4 区域，5 队列，6 坐席）
     */
    public void OnAnyChatObjectEvent(int dwObjectType, int dwObjectId, int dwEventType, int lParam1,
            int lParam2, int lParam3, int lParam4, String strParam) {
        // Dispatches on the event type; types without a case are ignored. Most branches act only
        // when the matching callback or listener exists, so an event that arrives with no request
        // pending is dropped.
        switch (dwEventType) {
            case 1:
                // 获取排队区域列表，逐个获取详细信息
                String name = AnyChatCoreSDK.ObjectGetStringValue(4, dwObjectId, 8);
                String desc = AnyChatCoreSDK.ObjectGetStringValue(4, dwObjectId, 11);
                JSONObject areasJsonObj = null;
                try {
                    areasJsonObj = new JSONObject();
                    // Each area reported during a sync becomes {id, name, desc} with the id as a
                    // string, so area 7 gives "id":"7"; it is appended only after getAreas has
                    // created areasjson.
                    areasJsonObj.put("id", "" + dwObjectId);
                    areasJsonObj.put("name", name);
                    areasJsonObj.put("desc", desc);
                    if (areasjson != null) {
                        areasjson.put(areasJsonObj);
                    }
                } catch (JSONException e) {
                    // A JSON error is printed and this area is skipped; the sync itself goes on.
                    e.printStackTrace();
                }
                break;

            case 2:
                // 区域列表同步完成
                if (areasDone == null)
                    break;
                //同步成功
                if (areasDone != null) {
                    // Wraps the collected list as {"areas": [...]} and reports success with code
                    // 0; if the put fails, the error is printed and the object is still delivered.
                    JSONObject Obj = new JSONObject();
                    try {
                        Obj.put("areas", areasjson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    areasDone.onSyncAreasDone(new AnyChatResult(0), Obj);
                    AnyChatJournal.info("onSyncAreasDone = " + Obj);
                    // Cleared after delivery, so a repeated completion event is ignored until the
                    // next getAreas.
                    areasDone = null;
                }
                break;

            case 401:
                // 区域坐席数变化
                if ((mQueueChangeEvent != null) && (mQueueChangeEvent.size() > 0)) {
                    //直接获取坐席数
                    int areaAgentCount = AnyChatCoreSDK.ObjectGetIntValue(4, dwObjectId, 401);
                    int areaIdleAgentCount = AnyChatCoreSDK.ObjectGetIntValue(4, dwObjectId, 406);
                    // Both counts are read fresh from the area object on each change, and the same
                    // JSON object is passed to every listener.
                    JSONObject obj = new JSONObject();
                    obj.put("agentcount", areaAgentCount);
                    obj.put("idleagentcount", areaIdleAgentCount);
                    for (AnyChatQueueChangeEvent anychatQueueChangeEvent : mQueueChangeEvent) {
                        anychatQueueChangeEvent.onAreaChanged(obj);
                    }
                }
                break;

            case 402:
                // 进入区域成功
                if (enterAreaDone != null) {
                    // 获取该区域下的所有排队ID号id
                    int[] queueIdlist = AnyChatCoreSDK.ObjectGetIdList(5);
                    // Queue ids come from the SDK's whole type 5 list, not from dwObjectId; each
                    // becomes {id, name, desc, number}, with the id as a string and number being
                    // the user count read under 504.
                    for (int n = 0; n < queueIdlist.length; n++) {
                        Map<String, String> queueJsonObj = new HashMap<>();
                        String queueId = AnyChatCoreSDK.ObjectGetStringValue(5, queueIdlist[n], 8);
                        int userNumInQueue = AnyChatCoreSDK.ObjectGetIntValue(5, queueIdlist[n], 504);
                        String queueDesc = AnyChatCoreSDK.ObjectGetStringValue(5, queueIdlist[n], 11);
                        JSONObject queueObj = new JSONObject();
                        queueObj.put("id", "" + queueIdlist[n]);
                        queueObj.put("name", queueId);
                        queueObj.put("desc", queueDesc);
                        queueObj.put("number", userNumInQueue);
                        queuejson.put(queueObj);
                    }
                    //获取区域其余的值
                    String areaName = AnyChatCoreSDK.ObjectGetStringValue(4, dwObjectId, 8);
                    String areaDesc = AnyChatCoreSDK.ObjectGetStringValue(4, dwObjectId, 11);
                    int guestCount = AnyChatCoreSDK.ObjectGetIntValue(4, dwObjectId, 402);
                    int queningUserCount = AnyChatCoreSDK.ObjectGetIntValue(4, dwObjectId, 403);
                    int queueCount = AnyChatCoreSDK.ObjectGetIntValue(4, dwObjectId, 404);
                    int agentCount = AnyChatCoreSDK.ObjectGetIntValue(4, dwObjectId, 401);
                    int idleAgentCount = AnyChatCoreSDK.ObjectGetIntValue(4, dwObjectId, 406);
                    JSONObject areaObj = new JSONObject();
                    // The area id is stored as a string, like the queue ids, while all the counts
                    // are ints.
                    areaObj.put("areaId", "" + dwObjectId);
                    areaObj.put("areaName", areaName);
                    areaObj.put("areaDesc", areaDesc);
                    areaObj.put("guestCount", guestCount);
                    areaObj.put("queningUserCount", queningUserCount);
                    areaObj.put("queueCount", queueCount);
                    areaObj.put("queues", queuejson);
                    areaObj.put("agentcount", agentCount);
                    areaObj.put("idleagentcount", idleAgentCount);
                    // The callback gets code 0 with the area object and is then cleared.
                    enterAreaDone.onEnterAreaDone(new AnyChatResult(0), areaObj);
                    enterAreaDone = null;
                    AnyChatJournal.info("onEnterAreaDone = " + areaObj);
                }
                break;

            case 405:
                //退出区域回调
                if (leaveAreaDone != null) {
                    // A leave always reports code 0 with null data.
                    AnyChatResult result = new AnyChatResult(0);
                    leaveAreaDone.onLeaveAreaDone(result, null);
                    AnyChatJournal.info("onLeaveAreaDone = " + result.errMsg);
                    leaveAreaDone = null;
                }
                break;

            case 505:
                if (cancelQueuing != null) {
                    //排队中取消排队
                    AnyChatResult result = new AnyChatResult(0);
                    cancelQueuing.onCancelQueuingDone(result, null);

                    cancelQueuing = null;
                    // Clearing enterQueueEvent as well stops later 501 progress and 502 enqueue
                    // events from reaching the cancelled request's callback.
                    enterQueueEvent = null;
                    AnyChatJournal.info("onCancelQueuingDone = " + result.errMsg);
                }
                break;

            case 604:
                // 客户端：开始服务通知
                if (queueOpt.role == 0) {
                    if ((mQueueChangeEvent != null) && (mQueueChangeEvent.size() > 0)) {
                        JSONObject object = new JSONObject();
                        object.put("queueId", "" + queueId_in);
                        object.put("customerId", UserId);
                        object.put("agentId", lParam1);
                        for (AnyChatQueueChangeEvent anychatQueueChangeEvent : mQueueChangeEvent) {
                            anychatQueueChangeEvent.onServiceNotify(object);
                        }
                        AnyChatJournal.info("onServiceNotify = " + object);
                    }
                }
                break;

            case 501:
                if (enterQueueEvent != null) {
                    // Progress is reported only for the queue given to the last enterQueue; events
                    // for other queue objects are ignored. currentPos is the raw SDK value,
                    // without the +1 that getQueuePos adds.
                    if (dwObjectId == queueId_in) {
                        int userNumInQueue = AnyChatCoreSDK.ObjectGetIntValue(5, dwObjectId, 504);
                        int currentPos = AnyChatCoreSDK.ObjectGetIntValue(5, dwObjectId, 502);
                        int enqueueTime = AnyChatCoreSDK.ObjectGetIntValue(5, dwObjectId, 503);

                        JSONObject object = new JSONObject();
                        //排队信息变更
                        object.put("userNumInQueue", userNumInQueue);
                        object.put("currentPos", currentPos);
                        object.put("enqueueTime", enqueueTime);

                        // enterQueueEvent stays set, so every later progress event keeps calling
                        // onProcessChanged until a cancel clears it.
                        enterQueueEvent.onProcessChanged(object);
                    }

                }
                break;

            case 502:
                // 进入排队成功
                if (enterQueueEvent != null) {
                    // Enqueue success reads the queue's user count, raw position and waiting time
                    // (508); the callback is not cleared here, so 501 progress events keep
                    // reaching it.
                    int userNumInQueue = AnyChatCoreSDK.ObjectGetIntValue(5, dwObjectId, 504);
                    int currentPos = AnyChatCoreSDK.ObjectGetIntValue(5, dwObjectId, 502);
                    int waitingTime = AnyChatCoreSDK.ObjectGetIntValue(5, dwObjectId, 508);

                    JSONObject object = new JSONObject();
                    object.put("userNumInQueue", userNumInQueue);
                    object.put("currentPos", currentPos);
                    object.put("waitingTime", waitingTime);

                    enterQueueEvent.onEnqueueDone(new AnyChatResult(0, "\u540c\u6b65\u6210\u529f"), object);
                    AnyChatJournal.info("onEnqueueDone = " + object);

                }
                break;

            case 601:
                // 坐席状态变化
                if ((mQueueChangeEvent != null) && (dwObjectId == UserId)) {
                    if (mQueueChangeEvent.size() > 0) {
                        JSONObject qStatus = new JSONObject();
                        qStatus.put("state", lParam1);
                        for (AnyChatQueueChangeEvent anychatQueueChangeEvent : mQueueChangeEvent) {
                            anychatQueueChangeEvent.onAgentStatusChanged(qStatus);
                            // Each listener gets two calls per change: the new state, then service
                            // statistics read again from the SDK by getAgentStatus for that
                            // listener.
                            anychatQueueChangeEvent.onAgentServiceInfoNotify(getAgentStatus());
                        }
                    }
                }
                break;

            case 602:
                // 坐席端：开始服务通知
                if (queueOpt.role == 2) {
                    if ((mQueueChangeEvent != null) && (mQueueChangeEvent.size() > 0)) {
                        JSONObject object = new JSONObject();
                        object.put("queueId", "" + queueId_in);
                        if (lParam1 == UserId) {
                            object.put("customerId", lParam2);
                            object.put("agentId", UserId);
                        }
                        for (AnyChatQueueChangeEvent anychatQueueChangeEvent : mQueueChangeEvent) {
                            anychatQueueChangeEvent.onServiceNotify(object);
                        }
                        AnyChatJournal.info("onServiceNotify = " + object);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 坐席服务控制
     *
     * @param code            服务控制码
     * @param agentServiceCtr 服务控制结果回调
     */
    public void agentServiceCtrl(AnyChatQueueOpt.AnyChatAgentServiceCtrlCode code, AnyChatServiceCtrlEvent agentServiceCtr) {
        // Stays -1 only if no case assigns it; each of the four enum constants has a case.
        int dwRet = -1;
        switch (code) {
            case BRAC_AGENT_SERVICE_WAITTING:
                // 服务等待
                if (queueOpt.isAutoMode) {
                    dwRet = AnyChatCoreSDK.ObjectControl(6, UserId, 601, 1, 0, 0, 0, "");
                } else {
                    dwRet = AnyChatCoreSDK.ObjectControl(6, UserId,
                            602,
                            0,
                            0,
                            0,
                            0, "");
                }
                break;
            case BRAC_AGENT_SERVICE_FINISHSERVICE:
                // 结束服务
                dwRet = AnyChatCoreSDK.ObjectControl(6, UserId, 604, 0, 0, 0, 0, "");
                break;
            case BRAC_AGENT_SERVICE_PAUSED:
                // 暂时不进入等待状态
                dwRet = AnyChatCoreSDK.ObjectControl(6, UserId, 601, 3, 0, 0, 0, "");
                break;
            case BRAC_AGENT_SERVICE_FINISHSERVICE_TIMEOUT:
                // 结束服务(完成服务超时)
                dwRet = AnyChatCoreSDK.ObjectControl(6, UserId, 604, 100105, 0, 0, 0, "");
                break;
        }
        // The callback runs at once in both branches with null data: a non-zero SDK return becomes
        // the result code, zero becomes success. No completion event is awaited for these
        // controls.
        if (dwRet != 0) {
            if (agentServiceCtr != null) {
                agentServiceCtr.onServiceCtrlDone(new AnyChatResult(dwRet), null);
            }
        } else {
            if (agentServiceCtr != null) {
                //成功
                agentServiceCtr.onServiceCtrlDone(new AnyChatResult(0), null);
            }
        }
    }

    /**
     * 排队中取消排队
     *
     * @param cancelQueuing 排队中取消排队返回对象
     */
    public void cancelQueuing(AnyChatCancelQueuingEvent cancelQueuing) {
        // The callback is stored before the control call so event 505 can complete it, and a
        // non-zero return also fails it at once. It acts on queueId_in, so enterQueue must have
        // run first.
        this.cancelQueuing = cancelQueuing;
        int dwRet = AnyChatCoreSDK.ObjectControl(5, queueId_in, 502, 0, 0, 0, 0, "");
        if (dwRet != 0) {
            if (cancelQueuing != null) {
                cancelQueuing.onCancelQueuingDone(new AnyChatResult(dwRet), null);
            }
        }
    }

    /**
     * 进入区域
     *
     * @param areaId       区域ID号
     * @param enterAreaDone 进入区域异步返回对象
     */
    public void enterArea(String areaId, AnyChatEnterAreaEvent enterAreaDone) {
        // A null id only logs an error; the callback is never invoked.
        if (areaId != null) {
            // The callback and a fresh queue list are set before the control call, because event
            // 402 fills queuejson and completes the callback.
            this.enterAreaDone = enterAreaDone;
            queuejson = new JSONArray();
            //得到areaId_in
            areaId_in = AnyChatConverterUtils.toInt(areaId);
            int dwRet = AnyChatCoreSDK.ObjectControl(4, areaId_in, 401, 0, 0, 0, 0, "");
            if (dwRet != 0) {
                if (enterAreaDone != null) {
                    enterAreaDone.onEnterAreaDone(new AnyChatResult(dwRet), null);
                }
            }

        } else {
            AnyChatJournal.error("areaId = " + areaId);
        }
    }

    /**
     * 加入队列
     *
     * @param queueId      队列ID号
     * @param enterQueueEvent 加入队列返回对象
     */
    public void enterQueue(String queueId, AnyChatEnterQueueEvent enterQueueEvent) {
        if (queueId != null) {
            //得到queueId_in
            queueId_in = AnyChatConverterUtils.toInt(queueId);
            this.enterQueueEvent = enterQueueEvent;
            // Success arrives later through event 502; a non-zero return fails the callback with
            // null data right away.
            int dwRet = AnyChatCoreSDK.ObjectControl(5, queueId_in, 501, 0, 0, 0, 0, "");
            if (dwRet != 0) {
                if (enterQueueEvent != null) {
                    //失败
                    enterQueueEvent.onEnqueueDone(new AnyChatResult(dwRet), null);
                }
            }

        } else {
            AnyChatJournal.error("queueId = " + queueId);
        }
    }

    /**
     * 获取当前区域下的坐席数
     */
    public int getAgentCount() {
        // Reads area areaId_in, so the value follows the last enterArea; before any call that id
        // is still 0.
        return AnyChatCoreSDK.ObjectGetIntValue(4, areaId_in, 401);
    }

    /**
     * 根据区域ID获取该区域下坐席数
     */
    public String getAgentCountArea(int areaId) {
        // Unlike getAgentCount, this reads property 407 as a string, for any area id passed in.
        return AnyChatCoreSDK.ObjectGetStringValue(4, areaId, 407);
    }

    /**
     * 坐席信息
     */
    public JSONObject getAgentStatus() {
        JSONObject qStatus = new JSONObject();
        // These are read from object type 6, the agent type, using UserId as the id.
        int curServiceBeginTime = AnyChatCoreSDK.ObjectGetIntValue(6, UserId, 603);
        int serviceUserTotal = AnyChatCoreSDK.ObjectGetIntValue(6, UserId, 605);
        int serviceTime = AnyChatCoreSDK.ObjectGetIntValue(6, UserId, 604);

        qStatus.put("serviceBeginTime", curServiceBeginTime);
        qStatus.put("serviceUserCount", serviceUserTotal);
        qStatus.put("serviceTotalTime", serviceTime);

        return qStatus;
    }

    /**
     * 根据区域ID号获取排队用户数
     *
     * @param areaId 区域ID号
     * @return 排队用户数
     */
    public int getAreaQueueUserCount(String areaId) {
        if (areaId != null) {
            // A null id logs an error and returns 0, which is indistinguishable from an area with
            // no users.
            return AnyChatCoreSDK.ObjectGetIntValue(4, AnyChatConverterUtils.toInt(areaId), 403);
        } else {
            AnyChatJournal.error("areaId = " + areaId);
            return 0;
        }
    }

    /**
     * 该接口用于初始化并获取排队区域列表
     *
     * @param areasDone 返回区域对象
     */
    public void getAreas(AnyChatSyncAreasEvent areasDone) {
        // Without a callback nothing is requested, since the list could not be returned.
        if (areasDone == null) {
            //areasDone为空，无法返回
            AnyChatJournal.error("SyncAreasDone = " + areasDone);
            return;
        }
        // 区域面板列表信息
        this.areasDone = areasDone;
        // Reset before the control call so event 1 appends to an empty array and event 2 delivers
        // only this sync's areas.
        areasjson = new JSONArray();
        // 调用接口，初始化面板区域,参数objectId是-1，初始化排队区域列表
        int dwRet = AnyChatCoreSDK.ObjectControl(4, -1, 3, UserId, 0, 0, 0, "");
        if (dwRet != 0) {
            areasDone.onSyncAreasDone(new AnyChatResult(dwRet), null);
        }
    }

    /**
     * 获取当前区域下的空闲坐席数
     */
    public int getIdleAgentCount() {
        // Same lookup as getAgentCount but reads property 406 of area areaId_in.
        return AnyChatCoreSDK.ObjectGetIntValue(4, areaId_in, 406);
    }

    /**
     * 根据排队号ID获取该队列排队用户数
     *
     * @param queueId 排队号ID
     * @return 排队用户数量
     */
    public int getQueueLength(String queueId) {
        if (queueId != null) {
            // A null id logs an error and returns 0, the same as an empty queue.
            return AnyChatCoreSDK.ObjectGetIntValue(5, AnyChatConverterUtils.toInt(queueId), 504);
        } else {
            AnyChatJournal.error("queueId = " + queueId);
            return 0;
        }
    }

    /**
     * 根据排队号ID获取排队位置
     *
     * @param queueId 排队号ID
     * @return 排队位置
     */
    public int getQueuePos(String queueId) {
        if (queueId != null) {
            // Adds 1 to the SDK value, so a raw 0 is returned as 1; the 501 and 502 event payloads
            // carry the raw value instead. A null id returns 0.
            return AnyChatCoreSDK.ObjectGetIntValue(5, AnyChatConverterUtils.toInt(queueId), 502) + 1;
        } else {
            AnyChatJournal.error("queueId = " + queueId);
            return 0;
        }
    }

    /**
     * 根据排队号ID获取排队时间
     *
     * @param queueId 排队号ID
     * @return 排队时间
     */
    public int getQueueTime(String queueId) {
        if (queueId != null) {
            // Reads the same property 508 that event 502 reports as waitingTime.
            return AnyChatCoreSDK.ObjectGetIntValue(5, AnyChatConverterUtils.toInt(queueId), 508);
        } else {
            AnyChatJournal.error("queueId = " + queueId);
            return 0;
        }
    }

    /**
     * 初始化排队服务参数
     *
     * @param queueOpt 排队参数配置
     * @param dwUserId 用户Id
     * @return 当前实例
     */
    public AnyChatQueue initQueueOpt(AnyChatQueueOpt queueOpt, int dwUserId) {
        // A null option set is logged and nothing is configured.
        if (queueOpt == null) {
            AnyChatJournal.error("queueOpt = " + queueOpt + " | dwUserId = " + dwUserId);
            return main;
        }
        this.queueOpt = queueOpt;
        UserId = AnyChatConverterUtils.toInt(dwUserId);

        //设置排队身份
        int queueType = 0;
        if (queueOpt.role == AnyChatQueueOpt.AnyChatQueueRole.BRAC_QUEUE_OPT_ROLE_CLIENT.role)
            queueType = 0;
        else if (queueOpt.role == AnyChatQueueOpt.AnyChatQueueRole.BRAC_QUEUE_OPT_ROLE_AGENT.role) {
            queueType = 2;
            if (queueOpt.isAutoMode) queueType = queueType | 0x10;
        }

        // Written as global SDK option 200, so it applies to the whole SDK and not to one object.
        AnyChatCoreSDK.SetSDKOptionInt(200, queueType);

        //设置排队优先级
        AnyChatCoreSDK.ObjectSetIntValue(8, UserId, 9, queueOpt.priority);

        //排队属性
        String attribute_json = queueOpt.attribute_json;
        if (attribute_json == null) {
            // Without a JSON attribute an int is written: queueType in auto mode, else -1. With
            // default options (auto on, queueType -1) this is -1 either way. A JSON attribute,
            // when set, is written instead and isAutoMode has no effect here.
            int attribute = queueOpt.isAutoMode ? queueOpt.queueType : -1;
            AnyChatCoreSDK.ObjectSetIntValue(8, UserId, 10, attribute);
        } else {
            AnyChatCoreSDK.ObjectSetStringValue(8, UserId, 10, attribute_json);
        }

        // Returns the static instance for chaining, which is this object only when it was created
        // through getInstance.
        return main;
    }

    /**
     * 退出区域
     *
     * @param leaveAreaDone 退出区域回调对象
     */
    public void leaveArea(AnyChatLeaveAreaEvent leaveAreaDone) {
        // Stored first so event 405 can complete it; the area left is areaId_in from the last
        // enterArea.
        this.leaveAreaDone = leaveAreaDone;
        int dwRet = AnyChatCoreSDK.ObjectControl(4, areaId_in, 402, 0, 0, 0, 0, "");
        if (dwRet != 0) {
            if (leaveAreaDone != null) {
                leaveAreaDone.onLeaveAreaDone(new AnyChatResult(dwRet), null);
            }
        }
    }

    /**
     * 注册排队变化事件
     *
     * @param queueChangeEvent 排队变化事件对象
     */
    public void registerQueueChangeEvent(AnyChatQueueChangeEvent queueChangeEvent) {
        if (queueChangeEvent == null) {
            AnyChatJournal.error("queueChangeEvent = " + queueChangeEvent);
            return;
        }
        // add does nothing for a listener that is already registered.
        if (mQueueChangeEvent != null) mQueueChangeEvent.add(queueChangeEvent);
    }

    /**
     * 取消排队变化事件
     *
     * @param queueChangeEvent 排队变化事件对象
     */
    public void unregisterQueueChangeEvent(AnyChatQueueChangeEvent queueChangeEvent) {
        if (queueChangeEvent == null) {
            AnyChatJournal.error("queueChangeEvent = " + queueChangeEvent);
            return;
        }
        // Removing a listener that was never registered has no effect.
        if (mQueueChangeEvent != null) mQueueChangeEvent.remove(queueChangeEvent);
    }
}
