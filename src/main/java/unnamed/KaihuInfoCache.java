package unnamed;

import android.content.Context;

import com.evtanix.plat.android.meigukaihu.bean.BasicInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/** Drafts of the US account opening by phone number: the basic information and the more-information answers. */
public final class KaihuInfoCache {
    private static final Gson GSON = new Gson();

    private KaihuInfoCache() {
    }

    /**
     * Overwrites any earlier draft of the same phone; both parts go into one JSON object, under
     * "basic_info" and "more_info".
     */
    public static void save(Context context, String phone, BasicInfo basicInfo, MoreInfoAnswer moreInfo) {
        JsonObject draft = new JsonObject();
        draft.add("basic_info", GSON.toJsonTree(basicInfo));
        draft.add("more_info", GSON.toJsonTree(moreInfo));
        // apply writes in the background. The file name has to match the one remove uses.
        context.getSharedPreferences("mgkh_draft", Context.MODE_PRIVATE).edit().putString(phone, draft.toString()).apply();
    }

    /** Drops the draft of a phone number (once its application is submitted). */
    public static void remove(Context context, String phone) {
        context.getSharedPreferences("mgkh_draft", Context.MODE_PRIVATE).edit().remove(phone).apply();
    }
}
