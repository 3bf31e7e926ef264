package unnamed;

/** What the headline feed's loading tells its page. */
public interface FeedCallbacks {
    interface FeedListener {
        /**
         * FeedHandler calls this on the main thread when a page has loaded.
         */
        void onDataLoaded(FeedData data);

        void onLoadError();

        /** Hidden for a minute: the next showing reloads and the rows let go of their pictures. */
        void requestRefresh();

        void onAdShow(AdItem adItem);
    }
}
