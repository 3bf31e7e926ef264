/*
 * Static helpers with no shared state, grouped under the section markers. Intent readers accept a
 * null intent and return null or the given default, and device readers fall back to "" or "none"
 * when the system gives nothing. The broker-opening methods all end in openKaihu, which saves the
 * broker id through ConfigManager2, adds the source to the url and starts the H5 browser,
 * returning whether it did.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.evtanix.plat.kaihu.activity.H5KaihuBrowserActi;
import com.evtanix.plat.kaihu.model.Qs;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * Helpers of the account-opening plug-in: safe intent extras, device and app facts for the reports, phone and
 * SMS, audio checks of the video steps, and opening a broker's H5 account opening.
 */
public final class FileUtils2 {
    private FileUtils2() {
    }

    // ---- intents -------------------------------------------------------------------------------------------

    /** A string extra, or "" when the intent or the extra is missing. */
    public static String getStringExtraOrEmpty(Intent intent, String name) {
        String v = intent == null ? null : intent.getStringExtra(name);
        return v == null ? "" : v;
    }

    /**
     * Unlike getStringExtraOrEmpty, a missing intent or extra gives null.
     */
    public static String getString(Intent intent, String name) {
        return intent == null ? null : intent.getStringExtra(name);
    }

    /**
     * def comes back both when the intent is null and when it lacks the extra.
     */
    public static int getInt(Intent intent, String name, int def) {
        return intent == null ? def : intent.getIntExtra(name, def);
    }

    public static boolean getBoolean(Intent intent, String name, boolean def) {
        return intent == null ? def : intent.getBooleanExtra(name, def);
    }

    public static Bundle getBundle(Intent intent) {
        return intent == null ? null : intent.getExtras();
    }

    public static String getAction(Intent intent) {
        return intent == null ? null : intent.getAction();
    }

    public static String getIntentAction(Intent intent) {
        return getAction(intent);
    }

    public static ComponentName getComponent(Intent intent) {
        return intent == null ? null : intent.getComponent();
    }

    public static Uri getUri(Intent intent) {
        return intent == null ? null : intent.getData();
    }

    public static Uri getUriFromIntent(Intent intent) {
        return getUri(intent);
    }

    public static Uri getResultUri(Intent intent) {
        return getUri(intent);
    }

    public static String getPathFromIntent(Intent intent) {
        Uri uri = getUri(intent);
        return uri == null ? null : uri.getPath();
    }

    // ---- device and app -----------------------------------------------------------------------------------

    public static String getDeviceId(Context c) {
        // ANDROID_ID from secure settings; "" when the system has none.
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** MAC addresses are hidden from apps since Android 6; the fixed value the system gives is returned. */
    public static String getMacAddress(Context c) {
        return "02:00:00:00:00:00";
    }

    /**
     * Walks the interfaces in the order the system lists them and returns the first IPv4 address
     * that is not loopback; IPv6 addresses are skipped, and no address or any exception gives "".
     */
    public static String getIpAddress(Context c) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
            // no address
        }
        return "";
    }

    public static String getInnerIp(Context c) {
        return getIpAddress(c);
    }

    public static String getNetworkType(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No manager, no active network or a network not connected all give "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, Ethernet included, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * Null when the package manager cannot find this package, which every caller turns into "".
     */
    private static PackageInfo pkg(Context c) {
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context c) {
        PackageInfo p = pkg(c);
        return p == null || p.versionName == null ? "" : p.versionName;
    }

    public static String getAppVersion(Context c) {
        return getVersionName(c);
    }

    public static String getThsVersionName(Context c) {
        return getVersionName(c);
    }

    public static String getThsVersionCode(Context c) {
        PackageInfo p = pkg(c);
        // The integer version code as text, so 123 gives "123".
        return p == null ? "" : String.valueOf(p.versionCode);
    }

    /** When the installed package was last updated. */
    public static String getBuildTime(Context c) {
        PackageInfo p = pkg(c);
        // Formatted in the device's default time zone; Locale.US keeps Latin digits in the result.
        return p == null ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(p.lastUpdateTime);
    }

    /**
     * Always "", as is getGitBranch.
     */
    public static String getGitVersion() {
        return "";
    }

    public static String getGitBranch() {
        return "";
    }

    /** The channel from the manifest meta-data "CHANNEL", or "". */
    public static String getChannel(Context c) {
        try {
            Bundle meta = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A meta-data value of any type is turned to text with toString, so an integer channel
            // comes back as its digits.
            Object v = meta == null ? null : meta.get("CHANNEL");
            return v == null ? "" : v.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isAppInstalled(Context c, String packageName) {
        // A null or empty name gives false without asking the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            c.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** {width, height} in pixels. */
    public static int[] getScreenSize(Context c) {
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** Whether web errors are to be reported (the config page's log switch). */
    public static boolean isReportEnabled(Context c) {
        return c.getSharedPreferences("kaihu_config", Context.MODE_PRIVATE).getBoolean("log_open", false);
    }

    public static String formatFileSize(long bytes) {
        // Binary units with two decimals: 1023 gives "1023B", 1536 gives "1.50KB" and 3145728
        // gives "3.00MB"; a negative count falls into the bytes case.
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", bytes / 1024f);
        }
        return String.format(Locale.US, "%.2fMB", bytes / 1024f / 1024f);
    }

    /** Splits on a literal separator (not a regex). */
    public static String[] split(String s, String sep) {
        // Limit -1 keeps trailing empty parts, so "a,,b," split on "," gives a, "", b, ""; a null
        // string gives an empty array.
        return s == null ? new String[0] : s.split(java.util.regex.Pattern.quote(sep), -1);
    }

    // ---- phone --------------------------------------------------------------------------------------------

    public static void callPhone(Context c, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still places
        // the call; NEW_TASK lets a non-Activity context start it.
        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }

    /** Opens the app a jump-to-app banner names (its link); nothing happens when no app takes the link. */
    public static void openApp(Context c, MoInfo info) {
        if (info == null || TextUtils.isEmpty(info.getLink())) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getLink()));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity guards startActivity, which would throw when no app handles the link.
        if (i.resolveActivity(c.getPackageManager()) != null) {
            c.startActivity(i);
        }
    }

    /** Dials the service line: the string resource kaihu_service_phone (the number is not in the code). */
    public static void callServicePhone(Context c) {
        // getIdentifier gives 0 when the resource is missing, and the dialer then opens with an
        // empty number.
        int id = c.getResources().getIdentifier("kaihu_service_phone", "string", c.getPackageName());
        callPhone(c, id != 0 ? c.getString(id) : "");
    }

    public static void sendSms(Context c, String receiver, String content) {
        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + receiver));
        // sms_body prefills the message; the user still sends it.
        i.putExtra("sms_body", content);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }

    // ---- audio of the video steps -------------------------------------------------------------------------

    private static AudioManager audio(Context c) {
        return (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
    }

    public static boolean isHeadsetOn(Context c) {
        AudioManager am = audio(c);
        // Any one output among wired headset or headphones, Bluetooth A2DP or SCO, or USB headset
        // counts; getDevices needs API level 23.
        for (AudioDeviceInfo d : am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            int t = d.getType();
            if (t == AudioDeviceInfo.TYPE_WIRED_HEADSET || t == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || t == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || t == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                    || t == AudioDeviceInfo.TYPE_USB_HEADSET) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHeadsetConnected(Context c) {
        return isHeadsetOn(c);
    }

    /** Asks the user to turn the sound up when the media volume is off. */
    public static void checkMediaVolume(Context c) {
        // Only a volume of exactly 0 shows the toast; a low volume does not.
        if (audio(c).getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            Toast.makeText(c, "请调大媒体音量", Toast.LENGTH_LONG).show();
        }
    }

    /** Speaker on, normal mode, so that the recorded prompts are heard. */
    public static void prepareRecordEnv(Context c) {
        AudioManager am = audio(c);
        am.setMode(AudioManager.MODE_NORMAL);
        // The speaker goes on only when no headset is found, so prompts reach the headset when one
        // is plugged in.
        am.setSpeakerphoneOn(!isHeadsetOn(c));
    }

    public static void resetAudio(Context c) {
        AudioManager am = audio(c);
        am.setMode(AudioManager.MODE_NORMAL);
        // Undoes prepareRecordEnv: normal mode and speaker off, whatever was set before.
        am.setSpeakerphoneOn(false);
    }

    /** Makes the folders the recording writes into. */
    public static void prepareFiles(Context c) {
        // The video file's parent folder is made directly here; the return values of the three
        // getters after it are not used.
        VideoFileUtil.getVideoFile(c).getParentFile().mkdirs();
        VideoFileUtil.getAudioDir(c);
        VideoFileUtil.getTempDir(c);
    }

    /** Makes the plug-in's folders at start. */
    public static void init(Context c) {
        prepareFiles(c);
        VideoFileUtil.getImageDir(c);
        VideoFileUtil.getLogDir(c);
    }

    // ---- opening a broker ---------------------------------------------------------------------------------

    /** Opens the broker's H5 account opening; the source is added to the url as "source". */
    public static boolean openKaihu(Context c, Qs qs, String source) {
        // No broker or no opening url: a toast says this broker's opening is not supported and
        // false is returned, so enterQs with a callback reports onFail.
        if (qs == null || TextUtils.isEmpty(qs.getKaihuUrl())) {
            Toast.makeText(c, "暂不支持该券商开户", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The broker id is stored through ConfigManager2 before the browser opens.
        ConfigManager2.setQsId(c, qs.getQsId());
        String url = qs.getKaihuUrl();
        if (!TextUtils.isEmpty(source)) {
            // The source is encoded with Uri.encode and joined by & when the url already has a
            // query, else by ?; a source "home page" adds source=home%20page.
            url += (url.contains("?") ? "&" : "?") + "source=" + Uri.encode(source);
        }
        Intent i = H5KaihuBrowserActi.createIntent(c, url);
        // Starting an activity from a non-Activity context needs NEW_TASK; an Activity keeps the
        // page in its own task.
        if (!(c instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(i);
        return true;
    }

    public static void startKaihu(Context c, Qs qs, String source) {
        openKaihu(c, qs, source);
    }

    public static void startKaihuById(Context c, String qsId, String source) {
        // The id is looked up in RecordSettings; if getQs gives null, openKaihu shows its toast
        // and returns false.
        openKaihu(c, RecordSettings.getInstance().getQs(qsId), source);
    }

    public static void openQs(Context c, String qsId, String source) {
        startKaihuById(c, qsId, source);
    }

    /** Opens the place: the broker's account opening, else the web page. */
    public static void jump(Context c, JumpInfo info) {
        if (info == null) {
            return;
        }
        // A broker id wins over a url, and that opening is tagged with source "jump"; with neither
        // set nothing opens.
        if (!TextUtils.isEmpty(info.qsId)) {
            startKaihuById(c, info.qsId, "jump");
        } else if (!TextUtils.isEmpty(info.url)) {
            ActivityLauncher.start(c, com.evtanix.plat.kaihu.activity.BrowserActivity.createIntent(c, info.title, info.url));
        }
    }

    public static void jumpTo(Context c, JumpInfo info) {
        jump(c, info);
    }

    public static void openQs(Context c, Qs qs, String source, boolean addStack, boolean clearTop) {
        openKaihu(c, qs, source);
    }

    /** The broker's account opening continues where it stopped: the H5 pages restore the progress. */
    public static void openProgress(Context c, Qs qs) {
        openKaihu(c, qs, "progress");
    }

    public static void enterQs(Context c, Qs qs) {
        // An empty source adds no source parameter to the url.
        openKaihu(c, qs, "");
    }

    public static void enterQs(Context c, Qs qs, String from, boolean addStack, boolean clearTop, QsEnterCallback cb) {
        // cb hears onSuccess once the browser has been started, and onFail when there was no
        // broker or no url.
        if (openKaihu(c, qs, from)) {
            cb.onSuccess();
        } else {
            cb.onFail();
        }
    }
}
