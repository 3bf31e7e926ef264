package com.evtanix.exception;

/** Thrown when no more request ids are free: every slot of the request id queue is in use. */
public class QueueFullException extends Exception {
    public QueueFullException() {
        super("request id queue is full");
    }
}
