/*
 * Fragment for choosing a phone country code. It builds the list and the letter index bar, then
 * fills them from one of two sources: a locally cached XML list whose saved md5 matches the
 * configured one, or a network response delivered to receive. Both paths go through
 * parseCountryCodes and displayCountries, which sort entries by the first pinyin letter, insert
 * section headers and a leading popular group, and post the result to the list and the index bar.
 * Tapping a country stores its code in LoginManager, reports a statistic and navigates back.
 * CountryAdapter and CountryEntry back the list rows.
 */
package com.evtanix.thslogin.ui.countrycode;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import com.blankj.utilcode.util.Utils;
import com.evtanix.commonservice.provider.interfaces.IStatusBarService;
import com.evtanix.thslogin.ui.TranStatusFragment;
import com.evtanix.uicomponents.LetterIndicatorView;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.StatisticsReporter;
import unnamed.SkinManager;
import unnamed.FileUtils;
import unnamed.SharedPrefsHelper;
import unnamed.NetworkClient;
import unnamed.NetworkClientRegistry;
import unnamed.DataStruct;
import unnamed.BinaryResponse;
import unnamed.R;
import unnamed.CountryCodeConfig;
import unnamed.RequestSender;
import unnamed.LoginManager;
import unnamed.ToolbarColorHelper;
import unnamed.ThemeUtils;

/**
 * Desp: 手机国家码选择
 */
public class MobileCountryCodeSelect extends TranStatusFragment implements AdapterView.OnItemClickListener, NetworkClient {

    private MobileCountryCodeList countryList;
    private LetterIndicatorView indexBar;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setStatusBarType(IStatusBarService.StatusBarType.HEXIN);
        initViews();
        applyTheme();
        bindListeners();
        setupNavController();
    }

    private void initViews() {
        indexBar = contentView.findViewById(R.id.indexbar_view);
        // The index bar letter is matched against section titles ignoring case. A letter that
        // matches no title gives position 0, the top of the list.
        indexBar.setOnItemLetterClickListener((index, letter) -> {
            int position = countryList.getAndroidSalesAdapter().indexOfSection(letter);
            countryList.setSelection(position);
        });
        countryList = contentView.findViewById(R.id.country_code_list);
        // The adapter must exist before any data arrives, since displayCountries and the index bar
        // listener both reach it through countryList.
        countryList.init(new CountryAdapter());
        countryList.setFocusable(true);
        countryList.setSelected(false);
        countryList.setCacheColorHint(getResources().getColor(R.color.transparent));
        countryList.setDivider(null);
    }

    private void applyTheme() {
        countryList.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        toolBar.setBackgroundColor(ToolbarColorHelper.getToolbarColor(getContext(), LoginManager.INSTANCE.isUserVIP(),
                SkinManager.Companion.getCurrentTheme()));
        toolBar.setNavigationIcon(ThemeUtils.getDrawableRes(getContext(), R.drawable.thslogin_back));
        toolBar.setVisibility(View.VISIBLE);
        titleView.setText(R.string.mobile_country);
        titleView.setTextColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        indexBar.initTheme();
    }

    private void bindListeners() {
        countryList.setOnItemClickListener(this);
    }

    /**
     * Uses the cached country code list when its md5 matches the current one, otherwise requests it.
     */
    private void setupNavController() {
        String currentMd5 = CountryCodeConfig.Companion.getCountryCodeMd5();
        String savedMd5 = SharedPrefsHelper.getString("sp_name_newlogin", "sp_key_country_code_md5");
        if (TextUtils.isEmpty(currentMd5) || TextUtils.isEmpty(savedMd5) || !currentMd5.equalsIgnoreCase(savedMd5)) {
            request();
        } else {
            // The cached XML is read from the same file name that receive writes. An empty or
            // unparsable file yields no entries, so the screen falls back to the network request.
            String sentryCountryCode = FileUtils.readString("file_country_code_list", Utils.getApp());
            List<CountryEntry> entryList = parseCountryCodes(sentryCountryCode);
            if (entryList == null || entryList.size() == 0) {
                request();
            } else {
                displayCountries(entryList);
            }
        }
    }

    @Override
    public void request() {
        // The request carries this client's id from NetworkClientRegistry. receive removes the
        // registration once a binary response has been handled.
        RequestSender.getInstance().build(2027, 2027, NetworkClientRegistry.getInstanceId(this), "").send();
    }

    @Override
    public void receive(DataStruct dataStruct) {
        if (dataStruct instanceof BinaryResponse) {
            byte[] data = ((BinaryResponse) dataStruct).getData();
            if (data != null) {
                try {
                    String json = null;
                    try {
                        // The payload is decoded as GBK. If that charset were unsupported, json
                        // stays null and nothing is shown, but the client is still removed below.
                        json = new String(data, "GBK");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    if (json != null) {
                        json = json.trim();
                    }

                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        String codeList = jsonObject.optString("AuthCountryCode");
                        String md5 = jsonObject.optString("AuthCountryCodeMd5");
                        // parseCountryCodes never returns null, so this branch always runs when
                        // the JSON parses; an empty list makes displayCountries do nothing.
                        List<CountryEntry> entryList = parseCountryCodes(codeList);
                        if (entryList != null) {
                            displayCountries(entryList);

                            // The list and its md5 are cached only when both are non-empty. On the
                            // next open, setupNavController compares CountryCodeConfig's md5
                            // against this saved value and can skip the request.
                            if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(codeList)) {
                                FileUtils.writeString(Utils.getApp(), "file_country_code_list",
                                        codeList);
                                SharedPrefsHelper.putString("sp_name_newlogin", "sp_key_country_code_md5",
                                        md5);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // This runs after every BinaryResponse, including ones with null data or bad JSON.
            // Other DataStruct types leave the client registered.
            NetworkClientRegistry.remove(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is checked against the adapter's item count. Popular countries appear twice
        // in the list, and either copy selects the same code.
        if (position >= 0 && position < countryList.getCount()) {
            CountryEntry entry = (CountryEntry) countryList.getItemAtPosition(position);
            // A tapped section header is ignored and the screen stays open.
            if (entry != null && entry.isSection()) {
                return;
            }
            // A null entry skips storing the code but still closes the screen.
            if (entry != null) {
                LoginManager.INSTANCE.setLastSelectCountryCode(entry.countryCode);
                if (!TextUtils.isEmpty(entry.countryCode)) {
                    StatisticsReporter.Companion.report(1, "login.phone.choosearea." + entry.countryCode,
                            false);
                }
            }
            navigateBack();
        }
    }

    private void navigateBack() {
        // navigateUp is tried first, then popBackStack. The activity is finished only when neither
        // one moves the navigation back.
        if (!Navigation.findNavController(contentView).navigateUp() &&
                !Navigation.findNavController(contentView).popBackStack()) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    private List<CountryEntry> parseCountryCodes(String codes) {
        // The returned list is never null: null input gives an empty list, and a parse error keeps
        // the entries read before it.
        List<CountryEntry> entryList = new ArrayList<>();
        if (codes != null) {
            XmlPullParser parser = Xml.newPullParser();
            try {
                parser.setInput(new StringReader(codes));
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String name = parser.getName();
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if ("item".equals(name)) {
                                String chineseName = parser.getAttributeValue(null,
                                        "chinese_country");
                                String pinyin = parser.getAttributeValue(null, "pinyin");
                                String countryCode = parser.getAttributeValue(null,
                                        "country_code");
                                String popular = parser.getAttributeValue(null, "popular");
                                // Items lacking a Chinese name or a country code are dropped,
                                // while a missing pinyin is kept as null. For example, an item
                                // with only chinese_country and country_code yields one
                                // non-popular entry with null pinyin. That entry compares equal to
                                // every other and gets no section header of its own.
                                if (!TextUtils.isEmpty(chineseName) && !TextUtils.isEmpty(countryCode)) {
                                    CountryEntry entry = new CountryEntry();
                                    entry.setChineseName(chineseName);
                                    entry.setPinyin(pinyin);
                                    entry.setCountryCode(countryCode);
                                    // A missing or non-numeric popular attribute counts as not
                                    // popular.
                                    entry.setPopular(isPopularValue(popular));
                                    entryList.add(entry);
                                }
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return entryList;
    }

    private static boolean isPopularValue(String popular) {
        try {
            // For example, "3" gives true, while "0", "-2" and "yes" give false.
            return Integer.parseInt(popular) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void displayCountries(List<CountryEntry> entryList) {
        if (entryList != null && entryList.size() > 0) {
            // The sort is stable and compares only the first pinyin character. Entries sharing a
            // first letter keep their input order, and entries with empty pinyin compare equal to
            // all others.
            Collections.sort(entryList);
            String letter = "";
            List<CountryEntry> data = new ArrayList<>();
            List<String> indexBarList = new ArrayList<>();
            List<CountryEntry> popularList = new ArrayList<>();
            for (int i = 0; i < entryList.size(); i++) {
                CountryEntry entry = entryList.get(i);
                if (entry != null) {
                    // A header is added whenever an entry's pinyin does not start with the current
                    // letter. For example, sorted pinyins a1, a2, b1 give header A, a1, a2, header
                    // B, b1, and A and B are added to the index bar. An entry with empty pinyin
                    // gets no header and stays under the previous one.
                    if (!TextUtils.isEmpty(entry.pinyin) && (TextUtils.isEmpty(letter) ||
                            !entry.pinyin.startsWith(letter))) {
                        letter = entry.pinyin.substring(0, 1);
                        if (!TextUtils.isEmpty(letter) && !indexBarList.contains(letter)) {
                            indexBarList.add(letter.toUpperCase());
                        }
                        CountryEntry sectionEntry = new CountryEntry();
                        sectionEntry.setSection(true);
                        sectionEntry.setTitle(letter.toUpperCase());
                        data.add(sectionEntry);
                    }
                    // Popular entries also stay in their letter section, so they appear twice in
                    // the list.
                    if (entry.popular) {
                        popularList.add(entry);
                    }
                    data.add(entry);
                }
            }

            // The popular header goes to index 0 and the popular entries to indexes 1 to n, ahead
            // of the first letter header. The index bar symbol added for this group matches no
            // section title, so indexOfSection returns 0 for it and the list scrolls to this
            // header.
            if (popularList.size() > 0) {
                CountryEntry sectionEntry = new CountryEntry();
                sectionEntry.setSection(true);
                sectionEntry.setTitle("常用");
                data.add(0, sectionEntry);
                indexBarList.add(0, "\u2606\ufe0f");

                for (int i = 0; i < popularList.size(); i++) {
                    data.add(i + 1, popularList.get(i));
                }
            }

            // The list and the index bar are updated inside one runnable posted to the content
            // view. They change together, on the UI thread, whichever thread called
            // displayCountries.
            contentView.post(() -> {
                countryList.setData(data);
                indexBar.setData(indexBarList.toArray(new String[0]));
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.thslogin_page_mobile_countrycode_select_layout;
    }

    /**
     * Adapter over a flat list that mixes section headers and country rows. Both use the same row
     * layout, and getView switches height, background and visibilities by entry type.
     */
    public class CountryAdapter extends BaseAdapter {
        private List<CountryEntry> items;
        private LayoutInflater inflater;
        private int itemHeight;
        private int sectionHeight;

        public CountryAdapter() {
            this.inflater = LayoutInflater.from(getContext());
            items = new ArrayList<>();
            // Both heights are resolved once in pixels and applied to the row container in
            // getView.
            itemHeight = getResources().getDimensionPixelSize(R.dimen.dp_44);
            sectionHeight = getResources().getDimensionPixelSize(R.dimen.dp_24);
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public int getCount() {
            return null != items ? items.size() : 0;
        }

        void replaceItems(List<CountryEntry> data) {
            clearItems();
            items.addAll(data);
            notifyDataSetChanged();
        }

        public CountryEntry getItemAt(int index) {
            // Out-of-range indexes return null instead of throwing, which isDividerVisible relies
            // on when it looks one past the last row.
            return (index <= -1 || index >= getCount()) ? null : items.get(index);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        private void clearItems() {
            if (null != items) {
                items.clear();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View contentView;
            // An out-of-range position returns a null view.
            if (position < 0 || position >= getCount()) {
                contentView = null;
            } else {
                if (null == convertView) {
                    contentView = inflater.inflate(R.layout.thslogin_view_mobile_country_code_view,
                            parent, false);
                } else {
                    contentView = convertView;
                }
                CountryEntry countryEntry = getItemAt(position);
                if (countryEntry != null) {
                    // The cast assumes the inflated layout's root is a MobileCountryCodeItem.
                    // Recycled views carry the last row's settings, so each branch below resets
                    // height, background and visibilities.
                    final MobileCountryCodeItem item = (MobileCountryCodeItem) contentView;
                    View container = item.findViewById(R.id.contain_view);
                    ViewGroup.LayoutParams layoutParams = container.getLayoutParams();

                    TextView name = item.findViewById(R.id.country_name_item_text);
                    TextView code = item.findViewById(R.id.country_code_item_text);
                    TextView index = item.findViewById(R.id.index_bar_item_text);
                    ImageView commonUse = item.findViewById(R.id.index_bar_common_use);
                    View view_divider = item.findViewById(R.id.view_divider);

                    if (countryEntry.isSection()) {
                        layoutParams.height = sectionHeight;
                        item.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
                        name.setVisibility(View.GONE);
                        code.setVisibility(View.GONE);
                        index.setVisibility(View.VISIBLE);
                        index.setText(countryEntry.getTitle());
                        // Only the popular header shows the icon, and its title gets the wider
                        // 32dp left margin beside it. Letter headers hide the icon and use 16dp.
                        if (countryEntry.getTitle().equalsIgnoreCase("常用")) {
                            commonUse.setVisibility(View.VISIBLE);
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) index.getLayoutParams();
                            params.leftMargin = contentView.getResources().getDimensionPixelOffset(R.dimen.dp_32);
                        } else {
                            commonUse.setVisibility(View.GONE);
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) index.getLayoutParams();
                            params.leftMargin = contentView.getResources().getDimensionPixelOffset(R.dimen.dp_16);
                        }
                    } else {
                        layoutParams.height = itemHeight;
                        item.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
                        name.setText(countryEntry.getChineseName());
                        code.setText("+" + countryEntry.getCountryCode());
                        name.setVisibility(View.VISIBLE);
                        code.setVisibility(View.VISIBLE);
                        index.setVisibility(View.GONE);
                        commonUse.setVisibility(View.GONE);
                    }

                    // The divider shows only between two consecutive country rows. It is made
                    // INVISIBLE rather than GONE, so its space is kept in every row.
                    if (isDividerVisible(position)) {
                        view_divider.setVisibility(View.VISIBLE);
                    } else {
                        view_divider.setVisibility(View.INVISIBLE);
                    }
                }
            }
            return contentView;
        }

        private boolean isDividerVisible(int position) {
            CountryEntry currentEntry = getItemAt(position);
            CountryEntry nextEntry = getItemAt(position + 1);

            return currentEntry != null && !currentEntry.isSection() && nextEntry != null && !nextEntry.isSection();
        }

        /**
         * Returns the first header whose title equals the letter, ignoring case. Returns 0 when
         * none matches or the letter is null.
         */
        int indexOfSection(String indexLetter) {
            if (indexLetter != null) {
                int count = items.size();
                for (int i = 0; i < count; i++) {
                    CountryEntry entry = items.get(i);
                    if (entry != null && entry.isSection() && indexLetter.equalsIgnoreCase(entry.getTitle())) {
                        return i;
                    }
                }
            }
            return 0;
        }
    }

    public static class CountryEntry implements Comparable {

        /**
         * title defaults to an empty string and only section headers set it. Country rows carry
         * name, code, pinyin and the popular flag instead.
         */
        private String title = "", chineseName, countryCode, pinyin;
        private boolean section = false, popular;

        @Override
        public int compareTo(Object o) {
            // The cast throws ClassCastException for any type other than CountryEntry.
            return compareByPinyin((CountryEntry) o);
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isSection() {
            return section;
        }

        public void setSection(boolean section) {
            this.section = section;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getChineseName() {
            return chineseName;
        }

        public void setChineseName(String chineseName) {
            this.chineseName = chineseName;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public void setPopular(boolean popular) {
            this.popular = popular;
        }

        public int compareByPinyin(CountryEntry entry) {
            // A null entry, or an empty pinyin on either side, compares as equal.
            if (null == entry || TextUtils.isEmpty(pinyin) || TextUtils.isEmpty(entry.pinyin)) {
                return 0;
            }
            // Only the first characters are compared, by their char values. For example, "bx"
            // against "ay" gives 'b' minus 'a', which is 1.
            int code = pinyin.charAt(0);
            return code - entry.pinyin.charAt(0);
        }
    }
}
