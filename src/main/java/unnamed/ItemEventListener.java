package unnamed;

/** What a community feed item asks of its list: share the item, or show the follow dialog. */
public interface ItemEventListener {
    void onClickShare(int position, FeedItemData data);

    /**
     * show says whether the follow dialog should be visible.
     */
    void onShowFollowDialog(boolean show);
}
