/*
 * Declares a calculator contract: it accepts DRYKHelpData and builds a ChiCangYingKuiResult from
 * code, name and value arrays plus stock and DRCJModel lists.
 */
package com.evtanix.plugininterface;

import java.util.ArrayList;
import java.util.Vector;

public interface WeiTuoCalculateUtilInterface {

    void setHelpData(DRYKHelpData helpData);

    ChiCangYingKuiResult calculateChiCangData(String[] codes, String[] names, String[] values, ArrayList<StockListModel> stockList, Vector<DRCJModel> drcjList, int type, boolean refresh);
}
