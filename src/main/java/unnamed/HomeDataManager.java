package unnamed;

import com.evtanix.plat.kaihu.model.Qs;

import java.util.Collections;
import java.util.List;

/** Data of the account-opening home: the brokers near the user (those of the located province). */
public final class HomeDataManager {
    private static final HomeDataManager INSTANCE = new HomeDataManager();

    public static HomeDataManager getInstance() {
        return INSTANCE;
    }

    public List<Qs> getNearbyQsList() {
        CityInfo city = LocationCache.getInstance().getCityInfo();
        if (city == null || city.getProvince() == null) {
            return Collections.emptyList();
        }
        return RecordSettings.getInstance().getQsListByProvince(city.getProvince());
    }
}
