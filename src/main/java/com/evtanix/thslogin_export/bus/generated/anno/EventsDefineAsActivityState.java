/*
 * Declares seven LiveEventBus channels, one for each activity lifecycle step from created to
 * restarted. Listeners observe a step by calling the matching method; every channel carries an
 * untyped Object payload.
 */
package com.evtanix.thslogin_export.bus.generated.anno;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;

public interface EventsDefineAsActivityState extends IEventsDefine {

    LiveEventBus.Observable<Object> activityCreated();

    LiveEventBus.Observable<Object> activityStarted();

    LiveEventBus.Observable<Object> activityResumed();

    LiveEventBus.Observable<Object> activityPaused();

    LiveEventBus.Observable<Object> activityStopped();

    LiveEventBus.Observable<Object> activityDestroyed();

    LiveEventBus.Observable<Object> activityRestarted();
}
