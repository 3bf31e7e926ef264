/*
 * Keeps cached push-notification icons in step with a server-side icon list. notifySubScripSuccess
 * compares the server's flag with the one stored in preferences. When they differ, the list is
 * fetched on a background thread and parsed into mIconItems. Each entry with both url and md5 is
 * then downloaded, and the cached file of an entry with neither is deleted. A failed list fetch,
 * download or deletion clears the stored flag so that a later subscription response triggers the
 * sync again. loadIcon reads an icon from the hxpush cache directory, falling back to bundled
 * drawables for two ids.
 */
package com.evtanix.android.service.push;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SharedPrefsHelper;
import unnamed.BitmapCache;
import unnamed.BitmapDecoder;
import unnamed.BackgroundExecutor;
import unnamed.Logger2;
import unnamed.ResourceManager;

/**
 * The singleton acts as its own list listener and icon callback, so every failure lands in the
 * same flag-clearing code.
 */
public class PushBitmapManager implements NotifyIconDownloadComplete, PushiconListDownloadListener{

    public static final String TAG = "PushBitmapManager";
    /**
     * Created lazily in the synchronized getInstance, so concurrent first calls share one
     * instance.
     */
    private static PushBitmapManager mInstance = null;
    /**
     * Written by the background list download and read when notifyPushiconListDownload(true) runs;
     * it holds the most recently parsed list.
     */
    public Collection<IconItem> mIconItems = null;

    /**
     * These two ids have bundled drawables that loadIcon uses when no cached file exists.
     */
    public static final String WEITUO_ID = "icon_18";
    public static final String ZHINENG_ID = "icon_20";

    /**
     * Keys of each object in the downloaded icon list; FLAG is the key read from the subscription
     * response.
     */
    private static final String KEY_ICON_NAME = "icon";
    private static final String KEY_ICON_URL = "url";
    private static final String KEY_ICON_MD5 = "md5";
    private static final String FLAG = "flag";

    public static synchronized PushBitmapManager getInstance(){
        if(mInstance == null){
            mInstance = new PushBitmapManager();
        }
        return mInstance;
    }
    
    /**
     * Entry point fed with the subscription response JSON; an empty string is ignored.
     */
    public void notifySubScripSuccess(String jsonstring){
        parsePushIconSignJson(jsonstring);
    }
    
    private void parsePushIconSignJson(String jsonstring){
        try {
            if (!TextUtils.isEmpty(jsonstring)) {
                String flagInService = "";
                JSONObject jsonObject = new JSONObject(jsonstring);
                // optString yields an empty string when the key is missing, so a response without
                // a flag changes nothing.
                flagInService = jsonObject.optString(FLAG);
                if (!TextUtils.isEmpty(flagInService)) {
                    String  flagInDevice = SharedPrefsHelper.getString(
                            "sp_group_ad", "pushiconflag");
                    // Example: stored "a", server "b" starts the list download; stored "b", server
                    // "b" does nothing.
                    if (!flagInService.equals(flagInDevice)) {
                        downLoadIconList(this);
                    }
                    // The new flag is saved straight away without waiting for the download;
                    // failure callbacks later reset it to an empty string, so the next non-empty
                    // server flag differs again and the sync is retried.
                    SharedPrefsHelper.putString("sp_group_ad",
                            "pushiconflag", flagInService);
                }
            }
        } catch (Exception e) {
            // A malformed response lands here before anything is saved, leaving the stored flag
            // unchanged.
            Logger2.printStackTrace(e);
        }
    }
    
    /**
     * The listener is called on the background thread, so icon scheduling and flag clearing also
     * run off the caller's thread.
     */
    private void downLoadIconList(final PushiconListDownloadListener pushiconListDownloadListener){
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final String downloadurl = ResourceManager.getInstance().getString(
                        R.string.push_iconlist_url);
                final String iconstring = HexinUtils
                        .requestJsonString(downloadurl);
                // A null or empty response counts as a failed download.
                if (TextUtils.isEmpty(iconstring)) {
                    pushiconListDownloadListener.notifyPushiconListDownload(false);
                }else {
                    mIconItems = new HashSet<IconItem>();
                    mIconItems = parseIconListString(iconstring);
                    // A list in which no entry has a name is treated the same as a failed
                    // download.
                    if (mIconItems == null || mIconItems.isEmpty()) {
                        pushiconListDownloadListener.notifyPushiconListDownload(false);;
                    }else {
                        pushiconListDownloadListener.notifyPushiconListDownload(true);
                    }
                }
            }
        });
    }
    
    /**
     * Returns null for empty input. Entries without an icon name are dropped, and url and md5 are
     * left null when absent. On malformed JSON the entries parsed before the error are kept.
     * IconItem does not override equals, so two entries with the same name are both kept.
     */
    private Collection<IconItem> parseIconListString(String jsonString){
        
        Collection<IconItem> iconItems = null;
        if (jsonString != null && !"".equals(jsonString)) {
            iconItems = new HashSet<IconItem>();
            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                int length = jsonArray.length();
                for (int listIndex = 0; listIndex < length; listIndex++) {
                    // getJSONObject throws when an element is not an object, which ends the loop
                    // through the catch below.
                    JSONObject jsonObject = jsonArray.getJSONObject(listIndex);
                    IconItem iconItem = new IconItem();
                    if (jsonObject.has(KEY_ICON_NAME)) {
                        iconItem.setIconName(jsonObject.getString(KEY_ICON_NAME));
                    }
                    if (jsonObject.has(KEY_ICON_URL)) {
                        iconItem.setIconUrl(jsonObject.getString(KEY_ICON_URL));
                    }
                    if (jsonObject.has(KEY_ICON_MD5)) {
                        iconItem.setMd5(jsonObject.getString(KEY_ICON_MD5));
                    }
                    if (!TextUtils.isEmpty(iconItem.getIconName())) {
                        iconItems.add(iconItem);
                    }
                }
            } catch (JSONException e) {
                Logger2.printStackTrace(e);
            }
        }
        return iconItems;
    }
    
    /**
     * Each item falls into one of three cases. With both url and md5 it is downloaded; with
     * neither, its cached file is deleted; with only one of the two it is skipped.
     */
    private void downloadPushListIconToCache(Collection<IconItem> iconItems, NotifyIconDownloadComplete notifyIconDownloadComplete){
        if (iconItems != null && !iconItems.isEmpty()) {
            Iterator<IconItem> it = iconItems.iterator();
            while (it.hasNext()) {
                IconItem iconItem = it.next();
                if (TextUtils.isEmpty(iconItem.getIconUrl())
                        || TextUtils.isEmpty(iconItem.getMd5())) {
                    String iconName = iconItem.getIconName();
                    // Example: an entry holding only {"icon":"icon_18"} removes the cached icon_18
                    // file.
                    if (TextUtils.isEmpty(iconItem.getMd5())
                            && TextUtils.isEmpty(iconItem.getIconUrl())) {
                        // The existence check decodes the file, so a cached file that does not
                        // decode to a bitmap is not deleted.
                        if (getPushCacheBitmap(iconName,
                                HexinApplication.getInstance()) != null) {
                            deleteCacheBitmap(iconName,
                                    HexinApplication.getInstance(),
                                    notifyIconDownloadComplete);
                        }
                    }
                }else {
                    getIcon(iconItem, notifyIconDownloadComplete);
                }
            }
        }
    }
    /**
     * Each icon is fetched in its own background task. The "hxpush" directory name passed here is
     * the same one getPushCacheBitmap and deleteCacheBitmap build their paths from.
     */
    private void getIcon(final IconItem iconItem, final NotifyIconDownloadComplete notifyIconDownloadComplete){
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap iconBmp = BitmapDecoder.downloadBitmap(iconItem.getIconUrl(),
                        "hxpush", iconItem.getMd5(), iconItem.getIconName());
                if (iconBmp != null) {
                    // The memory cache is written while holding the cache's own lock object.
                    synchronized (BitmapCache.getInstance().getLock()) {
                        BitmapCache.getInstance().put(iconItem.getIconName(), iconBmp);
                    }
                }else if(notifyIconDownloadComplete!=null){
                    notifyIconDownloadComplete.onBitmapDownloadComplete(false);;
                }
            }
        });
    }
    
    /**
     * Called on the background thread started by downLoadIconList.
     */
    @Override
    public void notifyPushiconListDownload(boolean downloadResult) {
        if (downloadResult) {
            downloadPushListIconToCache(mIconItems, this);
        }else {
            // Clearing the stored flag makes the next non-empty server flag differ, which retries
            // the whole list.
            SharedPrefsHelper.putString("sp_group_ad",
                    "pushiconflag", "");
        }
    }
    /**
     * Tries the cached file first, then the bundled drawable for the two known ids. Any other id
     * without a cached file, and a null context, give null.
     */
    public static Bitmap loadIcon(String iconId,Context context) {
        Bitmap iconBmp = null;
        if (context != null) {
            iconBmp = getPushCacheBitmap(iconId, context);
            if (iconBmp == null) {
                Resources currentResources = context.getResources();
                if (PushBitmapManager.WEITUO_ID.equals(iconId)) {
                    iconBmp = BitmapFactory.decodeResource(currentResources,
                            R.drawable.push_weituo);
                } else if (PushBitmapManager.ZHINENG_ID.equals(iconId)) {
                    iconBmp = BitmapFactory.decodeResource(currentResources,
                            R.drawable.push_zhineng);
                }
            }
        }
        return iconBmp;
    }

    /**
     * Reads <cacheDir>/hxpush/<iconName>. Returns null when the context or name is null, when the
     * file is missing, or when it cannot be decoded.
     */
    private static Bitmap getPushCacheBitmap(String iconName,Context context) {
        Bitmap resultBitmapnull = null;
        if (context != null) {
            if (iconName != null) {
                String headCachePathStr = context.getCacheDir()
                        + File.separator + "hxpush";
                File headPotraitPicCache = new File(headCachePathStr, iconName);
                if (headPotraitPicCache.exists()) {
                    InputStream headPotraitPicFs = null;
                    try {
                        headPotraitPicFs = new FileInputStream(
                                headPotraitPicCache);
                        Bitmap headPotraitBmp = BitmapFactory
                                .decodeStream(headPotraitPicFs);
                        resultBitmapnull = headPotraitBmp;
                        try {
                            // The stream is closed only after it was opened successfully; a close
                            // failure is logged and the decoded bitmap is still returned.
                            headPotraitPicFs.close();
                        } catch (IOException e) {
                            Logger2.error(
                                    "PushBitmapManager",
                                    "loadHeadPotraitFromCache " + iconName
                                            + ", IOException " + e.getMessage());
                        }
                    } catch (FileNotFoundException e) {
                        Logger2.error(
                                "PushBitmapManager",
                                "loadHeadPotraitFromCache " + iconName
                                        + ", FileNotFoundException "
                                        + e.getMessage());
                    }
                }
            }
        }
        return resultBitmapnull;
    }
    /**
     * Deletes the same path getPushCacheBitmap reads. A missing file is not an error; only a
     * failed delete is reported.
     */
    private void deleteCacheBitmap(String iconName,Context context,NotifyIconDownloadComplete notifyIconDownloadComplete) {
        if (context != null) {
            if (iconName != null) {
                String headCachePathStr = context.getCacheDir()
                        + File.separator + "hxpush";
                File headPotraitPicCache = new File(headCachePathStr, iconName);
                if (headPotraitPicCache.exists()) {
                    if (!headPotraitPicCache.delete()) {
                        if (notifyIconDownloadComplete != null) {
                            notifyIconDownloadComplete.onBitmapDownloadComplete(false);
                        }
                    }
                }
            }
        }
    }
    /**
     * A failure from any single icon clears the stored flag so the next subscription response
     * syncs again.
     */
    @Override
    public void onBitmapDownloadComplete(boolean isSuccess) {
        if (!isSuccess) {
            SharedPrefsHelper.putString("sp_group_ad",
                    "pushiconflag", "");
        }
    }
    
    /**
     * Plain holder filled by parseIconListString. It is an inner class of the singleton and is
     * built only inside the manager because the constructor is private.
     */
    class IconItem{
        private String iconUrl;
        private String iconName;
        private String md5;

        private IconItem() {}
        
        public String getIconUrl() {
            return iconUrl;
        }
        public String getIconName() {
            return iconName;
        }
        public String getMd5() {
            return md5;
        }
        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
        public void setIconName(String iconName) {
            this.iconName = iconName;
        }
        public void setMd5(String md5) {
            this.md5 = md5;
        }
        
    }

}
