package unnamed;

import com.evtanix.plugininterface.StockListModel;

import java.util.List;

/** The positions list as the A-share positions page hands it on: the total position value and the rows. */
public class ChicangData {
    /**
     * The total comes from the caller and is not summed from the models here.
     */
    private final double totalCangwei;
    private final List<StockListModel> models;

    public ChicangData(double totalCangwei, List<StockListModel> models) {
        this.totalCangwei = totalCangwei;
        // The list is kept as given.
        this.models = models;
    }

    public double getTotalCangwei() { return totalCangwei; }

    public List<StockListModel> getModels() { return models; }
}
