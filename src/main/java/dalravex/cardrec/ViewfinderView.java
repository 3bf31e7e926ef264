/*
 * Draws the card-scanning overlay on top of the camera preview and handles taps on its on-screen
 * buttons. The owning activity pushes in detected card corners with setQuad and quality flags with
 * setErrorInfo, then asks for a redraw with drawViewfinder. onDraw shades everything outside the
 * card, outlines it in white or red, draws the light, exit, side and take-photo controls plus
 * optional rotated texts, and shows one centred hint. onTouchEvent maps a touch-down onto the same
 * button rectangles and calls back into the activity, RecCardManager or the camera. The flashlight
 * state is kept in a static flag, so every instance sees it.
 */
package dalravex.cardrec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

import unnamed.CameraManager;
import unnamed.ExitIcon;
import unnamed.FlashlightOverlay;
import unnamed.Logger4;
import unnamed.ResourceLookup;
import unnamed.SideButtonIcon;

public final class ViewfinderView extends View {
    public static final String TAG = ViewfinderView.class.getSimpleName();

    public float textSize = 24;
    public final FlashlightOverlay topIndicator;
    public final ExitIcon bottomIndicator;
    public final SideButtonIcon middleIndicator;
    public final Drawable tipBackground;
    public CaptureActivity activity;
    public String footerText = "本技术由示例科技支持";
    public int footerTextSize = 40;
    public int tipTextSize = 40;
    public String cornerMissingHint = "缺角，请放置到屏幕中间";
    public String tooLargeHint = "变形过大，请放正一点";
    public String tooFarHint = "距离太远，请靠近屏幕一些";
    public String glareHint = "图像有反光，请调整光线";
    public String blurHint = "图像模糊，请调整距离";
    public boolean showAuxButton = false;
    public float scale = 1;
    public int warningTextX = 400;
    public String warningText = "不要再相似背景环境使用";
    public int warningTextSize = 40;
    public int warningTextColor = 0xffffff;
    public boolean visible = true;
    public Bitmap logoBitmap;
    public Bitmap takePhotoBitmap;
    public double[] quad;
    public Context context;
    public Point screenSize = null;
    public Rect exitButtonRect;
    public Rect lightButtonRect;
    public Rect sideButtonRect;
    public Rect takePhotoRect;
    /**
     * Static, so it is shared by every instance and survives view recreation; the constructor
     * still forces it to false each time a view is built.
     */
    public static boolean bLight = false;
    /**
     * These values match the cases in the onDraw switch: 1 draws the hint unrotated, 2 rotates it
     * by -180, and both 3 and 4 rotate it by -90.
     */
    public static final int ORIENTATION_PORTRAIT = 3;
    public static final int ORIENTATION_LANDSCAPE_LEFT = 1;
    public static final int ORIENTATION_LANDSCAPE_RIGHT = 2;
    public static final int ORIENTATION_PORTRAIT_UPSIDE_DOWN = 4;
    public boolean tooFarError = false;
    public boolean cornerMissingError = false;
    public boolean tooLargeError = false;
    public boolean glareError = false;
    public boolean blurError = false;
    public int orientation;
    public final Rect screenBounds;
    public Paint paint = new Paint();
    public Rect textBounds = new Rect();
    public Path outerPath = new Path();
    public Path innerPath = new Path();

    /**
     * Order matters here: context must be stored before getRealScreenSize reads it, and the margin
     * and button rectangles depend on screenSize. For a 1080x2340 screen the margin is 54, so
     * screenBounds spans -54..1134 by -54..2394. With a density of 3.0, scale is 2.0, so icons are
     * built at 120px. The hit rectangles use the unscaled size of 60.
     */
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.screenSize = this.getRealScreenSize();
        int margin = this.screenSize.x / 20;
        this.screenBounds = new Rect(-margin, -margin, this.screenSize.x + margin, this.screenSize.y + margin);
        this.showAuxButton = RecCardManager.getInstance().isCloseCheck();
        this.scale = this.getResources().getDisplayMetrics().density / 1.5F;
        int resId = ResourceLookup.getId("drawable", "dalravex_logo");
        this.logoBitmap = BitmapFactory.decodeResource(this.getResources(), resId);
        resId = ResourceLookup.getId("drawable", "dalravex_bt_takephoto");
        this.takePhotoBitmap = BitmapFactory.decodeResource(this.getResources(), resId);
        // Only the corner, distance and deformation hints are replaced from the manager; glareHint
        // and blurHint keep their field defaults.
        this.cornerMissingHint = RecCardManager.getInstance().getAngleTip();
        this.tooFarHint = RecCardManager.getInstance().getDistanceTip();
        this.tooLargeHint = RecCardManager.getInstance().getDeformTip();
        this.topIndicator = new FlashlightOverlay(60.0F * this.scale, 60.0F * this.scale, this.context);
        this.bottomIndicator = new ExitIcon(60.0F * this.scale, 60.0F * this.scale, this.context);
        this.middleIndicator = new SideButtonIcon(60.0F * this.scale, 60.0F * this.scale, this.context);
        int buttonSize = (int) ((float) 60);
        this.lightButtonRect = ResourceLookup.rectAround(new Point(2 * buttonSize, buttonSize), buttonSize, buttonSize);
        this.exitButtonRect = ResourceLookup.rectAround(new Point(2 * buttonSize, this.screenSize.y - buttonSize), buttonSize, buttonSize);
        this.sideButtonRect = ResourceLookup.rectAround(new Point(2 * buttonSize, this.screenSize.y >> 1), buttonSize, buttonSize);
        // The point passed is the bitmap's centre as onDraw places it: left at width-500 and top
        // at (height-h)/2, plus half the bitmap size on each axis. It matches the drawn button
        // when the view fills the real screen.
        this.takePhotoRect = ResourceLookup.rectAround(new Point(this.screenSize.x - 500 + this.takePhotoBitmap.getWidth() / 2, ((this.screenSize.y - this.takePhotoBitmap.getHeight()) >> 1) + this.takePhotoBitmap.getHeight() / 2), this.takePhotoBitmap.getWidth(), this.takePhotoBitmap.getHeight());
        bLight = false;
        resId = ResourceLookup.getId("drawable", "dalravex_view_tipsbackground");
        this.tipBackground = this.getResources().getDrawable(resId);
        // The rotated warning text's x position, message, size and colour are all taken from
        // manager settings here, and onDraw uses them as they are.
        this.warningTextX = RecCardManager.getInstance().getTargetWidth();
        this.warningText = RecCardManager.getInstance().getBackgroundTip();
        this.warningTextSize = RecCardManager.getInstance().getBorderWidth();
        this.warningTextColor = RecCardManager.getInstance().getLineColor();
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel for positive input; for example,
     * 10dp at density 2.75 gives 27.5+0.5, which truncates to 28.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5F);
    }

    /**
     * This is the inverse of dip2px with the same rounding; for example, 28px at density 2.75
     * gives 10.18+0.5, which truncates to 10.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5F);
    }

    public void setActivity(CaptureActivity activity) {
        this.activity = activity;
    }

    /**
     * Writes the static flag through the instance, so the change applies to every ViewfinderView.
     */
    public void setbLight(boolean bLight) {
        this.bLight = bLight;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * The array is kept by reference and read on each draw. drawQuad expects at least eight values
     * in the order left-top, right-top, left-bottom and right-bottom, each as an x, y pair.
     */
    public void setQuad(double[] quad) {
        this.quad = quad;
    }

    /**
     * A quad whose eight coordinates are all zero means no card was found, and the method returns
     * before touching the canvas.
     */
    public final void drawQuad(Canvas canvas, double[] points, Paint paint) {

        if ((points[0] == 0 && points[1] == 0 && points[2] == 0 && points[3] == 0 && points[4] == 0 && points[5] == 0 && points[6] == 0 && points[7] == 0) == true) {
            return;
        } else {
            canvas.save();
            PointF lt = new PointF((float) points[0], (float) points[1]);
            PointF rt = new PointF((float) points[2], (float) points[3]);
            PointF lb = new PointF((float) points[4], (float) points[5]);
            PointF rb = new PointF((float) points[6], (float) points[7]);
            // Screen area outside the detected quad, to be shaded
            this.outerPath.reset();
            // The path traces the quad as lt, rt, rb, lb, then goes around the screen as (0,0),
            // (0,h), (w,h), (w,0). These two loops turn in opposite directions, so under the
            // path's default winding fill the quad's interior has a net winding of zero. That
            // leaves the interior unshaded while the rest of the screen is darkened, provided the
            // corners arrive in that order.
            this.outerPath.moveTo(0.0F, 0.0F);
            this.outerPath.lineTo(lt.x, lt.y);
            this.outerPath.lineTo(rt.x, rt.y);
            this.outerPath.lineTo(rb.x, rb.y);
            this.outerPath.lineTo(lb.x, lb.y);
            this.outerPath.lineTo(lt.x, lt.y);
            this.outerPath.lineTo(0.0F, 0.0F);
            this.outerPath.lineTo(0.0F, (float) this.screenSize.y);
            this.outerPath.lineTo((float) this.screenSize.x, (float) this.screenSize.y);
            this.outerPath.lineTo((float) this.screenSize.x, 0.0F);
            this.outerPath.lineTo(0.0F, 0.0F);
            this.outerPath.setLastPoint(0.0F, 0.0F);
            this.outerPath.close();
            // Outline of the detected quad
            this.innerPath.reset();
            this.innerPath.moveTo(lt.x, lt.y);
            this.innerPath.lineTo(rt.x, rt.y);
            this.innerPath.lineTo(rb.x, rb.y);
            this.innerPath.lineTo(lb.x, lb.y);
            this.innerPath.lineTo(lt.x, lt.y);
            this.innerPath.setLastPoint(lt.x, lt.y);
            this.innerPath.close();
            // Nothing is drawn unless all eight coordinates are nonzero, so a corner lying exactly
            // on the top or left edge suppresses both the shade and the outline.
            if ((points[0] != 0 && points[1] != 0 && points[2] != 0 && points[3] != 0 && points[4] != 0 && points[5] != 0 && points[6] != 0 && points[7] != 0) == false) {
                return;
            }
            canvas.drawPath(outerPath, paint);
            // The colour -1 is opaque white (0xFFFFFFFF) and -65536 is opaque red (0xFFFF0000).
            // Any active error flag turns the outline red.
            if (!this.tooLargeError && !this.cornerMissingError && !this.tooFarError && !this.glareError && !this.blurError) {
                paint.setColor(-1);
            } else {
                paint.setColor(-65536);
            }
            paint.setAlpha(500);
            paint.setStrokeWidth(6.0F);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(innerPath, paint);
        }
    }

    /**
     * postInvalidate is used so this can be called off the UI thread. In custom mode the manager
     * is then told that all five flags are false, together with the current orientation.
     */
    public void clear() {
        this.tooFarError = false;
        this.cornerMissingError = false;
        this.tooLargeError = false;
        this.glareError = false;
        this.blurError = false;
        this.postInvalidate();
        if (RecCardManager.getInstance().isCustom()) {
            RecCardManager.getInstance().reportImageErrors(this.blurError, this.glareError, this.tooFarError, this.cornerMissingError, this.tooLargeError, this.orientation);
        }
    }

    /**
     * invalidate must run on the UI thread; callers on other threads should use clear or
     * postInvalidate instead.
     */
    public void drawViewfinder() {
        this.invalidate();
    }

    /**
     * Starts from DisplayMetrics, which may exclude system bars, then uses reflection to read the
     * full panel size. API 14–16 uses getRawWidth and getRawHeight, while 17 and above uses
     * getRealSize. Any reflection failure is swallowed, leaving the metrics values in place.
     */
    public Point getRealScreenSize() {
        int screenWidth = 0;
        int screenHeight = 0;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display defaultDisplay = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        int i = Build.VERSION.SDK_INT;
        if (i >= 14 && i < 17) {
            try {
                Method detailMethod = Display.class.getMethod("getRawHeight");
                screenHeight = (Integer) detailMethod.invoke(defaultDisplay);
                screenWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(defaultDisplay);
            } catch (Exception e) {
            }
        } else if (i >= 17) {// 新版本
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(
                        defaultDisplay, realSize);
                screenHeight = realSize.y;
                screenWidth = realSize.x;
            } catch (Exception e) {
            }
        }

        return new Point(screenWidth, screenHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Logger4.log("onDraw:" + "onDraw");
        // The paint is reset to a translucent black fill before drawQuad; drawQuad then switches
        // it to a stroke for the outline.
        if (quad != null) {
            paint.reset();
            paint.setColor(Color.BLACK);
            paint.setAlpha(160);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            this.drawQuad(canvas, quad, paint);
        }
        if (showAuxButton) {
            canvas.save();
            canvas.translate(sideButtonRect.exactCenterX(), sideButtonRect.exactCenterY());
            middleIndicator.draw(canvas, context);
            canvas.restore();
        }
        // The light icon is drawn 30px below its hit rectangle's centre and the exit icon 30px
        // above its own, so the drawn icons sit slightly inside the touch areas.
        canvas.save();
        canvas.translate(lightButtonRect.exactCenterX(),
                lightButtonRect.exactCenterY() + 30.0F);
        topIndicator.draw(canvas, context);
        canvas.restore();

        canvas.save();
        canvas.translate(exitButtonRect.exactCenterX(),
                exitButtonRect.exactCenterY() - 30.0F);
        bottomIndicator.draw(canvas, context);
        canvas.restore();

        if (RecCardManager.getInstance().isOutCheck()) {
            canvas.save();
            paint.reset();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(warningTextColor);
            paint.setTextSize(warningTextSize);
            canvas.translate(warningTextX, this.getHeight() >> 1);
            // Rotating by -90 runs the warning text vertically, centred at warningTextX and half
            // the view height.
            canvas.rotate(-90);
            canvas.drawText(warningText, 0, 0, paint);
            canvas.restore();
        }
        if (activity.isTakePhotoEnabled()) {
            canvas.save();
            paint.reset();
            canvas.translate(this.getWidth() - 500,
                    this.getHeight() - this.takePhotoBitmap.getHeight() >> 1);
            canvas.drawBitmap(takePhotoBitmap, 0, 0, paint);
            canvas.restore();
        }


        if (RecCardManager.getInstance().isFocusCheck()) {
            canvas.save();
            paint.reset();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.WHITE);
            paint.setTextSize(footerTextSize);
            canvas.translate(this.getWidth() - 150, this.getHeight() >> 1);

            canvas.rotate(-90);
            canvas.drawText(footerText, 0, 0, paint);
            // This approximates half the footer width by treating each character as one text size
            // wide; for example, 10 characters at size 40 gives 400 >> 1 = 200, so the logo's left
            // edge sits at -(logoWidth + 200).
            final int distance = (footerText.length() * footerTextSize) >> 1;
            canvas.drawBitmap(logoBitmap, -(logoBitmap.getWidth() + distance),
                    -(footerTextSize + logoBitmap.getHeight() >> 1), paint);
            canvas.restore();
        }


        // Later checks override earlier ones, so the priority is tooFar, then corner missing, then
        // too large, then glare, then blur. For example, glare plus blur shows the glare hint, and
        // tooFar plus glare shows the distance hint.
        String hint = "";
        if (this.blurError) {
            hint = this.blurHint;
        }
        if (this.glareError) {
            hint = this.glareHint;
        }
        if (this.tooFarError) {
            hint = this.tooFarHint;
        } else if (this.cornerMissingError) {
            hint = this.cornerMissingHint;
        } else if (this.tooLargeError) {
            hint = this.tooLargeHint;
        }
        if (!hint.equals("")) {
            paint.reset();
            paint.setColor(Color.RED);
            paint.setTextSize(tipTextSize);
            paint.setTextAlign(Paint.Align.CENTER);
            textBounds.set(0, 0, 0, 0);
            paint.getTextBounds(hint, 0, hint.length(), textBounds);
            // With Align.CENTER the text is drawn around x=0, so the measured box is shifted left
            // by half its width. It is then padded by 2·size on each side and size/2 vertically.
            // For a 400px-wide hint at size 40, the box runs from -280 to 280.
            textBounds.offset(0 - (textBounds.width() / 2), 0);
            textBounds.set(
                    (textBounds.left - 2 * tipTextSize),
                    (textBounds.top - tipTextSize / 2),
                    (textBounds.right + 2 * tipTextSize),
                    (textBounds.bottom + tipTextSize / 2));
            canvas.save();
            canvas.translate(this.getWidth() >> 1, this.getHeight() >> 1);
            switch (this.orientation) {
                case 1:
                    canvas.rotate(0);
                    break;
                case 2:
                    canvas.rotate(-180);
                    break;
                case 3:
                    canvas.rotate(-90);
                    break;
                case 4:
                    canvas.rotate(-90);
            }
            // The background and the text share the translated, rotated canvas, so the box stays
            // behind the text for every orientation.
            this.tipBackground.setBounds(this.textBounds);
            this.tipBackground.draw(canvas);
            canvas.drawText(hint, 0, 0, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                final Point touchPos = new Point((int) event.getX(), (int) event.getY());
                Rect touchRect = ResourceLookup.rectAround(touchPos, 20, 20);
                if ((this.lightButtonRect != null && Rect.intersects(this.lightButtonRect, touchRect) == true)) {
                    // The static flag is the only record of the torch state, so it must change
                    // together with each open or close call to stay in step with the camera.
                    if (ViewfinderView.bLight) {
                        CameraManager.get().closeLight();
                        ViewfinderView.bLight = false;
                    } else {
                        CameraManager.get().openLight();
                        ViewfinderView.bLight = true;
                    }
                    this.postInvalidate();
                } else if ((this.exitButtonRect != null && Rect.intersects(this.exitButtonRect, touchRect) == true)) {
                    // Cancelling records the status and delivers the result through the manager
                    // before the activity is finished.
                    RecCardManager.getInstance().setStatus(Status.SCAN_CANCEL);
                    RecCardManager.getInstance().dispatchResult();
                    activity.finish();
                } else if ((this.sideButtonRect != null && Rect.intersects(this.sideButtonRect, touchRect) == true) && showAuxButton) {
                    activity.onSideButtonClick();
                } else if ((this.takePhotoRect != null && Rect.intersects(this.takePhotoRect, touchRect) == true)) {
                    if (activity.isTakePhotoEnabled())
                        activity.takePhoto();
                }
            }
        } catch (NullPointerException e) {
        }
        return false;
    }

    /**
     * Only stores the flags; they take effect on the next redraw, for example after
     * drawViewfinder, and they control both the outline colour and the hint chosen in onDraw.
     */
    public void setErrorInfo(boolean tooFar, boolean cornerMissing, boolean tooLarge, boolean glare, boolean blur) {
        this.tooFarError = tooFar;
        this.cornerMissingError = cornerMissing;
        this.tooLargeError = tooLarge;
        this.glareError = glare;
        this.blurError = blur;
    }
}
