package com.evtanix.plat.kaihu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.plat.kaihu.activity.SubCommentActi;
import com.evtanix.plat.monitrade.R;

/**
 * The broker page's "comments" tab: a button opens the comment page (SubCommentActi). Not shown by the code: the
 * request that lists other users' comments, so no list is shown.
 */
public class UserCommentFragment extends FragmentBackHandler {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code, so no layout resource is needed; the one button sits centred horizontally
        // at the top.
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        Button write = new Button(inflater.getContext());
        write.setText(R.string.kaihu_sub_comment);
        // Every click starts a new SubCommentActi and reads no result back.
        write.setOnClickListener(v -> startActivity(new Intent(v.getContext(), SubCommentActi.class)));
        root.addView(write, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
