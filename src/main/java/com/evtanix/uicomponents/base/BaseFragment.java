package com.evtanix.uicomponents.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.evtanix.plat.monitrade.R;

import unnamed.BackPressHandler;

/**
 * A page fragment: a title bar (toolbar with a centred title) above the content inflated from
 * getLayoutId(). Subclasses fill initData and initView, which run once the views exist.
 */
public abstract class BaseFragment extends Fragment implements BackPressHandler {
    /** The whole page: title bar and content. */
    protected View rootView;
    /** The content inflated from getLayoutId(). */
    protected View contentView;
    protected View titleBarView;
    protected Toolbar toolBar;
    protected TextView titleView;

    public abstract int getLayoutId();

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    public void initView() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned root to the
        // container.
        rootView = inflater.inflate(R.layout.uicomponents_base_fragment, container, false);
        titleBarView = rootView.findViewById(R.id.base_title_bar);
        toolBar = rootView.findViewById(R.id.base_toolbar);
        titleView = rootView.findViewById(R.id.base_title);
        FrameLayout content = rootView.findViewById(R.id.base_content);
        int layoutId = getLayoutId();
        // A layout id of 0 or less means no content layout, and contentView is then the empty
        // content frame.
        if (layoutId > 0) {
            contentView = inflater.inflate(layoutId, content, false);
            content.addView(contentView);
        } else {
            contentView = content;
        }
        // The toolbar's navigation icon acts as the activity's back key, but only while the
        // fragment is attached.
        toolBar.setNavigationOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs before initView. Both run only after onCreateView has returned, so the
        // view fields are already set.
        initData(savedInstanceState);
        initView();
    }

    public View getContentView() {
        return contentView;
    }

    /** The back key reached this page; true when the page took it. Pages override it. */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * The BackPressHandler entry point; pages override onBackPressed, not this method.
     */
    @Override
    public boolean handleBackPressed() {
        return onBackPressed();
    }

    public Toolbar getToolBar() {
        return toolBar;
    }

    /** The view with this id in the page, or null before the views exist. */
    @Nullable
    public View findCachedView(int viewId) {
        // Looks the view up on every call. Nothing is cached, so clearViewCache has nothing to
        // clear.
        View root = getView();
        return root == null ? null : root.findViewById(viewId);
    }

    public void clearViewCache() {
    }
}
