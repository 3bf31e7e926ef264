/*
 * A debug editor for the URL overrides held by ResourceManager. It lists URL entries, filters them
 * by a typed key, and lets each row's test URL be edited and its checkbox toggled. saveModify then
 * writes the checked entries as overrides and removes the rest. If no URL config is loaded it
 * downloads one, and a button downloads a test tab config to app storage and switches its use on
 * or off. HTTP callbacks reach the view only through UrlHandler, which applies the results on the
 * handler's thread.
 */
package com.evtanix.android.component.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.plat.monitrade.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

import unnamed.AppContextHolder;
import unnamed.FileUtils;
import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.ResourceManager;
import unnamed.ResourceManager.UrlConfigEntry;
import unnamed.ToastUtil2;

public class ModifyUrlView extends RelativeLayout {

    /**
     * Every loaded entry, null until a config is loaded. shownUrls holds the same entry objects,
     * so edits made through a filtered row also change allUrls.
     */
    private List<UrlConfigEntry> allUrls;
    private List<UrlConfigEntry> shownUrls; // 需要显示的urls
    private ResourceManager urlManager;
    private Handler handler;

    private ListView urlListView;

    private Button downloadButton;

    public ModifyUrlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs in the constructor so the handler and shownUrls exist before onFinishInflate uses
        // them.
        initFields();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        allUrls = urlManager.getUrlConfigs();

        if (allUrls == null) {
            requestUrlConfig(); // 如果没读取到配置文件，需要下载并加载
        } else {
            shownUrls.addAll(allUrls);
        }

        initViews();
    }

    private void initFields() {
        urlManager = ResourceManager.getInstance();
        shownUrls = new ArrayList<>();
        // Created with the no-argument Handler constructor, so it is bound to the looper of the
        // thread that builds the view.
        handler = new UrlHandler(this);
    }

    private void initViews() {
        // 输入框的监听，用以过滤url
        EditText filterKeyEdit = (EditText) findViewById(R.id.et_key);
        filterKeyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence c, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence c, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable e) {
                // Typing before any config has loaded leaves the list unchanged.
                if (allUrls == null) return;

                // Rebuilt from allUrls on each change, keeping the original order.
                shownUrls.clear();
                String key = e.toString();
                for (UrlConfigEntry entry : allUrls) {
                    if (entry.matches(key)) {
                        shownUrls.add(entry);
                    }
                }
                ((UrlAdapter) urlListView.getAdapter()).notifyDataSetChanged();
            }
        });

        urlListView = (ListView) findViewById(R.id.lv);
        urlListView.setAdapter(new UrlAdapter());

        downloadButton = (Button) findViewById(R.id.b_download_tabconfig);
        downloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the test config is off, a click downloads it, and the handler turns it on
                // after a successful save. When it is on, a click turns it off and restores the
                // label without touching the saved file.
                if (!urlManager.isTestTabConfigEnabled()) {
                    requestTabConfig();
                } else {
                    downloadButton.setText("下载并使用测试tabconfig");
                    urlManager.setTestTabConfigEnabled(false);
                }
            }
        });

        // Restores the enabled label when the view is shown with the test config already on.
        if (urlManager.isTestTabConfigEnabled()) {
            downloadButton.setText("已经启用测试tabconfig");
        }
    }

    public void saveModify() {
        if (allUrls != null) {
            // Walks allUrls, not shownUrls, so entries hidden by the filter are saved too.
            for (UrlConfigEntry urlConfigEntry : allUrls) {
                if (urlConfigEntry.enabled) { // 选中的，或者将预设url修改为测试url
                    if (!TextUtils.isEmpty(urlConfigEntry.testUrl)) {
                        // The edited test URL replaces url in the entry itself, so a later save
                        // writes the same value even if testUrl is cleared.
                        urlConfigEntry.url = urlConfigEntry.testUrl;
                    }
                    urlManager.setOverride(urlConfigEntry.key, urlConfigEntry.url);
                } else { // 未选中的，将修改删除
                    urlManager.removeOverride(urlConfigEntry.key);
                }
            }
        }
    }

    private void requestUrlConfig() {
        HttpRequest request = new HttpRequest(ResourceManager.getInstance().getString(R.string.debug_url_config));
        HttpClient httpClient = new HttpClient(AppContextHolder.getContext());
        httpClient.send(request, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {

            }

            @Override
            public void onSuccess(byte[] content, String charset, String param) {
                // 读取urlconfig
                Message message = Message.obtain();
                message.what = WHAT_URL_CONFIG;
                // Decoded with the platform default charset.
                message.obj = new String(content);
                handler.sendMessage(message);
            }

            @Override
            public void onError(Object param, String itemId) {
                // Errors and timeouts both end in the same failure toast.
                handler.sendEmptyMessage(WHAT_URL_CONFIG_FAILED);
            }

            @Override
            public void onTimeout(Object param, String itemId) {
                handler.sendEmptyMessage(WHAT_URL_CONFIG_FAILED);
            }
        });
    }

    private void requestTabConfig() {
        HttpRequest request = new HttpRequest(ResourceManager.getInstance().getString(R.string.debug_tab_config));
        HttpClient httpClient = new HttpClient(AppContextHolder.getContext());
        httpClient.send(request, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {

            }

            @Override
            public void onSuccess(byte[] content, String charset, String param) {
                // 读取tabconfig
                Message message = Message.obtain();
                message.what = WHAT_TAB_CONFIG;
                message.obj = new String(content);
                handler.sendMessage(message);
            }

            @Override
            public void onError(Object param, String itemId) {
                handler.sendEmptyMessage(WHAT_TAB_CONFIG_FAILED);
            }

            @Override
            public void onTimeout(Object param, String itemId) {
                handler.sendEmptyMessage(WHAT_TAB_CONFIG_FAILED);
            }
        });
    }

    class UrlAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getUrlEntry(position);
        }

        @Override
        public int getCount() {
            return shownUrls == null ? 0 : shownUrls.size();
        }

        public UrlConfigEntry getUrlEntry(int position) {
            return shownUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final UrlViewHolder holder;
            final UrlTextWatcher watcher;
            final CheckedChangeListener listener;
            if (convertView == null) {
                // 初始化
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_modify_url, parent,
                        false);
                holder = new UrlViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.releaseUrlText = (TextView) convertView.findViewById(R.id.tv_release_url);
                holder.testUrlEdit = (EditText) convertView.findViewById(R.id.et_test_url);
                holder.testUrlEdit.setMinWidth(parent.getWidth());

                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbox);

                watcher = new UrlTextWatcher();
                holder.testUrlEdit.addTextChangedListener(watcher);
                // The watcher and listener are kept in the views' tags so a recycled row reuses
                // them instead of adding another listener on every bind.
                holder.testUrlEdit.setTag(watcher);

                listener = new CheckedChangeListener();
                holder.checkBox.setOnCheckedChangeListener(listener);

                holder.checkBox.setTag(listener);

                convertView.setTag(holder);
            } else {
                holder = (UrlViewHolder) convertView.getTag();
                watcher = (UrlTextWatcher) holder.testUrlEdit.getTag();
                listener = (CheckedChangeListener) holder.checkBox.getTag();
            }

            // Positions are set before setText and setChecked below because both calls fire these
            // listeners. With a stale position, a recycled row would write this entry's text and
            // state into the entry it showed before.
            watcher.setPosition(position);
            listener.setPosition(position);

            // setText fires the watcher, so binding an entry whose testUrl is empty copies its url
            // into testUrl, which saveModify then uses.
            UrlConfigEntry entry = getUrlEntry(position);
            holder.nameText.setText(entry.name);
            holder.releaseUrlText.setText(entry.releaseUrl);
            // 显示测试地址
            holder.testUrlEdit.setText(TextUtils.isEmpty(entry.testUrl) ? entry.url : entry.testUrl);
            // 恢复选中状态
            holder.checkBox.setChecked(entry.enabled);

            return convertView;
        }

        class UrlViewHolder {
            TextView nameText;
            TextView releaseUrlText;
            EditText testUrlEdit;
            CheckBox checkBox;
        }
    }

    class UrlTextWatcher implements TextWatcher {

        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stores the edited text on the entry shown at this row's current position.
            shownUrls.get(position).testUrl = s.toString(); // 保存测试地址
        }
    }

    class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Records the checkbox state on the entry that saveModify later reads.
            shownUrls.get(position).enabled = isChecked; // 记录选中状态
        }
    }

    /**
     * Message kinds for UrlHandler: each download has a success code and a failure code.
     */
    private static final int WHAT_URL_CONFIG = 1;
    private static final int WHAT_URL_CONFIG_FAILED = 2;
    private static final int WHAT_TAB_CONFIG = 3;
    private static final int WHAT_TAB_CONFIG_FAILED = 4;

    /**
     * Static and holding only a weak reference, so queued messages do not keep a detached view
     * alive; messages for a collected view are dropped.
     */
    static class UrlHandler extends Handler {

        private WeakReference<ModifyUrlView> viewRef;

        UrlHandler(ModifyUrlView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            ModifyUrlView view = viewRef.get();
            if (view == null) return;

            switch (msg.what) {
                case WHAT_URL_CONFIG: // 下载urlconfig成功后，需要加载并显示
                    // ResourceManager parses the downloaded text and the entries are read back
                    // from it; if none come back, the list stays empty.
                    view.urlManager.loadUrlConfig(msg.obj.toString());
                    view.allUrls = view.urlManager.getUrlConfigs();
                    if (view.allUrls != null) {
                        // Appends without clearing shownUrls and ignores any typed filter until
                        // the next edit.
                        view.shownUrls.addAll(view.allUrls);
                        ((UrlAdapter) view.urlListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
                case WHAT_URL_CONFIG_FAILED:
                    ToastUtil2.makeText(view.getContext(), "下载测试urlconfig文件失败", Toast.LENGTH_SHORT).show();
                    break;
                case WHAT_TAB_CONFIG: // 下载tabconfig成功后，需要保存，并打开testTabConfig开关
                    // Saved as test_tabconfig in the app files directory before the flag is set
                    // and the label changes.
                    String filePath = view.getContext().getFilesDir() + "/test_tabconfig";
                    File targetFile = new File(filePath);
                    FileUtils.writeString(targetFile, msg.obj.toString());
                    ResourceManager.getInstance().setTestTabConfigEnabled(true);
                    view.downloadButton.setText("已经启用测试tabconfig");
                    break;
                case WHAT_TAB_CONFIG_FAILED:
                    ToastUtil2.makeText(view.getContext(), "下载测试tabconfig文件失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
