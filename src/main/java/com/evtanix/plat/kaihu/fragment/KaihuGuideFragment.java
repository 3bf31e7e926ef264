package com.evtanix.plat.kaihu.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.plat.kaihu.activity.QsDetailActi;
import com.evtanix.plat.kaihu.model.Qs;

import unnamed.KaihuWebView;
import unnamed.QsCache;

/**
 * The broker page's "account opening" tab. Not shown by the code: the guide page's own address; it shows the
 * broker's account-opening page (Qs.getKaihuUrl), whose tel: and other links go to the page's phoneLinkHandler.
 */
public class KaihuGuideFragment extends FragmentBackHandler {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KaihuWebView webView = new KaihuWebView(inflater.getContext());
        // Outside QsDetailActi the web view gets no link handler and loads nothing.
        if (getActivity() instanceof QsDetailActi) {
            webView.setUrlHandler(((QsDetailActi) getActivity()).phoneLinkHandler);
            Qs qs = QsCache.get(getActivity(), getActivity().getIntent().getStringExtra("qsId"));
            // A broker with no account-opening address leaves the page blank.
            if (qs != null && !TextUtils.isEmpty(qs.getKaihuUrl())) {
                webView.loadUrl(qs.getKaihuUrl());
            }
        }
        return webView;
    }
}
