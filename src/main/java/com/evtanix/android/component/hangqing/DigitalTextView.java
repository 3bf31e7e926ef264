/*
 * Text view that draws its text in a font loaded from assets and always reports itself as
 * selected. Each constructor calls loadFont, which reuses the typeface cached on the application
 * object, or creates it and caches it on first use. setSysDefaultFont switches the view back to
 * the platform default typeface.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.plat.android.HexinApplication;

import unnamed.Logger2;

public class DigitalTextView extends TextView{

	public static final String FONT = "fonts/digital.ttf";

	public void setSysDefaultFont() {
		setTypeface(Typeface.DEFAULT);
	}
	
	public DigitalTextView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		loadFont(context);
	}

	public DigitalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadFont(context);
	}

	public DigitalTextView(Context context) {
		super(context);
		loadFont(context);
	}

	@Override
	public boolean isSelected() {
		return true;
	}
	
	private void loadFont(Context context) {
		try {
			// 字体缓存在Application中，只从assets加载一次
			 Typeface typeFace = ((HexinApplication) context.getApplicationContext()).getTypeface();
				if (null == typeFace) {
				    typeFace = Typeface.createFromAsset(context.getAssets(),FONT);
					((HexinApplication) context.getApplicationContext()).setTypeface(typeFace);
				}
					setTypeface(typeFace);
		} catch (Exception e) {
			Logger2.logError("hqinfo", "FONT_TTF CAN NOIT SUPPORT");
		}
	}
}
