/*
 * Shows two capsule tabs, bankuaiTab as lable 0 and geguTab as lable 1, below a closable
 * explanation text. Taps are only reported to a LableBarListener: the bar neither changes its
 * selection nor hides the explanation on its own. The listener is expected to call setSelectLable
 * and closeExplainText in response. initTheme reapplies colors and redraws the current selection.
 */
package com.evtanix.android.component.fenshitab.component.contribution;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.uicomponents.AlignTextView;

public class FenshiContributionLableBar extends LinearLayout implements View.OnClickListener {

    public interface LableBarListener {

        void onLableSelected(int lable);

        void onExplainCloseClicked();
    }

    /**
     * The last value given to setSelectLable. It starts at 0, so bankuaiTab is drawn as selected
     * by the first initTheme.
     */
    private int selectedLable = 0;

    private RelativeLayout explainLayout;

    private AlignTextView explainText;

    private ImageView explainCloseButton;

    private LinearLayout lableLayout;

    private TextView bankuaiTab;

    private TextView geguTab;

    private LableBarListener listener;

    public FenshiContributionLableBar(Context context) {
        super(context);
    }

    public FenshiContributionLableBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiContributionLableBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        explainLayout = findViewById(R.id.contribution_explain_layout);
        explainText = findViewById(R.id.contribution_explain);
        explainCloseButton = findViewById(R.id.contribution_explain_close);
        lableLayout = findViewById(R.id.contribution_lable_layout);
        bankuaiTab = findViewById(R.id.contribution_bankuai);
        geguTab = findViewById(R.id.contribution_gegu);
        explainCloseButton.setOnClickListener(this);
        bankuaiTab.setOnClickListener(this);
        geguTab.setOnClickListener(this);
    }

    public void initTheme() {
        Context context = getContext();
        if (context != null) {
            explainCloseButton.setImageResource(ThemeManager.getDrawableRes(context, R.drawable.close));
            explainText.setTextColor(ThemeManager.getColor(context, R.color.sales_list_seach_text));
            lableLayout.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.contribution_lable_bac));
            setSelectLable(selectedLable);
        }
    }

    /**
     * Only 0 and 1 restyle the tabs. The selected tab gets the title color and its left or right
     * capsule, and the other tab gets the plain capsule. Any other value leaves the styling as it
     * was but is still stored in selectedLable.
     */
    public void setSelectLable(int lable) {
        Context context = getContext();
        if (lable == 0) {
            bankuaiTab.setTextColor(ThemeManager.getColor(context, R.color.self_titlebar_title_color));
            bankuaiTab.setBackground(getCapsuleBackground(R.drawable.capsule_left_bg));
            geguTab.setTextColor(ThemeManager.getColor(context, R.color.sales_list_seach_text));
            geguTab.setBackground(getCapsuleBackground(R.drawable.capsule_layout_bg));
        } else if (lable == 1) {
            geguTab.setTextColor(ThemeManager.getColor(context, R.color.self_titlebar_title_color));
            bankuaiTab.setBackground(getCapsuleBackground(R.drawable.capsule_layout_bg));
            bankuaiTab.setTextColor(ThemeManager.getColor(context, R.color.sales_list_seach_text));
            geguTab.setBackground(getCapsuleBackground(R.drawable.capsule_right_bg));
        }
        selectedLable = lable;
    }

    public void setLableBarActionProxy(LableBarListener listener) {
        this.listener = listener;
    }

    /**
     * Taps on any other view id are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contribution_explain_close:
                if (listener != null) {
                    listener.onExplainCloseClicked();
                }
                break;
            case R.id.contribution_bankuai:
                onLableTabClicked(0);
                break;
            case R.id.contribution_gegu:
                onLableTabClicked(1);
                break;
            default:
                break;
        }
    }

    /**
     * Tapping the tab that is already selected sends nothing.
     */
    private void onLableTabClicked(int lable) {
        if (selectedLable != lable && listener != null) {
            listener.onLableSelected(lable);
        }
    }

    public void closeExplainText(){
        if (explainLayout != null){
            explainLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves the theme's variant of the drawable id, then loads that drawable.
     */
    private Drawable getCapsuleBackground(int bgResId) {
        int resourceId = ThemeManager.getDrawableRes(getContext(), bgResId);
        return ContextCompat.getDrawable(getContext(), resourceId);
    }
}
