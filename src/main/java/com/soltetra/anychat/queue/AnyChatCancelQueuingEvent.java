/*
 * Callback contract for the outcome of cancelling queuing: its result and data.
 */
package com.soltetra.anychat.queue;

import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.json.JSONObject;

/** Hears when queuing is cancelled. */
public interface AnyChatCancelQueuingEvent {
    void onCancelQueuingDone(AnyChatResult result, JSONObject data);
}
