package com.soltetra.anychat.record.recordtag;

/** Starts tagging a recording: the trade number and the tag file's name. */
public class StartRecordTagOpt {
    /**
     * Both fields start null, and nothing here checks that they were set before tagging starts.
     */
    private String tradeNo;
    private String tagFileName;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getTagFileName() {
        return tagFileName;
    }

    public void setTagFileName(String tagFileName) {
        this.tagFileName = tagFileName;
    }
}
