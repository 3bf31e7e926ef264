/*
 * Holds eight integer state values of a face result, assigned directly by classes in this package
 * and read through getters. The no-argument constructor sets every field to -1, which marks a
 * value that has not been filled. clone and the copy constructor give an independent
 * field-by-field copy.
 */
package com.evtanix.facestate;

public class FS_SDKFace {
    /**
     * Package-private, so classes in this package can assign these without setters.
     */
    int mEyeState;
    int mMouthState;
    int mNodState;
    int mShakeState;
    int mFaceNum;
    int mFaceLive;
    int mFaceBlur;
    int mFaceErase;

    /**
     * Copies through the other object's getters; a null argument throws NullPointerException.
     */
    public FS_SDKFace(FS_SDKFace anotherFS_SDKFace) {
        this.mEyeState   = anotherFS_SDKFace.getEyeState();
        this.mMouthState = anotherFS_SDKFace.getMouthState();
        this.mNodState   = anotherFS_SDKFace.getNodeState();
        this.mShakeState = anotherFS_SDKFace.getShakeState();
        this.mFaceNum    = anotherFS_SDKFace.getFaceNum();
        this.mFaceLive   = anotherFS_SDKFace.getFaceLive();
        this.mFaceBlur   = anotherFS_SDKFace.getFaceBlur();
        this.mFaceErase  = anotherFS_SDKFace.getFaceErase();
    }

    public FS_SDKFace() {
        mEyeState   = -1;
        mMouthState = -1;
        mNodState   = -1;
        mShakeState = -1;
        mFaceNum    = -1;
        mFaceLive   = -1;
        mFaceBlur   = -1;
        mFaceErase  = -1;
    }

    public int getEyeState(){
        return this.mEyeState;
    }
    public int getMouthState(){
        return this.mMouthState;
    }
    public int getFaceErase(){
        return this.mFaceErase;
    }
    public int getNodeState(){
        return this.mNodState;
    }
    public int getShakeState(){
        return this.mShakeState;
    }
    public int getFaceNum(){
        return this.mFaceNum;
    }
    public int getFaceLive(){
        return this.mFaceLive;
    }
    public int getFaceBlur(){
        return this.mFaceBlur;
    }
    /**
     * Builds a new object through the copy constructor, so Object.clone is never called and
     * Cloneable is not needed.
     */
    public FS_SDKFace clone() {
        return new FS_SDKFace(this);
    }
}
