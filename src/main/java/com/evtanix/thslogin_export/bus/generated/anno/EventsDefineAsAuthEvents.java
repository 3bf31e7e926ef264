/*
 * Declares the LiveEventBus channels for authentication events: String token and user values, an
 * untyped state, Integer codes, Boolean flags, Long times, typed result and error payloads, and
 * bind-phone outcomes. Each method returns the Observable for exactly one event.
 */
package com.evtanix.thslogin_export.bus.generated.anno;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;

import unnamed.AuthPayload;
import unnamed.BindPhoneResults;

public interface EventsDefineAsAuthEvents extends IEventsDefine {

    LiveEventBus.Observable<String> authTokenEvent();

    LiveEventBus.Observable<Object> authStateEvent();

    LiveEventBus.Observable<Integer> authCodeEvent();

    LiveEventBus.Observable<AuthPayload.AuthResult> authResultEvent();

    LiveEventBus.Observable<AuthPayload.AuthError> authErrorEvent();


    LiveEventBus.Observable<Boolean> authFlagEvent();

    LiveEventBus.Observable<Long> authTimeEvent();


    LiveEventBus.Observable<String> authUserEvent();

    /**
     * Phone-binding success and failure use separate channels, each with its own result type, so a
     * listener subscribes to the outcome it needs.
     */
    LiveEventBus.Observable<BindPhoneResults.SuccessResult> bindPhoneSuccess();

    LiveEventBus.Observable<BindPhoneResults.ErrorResult> bindPhoneFail();


}
