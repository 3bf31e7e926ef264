/*
 * Declares one LiveEventBus channel whose events carry CheckcodePayload.CheckcodeResult values.
 */
package com.evtanix.thslogin_export.bus.generated.anno;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;

import unnamed.CheckcodePayload;

public interface EventsDefineAsCheckcodeEvents extends IEventsDefine {

    LiveEventBus.Observable<CheckcodePayload.CheckcodeResult> checkcodeResultEvent();
}
