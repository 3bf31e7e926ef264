/*
 * Left column of ratio keys for a quick-order keyboard. After inflation, bindKeys gives each of
 * the five TextViews a KeyInfo tag and a click handler. A click reads the tag and passes its code,
 * codes and text to whichever OnHexinKeyListener is registered at that moment, so the listener may
 * be set after inflation. initTheme recolors the keys, the four dividers and the frame from
 * ThemeUtils, and it needs bindKeys to have run first.
 */
package com.landevex.inputmethod;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ErrorLogger;
import unnamed.HexinKeyboard;
import unnamed.KeyboardEvents;
import unnamed.KeyComponent;
import unnamed.R;
import unnamed.ThemeUtils;

/**
 * 闪电下单键盘，左边比例键区
 */
public class FlashOrderLeftKeyboardFrame extends LinearLayout implements KeyComponent
{
	private KeyboardEvents.OnHexinKeyListener hexinKeyListener;
	private TextView keyAll;
	private TextView keyHalf;
	private TextView keyOneThird;
	private TextView keyTwoThird;// 三分之二
	private TextView keyOneFourth;

	public FlashOrderLeftKeyboardFrame(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public FlashOrderLeftKeyboardFrame(Context context)
	{
		super(context);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		bindKeys();
	}

	/**
	 * Runs once from onFinishInflate. Each key's code is carried only in its view tag, which the
	 * shared click handler reads back.
	 */
	protected void bindKeys()
	{
		keyAll = (TextView) findViewById(R.id.key_all);
		keyAll.setTag(new HexinKeyboard.KeyInfo(-60000));
		setOnHexinKeyListener(keyAll);

		keyHalf = (TextView) findViewById(R.id.key_half);
		keyHalf.setTag(new HexinKeyboard.KeyInfo(-60001));
		setOnHexinKeyListener(keyHalf);

		keyOneThird = (TextView) findViewById(R.id.key_one_third);
		keyOneThird.setTag(new HexinKeyboard.KeyInfo(-60002));
		setOnHexinKeyListener(keyOneThird);

		keyTwoThird = (TextView) findViewById(R.id.key_two_third);
		keyTwoThird.setTag(new HexinKeyboard.KeyInfo(-60004));
		setOnHexinKeyListener(keyTwoThird);

		keyOneFourth = (TextView) findViewById(R.id.key_one_fourth);
		keyOneFourth.setTag(new HexinKeyboard.KeyInfo(-60003));
		setOnHexinKeyListener(keyOneFourth);
	}

	@Override
	public void setOnHexinKeyListener(KeyboardEvents.OnHexinKeyListener listener)
	{
		this.hexinKeyListener = listener;
	}

	@Override
	public void initTheme()
	{
		int dividerBg = ThemeUtils.getColor(getContext(), R.color.input_key_bg_color);
		findViewById(R.id.key_devider1).setBackgroundColor(dividerBg);
		findViewById(R.id.key_devider2).setBackgroundColor(dividerBg);
		findViewById(R.id.key_devider3).setBackgroundColor(dividerBg);
		findViewById(R.id.key_devider4).setBackgroundColor(dividerBg);

		int bgRes = ThemeUtils.getDrawableRes(getContext(), R.drawable.input_key_image_bg);
		int textColor = ThemeUtils.getColor(getContext(), R.color.input_key_label_color);

		// The frame background reuses the divider color, so any area not covered by a key shows
		// that color.
		setBackgroundColor(dividerBg);

		keyAll.setBackgroundResource(bgRes);
		keyAll.setTextColor(textColor);
		keyHalf.setBackgroundResource(bgRes);
		keyHalf.setTextColor(textColor);
		keyOneThird.setBackgroundResource(bgRes);
		keyOneThird.setTextColor(textColor);
		keyTwoThird.setBackgroundResource(bgRes);
		keyTwoThird.setTextColor(textColor);
		keyOneFourth.setBackgroundResource(bgRes);
		keyOneFourth.setTextColor(textColor);
	}

	/**
	 * This overload takes a view and installs the click handler, unlike the public setter, which
	 * only stores the listener. A null view is logged and skipped.
	 */
	private void setOnHexinKeyListener(View view)
	{
		if (view == null)
		{
			ErrorLogger.error("landevex", "LeftKeyboardFrame", "Button is null when excute setOnHexinKeyListener()...");
			return;
		}
		view.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Object tag = v.getTag();
				HexinKeyboard.KeyInfo keyTag = null;
				// A click before any listener is set, or on a view whose tag is not a KeyInfo, is
				// logged and dropped.
				if (hexinKeyListener == null || !(tag instanceof HexinKeyboard.KeyInfo))
				{
					ErrorLogger.error("landevex", "LeftKeyboardFrame", "OnHexinKeyListener not registed ...");
					return;
				}
				keyTag = (HexinKeyboard.KeyInfo) tag;
				hexinKeyListener.onHexinKey(keyTag.keyCode, keyTag.keyCodes, keyTag.keyText);
			}
		});
	}
}
