/*
 * A cascading address picker made of province, city and district SelectViews plus a street
 * EditText, all found in the inflated children. After inflation it binds the child views, parses a
 * JSON array of provinces read through AgreementLoader, fills the province list and applies themed
 * hints. Choices reach updateChoiceView through the ChoiceListener: picking a province loads that
 * province's cities and clears the districts, and picking a city loads its districts. recoverData
 * selects a saved address level by level, isInfoValid checks that every part is filled, and
 * expandRequestMultiParts writes the four values as UTF-8 multipart fields.
 */
package com.evtanix.plat.android.meigukaihu.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.SelectView;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AgreementLoader;
import unnamed.Logger2;

/**
 * 地址选择框
 */
public class LocationSelector extends LinearLayout implements SelectView.ChoiceListener {
    public static final String LOCATIONJSONPATH = "mgkh/location.json";
    // 地址Json格式Key
    public static final String KEY_CITY = "city";
    /**
     * The expected JSON shape is an array of provinces, each with "name" and a "city" array; each
     * city has "name" and an "area" array of plain district strings.
     */
    public static final String KEY_LOCATION_NAME = "name";
    public static final String KEY_DISTRICT = "area";
    /**
     * Parsed once during inflation; its indices match the province selector's positions, and those
     * positions are used to index back into it.
     */
    private JSONArray locationData;
    private SelectView provinceSelector;
    private SelectView citySelector;
    private SelectView districtSelector;
    private EditText addressInput;

    public LocationSelector(Context context) {
        super(context);
    }

    public LocationSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        // Order matters: loadLocationData fills provinceSelector, so initViews must have bound it
        // first, and initHints runs last on the bound views.
        super.onFinishInflate();
        initViews();
        loadLocationData();
        initHints();
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        provinceSelector = (SelectView) findViewById(R.id.province_selector);
        citySelector = (SelectView) findViewById(R.id.city_selector);
        districtSelector = (SelectView) findViewById(R.id.district_selector);
        addressInput = (EditText) findViewById(R.id.input_company_address);
        // Only the province and city selectors report choices, because choosing a district has
        // nothing below it to refresh.
        provinceSelector.setSwitchLister(this);
        citySelector.setSwitchLister(this);

        provinceSelector.hideLabel();
        citySelector.hideLabel();
        districtSelector.hideLabel();
    }

    /**
     * 加载地址库
     */
    private void loadLocationData() {
        String locationJsonStr = AgreementLoader.readFile(getContext(), LOCATIONJSONPATH);
        try {
            // Malformed content is rethrown as IllegalArgumentException, so inflating this view
            // fails rather than showing an empty picker.
            locationData = new JSONArray(locationJsonStr);
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
            throw new IllegalArgumentException("File " + LOCATIONJSONPATH +
                    "content isn't valid JsonArray format");
        }
        // 设置省的选择项
        provinceSelector.setItemsAndSelect(getProvinceNames());
    }

    /**
     * 获取每个省的名字
     */
    private String[] getProvinceNames() {
        int jsonArrayLenth = locationData.length();
        String[] provinceNames = new String[jsonArrayLenth];
        for (int i = 0; i < jsonArrayLenth; i++) {
            JSONObject prov = getProvince(i);
            // optString returns "" for a province without a name; a non-object entry makes
            // getProvince throw.
            provinceNames[i] = prov.optString(KEY_LOCATION_NAME);
        }
        return provinceNames;
    }

    /**
     * Throws a NullPointerException that names the index when the entry is missing or is not a
     * JSON object.
     */
    private JSONObject getProvince(int i) {
        JSONObject prov = locationData.optJSONObject(i);
        if (prov == null) {
            throw new NullPointerException("province JsonObject is null, index:" + i);
        }
        return prov;
    }

    /**
     * 初始化Hint，在没有数据时显示
     */
    private void initHints() {
        Resources res = getContext().getResources();
        int hintColor = ThemeManager.getColor(getContext(), R.color.mgkh_text_hint);
        provinceSelector.setHintText(hintColor, res.getString(R.string.please_select_province));
        citySelector.setHintText(hintColor, res.getString(R.string.please_select_city));
        districtSelector.setHintText(hintColor, res.getString(R.string.please_select_district));
        addressInput.setHintTextColor(hintColor);
        addressInput.setTextColor(ThemeManager.getColor(getContext(), R.color.mgkh_text_normal));

        int dividerColor = ThemeManager.getColor(getContext(), R.color.mgkh_divide_color);
        findViewById(R.id.province_divider).setBackgroundColor(dividerColor);
        findViewById(R.id.district_divider).setBackgroundColor(dividerColor);
    }

    @Override
    public void updateChoiceView(View choiceView) {
        if (choiceView.equals(provinceSelector)) {
            JSONObject selectedProvince = getProvince(provinceSelector.getSelectedPosition());
            String[] cityNames = getCityNames(selectedProvince);
            citySelector.setItems(cityNames);
            // The old districts belong to the previous province, so they are cleared until a city
            // is chosen again.
            districtSelector.setItems(null);
            // 显示提示语
            Resources res = getContext().getResources();
            int hintColor = ThemeManager.getColor(getContext(), R.color.mgkh_text_hint);
            citySelector.setHintText(hintColor, res.getString(R.string.please_select_city));
            districtSelector.setHintText(hintColor, res.getString(R.string.please_select_district));
        } else if (choiceView.equals(citySelector)) {
            // Both positions are needed to reach the district list: province 2 with city 0 reads
            // locationData[2].city[0].area.
            JSONObject province = getProvince(provinceSelector.getSelectedPosition());
            JSONArray jsonArray = getCityArray(province);
            int cityIndex = citySelector.getSelectedPosition();
            JSONObject city = jsonArray.optJSONObject(cityIndex);
            if (city == null) {
                throw new NullPointerException("city JsonObject in province" + province.optString(KEY_LOCATION_NAME) +
                        "is null, index:" + cityIndex);
            }
            String[] districtNames = getDistrictNames(city);
            districtSelector.setItems(districtNames);
            Resources res = getContext().getResources();
            int hintColor = ThemeManager.getColor(getContext(), R.color.mgkh_text_hint);
            districtSelector.setHintText(hintColor, res.getString
                    (R.string.please_select_district));
        }
    }

    /**
     * 获得某个省的所有城市
     */
    private String[] getCityNames(JSONObject province) {
        if (province == null) {
            // Callers here always pass the result of getProvince, which is never null, so this
            // branch does not arise from the shown calls.
            return null;
        }
        JSONArray cityArray = getCityArray(province);
        int jsonArrayLenth = cityArray.length();
        String[] cityNames = new String[jsonArrayLenth];
        for (int i = 0; i < jsonArrayLenth; i++) {
            JSONObject city = cityArray.optJSONObject(i);
            if (city == null) {
                throw new NullPointerException("city JsonObject in province" + province.optString
                        (KEY_LOCATION_NAME) + "is null, index:" + i);
            }
            cityNames[i] = city.optString(KEY_LOCATION_NAME);
        }
        return cityNames;
    }

    private JSONArray getCityArray(JSONObject province) {
        JSONArray jsonArray = province.optJSONArray(KEY_CITY);
        if (jsonArray == null) {
            throw new NullPointerException("city JsonArray in province" + province.optString
                    (KEY_LOCATION_NAME) + "is null");
        }
        return jsonArray;
    }

    /**
     * 获得某个城市的所有区
     */
    private String[] getDistrictNames(JSONObject city) {
        JSONArray districtArray = city.optJSONArray(KEY_DISTRICT);
        if (districtArray == null) {
            throw new NullPointerException("district JsonArray in city" + city.optString
                    (KEY_LOCATION_NAME) + "is null");
        }
        int jsonArrayLenth = districtArray.length();
        String[] districtNames = new String[jsonArrayLenth];
        for (int i = 0; i < jsonArrayLenth; i++) {
            // District entries are read as plain strings, not objects with a name key.
            districtNames[i] = districtArray.optString(i);
        }
        return districtNames;
    }


    /**
     * Restores the saved address from the top down and stops at the first name not found among the
     * current items, showing hints for that level and every level below it. Each lookup searches
     * the selector's items as they stand, so a city can match only once the city list reflects the
     * restored province.
     */
    public void recoverData(JSONObject recoverData) {
        if (recoverData != null) {
            Resources res = getContext().getResources();
            int hintColor = ThemeManager.getColor(getContext(), R.color.mgkh_text_hint);
            // The street is restored first, whether or not the location names match.
            addressInput.setText(recoverData.optString("street"));

            String province = recoverData.optString("province");
            int pIndex = provinceSelector.getItemPosition(province);
            if (pIndex < 0) {
                provinceSelector.setHintText(hintColor, res.getString(R.string.please_select_province));
                citySelector.setHintText(hintColor, res.getString(R.string.please_select_city));
                districtSelector.setHintText(hintColor, res.getString(R.string.please_select_district));
                return;
            } else {
                provinceSelector.setPosition(pIndex);
            }

            String city = recoverData.optString("city");
            int cIndex = citySelector.getItemPosition(city);
            if (cIndex < 0) {
                citySelector.setHintText(hintColor, res.getString(R.string.please_select_city));
                districtSelector.setHintText(hintColor, res.getString(R.string.please_select_district));
                return;
            } else {
                citySelector.setPosition(cIndex);
            }

            String district = recoverData.optString("district");
            int dIndex = districtSelector.getItemPosition(district);
            if (dIndex < 0) {
                districtSelector.setHintText(hintColor, res.getString(R.string.please_select_district));
            } else {
                districtSelector.setPosition(dIndex);
            }
        }
    }

    /**
     * Valid only when each selector shows a real choice rather than its hint and the street text
     * is non-empty.
     */
    public boolean isInfoValid() {
        return !TextUtils.isEmpty(provinceSelector.getShowingString()) && !provinceSelector.isShowingHint()
                && !TextUtils.isEmpty(citySelector.getShowingString()) && !citySelector.isShowingHint()
                && !TextUtils.isEmpty(addressInput.getText().toString())
                && !TextUtils.isEmpty(districtSelector.getShowingString())
                && !districtSelector.isShowingHint();
    }

    /**
     * Takes each selector's shown text as it is, so isInfoValid is the check that these are real
     * selections. The same map keys are the ones recoverData reads back.
     */
    public void expandRequestMultiParts(HashMap<String, ContentBody> map) throws UnsupportedEncodingException {
        map.put("province", new StringBody(provinceSelector.getShowingString(), Charset.forName("UTF-8")));
        map.put("city", new StringBody(citySelector.getShowingString(), Charset.forName("UTF-8")));
        map.put("district", new StringBody(districtSelector.getShowingString(), Charset.forName("UTF-8")));
        map.put("street", new StringBody(addressInput.getText().toString(), Charset.forName("UTF-8")));
    }
}
