package com.evtanix.android.component.ad;

import android.text.TextUtils;

/**
 * An ad of the stock discussion board (lgt), as HXLgtAdManager parses it from the ad config:
 * texts, urls, display mode, position, the markets it shows in and its time window (ms).
 * Not known from the callers: which fields make a config valid (here an id and a title, text or
 * image), how the market list is written (here split at ',' or '|') and what turns on the "ad"
 * label (here a type other than 0: the label's click closes the ads of that type).
 */
public class LgtAdConfigModel extends BaseAdItemForQs {
    private final String title;
    private final String content;
    private final String iconUrl;
    private final String jumpUrl;
    private final int display;
    private final int position;
    private final String condition;
    private final String marketId;
    private final long startTime;
    private final long endTime;
    private final int type;
    private final String adId;
    private final String imgUrl;
    private final String extend;

    public LgtAdConfigModel(String title, String content, String iconUrl, String jumpUrl, int display, int position,
            String condition, String marketId, long startTime, long endTime, int type, String adId, String imgUrl,
            String extend) {
        this.title = title;
        this.content = content;
        this.iconUrl = iconUrl;
        this.jumpUrl = jumpUrl;
        this.display = display;
        this.position = position;
        this.condition = condition;
        this.marketId = marketId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
        this.adId = adId;
        this.imgUrl = imgUrl;
        this.extend = extend;
    }

    public boolean isValidConfig() {
        // A valid config needs an id plus a title, content or image; an icon or jump url alone is
        // not enough.
        return !TextUtils.isEmpty(adId)
                && (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(content) || !TextUtils.isEmpty(imgUrl));
    }

    /** An unset start or end (0) leaves that side of the window open. */
    public boolean isInShowTimeRange(long time) {
        // Both ends are inclusive, and a negative bound counts as unset too. For example, with
        // start 1000 and end 2000, both 1000 and 2000 are in and 2001 is out.
        return (startTime <= 0 || time >= startTime) && (endTime <= 0 || time <= endTime);
    }

    public String[] getMarketIds() {
        // Returns null, not an empty array, when no market is set. "1,2|3" gives ["1","2","3"];
        // "1,,2" keeps an empty string in the middle, while trailing empty pieces are dropped.
        return TextUtils.isEmpty(marketId) ? null : marketId.split("[,|]");
    }

    public boolean isShowAdsText() {
        // Any non-zero type, negative ones included, shows the label.
        return type != 0;
    }

    public String getTitle() { return title; }

    public String getContent() { return content; }

    public String getIconUrl() { return iconUrl; }

    public String getJumpUrl() { return jumpUrl; }

    public int getDisplay() { return display; }

    public int getPosition() { return position; }

    public String getCondition() { return condition; }

    public int getType() { return type; }

    public String getAdId() { return adId; }

    public String getImgUrl() { return imgUrl; }

    public String getExtend() { return extend; }
}
