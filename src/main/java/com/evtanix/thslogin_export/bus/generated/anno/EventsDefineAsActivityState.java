package com.evtanix.thslogin_export.bus.generated.anno;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;

/**
 * Each method returns an observable channel on the LiveEventBus; every channel carries an untyped
 * Object payload.
 */
public interface EventsDefineAsActivityState extends IEventsDefine {

    LiveEventBus.Observable<Object> activityEventA();

    LiveEventBus.Observable<Object> activityEventB();

    LiveEventBus.Observable<Object> activityEventC();

    LiveEventBus.Observable<Object> activityEventD();

    LiveEventBus.Observable<Object> activityEventE();

    LiveEventBus.Observable<Object> activityEventF();

    LiveEventBus.Observable<Object> activityEventG();
}
