package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The banners shown above the community pages of a category; no banner source is configured in this build, so there are none. */
public final class CommunityBannerHelper {
    private CommunityBannerHelper() {
    }

    public static List<BannerInfo> getBanners(String category) {
        // Returns a new, empty, mutable list on each call, never null.
        return new ArrayList<>();
    }
}
