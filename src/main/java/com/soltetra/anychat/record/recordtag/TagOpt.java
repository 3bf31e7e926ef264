package com.soltetra.anychat.record.recordtag;

/** Base of the evidence-tag options: an optional caller check that replaces the built-in one. */
public class TagOpt {
    /**
     * Null by default, which keeps the built-in result check.
     */
    private AnalyzeResultEvent event;

    public AnalyzeResultEvent getEvent() {
        return event;
    }

    public void setEvent(AnalyzeResultEvent event) {
        this.event = event;
    }
}
