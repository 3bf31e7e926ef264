package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evtanix.plat.monitrade.R;

import org.json.JSONObject;

/**
 * Queues for a video agent: asks the queue server (R.string.pa_video_queue_url, with the page's query string)
 * every two seconds and tells the handler: 3 with the "count" of users ahead (at 0 also roomIp, roomPort and
 * roomName, after 1 "seat found"), 2 when no agent is online, 4 when the server can't be reached. It stops at
 * 0, 2, 4 or when cancelled. The server's protocol is not shown anywhere: "action=queue"/"action=hangup"
 * and the answer's keys (named as the page reads them from the message; an answer without "count" means no
 * agent online) are assumptions.
 */
public class SeatQueueTask extends Thread {
    /** The hang-up address of the last queue (the page calls it when it leaves). */
    public static volatile String hangupUrl;
    public volatile boolean cancelled;
    private final String queueUrl;
    private final Handler handler;

    public SeatQueueTask(Context context, String queryString, Handler handler) {
        String base = context.getString(R.string.pa_video_queue_url);
        String sep = base.contains("?") ? "&" : "?";
        this.queueUrl = base + sep + "action=queue&" + queryString;
        hangupUrl = base + sep + "action=hangup&" + queryString;
        this.handler = handler;
    }

    @Override
    public void run() {
        while (!cancelled) {
            String answer = HttpRequester2.request(queueUrl);
            if (cancelled) return;
            if (answer == null) {
                handler.sendEmptyMessage(4);
                return;
            }
            JSONObject json;
            try {
                json = new JSONObject(answer.trim());
            } catch (Exception e) {
                json = new JSONObject();
            }
            if (!json.has("count")) {
                handler.sendEmptyMessage(2);
                return;
            }
            int count = json.optInt("count");
            Bundle data = new Bundle();
            data.putInt("count", count);
            if (count == 0) {
                handler.sendEmptyMessage(1);
                data.putString("roomIp", json.optString("roomIp"));
                data.putInt("roomPort", json.optInt("roomPort"));
                data.putString("roomName", json.optString("roomName"));
            }
            Message msg = handler.obtainMessage(3);
            msg.setData(data);
            handler.sendMessage(msg);
            if (count == 0) return;
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
