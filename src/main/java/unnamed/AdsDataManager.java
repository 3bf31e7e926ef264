/*
 * Holds the experience text and the recommended ads list, set and read back through plain setters
 * and getters. The switch and plan checks answer false, and the hot-stock and recommendation lists
 * are new empty lists on each call. The remaining methods do nothing and return null. The three
 * public fields hold whatever callers assign, starting at null or false.
 */
package unnamed;

import com.evtanix.android.component.ad.AdsItemEntity;
import com.evtanix.android.view.newuser.model.EQHotStockInfo;
import java.util.List;

/** Members whose job the callers do not show keep neutral values. */
public class AdsDataManager {
    private static final AdsDataManager sInstance = new AdsDataManager();
    private String mExperience;
    private List<AdsItemEntity> mRecommendAdsList;
    public static AdsDataManager getInstance() { return sInstance; }
    public void setExperience(String p0) { mExperience = p0; }
    public Object addListener(Object p0) { return null; }
    public boolean isStockRecommandSwitchOn() { return false; }
    public List<EQHotStockInfo> getHotStocks() { return new java.util.ArrayList<>(); }
    /**
     * Null until setRecommendAdsList runs. The same list object is stored and returned, so changes
     * made by either side are shared.
     */
    public List<AdsItemEntity> getRecommendAdsList() { return mRecommendAdsList; }
    public Object markRecommandChecked(String p0) { return null; }
    public boolean isPlanA() { return false; }
    public List getRecommandList() { return new java.util.ArrayList<>(); }
    public Object clearListeners() { return null; }
    public void setRecommendAdsList(List<AdsItemEntity> p0) { mRecommendAdsList = p0; }
    public Object resetExperienceData() { return null; }
    public Object loadPartExperience() { return null; }
    public Object loadAbundantExperience() { return null; }
    public String stockRecommandSwitch;
    public boolean forceDefaultTheme;
    public boolean hasRedSpot;
}
