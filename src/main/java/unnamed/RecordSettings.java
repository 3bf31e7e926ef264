/*
 * A single shared session object holds the account-opening data. setQsList fills the broker list,
 * and the query methods filter it into new lists on each call. The account, user info, speech
 * failure flag and new-version flag live only in memory. The step switches are read from the
 * "kaihu_record" preferences on every call rather than cached. Most members lock on the instance.
 * getInstance and reset lock on the class, and reset drops the whole object so the next
 * getInstance builds a fresh one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.evtanix.plat.kaihu.model.Qs;
import com.evtanix.plat.kaihu.model.ThsAccount;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The account-opening session data: the brokers (from the JSON list handed to {@link #setQsList}), the logged-in
 * account and user, and the switches of the recording steps (kept in the "kaihu_record" preferences).
 */
public final class RecordSettings {
    /**
     * Stays null until the first getInstance, and goes back to null after reset.
     */
    private static RecordSettings instance;
    private final List<Qs> qsList = new ArrayList<>();
    private ThsAccount account;
    private UserInfo userInfo = new UserInfo();
    private boolean speechError;
    private boolean hasNewVersion;

    private RecordSettings() {
    }

    /**
     * Synchronized on the class, the same lock as reset, so two threads cannot each create an
     * instance.
     */
    public static synchronized RecordSettings getInstance() {
        if (instance == null) {
            instance = new RecordSettings();
        }
        return instance;
    }

    public static RecordSettings get() {
        return getInstance();
    }

    /** Forgets the whole session. */
    public static synchronized void reset() {
        instance = null;
    }

    /**
     * Unlike reset, clear keeps the hasNewVersion flag and the same instance.
     */
    public synchronized void clear() {
        qsList.clear();
        account = null;
        userInfo = new UserInfo();
        speechError = false;
    }

    /** Replaces the brokers with the entries of a JSON array (see {@link Qs#parse}). */
    public synchronized void setQsList(JSONArray array) {
        // The list is cleared first, so a null or empty array leaves no brokers.
        qsList.clear();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array.
            if (o != null) {
                qsList.add(Qs.parse(o));
            }
        }
    }

    public synchronized List<Qs> getQsList() {
        // Returns a copy, so callers that change the returned list leave the session list
        // unchanged.
        return new ArrayList<>(qsList);
    }

    public synchronized List<Qs> getHotQsList() {
        List<Qs> hot = new ArrayList<>();
        for (Qs q : qsList) {
            if (q.isHot()) {
                hot.add(q);
            }
        }
        return hot;
    }

    public synchronized Qs getQs(String qsId) {
        for (Qs q : qsList) {
            // The first broker whose id equals qsId is returned, so a later duplicate is never
            // found. No match gives null.
            if (q.getQsId().equals(qsId)) {
                return q;
            }
        }
        return null;
    }

    public synchronized String[] getQsIds() {
        String[] ids = new String[qsList.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = qsList.get(i).getQsId();
        }
        return ids;
    }

    public synchronized List<String> getProvinces() {
        // The LinkedHashSet drops repeats but keeps first-seen order. For example, brokers in
        // provinces A, B, A give [A, B], and empty province names are left out.
        LinkedHashSet<String> set = new LinkedHashSet<>();
        for (Qs q : qsList) {
            if (!q.getProvince().isEmpty()) {
                set.add(q.getProvince());
            }
        }
        return new ArrayList<>(set);
    }

    public synchronized List<Qs> getQsListByProvince(String province) {
        List<Qs> out = new ArrayList<>();
        for (Qs q : qsList) {
            // Matches the exact province text, case included.
            if (q.getProvince().equals(province)) {
                out.add(q);
            }
        }
        return out;
    }

    public synchronized boolean hasNewVersion() {
        return hasNewVersion;
    }

    public synchronized void setHasNewVersion(boolean v) {
        hasNewVersion = v;
    }

    public synchronized ThsAccount getAccount() {
        return account;
    }

    public synchronized void setAccount(ThsAccount account) {
        this.account = account;
    }

    public synchronized UserInfo getUserInfo() {
        return userInfo;
    }

    public synchronized boolean isLogin() {
        // Logged in only when an account is set and its valid flag is true.
        return account != null && account.valid;
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences("kaihu_record", Context.MODE_PRIVATE);
    }

    /** Whether the device has a camera, which the photo and video steps need. */
    public boolean isSupported(Context c) {
        return c.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public boolean isRecordAllowed(Context c) {
        // The camera check comes first. The preference defaults to true, so a device with a camera
        // records unless "record" is stored as false.
        return isSupported(c) && prefs(c).getBoolean("record", true);
    }

    public boolean isLocalOcrEnabled(Activity a) {
        return prefs(a).getBoolean("local_ocr", false);
    }

    public boolean isEclipseDetectEnabled(Activity a) {
        return prefs(a).getBoolean("eclipse_detect", false);
    }

    public boolean isFaceRecognitionEnabled(Context c) {
        return prefs(c).getBoolean("face_recognition", false);
    }

    public boolean isImageRecognitionEnabled(Context c) {
        return prefs(c).getBoolean("image_recognition", false);
    }

    public boolean isAudioManaged(Context c) {
        return prefs(c).getBoolean("audio_managed", true);
    }

    /** Speech is used until it has failed once in this session. */
    public synchronized boolean isSpeechEnabled(Context c) {
        // speechError lives only in memory. After onSpeechError, speech stays off even if the
        // preference is true, until release, clear or reset.
        return !speechError && prefs(c).getBoolean("speech", true);
    }

    public synchronized void onSpeechError(Context c) {
        speechError = true;
    }

    public synchronized void release(Context c) {
        // Clears only the speech failure; the Context is not used.
        speechError = false;
    }

    /** Hosts the account-opening pages must not load (the "blocked_hosts" list, comma separated). */
    public boolean isBlockedHost(String host) {
        Context c = AppContextHolder.get();
        // With no application context or a null host, nothing is blocked.
        if (c == null || host == null) {
            return false;
        }
        // Entries are trimmed and compared ignoring case. For example, a stored list of "a.com,
        // B.com" blocks the host "b.com". An empty stored list splits to [""], which the isEmpty
        // check skips.
        for (String h : prefs(c).getString("blocked_hosts", "").split(",")) {
            if (!h.isEmpty() && host.equalsIgnoreCase(h.trim())) {
                return true;
            }
        }
        return false;
    }
}
