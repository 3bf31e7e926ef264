/*
 * Wraps a native face-state library that is loaded when the class is initialized; each engine
 * instance must be initialized with a license before processing or version queries. The handle
 * from initialization gates the other calls: zero means not initialized or already released and
 * yields code 5. Each method reports status by overwriting mCode on one shared FS_SDKError: 0 for
 * success, 2 for null input or failed processing, 5 for a missing or failed engine.
 * Uninitialization instead stores the native return value.
 */
package com.evtanix.facestate;

public class FS_SDKEngine {
    private final String TAG = getClass().toString();

    public static final int CP_PAF_NV21 = 0x0802;
    static {
        // Runs once per class loading; if the library cannot be loaded, class initialization fails
        // and no engine can be created.
        System.loadLibrary("facestate");
    }

    private Integer           handle = 0;
    private FS_SDKError       error  = new FS_SDKError();
    private FS_SDKFace        mFaceStates = new FS_SDKFace();

    public FS_SDKError FS_SDK_InitialFaceEngine(String license) {
        handle = FS_Init(license, error);
        // Only a handle of exactly 1 counts as success, yet the returned handle is stored in
        // either case.
        if( handle != 1 ){
            error.mCode = 5;
        } else {
            error.mCode = 0;
        }
        return error;
    }
    public FS_SDKError FS_SDK_UninitialFaceEngine(){
        // A zero handle means never initialized or already released, so a second call reports 5
        // instead of releasing again.
        if( this.handle != 0 ) {
            // The native return value becomes the error code unchanged, and the handle is zeroed
            // so later calls report 5.
            this.error.mCode = FS_UnInit(this.handle);
            this.handle = 0;
        }
        else
            this.error.mCode = 5;
        return this.error;
    }
    /**
     * The same error object is returned and mutated on every call, so a caller must read mCode
     * before the next call. On success the code is reset to 0.
     */
    public FS_SDKError FS_SDK_SingleImageStateProcess( byte[] data, int width, int height, int format, float scaleX, float scaleY, int stride, int thresh, FS_SDKFace face, int reg) {
        if( data != null ) {
            if( this.handle != 0 ) {
                if (FS_Process(this.handle, data, width, height, format, scaleX, scaleY, stride, thresh, reg) == 0) {
                    this.error.mCode = 0;
                    // Results are written into the caller-supplied face only when processing
                    // returns 0; on failure the face keeps its previous values.
                    FS_GetStateResult(this.handle, face);
                } else
                    this.error.mCode = 2;
            }
            else
                this.error.mCode = 5;
        }else
            this.error.mCode = 2;
        return this.error;
    }
    public FS_SDKError FD_SDK_GetVersion(FS_SDKVersion mVer){
        // A null target is checked before the handle, so it reports 2 even when the engine is not
        // initialized.
        if( mVer == null )
            this.error.mCode = 2;
        else if (handle != 0) {
            this.error.mCode = 0;
            mVer.mVersion = FS_Version(this.handle);
        } else
            this.error.mCode = 5;

        return this.error;
    }
      private native int      FS_Init(String key, FS_SDKError error);
      private native int      FS_UnInit(int handle);
      private native String   FS_Version(int handle);
      private native int      FS_Process(int handle, byte[] data, int inWidth, int inHeight, int inFmt, float minScale, float maxScale, int thresh, int regs, int status);
      private native int      FS_GetStateResult(int handle, FS_SDKFace mFace);
}
