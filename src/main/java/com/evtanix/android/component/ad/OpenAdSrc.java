/*
 * Plain data holder for one opening ad's pid, image URL, md5, image name and jump URL.
 */
package com.evtanix.android.component.ad;

//开屏广告实体类
public class OpenAdSrc {
    public String pid;
    public String imgUrl;
    public String md5;
    public String imgName;
    public String jumpUrl;
}
