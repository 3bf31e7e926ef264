/*
 * Draws a stock code in a digit typeface, followed by a row of colored, rounded tag chips. The
 * code and chips are centered together when they fit the view width. Otherwise the code is pinned
 * at the left and the chips scroll as a marquee. Setting the code or the tags reruns layoutTags
 * and invalidates. onMeasure computes the two text baselines and also reruns layoutTags, because
 * chip placement depends on the measured width. onDraw paints the code, clips to the chip area,
 * shifts by the marquee offset and draws each chip plus a wrapped copy when needed; it ends in
 * updateScroll, which keeps requesting redraws while scrolling is due.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Logger2;
import unnamed.MarqueeHelper;
import unnamed.StockTag;
import unnamed.ThemeUtils;

public final class FenshiStockInfo extends View {
    public static final Companion Companion = new Companion(null);
    /**
     * Shared anti-aliased paint whose typeface and text size are switched between code and tag
     * settings, so every measuring or drawing step sets both first.
     */
    private final Paint paint;
    private final Typeface defaultTypeface;
    private final float codeTextSize;
    private final float tagTextSize;
    private final float verticalMargin;
    private final int tagGap;
    private final int tagTextPadding;
    private final int tagSpacing;
    private final int tagInset;
    /**
     * Passed to the marquee when it starts, alongside the cycle length tagsTotalWidth + tagInset.
     */
    private final float scrollSpacing;
    private final float cornerRadius;
    /**
     * Stays null if loading the font throws in the constructor, in which case the code is drawn
     * with the paint's default typeface.
     */
    private Typeface digitTypeface;
    private String stockCode;
    private List<? extends StockTag> stockTags;
    /**
     * Left edge of the code text; 0 means code plus chips are wider than the view, the only case
     * in which updateScroll drives the marquee.
     */
    private float codeX;
    private float codeBaselineY;
    private float tagBaselineY;
    private float codeWidth;
    /**
     * Sum of chip widths with the spacing between them and no trailing spacing; see layoutTags.
     */
    private float tagsTotalWidth;
    /**
     * Chip widths in pixels, index-aligned with stockTags and rebuilt on every layoutTags call.
     */
    private ArrayList<Integer> tagsWidths;
    private final RectF tagRect;
    private final MarqueeHelper marquee;
    /**
     * Area right of the code where chips may appear; onDraw clips to it before applying the
     * marquee offset.
     */
    private final Rect clipRect;
    private HashMap viewCache;

    public final List<StockTag> getStockTags() {
        return (List<StockTag>) this.stockTags;
    }

    /**
     * A new tag list also resets the marquee, which setStockCode does not do; widths are
     * remeasured before the redraw.
     */
    public final void setStockTags(List<? extends StockTag> stockTags) {
        this.stockTags = stockTags;
        this.marquee.reset();
        this.layoutTags();
        this.invalidate();
    }

    public final String getStockCode() {
        return this.stockCode;
    }

    /**
     * Rejects a null code through the Intrinsics check; a new code width moves codeX and the clip,
     * so layout runs before invalidating.
     */
    public final void setStockCode(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.stockCode = value;
        this.layoutTags();
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The code uses the digit typeface, the code size and white (-1 is the ARGB int for opaque
        // white), drawn at codeX on the baseline from onMeasure.
        Paint codePaint = this.paint;
        codePaint.setTypeface(this.digitTypeface);
        this.paint.setTextSize(this.codeTextSize);
        this.paint.setColor(-1);
        if (canvas != null) {
            canvas.drawText(this.stockCode, this.codeX, this.codeBaselineY, this.paint);
        }

        // save pairs with the restore after the loop, so the clip and translations below affect
        // only the chips.
        if (canvas != null) {
            canvas.save();
        }

        if (canvas != null) {
            canvas.clipRect(this.clipRect);
        }

        float tagX = (float) 0;
        float tagOffset = tagX;
        // The offset is applied before the shift to the chip area, so every chip and its wrapped
        // copy move together.
        if (this.marquee.isActive()) {
            tagOffset = (float) this.marquee.getOffset();
            if (canvas != null) {
                canvas.translate(tagOffset, (float) 0);
            }
        }

        List tags = this.stockTags;
        if (tags != null) {
            // Chips form a band verticalMargin tall, centered vertically; for example, height 40
            // and verticalMargin 11 give top 14.5 and bottom 25.5.
            float tagTop = (this.getHeight() - this.verticalMargin) / 2;
            float tagBottom = this.getHeight() - (this.getHeight() - this.verticalMargin) / 2;
            if (canvas != null) {
                // Moves the origin to the start of the chip area (codeX + codeWidth + tagGap), so
                // tagX counts from the first chip's left edge.
                canvas.translate(tagX + this.codeX + this.codeWidth + (float) this.tagGap, tagX);
            }

            this.paint.setTypeface(this.defaultTypeface);
            this.paint.setTextSize(this.tagTextSize);
            // The loop runs over the measured widths and indexes stockTags with the same index,
            // relying on layoutTags keeping the two lists aligned.
            int tagCount = this.tagsWidths.size();

            for (int index = 0; index < tagCount; ++index) {
                Comparable width = this.tagsWidths.get(index);
                Intrinsics.checkExpressionValueIsNotNull(width, "tagsWidths[i]");
                // Skips chips scrolled wholly past the left edge: after translating by tagOffset,
                // a chip ending at tagX + width is visible only while that end exceeds -tagOffset;
                // an offset of -50 hides a chip spanning 0 to 40.
                if ((float) ((Number) width).intValue() + tagX > -tagOffset) {
                    this.paint.setColor(ThemeUtils.getColor(this.getContext(), ((StockTag) tags.get(index)).colorType));
                    RectF rect = this.tagRect;
                    Comparable widthValue = this.tagsWidths.get(index);
                    Intrinsics.checkExpressionValueIsNotNull(widthValue, "tagsWidths[i]");
                    rect.set(tagX, tagTop, tagX + ((Number) widthValue).floatValue(), tagBottom);
                    if (canvas != null) {
                        canvas.drawRoundRect(this.tagRect, this.cornerRadius, this.cornerRadius, this.paint);
                    }

                    // Text is white and inset by tagTextPadding, matching the padding added to
                    // each width in layoutTags.
                    this.paint.setColor(-1);
                    if (canvas != null) {
                        canvas.drawText(((StockTag) tags.get(index)).text, tagX + (float) this.tagTextPadding, this.tagBaselineY, this.paint);
                    }
                }

                // Second copy of the tags, drawn after the first so the marquee wraps around seamlessly
                if (tagX + this.tagsTotalWidth + (float) this.tagInset < (float) this.clipRect.width() - tagOffset) {
                    this.paint.setColor(ThemeUtils.getColor(this.getContext(), ((StockTag) tags.get(index)).colorType));
                    this.tagRect.set(tagX + this.tagsTotalWidth + (float) this.tagInset, tagTop, tagX + this.tagsTotalWidth + (float) this.tagInset + ((Number) this.tagsWidths.get(index)).floatValue(), tagBottom);
                    if (canvas != null) {
                        canvas.drawRoundRect(this.tagRect, this.cornerRadius, this.cornerRadius, this.paint);
                    }

                    this.paint.setColor(-1);
                    if (canvas != null) {
                        canvas.drawText(((StockTag) tags.get(index)).text, tagX + this.tagsTotalWidth + (float) this.tagInset + (float) this.tagTextPadding, this.tagBaselineY, this.paint);
                    }
                }

                // Advances by the chip width plus tagSpacing, the same step layoutTags summed, so
                // the last chip ends exactly at tagsTotalWidth.
                tagX += (float) (((Number) this.tagsWidths.get(index)).intValue() + this.tagSpacing);
            }
        }

        if (canvas != null) {
            canvas.restore();
        }

        // Runs on every draw, so while the marquee is active each frame schedules the next one.
        this.updateScroll();
    }

    private final void updateScroll() {
        // codeX is never negative, so this proceeds only when it is 0, meaning the content
        // overflows; otherwise no redraw is scheduled and the chips stay still.
        if (!(this.codeX > (float) 0)) {
            if (!this.marquee.isRunning()) {
                // Starts with the distance of one full cycle (the chip row plus the tagInset gap
                // before its copy) and redraws only if the helper reports that it began.
                this.marquee.start(this.tagsTotalWidth + (float) this.tagInset, this.scrollSpacing);
                if (this.marquee.hasStarted()) {
                    this.invalidate();
                }
            } else if (this.marquee.isPausedAtEdge()) {
                // During an edge pause the next frame is delayed 1.5 s; otherwise invalidate keeps
                // the animation going frame by frame.
                this.postInvalidateDelayed(1500L);
            } else {
                this.invalidate();
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.paint.setTypeface(this.digitTypeface);
        this.paint.setTextSize(this.codeTextSize);
        // ascent is negative, so this centers the code's ascent span: height 40 and ascent -20
        // give baseline 30, placing the text top at 10.
        this.codeBaselineY = ((float) this.getMeasuredHeight() - this.paint.ascent()) / (float) 2;
        this.paint.setTypeface(this.defaultTypeface);
        this.paint.setTextSize(this.tagTextSize);
        // Centers the whole ascent-to-descent box of the tag text: height 40, ascent -12 and
        // descent 4 give (40 - 4 + 12) / 2 = 24, so the text spans 12 to 28.
        this.tagBaselineY = ((float) this.getMeasuredHeight() - this.paint.descent() - this.paint.ascent()) / (float) 2;
        // Baselines depend on the measured height and chip placement on the measured width, so
        // layout reruns after each measure.
        this.layoutTags();
    }

    private final void layoutTags() {
        Paint textPaint = this.paint;
        textPaint.setTypeface(this.digitTypeface);
        textPaint.setTextSize(this.codeTextSize);
        // The code width is measured even when there are no tags, since codeX depends on it.
        this.codeWidth = this.paint.measureText(this.stockCode);
        this.tagsWidths.clear();
        // Padding on both sides of the text; text measuring 24.7 with padding 3 gives (int) 24.7 +
        // 6 = 30.
        int tagPaddingHorizontal = this.tagTextPadding * 2;
        this.tagsTotalWidth = (float) 0;
        // Stays 0 when there are no tags, so the code alone is centered and the clip starts right
        // after it.
        int visibleLeft = 0;
        List tags = this.stockTags;
        if (tags != null && !tags.isEmpty()) {
            visibleLeft = this.tagGap;
            this.paint.setTypeface(this.defaultTypeface);
            this.paint.setTextSize(this.tagTextSize);
            Iterator iterator = tags.iterator();

            while (iterator.hasNext()) {
                StockTag tag = (StockTag) iterator.next();
                int tagWidth = (int) this.paint.measureText(tag.text) + tagPaddingHorizontal;
                this.tagsTotalWidth += (float) (tagWidth + this.tagSpacing);
                this.tagsWidths.add(tagWidth);
            }

            // Each chip added its spacing, so one is removed: widths 30 and 40 with spacing 2 give
            // 32 + 42 - 2 = 72.
            this.tagsTotalWidth -= (float) this.tagSpacing;
        }

        // Centers code, gap and chips when they fit, else pins the code at 0: width 300, code 80,
        // gap 4 and chips 72 give (300 - 72 - 4 - 80) / 2 = 72; width 150 gives 0.
        this.codeX = this.getMeasuredWidth() < this.tagsTotalWidth + (float) visibleLeft + this.codeWidth ? (float) 0 : ((float) this.getMeasuredWidth() - this.tagsTotalWidth - (float) visibleLeft - this.codeWidth) / (float) 2;
        // The clip runs from the chip start to the mirror of codeX on the right, so when content
        // overflows it reaches the view's right edge.
        this.clipRect.set((int) (this.codeX + this.codeWidth + (float) visibleLeft), 0, (int) ((float) this.getMeasuredWidth() - this.codeX), this.getMeasuredHeight());
    }

    public FenshiStockInfo(Context context) {
        super(context);
        this.paint = new Paint(1);
        this.defaultTypeface = this.paint.getTypeface();
        this.codeTextSize = context.getResources().getDimension(R.dimen.stock_fenshi_textsize);
        this.tagTextSize = context.getResources().getDimension(R.dimen.font_18);
        this.verticalMargin = context.getResources().getDimension(R.dimen.dp_11);
        this.tagGap = context.getResources().getDimensionPixelOffset(R.dimen.dp_4);
        this.tagTextPadding = context.getResources().getDimensionPixelOffset(R.dimen.dp_3);
        this.tagSpacing = context.getResources().getDimensionPixelOffset(R.dimen.dp_2);
        // Gap between the chip row and its wrapped copy: six tag spacings.
        this.tagInset = this.tagSpacing * 6;
        this.scrollSpacing = context.getResources().getDimension(R.dimen.dp_10);
        this.cornerRadius = context.getResources().getDimension(R.dimen.dp_1);

        try {
            // The digit font is shared through the application object; it is loaded from the asset
            // only when none is stored, and then stored for later views.
            HexinApplication application = HexinApplication.getHxApplication();
            Intrinsics.checkExpressionValueIsNotNull(application, "HexinApplication.getHxApplication()");
            Typeface typeface = application.getTypeface();
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/digital.ttf");
                HexinApplication app = HexinApplication.getHxApplication();
                Intrinsics.checkExpressionValueIsNotNull(app, "HexinApplication.getHxApplication()");
                app.setTypeface(typeface);
            }

            // Any exception in this block, including this one, is logged by the catch and leaves
            // digitTypeface unset.
            if (typeface == null) {
                Intrinsics.throwNpe();
            }
            this.digitTypeface = typeface;
        } catch (Exception e) {
            Logger2.log("hqinfo", "FONT_TTF CAN NOIT SUPPORT");
        }

        // Placeholder text shown until setStockCode supplies a code.
        this.stockCode = "--";
        this.tagsWidths = new ArrayList();
        this.tagRect = new RectF();
        this.marquee = new MarqueeHelper();
        this.clipRect = new Rect();
    }

    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Caches findViewById results by id in a lazily created map; a null result is stored but
     * looked up again next time, because get returns null.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
