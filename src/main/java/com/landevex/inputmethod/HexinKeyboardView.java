/*
 * KeyboardView that stretches keys to fill its width, speaks keys on long press under TalkBack,
 * and reports long presses on the delete key. setKeyboard and onSizeChanged both call resizeKeys,
 * which rescales key widths row by row and rewrites the keyboard's private total width. onMeasure
 * then sizes the view to that keyboard's height. Attaching creates the speech engine when TalkBack
 * is on and applies theme colors; detaching shuts the engine down. Reflection on framework fields
 * logs failures instead of throwing.
 */
package com.landevex.inputmethod;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

import unnamed.ErrorLogger;
import unnamed.HexinKeyboard;
import unnamed.InputMethodHelper;
import unnamed.R;
import unnamed.StringUtils2;
import unnamed.ThemeUtils;

/**
 * 支持长按回调和读屏朗读的键盘view
 */

public class HexinKeyboardView extends KeyboardView
{
	private TextToSpeech textToSpeech = null;

	private int keyboardHeight;

	private OnKeyLongPressListener longClickListener;
	private int keyboardType;
	private Keyboard keyboard;

	public HexinKeyboardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		disablePopupClipping();
	}

	public HexinKeyboardView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		disablePopupClipping();
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		resizeKeys(w, oldw, false);
	}

	/**
	 * Measures the first row, then scales every key by one factor. Example: ten keys of width 40
	 * and gap 4 give totalWidth 400 and gap 40, or 440 in all. For w 480, 440 is below 475, so
	 * multi is (480-40)/400 = 1.1 and each key becomes 44 wide. Keys change in place with
	 * truncated widths, so each call scales the current widths. oldw is only logged.
	 */
	private void resizeKeys(int w, int oldw, boolean forceDesityOpt)
	{

		if (keyboard != null)
		{
			int minWidth = keyboard.getMinWidth();

			List<Keyboard.Key> keys = keyboard.getKeys();
			Keyboard.Key lastKey = null;
			int totalWidth = 0;
			int gap = 0;
			int count = 0;
			// 只统计第一行按键的宽度和间隔
			for (Keyboard.Key key : keys)
			{
				totalWidth += key.width;
				gap += key.gap;
				// A key after the first that starts at x 0, or left of the previous key, begins
				// the second row, so its width and gap are taken back out before stopping.
				if (count != 0 && (key.x == 0 || (lastKey != null && lastKey.x > key.x)))
				{
					totalWidth -= key.width;
					gap -= key.gap;
					break;
				}
				count++;
				lastKey = key;
			}
			int totalWidthWithGap = totalWidth + gap;
			ErrorLogger.info("landevex", "HexinKeyboardView", "HexinKeyboardView_onSizeChanged:totalwidth="
					+ totalWidthWithGap + ", minwidth = " + minWidth + ", w = " + w + ", oldw = " + oldw);
			// Scales when the row is more than 5 px narrower than w, when it is more than 5 px
			// wider and the caller forces it, or on API 10 and below when both the minimum width
			// and the row exceed w.
			if (((minWidth > w + 10 && totalWidthWithGap > w)
					&& android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1)
					|| (totalWidthWithGap < w - 5) || (totalWidthWithGap > w + 5 && forceDesityOpt))
			{
				float multi = (w - gap) / (float) totalWidth;
				int lastX = 0;
				int lastY = 0;
				for (int idx = 0; idx < keys.size(); idx++)
				{
					Keyboard.Key key = keys.get(idx);
					// A key lower than the current row restarts x at 0, so each row is laid out
					// from the left edge with its own gaps.
					if (idx == 0 || key.y > lastY)
					{
						lastX = 0;
						lastY = key.y;
					}
					key.x = lastX + key.gap;
					key.width = (int) (key.width * multi);
					lastX = key.x + key.width;
				}
				try
				{
					// Writing w into Keyboard's private total width keeps it in step with the
					// stretched keys. A failure is only logged.
					Field fieldTotalWidth = Keyboard.class.getDeclaredField("mTotalWidth");
					fieldTotalWidth.setAccessible(true);

					fieldTotalWidth.set(keyboard, w);

				}
				catch (Exception e)
				{
					ErrorLogger.printStackTrace(e);
				}
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (keyboard == null)
		{
			setMeasuredDimension(getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom());
		}
		else
		{

			int width = View.MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(width, keyboard.getHeight() + getPaddingTop() + getPaddingBottom());
		}
	}

	@Override
	public void setKeyboard(Keyboard keyboard)
	{
		this.keyboard = keyboard;
		// Resizes only once the view has a measured width that differs from the keyboard's by more
		// than 5 px. This runs before super.setKeyboard, so the superclass gets the new key
		// bounds.
		if (keyboard != null && getMeasuredWidth() > 0)
		{
			if (keyboard.getMinWidth() > getMeasuredWidth() + 5 || keyboard.getMinWidth() < getMeasuredWidth() - 5)
			{
				resizeKeys(getMeasuredWidth(), keyboard.getMinWidth(), true);
			}
		}
		super.setKeyboard(keyboard);
		keyboardHeight = keyboard.getHeight();
		// initTheme reads keyboardType to decide on preview. If the view attaches before a
		// keyboard is set, it sees the default 0.
		if (keyboard instanceof HexinKeyboard)
			this.keyboardType = ((HexinKeyboard) keyboard).getKeyboardType();
	}

	@Override
	protected boolean onLongPress(Keyboard.Key popupKey)
	{
		if (isTalkBackEnabled())
		{
			if (textToSpeech == null)
			{
				initTextToSpeech();
			}
			if (popupKey != null && textToSpeech != null)
			{
				speakKey(popupKey);
			}
		}

		// The listener's boolean result is ignored. The superclass still handles the press and
		// returns its own result.
		if (popupKey != null && popupKey.codes[0] == Keyboard.KEYCODE_DELETE)
		{// 长按删除键
			if (longClickListener != null)
				longClickListener.onKeyLongPress(popupKey);
		}
		return super.onLongPress(popupKey);
	}

	private void initTextToSpeech()
	{
		if (textToSpeech == null)
		{
			textToSpeech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener()
			{

				@Override
				public void onInit(int status)
				{


				}
			});
		}
	}

	/**
	 * A labelled key speaks its label in US English when the label is English. Otherwise it speaks
	 * in Chinese, with a few symbol labels replaced by spoken names. An unlabelled icon key names
	 * only shift and cancel, and speaks an empty string for any other key.
	 */
	private void speakKey(Keyboard.Key popupKey)
	{
		String mSpeakText = "";
		if (!TextUtils.isEmpty(popupKey.label))
		{
			mSpeakText = popupKey.label.toString();
			if ("ABC".equals(mSpeakText))
			{
				textToSpeech.setLanguage(Locale.CHINESE);
				mSpeakText = "字母键盘";
			}
			else if (StringUtils2.isEnglish(mSpeakText))
			{
				textToSpeech.setLanguage(Locale.US);
			}
			else
			{
				textToSpeech.setLanguage(Locale.CHINESE);
				switch (mSpeakText)
				{
				case ".":
					mSpeakText = "小数点";
					break;
				case "ABC":
					mSpeakText = "字母键盘";
					break;
				case "123":
					mSpeakText = "数字键盘";
					break;
				case "←":
					mSpeakText = "删除键";
					break;
				default:
				}
			}
			textToSpeech.speak(mSpeakText, TextToSpeech.QUEUE_FLUSH, null);
		}
		else
		{
			if (popupKey.icon != null && popupKey.codes != null)
			{
				textToSpeech.setLanguage(Locale.CHINESE);
				switch (popupKey.codes[0])
				{
				case Keyboard.KEYCODE_SHIFT:
					mSpeakText = "大小写键";
					break;
				case Keyboard.KEYCODE_CANCEL:
					mSpeakText = "隐藏键盘";
					break;
				default:
					mSpeakText = "";
				}
				textToSpeech.speak(mSpeakText, TextToSpeech.QUEUE_FLUSH, null);
			}
		}
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (isTalkBackEnabled() && textToSpeech == null)
		{
			initTextToSpeech();
		}
		initTheme();
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		if (textToSpeech != null)
		{
			if (textToSpeech.isSpeaking())
			{
				textToSpeech.stop();
			}
			textToSpeech.shutdown();
			textToSpeech = null;
		}
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}

	public void setOnHexinKeyLongClickListener(OnKeyLongPressListener l)
	{
		this.longClickListener = l;
	}

	public int getKeyboardHeight()
	{
		return keyboardHeight;
	}

	/**
	 * Checks the enabled-services setting for the TalkBack service name as a plain substring. An
	 * empty or missing setting counts as off.
	 */
	private boolean isTalkBackEnabled()
	{
		String enabledServices = Settings.Secure.getString(getContext().getContentResolver(),
				Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
		if (TextUtils.isEmpty(enabledServices))
		{
			return false;
		}
		return enabledServices.contains("com.google.android.marvin.talkback.TalkBackService");
	}

	/**
	 * 长按删除键的回调
	 */
	public interface OnKeyLongPressListener
	{
		public boolean onKeyLongPress(Keyboard.Key pressKey);
	}

	/**
	 * Runs on every attach. Below API 28, the key text color and background are written into
	 * KeyboardView's private fields; theme 0 picks the day drawable and any other theme the night
	 * one. Preview is only ever turned off here.
	 */
	public void initTheme()
	{
		try
		{
			this.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.input_key_bg_color));
			int keyTextColot = ThemeUtils.getColor(getContext(), R.color.input_key_label_color);
			Drawable keyBg = ThemeUtils.getCurrentTheme() == 0 ? getResources().getDrawable(R.drawable.input_key_image_bg)
					: getResources().getDrawable(R.drawable.input_key_image_bg_night);

			// 具有放大功能的键盘需要保留
			if (!InputMethodHelper.supportsKeyPreview(keyboardType))
			{
				this.setPreviewEnabled(false);
			}

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
			{
				Field keyTextColor = KeyboardView.class.getDeclaredField("mKeyTextColor");
				keyTextColor.setAccessible(true);
				keyTextColor.setInt(this, keyTextColot);
				Field keyBackground = KeyboardView.class.getDeclaredField("mKeyBackground");
				keyBackground.setAccessible(true);
				keyBackground.set(this, keyBg);
			}




		}
		catch (Exception e)
		{
			ErrorLogger.printStackTrace(e);
		}
	}

	/**
	 * 获得系统键盘内部对象mPreviewPopup<br>
	 * android 5.1及以上禁用其ClippingEnabled功能
	 */
	private void disablePopupClipping()
	{
		// Called from both constructors. The superclass of the runtime class is KeyboardView only
		// when this class is not subclassed. Otherwise the field lookup fails, the error is
		// logged, and clipping stays as it was.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
		{
			PopupWindow popup = getParentPreviewPop();
			if (popup != null)
				popup.setClippingEnabled(false);
		}
	}

	private PopupWindow getParentPreviewPop()
	{
		Class<?> cls = getClass().getSuperclass();
		Field mPreviewPopup;
		try
		{
			mPreviewPopup = cls.getDeclaredField("mPreviewPopup");
			mPreviewPopup.setAccessible(true);
			Object obj = mPreviewPopup.get(this);
			if (obj instanceof PopupWindow)
				return (PopupWindow) obj;
		}
		catch (Exception e)
		{
			ErrorLogger.printStackTrace(e);
		}
		return null;
	}

}
