package com.evtanix.exception;

/**
 * Thrown when no more request ids are free: every slot of the request id queue is in use. Unchecked,
 * since the callers register receivers both inside and outside try blocks.
 */
public class QueueFullException extends RuntimeException {
    public QueueFullException() {
        // The message is fixed and says nothing of how many slots the queue has.
        super("request id queue is full");
    }
}
