/*
 * Lists four named CSDC operations: save, bind status, info query and delete.
 */
package com.evtanix.android.weituo.csdc;

public enum CSDCClient {
    CSDC_SAVE,
    CSDC_BIND_STATUS,
    CSDC_INFO_QUERY,
    CSDC_DELETE
}
