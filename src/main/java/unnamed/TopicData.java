/*
 * A plain holder with public fields and no logic of its own. Text, number and array fields carry
 * the item's content, addresses and settings, and the two Bitmap fields sit beside the imgUrl and
 * iconUrl addresses that name their images.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Set;

/** One operations item of the trading pages (ad, notice, cell, tab or topic), as AdsJsonParser fills it. */
public class TopicData {
    public String adId;
    public String title;
    public String subhead;
    public String entryText;
    public String content;
    public String alert;
    public String url;
    public String jumpUrl;
    public String imgUrl;
    public String imgMd5;
    public String iconUrl;
    /**
     * A Set, so each value is held at most once and membership can be tested directly.
     */
    public Set<String> qsid;
    public String[] effectUser;
    public String[] stockCode;
    public int flag;
    public int display;
    public int position;
    public int showTime;
    public String version;
    public int viewType;
    public int setFirst;
    public String topicId;
    public String cacheKey;
    public String actionType;
    public int closeType;
    public String extraIds;
    public Bitmap bitmap;
    public Bitmap iconBitmap;
}
