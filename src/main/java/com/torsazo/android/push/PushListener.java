/*
 * Callback receiving a push message and whether it was cached.
 */
package com.torsazo.android.push;

public interface PushListener {
  void onPushMessage(String message, boolean cached);
}
