package unnamed;

/** An ad row of the headline list; position is its place in the list, reported with its show. */
public class AdItem extends NewsItem {
    public String adId;
    public int position;

    public String getAdId() {
        return adId;
    }

    public int getPosition() {
        return position;
    }
}
