/*
 * Keeps static records of type e for each session id. a(String) fetches or creates the active
 * record in c, and b(String,String,String) and a(String,String,String) feed results and data into
 * it. c(String) or b(String) then retire the record. Retired records wait in d, or in the single
 * slot e, until b(Context) turns them into strings and hands them to ReportQueue. The int flag b
 * keeps at most one delayed upload pending at a time, and all shared state is read and changed
 * under the f.class monitor.
 */
package cn.com.chinatelecom.account.api.d;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.CtAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import unnamed.ReportQueue;

public class f {
    private static final String a = "f";
    /**
     * Single record retired by b(String). The next b(Context) sends it and clears the slot.
     */
    private static e e = null;
    /**
     * Records retired by c(String) that are waiting for the delayed upload; each drain clears the
     * list.
     */
    private static List<e> d = new ArrayList();
    /**
     * Active records keyed by session id; a record leaves this map once it is retired.
     */
    private static Map<String, e> c = new HashMap();
    /**
     * Set to 1 while a delayed upload is scheduled and to 0 otherwise; b(Context) resets it.
     */
    private static int b = 0;

    public static synchronized e a(String sessionId) {
        e report;
        synchronized (f.class) {
            try {
                report = null;
                if (c.containsKey(sessionId)) {
                    report = c.get(sessionId);
                }
                if (report == null) {
                    report = new e(sessionId);
                    c.put(sessionId, report);
                }
            } catch (Throwable t) {
                t.printStackTrace();
                // If the lookup throws, a fresh record is returned without being stored, so
                // callers never receive null.
                report = new e(sessionId);
            }
        }
        return report;
    }

    public static void a(Context context) {
        b(context);
    }

    public static void a(Context context, String api) {
        ReportQueue.sendReports(context, java.util.Collections.singletonList(api));
    }

    public static synchronized void a(String sessionId, String params, String data) {
        synchronized (f.class) {
            try {
                if (c.containsKey(sessionId)) {
                    c.get(sessionId).g(data);
                } else if (d.size() > 0) {
                    for (e item : d) {
                        if (item.a() != null && item.a().equals(sessionId)) {
                            JSONObject object = new JSONObject(params);
                            object.remove("data");
                            item.g(object.toString());
                            item.g(data);
                        }
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    private static void b(Context context) {
        if (context == null) {
            return;
        }
        try {
            // The list is filled under the lock, but the upload runs outside it, so ReportQueue is
            // never called while f.class is held.
            List<String> reportList = new ArrayList();
            synchronized (f.class) {
                if (e != null) {
                    reportList.add(e.toString());
                    e = null;
                }
                for (e item : d) {
                    reportList.add(item.toString());
                }
                b = 0;
                d.clear();
            }
            if (!reportList.isEmpty()) {
                ReportQueue.sendReports(context, reportList);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static synchronized void b(String sessionId) {
        synchronized (f.class) {
            try {
                if (c.containsKey(sessionId)) {
                    e report = c.get(sessionId);
                    e = report;
                    report.b();
                    c.remove(sessionId);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public static void b(String sessionId, String response, String params) {
        // result stays -1 and msg stays empty when the response is empty or lacks a parsable
        // "result". For example, {"result":0,"msg":"ok"} gives 0 and "ok", so params are not
        // recorded.
        int result = -1;
        String msg = "";
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                result = json.getInt("result");
                msg = json.optString("msg");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        e item = a(sessionId).a(result);
        if (result == 0) {
            item.e(msg);
        } else {
            item.e(msg).d(params);
        }
    }

    // Moves the record to the finished list and schedules a single delayed upload.
    public static void c(String sessionId) {
        try {
            synchronized (f.class) {
                if (c.containsKey(sessionId)) {
                    e item = c.get(sessionId);
                    item.b();
                    d.add(item);
                    c.remove(sessionId);
                }
                // Only the first retirement after a drain schedules the timer; later ones just
                // join d and go out with the same upload.
                if (b == 1 || d.isEmpty()) {
                    return;
                }
                b = 1;
            }
            TimerTask tt = new TimerTask() {
                @Override
                public void run() {
                    f.a(CtAuth.mContext);
                }
            };
            // After 8000 ms the upload runs on the Timer's own thread, using CtAuth.mContext.
            new Timer().schedule(tt, 8000);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
