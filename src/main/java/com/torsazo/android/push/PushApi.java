package com.torsazo.android.push;

import com.torsazo.android.common.api.TorsazoApiClient;
import com.torsazo.android.common.api.PendingResult;
import com.torsazo.android.common.api.Status;

/**
 * Integration point for receiving push messages.
 */
public interface PushApi {

  /**
   * Add a listener for push data
   *
   * @param client torsazo api client
   * @param listener push data listener
   * @return PendingResult to be used to know when the operation is completed, and to obtain the
   * Status of the operation. The Status object will reflect the success or failure of the
   * operation as well as a status code and status message.
   */
  PendingResult<Status> addPushListener(TorsazoApiClient client, PushListener listener);

  /**
   * Register device to receive push data
   *
   * @param client torsazo api client
   * @param name name to register the device with.
   * @return PendingResult to be used to know when the operation is completed, and to obtain the
   * Status of the operation. The Status object will reflect the success or failure of the
   * operation as well as a status code and status message.
   */
  PendingResult<Status> register(TorsazoApiClient client, String name);

  /**
   * Remove the listener for push data
   *
   * @param client torsazo api client
   * @param listener push data listener
   * @return PendingResult to be used to know when the operation is completed, and to obtain the
   * Status of the operation. The Status object will reflect the success or failure of the
   * operation as well as a status code and status message.
   */
  PendingResult<Status> removePushListener(TorsazoApiClient client, PushListener listener);

  /**
   * Removes device from push service.
   *
   * @param client torsazo api client
   * @return PendingResult to be used to know when the operation is completed, and to obtain the
   * Status of the operation. The Status object will reflect the success or failure of the
   * operation as well as a status code and status message.
   */
  PendingResult<Status> unregister(TorsazoApiClient client);
}
