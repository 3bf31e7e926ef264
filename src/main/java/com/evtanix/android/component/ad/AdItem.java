package com.evtanix.android.component.ad;

/**
 * One ad of the fenshi (intraday) page that HangqingFenshiAdStrategy picks from: its type (market,
 * stock, shape or especial topic), the markets or stock codes it is shown for, its code (the key of
 * the shape/topic maps), its place and whether it is on. It stands apart from unnamed.AdItem, the
 * headline list's ad row (a NewsItem), because this one must be a BaseAdItemForQs for the broker
 * filter. Where the fenshi ad list is parsed from is not shown; the fields are public for its parser.
 */
public class AdItem extends BaseAdItemForQs {
    public String adType;
    /**
     * markets and stockCodes stay null unless the parser fills them. The getters hand out these
     * same arrays.
     */
    public String[] markets;
    public String[] stockCodes;
    public String code;
    public int position;
    /**
     * An ad counts as on unless its parser sets this to false.
     */
    public boolean enabled = true;

    public String getAdType() { return adType; }
    public String[] getMarkets() { return markets; }
    public String[] getStockCodes() { return stockCodes; }
    public String getCode() { return code; }
    public int getPosition() { return position; }
    public boolean isEnabled() { return enabled; }
}
