package com.soltetra.anychat.record.recordtag;

/** A caller's own check of a tag's result. */
public interface AnalyzeResultEvent {
    /** The check status to store for the tag. */
    int analyzeResult();

    /** A result to store instead of the recognised one, or null to keep it. */
    String replaceResult();
}
