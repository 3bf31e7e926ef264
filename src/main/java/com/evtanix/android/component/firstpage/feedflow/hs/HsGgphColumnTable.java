/*
 * Feed ranking table whose headers, sort id and sort order are all chosen by ctrlId, with frame id
 * 2393 and page id 1208 for every ctrlId. ctrlIds 6619 and 6620 share headers and sort id and
 * differ only in sort order, 0 and 1. An unlisted ctrlId gives empty header arrays, sort id 0 and
 * order 0, so the base width logic sees no columns.
 */
package com.evtanix.android.component.firstpage.feedflow.hs;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.service.CBASConstants;
import com.evtanix.app.event.struct.EQBasicStockInfo;

import unnamed.ScgdHeaderNames;
import unnamed.StatisticsUtil;

public class HsGgphColumnTable extends HsColumnTable {

    public HsGgphColumnTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HsGgphColumnTable(Context context) {
        super(context);
    }

    private String[] getGgphTableHeaderNames() {
        // The starting value is an empty array and not null, so an unlisted ctrlId still gives a
        // zero-length header set.
        String[] headerNames = new String[0];

        switch (ctrlId) {
            case 6619:
            case 6620:
                headerNames = ScgdHeaderNames.GGPH_HEADER_NAMES_6619;
                break;
            case 6621:
                headerNames = ScgdHeaderNames.GGPH_HEADER_NAMES_6621;
                break;
            case 6622:
                headerNames = ScgdHeaderNames.GGPH_HEADER_NAMES_6622;
                break;
            case 6623:
                headerNames = ScgdHeaderNames.GGPH_HEADER_NAMES_6623;
                break;
            case 6624:
                headerNames = ScgdHeaderNames.GGPH_HEADER_NAMES_6624;
                break;
            case 6625:
                headerNames = ScgdHeaderNames.GGPH_HEADER_NAMES_6625;
                break;
            case 6626:
                headerNames = ScgdHeaderNames.GGPH_HEADER_NAMES_6626;
                break;
            default:
                break;
        }

        return headerNames;
    }

    private int[] getGgphTableTableHeaderIds(){
        int[] headerId = new int[0];
        switch (ctrlId) {
            case 6619:
            case 6620:
                headerId = ScgdHeaderNames.GGPH_HEADER_IDS_6619;
                break;
            case 6621:
                headerId = ScgdHeaderNames.GGPH_HEADER_IDS_6621;
                break;
            case 6622:
                headerId = ScgdHeaderNames.GGPH_HEADER_IDS_6622;
                break;
            case 6623:
                headerId = ScgdHeaderNames.GGPH_HEADER_IDS_6623;
                break;
            case 6624:
                headerId = ScgdHeaderNames.GGPH_HEADER_IDS_6624;
                break;
            case 6625:
                headerId = ScgdHeaderNames.GGPH_HEADER_IDS_6625;
                break;
            case 6626:
                headerId = ScgdHeaderNames.GGPH_HEADER_IDS_6626;
                break;
            default:
                break;
        }

        return headerId;
    }

    private int getGgphSortId(){
        int sortId = 0;

        switch (ctrlId) {
            case 6619:
            case 6620:
                sortId = 34818;
                break;
            case 6621:
                sortId = 48;
                break;
            case 6622:
                sortId = 34312;
                break;
            case 6623:
                sortId = 19;
                break;
            case 6624:
                sortId = 34311;
                break;
            case 6625:
                sortId = 34370;
                break;
            case 6626:
                sortId = 34391;
                break;
            default:
                break;
        }

        return sortId;
    }

    /**
     * Only ctrlId 6620 sorts with order 1; every other ctrlId uses 0.
     */
    private int getGgphSortOrder(){
        int sortOrder = 0;

        switch (ctrlId) {
            case 6620:
                sortOrder = 1;
                break;
            default:
                break;
        }

        return sortOrder;
    }

    /**
     * Goes through the overridable getSortId and getSortOrder. For ctrlId 6620 with rowCount 10
     * this gives "startrow=0\nrowcount=10\nsortid=34818\nsortorder=1\nmarketid=0".
     */
    public String getGgphRequestText(){
        return "startrow=0\nrowcount=" + rowCount + "\nsortid=" + getSortId() + "\nsortorder="+ getSortOrder() + "\nmarketid=0";
    }

    @Override
    protected int getFrameId() {
        return 2393;
    }

    @Override
    protected int getPageId() {
        return 1208;
    }

    @Override
    protected String[] getTableHeaderNames() {
        return getGgphTableHeaderNames();
    }

    @Override
    protected int[] getTableTableHeaderIds() {
        return getGgphTableTableHeaderIds();
    }

    @Override
    protected int getSortId() {
        return getGgphSortId();
    }

    @Override
    protected int getSortOrder() {
        return getGgphSortOrder();
    }

    @Override
    protected String getHsRequestText() {
        return getGgphRequestText();
    }

    @Override
    public void prepareGotoAction(int outIndex, EQBasicStockInfo stockInfo, int innerIndex) {
        // The position of ctrlId in GGPH_RANK_IDS picks the rank name at the same position in
        // GGPH_RANK_NAMES. The key becomes "ggph.<rank key>.<innerIndex+1>", so an innerIndex of 2
        // is reported as 3.
        String rankName = ScgdHeaderNames.GGPH_RANK_NAMES.get(ScgdHeaderNames.GGPH_RANK_IDS.indexOfValue(ctrlId));

        StringBuilder stockCodeBuilder = new StringBuilder();
        stockCodeBuilder.append("ggph").append(".").append(CBASConstants.rankNameToKey.get(rankName)).append(".")
                .append((innerIndex + 1));

        StatisticsUtil.sendCbasWithStock(stockCodeBuilder.toString(), outIndex, null, true, stockInfo.mStockCode);
    }
}
