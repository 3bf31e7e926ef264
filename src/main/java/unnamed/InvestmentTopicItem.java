package unnamed;

/** The investment-topic row of the headline feed (view type 6): a {@link TopicItem} with its entries. */
public class InvestmentTopicItem extends TopicItem {
    public InvestmentTopicModel model = new InvestmentTopicModel();

    {
        viewType = 6;
    }

    public InvestmentTopicModel getModel() { return model; }
}
