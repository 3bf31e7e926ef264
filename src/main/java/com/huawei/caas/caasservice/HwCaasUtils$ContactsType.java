/*
 * Two contacts types: normal contacts or screen sharing contacts.
 */
package com.huawei.caas.caasservice;

public enum HwCaasUtils$ContactsType {
    NORMAL_CONTACTS,
    SCREEN_SHARING_CONTACTS,
    ;

    private HwCaasUtils$ContactsType() {
    }
}
