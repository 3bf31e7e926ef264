/*
 * Batches JSON report strings, hands them to CipherUtil.request and keeps unsent ones for the next
 * attempt. A level saved in persistent storage gates the flow: -2 drops everything, -1 keeps only
 * reports whose rt is not 0, and 0 keeps all. sendAsync merges stored reports with new ones in
 * loadQueue, builds the payload in buildEncodedPayload and reads the code field of the reply; code
 * 0 clears storage, anything else writes the queue back through persistQueue. Stored text passes
 * through Helper.eneulret on write and Helper.dneulret on read, and the queue is capped at 10 per
 * pass.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.Helper;

import java.net.URLEncoder;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportQueue extends cn.com.chinatelecom.account.api.c.a_2 {

    /**
     * Any level other than -2, including an unknown stored one, goes on to sendAsync with that
     * level.
     */
    public static void sendReports(final Context context, final List<String> reportList){
        int level = loadLevel(context);
        if (level == -2) {
            return;
        } else {
            sendAsync(context, reportList, level);
        }
    }

    /**
     * Matching is exact and case-sensitive, and any other text keeps the default 0, so a mistyped
     * name turns full reporting on. A null logLv makes the string switch throw
     * NullPointerException.
     */
    public static void setLevelByName(Context context, String logLv) {
        int level = 0;
        switch (logLv) {
            case "ALL":
                level = 0;
                break;
            case "ERROR":
                level = -1;
                break;
            case "OFF":
                level = -2;
                break;
            default:
                break;
        }
        saveLevel(context, level);
    }

    /**
     * A failure while saving is printed and swallowed, so callers never see it.
     */
    public static void saveLevel(Context context, int level) {
        try {
            cn.com.chinatelecom.account.api.d.c.a(context, "key_c_l_l_v", level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 0, the ALL level, is both the default passed to the read and the result when the read
     * throws.
     */
    public static int loadLevel(Context context) {
        int level = 0;
        try {
            level = cn.com.chinatelecom.account.api.d.c.b(context, "key_c_l_l_v", 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return level;
    }

    /**
     * buildPayload, mergeQueue, retryQueue and clearStored are one-line forwards to
     * buildEncodedPayload, loadQueue, persistQueue and clearStorage.
     */
    public static String buildPayload(Context context, Queue queue) {
        return buildEncodedPayload(context, queue);
    }

    public static Queue mergeQueue(Context ctx, List<String> queue, int level) {
        return loadQueue(ctx, queue, level);
    }

    public static String encodeWithKey(Context ctx, String source) {
        return CipherUtil.request(ctx, cn.com.chinatelecom.account.api.d.g.c(), source);
    }

    /**
     * Each queued string is parsed as a JSONObject; one that fails is printed and skipped, so a
     * bad item does not sink the batch. With nothing parsed the method returns an empty string and
     * encodeWithKey is not called.
     */
    public static String buildEncodedPayload(Context context, Queue<String> reportQueue) {
        JSONArray jsonArrayList = new JSONArray();
        // result starts as the empty array's text, [], and keeps it if the Helper.guulam step or
        // URL encoding throws; that text is then what goes to encodeWithKey.
        String result = jsonArrayList.toString();
        if (!reportQueue.isEmpty()) {
            for (String reportItem : reportQueue) {
                try {
                    JSONObject jsonObject = new JSONObject(reportItem);
                    jsonArrayList.put(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (jsonArrayList.length() > 0) {
            String string = jsonArrayList.toString();
            if (!TextUtils.isEmpty(string)) {
                try {
                    result = URLEncoder.encode(Helper.guulam(context, string), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String payload = encodeWithKey(context, result);
            return payload;
        }
        return "";
    }


    /**
     * Success needs a non-empty reply that parses as JSON with code 0; an empty reply, a parse
     * failure or a missing code leaves errcode at -1, and those or any non-zero code send the
     * queue to retryQueue.
     */
    public static void sendAsync(final Context context, final List<String> reportList, final int level) {
        cn.com.chinatelecom.account.api.c.a_2.a(new Runnable() {
            @Override
            public void run() {
                try {
                    final Queue queue = mergeQueue(context, reportList, level);
                    if (!queue.isEmpty()) {
                        final String payload = buildPayload(context, queue);
                        JSONObject json = null;
                        int errcode = -1;
                        try {
                            if (!TextUtils.isEmpty(payload)) {
                                json = new JSONObject(payload);
                                errcode = json.getInt("code");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (json == null || errcode != 0) {
                            retryQueue(context, queue, level);
                        } else {
                            // clearStored writes an empty string to storage, and the in-memory
                            // queue is emptied too.
                            clearStored(context);
                            queue.clear();
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void retryQueue(Context context, Queue queue, int level) {
        persistQueue(context, queue, level);
    }

    public static void clearStored(Context context) {
        clearStorage(context);
    }

    /**
     * Writes back at most 11 reports: logCount rises for each item kept or failing to parse, and
     * the loop breaks once it passes 10. At level -1, items with rt 0 hit continue before the
     * count, so they neither reach storage nor use a slot. Example: 15 valid items at level 0 put
     * items 1 to 11 in logList, and the 11th makes logCount 11 and stops the loop.
     */
    public static void persistQueue(Context context, Queue<String> reportQueue, int level) {
        String result = "";
        JSONArray logList = new JSONArray();
        if (reportQueue != null && !reportQueue.isEmpty()) {
            int logCount = 0;
            for (String report : reportQueue) {
                try {
                    JSONObject reportObj = new JSONObject(report);
                    if (level == -1 && reportObj.getInt("rt") == 0) {
                        continue;
                    }
                    logList.put(reportObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                logCount++;
                if (logCount > 10) {
                    break;
                }
            }
        }

        // Storage is written only when Helper.eneulret gives non-empty text, so an empty logList
        // or a failing step leaves storage untouched.
        if (logList.length() > 0) {
            try {
                String des = logList.toString();
                result = Helper.eneulret(des);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(result)) {
            ReportStorage.write(context, result);
        }
    }

    /**
     * synchronized on the class, so two calls cannot both read storage before either blanks it.
     * Stored text passes through cn.com.chinatelecom.account.api.a.c.a and Helper.dneulret and is
     * read as a JSON array, of which indices 0 to 10, up to 11 items, enter the queue first.
     * Storage is blanked only after that parse succeeds, inside the same try.
     */
    public static synchronized Queue<String> loadQueue(Context context, List<String> reportList, int level) {
        Queue<String> reportQueue = new ConcurrentLinkedQueue<String>();
        String storedReports = ReportStorage.read(context);
        if (!TextUtils.isEmpty(storedReports)) {
            byte[] decodeBytes = Helper.dneulret(cn.com.chinatelecom.account.api.a.c.a(storedReports));
            // new String(byte[]) uses the platform default charset; this step sits outside the
            // try, so an exception here reaches the caller, where sendAsync catches it.
            String logs = new String(decodeBytes);
            try {
                JSONArray jarr = new JSONArray(logs);
                int jarrLength = jarr.length();
                for (int i = 0; i < jarrLength && i <= 10; i++) {
                    JSONObject logObj = jarr.getJSONObject(i);
                    if (logObj != null) {
                        reportQueue.add(logObj.toString());
                    }
                }
                ReportStorage.write(context, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // New reports are then appended by level: -1 adds only those whose rt is not 0, skipping
        // any that lack rt or fail to parse; 0 adds all unchecked; any other level adds none.
        if (level == -1) {
            for (String report : reportList) {
                try {
                    JSONObject reportObj = new JSONObject(report);
                    if (reportObj.getInt("rt") != 0) {
                        reportQueue.add(report);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (level == 0) {
            reportQueue.addAll(reportList);
        }

        // Trims from the head, so stored reports go before new ones. Example: 11 stored and 5 new
        // make 16, six polls drop the first six stored, and 5 stored plus 5 new remain.
        while (reportQueue.size() > 10) {
            reportQueue.poll();
        }

        return reportQueue;
    }

    /**
     * Same effect as clearStored: an empty string written through ReportStorage.write.
     */
    public static void clearStorage(Context context) {
        ReportStorage.write(context, "");
    }
}
