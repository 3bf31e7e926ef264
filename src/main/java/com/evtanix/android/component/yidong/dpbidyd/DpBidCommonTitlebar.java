/*
 * Wraps a title bar layout. After inflation it looks up four child views: an area title, a share
 * image button, a right-side text and a description text. Its setters change their text,
 * visibility, colors, padding and click handling. Every setter and initTheme reads the fields that
 * onFinishInflate fills in, so they work only after inflation has finished; before that the field
 * is null and the call fails. Theme colors and the share icon come from ThemeUtils, resolved
 * against the view's context at the time of each call.
 */
package com.evtanix.android.component.yidong.dpbidyd;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import java.util.HashMap;

import unnamed.Intrinsics;
import unnamed.ThemeUtils;

public final class DpBidCommonTitlebar extends LinearLayout {
    private HashMap _$_findViewCache;
    private DpBidAreaTitle title;
    private ImageView shareBtn;
    private TextView rightText;
    private TextView descText;

    public DpBidCommonTitlebar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The casts assume the inflated layout declares these ids with these exact view types; a
        // different type fails here with ClassCastException, and a missing id is handed to
        // Intrinsics.checkNotNullExpressionValue with the lookup text as its label.
        View findViewById = findViewById(R.id.dby_list_title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.dby_list_title)");
        this.title = (DpBidAreaTitle) findViewById;
        View findViewById2 = findViewById(R.id.dp_bid_share_btn);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.dp_bid_share_btn)");
        this.shareBtn = (ImageView) findViewById2;
        View findViewById3 = findViewById(R.id.dp_bid_titlebar_rightText);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.dp_bid_titlebar_rightText)");
        this.rightText = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.dp_bid_titlebar_desc);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.dp_bid_titlebar_desc)");
        this.descText = (TextView) findViewById4;
    }

    /**
     * Empties the map but keeps it, so later lookups refill it from findViewById.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Calls findViewById only on the first request for an id and answers later requests from the
     * map, which is created lazily on first use. A null result is stored too, but because a stored
     * null reads back as null, that id is looked up again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Sets the title to the themed gray_323232 color, both the right text and the description to
     * themed gray_999999, and the share icon to the theme's variant of common_share_btn. Nothing
     * here is cached, so calling it again re-reads every value from ThemeUtils.
     */
    public final void initTheme() {
        DpBidAreaTitle title2 = this.title;
        if (title2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("title");
        }
        title2.setTextColor(resolveColor(R.color.gray_323232));
        ImageView imageView = this.shareBtn;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shareBtn");
        }
        imageView.setImageResource(ThemeUtils.getThemeDrawableRes(getContext(), R.drawable.common_share_btn));
        TextView textView = this.rightText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rightText");
        }
        textView.setTextColor(resolveColor(R.color.gray_999999));
        TextView textView2 = this.descText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("descText");
        }
        textView2.setTextColor(resolveColor(R.color.gray_999999));
    }

    /**
     * The listener goes onto the share image only, not the whole bar, and replaces any listener
     * set before.
     */
    public final void setOnShareBtnClickListener(View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "listener");
        ImageView imageView = this.shareBtn;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shareBtn");
        }
        imageView.setOnClickListener(onClickListener);
    }

    public final void setTitleText(CharSequence charSequence) {
        DpBidAreaTitle title2 = this.title;
        if (title2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("title");
        }
        title2.setText(charSequence);
    }

    /**
     * Null or empty text hides the right text as INVISIBLE (4), which keeps its space in the row.
     * The previous text stays in the hidden view. Non-empty text is set and the view made VISIBLE
     * (0).
     */
    public final void setRightText(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            TextView textView = this.rightText;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rightText");
            }
            textView.setVisibility(4);
            return;
        }
        TextView textView2 = this.rightText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rightText");
        }
        textView2.setText(charSequence);
        TextView textView3 = this.rightText;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rightText");
        }
        textView3.setVisibility(0);
    }

    /**
     * Hiding uses INVISIBLE (4), not GONE, so the button's slot stays reserved and the other
     * children do not shift.
     */
    public final void showShareBtn(boolean z) {
        ImageView imageView = this.shareBtn;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shareBtn");
        }
        imageView.setVisibility(z ? 0 : 4);
    }

    /**
     * Showing makes the description VISIBLE and replaces its text only when str is non-null, so
     * showDesc(true, null) reveals whatever text it last held. Hiding uses GONE (8) and ignores
     * str. Unlike the right text and share button, the hidden description gives up its space.
     */
    public final void showDesc(boolean z, String str) {
        if (z) {
            TextView textView = this.descText;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("descText");
            }
            textView.setVisibility(0);
            if (str != null) {
                TextView textView2 = this.descText;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("descText");
                }
                textView2.setText(str);
                return;
            }
            return;
        }
        TextView textView3 = this.descText;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("descText");
        }
        textView3.setVisibility(8);
    }

    /**
     * i is a color value, not a resource id, because it goes straight to setBackgroundColor
     * without theme resolution.
     */
    public final void setDescBg(int i) {
        TextView textView = this.descText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("descText");
        }
        textView.setBackgroundColor(i);
    }

    /**
     * Arguments are left, top, right, bottom in pixels, passed unchanged to the description view.
     */
    public final void setDescPadding(int i, int i2, int i3, int i4) {
        TextView textView = this.descText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("descText");
        }
        textView.setPadding(i, i2, i3, i4);
    }

    /**
     * Turns a color resource id into the current theme's color int; initTheme uses it for every
     * text color.
     */
    private final int resolveColor(int i) {
        return ThemeUtils.getThemeColor(getContext(), i);
    }
}
