/*
 * Extends IEventsDefine with one getter that returns a LiveEventBus observable of plain Object
 * values.
 */
package com.evtanix.commonservice.bus.generated.anno;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;

public interface EventsDefineAsThsLoginEvents extends IEventsDefine {

    LiveEventBus.Observable<Object> getLoginEvents();
}
