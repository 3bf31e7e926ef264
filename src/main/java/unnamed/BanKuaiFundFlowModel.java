package unnamed;

import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.app.event.struct.EQBasicStockInfo;

/** The sector fund-flow bars: each row's sector (name 55, code 4, market 34338) and net inflow (34391). */
public class BanKuaiFundFlowModel {
    private final HQDataModel dataModel;

    public BanKuaiFundFlowModel(HQDataModel dataModel) {
        this.dataModel = dataModel;
    }

    public HQDataModel getDataModel() {
        return dataModel;
    }

    public boolean isValid() {
        return dataModel != null && dataModel.rows > 0;
    }

    /** The row's inflow; 0 when missing or not a number. */
    public float getValue(int row) {
        try {
            // NullPointerException is caught too, so a null model, a missing cell or a null value
            // all read as 0.
            return Float.parseFloat(dataModel.getValueById(row, 34391));
        } catch (NumberFormatException | NullPointerException e) {
            return 0f;
        }
    }

    /** The largest absolute inflow of the rows. */
    public float getMaxValue() {
        float max = 0f;
        // isValid is checked on each pass, so a null model or zero rows give 0. Example: inflows
        // 3, -7 and 5 give 7.
        for (int i = 0; isValid() && i < dataModel.rows; i++) {
            max = Math.max(max, Math.abs(getValue(i)));
        }
        return max;
    }

    public EQBasicStockInfo getStockInfo(int row) {
        // A row out of range gives null rather than throwing.
        if (!isValid() || row < 0 || row >= dataModel.rows) {
            return null;
        }
        return new EQBasicStockInfo(dataModel.getValueById(row, 55), dataModel.getValueById(row, 4),
                dataModel.getValueById(row, 34338));
    }
}
