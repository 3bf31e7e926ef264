/*
 * Holds the push API's static wiring: an Api built from a PushClientBuilder and a fresh key, plus
 * one shared PushApiImpl.
 */
package com.torsazo.android.push;

import com.torsazo.android.common.api.Api;
import com.torsazo.android.push.internal.PushApiImpl;
import com.torsazo.android.push.internal.PushServiceAdapter;

import unnamed.PushClientBuilder;

public class CloudMessageService {
  public static final Api API;
  private static final Api.Builder<PushServiceAdapter> clientBuilder = new PushClientBuilder();
  public static final Api.Key<PushServiceAdapter> CLIENT_KEY;
  public static final PushApi PushApi;

  static {
    CLIENT_KEY = new Api.Key();
    // clientBuilder is already set here, since its field initializer comes before this block.
    API = new Api(clientBuilder, CLIENT_KEY);
    PushApi = new PushApiImpl();
  }
}
