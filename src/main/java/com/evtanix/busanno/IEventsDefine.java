package com.evtanix.busanno;

/**
 * Marker for the generated event definitions: each method of a sub-interface names one channel
 * of the LiveEventBus, and its generic argument fixes the channel's payload type.
 */
public interface IEventsDefine {
}
