package unnamed;

/** Hears a record tag picked on the curve (selected, or left). */
public interface RecordDataListener {
    /**
     * selected is false when the tag is left rather than picked.
     */
    void onCurveTagChange(String tagId, boolean selected);
}
