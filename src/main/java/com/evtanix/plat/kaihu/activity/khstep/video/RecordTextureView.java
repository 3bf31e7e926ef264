/*
 * A TextureView that shows a Camera2 preview and records H.264 video, with optional AAC audio,
 * into an MPEG-4 file through MediaRecorder. When the inflated view's texture becomes available,
 * openCamera picks a camera, video size, preview size, CamcorderProfile and face-detect mode, then
 * opens the device. onOpened starts a preview-only session. startRecord replaces it with a session
 * that feeds both the texture and the recorder surface, and stopRecord swaps the preview-only
 * session back in. cameraDevice, captureSession, requestBuilder, mediaRecorder and the recording
 * flag are shared by these steps and their asynchronous callbacks, and failures go to the
 * registered listeners.
 */
package com.evtanix.plat.kaihu.activity.khstep.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.Face;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.Logger;
import unnamed.RecordPreviewCallbacks;
import unnamed.RecordView;

@SuppressLint("NewApi")
public class RecordTextureView extends AutoFitTextureView implements RecordView {

    /**
     * Read by openCamera, including the in-use retry, and by the face mapping; setFrontCamera only
     * stores it, so a change applies from the next openCamera.
     */
    private boolean frontCamera;

    /**
     * Chosen as a side effect of chooseVideoSize; stays null if none of the listed qualities
     * exists, and then the recorder keeps its default rates and bit rates.
     */
    private CamcorderProfile camcorderProfile;

    /**
     * Tried in this order: the first existing profile whose frame size the camera can record ends
     * the search, otherwise the last existing one tried is kept.
     */
    int[] profileQualities = new int[]{CamcorderProfile.QUALITY_QVGA,
            CamcorderProfile.QUALITY_CIF, CamcorderProfile.QUALITY_480P,
            CamcorderProfile.QUALITY_LOW};
    private Size videoSize;
    private Size previewSize;
    /**
     * Width-height pairs tried smallest first; the first pair the camera lists for MediaRecorder
     * is used, falling back to 320x240.
     */
    int[][] candidateVideoSizes = {
            new int[]{320, 240},
            new int[]{480, 320},
            new int[]{640, 480}
    };

    /**
     * A new instance is built for each recording in prepareMediaRecorder and released by
     * stopRecord or by the next startRecord.
     */
    private MediaRecorder mediaRecorder;

    private CameraDevice cameraDevice;

    /**
     * Rebuilt for every session; the session callbacks read this field, so they configure the
     * builder from the latest session request.
     */
    private CaptureRequest.Builder requestBuilder;
    private RecordView.RecordListener recordListener;

    private CameraCaptureSession captureSession;

    /**
     * Set before the asynchronous recording session is configured, so a second startRecord returns
     * early; face results are reported only while it is true.
     */
    private boolean recording;

    /**
     * Maps display rotation to the recorder's orientation hint in degrees; e.g. sensor orientation
     * 90 with ROTATION_0 gives 90. The table is chosen by sensor orientation (90 or 270), not by
     * frontCamera.
     */
    private static final SparseIntArray backOrientationHints = new SparseIntArray();
    private static final SparseIntArray frontOrientationHints = new SparseIntArray();
    static {
        backOrientationHints.append(Surface.ROTATION_0, 90);
        backOrientationHints.append(Surface.ROTATION_90, 0);
        backOrientationHints.append(Surface.ROTATION_180, 270);
        backOrientationHints.append(Surface.ROTATION_270, 180);

        frontOrientationHints.append(Surface.ROTATION_0, 270);
        frontOrientationHints.append(Surface.ROTATION_90, 180);
        frontOrientationHints.append(Surface.ROTATION_180, 90);
        frontOrientationHints.append(Surface.ROTATION_270, 0);
    }

    /**
     * Unboxed in the prepareMediaRecorder switch and the face mapping, so openCamera must have run
     * before recording.
     */
    private Integer sensorOrientation;
    private int displayRotation;
    /**
     * Shared zero-length result passed to the face listener when a frame has no faces.
     */
    public static final RectF[] emptyFaceRects = new RectF[0];
    /**
     * -1 means face detection is off; openCamera raises it to the largest mode value the camera
     * advertises.
     */
    private int faceDetectMode = -1;
    /**
     * Face bounds arrive in sensor coordinates and are scaled by this size to view pixels.
     */
    private Size sensorPixelArraySize;
    private RecordPreviewCallbacks.FaceListener faceListener;

    private Rect activeArraySize;

    private RecordPreviewCallbacks.ErrorListener errorListener;
    private RecordPreviewCallbacks.PreviewListener previewListener;

    public RecordTextureView(Context context) {
        super(context);
    }

    public RecordTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The surface listener is attached only here, so the camera opens automatically only for a
     * view inflated from layout.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setSurfaceTextureListener(surfaceListener);
    }

    /**
     * Opening the camera waits for the texture, because createPreviewSession needs
     * getSurfaceTexture and isAvailable; exceptions from openCamera go to the error listener.
     */
    private SurfaceTextureListener surfaceListener = new SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

            try {
                openCamera(frontCamera);
            }catch (Exception e){
                e.printStackTrace();
                if (errorListener != null){
                    errorListener.onError(e);
                }
            }

        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            Logger.log("RecordTextureView", "surfaceTexture width:" + width + " height:" + height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (previewListener != null) {
                previewListener.onSurfaceDestroyed();
            }
            // Returning true lets the framework release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    private CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            // Stored before the preview starts, since createPreviewSession returns silently while
            // cameraDevice is null.
            RecordTextureView.this.cameraDevice = camera;
            try {
                createPreviewSession();
            }catch (Exception e){
                e.printStackTrace();
                if (previewListener != null) {
                    previewListener.onPreviewError(e);
                }
            }
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            // The field is set only in onOpened, so an in-use error before that takes the
            // reporting branch; after it, the device is closed and opened again with the current
            // facing.
            if (cameraDevice != null && error == CameraDevice.StateCallback.ERROR_CAMERA_IN_USE) {
                try {
                    cameraDevice.close();
                    cameraDevice = null;
                    openCamera(frontCamera);
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                camera.close();
                cameraDevice = null;
                if (errorListener != null){
                    // The error code is passed as the exception message.
                    errorListener.onError(new IllegalAccessException(error + ""));
                }
            }
        }
    };

    /**
     * Aborting and stopping are wrapped separately so a failure in one still lets the other and
     * close run; nothing happens without both a session and a device.
     */
    private void closeCaptureSession() {
        if (captureSession != null && cameraDevice != null) {
            try {
                captureSession.abortCaptures();
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                captureSession.stopRepeating();
            }catch (Exception e){
                e.printStackTrace();
            }
            captureSession.close();
            captureSession = null;
        }
    }

    @Override
    public void stopRecord() throws Exception {
        // Without an active recording, only a leftover recorder is released and no preview is
        // restarted.
        if (!recording) {
            try {
                if (mediaRecorder != null) {
                    mediaRecorder.release();
                    mediaRecorder = null;
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            return;
        }

        // Cleared first so the face callback stops reporting, and the session is closed before
        // stop so the camera no longer feeds the recorder surface.
        recording = false;
        closeCaptureSession();
        try {
            // MediaRecorder.stop throws when no data was captured; the exception is swallowed so
            // reset and release still run.
            mediaRecorder.stop();
        }catch (Exception e){
            e.printStackTrace();
        }

        mediaRecorder.reset();
        mediaRecorder.release();
        mediaRecorder = null;

        // Restores the preview-only session that startRecord replaced.
        createPreviewSession();
    }

    @SuppressLint("MissingPermission")
    public void openCamera(boolean frontCamera) throws Exception {
        // Captured here for the orientation hint chosen later in prepareMediaRecorder.
        displayRotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        CameraManager cameraManager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        String[] cameraIdList = cameraManager.getCameraIdList();
        String id = "";
        CameraCharacteristics characteristics = null;
        // Stops at the first camera whose facing matches; if none match, id and characteristics
        // remain those of the last camera listed, and an empty list leaves characteristics null so
        // the next get throws NullPointerException.
        for (String cameraId : cameraIdList) {
            id = cameraId;
            characteristics = cameraManager.getCameraCharacteristics(cameraId);
            int lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
            if (frontCamera) {
                if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                    break;
                }
            } else {
                if (lensFacing != CameraCharacteristics.LENS_FACING_FRONT) {
                    break;
                }
            }
        }

        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        if (map == null){
            throw new RuntimeException("Cannot get available preview/video sizes");
        }

        sensorPixelArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
        activeArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        Logger.log("RecordTextureView", "mSensorSize:" + sensorPixelArraySize + " sensorRect:" + activeArraySize);

        int[] faceDetectModes = characteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES);
        Integer maxFaceCount = characteristics.get(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT);
        // Keeps the largest advertised mode constant, e.g. modes {0, 1} give 1 (SIMPLE); with no
        // faces supported it stays -1 and recording runs without a capture callback.
        if (maxFaceCount > 0 && faceDetectModes != null && faceDetectModes.length > 0) {
            for (int dMode : faceDetectModes) {
                if (dMode > faceDetectMode){
                    faceDetectMode = dMode;
                }
            }
        }

        // The camera id is parsed as an int for CamcorderProfile, so a non-numeric id throws.
        // chooseVideoSize also sets camcorderProfile, which chooseBestPreviewSize reads, so this
        // order is required.
        videoSize = chooseVideoSize(map.getOutputSizes(MediaRecorder.class), Integer.parseInt(id));
        previewSize = chooseBestPreviewSize(map.getOutputSizes(SurfaceTexture.class), videoSize);

        // Output sizes are landscape, so in portrait the width and height are swapped for the
        // view's aspect ratio.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setAspectRatio(previewSize.getWidth(), previewSize.getHeight());
        } else {
            setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
        }

        // A null handler delivers the state callbacks on the calling thread's looper.
        cameraManager.openCamera(id, cameraStateCallback, null);
    }

    @Override
    public CamcorderProfile getCamcorderProfile() {
        return camcorderProfile;
    }

    public void createPreviewSession() throws Exception {
        // Called from onOpened and stopRecord; returns silently until the device, texture and
        // preview size all exist.
        if (cameraDevice == null || !isAvailable() || previewSize == null) {
            return;
        }

        closeCaptureSession();

        SurfaceTexture texture = getSurfaceTexture();
        // The texture's buffer size decides the resolution the camera writes to this surface.
        texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());

        List<Surface> surfaces = new ArrayList<>();
        requestBuilder = cameraDevice.createCaptureRequest(
                CameraDevice.TEMPLATE_PREVIEW);
        Surface previewSurface = new Surface(texture);
        surfaces.add(previewSurface);
        requestBuilder.addTarget(previewSurface);

        cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(@NonNull CameraCaptureSession session) {
                // Configuration is asynchronous, so the camera or texture may already be gone; the
                // check is repeated before the session is used.
                if (cameraDevice == null || !isAvailable() || previewSize == null) {
                    return;
                }

                captureSession = session;

                try {
                    applyAutoControlMode(requestBuilder);

                    captureSession.setRepeatingRequest(requestBuilder.build(), null, null);

                    if (previewListener != null) {
                        previewListener.onPreviewStarted();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if (previewListener != null) {
                        previewListener.onPreviewError(e);
                    }
                }
            }

            @Override
            public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                if (previewListener != null) {
                    previewListener.onPreviewError(new IllegalAccessException("preview error"));
                }
            }
        }, null);
    }


    /**
     * MediaRecorder needs this order: sources, output format, encoders, then file, size and rates,
     * with prepare last.
     */
    private void prepareMediaRecorder(@NonNull File file, boolean enableAudio) throws IOException {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.reset();
        if (enableAudio) {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        }
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        if (enableAudio) {
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }

        if (file.exists()) {
            file.delete();
        }

        mediaRecorder.setOutputFile(file.getAbsolutePath());

        if (videoSize != null) {
            mediaRecorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());
        }
        if (camcorderProfile != null) {
            mediaRecorder.setAudioEncodingBitRate(camcorderProfile.audioBitRate);
            mediaRecorder.setAudioChannels(camcorderProfile.audioChannels);
            mediaRecorder.setAudioSamplingRate(camcorderProfile.audioSampleRate);
            mediaRecorder.setVideoFrameRate(camcorderProfile.videoFrameRate);
            int encodingBitRate = camcorderProfile.videoBitRate;
            // Scales the profile's video bit rate down: 12,000,000 becomes 1,200,000, 800,000
            // becomes 400,000, and 700,000 or less is kept.
            if (encodingBitRate > 1000000) {
                encodingBitRate /= 10;
            } else if (encodingBitRate > 700000) {
                encodingBitRate /= 2;
            }
            mediaRecorder.setVideoEncodingBitRate(encodingBitRate);
        }

        mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                if (recordListener != null){
                    recordListener.onRecordError(new IllegalAccessException("start record onError " + what));
                }
            }
        });

        // Sensor orientations other than 90 and 270 set no hint.
        switch (sensorOrientation) {
            case 90:
                mediaRecorder.setOrientationHint(backOrientationHints.get(displayRotation));
                break;
            case 270:
                mediaRecorder.setOrientationHint(frontOrientationHints.get(displayRotation));
                break;
        }

        mediaRecorder.prepare();
    }

    @Override
    public void startRecord(File outputFile, boolean enableAudio) throws Exception {
        try {
            // A recorder left from an earlier attempt is released even if the call below returns
            // early.
            if (mediaRecorder != null) {
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Returns without error if the camera or preview is not ready or a recording is running.
        if (cameraDevice == null || !isAvailable() || previewSize == null || recording) {
            return;
        }

        recording = true;

        // The preview-only session is closed because the new session must carry both the texture
        // and the recorder surface.
        closeCaptureSession();

        if (outputFile.exists()) {
            outputFile.delete();
        }

        prepareMediaRecorder(outputFile, enableAudio);

        SurfaceTexture texture = getSurfaceTexture();
        texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());

        requestBuilder = cameraDevice.createCaptureRequest(
                CameraDevice.TEMPLATE_RECORD);
        List<Surface> surfaces = new ArrayList<>();
        Surface previewSurface = new Surface(texture);
        surfaces.add(previewSurface);
        // Both surfaces are targets of the same repeating request, so the preview keeps running
        // while frames go to the encoder.
        requestBuilder.addTarget(previewSurface);
        Surface recorderSurface = mediaRecorder.getSurface();
        surfaces.add(recorderSurface);
        requestBuilder.addTarget(recorderSurface);

        cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(@NonNull CameraCaptureSession session) {
                if (cameraDevice == null || !isAvailable() || previewSize == null) {
                    return;
                }

                captureSession = session;

                try {
                    applyAutoControlMode(requestBuilder);

                    // Face results are requested only when the camera supports detection and a
                    // face listener is registered.
                    if (faceDetectMode == -1 || faceListener == null) {
                        captureSession.setRepeatingRequest(requestBuilder.build(), null, null);
                    }else {
                        requestBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, faceDetectMode);
                        captureSession.setRepeatingRequest(requestBuilder.build(), new CameraCaptureSession.CaptureCallback(){
                            @Override
                            public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                                super.onCaptureCompleted(session, request, result);
                                if (recording) {
                                    Face[] faces = result.get(CaptureResult.STATISTICS_FACES);
                                    RectF[] rectFs = emptyFaceRects;
                                    int width = getWidth();
                                    int height = getHeight();
                                    int max;
                                    int min;
                                    // max is the view side that runs along the sensor's width;
                                    // e.g. a 1080x1920 portrait view with sensor orientation 90
                                    // gives max 1920 and min 1080.
                                    if (height > width && (sensorOrientation == 0 || sensorOrientation == 180)
                                            || width > height && (sensorOrientation == 90 || sensorOrientation == 270)) {
                                        max = width;
                                        min = height;
                                    } else {
                                        max = height;
                                        min = width;
                                    }

                                    if (faces != null && faces.length > 0) {
                                        // Scale factors from the sensor pixel array to the view;
                                        // e.g. a 4000x3000 array gives xr 0.48 and yr 0.36.
                                        float xr = max * 1f / (float) sensorPixelArraySize.getWidth();
                                        float yr = min * 1f / (float) sensorPixelArraySize.getHeight();
                                        rectFs = new RectF[faces.length];
                                        for (int i = 0; i < faces.length; i++) {
                                            Face face = faces[i];
                                            Rect bounds = face.getBounds();
                                            float left = bounds.left * xr;
                                            float top = bounds.top * yr;
                                            float right = bounds.right * xr;
                                            float bottom = bounds.bottom * yr;
                                            Logger.log("RecordTextureView", "face score:" + face.getScore());
                                            if (frontCamera) {
                                                // Bounds are rotated a quarter turn; with scaled
                                                // bounds 480,360,960,720 and min 1080 the back
                                                // camera gives RectF(360, 480, 720, 960), and the
                                                // front camera also mirrors along the long side,
                                                // giving RectF(360, 960, 720, 1440).
                                                rectFs[i] = new RectF(min - bottom, max - right, min - top, max - left);
                                            } else {
                                                rectFs[i] = new RectF(min - bottom, left, min - top, right);
                                            }

                                            Logger.log("RecordTextureView", "rectF:" + rectFs[i]);
                                        }
                                    }

                                    // Called on every completed frame while recording, with
                                    // emptyFaceRects when no face is found.
                                    faceListener.onFaces(rectFs, min, max);
                                }
                            }
                        }, null);
                    }

                    // The recorder starts only after the repeating request feeds its surface; any
                    // failure here goes to the record listener.
                    mediaRecorder.start();

                    if (recordListener != null) {
                        recordListener.onRecordStarted();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    if (recordListener != null){
                        recordListener.onRecordError(e);
                    }
                }

            }

            @Override
            public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                if (recordListener != null) {
                    recordListener.onRecordError(new IllegalArgumentException("open record error"));
                }
            }
        }, null);
    }

    @Override
    public void setRecordListener(RecordView.RecordListener listener) {
        this.recordListener = listener;
    }

    @Override
    public int getMaxAmplitude() {
        // Without a recorder this is 0; otherwise MediaRecorder reports the peak amplitude since
        // its previous call.
        if (mediaRecorder == null) {
            return 0;
        }

        return mediaRecorder.getMaxAmplitude();
    }

    @Override
    public void setFrontCamera(boolean frontCamera) {

        this.frontCamera = frontCamera;
    }

    private void applyAutoControlMode(CaptureRequest.Builder requestBuilder){
        // CONTROL_MODE_AUTO lets the camera run its own focus, exposure and white-balance
        // routines.
        requestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
    }

    private boolean containsSize(Size[] sizes, int width, int height){
        if (sizes != null) {
            for (Size s : sizes) {
                if (s.getWidth() == width && s.getHeight() == height) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void releaseCamera() {
        try {
            closeCaptureSession();
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the first supported candidate size and, as a side effect, sets camcorderProfile,
     * which prepareMediaRecorder and chooseBestPreviewSize use. E.g. output sizes with 640x480 and
     * 320x240 give 320x240.
     */
    private Size chooseVideoSize(Size[] sizes, int cameraId) {
        Size best = null;
        for (int i = 0; i < candidateVideoSizes.length; i++) {
            if (containsSize(sizes, candidateVideoSizes[i][0], candidateVideoSizes[i][1])) {
                best = new Size(candidateVideoSizes[i][0], candidateVideoSizes[i][1]);
                break;
            }
        }

        if (best == null) {
            best = new Size(320, 240);
        }
        logSize("BestVideoSize", best);

        // Each existing profile overwrites camcorderProfile, so if no frame size matches, the last
        // existing quality remains.
        for (int profileQuality : profileQualities) {
            if (CamcorderProfile.hasProfile(cameraId, profileQuality)) {
                camcorderProfile = CamcorderProfile.get(cameraId, profileQuality);
                Logger.log("RecordTextureView", "videoWid " + camcorderProfile.videoFrameWidth
                        + " videoHei " + camcorderProfile.videoFrameHeight);
                Logger.log("RecordTextureView", "videoFrameRate " + camcorderProfile.videoFrameRate);
                Logger.log("RecordTextureView", "videoBitRate " + camcorderProfile.videoBitRate);
                Logger.log("RecordTextureView", "audioBitRate " + camcorderProfile.audioBitRate);
                Logger.log("RecordTextureView", "audioChannels " + camcorderProfile.audioChannels);
                Logger.log("RecordTextureView", "audioSampleRate " + camcorderProfile.audioSampleRate);
                if (containsSize(sizes, camcorderProfile.videoFrameWidth, camcorderProfile.videoFrameHeight)){
                    break;
                }
            }
        }

        return best;
    }

    private Size chooseBestPreviewSize(Size[] sizes, Size videoSize) {
        Size best = null;
        if (sizes != null && camcorderProfile != null) {
            // Height and width are passed swapped with reverse set, which swaps them back, so the
            // target ratio is the video's own; e.g. 320x240 gives 1.333.
            best = chooseOptimalSize(Arrays.asList(sizes), videoSize.getHeight(), videoSize.getWidth(), true);
            if (best == null) {
                for (Size size : sizes) {
                    if (size.getWidth() == camcorderProfile.videoFrameWidth
                            && size.getHeight() == camcorderProfile.videoFrameHeight) {
                        best = size;
                        break;
                    }
                }
            }
        }

        if (best == null) {
            // Without output sizes or a profile, the preview uses the video size.
            best = videoSize;
        }

        logSize("BestPreviewSize", best);

        return best;
    }

    private void logSize(String tag, Size size){
        Logger.log("RecordTextureView", tag + " wid: " + size.getWidth()
                + " hei: " + size.getHeight());
    }

    /**
     * reverse swaps the requested width and height. A null list returns null, and any other
     * non-empty list returns a size, because the second pass ignores the ratio. Ties keep the
     * earlier size since the comparisons are strict.
     */
    public static Size chooseOptimalSize(List<Size> choices, int width, int height, boolean reverse) {
        int w = reverse ? height : width;
        int h = reverse ? width : height;

        double reqRatio = w * 1.0 / h;

        if (choices == null) {
            return null;
        }

        //比例相差不超过0.1的尺寸中，选高度最接近的一个
        double maxRatioDiff = 0.1;
        double minDiffHeight = Double.MAX_VALUE;
        Size optimal = null;
        for (Size size : choices) {
            double ratio = size.getWidth() * 1.0 / size.getHeight();
            Logger.log("RecordTextureView", "size wid " + size.getWidth() + " hei "
                    + size.getHeight() + " ratio " + ratio);
            // E.g. for 320x240 (1.333), 1280x720 (1.778) and 352x288 (1.222) are skipped, while
            // 640x480 and 320x240 pass and 320x240 wins with height difference 0.
            if (Math.abs(ratio - reqRatio) > maxRatioDiff) {
                continue;
            }

            if (Math.abs(size.getHeight() - h) < minDiffHeight) {
                optimal = size;
                minDiffHeight = Math.abs(size.getHeight() - h);
            }
        }

        // If no size is within the ratio limit, the closest height is taken regardless of ratio.
        if (optimal == null) {
            minDiffHeight = Double.MAX_VALUE;
            for (Size size : choices) {
                if (Math.abs(size.getHeight() - h) < minDiffHeight) {
                    optimal = size;
                    minDiffHeight = Math.abs(size.getHeight() - h);
                }
            }
        }

        return optimal;
    }

    @Override
    public void setPreviewListener(RecordPreviewCallbacks.PreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    @Override
    public void setFaceListener(RecordPreviewCallbacks.FaceListener faceListener) {
        this.faceListener = faceListener;
    }

    @Override
    public void setSupportedFaceModes(int[] modes) {
    }

    @Override
    public void setErrorListener(RecordPreviewCallbacks.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }
}
