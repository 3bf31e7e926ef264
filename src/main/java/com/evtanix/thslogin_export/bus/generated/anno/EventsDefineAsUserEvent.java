/*
 * Declares the LiveEventBus channels for user events. Info, login, logout and status carry typed
 * UserPayload values, name and token carry Strings, and refresh and session carry untyped Objects.
 */
package com.evtanix.thslogin_export.bus.generated.anno;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;

import unnamed.UserPayload;

public interface EventsDefineAsUserEvent extends IEventsDefine {

    /**
     * Each of these channels uses its own nested UserPayload type.
     */
    LiveEventBus.Observable<UserPayload.UserInfo> userInfoEvent();
    LiveEventBus.Observable<UserPayload.UserLogin> userLoginEvent();
    LiveEventBus.Observable<UserPayload.UserLogout> userLogoutEvent();

    LiveEventBus.Observable<UserPayload.UserStatus> userStatusEvent();

    LiveEventBus.Observable<String> userNameEvent();

    LiveEventBus.Observable<String> userTokenEvent();

    LiveEventBus.Observable<Object> userRefreshEvent();

    LiveEventBus.Observable<Object> userSessionEvent();
}
