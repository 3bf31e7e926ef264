/*
 * Filters the full Qs list from RecordSettings as the user types. A transparent mask covers the
 * list and swallows touches while the box is empty. The adapter reports whether each filter
 * matched, which shows or hides the no-result view. Text starting with http opens in
 * BrowserActivity on an editor action. With debug enabled, one keyword opens the tracker float
 * window.
 */
package com.evtanix.plat.kaihu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.plat.kaihu.model.Qs;
import com.evtanix.plat.kaihu.view.divider.DividerListView;

import java.util.List;

import unnamed.DebugConfig;
import unnamed.Logger;
import unnamed.QsListAdapter;
import unnamed.R;
import unnamed.RecordSettings;
import unnamed.TrackerFloatWindow;

public class QsSearchActivity extends BaseActivity {
    /**
     * Visible exactly while the search text is empty; it is toggled by updateMaskVisibility.
     */
    private View emptyMask;

    private void isFragmentBlocking() {
        findViewById(R.id.cancel).setOnClickListener(this);
        emptyMask = findViewById(R.id.bg_transparent);
        //遮罩拦截所有touch事件.
        emptyMask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every event, so nothing under the mask can be tapped.
                return true;
            }
        });
        final DividerListView listView = (DividerListView) findViewById(R.id.lv);
        final View noResultView = findViewById(R.id.noResultTv);
        final EditText searchText = (EditText) findViewById(R.id.searchEt);

        // The adapter starts with the whole list; narrowing happens only through its Filter.
        List<Qs> list = RecordSettings.getInstance().getQsList();
        final QsListAdapter adapter = new QsListAdapter(this, list, listView);
        adapter.setOnFilterResultListener(new QsListAdapter.OnFilterResultListener() {
            @Override
            public void onFilterResult(boolean hasResult) {
                if (hasResult) {
                    noResultView.setVisibility(View.GONE);
                } else {
                    noResultView.setVisibility(View.VISIBLE);
                }
            }
        });
        listView.setAdapter(adapter);

        searchText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Only in debug mode, text equal to maidian in any case opens the tracker window.
                // On API 23 and up without overlay permission, this package's overlay settings
                // page opens instead and the search page stays open.
                if (DebugConfig.isDebugEnabled(QsSearchActivity.this)) {
                    String ss = s.toString().toLowerCase();
                    if (ss.equals("maidian")) {
                        //尝试弹出悬浮窗埋点设置.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(QsSearchActivity.this)) {
                            //启动Activity让用户授权
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                        } else {
                            TrackerFloatWindow.getInstance().show(QsSearchActivity.this);
                            QsSearchActivity.this.hideKeyboard();
                            QsSearchActivity.this.finish();
                        }
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                // Filtering runs after every change, and the mask follows the new text.
                adapter.getFilter().filter(s);
                Logger.debug("QsSearchActi", "afterTextChanged " + s.toString());
                updateMaskVisibility(s);
            }
        });

        //在输入框里输入链接后,点击"搜索",直接跳转到浏览器.
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Ids 1 (IME_ACTION_NONE) to 6 (IME_ACTION_DONE) qualify, so go, search, send,
                // next and done all count; 0, the id used for the Enter key, does not.
                if (actionId <= EditorInfo.IME_ACTION_DONE && actionId >= EditorInfo.IME_ACTION_NONE) {
                    // Any text starting with http, https included, opens in BrowserActivity;
                    // returning false lets the editor's default handling still run.
                    if (searchText.getText().toString().startsWith("http")) {
                        String url = searchText.getText().toString();
                        startIntent(BrowserActivity.createIntent(QsSearchActivity.this, "", url));
                    }
                }
                return false;
            }
        });

        // Called once with empty text so the mask shows before any typing.
        updateMaskVisibility("");
    }

    @Override
    public void onCreateExtra(Bundle savedInstanceState) {
        super.onCreateExtra(savedInstanceState);
        // The keyboard is shown on entry and the window resizes to make room for it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.kaihu_page_qs_search);
        setTitleVisibility(View.GONE);
        isFragmentBlocking();
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is handled; super.onClick is not called, so other clicks do
        // nothing here.
        if (v.getId() == R.id.cancel) {
            hideKeyboard();
            finish();
            showTip("g_click_kh_ss_qx");
        }
    }

    private void updateMaskVisibility(CharSequence s) {
        if (TextUtils.isEmpty(s)) {//空则显示
            emptyMask.setVisibility(View.VISIBLE);
        } else {
            emptyMask.setVisibility(View.GONE);
        }
    }
}
