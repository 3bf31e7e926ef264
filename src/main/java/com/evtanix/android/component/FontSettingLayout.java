/*
 * Lets the user pick small, normal or big text by tapping one of three rows, each with an
 * indicator image. onFinishInflate loads the stored choice, defaulting to normal, wires the row
 * clicks and calls refreshTheme, which draws every indicator unselected and then marks the current
 * one. Clicks change the choice in memory only; saveFontData must be called to persist it under
 * the same preference keys it was read from.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.SharedPrefsHelper;

public class FontSettingLayout extends LinearLayout implements View.OnClickListener {

	private View fontBigLayout;
	private View fontSmallLayout;
	private View fontNormalLayout;
	private int fontSize;
	private ImageView selectedImage;
	private ImageView bigFontImage;
	private ImageView normalFontImage;
	private ImageView smallFontImage;

	public FontSettingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FontSettingLayout(Context context) {
		super(context);
	}
	
	// 0 小字体，1 普通字体，2 大字体
	private void selectFontSize(int curFontSize) {
		if (selectedImage != null) {
			selectedImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.font_setting_unselect));
		}
		fontSize = curFontSize;
		switch (fontSize) {
		case 0:
			smallFontImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.font_setting_select));
			selectedImage = smallFontImage;
			break;
		case 1:
			normalFontImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.font_setting_select));
			selectedImage = normalFontImage;
			break;
		case 2:
			bigFontImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.font_setting_select));
			selectedImage = bigFontImage;
			break;
		default:
			break;
		}
	}
	
	/**
	 * All three indicators are reset here because selectedImage is null on the first call, so
	 * selectFontSize alone would not clear the others.
	 */
	private void refreshTheme() {
		bigFontImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.font_setting_unselect));
		normalFontImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.font_setting_unselect));
		smallFontImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.font_setting_unselect));
		
		TextView small = (TextView)findViewById(R.id.textsize_small);
		small.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		
		TextView normal = (TextView)findViewById(R.id.textsize_normal);
		normal.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		
		TextView big = (TextView)findViewById(R.id.textsize_big);
		big.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		
		selectFontSize(fontSize);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		fontSize = SharedPrefsHelper.getInt(getContext(), "_sp_font_size", "news_font_size", 1);

		fontBigLayout = findViewById(R.id.font_setting_layout_big);
		fontBigLayout.setOnClickListener(this);

		fontNormalLayout = findViewById(R.id.font_setting_layout_normal);
		fontNormalLayout.setOnClickListener(this);

		fontSmallLayout = findViewById(R.id.font_setting_layout_small);
		fontSmallLayout.setOnClickListener(this);
		
		bigFontImage = (ImageView) findViewById(R.id.font_big_imgview);
		normalFontImage = (ImageView) findViewById(R.id.font_normal_imgview);
		smallFontImage = (ImageView) findViewById(R.id.font_small_imgview);
		
		refreshTheme();
	}

	public void saveFontData() {
		SharedPrefsHelper.putInt(getContext(), "_sp_font_size", "news_font_size", fontSize);
	}

	@Override
	public void onClick(View view) {
		// A tap on the row already selected does nothing.
		if (view == fontBigLayout && fontSize != 2) {
			selectFontSize(2);
		} else if (view == fontNormalLayout && fontSize != 1) {
			selectFontSize(1);
		} else if (view == fontSmallLayout && fontSize != 0) {
			selectFontSize(0);
		}
	}
}
