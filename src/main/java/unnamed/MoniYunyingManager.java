package unnamed;

import com.evtanix.android.component.ad.BaseAdItemForQs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The simulated-trading login page's operations config: banners and groups of entries, fetched from
 * the web server (FirstPageRefreshManager's {@value FirstPageRefreshManager#WEB_PROPERTY}) at
 * {@value #CONFIG_PATH}. Not known: the server's real path and reply; the reply read here is
 * {"banners":[{id,imageUrl,url,jumpParam,statId,qsId,flag,yybIds:[..]}],
 * "groups":[{type,title,items:[{title,subtitle,iconUrl,flagUrl,jumpType,actionId,statId,url}]}]}
 * with the field names the views read (a banner without qsId shows for every broker); a failed
 * request tells the listener nothing.
 */
public final class MoniYunyingManager {
    public static final String CONFIG_PATH = "/moni/yunyingconfig";
    private static final MoniYunyingManager INSTANCE = new MoniYunyingManager();

    public interface ConfigListener {
        void notifyConfigData(ArrayList<BannerModel> banners, ArrayList<GroupModel> groups);
    }

    /** A banner; the broker range (qsId, flag) is the ad's own. yybIds null = every branch. */
    public static class BannerModel extends BaseAdItemForQs {
        public String id;
        public String imageUrl;
        public String url;
        public String jumpParam;
        public String statId;
        public List<String> yybIds;
    }

    /** A group of entries; type "1" lays them out two per row. */
    public static class GroupModel {
        public String type;
        public String title;
        public List<EntryModel> items = new ArrayList<>();
    }

    /** An entry: jumpType "native" opens frame actionId, "url" opens url. */
    public static class EntryModel {
        public String title;
        public String subtitle;
        public String iconUrl;
        public String flagUrl;
        public String jumpType;
        public String actionId;
        public String statId;
        public String url;
    }

    public static MoniYunyingManager getInstance() {
        return INSTANCE;
    }

    public void requestConfig(final ConfigListener listener) {
        requestConfig(null, listener);
    }

    /** The config of one simulated market (as "type", e.g. mn_hk, mn_usa, mn_futures); null asks the default. */
    public void requestConfig(String moniType, final ConfigListener listener) {
        // The type is URI-encoded, so spaces or "&" in it cannot break the query; null sends the
        // bare path.
        String path = moniType == null ? CONFIG_PATH : CONFIG_PATH + "?type=" + android.net.Uri.encode(moniType);
        FirstPageRefreshManager.fetch(path, null, new KVPSDataListener() {
            @Override
            public void receiveKVPSData(String json) {
                // Fresh lists for each reply, so a listener never sees entries left from an
                // earlier reply.
                ArrayList<BannerModel> banners = new ArrayList<>();
                ArrayList<GroupModel> groups = new ArrayList<>();
                try {
                    parse(json, banners, groups);
                } catch (JSONException e) {
                    return;
                }
                listener.notifyConfigData(banners, groups);
            }

            // Server errors and failures are dropped; the listener is called only with a parsed
            // config.
            @Override
            public void receiveKVPSDataError(int errorCode, String errorInfo) {
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * A missing "banners" or "groups" array leaves that list empty; missing string fields read as
     * "" and a missing flag as 0.
     */
    static void parse(String json, List<BannerModel> banners, List<GroupModel> groups) throws JSONException {
        JSONObject root = new JSONObject(json);
        JSONArray b = root.optJSONArray("banners");
        for (int i = 0; b != null && i < b.length(); i++) {
            JSONObject o = b.getJSONObject(i);
            BannerModel m = new BannerModel();
            m.id = o.optString("id");
            m.imageUrl = o.optString("imageUrl");
            m.url = o.optString("url");
            m.jumpParam = o.optString("jumpParam");
            m.statId = o.optString("statId");
            // An absent qsId becomes "all", not "", and is set together with flag before parse()
            // is called.
            m.qsId = o.optString("qsId", "all");
            m.flag = o.optInt("flag");
            m.parse();
            JSONArray y = o.optJSONArray("yybIds");
            // Without yybIds the list stays null, meaning every branch; an empty array gives an
            // empty, non-null list instead.
            if (y != null) {
                m.yybIds = new ArrayList<>();
                for (int k = 0; k < y.length(); k++) {
                    m.yybIds.add(y.getString(k));
                }
            }
            banners.add(m);
        }
        JSONArray g = root.optJSONArray("groups");
        for (int i = 0; g != null && i < g.length(); i++) {
            JSONObject o = g.getJSONObject(i);
            GroupModel group = new GroupModel();
            group.type = o.optString("type");
            group.title = o.optString("title");
            JSONArray items = o.optJSONArray("items");
            // A group without items keeps its empty list, never null.
            for (int k = 0; items != null && k < items.length(); k++) {
                JSONObject e = items.getJSONObject(k);
                EntryModel m = new EntryModel();
                m.title = e.optString("title");
                m.subtitle = e.optString("subtitle");
                m.iconUrl = e.optString("iconUrl");
                m.flagUrl = e.optString("flagUrl");
                m.jumpType = e.optString("jumpType");
                m.actionId = e.optString("actionId");
                m.statId = e.optString("statId");
                m.url = e.optString("url");
                group.items.add(m);
            }
            groups.add(group);
        }
    }

    /** A banner click opens its jump address. */
    public static void recordBannerClick(String jumpParam, String id) {
        UrlUtils.openUrl(jumpParam, null, null);
    }

    public static void jumpToUrl(EntryModel model) {
        // The entry's title is passed along with its url.
        UrlUtils.openUrl(model.url, model.title, null);
    }
}
