package unnamed;

/** Receives a presenter's notices: a message code and its payload (HKUSWeiTuoNoAccountPage). */
public interface NoticeListener {
    /**
     * The type says what the message is, and the value's type depends on it.
     */
    void noticeRefresh(int type, Object value);
}
