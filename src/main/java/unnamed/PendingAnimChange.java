package unnamed;

import com.evtanix.plugininterface.StockListModel;

/** A row change shown as an animation from the row's old values (the model kept here) to its new ones. */
public class PendingAnimChange extends PendingChange {
    private final StockListModel model;

    public PendingAnimChange(int position, StockListModel model) {
        // A null model gives null code and name, which still match a pending item whose code and
        // name are both null.
        super(position, model == null ? null : model.stockCode, model == null ? null : model.stockname);
        this.model = model;
    }

    /** The row as it was before the change. */
    public StockListModel getModel() { return model; }
}
