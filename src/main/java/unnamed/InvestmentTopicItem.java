package unnamed;

import java.util.List;

/** The investment-topic row of the headline feed (view type 6): a {@link TopicItem} with its entries. */
public class InvestmentTopicItem extends TopicItem implements DetailItem {
    public InvestmentTopicModel model = new InvestmentTopicModel();

    {
        // An instance initializer, so every constructor, including a subclass's, starts with view
        // type 6.
        viewType = 6;
    }

    public InvestmentTopicModel getModel() { return model; }

    /**
     * The topic id is the inherited targId.
     */
    @Override
    public String getTopicId() { return targId; }

    /**
     * Reads the model's list directly; a model without entries has no sub-items.
     */
    @Override
    public boolean hasItems() { return !model.getItemList().isEmpty(); }

    @Override
    public List<?> getSubItems() { return model.getItemList(); }
}
