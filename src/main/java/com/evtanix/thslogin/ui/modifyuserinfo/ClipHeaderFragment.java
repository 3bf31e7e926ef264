/*
 * Avatar cropping screen: it loads the image named by the "path" argument and shows it in an
 * ImageView driven by one Matrix, so the user can pan and pinch it under ClipView's circular mask.
 * After ClipView is laid out, initSrcPic decodes a scaled bitmap, centres it and enlarges it until
 * its shorter side covers the clip circle. onTouch tracks drag and pinch modes itself and stores
 * the pinch ratio in scaleFactor, then passes every event to a ScaleGestureDetector whose onScale
 * applies that ratio. Shrinking goes through clampFocus and then fixTranslation, which keeps the
 * clip square covered. OK crops the square from the view's drawing cache, scales it to 200x200,
 * saves it as JPEG and navigates back.
 */
package com.evtanix.thslogin.ui.modifyuserinfo;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgument;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavType;
import androidx.navigation.Navigation;

import unnamed.AvatarManager;
import unnamed.BundleExtras;
import unnamed.ImageUtils;
import unnamed.LogUtil;
import unnamed.LoginControl;
import unnamed.R;

public class ClipHeaderFragment extends BaseUserInfoFragment implements ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener {
    private ImageView sourceImage;
    /**
     * Holds the only image transform; each change is posted onto it and then set on sourceImage
     * again.
     */
    private Matrix imageMatrix = new Matrix();
    // 0: 无操作, 1: 拖动, 2: 缩放
    private int touchMode = 0;
    /**
     * Last two-finger distance; each pinch move divides the new distance by it, so scaleFactor is
     * the change since the previous event, not since the pinch began.
     */
    private float previousSpan = 1.0f;
    private float downX;
    private float downY;
    private ScaleGestureDetector scaleDetector = null;
    /**
     * Output buffer that clampFocus fills with the pivot for a shrink.
     */
    private float[] focusPoint = new float[2];
    /**
     * Written by onTouch during a pinch, read by onScale, reset to 1 in onScaleEnd.
     */
    private float scaleFactor;
    private ClipView clipView;
    /**
     * "album" selects the album statistics key on OK; any other value reports the take-photo key.
     */
    private String selectType = "";

    @Override
    public int getLayoutId() {
        return R.layout.thslogin_fragment_clip_head;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleDetector = new ScaleGestureDetector(getContext(), this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

    }

    private void initViews(@NonNull View view) {
        TextView backTxt = view.findViewById(R.id.tv_back);
        sourceImage = view.findViewById(R.id.src_pic);
        sourceImage.setOnTouchListener(this);
        clipView = view.findViewById(R.id.clipView);
        TextView okTxt = view.findViewById(R.id.bt_ok);
        // Before layout, getClipWidth and sourceImage's size are 0. The listener removes itself,
        // so the image loads once.
        clipView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        clipView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // 布局完成、ClipView 有尺寸后再加载图片
                        initSrcPic();
                    }
                });
        okTxt.setOnClickListener((v) -> {
                    String data = TextUtils.equals(selectType, "album") ? "func_reperdata_reavatar.album.ok"
                            : "func_reperdata_reavatar.take.ok";
                    LoginControl.Companion.reportFuncAction(1, data, false);
                    saveClipImage();
                }
        );
        backTxt.setOnClickListener((v) -> Navigation.findNavController(getContentView()).navigateUp());
    }

    private void initSrcPic() {
        Bundle bundle = getArguments();
        String filePath = null;
        if (bundle != null) {
             filePath = BundleExtras.getString(bundle,"path");
            selectType = BundleExtras.getString(bundle,"select");

        }
        // Without a path there is nothing to crop, so the screen closes.
        if (TextUtils.isEmpty(filePath)) {
            Navigation.findNavController(getContentView()).navigateUp();
        } else {
            int[] dimens = ImageUtils.getImageSize(filePath);
            int width = dimens[0];
            int height = dimens[1];
            // Caps the decode width at 1080 and keeps the aspect ratio, e.g. 4000x3000 gives rate
            // 0.27 and becomes 1080x810.
            if (width > 1080) {
                float rate = 1080 / (float) width;
                width = 1080;
                height = (int) (height * rate);
            }
            int minsize = Math.min(width, height);
            // Enlarges both sides so the shorter one equals the clip diameter, e.g. 600x400 with a
            // clip width of 800 becomes 1200x800.
            if (clipView.getClipWidth() > minsize) {
                height = (int) ((float) (height * clipView.getClipWidth()) / minsize);
                width = (int) ((float) (width * clipView.getClipWidth()) / minsize);
            }
            Bitmap photoBmp = ImageUtils.decodeBitmap(filePath, width, height);
            if (photoBmp == null)
                return;
            //照片旋转角度
            int degree = ImageUtils.getRotateDegree(filePath);
            // Rotation is applied to the bitmap, not the matrix, so the matrix only ever holds
            // translation and uniform scale.
            if (degree != 0)
                photoBmp = ImageUtils.rotateBitmap(degree, photoBmp);

            if (photoBmp == null) {
                LogUtil.error("ClipHeaderFragment", "ClipHeaderFragment_initSrcPic(): bitmap is null, img path = " + filePath);
                return;
            }
            // The picture is centred in the view, offset by (halfWidth, halfHeight) of the view.
            int jumpHalfX = sourceImage.getWidth() / 2;
            int jumpHalfY = sourceImage.getHeight() / 2;
            int photoHalfX = photoBmp.getWidth() / 2;
            int photoHalfY = photoBmp.getHeight() / 2;
            // Centres the bitmap in the view, e.g. a view 1080 wide and a bitmap 800 wide give an
            // x offset of 540 - 400 = 140.
            imageMatrix.postTranslate(jumpHalfX - photoHalfX, jumpHalfY - photoHalfY);
            // Without MATRIX scale type the ImageView ignores the image matrix.
            sourceImage.setScaleType(ImageView.ScaleType.MATRIX);
            sourceImage.setImageMatrix(imageMatrix);
            sourceImage.setImageBitmap(photoBmp);

            adjustImageBounds();
        }
    }

    /**
     * Screen rectangle of the drawable from the matrix translation and scale. MSCALE_X serves both
     * axes because only equal-factor scales are posted. For bounds 800x600, scale 1.5 and
     * translation (100,50) the result is (100,50,1300,950). With no drawable the rectangle is
     * empty.
     */
    private Rect computeImageRect(ImageView imageView) {
        Rect r;
        if (imageView != null && imageView.getDrawable() != null) {
            Rect rect = imageView.getDrawable().getBounds();
            float[] values = new float[9];
            imageView.getImageMatrix().getValues(values);
            float left = values[Matrix.MTRANS_X];
            float right = rect.width() * values[Matrix.MSCALE_X] + left;
            float top = values[Matrix.MTRANS_Y];
            float bottom = top + rect.height() * values[Matrix.MSCALE_X];
            r = new Rect((int) left, (int) top, (int) right, (int) bottom);
        } else {
            r = new Rect();
        }
        return r;
    }

    /**
     * Scales about the view centre so the shorter displayed side reaches the clip width, e.g.
     * shorter side 600 and clip 800 give a factor of 1.333; the image is never shrunk here.
     */
    private void adjustImageBounds() {
        Rect rect = computeImageRect(sourceImage);
        int minsize = Math.min(rect.width(), rect.height());
        float scale = 1.0f;
        if (clipView.getClipWidth() > minsize) {
            scale = (float) clipView.getClipWidth() / minsize;
        }
        LogUtil.debug("ClipHeaderFragment", "ClipHeaderFragment_ajdustImageBounds(): " + "clip scale = " + scale + ", " +
                "minsize = " + minsize + ", clipwidth = " + clipView.getClipWidth());
        if (scale > 1) {
            int widthCenter = sourceImage.getWidth() / 2;
            int heightCenter = sourceImage.getHeight() / 2;
            imageMatrix.postScale(scale, scale, widthCenter, heightCenter);//指定X、Y的贴图的位置，其缺省值为(0,0)点
            sourceImage.setImageMatrix(imageMatrix);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // ACTION_MASK strips the pointer index bits, so POINTER_DOWN and POINTER_UP match for any
        // finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                touchMode = 1;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:

                previousSpan = spanOf(event);//计算两个触点的距离

                // A pinch starts only if the fingers are more than 10 px apart and at least one
                // touches the image; otherwise the drag mode is kept.
                if ((previousSpan > 10f) && isTwoPointerInside(event)) {
                    touchMode = 2;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves by the change since the last event, then stores the new position so the
                // next delta is measured from here.
                if (touchMode == 1) {
                    ImageView imageView = (ImageView) v;
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    // The clamps return either 0 or the full delta; a blocked axis does not move
                    // at all.
                    dx = clampDeltaX(imageView, dx);
                    dy = clampDeltaY(imageView, dy);
                    imageMatrix.postTranslate(dx, dy);
                    downX = event.getX();
                    downY = event.getY();
                    imageView.setImageMatrix(imageMatrix);

                } else if (touchMode == 2) {

                    float newDist = spanOf(event);
                    if (newDist > 10f) {
                        // Ratio since the previous move, e.g. a span going from 200 to 220 gives
                        // 1.1.
                        scaleFactor = (newDist / previousSpan);
                        previousSpan = newDist;
                    } else {
                        scaleFactor = 1.0f;
                    }
                    LogUtil.debug("ClipHeaderFragment", "onTouch: mScale = " + scaleFactor + ", newDIst = " + newDist);
                }
                break;

            case MotionEvent.ACTION_UP:
            // Lifting any finger ends both modes; the remaining finger does not drag again until a
            // new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                break;
        }

        // The detector runs after the mode and scaleFactor are updated for this event, so
        // onScaleBegin and onScale read the current values.
        if (scaleDetector != null)
            scaleDetector.onTouchEvent(event);
        return true;
    }

    /**
     * 根据ClipView左右边界判断图片X轴坐标是否可以平移
     *
     * @param imageView
     * @param dx        X轴移动
     * @return
     */
    private float clampDeltaX(ImageView imageView, float dx) {
        // Rejects a move if afterwards the image's left edge would be at or right of clipRect.left
        // - 2, or its right edge at or left of clipRect.right + 2. Example: clip left 140, image
        // left 130, dx 9 gives 139 >= 138, so the result is 0.
        float dx2 = 0;
        if (imageView.getDrawable() != null) {
            Matrix matrix = imageView.getImageMatrix();
            Rect bounds = imageView.getDrawable().getBounds();
            float[] values = new float[9];
            matrix.getValues(values);
            int left = (int) values[Matrix.MTRANS_X];
            int right = (int) (bounds.width() * values[Matrix.MSCALE_X] + left);

            Rect clipRect = clipView.getClipRect();
            /** X轴平移后，图片处于ClipView left, right边界外 */
            if (left + dx >= clipRect.left - 2 || right + dx <= clipRect.right + 2)
                dx2 = 0;
            else
                dx2 = dx;
        }
        return dx2;
    }

    /**
     * 根据ClipView上下边界判断图片Y轴坐标是否可以平移
     *
     * @param imageView
     * @param dy        Y轴移动
     * @return
     */
    private float clampDeltaY(ImageView imageView, float dy) {
        // Same rule as clampDeltaX against the clip top and bottom. The height also uses MSCALE_X
        // because scaling is uniform.
        float dy2 = 0;
        if (imageView.getDrawable() != null) {
            Matrix matrix = imageView.getImageMatrix();
            Rect bounds = imageView.getDrawable().getBounds();
            float[] values = new float[9];
            matrix.getValues(values);
            int top = (int) values[Matrix.MTRANS_Y];
            int bottom = (int) (top + bounds.height() * values[Matrix.MSCALE_X]);

            Rect clipRect = clipView.getClipRect();
            /** Y轴平移后，图片处于ClipView top, bottom边界外 */
            if (top + dy >= clipRect.top - 2 || bottom + dy <= clipRect.bottom + 2)
                dy2 = 0;
            else
                dy2 = dy;
        }
        return dy2;
    }

    /**
     * 多点触屏
     *
     * @param event
     * @return
     */
    private float spanOf(MotionEvent event) {
        // Needs at least two pointers. It is called only on POINTER_DOWN and in pinch mode, and a
        // pointer going up ends that mode.
        float fx = event.getX(0) - event.getX(1);//第一个触点x坐标与第二个触点x坐标间的距离
        float fy = event.getY(0) - event.getY(1);
        /**
         使用勾股定理，计算两个触点的距离
         */
        return (float) Math.sqrt(fx * fx + fy * fy);
    }

    /**
     * 获得剪切后的图片
     *
     * @return
     */
    private Bitmap createClipBitmap(View v) {
        // Cropping reads what the view draws, so the matrix transform is already applied;
        // ClipView's rectangle is used directly as pixel offsets into sourceImage's cache.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Rect rect = clipView.getClipRect();
        Bitmap bitmap = Bitmap.createBitmap(sourceImage.getDrawingCache(), rect.left, rect.top, rect.width(), rect.height());
        bitmap = ImageUtils.scaleBitmap(bitmap, 200, 200);
        v.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 保存剪切后的头像并返回
     */

    private void saveClipImage() {
        Bitmap bitmap = createClipBitmap(sourceImage);
        if (bitmap != null) {
            // Writes to the file returned by AvatarManager.avatarFile(). Navigation only happens
            // when a bitmap was produced.
            ImageUtils.saveBitmap(bitmap, AvatarManager.avatarFile(), Bitmap.CompressFormat.JPEG);
            //需要回到用户信息修改页面
            setupNavController();
        }
    }

    private void setupNavController() {
        NavController navController = Navigation.findNavController(getContentView());
        // Gives the user-info destination a non-null "param" argument defaulting to
        // "modifyAvatar". navigate passes no arguments, so the destination sees that default.
        NavDestination back = navController.getGraph().findNode(R.id.thslogin_userinfofragment);
        if (back != null) {
            NavArgument argument = new NavArgument.Builder()
                    .setType(NavType.StringType)
                    .setDefaultValue("modifyAvatar")
                    .setIsNullable(false)
                    .build();
            back.addArgument("param", argument);
        }
        navController.navigate(R.id.action_clipheader_pop);

    }

    /**
     * 两个触点中是否至少有一个在图片范围内
     *
     * @param event
     * @return
     */
    private boolean isTwoPointerInside(MotionEvent event) {
        // True when at least one of the first two pointers is strictly inside the displayed image
        // rectangle.
        if (sourceImage.getDrawable() == null)
            return false;
        Matrix matrix = sourceImage.getImageMatrix();
        Rect bounds = sourceImage.getDrawable().getBounds();
        float[] values = new float[9];
        matrix.getValues(values);
        float ll = values[Matrix.MTRANS_X];
        float rr = bounds.width() * values[Matrix.MSCALE_X] + ll;
        float tt = values[Matrix.MTRANS_Y];
        float bb = bounds.height() * values[Matrix.MSCALE_X] + tt;
        float x0 = event.getX(0);
        float x1 = event.getX(1);
        float y0 = event.getY(0);
        float y1 = event.getY(1);
        if (!((x0 > ll && x0 < rr && y0 > tt && y0 < bb) ||
                (x1 > ll && x1 < rr && y1 > tt && y1 < bb)))
            return false;

        return true;
    }

    /**
     * 判断设置手势缩放中心点
     *
     * @param imageView
     * @param point     缩放中心点
     * @param detector
     * @return
     */
    private boolean clampFocus(ImageView imageView, float[] point,
                               ScaleGestureDetector detector) {
        // Picks the pivot for a shrink. It starts from the detector focus and moves it onto a clip
        // edge when that side's value below is negative and the two across it are positive. For
        // two adjacent negative values it moves it onto the corner. Corner checks come after edge
        // checks and override them. It returns true, meaning the shrink is refused, when both
        // horizontal or both vertical values are negative. Example: rr 900, scaleFactor 0.9 and
        // clip right 940 give clipRight = 810 - 940 + 2 = -128.
        boolean isClamp = false;
        if (imageView.getDrawable() != null) {
            Matrix matrix = imageView.getImageMatrix();
            Rect bounds = imageView.getDrawable().getBounds();
            float[] values = new float[9];
            matrix.getValues(values);
            float ll = values[Matrix.MTRANS_X];
            float rr = bounds.width() * values[Matrix.MSCALE_X] + ll;
            float tt = values[Matrix.MTRANS_Y];
            float bb = bounds.height() * values[Matrix.MSCALE_X] + tt;
            Rect clipRect = clipView.getClipRect();

            float clipLeft = clipRect.left - 2 - (ll / scaleFactor * 1);
            float clipRight = rr * scaleFactor - clipRect.right + 2;
            float clipTop = clipRect.top - 2 - (tt / scaleFactor * 1);
            float clipBottom = bb * scaleFactor - clipRect.bottom + 2;
            point[0] = detector.getFocusX();
            point[1] = detector.getFocusY();


            if (clipLeft <= 0 && clipTop > 0 && clipBottom > 0) {
                point[0] = clipRect.left;
                point[1] = detector.getFocusY();
            }
            if (clipRight < 0 && clipTop > 0 && clipBottom > 0) {
                point[0] = clipRect.right;
                point[1] = detector.getFocusY();
            }
            if (clipTop < 0 && clipLeft > 0 && clipRight > 0) {
                point[0] = detector.getFocusX();
                point[1] = clipRect.top;
            }
            if (clipBottom < 0 && clipLeft > 0 && clipRight > 0) {
                point[0] = detector.getFocusX();
                point[1] = clipRect.bottom;
            }


            if (clipLeft < 0 && clipTop < 0) {
                point[0] = clipRect.left;
                point[1] = clipRect.top;
            }
            if (clipLeft < 0 && clipBottom < 0) {
                point[0] = clipRect.left;
                point[1] = clipRect.bottom;
            }
            if (clipRight < 0 && clipTop < 0) {
                point[0] = clipRect.right;
                point[1] = clipRect.top;
            }
            if (clipRight < 0 && clipBottom < 0) {
                point[0] = clipRect.right;
                point[1] = clipRect.bottom;
            }

            if ((clipLeft < 0 && clipRight < 0) || (clipTop < 0 && clipBottom < 0))
                isClamp = true;
        }

        return isClamp;
    }

    /**
     * 获取当前图片的缩放值
     *
     * @return
     */
    private float getCurrentScale() {
        // With only equal-factor scales posted, MSCALE_X is the overall zoom.
        Matrix matrix = sourceImage.getImageMatrix();
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        LogUtil.debug("ClipHeaderFragment", "onScale: mscale = " + scaleFactor);
        // Zooming in pivots on the detector focus and stops adding steps once the current zoom
        // reaches 5.
        if (scaleFactor > 1) {
            /** 限制最大放大倍数 */
            if (getCurrentScale() < 5.0F) {
                imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
                sourceImage.setImageMatrix(imageMatrix);
            }
            return true;
        } else {
            // Zooming out only happens when clampFocus allows it; a factor of exactly 1 does
            // nothing and returns false.
            if (!clampFocus(sourceImage, focusPoint, detector)) {
                if (scaleFactor < 1) {
                    imageMatrix.postScale(scaleFactor, scaleFactor, focusPoint[0], focusPoint[1]);
                    sourceImage.setImageMatrix(imageMatrix);
                    fixTranslation();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * First re-enlarges an image smaller than the clip width, then shifts it until it covers the
     * clip rectangle again. Example: clip 140..940 and image 160..1000 give deltaLeft -20, so the
     * image moves to 140..980. Image 100..900 gives deltaLeft 40 and deltaRight 40, so it moves
     * right by 40 to 140..940.
     */
    private void fixTranslation() {
        if (sourceImage.getDrawable() == null)
            return;
        adjustImageBounds();

        Rect rect = computeImageRect(sourceImage);
        Rect clipRect = clipView.getClipRect();
        if (rect.contains(clipRect))
            return;
        int deltaX;
        int deltaY;
        int deltaRight = clipRect.right - rect.right;
        int deltaLeft = clipRect.left - rect.left;
        if (deltaLeft >= 0)
            deltaX = deltaRight > 0 ? deltaRight : 0;
        else
            deltaX = deltaLeft;

        int deltaTop = clipRect.top - rect.top;
        int deltaBottom = clipRect.bottom - rect.bottom;
        if (deltaTop >= 0)
            deltaY = deltaBottom > 0 ? deltaBottom : 0;
        else
            deltaY = deltaTop;

        if (deltaX != 0 || deltaY != 0) {
            imageMatrix.postTranslate(deltaX, deltaY);
            sourceImage.setImageMatrix(imageMatrix);
        }
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Scaling only begins once onTouch has entered pinch mode.
        return touchMode == 2;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        touchMode = 0;
        scaleFactor = 1.0f;
    }
}
