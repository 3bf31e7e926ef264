/*
 * Implements PushApi by wrapping each call's arguments, together with this instance, in a result
 * object and passing it to the client's setResult, whose PendingResult is returned.
 */
package com.torsazo.android.push.internal;

import android.os.Looper;

import com.torsazo.android.common.api.TorsazoApiClient;
import com.torsazo.android.common.api.PendingResult;
import com.torsazo.android.common.api.Status;
import com.torsazo.android.push.PushApi;
import com.torsazo.android.push.PushListener;

import java.util.Objects;

import unnamed.AddPushListenerResult;
import unnamed.RegisterResult;
import unnamed.RemovePushListenerResult;
import unnamed.UnregisterResult;

public class PushApiImpl implements PushApi {

  public PushApiImpl() {
  }

  public PendingResult<Status> addPushListener(TorsazoApiClient client, PushListener listener) {
    // A thread without a Looper, such as a plain worker thread, fails here with a
    // NullPointerException carrying this message before anything is queued.
    Objects.requireNonNull(Looper.myLooper(), "Can't create handler inside thread that has not called Looper.prepare()");
    return client.setResult(new AddPushListenerResult(this, listener));
  }

  public PendingResult<Status> register(TorsazoApiClient client, String name) {
    return client.setResult(new RegisterResult(this, name));
  }

  public PendingResult<Status> removePushListener(TorsazoApiClient client, PushListener listener) {
    return client.setResult(new RemovePushListenerResult(this, listener));
  }

  public PendingResult<Status> unregister(TorsazoApiClient client) {
    return client.setResult(new UnregisterResult(this));
  }
}
