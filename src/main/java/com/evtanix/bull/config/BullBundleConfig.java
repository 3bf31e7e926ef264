/*
 * Holds one parsed bundle configuration: version strings plus a list of bundle entries. A static
 * factory builds it from a JSON string whose content field is itself a JSON array of entries.
 * Callers can then filter the list in place against a version number.
 */
package com.evtanix.bull.config;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class BullBundleConfig {

	public static final String KEY_VERSION 		= "version";
	public static final String KEY_SVERSION 	= "sversion";
	public static final String KEY_EVERSION 	= "eversion";
	public static final String KEY_CONTENT 	= "content";

    /**
     * Mutable and public. filterBundleByVersion removes entries from this same list rather than
     * copying it.
     */
    public ArrayList<BullBundleEntity> mCurrentBundleList;
	public String mVersion;
	public String mSVersion;
	public String mEVersion;

	public BullBundleConfig(){
        mCurrentBundleList = new ArrayList<BullBundleEntity>();
	}

    //过滤掉不符合版本的bundle
    public BullBundleConfig filterBundleByVersion(int hexinVersion){
        // Removing through the iterator lets entries be deleted while looping without a
        // ConcurrentModificationException. Returning this allows chained calls after parsing.
        Iterator<BullBundleEntity> iterator = mCurrentBundleList.iterator();
        while(iterator.hasNext()){
            BullBundleEntity entity = iterator.next();
            if(!entity.checkVersion(hexinVersion)){
                iterator.remove();
            }
        }
        return this;
    }

	public static BullBundleConfig createBundleConfigFromConfigString(
			String configString) {
		if(configString == null)return null;
		try {
			// optString gives an empty string for a missing key, so the empty checks below reject
			// configs lacking version, sversion or content. A missing eversion is kept as empty.
			JSONObject configContentJson = new JSONObject(configString);
			String version = configContentJson.optString(KEY_VERSION);
			String sversion = configContentJson.optString(KEY_SVERSION);
            String eversion = configContentJson.optString(KEY_EVERSION);
			String content = configContentJson.optString(KEY_CONTENT);
			if (content == null || version == null || sversion == null)return null;
			if ("".equals(version) || "".equals(sversion)
					|| "".equals(content))return null;
			
			BullBundleConfig mBundeEntityList = new BullBundleConfig();
			mBundeEntityList.mVersion = version;
			mBundeEntityList.mSVersion = sversion;
            mBundeEntityList.mEVersion = eversion;
            // content is read as a string and parsed a second time, so it must hold a JSON array
            // as text. For example, content "[{...},{...}]" yields two entries.
            JSONArray bundleArray = new JSONArray(content);
            for(int i = 0; i < bundleArray.length(); i++){
                JSONObject bundleObject = bundleArray.getJSONObject(i);
                BullBundleEntity entity = BullBundleEntity.createBundleEntityFromJson(bundleObject);
                mBundeEntityList.mCurrentBundleList.add(entity);
            }
			return mBundeEntityList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
