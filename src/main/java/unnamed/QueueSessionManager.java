/*
 * Joins an AnyChat queue as a client and relays what happens to one listener. enterQueue sets the
 * client options and registers this object for queue change events. It then enters the given area
 * or, when none is given, asks for the area list and enters the first. enterArea's answer picks
 * the queue and enqueues with this object as the enqueue callback. Every failed step goes through
 * error(), and the volatile quit flag silences all of it, so answers arriving after setQuit(true)
 * enter nothing and call no page. Call setListener before enterQueue, or errors of the early steps
 * are dropped.
 */
package unnamed;

import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.queue.AnyChatCancelQueuingEvent;
import com.soltetra.anychat.queue.AnyChatEnterAreaEvent;
import com.soltetra.anychat.queue.AnyChatEnterQueueEvent;
import com.soltetra.anychat.queue.AnyChatLeaveAreaEvent;
import com.soltetra.anychat.queue.AnyChatQueue;
import com.soltetra.anychat.queue.AnyChatQueueChangeEvent;
import com.soltetra.anychat.queue.AnyChatQueueOpt;
import com.soltetra.anychat.queue.AnyChatSyncAreasEvent;
import com.soltetra.anychat.util.json.JSONArray;
import com.soltetra.anychat.util.json.JSONObject;

/**
 * The video witness's queue session (VideoActi): as a client, enter an area and one of its queues on AnyChatQueue
 * and tell the ActivityCallbacks listener of errors, position changes, area changes and the agent's service notice.
 * The page once called this unnamed.SessionManager, a name the app's web session already holds (rule 1: a different
 * role, so a distinct type). With no area or queue id given the first one the server lists is used; the meaning of
 * enterQueue's fourth and fifth arguments is not shown: they go in as the queue type and the attribute text.
 * The own user is addressed as -1 (AnyChat's "self", as VideoActi's camera calls do).
 */
public final class QueueSessionManager implements AnyChatQueueChangeEvent, AnyChatEnterQueueEvent {
    /**
     * Eager singleton: every caller shares one listener and one queueId, so a second enterQueue
     * replaces the first session's choice.
     */
    private static final QueueSessionManager INSTANCE = new QueueSessionManager();

    /**
     * Each callback copies it to a local before the null check, so setQuit clearing it in between
     * cannot lead to a call on null.
     */
    private ActivityCallbacks listener;
    /**
     * Once true, callbacks and error() call nothing and firstId returns null, which stops the
     * chain from entering a further area or queue.
     */
    private volatile boolean quit;
    /**
     * Null means take the first queue the area lists; it also decides in enterArea whether a
     * failed area entry is reported there.
     */
    private String queueId;

    public static QueueSessionManager getInstance() {
        return INSTANCE;
    }

    public void setListener(ActivityCallbacks l) {
        listener = l;
    }

    /** Joins the queue with the priority; a null area or queue id means the first one listed. */
    public void enterQueue(int priority, String areaId, String queueId, int queueType, String attribute) {
        // Cleared so a session started after an earlier setQuit(true) reports again.
        quit = false;
        this.queueId = queueId;
        AnyChatQueue queue = AnyChatQueue.getInstance();
        AnyChatQueueOpt opt = new AnyChatQueueOpt(AnyChatQueueOpt.AnyChatQueueRole.BRAC_QUEUE_OPT_ROLE_CLIENT.role, priority);
        opt.setQueueType(queueType);
        if (attribute != null) {
            opt.setAttribute(attribute);
        }
        queue.initQueueOpt(opt, -1);
        // From here on position and area changes reach the listener, until setQuit unregisters.
        queue.registerQueueChangeEvent(this);
        if (areaId != null) {
            enterArea(areaId);
            return;
        }
        queue.getAreas(new AnyChatSyncAreasEvent() {
            @Override
            public void onSyncAreasDone(AnyChatResult result, JSONObject data) {
                String first = firstId(result, data, "areas", "id");
                if (first != null) {
                    enterArea(first);
                }
            }
        });
    }

    private void enterArea(String areaId) {
        AnyChatQueue.getInstance().enterArea(areaId, new AnyChatEnterAreaEvent() {
            @Override
            public void onEnterAreaDone(AnyChatResult result, JSONObject data) {
                // With queueId "q1" set, an errCode of 0 gives "q1" and any other code gives null,
                // reported below. With no queueId, firstId takes the first "id" of "queues" and
                // reports its own failures, which is why the else branch reports only when queueId
                // is set.
                String id = queueId != null ? (result != null && result.errCode == 0 ? queueId : null)
                        : firstId(result, data, "queues", "id");
                if (id != null) {
                    AnyChatQueue.getInstance().enterQueue(id, QueueSessionManager.this);
                } else if (queueId != null) {
                    error(result);
                }
            }
        });
    }

    /** The id of the first entry of the list in the answer; null (and the error reported) when the step failed. */
    private String firstId(AnyChatResult result, JSONObject data, String list, String key) {
        if (quit) {
            return null;
        }
        // error() ignores a null result, so a missing answer ends the chain without a report.
        if (result == null || result.errCode != 0 || data == null) {
            error(result);
            return null;
        }
        Object arr = data.opt(list);
        // Example: {"areas":[{"id":"a1"}]} gives "a1"; an empty or missing list reports a result
        // with code -1 and text "no areas". A first entry without the key gives null with no
        // report.
        if (arr instanceof JSONArray && ((JSONArray) arr).length() > 0 && ((JSONArray) arr).opt(0) instanceof JSONObject) {
            return ((JSONObject) ((JSONArray) arr).opt(0)).optString(key, null);
        }
        error(new AnyChatResult(-1, "no " + list));
        return null;
    }

    private void error(AnyChatResult result) {
        ActivityCallbacks l = listener;
        if (!quit && l != null && result != null) {
            l.onQueueError(result);
        }
    }

    /** Quitting leaves the queue and the area and stops the callbacks. */
    public void setQuit(boolean quit) {
        this.quit = quit;
        if (!quit) {
            return;
        }
        AnyChatQueue queue = AnyChatQueue.getInstance();
        // Unregistered first, and quit is already true, so nothing from the cancel and leave
        // reaches the page; their results are ignored.
        queue.unregisterQueueChangeEvent(this);
        queue.cancelQueuing(new AnyChatCancelQueuingEvent() {
            @Override
            public void onCancelQueuingDone(AnyChatResult result, JSONObject data) {
            }
        });
        queue.leaveArea(new AnyChatLeaveAreaEvent() {
            @Override
            public void onLeaveAreaDone(AnyChatResult result, JSONObject data) {
            }
        });
        // A later session needs setListener again.
        listener = null;
    }

    @Override
    public void onEnqueueDone(AnyChatResult result, JSONObject data) {
        // Only failures are passed on; success is silent, and the position then comes through
        // onProcessChanged.
        if (result != null && result.errCode != 0) {
            error(result);
        }
    }

    @Override
    public void onProcessChanged(JSONObject process) {
        ActivityCallbacks l = listener;
        if (!quit && l != null) {
            l.onProcessChanged(process);
        }
    }

    @Override
    public void onAreaChanged(JSONObject area) {
        ActivityCallbacks l = listener;
        if (!quit && l != null) {
            l.onAreaChanged(area);
        }
    }

    @Override
    public void onAgentStatusChanged(JSONObject status) {
    }

    @Override
    public void onAgentServiceInfoNotify(JSONObject info) {
    }

    @Override
    public void onServiceNotify(JSONObject notice) {
        ActivityCallbacks l = listener;
        if (!quit && l != null) {
            l.onServiceNotify(notice);
        }
    }
}
