package com.soltetra.anychat.transfer;

/** Whether a buffer sent to other users arrived. */
public interface AnyChatTransBufferReceivedEvent {
    /**
     * Only delivery is reported, as one boolean, with no details or code.
     */
    void transBufferStatus(boolean received);
}
