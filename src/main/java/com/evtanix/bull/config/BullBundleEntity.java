/*
 * Holds the description of one downloadable bundle, filled mostly by createBundleEntityFromJson
 * from a JSON object whose keys are the KEY_ constants. Callers then use checkVersion to test
 * whether an integer SDK version lies within the optional start and end bounds. The tip getters
 * pick which message to show at launch, download or update time. The path getters combine mId and
 * mPName through BullUtils into current, downloaded and backup locations, optionally prefixed with
 * the app's files directory. checkVersion treats an empty or "0" bound as open and parses any
 * other bound with Integer.parseInt, so a non-numeric bound throws NumberFormatException; for
 * example sversion "3" and eversion "0" accept version 5 but reject version 2.
 */
package com.evtanix.bull.config;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.bull.utils.BullUtils;

import java.io.File;

import org.json.JSONObject;

/*
 * @类名称：BullBundleEntity.java
 * @类描述：Bull包实体信息类
 */
public class BullBundleEntity {

    /** 包id */
    public static final String KEY_ID = "id";
    /** 中文名 */
    public static final String KEY_CNAME = "cname";
    /** 下载地址 */
    public static final String KEY_DOWNLOADURL = "downloadurl";
    /** icon 下载地址 */
    public static final String KEY_ICONURL = "iconloadurl";
    /** sdk结束版本 */
    public static final String KEY_EVERSION = "eversion";
    /** sdk开始版本 */
    public static final String KEY_SVERSION = "sversion";
    /** 启动模式 */
    public static final String KEY_LAUNCHMODE = "lmode";
    /** 更新模式 */
    public static final String KEY_UPDATEMODE = "umode";
    /** 包名 */
    public static final String KEY_PNAME = "pname";
    /** 版本号 */
    public static final String KEY_VERSION = "version";
    /** Scheme */
    public static final String KEY_SCHEME = "scheme";
    /** 提示信息 */
    public static final String KEY_TIPMESSAGE = "tmessage";
    /** 提示类型 */
    public static final String KEY_TIPTYPE = "ttype";
    /** 更新提示信息 */
    public static final String KEY_UPDATETIPMESSAGE = "utmessage";
    // 包id
    private String mId;
    // 中文名
    private String mCName;
    // 插件的icon
    private String mIconUrl;
    // 插件包下载地址
    private String mDownloadUrl;
    // 插件包的sdk结束版本
    private String mEVersion;
    // 插件包的sdk开始版本
    private String mSVersion;
    // 插件包的启动模式
    private int mLaunchMode = 0;
    // 插件包的更新模式
    private int mUpdateMode = 0;
    // 插件包名
    private String mPName;
    // 插件包版本号
    private String mVersion;
    // 插件包scheme
    private String mScheme;
    // 提示信息
    private String mTipMessage;
    // 提示类型
    private String mTipType;
    //更新提示信息
    private String mUpdateTipMessage;

    /**
     * 根据版本号判断是否满足条件
     * 
     * @param version int 指定的版本号
     * @return true：当前版本满足条件，false：不满足
     */
    public boolean checkVersion(int version) {
        // 如果sdk开始版本为0，则认为一定条件
        // sdk结束版本为0，则认为一定条件
        return (TextUtils.isEmpty(mSVersion) || TextUtils
                .equals(mSVersion, "0") || Integer.parseInt(mSVersion) <= version)
                && (TextUtils.isEmpty(mEVersion) || TextUtils.equals(
                        mEVersion, "0") || Integer.parseInt(mEVersion) >= version);
    }

    /**
     * 获取启动时提示
     * 
     * @return 启动时提示文字
     */
    public String getTipMessageOnLaunch() {
        // Tip type "0" means launch only and "2" means both, so type "2" makes this and
        // getTipMessageOnDownload return the same text, while type "1" returns null here.
        // TextUtils.equals returns false for a null mTipType, which also yields null.
        if (TextUtils.equals("0", mTipType)
                || TextUtils.equals("2", mTipType)) {
            return mTipMessage;
        }
        return null;
    }

    /**
     * 获取下载时提示
     * 
     * @return 下载时提示文字
     */
    public String getTipMessageOnDownload() {

        // Mirrors the launch check with "1" in place of "0"; any other type, including the empty
        // string from a missing JSON key, yields null.
        if (TextUtils.equals("1", mTipType)
                || TextUtils.equals("2", mTipType)) {
            return mTipMessage;
        }
        return null;

    }
    
    /**
     * 获取更新时提示
     * 
     * @return 更新时提示文字
     */
    public String getTipMessageOnUpdate() {
        // Unlike the launch and download tips, the update tip is returned whatever mTipType holds.
        return mUpdateTipMessage;
    }

    /**
     * 获取启动与下载时都提示信息
     * 
     * @return 启动与下载时都提示文字
     */
    public String getTipMessage() {
        // Returns the raw message without consulting mTipType, unlike the two filtered getters
        // above.
        return mTipMessage;
    }

    /**
     * 设置提示信息
     * 
     * @param tipMessage
     */
    public void setTipMessage(String tipMessage) {
        this.mTipMessage = tipMessage;
    }

    /**
     * 获取提示类型
     * 
     * @return
     */
    public String getTipType() {
        return mTipType;
    }

    /**
     * 设置提示类型
     * 
     * @param tipType
     */
    public void setTipType(String tipType) {
        this.mTipType = tipType;
    }

    /**
     * 获取scheme
     * 
     * @return
     */
    public String getScheme() {
        return mScheme;
    }

    /**
     * 设置scheme
     * 
     * @param scheme
     */
    public void setScheme(String scheme) {
        this.mScheme = scheme;
    }
    

    public String getCName() {
        return mCName;
    }

    public void setCName(String cName) {
        this.mCName = cName;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.mIconUrl = iconUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.mDownloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public int getLaunchMode() {
        return mLaunchMode;
    }

    public void setLaunchMode(int launchMode) {
        this.mLaunchMode = launchMode;
    }

    public int getUpdateMode() {
        return mUpdateMode;
    }

    public void setUpdateMode(int updateMode) {
        this.mUpdateMode = updateMode;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    // 获取bundle包中文名
    public String getBundleCName() {
        // Returns the same field as getCName.
        return mCName;
    }

    // 获取当前bundle包的从外部存储访问的路径
    public String getBundlePath() {
        // The guard checks mId, mCName and mVersion, although only mId and mPName feed the path,
        // so a null mPName is still passed to BullUtils. Entities built by
        // createBundleEntityFromJson never take this null branch, because optString gives an empty
        // string rather than null for absent keys.
        if (mId == null || mCName == null || mVersion == null) {
            return null;
        }
        return BullUtils.getCurrentBundlePath(mId, mPName);
    }

    // 获取当前bundle包的内部存储访问的路径
    public String getBundleRealPath(Context context) {
        if (mId == null || mCName == null || mVersion == null) {
            return null;
        }
        // Prefixes the same relative path that getBundlePath returns with the app's private files
        // directory and a separator; a null context gives null instead of throwing.
        return context == null ? null : context.getFilesDir() + File.separator
                + BullUtils.getCurrentBundlePath(mId, mPName);
    }

    // 获取下载的bundle包的从外部存储访问的路径
    public String getDownloadBundlePath() {
        if (mId == null || mCName == null || mVersion == null) {
            return null;
        }
        // Same guard as getBundlePath; only the BullUtils helper differs, giving the download
        // location.
        return BullUtils.getDownloadBundlePath(mId, mPName);
    }

    // 获取下载的bundle包的从内部存储访问的路径
    public String getRealDownloadBundlePath(Context context) {
        if (mId == null || mCName == null || mVersion == null) {
            return null;
        }
        // Same construction as getBundleRealPath, applied to the download path.
        return context == null ? null : context.getFilesDir() + File.separator
                + BullUtils.getDownloadBundlePath(mId, mPName);
    }

    // 获取备份的bundle包的从外部存储访问的路径
    public String getBackupBundlePath() {
        if (mId == null || mCName == null || mVersion == null) {
            return null;
        }
        // Backup counterpart of the current and download path getters.
        return BullUtils.getBackupBundlePath(mId, mPName);
    }

    // 获取备份的bundle包的从内部存储访问的路径
    public String getBackupBundleRealPath(Context context) {
        if (mId == null || mCName == null || mVersion == null) {
            return null;
        }
        // Files-directory form of the backup path, built the same way as the other real-path
        // getters.
        return context == null ? null : context.getFilesDir() + File.separator
                + BullUtils.getBackupBundlePath(mId, mPName);
    }

    public String getPName() {
        return mPName;
    }

    public void setPName(String pName) {
        this.mPName = pName;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }

    public String getSVersion() {
        return mSVersion;
    }

    public void setSVersion(String sVersion) {
        this.mSVersion = sVersion;
    }

    public String getEVersion() {
        return mEVersion;
    }

    public void setEVersion(String eVersion) {
        this.mEVersion = eVersion;
    }

    /**
     * 根据JSON构建BullBundleEntity
     * 
     * @param jsonObject 当前bundle信息
     * @return BullBundleEntity
     */
    public static BullBundleEntity createBundleEntityFromJson(
            JSONObject jsonObject) {
        // A null input gives null rather than an empty entity, so callers must check the result.
        if (jsonObject == null) {
            return null;
        }

        BullBundleEntity entity = new BullBundleEntity();
        // optString returns an empty string for missing keys, so every string field is non-null
        // after parsing; an absent sversion or eversion therefore reads as an open bound in
        // checkVersion.
        entity.mId = jsonObject.optString(KEY_ID);
        entity.mCName = jsonObject.optString(KEY_CNAME);
        entity.mDownloadUrl = jsonObject.optString(KEY_DOWNLOADURL);
        entity.mIconUrl = jsonObject.optString(KEY_ICONURL);
        entity.mEVersion = jsonObject.optString(KEY_EVERSION);
        entity.mSVersion = jsonObject.optString(KEY_SVERSION);
        // optInt returns 0 for a missing or non-numeric value, matching the field defaults.
        entity.mLaunchMode = jsonObject.optInt(KEY_LAUNCHMODE);
        entity.mUpdateMode = jsonObject.optInt(KEY_UPDATEMODE);
        entity.mPName = jsonObject.optString(KEY_PNAME);
        entity.mVersion = jsonObject.optString(KEY_VERSION);
        entity.mScheme = jsonObject.optString(KEY_SCHEME);
        entity.mTipMessage = jsonObject.optString(KEY_TIPMESSAGE);
        // Stored as a string and compared against "0", "1" and "2" by the tip getters; a JSON
        // integer 2 is turned into "2" by optString, so either form matches.
        entity.mTipType = jsonObject.optString(KEY_TIPTYPE);
        entity.mUpdateTipMessage=jsonObject.optString(KEY_UPDATETIPMESSAGE);

        return entity;
    }

}
