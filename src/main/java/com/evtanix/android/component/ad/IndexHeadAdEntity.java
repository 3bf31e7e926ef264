/*
 * Head-position ad entity that adds start time, end time and a colour to the shared ad fields.
 */
package com.evtanix.android.component.ad;

/**
 * 顶部运营位实体
 */
public class IndexHeadAdEntity extends AdsItemEntity {

    public String starttime;
    public String endtime;
    public String color;
}
