/*
 * Keeps a JSON configuration, downloaded from a URL, in a file under the app's cache directory and
 * answers key lookups by re-reading that file. requestConfigData works on BackgroundExecutor: when
 * the file is missing or older than two hours it calls doNet to download and overwrite it. It then
 * compares the "LogoMapChange" value with the logo map held by AccountCache and resets that cache
 * when they differ. getConfigData and getConfigDataStr each reopen and parse the whole file on
 * every call. The cache directory and URL are fixed once, in the constructor of the lazily created
 * single instance; if the application instance was null then, requests do nothing and lookups
 * return null.
 */
package com.evtanix.android.component.ad;

import android.text.TextUtils;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountCache;
import unnamed.BackgroundExecutor;
import unnamed.Logger2;
import unnamed.ResourceManager;

public class HXCommonEntryConfig {

    /**
     * isFileValid compares the file's age with this value using <=, so a file exactly 7,200,000 ms
     * old still counts as fresh.
     */
    private final static long REQUEST_INTERVAL_TIME = 2 * 60 * 60 * 1000;// 7200000 ms

    /**
     * Directory of the config file; null when the application instance was null at construction,
     * which turns every read and request into a no-op.
     */
    private File mCacheFilePath;

    private static final String CONFIG_FILE_NAME = "common_config.txt";

    private static HXCommonEntryConfig mInstance = null;

    public final static String ENTRY_TYPE_WTLOGIN = "wtlogin";
    public final static String ENTRY_TYPE_MGWTLOGIN = "hkuswtlogin";
    public final static String ENTRY_TYPE_LGTOPTION = "openlungugphone";
    public final static String ENTRY_TYPE_ZJBY_ZJLX = "zjby_zjlx";

    /**
     * URL taken from the survey_url string resource; doNet sends no request while it is null.
     */
    private String mFileUrl;

    private HXCommonEntryConfig() {
        if(HexinApplication.getInstance() != null){
            mCacheFilePath =  HexinApplication.getInstance().getCacheDir();
            mFileUrl = ResourceManager.getInstance().getString(R.string.survey_url);
        }
    }

    /**
     * 请求配置数据;
     */
    public void requestConfigData() {
        Logger2.d("QSLogo", "requestConfigData");
        if (mCacheFilePath != null) {
            // 本地缓存文件超过2小时才重新请求
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // The freshness check runs on the worker thread, so the caller never waits on
                    // file access or the network.
                    File dataFile = new File(mCacheFilePath, CONFIG_FILE_NAME);
                    if (!isFileValid(dataFile)) {
                        // If the download fails or comes back empty, the old file stays, and the
                        // comparison below reads whatever file is present.
                        doNet();// 请求网络
                        // 配置中的logomap与缓存不一致时重置缓存
                        String newLogoMap = getConfigDataStr("LogoMapChange");
                        // newLogoMap comes from optString, so a missing key gives "" rather than
                        // null; it is null only if the file could not be read or parsed.
                        String cacheLogoMap = AccountCache.getInstance().getCachedLogoMap();
                        Logger2.d("QSLogo", "requestConfigData newLogoMap = " + newLogoMap + ", cacheLogoMap = " +cacheLogoMap);
                        // A reset needs a non-empty cached map that differs: cached "x" with new
                        // "" resets, while an empty cached map never resets.
                        if(!TextUtils.isEmpty(cacheLogoMap) && !TextUtils.equals(cacheLogoMap, newLogoMap)){
                            AccountCache.getInstance().resetLogoMap();
                        }
                    } else {
                        Logger2.d("QSLogo", "requestConfigData file is valid !");
                    }
                }

            });
        }
    }

    /**
     * 获取配置信息数据
     * 
     * @param key 配置唯一标识的key;
     */
    public JSONObject getConfigData(String key) {
        JSONObject json = null;
        if(mCacheFilePath != null) {
            File dataFile = new File(mCacheFilePath, CONFIG_FILE_NAME);
            try {
                FileInputStream fis = new FileInputStream(dataFile);
                // The whole file is read into one buffer sized by available() and decoded as
                // UTF-8.
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);
                fis.close();
                String result = new String(buffer, "UTF-8");
                // trim() drops surrounding whitespace before parsing; a parse failure is logged
                // and the method returns null.
                JSONObject content = new JSONObject(result.trim());
                // optJSONObject gives null when the key is missing or its value is not an object.
                json = content.optJSONObject(key);
            } catch (FileNotFoundException e) {
                Logger2.logException(e);
            } catch (IOException e) {
                Logger2.logException(e);
            } catch (JSONException e) {
                Logger2.logException(e);
            }
        }
        return json;
    }
    
    /**
     * Reads the file the same way as getConfigData, but returns the value as text. optString gives
     * "" for a missing key and turns non-string values into text. Null comes back only when there
     * is no cache directory or when reading or parsing fails.
     */
    public String getConfigDataStr(String key) {
        String data = null;
        if(mCacheFilePath != null) {
            // 读取本地配置文件
            File dataFile = new File(mCacheFilePath, CONFIG_FILE_NAME);
            try {
                FileInputStream fis = new FileInputStream(dataFile);
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);
                fis.close();
                String result = new String(buffer, "UTF-8");
                JSONObject content = new JSONObject(result.trim());
                data = content.optString(key);
            } catch (FileNotFoundException e) {
                Logger2.logException(e);
            } catch (IOException e) {
                Logger2.logException(e);
            } catch (JSONException e) {
                Logger2.logException(e);
            }
        }
        return data;
    }

    /*
     * 判断本地配置文件是否在有效期内
     */
    private boolean isFileValid(File configFile) {
        // A missing file counts as stale, so the first request always downloads.
        if(configFile == null || !configFile.exists()){
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(configFile.lastModified());
        long fileTime = calendar.getTimeInMillis();
        long currTime = Calendar.getInstance().getTimeInMillis();
        // Example: a file modified three hours ago is 10,800,000 ms old, which is more than
        // 7,200,000, so it is stale. A timestamp in the future gives a negative age and counts as
        // fresh.
        boolean isValid = (currTime - fileTime) <= REQUEST_INTERVAL_TIME ? true : false;
        return isValid;
    }

    /*
     * 请求网络;
     */
    private void doNet() {
        if (mCacheFilePath != null && mFileUrl != null) {
            String request = mFileUrl;
            File configFile = new File(mCacheFilePath, CONFIG_FILE_NAME);
            FileWriter fw = null;
            try {
                // If the request throws, the catch blocks log it and the existing file is left
                // untouched.
                String buffer = HexinUtils.requestJsonString(request);
                if (!mCacheFilePath.exists()) { // 判断文件夹是否存在，不存在则创建
                    mCacheFilePath.mkdirs();
                }
                // Returning before createNewFile also keeps the old lastModified, so the stale
                // file triggers another download on the next request.
                if (buffer == null || "".equals(buffer.toString())) { // 空数据，则不更新文件内容;
                    return;
                }
                configFile.createNewFile();
                // FileWriter replaces the old contents, and the write refreshes lastModified,
                // which restarts the two-hour window.
                fw = new FileWriter(configFile);
                fw.write(buffer.toString());
                fw.flush();
            } catch (MalformedURLException e) {
                Logger2.logException(e);
            } catch (ProtocolException ex) {
                Logger2.logException(ex);
            } catch (IOException e) {
                Logger2.logException(e);
            } catch (Exception e) {
                Logger2.logException(e);
            } finally {
                // Closed in finally so the writer is released even when writing throws.
                if (fw != null) {
                    try {
                        fw.close();
                    } catch (IOException e) {
                        Logger2.logException(e);
                    }
                }
            }
        }
    }

    /**
     * The first call builds the instance and fixes its cache directory and URL for its whole
     * lifetime.
     */
    public static HXCommonEntryConfig getInstance() {
        if (mInstance == null) {
            mInstance = new HXCommonEntryConfig();
        }
        return mInstance;
    }
}
