/*
 * Two contacts view styles: a float view or full screen.
 */
package com.huawei.caas.caasservice;

public enum HwCaasUtils$ContactsViewStyle {
    FLOAT_VIEW,
    FULL_SCREEN,
    ;

    private HwCaasUtils$ContactsViewStyle() {
    }
}
