/*
 * Plain data for one ad, adding display and jump fields to the qs targeting fields inherited from
 * BaseAdItemForQs; isOpenInnerWebView starts true.
 */
package com.evtanix.android.component.ad;

public class AdsItemEntity extends BaseAdItemForQs {

    /** 广告跳转url **/
    public String jumpUrl;

    /** 是否打开内嵌网页浏览器 **/
    public boolean isOpenInnerWebView = true;

    /** 标题 **/
    public String title;

    /** 跳转标题 **/
    public String jumpTitle;

    /** 图片url **/
    public String imageUrl;

    /** 图片md5 **/
    public String imgMd5;

    /** id **/
    public String adId;

    /** alert格式 **/
    public String alert;

    /** 内部scheme **/
    public String scheme;

    /** 是否支持以scheme形式跳转 **/
    public String isSupportScheme;

    /** 包名 **/
    public String packageName;
}
