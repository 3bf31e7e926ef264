package unnamed;

import com.evtanix.plat.kaihu.model.Qs;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Data of the account-opening home: the brokers near the user (those of the located province), the operation pictures, the recommended articles, the banners and the users' comments on brokers. */
public final class HomeDataManager {
    private static final HomeDataManager INSTANCE = new HomeDataManager();
    private final List<OperItem> operItems = new ArrayList<>();
    private final List<RecommendInfo> recommends = new ArrayList<>();
    private final List<BannerInfo> banners = new ArrayList<>();
    private final List<QsComment> comments = new ArrayList<>();

    public static HomeDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Gives an empty, unmodifiable list while no city or province is located.
     */
    public List<Qs> getNearbyQsList() {
        CityInfo city = LocationCache.getInstance().getCityInfo();
        if (city == null || city.getProvince() == null) {
            return Collections.emptyList();
        }
        return RecordSettings.getInstance().getQsListByProvince(city.getProvince());
    }

    public synchronized List<OperItem> getOperItems() {
        // A copy, so callers never see the list cleared during an update.
        return new ArrayList<>(operItems);
    }

    /** From the home data's "oper_list" (key name not known; the stand-in server answers it). */
    public synchronized void setOperItems(JSONArray list) {
        // Replaces rather than merges; a null array leaves the list empty.
        operItems.clear();
        for (int i = 0; list != null && i < list.length(); i++) {
            // Entries that are not objects are skipped, so the list can be shorter than the array.
            if (list.optJSONObject(i) != null) {
                operItems.add(OperItem.fromJson(list.optJSONObject(i)));
            }
        }
    }

    public synchronized List<RecommendInfo> getRecommends() {
        return new ArrayList<>(recommends);
    }

    /** From the home data's "recommend_list" (key name not known). */
    public synchronized void setRecommends(JSONArray list) {
        // Same rule as setOperItems: the list is replaced, and a null array or a non-object entry
        // adds nothing.
        recommends.clear();
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optJSONObject(i) != null) {
                recommends.add(RecommendInfo.fromJson(list.optJSONObject(i)));
            }
        }
    }

    public synchronized List<BannerInfo> getBanners() {
        return new ArrayList<>(banners);
    }

    /** From the home data's "banner_list" (key name not known). */
    public synchronized void setBanners(JSONArray list) {
        // Same rule as setOperItems: the list is replaced, and a null array or a non-object entry
        // adds nothing.
        banners.clear();
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optJSONObject(i) != null) {
                banners.add(BannerInfo.fromJson(list.optJSONObject(i)));
            }
        }
    }

    public synchronized List<QsComment> getComments() {
        return new ArrayList<>(comments);
    }

    /** From the home data's "comment_list" (key name not known). */
    public synchronized void setComments(JSONArray list) {
        // Same rule as setOperItems: the list is replaced, and a null array or a non-object entry
        // adds nothing.
        comments.clear();
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optJSONObject(i) != null) {
                comments.add(QsComment.fromJson(list.optJSONObject(i)));
            }
        }
    }
}
