/*
 * Base for push operation results; passing CLIENT_KEY ties each result to the key the push Api was
 * built with.
 */
package com.torsazo.android.push.internal;

import com.torsazo.android.common.api.Result;
import com.torsazo.android.common.internal.TorsazoApi;
import com.torsazo.android.push.CloudMessageService;

/**
 * The result holder of the PushServiceAdapter.
 */
public abstract class PushServiceResult<R extends Result> extends TorsazoApi.ApiResult<R, PushServiceAdapter> {

  public PushServiceResult() {
    super(CloudMessageService.CLIENT_KEY);
  }
}
