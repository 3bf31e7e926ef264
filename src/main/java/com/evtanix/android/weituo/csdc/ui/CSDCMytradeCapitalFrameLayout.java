/*
 * Frame that hosts a CSDC holdings list, found by the id listtable once inflation finishes, plus
 * two overlays above it. One overlay is a title bar pinned to the top. The other is a small button
 * at the bottom right that smooth-scrolls the inherited scrollView back to its start. Both
 * overlays are added hidden, and the matching scroll view reveals them through showTopViewAndBt.
 * initTheme only reaches a title bar that initTopView has already set.
 */
package com.evtanix.android.weituo.csdc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtanix.android.view.AbsTopModeFrameLayout;
import com.evtanix.plat.monitrade.R;

public class CSDCMytradeCapitalFrameLayout extends AbsTopModeFrameLayout {

    protected CSDCChiCangList listTable;

    public CSDCMytradeCapitalFrameLayout(Context context) {
        super(context);
    }

    public CSDCMytradeCapitalFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The cast fails if the view with id listtable is not a CSDCChiCangList; if there is no
        // such view, listTable stays null.
        listTable = (CSDCChiCangList) findViewById(R.id.listtable);
    }

    @Override
    public void initBtnView() {
        topButton = new ImageView(getContext());
        topButton.bringToFront();
        topButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0, 0);
            }
        });
        // Stays hidden until the scroll view asks for the overlays.
        topButton.setVisibility(View.INVISIBLE);

        // The button is square, with one dimension used for both width and height, and both
        // margins also come from resources.
        int size = getResources().getDimensionPixelSize(R.dimen.fenshi_topbtn_height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.RIGHT
                | Gravity.BOTTOM);
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.fenshi_topbtn_margin_bottom);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.fenshi_topbtn_margin_right);
        addView(topButton, params);
    }

    @Override
    public void initTopView() {
        int height = getResources().getDimensionPixelSize(R.dimen.weituo_title_bar_height);
        // Because the root is null, the inflated view's own layout params are not used; lp below
        // supplies full width and the title-bar height.
        topView = LayoutInflater.from(getContext()).inflate(
                R.layout.mytrade_csdc_list_titlebar, null);
        if (topView == null) {
            throw new NullPointerException("topView is null");
        }
        topView.setVisibility(View.INVISIBLE);
        topView.bringToFront();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, height);
        lp.gravity = Gravity.TOP;
        addView(topView, lp);

    }
    public void initTheme() {
        if (topView instanceof CSDCStockListTitleBar) {
            ((CSDCStockListTitleBar) topView).initTheme();
        }
    }
}
