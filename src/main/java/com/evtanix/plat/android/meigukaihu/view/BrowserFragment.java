/*
 * A page that shows a web Browser for a URL passed in the fragment arguments, using the argument
 * title and no title-bar struct. Back presses go to the Browser's own history. When the Browser
 * reports that its back stack is empty, the host activity opens the page whose tag was given as
 * previousTag. The listener is cleared and the Browser destroyed in onDestroy.
 */
package com.evtanix.plat.android.meigukaihu.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.Browser;
import com.evtanix.plat.monitrade.R;

import unnamed.BundleExtras;
import unnamed.TitleStruct;

public class BrowserFragment extends BaseKaihuFragment implements Browser.onBackStackClearListener {
    private Browser browser;
    private String title;
    private String url;
    private String previousTag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, title, url and previousTag all stay null.
        if (arguments != null) {
            title = BundleExtras.getString(arguments, "title");
            url = BundleExtras.getString(arguments, "url");
            previousTag = BundleExtras.getString(arguments, "previousTag");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be set before the base class inflates it.
        layoutId = R.layout.openaccount_browser_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        browser = (Browser) rootView.findViewById(R.id.browserlist);
        // This fragment is registered to learn when browser history runs out; onDestroy
        // unregisters it before destroying the Browser.
        browser.setBackStackClearListener(this);
        browser.loadUrl(url);
    }


    @Override
    protected void initListener(View rootView) {

    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public TitleStruct getTitleBarStruct() {
        // A null struct is what gets passed to the shared title bar, alongside the title.
        return null;
    }

    @Override
    public void goBack() {
        browser.goBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        browser.setBackStackClearListener(null);
        browser.destroy();
    }

    @Override
    public void onBackStackClear() {
        // With browser history exhausted, control returns to the page named by previousTag instead
        // of the host's default back handling.
        activity.openPage(previousTag);
    }
}
