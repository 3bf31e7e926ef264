/*
 * Extends DrawableTextView so its background, text colour and four compound drawables follow the
 * app theme. Resource ids are read from the DrawableTextView styleable at construction, and each
 * is mapped through ThemeManager before loading. Bitmaps passed to setBitmap are transformed the
 * same way and kept. themeUpdate compares the stored theme with ThemeManager's current one and,
 * when they differ, rebuilds the drawables and reapplies the background and text colour.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.evtanix.android.theme.ThemeManager;

import unnamed.ResourceIds;

public class ThemeDrawableTextView extends DrawableTextView {
	
	/**
	 * Theme in effect when resources were last applied; -1 until initThemeAttributes runs.
	 */
	private int currentTheme = -1;
	private int backgroundResId = -1;
	private int textColorResId = -1;
	/**
	 * Resource id for each compound-drawable slot in left, top, right, bottom order, -1 for none;
	 * filled by loadDrawables.
	 */
	private int[] drawableIds;
	/**
	 * Drawables built by setBitmap, one per slot; the array is created on first use.
	 */
	private Drawable[] themedDrawables;
	
	public ThemeDrawableTextView(Context context) {
		super(context);
	}

	public ThemeDrawableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initThemeAttributes(context, attrs);
	}

	public ThemeDrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initThemeAttributes(context, attrs);
	}

	/**
	 * The one-argument constructor skips this method, so such views keep -1 ids and apply no
	 * themed background or text colour.
	 */
	private void initThemeAttributes(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.DrawableTextView);
		backgroundResId = ta.getResourceId(0, -1);
		textColorResId = ta.getResourceId(12, -1);
		ta.recycle();
		applyBackground();
		applyTextColor();
		currentTheme = ThemeManager.getCurrentTheme();
	}

	@Override
	protected Drawable[] loadDrawables(Context context, AttributeSet attrs) {
		Drawable[] drawables = new Drawable[4];
		drawableIds = new int[4];
		TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.DrawableTextView);
		drawableIds[0] = ta.getResourceId(6, -1);
		drawableIds[1] = ta.getResourceId(13, -1);
		drawableIds[2] = ta.getResourceId(9, -1);
		drawableIds[3] = ta.getResourceId(1, -1);
		for(int i = 0; i < drawableIds.length; i ++) {
			Drawable drawable = null;
			if(drawableIds[i] != -1) {
				drawable = loadDrawable(drawableIds[i]);
			}
			drawables[i] = drawable;
		}
		
		ta.recycle();
		
		return drawables;
	}

	@Override
	protected Drawable loadDrawable(@DrawableRes int res) {
		res = ThemeManager.getDrawableRes(getContext(), res);
		return super.loadDrawable(res);
	}

	@Override
	public void setBitmap(int index, @NonNull Bitmap bitmap) {
		// Only slots 0 to 3 exist.
		if (index < 0 || index > 3) {
			throw new IllegalArgumentException("drawableDirect is wrong");
		}
		Bitmap transformedBitmap = ThemeManager.getTransformedBitmap(bitmap);
		BitmapDrawable drawable = new BitmapDrawable(getResources(), transformedBitmap);
		if(themedDrawables == null) {
			themedDrawables = new Drawable[4];
		}
		themedDrawables[index] = drawable;
		setDrawable(index, drawable);
	}

	
	public void setBitmap(int index, Bitmap bitmap, int drawableRes) {
		// A null bitmap falls back to the given drawable resource.
		if(bitmap == null) {
			setDrawable(index, drawableRes);
		} else {
			setBitmap(index, bitmap);
		}
	}
	
	public void drawableUpdate() {
		// drawableUpdate records the new theme itself, so calling it directly makes a later
		// themeUpdate see no change and skip the background and text colour.
		if(currentTheme != ThemeManager.getCurrentTheme()) {
			currentTheme = ThemeManager.getCurrentTheme();
			boolean hasThemedDrawable = themedDrawables != null;
			boolean hasDrawableResource= drawableIds != null;
			Drawable[] oldDrawables = getCompoundDrawables();
			Drawable[] newDrawables = new Drawable[4];
			// For each slot, a bitmap from setBitmap is rebuilt for the theme, and a slot with no
			// resource id keeps its current drawable. Otherwise the resource is reloaded in its
			// themed form with the old bounds, but only if an old drawable exists with a known
			// intrinsic size (-1 means none). Any other case leaves the slot empty.
			for(int i = 0; i < 4; i ++) {
				if(hasThemedDrawable && themedDrawables[i] != null) {
					newDrawables[i] = toThemedDrawable(themedDrawables[i]);
				} else if(hasDrawableResource && drawableIds[i] == -1) {
					newDrawables[i] = oldDrawables[i];
				} else if(hasDrawableResource) {
					Drawable oldDrawable = oldDrawables[i];
					if(oldDrawable != null) {
						int width = oldDrawable.getIntrinsicWidth();
						int height = oldDrawable.getIntrinsicHeight();
						if(width != -1 && height != -1) {
							Drawable drawable = getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), drawableIds[i]));
							drawable.setBounds(oldDrawable.getBounds());
							newDrawables[i] = drawable;
						}
					}
				}
			}
			setCompoundDrawables(newDrawables[0], newDrawables[1], newDrawables[2], newDrawables[3]);
		}
	}
	
	public void themeUpdate() {
		if(currentTheme != ThemeManager.getCurrentTheme()) {
			drawableUpdate();
			applyBackground();
			applyTextColor();
		}
	}

	private void applyTextColor() {
		if(textColorResId != -1) {
			int color = ThemeManager.getColor(getContext(), textColorResId);
			setTextColor(color);
		}
	}

	private void applyBackground() {
		if(backgroundResId != -1) {
			int resId = ThemeManager.getDrawableRes(getContext(), backgroundResId);
			setBackgroundResource(resId);
		}
	}

	/**
	 * The cast holds because themedDrawables only receives BitmapDrawables from setBitmap.
	 */
	private Drawable toThemedDrawable(Drawable drawable) {
		BitmapDrawable newDrawable = null;
		if(drawable != null) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			Bitmap bitmap = ThemeManager.getTransformedBitmap(bitmapDrawable.getBitmap());
			newDrawable = new BitmapDrawable(getResources(), bitmap);
			newDrawable.setBounds(drawable.getBounds());
		}
		return newDrawable;
	}
}
