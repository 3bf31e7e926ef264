/*
 * Holds one static hook, sendHuaweiPushStatusStart, which performs no work.
 */
package com.evtanix.android.service.push;

public class HuaweiPushBackendOperations {
    public static void sendHuaweiPushStatusStart() {
    }
}
