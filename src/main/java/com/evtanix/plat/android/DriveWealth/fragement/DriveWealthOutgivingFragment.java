/*
 * Renders a fixed outgiving text: a title line plus one styled body built from eight
 * string-resource sections. Each section is a bold enlarged heading, bold shrunken blank lines and
 * plain content. The append helpers pass text through StringUtils2.normalizeText and use spanStart
 * and spanEnd to track the newest piece, so the bold and size spans cover just that piece.
 */
package com.evtanix.plat.android.DriveWealth.fragement;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.StringUtils2;

public class DriveWealthOutgivingFragment extends DriveWealthBaseFragment{
	/**
	 * Fallback colour; onCreateView replaces it with the theme's normal text colour before any
	 * view uses it.
	 */
	private int textColor = Color.WHITE;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_drivewealth_outgiving, container, false);
		textColor = ThemeManager.getColor(getActivity(), R.color.mgkh_text_normal);
        initViews(view);
        return view;
	}

	private void initViews(View view){
        TextView title = (TextView) view.findViewById(R.id.drivewealth_outgiving_total_title);
        title.setText(R.string.drivewealth_outgiving_total_title);
        title.setTextColor(textColor);
        TextView textView = (TextView) view.findViewById(R.id.drivewealth_outgiving_content);
        textView.setTextColor(textColor);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The span counters are fields that outlive a view, so they are reset before each build;
        // without this, a recreated view would place its spans beyond the new builder's text.
        spanStart = 0;
        spanEnd = 0;
        appendSizedResource(ssb, R.string.drivewealth_outgiving_title_1, 1.2f);
        // Blank lines are appended at 0.7 size so the gaps are shorter than full lines; they are
        // also bold because they go through the same sized helper.
        appendSizedText(ssb, newLines(2), 0.7f);
        // Section 1 differs from the rest: its first content part is bold at 1.1 size, and only
        // the second part is plain.
        appendSizedResource(ssb, R.string.drivewealth_outgiving_content_1_1, 1.1f);
        appendResource(ssb, R.string.drivewealth_outgiving_content_1_2);

        appendSizedText(ssb, newLines(3), 0.7f);
        appendSizedResource(ssb, R.string.drivewealth_outgiving_title_2, 1.2f);
        appendSizedText(ssb, newLines(2), 0.7f);
        appendResource(ssb, R.string.drivewealth_outgiving_content_2);

        appendSizedText(ssb, newLines(3), 0.7f);
        appendSizedResource(ssb, R.string.drivewealth_outgiving_title_3, 1.2f);
        appendSizedText(ssb, newLines(2), 0.7f);
        appendResource(ssb, R.string.drivewealth_outgiving_content_3);

        appendSizedText(ssb, newLines(3), 0.7f);
        appendSizedResource(ssb, R.string.drivewealth_outgiving_title_4, 1.2f);
        appendSizedText(ssb, newLines(2), 0.7f);
        appendResource(ssb, R.string.drivewealth_outgiving_content_4);

        appendSizedText(ssb, newLines(3), 0.7f);
        appendSizedResource(ssb, R.string.drivewealth_outgiving_title_5, 1.2f);
        appendSizedText(ssb, newLines(2), 0.7f);
        appendResource(ssb, R.string.drivewealth_outgiving_content_5);

        appendSizedText(ssb, newLines(3), 0.7f);
        appendSizedResource(ssb, R.string.drivewealth_outgiving_title_6, 1.2f);
        appendSizedText(ssb, newLines(2), 0.7f);
        appendResource(ssb, R.string.drivewealth_outgiving_content_6);

        appendSizedText(ssb, newLines(3), 0.7f);
        appendSizedResource(ssb, R.string.drivewealth_outgiving_title_7, 1.2f);
        appendSizedText(ssb, newLines(2), 0.7f);
        appendResource(ssb, R.string.drivewealth_outgiving_content_7);

        appendSizedText(ssb, newLines(3), 0.7f);
        appendSizedResource(ssb, R.string.drivewealth_outgiving_title_8, 1.2f);
        appendSizedText(ssb, newLines(2), 0.7f);
        appendResource(ssb, R.string.drivewealth_outgiving_content_8);

        appendSizedText(ssb, newLines(3), 0.7f);
        textView.setText(ssb);
    }

	//基于某个资源追加加粗并缩放的文本
	private void appendSizedResource(SpannableStringBuilder ssb, int id,
            float proportion) {
        appendSizedText(ssb, getResources().getString(id), proportion);
    }

	private void appendResource(SpannableStringBuilder ssb, int id) {
        appendText(ssb, getResources().getString(id));
    }

    /**
     * Normalizes the text first and advances the span by the normalized length, so the span
     * matches the characters actually appended. Example: if the normalized heading has 10
     * characters and the builder already holds 25, the span runs from 25 to 35.
     */
    private void appendSizedText(SpannableStringBuilder ssb, String text, float proportion) {
        text = StringUtils2.normalizeText(text);
        advanceSpan(text);
        ssb.append(text);
        // EXCLUSIVE_EXCLUSIVE keeps later appends at the span's end from picking up the bold and
        // size styles.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//加粗
        ssb.setSpan(new RelativeSizeSpan(proportion), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//调整字体大小
    }

    /**
     * Returns numLines CRLF pairs; for example, 2 gives a 4-character string.
     */
    private String newLines(int numLines) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < numLines; ++i)
            sb.append("\r\n");
        return sb.toString();
    }

    /**
     * Plain append: the span still advances so the next styled piece starts at the right index,
     * but no style is applied.
     */
    private void appendText(SpannableStringBuilder ssb, String str) {
        str = StringUtils2.normalizeText(str);
        advanceSpan(str);
        ssb.append(str);
    }

    private int spanStart;
    private int spanEnd;
    //记录新追加文本在整段文本中的起止位置
    private void advanceSpan(String str) {
        // Relies on spanEnd always equalling the builder's length, which holds only while every
        // append goes through advanceSpan.
        spanStart = spanEnd;
        spanEnd = spanStart + str.length();
    }
}
