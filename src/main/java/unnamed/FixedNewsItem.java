package unnamed;

/** The fixed (pinned) news row of the headline feed (view type 5): its block of news. */
public class FixedNewsItem extends NewsItem {
    public FixedNewsModel model = new FixedNewsModel();

    {
        viewType = 5;
    }

    public FixedNewsModel getModel() { return model; }
}
