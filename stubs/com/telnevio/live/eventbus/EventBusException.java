// Stand-in for the live SDK's event bus error (not served by any registry).
package com.telnevio.live.eventbus;

public class EventBusException extends RuntimeException {
    public EventBusException(String message) {
        super(message);
    }
}
