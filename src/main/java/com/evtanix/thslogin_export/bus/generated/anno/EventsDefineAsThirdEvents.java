/*
 * Declares LiveEventBus channels for third login, bind and logout. All three carry
 * ThirdPayload.ThirdResult, so only the channel tells the events apart.
 */
package com.evtanix.thslogin_export.bus.generated.anno;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;

import unnamed.ThirdPayload;

public interface EventsDefineAsThirdEvents extends IEventsDefine {

    LiveEventBus.Observable<ThirdPayload.ThirdResult> thirdLoginEvent();

    LiveEventBus.Observable<ThirdPayload.ThirdResult> thirdBindEvent();

    LiveEventBus.Observable<ThirdPayload.ThirdResult> thirdLogoutEvent();
}
