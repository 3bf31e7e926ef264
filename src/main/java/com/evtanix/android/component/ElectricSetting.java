/*
 * Shows a two-row settings list. Row 0 toggles an auto power-saving switch stored in the
 * "electric_setting.dat" preferences under "isautomatic", and row 1 opens another page through an
 * action. The nested SettingAdapter renders the fixed items array and reads the stored switch
 * whenever a row other than 1 is drawn. onItemClick flips the in-memory autoRefresh field, saves
 * it and updates the clicked row's check box. The PageLifecycle callbacks are empty.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.uicomponents.HexinAbsListView;

import java.util.ArrayList;

import unnamed.PageLifecycle;
import unnamed.ActionRequest;

public class ElectricSetting extends HexinAbsListView implements AdapterView.OnItemClickListener, PageLifecycle {

    /**
     * Holds the display text of one row: a title and a smaller hint line.
     */
    class SettingItem {
        public String name;
        public String hint;

        public SettingItem(String inname, String inhint) {
            this.name = inname;
            this.hint = inhint;
        }
    }

    class SettingAdapter extends BaseAdapter {

        private ArrayList<SettingItem> items = new ArrayList<SettingItem>();

        public boolean isEnabled(int position) {
            return true;
        }

        /**
         * Copies the array into a new list and swaps it in whole; null input leaves the current
         * items unchanged.
         */
        public void setItems(SettingItem[] values) {
            if (values != null) {
                ArrayList<SettingItem> tmp = new ArrayList<SettingItem>();
                for (int i = 0; i < values.length; i++) {
                    tmp.add(values[i]);
                }
                items = tmp;
                notifyDataSetChanged();
            }
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the recycled row when one is given and otherwise inflates a new one; either way
         * the row is re-themed and refilled on every call.
         */
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            LinearLayout layout = null;
            if (view == null) {
                layout = (LinearLayout) inflater.inflate(R.layout.view_electric_setting, null);
                view = layout;
            } else {
                layout = (LinearLayout) view;
            }

            SettingItem item = (SettingItem) getItem(position);
            TextView name = (TextView) layout.findViewById(R.id.electric_name);
            TextView hint = (TextView) layout.findViewById(R.id.electric_hint);
            CheckedTextView check = (CheckedTextView) layout.findViewById(R.id.electric_check);
            check.setCheckMarkDrawable(ThemeManager.getDrawableRes(
                            getContext(), R.drawable.checkboxtheme));
            name.setTextColor(ThemeManager.getColor(
                            getContext(), R.color.text_dark_color));
            hint.setTextColor(ThemeManager.getColor(
                            getContext(), R.color.hangqing_xuangu_rukou_textcolor));
            if (name != null) {
                name.setText(item.name);
            }
            if (hint != null) {
                hint.setText(item.hint);
            }
            if (check != null) {
                // Row 1 has no switch, so its check mark is hidden. Other rows reload autoRefresh
                // from preferences first, so the mark shows the stored value.
                if (position == 1) {
                    check.setVisibility(View.INVISIBLE);
                } else {
                    getInitInfo();
                    check.setChecked(autoRefresh);
                }
            }
            // The tag holds the position as a string, for example "0" for the first row.
            view.setTag("" + position);
            return view;
        }
    }

    /**
     * Order matters: getView and onItemClick identify rows by index 0 and 1.
     */
    private final SettingItem[] items = new SettingItem[] {
        new SettingItem("自动省电", "电量低于15%时停止自动刷新"),
        new SettingItem("屏幕亮度", "设置屏幕亮度")};
    private SettingAdapter adapter;

    /**
     * In-memory copy of the stored switch. It starts false and is refreshed from preferences
     * whenever a row other than 1 is drawn.
     */
    private boolean autoRefresh;

    @SuppressWarnings("deprecation")
    public ElectricSetting(Context context, AttributeSet attrs, int defStyle) {
        // Every constructor ends here, so the list is set up once per instance.
        super(context, attrs, defStyle);
        initList();
    }

    public ElectricSetting(Context context) {
        this(context, null);
    }

    public ElectricSetting(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initList() {
        autoRefresh = false;
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
        setDividerHeight(1);
        adapter = new SettingAdapter();
        adapter.setItems(items);

        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // do nothing

    }

    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // Flips the cached value and writes it before updating the row, so the stored
                // value and the check mark agree; for example, false becomes true and
                // "isautomatic" is saved as true.
                autoRefresh = autoRefresh ? false : true;
                setInitInfo("isautomatic", autoRefresh);
                // Updates the clicked row's check box directly instead of waiting for the adapter
                // to redraw it.
                if (view instanceof LinearLayout) {
                    CheckedTextView check = (CheckedTextView) ((LinearLayout) view)
                                    .findViewById(R.id.electric_check);
                    check.setChecked(autoRefresh);
                }
                break;
            case 1:
                if (view instanceof LinearLayout) {
                    // Row 1 only starts the action and changes no stored setting.
                    ActionRequest action = new ActionRequest(1, 2288, false);
                    MiddlewareProxy.executorAction(action);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 读取自动省电开关
     */
    public void getInitInfo() {
        // A missing key reads as false, matching autoRefresh's initial value.
        SharedPreferences sp = getContext().getSharedPreferences("electric_setting.dat",
                        Context.MODE_PRIVATE);
        if (sp != null) {
            autoRefresh = sp.getBoolean("isautomatic", false);
        }
    }

    /**
     * 保存布尔型设置
     */
    public void setInitInfo(String key, boolean value) {
        SharedPreferences sp = getContext().getSharedPreferences("electric_setting.dat",
                        Context.MODE_PRIVATE);

        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, value);
            // commit writes synchronously, so a getInitInfo call right after sees the new value.
            editor.commit();
        }
    }

    /**
     * Same as the boolean overload, but stores an int under the key in the same preferences file.
     */
    public void setInitInfo(String key, int value) {
        SharedPreferences sp = getContext().getSharedPreferences("electric_setting.dat",
                        Context.MODE_PRIVATE);

        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }
}
