/*
 * Builds a page-opening model from an array of "key=value" strings and holds it as public,
 * serializable fields. parseParams creates the model, puts the given news title into title, and
 * tests each non-empty item against a fixed chain of known keys through startsWithKey. A matching
 * item fills its one field, sometimes after URL decoding or a numeric check. Items that match no
 * key are gathered and passed once, at the end, to addExtraParams, which keeps the well-formed
 * pairs in a map that getExtraParams returns. Other code assigns the remaining fields directly;
 * they keep their Java defaults until then.
 */
package com.evtanix.android.component.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.middleware.HxURLIntent;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.Logger2;
import unnamed.StringList;
import unnamed.StringUtils2;

/**
 * Fields are public and written directly; reference fields start null and numeric fields 0 unless
 * an initializer below says otherwise.
 */
public class MDataModel implements Serializable {
    public String backColor;
    public String backColorOpacity;
    public String business_description;
    public String category;
    public String channel;
    public String columnId;
    public String reloadData;
    public String comeFrom;
    public String controlId;
    public String dataJson;
    public String entranceType;
    public String firstInputType;
    public int flags;



    public String fontZoom;
    public String fromUser;
    public String accountType;
    public String accountNo;


    public String marketId;
    /** JSON text of the stock of a push jump ({"stockname":..,"marketid":..}), read by ConditionOrderJumpSupportCtrl. */
    public String pageMarket;
    public String hideTitle;
    public String needLogin;
    public String navi;
    public String orderNum;
    public String query;
    public String price;
    public int pageIndex;
    public String pageCode;

    public String appId;
    public String pageName;
    public String sourceId;

    public String pageUrl;
    public boolean replaceOldPage;
    public String techType;
    public String assignQsid;
    public String qsid;
    public String sort;
    public String stockCode;
    public String stockName;
    public String webOperation;
    public String tab;
    public String title;
    public String titleBarColor;
    public String titleColor;
    public String titleColorOpacity;
    public long timestamp;
    /** Of a push's page protocol: stock code, name and market, page ids, the push text, its time and extra JSON. */
    public String code;
    public String name;
    public String market;
    public String frameId;
    public String pageId;
    public String actionId;
    public String content;
    public long time;
    public String extra;
    public String url;
    /** Of a JSON page protocol (HexinUtils.parseJsonToModel): action, param, package and class of an app to open, action type,
     *  Q/Z values, index, WPT, branch id, and a condition order's number, strategy JSON, extension and tdlx. */
    public String action;
    public String param;
    public String packageName;
    public String className;
    public String actionType;
    public String qValue;
    public String zValue;
    public String index;
    public int wpt;
    public String yybId;
    /** A push's promotion link and text; MessageCenterNew opens page 2635 for them. The push keys that carry them are not known, so nothing sets them yet. */
    public String promotionUrl;
    public String promotionContent;
    public String condiNo;
    public String condiInfo;
    public String extend;
    public int tdlx;


    public String pageType;
    public String pageTitle;


    public String webId;
    public String popType;
    public String contentUrl;
    /**
     * Holds the pairs that parseParams matched to no key; stays null until addExtraParams receives
     * a non-empty array.
     */
    private HashMap<String, String> extraParams;
    /**
     * These three lists are filled by parseParams from comma-separated values and stay null when
     * their key never appears in the params.
     */
    public StringList marketList = null;
    public StringList namelist = null;
    public StringList codeList = null;

    /**
     * Stores the "key=value" items that have a non-empty key and value.
     */
    public void addExtraParams(String[] paramItems) {
        // A null or empty array leaves the map untouched, so it can stay null; any non-empty array
        // creates it, even when no item qualifies.
        if (paramItems != null && paramItems.length > 0) {
            if (this.extraParams == null) {
                this.extraParams = new HashMap<>();
            }
            for (String paramItem : paramItems) {
                if (paramItem != null && paramItem.contains("=")) {
                    // split drops trailing empty parts, so "a=b" gives two parts and is kept; "a="
                    // gives one part and "a=b=c" gives three, so both are dropped; "=b" gives an
                    // empty key and is dropped.
                    String[] temp = paramItem.split("=");
                    if (temp.length == 2 && temp[0].length() > 0 && temp[1].length() > 0) {
                        // A repeated key overwrites the earlier value, e.g. "k=1" then "k=2"
                        // leaves k mapped to "2".
                        this.extraParams.put(temp[0], temp[1]);
                    }
                }
            }
        }
    }

    /**
     * Returns the live map, not a copy, and null if addExtraParams never got a non-empty array.
     */
    public HashMap<String, String> getExtraParams() {
        return extraParams;
    }

    /**
     * parseParams only ever sets these two flags to true, when the HxURLIntent checks accept an
     * item; nothing in this class sets them back to false.
     */
    public boolean drawWholeDocument = false;
    public boolean hardwareAccelerated = false;
    public int layerType = 0;

    /**
     * Set by parseParams from "fullscreen=" and "notitlebar=" only when StringUtils2.isNumeric
     * accepts the value; otherwise they stay 0.
     */
    public int fullScreen = 0;

    public int noTitleBar = 0;

    public boolean backInvalid = false;

    /**
     * Each "mode=" item sets at most one of these three flags, but several "mode=" items can set
     * several, because none of them is ever cleared.
     */
    public boolean newMode = false;

    public boolean directInAnyway = false;

    public boolean forceNew = false;


    /**
     * Appending "=" makes the match exact on the key: "titleColor=red" does not start with
     * "title=", and "tabs=1" does not start with "tab=". So a key that is a prefix of another
     * never steals its items.
     */
    private static boolean startsWithKey(@NonNull String item, @NonNull String key) {
        return item.startsWith(key + "=");
    }

    /**
     * Returns null when params is null or empty; otherwise returns a model even if no item matched
     * any key.
     */
    public static MDataModel parseParams(String[] params, String newsTitle) {
        MDataModel webStruct = null;
        if (params != null && params.length != 0) {
            webStruct = new MDataModel();
            // This value holds only until a "title=" item replaces it with its decoded value.
            webStruct.title = newsTitle;
            ArrayList<String> extraParamList = new ArrayList<>();
            // Items are applied in array order, so when a key repeats, the last occurrence wins
            // for plain fields, and each list key rebuilds its list from scratch.
            for (String item : params) {
                // Null and empty items are skipped and do not reach the extra-params list either.
                if (!TextUtils.isEmpty(item)) {
                    if (startsWithKey(item, "webid")) {
                        webStruct.webId = StringUtils2.getValue("webid", item);
                    } else if (startsWithKey(item, "url")) {
                        webStruct.url = StringUtils2.getValue("url", item);
                    } else if (startsWithKey(item, "stockcode")) {
                        webStruct.stockCode = StringUtils2.getValue("stockcode", item);
                    } else if (startsWithKey(item, "stockname")) {
                        // URLDecoder turns "%20" and "+" into spaces, e.g. "stockname=Ping%20An"
                        // gives "Ping An". A malformed escape such as "%zz" throws
                        // IllegalArgumentException, which is caught and logged, so stockName keeps
                        // its previous value.
                        try {
                            webStruct.stockName = URLDecoder.decode(StringUtils2.getValue("stockname", item), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            Logger2.printStackTrace(e);
                        } catch (IllegalArgumentException e) {
                            Logger2.printStackTrace(e);
                        }
                    } else if (startsWithKey(item, "marketid")) {
                        webStruct.marketId = StringUtils2.getValue("marketid", item);
                    } else if (startsWithKey(item, "tech")) {
                        webStruct.techType = StringUtils2.getValue("tech", item);
                    } else if (startsWithKey(item, "fontzoom")) {
                        webStruct.fontZoom = StringUtils2.getValue("fontzoom", item);
                    } else if (startsWithKey(item, "navi")) {
                        webStruct.navi = StringUtils2.getValue("navi", item);
                    } else if (startsWithKey(item, "fromUser")) {
                        webStruct.fromUser = StringUtils2.getValue("fromUser", item);
                    } else if (startsWithKey(item, "notitlebar")) {
                        // A non-numeric value such as "notitlebar=yes" is ignored and noTitleBar
                        // keeps its current value.
                        String s = StringUtils2.getValue("notitlebar", item);
                        if (StringUtils2.isNumeric(s)) {
                            webStruct.noTitleBar = Integer.valueOf(s);
                        }
                    } else if (startsWithKey(item, "isReplaceOldPage")) {
                        // Any numeric value other than 0 means true, e.g. "isReplaceOldPage=2"
                        // gives true and "isReplaceOldPage=0" gives false.
                        String s = StringUtils2.getValue("isReplaceOldPage", item);
                        if (StringUtils2.isNumeric(s)) {
                            webStruct.replaceOldPage = Integer.valueOf(s) != 0;
                        }
                    } else if (startsWithKey(item, "namelist")) {
                        // The list is created before decoding starts, so when one name fails to
                        // decode, the names decoded before it stay and the rest are lost. If the
                        // value is null, the list stays empty but not null.
                        try {
                            webStruct.namelist = new StringList();
                            String nameListStr = StringUtils2.getValue("namelist", item);
                            if (nameListStr != null) {
                                String[] namelists = nameListStr.split(",");
                                for (String name : namelists) {
                                    webStruct.namelist.add(URLDecoder.decode(name, "UTF-8"));
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            Logger2.printStackTrace(e);
                        } catch (IllegalArgumentException e) {
                            Logger2.printStackTrace(e);
                        }
                    } else if (startsWithKey(item, "codelist")) {
                        // Codes are stored as given, without URL decoding; "codelist=1,2," yields
                        // ["1","2"] because split drops trailing empty parts, while ",1" yields
                        // ["", "1"].
                        webStruct.codeList = new StringList();
                        String codeListStr = StringUtils2.getValue("codelist", item);
                        if (codeListStr != null) {
                            String[] codeLists = codeListStr.split(",");
                            for (String code : codeLists) {
                                webStruct.codeList.add(code);
                            }
                        }
                    } else if (startsWithKey(item, "marketlist")) {
                        webStruct.marketList = new StringList();
                        String marketListStr = StringUtils2.getValue("marketlist", item);
                        if (marketListStr != null) {
                            String[] marketLists = marketListStr.split(",");
                            for (String market : marketLists) {
                                webStruct.marketList.add(market);
                            }
                        }
                    } else if (startsWithKey(item, "cate")) {
                        webStruct.category = StringUtils2.getValue("cate", item);
                    } else if (startsWithKey(item, "isneedlogin")) {
                        webStruct.needLogin = StringUtils2.getValue("isneedlogin", item);
                    } else if (HxURLIntent.isEnableDrawWholeDocument(item)) {
                        webStruct.drawWholeDocument = true;
                    } else if (HxURLIntent.isHardwareAccelerated(item)) {
                        webStruct.hardwareAccelerated = true;
                    } else if (startsWithKey(item, "mode")) {
                        // Only the value is effectively case-insensitive: "mode=ForceNew" sets
                        // forceNew, but "Mode=new" fails startsWithKey and ends up in the extra
                        // params.
                        String mode = StringUtils2.getValue("mode", item.toLowerCase());
                        if (TextUtils.equals("new", mode)) {
                            webStruct.newMode = true;
                        } else if (TextUtils.equals("forcenew", mode)) {
                            webStruct.forceNew = true;
                        } else if (TextUtils.equals("directinanyway", mode)) {
                            webStruct.directInAnyway = true;
                        }
                    } else if (startsWithKey(item, "assignQsid")) {
                        webStruct.assignQsid = StringUtils2.getValue("assignQsid", item);
                    } else if (startsWithKey(item, "qsid")) {
                        webStruct.qsid = StringUtils2.getValue("qsid", item);
                    } else if (startsWithKey(item, "business_description")) {
                        webStruct.business_description = StringUtils2.getValue("business_description", item);
                    } else if (startsWithKey(item, "isbackinvaild")) {
                        // True only for the exact value "1"; "true", "2" or a missing value give
                        // false.
                        webStruct.backInvalid = TextUtils.equals(StringUtils2.getValue("isbackinvaild", item), "1");
                    } else if (startsWithKey(item, "sort")) {
                        webStruct.sort = StringUtils2.getValue("sort", item);
                    } else if (startsWithKey(item, "price")) {
                        webStruct.price = StringUtils2.getValue("price", item);
                    } else if (startsWithKey(item, "webOperation")) {
                        webStruct.webOperation = StringUtils2.getValue("webOperation", item);
                    } else if (startsWithKey(item, "orderNum")) {
                        webStruct.orderNum = StringUtils2.getValue("orderNum", item);
                    } else if (startsWithKey(item, "accountType")) {
                       webStruct.accountType = StringUtils2.getValue("accountType", item);
                    } else if (startsWithKey(item, "zjzh")) {
                        webStruct.accountNo = StringUtils2.getValue("zjzh", item);
                    } else if (startsWithKey(item, "columnId")) {
                        webStruct.columnId = StringUtils2.getValue("columnId", item);
                    } else if(startsWithKey(item, "reloadData")) {
                        webStruct.reloadData = StringUtils2.getValue("reloadData", item);
                    }else if(startsWithKey(item, "ctrlid")) {
                        webStruct.controlId = StringUtils2.getValue("ctrlid", item);
                    }else if(startsWithKey(item, "assignQsid")) {
                        webStruct.assignQsid = StringUtils2.getValue("assignQsid", item);
                    }else if(startsWithKey(item, "query")) {
                        webStruct.query = StringUtils2.getValue("query", item);
                    }else if(startsWithKey(item, "entranceType")) {
                        webStruct.entranceType = StringUtils2.getValue("entranceType", item);
                    }else if(startsWithKey(item, "channel")) {
                        webStruct.channel = StringUtils2.getValue("channel", item);
                    }else if(startsWithKey(item, "firstInputType")) {
                        webStruct.firstInputType = StringUtils2.getValue("firstInputType", item);
                    } else if (startsWithKey(item, "hideTitle")) {
                        webStruct.hideTitle = StringUtils2.getValue("hideTitle", item);
                    }else if (startsWithKey(item,"comefrom")){
                        webStruct.comeFrom= StringUtils2.getValue("comefrom",item);
                    }else if (startsWithKey(item,"titleColorOpacity")){
                        webStruct.titleColorOpacity= StringUtils2.getValue("titleColorOpacity",item);
                    }else if (startsWithKey(item,"titleColor")){
                        webStruct.titleColor= StringUtils2.getValue("titleColor",item);
                    }else if (startsWithKey(item,"backColorOpacity")){
                        webStruct.backColorOpacity= StringUtils2.getValue("backColorOpacity",item);
                    }else if (startsWithKey(item,"backColor")){
                        webStruct.backColor= StringUtils2.getValue("backColor",item);
                    } else if (startsWithKey(item,"titleBarColor")){
                        webStruct.titleBarColor = StringUtils2.getValue("titleBarColor",item);
                    } else if (startsWithKey(item,"datajson")){
                        webStruct.dataJson = StringUtils2.getValue("datajson",item);
                    } else if (startsWithKey(item, "layertype")) {
                        String s = StringUtils2.getValue("layertype", item);
                        if (StringUtils2.isNumeric(s)) {
                            webStruct.layerType = Integer.valueOf(s);
                        }
                    } else if (startsWithKey(item, "title")) {
                        try {
                            // If decoding throws, title keeps the newsTitle passed in, or the
                            // value from an earlier "title=" item.
                            webStruct.title = URLDecoder.decode(StringUtils2.getValue("title", item), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            Logger2.printStackTrace(e);
                        } catch (IllegalArgumentException e) {
                            Logger2.printStackTrace(e);
                        }
                    } else if (startsWithKey(item, "fullscreen")) {
                        String s = StringUtils2.getValue("fullscreen", item);
                        if (StringUtils2.isNumeric(s)) {
                            webStruct.fullScreen = Integer.valueOf(s);
                        }
                    } else if (startsWithKey(item, "tab")) {
                        webStruct.tab = StringUtils2.getValue("tab", item);
                    } else {
                        extraParamList.add(item);
                    }
                }
            }
            // Called even when nothing was left over; an empty array leaves extraParams null, so
            // callers must null-check getExtraParams.
            webStruct.addExtraParams(extraParamList.toArray(new String[0]));
        }
        return webStruct;
    }
}
