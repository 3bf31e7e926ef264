package unnamed;

/** An ad row of the headline list; position is its place in the list, reported with its show (with its type). */
public class AdItem extends NewsItem {
    public String adId;
    public int position;
    /**
     * These fields are public, so callers may set them directly.
     */
    public int adType;

    public int getAdType() {
        return adType;
    }

    public String getAdId() {
        return adId;
    }

    public int getPosition() {
        return position;
    }
}
