/*
 * Shows an explanation panel whose text expands and collapses on tap and which can be closed for
 * good. A shared-preferences flag, true by default, decides at inflation whether the panel is
 * bound or hidden, and the close button writes it false. Tapping toggles between the short text at
 * two lines and the full text at up to 100 lines. A colored more or collapse label is appended as
 * HTML. Both taps log an event named after the current tab, read from a sibling GGPriceButtonBar.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;

/**
 * 大单净量说明
 * 
 */
public class Dadanjingliang extends RelativeLayout {

    /**
     * While false the panel shows the short text followed by moreText, and while true the full
     * text followed by collapseText.
     */
    private boolean expanded = false;
    private TextView theoryText;
    private ImageView dividerImage;
    private ImageView closeImage;

    private final String moreText = "更多";
    private final String collapseText = "收起";

    public Dadanjingliang(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // When the flag is false the views are never looked up, and their fields stay null.
        if (isEnabledInPrefs()) {
            theoryText = (TextView) findViewById(R.id.theory);
            updateText();

            dividerImage = (ImageView) findViewById(R.id.divider);

            closeImage = (ImageView) findViewById(R.id.close_img);

            theoryText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String op = null;

                    // The line limit for the new state is set before expanded flips. updateText
                    // then reads the flipped value, so collapsed goes to 100 lines, the full text
                    // and the "open" event.
                    if (expanded) {
                        theoryText.setMaxLines(2);
                        op = "close";
                    } else {
                        theoryText.setMaxLines(100);
                        op = "open";
                    }

                    expanded = !expanded;
                    updateText();

                    String cbas = getTabName();
                    if (cbas != null) {
                        // The event name is the tab name plus ".desddjl." plus open or close. It
                        // is skipped when no tab name is found.
                        StatisticsUtil.onEvent(cbas + ".desddjl." + op, false);
                    }
                }
            });

            closeImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The panel hides now, and the stored false keeps it hidden on later
                    // inflations.
                    setVisibility(View.GONE);
                    SharedPrefsHelper.setBoolean(getContext(),
                            "_sp_show_dadanjingliang",
                            "sp_key_show_dadanjingliang", false);

                    String cbas = getTabName();
                    if (cbas != null) {
                        StatisticsUtil.onEvent(cbas + ".desddjl.shut", false);
                    }
                }
            });
        } else {
            setVisibility(View.GONE);
        }

        initTheme();
    }

    public void initTheme() {
        // This check keeps initTheme from using theoryText and dividerImage, which are null when
        // the flag hid the panel.
        if (getVisibility() == View.VISIBLE) {
            setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
            updateText();
            dividerImage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.navi_divider));
        }
    }

    private String getTabName() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            View naviButton = ((ViewGroup) parent).findViewById(R.id.navi_buttonbar);
            // A tab name exists only when the parent holds a navi_buttonbar view that is a
            // GGPriceButtonBar.
            if (naviButton instanceof GGPriceButtonBar) {
                return ((GGPriceButtonBar) naviButton).getCurrentCbas();
            }
        }
        return null;
    }

    private void updateText() {
        String theEd = null;
        String moreOrCollapse = null;

        if (expanded) {
            theEd = getContext().getString(R.string.theory_ddjl);
            moreOrCollapse = collapseText;
        } else {
            theEd = getContext().getString(R.string.theory_ddjl_short);
            moreOrCollapse = moreText;
        }

        String content = buildText(theEd, moreOrCollapse);

        theoryText.setText(Html.fromHtml(content));
    }

    private String buildText(String text, String moreOrCollapse) {
        StringBuffer sb = new StringBuffer();

        // The result is the text in the theme color, two non-breaking spaces, then the label in a
        // fixed hex color. The theme color goes in as the decimal string of its color int.
        combineColorfulStr(sb, text, String.valueOf(ThemeManager.getColor(getContext(), R.color.text_dark_color)));

        sb.append("&nbsp;").append("&nbsp;");

        combineColorfulStr(sb, moreOrCollapse, "#5197EE");

        return sb.toString();
    }

    private void combineColorfulStr(StringBuffer sb, String text, String color) {
        sb.append("<font color=\"").append(color).append("\">").append(text).append("</font>");
    }

    private boolean isEnabledInPrefs() {
        return SharedPrefsHelper.getBoolean(getContext(),
                "_sp_show_dadanjingliang",
                "sp_key_show_dadanjingliang", true);
    }
}
