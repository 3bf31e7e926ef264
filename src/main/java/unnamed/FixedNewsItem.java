package unnamed;

import java.util.List;

/** The fixed (pinned) news row of the headline feed (view type 5): its block of news. */
public class FixedNewsItem extends NewsItem implements ZixunItem {
    public FixedNewsModel model = new FixedNewsModel();

    {
        // The initializer block sets the type, so every constructor gives view type 5.
        viewType = 5;
    }

    public FixedNewsModel getModel() { return model; }

    @Override
    public boolean hasItems() { return !model.getItemList().isEmpty(); }

    @Override
    public List<?> getSubItems() { return model.getItemList(); }
}
