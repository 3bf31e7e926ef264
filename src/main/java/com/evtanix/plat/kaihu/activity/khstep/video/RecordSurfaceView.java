/*
 * Shows a camera preview on this surface and records it to an MPEG-4 file, optionally with
 * microphone audio, reporting faces during recording. Once the surface exists, surfaceCreated
 * calls openCamera, which picks a camera and calls startPreview; that chooses the video size,
 * recording profile and preview size and resizes the view. startRecord hands the already-open
 * camera to a MediaRecorder built from that stored size and profile, and stopRecord and release
 * undo each half. Fields such as cameraId, videoSize, camcorderProfile and displayRotation are
 * written during preview setup and read later when recording, so preview must have run first.
 */
package com.evtanix.plat.kaihu.activity.khstep.video;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import unnamed.CameraSizeUtils;
import unnamed.Logger;
import unnamed.RecordPreviewCallbacks;
import unnamed.RecordView;
import unnamed.WindowUtils;

public class RecordSurfaceView extends SurfaceView implements SurfaceHolder.Callback, RecordView {

    /**
     * Non-null only between startRecord and stopRecord; getAmplitude and the face listener check
     * it to tell whether a recording is running.
     */
    protected MediaRecorder recorder;
    protected Camera camera;

    private Camera.Size videoSize;

    /**
     * Index chosen by openCamera; later passed to Camera.getCameraInfo, CamcorderProfile lookups
     * and rotation math, so it must match the open camera.
     */
    private int cameraId;

    /**
     * Either injected through setScreenSize or read lazily from WindowUtils in chooseVideoSize;
     * only read as a height-over-width style ratio of element 1 to element 0.
     */
    private int[] screenSize;

    /**
     * Read when the surface is created to choose the front (true) or a non-front (false) camera,
     * and again to flip face rectangles along X; set it before the surface appears.
     */
    private boolean mirrored;

    /**
     * Cached once; stays null when the camera reports no separate video sizes, which makes every
     * size check pass.
     */
    private List<Camera.Size> supportedVideoSizes;

    private CamcorderProfile camcorderProfile;

    /**
     * Tried in this order by configureVideoSize; the first available profile whose frame size the
     * camera supports wins.
     */
    int[] profileQualities = {
            CamcorderProfile.QUALITY_QVGA,
            CamcorderProfile.QUALITY_CIF,
            CamcorderProfile.QUALITY_480P,
            CamcorderProfile.QUALITY_LOW
    };

    /**
     * Candidate recording sizes for non-tablet devices, tried smallest first.
     */
    int[][] preferredVideoSizes = {
            {320, 240},
            {480, 320},
            {640, 480}
    };

    private static final String TAG = "RecordSurfaceView";

    private RecordView.RecordListener recordListener;
    private RecordPreviewCallbacks.PreviewListener previewCallback;
    private int displayRotation;
    /**
     * Shared zero-length result handed to the face listener when no faces are found, so no array
     * is allocated per frame.
     */
    public static final RectF[] EMPTY_RECTS = new RectF[0];
    private RecordPreviewCallbacks.FaceListener faceCallback;
    private RecordPreviewCallbacks.ErrorListener errorCallback;
    /**
     * Maps camera face coordinates to view pixels; rebuilt each time recording starts and read
     * from the face detection callback.
     */
    private Matrix faceMatrix = new Matrix();

    /**
     * Fetches the supported video sizes at most once on API 11 and up, logging each; returns
     * whether a list is available, which callers use to decide between checking sizes and
     * accepting any size.
     */
    private boolean loadSupportedVideoSizes() {
        if (Build.VERSION.SDK_INT >= 11) {
            if (supportedVideoSizes == null) {
                supportedVideoSizes = camera.getParameters().getSupportedVideoSizes();
                if (supportedVideoSizes != null) {
                    for (Camera.Size size : supportedVideoSizes) {
                        logSize("supportVidoeSize", size);
                    }
                }
            }
        }

        return supportedVideoSizes != null;
    }

    public RecordSurfaceView(Context context) {
        super(context);
    }

    public RecordSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The surface callback is registered only here, so this view gets surface events (and
     * therefore opens its camera) only when inflated from a layout.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        getHolder().addCallback(this);
    }

    /**
     * Tears down recording: face detection first, then stop, then release, each guarded so a
     * failure in one still lets the next run.
     */
    @Override
    public void stopRecord() throws Exception {
        Exception stopRecordException = null;

        if (recorder != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                if (parameters.getMaxNumDetectedFaces() > 0) {
                    camera.setFaceDetectionListener(null);
                    camera.stopFaceDetection();
                }
            } catch (Exception e) {
            }
            // A failure here is remembered and rethrown after cleanup; if release also fails, the
            // release exception replaces it.
            try {
                recorder.stop();

            } catch (Exception e) {
                e.printStackTrace();
                stopRecordException = e;
            }
            try {
                recorder.release();
            } catch (Exception e) {
                e.printStackTrace();
                stopRecordException = e;
            }
            // Cleared before any rethrow, so a failed stop still leaves the view in the
            // not-recording state.
            recorder = null;
        }

        if (stopRecordException != null) {
            throw stopRecordException;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        Log.d(TAG, "surfaceChanged");
    }

    /**
     * Opening the camera is tied to the surface existing because setPreviewDisplay in startPreview
     * needs a live holder.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.d(TAG, "surfaceCreated");
        if (previewCallback != null) {
            previewCallback.onSurfaceCreated();
        }
        openCamera(mirrored);
    }

    /**
     * Only notifies the listener; the camera is not released here, so the owner must call release.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.d(TAG, "surfaceDestroyed");
        if (previewCallback != null) {
            previewCallback.onSurfaceDestroyed();
        }
    }

    /**
     * Used on tablets: picks a supported size between 300x200 and 1000x1000 whose width/height
     * ratio is at least the screen ratio and closest to it, ties going to the smaller width. For
     * example, with screenSize {1080, 1920} the target is 1.777; 640x480 (1.333) is skipped as too
     * narrow and 960x540 (diff 0) would win. Returns null when no size list exists or none passes.
     */
    private Camera.Size chooseVideoSize() {
        Camera.Size ideaSize = null;

        if (!loadSupportedVideoSizes()) {
            return ideaSize;
        }

        if (screenSize == null) {
            screenSize = WindowUtils.getScreenSize(getContext());
        }

        float ideaScreenRatio = ((float)screenSize[1]) / ((float)screenSize[0]);

        float bestRatioDiff = Float.MAX_VALUE;
        for (Camera.Size size: supportedVideoSizes) {
            if (size.width < 300 || size.height < 200) {
                continue;
            }
            if (size.width > 1000 || size.height > 1000) {
                continue;
            }

            float currentRatio = ((float)size.width) / ((float)size.height);
            float curRatioDiff = currentRatio - ideaScreenRatio;

            // Only sizes at least as wide as the screen ratio are kept, so a size narrower than
            // the target is never chosen even if it is closer.
            if (curRatioDiff < 0) {
                continue;
            }

            if (curRatioDiff < bestRatioDiff) {
                ideaSize = size;
                bestRatioDiff = curRatioDiff;
            } else if (curRatioDiff == bestRatioDiff) {
                if (ideaSize != null && size.width < ideaSize.width) {
                    ideaSize = size;
                    bestRatioDiff = curRatioDiff;
                }
            }
        }

        return ideaSize;
    }

    /**
     * Builds a MediaRecorder on the previewing camera; camera, cameraId, videoSize and
     * camcorderProfile come from startPreview, so preview must already be running. The setter
     * order follows MediaRecorder's state machine: sources, then output format, then encoders,
     * file and size, then prepare and start.
     */
    @Override
    public void startRecord(File file, boolean record) throws Exception {
        recorder = new MediaRecorder();
        recorder.reset();

        // The camera is unlocked so the recorder process can take it over; a failed unlock is only
        // logged and setCamera proceeds anyway.
        try {
            camera.unlock();
        } catch (Exception e) {
            e.printStackTrace();
        }
        recorder.setCamera(camera);       // step 1: unlock
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        // Front camera frames are mirrored, so the hint differs: 90 when the computed display
        // rotation is 270, otherwise 270; a back camera always gets 90.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int displayRoatation = computeDisplayRotation(cameraId);
            if (displayRoatation == 270) {
                recorder.setOrientationHint(90); //90度旋转
            } else {
                recorder.setOrientationHint(270);  //原始角度旋转270
            }
        } else {
            recorder.setOrientationHint(90);
        }
        // Audio is added only when record is true; otherwise the file holds video only.
        if (record) {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);        // step 2: set sources
        }
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

        if (record) {
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);  // step 3: add encoders
        }
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

        // An existing file is deleted first so the new recording does not start from old content.
        if (file.exists()) {
            file.delete();
        }
        recorder.setOutputFile(file.getAbsolutePath());
        if (videoSize != null) {
            recorder.setVideoSize(videoSize.width, videoSize.height);   //步骤4
        }
        // Profile values fill in bit rates, channels, sample rate and frame rate; without a
        // profile the recorder keeps its own defaults.
        if (camcorderProfile != null) {
            recorder.setAudioEncodingBitRate(camcorderProfile.audioBitRate);
            recorder.setAudioChannels(camcorderProfile.audioChannels);
            recorder.setAudioSamplingRate(camcorderProfile.audioSampleRate);
            recorder.setVideoFrameRate(camcorderProfile.videoFrameRate);
            int videoBitRate = camcorderProfile.videoBitRate;
            // Large profile bit rates are cut to keep files small: 12,000,000 becomes 1,200,000
            // and 800,000 becomes 400,000, while 700,000 or below is used as is.
            if (videoBitRate > 1000000) {
                videoBitRate = videoBitRate / 10;
            } else if (videoBitRate > 700000) {
                videoBitRate = videoBitRate / 2;
            }
            recorder.setVideoEncodingBitRate(videoBitRate);
        }

        // Runtime recorder errors are wrapped as exceptions carrying the error type and passed to
        // the record listener.
        recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mediaRecorder, int errorType, int i1) {
                if (recordListener != null) {
                    recordListener.onRecordError(new IllegalAccessException("start record onError " + errorType));
                }
            }
        });

        recorder.prepare();
        recorder.start();
        if (recordListener != null) {
            recordListener.onRecordStarted();
        }
        // Face detection runs only during recording, only with a face listener set, and only if
        // the camera can detect faces.
        if (faceCallback != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getMaxNumDetectedFaces() > 0) {
                // Posted so getWidth and getHeight are read on the UI thread after layout.
                post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // step 1
                            int previewWidth = getWidth();
                            int previewHeight = getHeight();
                            int tmpW = previewWidth;
                            int tmpH = previewHeight;
                            // The view's width and height are swapped into the camera's frame
                            // orientation: a tall view at rotation 0 or 180, or a wide view at 90
                            // or 270, has its sides exchanged.
                            if (previewHeight > previewWidth && (displayRotation == 0 || displayRotation == 180)) {
                                previewWidth = tmpH;
                                previewHeight = tmpW;
                            } else if (previewWidth > previewHeight) {
                                if (displayRotation == 90) {
                                    previewWidth = previewHeight;
                                    previewHeight = tmpW;
                                } else if (displayRotation == 270) {
                                    previewWidth = previewHeight;
                                    previewHeight = tmpW;
                                }
                            }
                            // step 2
                            int scaleX = 1;
                            if (mirrored) {
                                //镜像的的话，X轴取反
                                scaleX = -1;
                            }
                            // Mirror, then rotate by displayRotation, then scale the 2000-unit
                            // face range to the preview and shift by half; with no mirror and
                            // rotation 0, face point (-1000,-1000) lands at (0,0) and (0,0) at the
                            // preview centre.
                            faceMatrix.setScale(scaleX, 1);

                            faceMatrix.postRotate(displayRotation);
                            // step 3
                            faceMatrix.postScale(((float) previewWidth) / 2000f, ((float) previewHeight) / 2000f);
                            // step 4
                            faceMatrix.postTranslate(previewWidth / 2f, previewHeight / 2f);
                            //人脸检测监听，必须在前在人脸检测之后设置这个监听才会生效
                            final int finalPreviewWidth = previewWidth;
                            final int finalPreviewHeight = previewHeight;
                            camera.setFaceDetectionListener(new Camera.FaceDetectionListener() {
                                @Override
                                public void onFaceDetection(Camera.Face[] faces, Camera camera) {
                                    // The listener stays attached after a stop until stopRecord
                                    // clears it, so frames arriving with no recorder are dropped.
                                    if (recorder == null) {
                                        //没有录制的时候，不检测人脸
                                        return;
                                    }
                                    RectF[] rects = EMPTY_RECTS;
                                    if (faces != null && faces.length > 0) {
                                        rects = new RectF[faces.length];
                                        for (int i = 0; i < faces.length; i++) {
                                            Camera.Face face = faces[i];
                                            //这里得到的是值一个左上角在(-1000,-1000) 右下角在(1000,1000)的矩形。需要对它进行变换
                                            rects[i] = new RectF(face.rect);
                                            //变换到左上角在(0,0) 右下角在（预览宽度,预览高度）的矩形
                                            faceMatrix.mapRect(rects[i]);
                                        }
                                    }
                                    //如果人脸是接触边缘的话，在脸接触某个边缘处还有一些弧形的像素，
                                    //但这不影响矫正，因为这个像素是在预览图像的范围外面了
                                    if (faceCallback != null) {
                                        faceCallback.onFaces(rects, finalPreviewWidth, finalPreviewHeight);
                                    }
                                }
                            });

                            camera.startFaceDetection();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Chooses the first camera whose facing matches the mirror flag; if none matches, the loop
     * leaves the last index, and with zero cameras the id stays 0. Open failures and a null camera
     * are reported to the error listener rather than thrown.
     */
    public void openCamera(boolean mirror) {

        try {
            int targetCameraId = 0;
            int cameraNum = Camera.getNumberOfCameras();
            for (int cameraIndex = 0; cameraIndex < cameraNum; cameraIndex++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraIndex, info);
                if (mirror) {
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        targetCameraId = cameraIndex;
                        break;
                    }
                } else {
                    if (info.facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        targetCameraId = cameraIndex;
                        break;
                    }
                }
                // 没有找到匹配的摄像头时，使用最后一个
                targetCameraId = cameraIndex;
            }

            cameraId = targetCameraId;
            camera = Camera.open(cameraId);

            if (camera != null) {
                startPreview();
            } else {
                if (errorCallback != null) {
                    errorCallback.onError(new NullPointerException("camera open is null, so fail"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (errorCallback != null) {
                errorCallback.onError(e);
            }
        }
    }

    @Override
    public CamcorderProfile getCamcorderProfile() {
        return camcorderProfile;
    }

    /**
     * Order matters: the display orientation is set, then the video size and profile are chosen
     * (which resizeLayout and choosePreviewSize read), then the preview is attached and started.
     * Only IOException is caught here; other failures propagate to openCamera's handler.
     */
    public void startPreview() {

        try {
            if (camera != null) {
                applyDisplayOrientation(camera);
                configureVideoSize(camera);
                // Width and height are passed swapped because the preview is shown in portrait
                // while camera sizes are landscape.
                resizeLayout(videoSize.height, videoSize.width);
                choosePreviewSize(camera);
                logPreviewAndPictureSizes(camera);

                camera.setPreviewDisplay(getHolder());
                camera.startPreview();
                if (previewCallback != null) {
                    previewCallback.onPreviewStarted();
                }
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();

            if (previewCallback != null) {
                previewCallback.onPreviewError(ioException);
            }
        }
    }

    /**
     * Picks a preview size near the recording size through CameraSizeUtils, falling back to a size
     * exactly equal to the profile's frame size; with no profile or no match the camera keeps its
     * current preview size.
     */
    private void choosePreviewSize(Camera camera) {
        Camera.Size bestPreviewSize = null;
        List<Camera.Size> previewSizes = camera.getParameters().getSupportedPreviewSizes();
        if (previewSizes != null && camcorderProfile != null) {
            //根据推荐的录制大小，选择最接近的预览大小
            bestPreviewSize = CameraSizeUtils.getOptimalSize(previewSizes, videoSize.height, videoSize.width, true);
            if (bestPreviewSize == null) {
                for (Camera.Size previewSize : previewSizes) {
                    if (previewSize.width == camcorderProfile.videoFrameWidth
                            && previewSize.height == camcorderProfile.videoFrameHeight) {
                        //没有合适的预览大小时，选择和录制配置大小相等的
                        bestPreviewSize = previewSize;
                        break;
                    }
                }
            }
        }

        if (bestPreviewSize != null) {
            logSize("BestPreviewSize", bestPreviewSize);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
            camera.setParameters(parameters);
        }
    }

    /**
     * Phones take the first supported preferred size and tablets the ratio-matched size, with
     * 320x240 as the final fallback. Then each available profile is loaded in turn, and the loop
     * stops at the first one whose frame size is supported; if none matches, the last available
     * profile stays in camcorderProfile.
     */
    private void configureVideoSize(Camera camera) {

        if (!WindowUtils.isPad(getContext())) {
            for (int[] videoSize : preferredVideoSizes) {
                if (isSupportedVideoSize(videoSize[0], videoSize[1])) {
                    this.videoSize = camera.new Size(videoSize[0], videoSize[1]);
                    break;
                }
            }
        } else {
            videoSize = chooseVideoSize();
        }

        if (videoSize == null) {
            videoSize = camera.new Size(320, 240);
        }

        logSize("BestVideoSize", videoSize);

        for (int profileQuality : profileQualities) {
            if (CamcorderProfile.hasProfile(cameraId, profileQuality)) {
                //尝试从设备的配置中得到一个可用的配置，用于录制视频
                camcorderProfile = CamcorderProfile.get(cameraId, profileQuality);
                Logger.d(TAG, "videoWid " + camcorderProfile.videoFrameWidth + " videoHei " + camcorderProfile.videoFrameHeight);
                Logger.d(TAG, "videoFrameRate " + camcorderProfile.videoFrameRate);
                Logger.d(TAG, "videoBitRate " + camcorderProfile.videoBitRate);
                Logger.d(TAG, "audioBitRate " + camcorderProfile.audioBitRate);
                Logger.d(TAG, "audioChannels " + camcorderProfile.audioChannels);
                Logger.d(TAG, "audioSampleRate " + camcorderProfile.audioSampleRate);
                if (isSupportedVideoSize(camcorderProfile.videoFrameWidth, camcorderProfile.videoFrameHeight)) {
                    break;
                }
            }
        }
    }

    /**
     * Returns true for any size when the camera reports no video size list, so the first preferred
     * size and first available profile are accepted in that case.
     */
    private boolean isSupportedVideoSize(int videoWidth, int videoHeight) {
        if (loadSupportedVideoSizes()) {
            for (Camera.Size size : supportedVideoSizes) {

                if (size.height == videoHeight && size.width == videoWidth) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Shrinks one side of the view so it keeps the video's aspect ratio. For a 480x640 (portrait)
     * video on a 1080x1920 surface, the width try is 480*1920/640 = 1440, too wide, so the height
     * try 640*1080/480 = 1440 fits and the height becomes 1440.
     */
    private void resizeLayout(int videoWidth, int videoHeight) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        final int surfaceWidth = getWidth();
        final int surfaceHeight = getHeight();

        Logger.d(TAG, "初始化的surface wid " + surfaceWidth + " hei " + surfaceHeight);
        int widthTryBase = videoWidth * surfaceHeight / videoHeight;
        int heightTryBase = videoHeight * surfaceWidth / videoWidth;
        Logger.d(TAG, "需要重置的surface wid " + widthTryBase + " hei " + heightTryBase);
        if (widthTryBase <= surfaceWidth) {
            layoutParams.width = widthTryBase;
        } else if (heightTryBase <= surfaceHeight) {
            layoutParams.height = heightTryBase;
        }
        setLayoutParams(layoutParams);
    }

    private void logSize(String from, Camera.Size size) {
        Logger.d(TAG, from + " wid: " + size.width + " hei: " + size.height);
    }

    private void applyDisplayOrientation(Camera camera) {
        camera.setDisplayOrientation(computeDisplayRotation(cameraId));
    }

    /**
     * Stops face detection, clears the preview callback, stops the preview and releases the
     * camera, each step guarded; camera is nulled in finally so a failed release still leaves no
     * reference.
     */
    @Override
    public void release() {
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                if (parameters.getMaxNumDetectedFaces() > 0) {
                    camera.setFaceDetectionListener(null);
                    camera.stopFaceDetection();
                }

            } catch (Exception e) {
            }
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                camera = null;
            }
        }
    }



    private void logPreviewAndPictureSizes(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        logSize("preview size ", parameters.getPreviewSize());
        logSize("picture size ", parameters.getPictureSize());
    }

    @Override
    public void setRecordListener(RecordView.RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    @Override
    public void setPreviewListener(RecordPreviewCallbacks.PreviewListener previewListener) {
        this.previewCallback = previewListener;
    }

    @Override
    public void setScreenSize(int[] screenSize) {
        this.screenSize = screenSize;
    }

    /**
     * Reports 0 when no recording is running; otherwise the recorder's peak amplitude.
     */
    @Override
    public int getAmplitude() {
        return recorder == null ? 0 : recorder.getMaxAmplitude();
    }

    @Override
    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    /**
     * Also stores the result in displayRotation for the face matrix. A front camera mirrors, so
     * its orientation plus screen degrees is subtracted from 360: orientation 270 at rotation 0
     * gives 270, then 90. A back camera with orientation 90 at screen rotation 90 gives (90 - 90 +
     * 360) % 360 = 0.
     */
    public int computeDisplayRotation(int cameraId) {
        displayRotation = 90;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayRotation = (cameraInfo.orientation + degrees) % 360;
            displayRotation = (360 - displayRotation) % 360;
        } else {
            displayRotation = (cameraInfo.orientation - degrees + 360) % 360;
        }

        return displayRotation;
    }



    @Override
    public void setFaceListener(RecordPreviewCallbacks.FaceListener faceListener) {
        this.faceCallback = faceListener;
    }

    @Override
    public void setErrorListener(RecordPreviewCallbacks.ErrorListener errorListener) {
        this.errorCallback = errorListener;
    }
}
