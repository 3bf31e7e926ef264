package unnamed;

/** Hears the yidong page's selection: the picked calendar day, and the picked record's time tag. */
public interface StateChangeListener {
    void onDateChange(TradeDate date);

    void onTagChange(String tagId);
}
