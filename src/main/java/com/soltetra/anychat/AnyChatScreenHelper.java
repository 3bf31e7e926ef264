/*
 * Captures the device screen through MediaProjection into an ImageReader and feeds each frame to
 * the AnyChat SDK as raw pixel bytes on a custom video stream. initScreenHelper must run first: it
 * sets the capture size, registers the stream format and creates the reader, the handler and the
 * push pool. open asks startScreenCapture for a ready virtual display, or launches the system
 * consent screen, whose result the host must pass to onActivityResult. Frames are pulled on a
 * single-thread executor in handleCapture and pushed to the SDK on a cached pool through
 * PostRunable. WeakHandler then schedules the next capture 300 ms later, until closeCapture tears
 * everything down.
 */
package com.soltetra.anychat;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class AnyChatScreenHelper {
    /**
     * What value of the handler message that schedules the next capture; it reaches handMessage
     * through WeakHandler.
     */
    private final static int MSG_SCREEN_CAPTURE = 1;
    /**
     * Request code for the system consent activity; onActivityResult only reacts to results
     * carrying this code.
     */
    private final static int REQUEST_CODE_PROJECTION = 2;

    private ImageReader mImageReader;
    private AlertDialog mCloseTipDialog;
    private MediaProjectionManager mMediaManager;
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    /**
     * Together with mResultCode, this is the granted consent. A nonzero code plus non-null data
     * lets startScreenCapture build the projection without prompting again.
     */
    private Intent mResultData;
    private Activity mActivity;
    /**
     * Single-thread executor, so captures from open and from handler messages run one at a time on
     * mImageReader.
     */
    private ExecutorService executor;
    /**
     * Runs PostRunable, which keeps the SDK push off the capture thread.
     */
    private ExecutorService cachedThreadPool;
    /**
     * One instance is reused for every frame. setDatas overwrites its bytes, so a submission that
     * has not started yet sends the newest frame.
     */
    private PostRunable mPostRunable;
    private WeakHandler mHandler;
    private Bitmap mBitmap;

    private int mResultCode;
    /**
     * Capture size is half the display, optionally shrunk by mScale and rounded down to a multiple
     * of 4. The ImageReader, the virtual display and the SDK format all use it.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Zero means no resizing; it is read only inside initScreenHelper.
     */
    private float mScale;
    private String TAG = "===" + AnyChatScreenHelper.class.getName();
    /**
     * Stream slot used by every SDK call here, both the format setup and each frame push.
     */
    private int mStreamIndex = 1;
    private int pixFmt = 10;
	private int ANYCHAT_INPUTMEDIAFLAGS_OTHERVIDEO          = 8;                        /// 自定义音视频流（主要指屏幕分享）的标志

    /**
     * Holds the helper through a WeakReference so delayed capture messages do not keep it
     * reachable; messages that arrive after it is collected are dropped. It is bound to the looper
     * of the thread that calls initScreenHelper.
     */
    public static class WeakHandler extends Handler {
        private WeakReference<AnyChatScreenHelper> mWeakReference;

        private WeakHandler(AnyChatScreenHelper context) {
            mWeakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWeakReference.get() == null)
                return;
            mWeakReference.get().handMessage(msg);
        }
    }

    /**
     * Moves the capture onto executor so frame conversion does not run on the handler's thread.
     * Once closeCapture has nulled executor, the message is ignored.
     */
    private void handMessage(Message msg) {
        switch (msg.what) {
            case MSG_SCREEN_CAPTURE:
                if (executor == null)
                    break;
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        handleCapture();
                    }
                });
                break;
        }
    }

    /**
     * One step of the frame loop, run on executor. It grabs the newest image, strips the row
     * padding, copies the pixels out as bytes, hands them to PostRunable and schedules the next
     * step. If the host activity is finishing, everything is released instead.
     */
    private void handleCapture() {
        if (mActivity != null && mActivity.isFinishing()) {
            closeCapture();
            return;
        }

        if (mImageReader == null)
            return;

        Image image = mImageReader.acquireLatestImage();
        // No new frame is ready yet. open resubmits this method, so it keeps polling until the
        // virtual display delivers a first image.
        if (image == null) {
            open();
            return;
        }

        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        if (planes == null) {
            image.close();
            return;
        }

        final ByteBuffer buffer = planes[0].getBuffer();
        if (buffer == null) {
            image.close();
            return;
        }

        int pixelStride = planes[0].getPixelStride();
        int rowStride = planes[0].getRowStride();
        // Rows can be wider than the image. With width 540, pixelStride 4 and rowStride 2176,
        // rowPadding is 16 bytes, so the bitmap below is 544 pixels wide and takes the whole
        // buffer; the next step crops it back to 540.
        int rowPadding = rowStride - pixelStride * width;

        // create bitmap
        mBitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
        mBitmap.copyPixelsFromBuffer(buffer);
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, width, height);
        // The image is closed here so the reader, which holds at most 5 images, can keep
        // delivering frames.
        image.close();
        if (mBitmap != null) {
            // A heap buffer, so array() below returns its backing bytes, getByteCount() bytes in
            // all.
            ByteBuffer b = ByteBuffer.allocate(mBitmap.getByteCount());
            mBitmap.copyPixelsToBuffer(b);
            // Recycled right after the copy so each frame's pixel memory is freed before the next
            // frame.
            if (!mBitmap.isRecycled()) {
                mBitmap.recycle();
                mBitmap = null;
            }

            if (b == null) {
                return;
            }

            byte[] bytes = b.array();
            if (bytes == null || bytes.length == 0) {
                return;
            }

            if (mPostRunable == null) {
                mPostRunable = new PostRunable();
            }
            mPostRunable.setDatas(bytes);
            if (cachedThreadPool != null) {
                cachedThreadPool.submit(mPostRunable);
            }
			// The next capture is scheduled only on this path, 300 ms after a frame was handed
			// off. The early returns for missing planes or buffer end the loop.
			if (mHandler != null) {
				mHandler.sendEmptyMessageDelayed(MSG_SCREEN_CAPTURE,300);
			}

        }
    }

	/**
	 * Pushes one frame's bytes into the SDK on the custom stream. run is synchronized because the
	 * same instance can be running on two pool threads at once. A failure is logged and that frame
	 * is skipped.
	 */
	public class PostRunable implements Runnable{
		private byte[] datas;

		private void setDatas(byte[] datas) {
			this.datas = datas;
		}

		@Override
		public synchronized void run() {
			if (datas != null && datas.length > 0) {
				try
				{
					AnyChatCoreSDK.InputVideoDataEx(mStreamIndex, datas, datas.length, 0,ANYCHAT_INPUTMEDIAFLAGS_OTHERVIDEO);
				}
				catch (Exception e)
				{
					Log.e("TAG", "Exception ", e.fillInStackTrace());
				}

			}
		}
	}

    @SuppressLint("NewApi")
    private boolean startScreenCapture() {
        if (mMediaProjection != null) {
            setUpVirtualDisplay();
            return true;
        } else if (mResultCode != 0 && mResultData != null) {
            setUpMediaProjection();
            setUpVirtualDisplay();
            return true;
        } else {
            Log.e(TAG, "Screen Share Request confirm");
            mActivity.startActivityForResult(mMediaManager.createScreenCaptureIntent(), REQUEST_CODE_PROJECTION);
            return false;
        }
    }

    @SuppressLint("NewApi")
    public void closeCapture() {
        if (mCloseTipDialog != null) {
            if (mCloseTipDialog.isShowing())
                mCloseTipDialog.dismiss();
            mCloseTipDialog = null;
        }

        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }

        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }

        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }

        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        
        if (mPostRunable != null) {
            mPostRunable = null;
        }

        if (cachedThreadPool != null) {
            cachedThreadPool.shutdown();
            cachedThreadPool = null;
        }
    }

    @SuppressLint("NewApi")
    public void initScreenHelper(Activity activity) {
        mActivity = activity;
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        mWidth = windowManager.getDefaultDisplay().getWidth() / 2;
        mHeight = windowManager.getDefaultDisplay().getHeight() / 2;

        if (mScale != 0) {
            // setScale has to be called before this method to change the size.
            reSizeWithScale(mScale);
        }
        AnyChatCoreSDK.getInstance(mActivity).SetUserStreamInfoInt(-1, mStreamIndex,
                26, 1);
        AnyChatCoreSDK.SetInputVideoFormatEx(mStreamIndex, 0, pixFmt, mWidth, mHeight,
                10, 0);
        // RGBA_8888 frames match the ARGB_8888 bitmap copy in handleCapture; the reader holds up
        // to 5 images.
        mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 5);
        mMediaManager =
                (MediaProjectionManager) mActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Created here so the handler uses the looper of the calling thread.
        if (mHandler == null) {
            mHandler = new WeakHandler(this);
        }

        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newCachedThreadPool();
        }
    }

    /**
     * Must be called from the host activity's result callback. Returns true only when it used a
     * granted result for REQUEST_CODE_PROJECTION and started capture. A denied or empty result
     * shows the retry dialog and returns false.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PROJECTION) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                mResultCode = resultCode;
                mResultData = data;
                open();
                return true;
            }
            showCloseTipDialog(mActivity);
        }
        return false;
    }

    /**
     * Takes the absolute value and caps it at 1, so the size can only shrink. Both sides are then
     * rounded down to a multiple of 4, e.g. 585 becomes 584.
     */
    private void reSizeWithScale(float scale) {
        scale = Math.abs(scale);
        if (scale > 1) {
            scale = 1;
        }

        mWidth = (int) (mWidth * scale);
        mHeight = (int) (mHeight * scale);

        mWidth = mWidth - (mWidth % 4);
        mHeight = mHeight - (mHeight % 4);
    }

    @SuppressLint("NewApi")
    private void setUpMediaProjection() {
        if (mMediaProjection == null) {
            mMediaProjection = mMediaManager.getMediaProjection(mResultCode, mResultData);
        }
    }

    @SuppressLint("NewApi")
    private void setUpVirtualDisplay() {
        if (mVirtualDisplay == null) {
            mVirtualDisplay = mMediaProjection.createVirtualDisplay("AnyChatScreenHelper",
                    mWidth, mHeight, 160,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.getSurface(),
                    null, null);
        }
    }

    /**
     * Drops only the virtual display and keeps the projection, so setUpVirtualDisplay can create a
     * new display.
     */
    private void releaseScreenVirtual() {
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
    }

    /**
     * Retry prompt shown after consent is refused. It is built once and reused, and back or an
     * outside touch cannot close it, so the user must pick a button. OK calls open, which asks for
     * consent again when no grant is stored; Cancel only closes the dialog.
     */
    private void showCloseTipDialog(final Activity activity) {

        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (mCloseTipDialog == null) {

            // 提示框Layout
            LinearLayout layout = new LinearLayout(activity);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.FILL_PARENT);
            layout.setLayoutParams(params);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);

            // 提示文字
            LayoutParams paramsContentTextView =
                    new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            TextView contentTextView = new TextView(activity);
            int padding = 60;
            contentTextView.setText("权限被拒绝，是否重新开启？");
            contentTextView.setPadding(0, padding, 0, padding);
            contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            contentTextView.setTextColor(Color.parseColor("#333333"));
            contentTextView.setGravity(Gravity.CENTER);
            contentTextView.setLayoutParams(paramsContentTextView);
            layout.addView(contentTextView);

            // 分割线
            LinearLayout line2 = new LinearLayout(activity);
            LayoutParams lp2 =
                    new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            lp2.height = 3;
            line2.setLayoutParams(lp2);
            line2.setBackgroundColor(Color.parseColor("#dddddd"));
            layout.addView(line2);


            // 按钮1/2横向布局
            LinearLayout horizontalLayout = new LinearLayout(activity);
            LayoutParams horizontalLayoutParams =
                    new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            horizontalLayout.setLayoutParams(horizontalLayoutParams);
            layout.addView(horizontalLayout);

            // 左侧按钮（取消）
            LayoutParams paramsTextView = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Both buttons share these params with weight 1, so they split the row equally around
            // the 3 pixel divider.
            paramsTextView.weight = 1;
            final TextView cancelButton = new TextView(activity);
            cancelButton.setText("取消");
            cancelButton.setPadding(0, 30, 0, 30);
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            cancelButton.setTextColor(Color.parseColor("#333333"));
            cancelButton.setGravity(Gravity.CENTER);
            cancelButton.setLayoutParams(paramsTextView);
            horizontalLayout.addView(cancelButton);

            // 分割线
            LinearLayout line = new LinearLayout(activity);
            LayoutParams lp =
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
            lp.width = 3;
            line.setLayoutParams(lp);
            line.setBackgroundColor(Color.parseColor("#dddddd"));
            horizontalLayout.addView(line);

            // 右侧按钮（确定）
            final TextView okButton = new TextView(activity);
            okButton.setText("确定");
            okButton.setPadding(0, 30, 0, 30);
            okButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            okButton.setTextColor(Color.parseColor("#333333"));
            okButton.setGravity(Gravity.CENTER);
            okButton.setLayoutParams(paramsTextView);
            horizontalLayout.addView(okButton);

            mCloseTipDialog = new AlertDialog.Builder(activity,
                    AlertDialog.THEME_HOLO_LIGHT).setView(layout).create();
            mCloseTipDialog.setInverseBackgroundForced(true);
            mCloseTipDialog.setCancelable(false);
            mCloseTipDialog.setCanceledOnTouchOutside(false);

            // 确定按钮
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCloseTipDialog.dismiss();
                    mCloseTipDialog = null;
                    open();
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCloseTipDialog.dismiss();
                    mCloseTipDialog = null;
                }
            });

        }

        // Any dialog already on screen is cancelled before show is called again.
        if (mCloseTipDialog.isShowing()) {
            mCloseTipDialog.cancel();
        }

        mCloseTipDialog.show();
    }

    /**
     * Starts the frame loop once startScreenCapture reports a ready display; after closeCapture
     * the executor is recreated here. Each call submits one more capture, and each successful
     * capture schedules its own follow-up.
     */
    public void open() {
        if (startScreenCapture()) {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    handleCapture();
                }
            });
        }
    }

    /**
     * Only stored here; the next initScreenHelper applies it.
     */
    public void setScale(float scale) {
        mScale = scale;
    }

    /**
     * Set this before initScreenHelper so the format registration and the frame pushes use the
     * same index.
     */
    public void setStreamIndex(int index) {
        mStreamIndex = index;
    }
}
