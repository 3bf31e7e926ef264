/*
 * Keeps one shared instance that holds the scan settings and the state of the current card scan,
 * and relays events to a registered ViewEvent and ScanListener. Scan code stores the recognized
 * CardInfo with setCardInfo and a failure image with setFailedBitmap. finishScan then sends the
 * result to the ViewEvent, or dispatchResult sends it to the ScanListener according to the stored
 * Status, and both clear the stored CardInfo afterwards. While scanning, notifyZoom, notifyBitmap,
 * drawCustomRect and reportImageErrors forward zoom, frames, corner points and quality errors to
 * the ViewEvent, and backPressed forwards once and drops it.
 */
package dalravex.cardrec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;

import dalravex.exocrengine.CardInfo;
import dalravex.exocrengine.EXDRCardResult;
import dalravex.exocrengine.EXIDCardResult;
import dalravex.exocrengine.EXVECardResult;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

import unnamed.Logger4;
import unnamed.ScanListener;

public class RecCardManager {

    private final int flagOne = 0x01;
    private final int flagTwo = 0x02;
    private final int flagFour = 0x04;
    private final int flagEight = 0x08;

    private final int flagDefault = flagOne;

    private final int maxCount = 20;

    private boolean mirrored = false;
    private int targetWidth = 400;
    private String backgroundTip = "不要再相似背景环境使用";


    private int frameThickness = 40;
    private String angleTip = "缺角，请放置到屏幕中间";
    private String deformTip = "变形过大，请放正一点";
    private String distanceTip = "距离太远，请靠近屏幕一些";

    private int borderWidth = 40;
    private int lineColor = 0xffffff;

    private boolean reflectiveCheck = false;
    private boolean focusCheck = true;
    private boolean closeCheck = true;
    private boolean outCheck = false;
    private boolean angleCheck = true;

    private boolean normalMode = true;
    private Handler handler;

    private int maskColor = -15045433;

    /**
     * Held softly, so getView returns null both when no view was stored and when the garbage
     * collector has cleared it.
     */
    private SoftReference<View> viewRef;

    /**
     * The SoftReference lets the collector drop the bitmap under memory pressure, and
     * dispatchResult then hands null to onScanFailed even though a bitmap was set.
     */
    private SoftReference<Bitmap> failedBitmapRef; //识别失败时的图片


    /**
     * Payload that messageHandler casts msg.obj to: bitmap is read for a message with what 0, and
     * cardInfo and parcelable are read for any other what.
     */
    public static class ResultMessage{

        public Bitmap bitmap;
        public CardInfo cardInfo;
        public Parcelable parcelable;
    }

    /**
     * Only DALRAVEXCardTypeIDCARD, DALRAVEXCardTypeVECARD and DALRAVEXCardTypeDRCARD are converted
     * to a typed Parcelable by dispatchResult and finishScan; every other value, and a null type,
     * leaves that result null while the raw CardInfo is still delivered.
     */
    public enum cardType {
        DALRAVEXCardTypeIDCARD, //身份证
        DALRAVEXCardTypeVECARD, //行驶证
        DALRAVEXCardTypeDRCARD,
        DALRAVEXCardTypeIDCARD_TMP,
        DALRAVEXCardTypeGAJMLWNDTXZ00, //港澳居民来往内地通行证正面
        DALRAVEXCardTypeGAJMLWNDTXZ13, //港澳居民来往内地通行证10年签发证件（司法部设计）正面
        DALRAVEXCardTypeTWJMLWNDTXZ15, //台湾居民来往大陆通行证15签发证件挖补版（司法部设计）正面
        DALRAVEXCardTypePASSPORT, //护照
        DALRAVEXCardTypeVECARD_2RDPAGE, //行驶证第二页
        DALRAVEXCardTypeQYYYZZ3IN1, //三证合一营业执照
        DALRAVEXCardTypeHKIDCARD, //香港身份证
        DALRAVEXCardTypeBEIJINGTONG, //北京市居住证
        DALRAVEXCardTypeIDCARDFOREGIN, ///外国人永久居留证
        DALRAVEXCardTypeGANGAOTAI,
        DALRAVEXCardTypeIDCARDAOMEN
    }

    public enum scanMode{
        IMAGEMODE_LOW,    //低灵敏度模式
        IMAGEMODE_MEDIUM,//中灵敏度模式
        IMAGEMODE_HIGH   //高灵敏度模式
    }

    /**
     * Static, so it belongs to the class rather than the instance. The constructor seeds it with
     * an empty CardInfo, setCardInfo replaces it, and dispatchResult and finishScan set it back to
     * null, so a second delivery without a new setCardInfo passes null.
     */
    private static CardInfo cardInfo = null;

    private boolean scanning = false;
    private boolean ready = true;
    /**
     * Starts as SCAN_SUCCESS, and dispatchResult resets it to SCAN_FAILED after each dispatch, so
     * the next dispatch reports a failure unless setStatus is called first.
     */
    private Status status = Status.SCAN_SUCCESS;
    private long timeout = 10000;
    private ViewEvent viewEvent;

    private boolean custom;

    private boolean vibrate = true;

    private boolean vibrateOn = true;

    private boolean autoCapture;
    public boolean flashEnabled = false;

    private int threshold = 10;
    private ScanListener scanListener;
    private boolean torchOn;

    private boolean previewEnabled;

    @Deprecated
    public Bitmap previewBitmap;

    private Bitmap frontBitmap = null;

    private boolean backEnabled = false;

    private Bitmap cropBitmap = null;

    private Bitmap resultBitmap = null;

    private cardType mCardType;

    private Bitmap rectBitmap = null;

    private Context context;

    /**
     * Weak, so the manager, which a static field holds, does not keep a finished activity alive.
     */
    private WeakReference<CaptureActivity> activityRef;

    private  double[] cropPoints;


    private boolean scanLocked = false;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the singleton, so the
     * first getInstance call must come from a thread with a Looper. handleMessage treats what 0 as
     * a failed recognition and any other what as success, and expects msg.obj to be a
     * ResultMessage, or the cast throws ClassCastException.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0){
                callback.onPhotoRecFailed(((ResultMessage) msg.obj).bitmap);
            }else{
                callback.onCardInfo(((ResultMessage) msg.obj).cardInfo);
                callback.onParcelResult(((ResultMessage) msg.obj).parcelable);
            }
        }
    };


    /**
     * messageHandler invokes it directly, so it must be non-null whenever a message reaches that
     * handler.
     */
    private ScanCallback callback = null;

    public interface ScanCallback{
        /**
         * 识别失败时回调图片
         * @param resultBitmap
         */
        void onPhotoRecFailed(Bitmap resultBitmap);
        /**
         * 识别成功时回调信息集合
         * @param cardInfo
         */
        void onCardInfo(CardInfo cardInfo);
        /**
         * 具体识别信息
         * @param parcelable
         */
        void onParcelResult(Parcelable parcelable);
    }



    public void dispatchResult(){
        // Copied once so the switch works on the status at entry; setStatus at the end changes the
        // field, not this copy.
        Status status = this.status;

        Parcelable cardInfo = null;

        switch (status){
            case  SCAN_SUCCESS:

                // Switching on a null enum throws NullPointerException, so with no card type set
                // the typed result stays null and the raw CardInfo is still passed to the
                // listener.
                if(mCardType != null)
                switch (mCardType){
                  case DALRAVEXCardTypeIDCARD:

                      //身份证扫描
                     cardInfo = EXIDCardResult.fromCardInfo(RecCardManager.cardInfo);
                      break;
                  case DALRAVEXCardTypeVECARD:

                      //行驶证
                     cardInfo = EXVECardResult.fromCardInfo(RecCardManager.cardInfo);
                      break;
                  case DALRAVEXCardTypeDRCARD:

                      //驾驶证
                     cardInfo = EXDRCardResult.fromCardInfo(RecCardManager.cardInfo);
                      break;
              }

              // The listener receives the typed result, which may be null, and then the raw
              // CardInfo, both with the same status.
              if(this.scanListener != null){

                  this.scanListener.onScanResult(status,cardInfo);

                  this.scanListener.onScanCardInfo(status,RecCardManager.cardInfo);

              }


               break;

            case SCAN_CANCEL:
                if(this.scanListener != null){
                    this.scanListener.onScanCancel(status);
                }
                break;

            case SCAN_FAILED:
                // Failure is reported only if setFailedBitmap has been called at some point; the
                // bitmap passed may still be null if the soft reference was cleared.
                if(this.scanListener != null && this.failedBitmapRef != null){
                    this.scanListener.onScanFailed(status,this.failedBitmapRef.get());
                }
                break;
        }



        // Resetting after every case makes each dispatch one-shot. The stored CardInfo and the
        // listener are dropped, so a repeated call reaches no listener, and the status falls back
        // to SCAN_FAILED.
        RecCardManager.cardInfo = null;
        this.scanListener = null;
        setStatus(Status.SCAN_FAILED);

    }


    /**
     * Holder idiom: instance is created when Holder is first initialized, which the JVM does once,
     * on the first getInstance call.
     */
    private static class Holder{

        private static RecCardManager instance = new RecCardManager();

        private static RecCardManager getInstance(){
            return instance;
        }
    }

    private RecCardManager(){
        // Gives the static CardInfo an empty starting value, so the first dispatch has a non-null
        // object to convert.
        cardInfo = new CardInfo();
    }

    public static RecCardManager getInstance(){
        return Holder.getInstance();
    }

    /**
     * Delivers onBack once and unregisters the ViewEvent, so afterwards zoom, frame, rectangle,
     * error and result notifications find it null and are dropped.
     */
    public void backPressed(){
        if(this.viewEvent != null){
            viewEvent.onBack();
            viewEvent = null;
        }
    }

    /**
     * Zoom changes are forwarded only in custom mode.
     */
    public void notifyZoom(float level) {
       if(this.viewEvent != null && this.custom){
           viewEvent.onZoom(level);

       }
    }

    /**
     * Null frames are dropped instead of forwarded.
     */
    public void notifyBitmap(Bitmap bitmap){
        if(this.viewEvent != null){
            if(bitmap != null){
                viewEvent.onFrameBitmap(bitmap);
            }
        }
    }


    public void setCardInfo(CardInfo cardInfo){

        RecCardManager.cardInfo = cardInfo;
    }

      /**
       * Each call wraps a new SoftReference, so only the last bitmap set is reported.
       */
      public void setFailedBitmap(Bitmap bitmap){

          this.failedBitmapRef = new SoftReference<>(bitmap);
      }

    // Members FlashlightOverlay and CardRecognizer call by their short names. The app sets no custom flash icons,
    // so y() is false and the overlay draws its own drawables. What D(), l() and C() select is not shown by the code
    // (D: extract-image mode 12 instead of 15; l: that mode's option; C: keep the source photo as the result image):
    // they keep the plain defaults.
    public boolean y() { return false; }

    public Bitmap j() { return null; }

    public Bitmap i() { return null; }

    public boolean D() { return false; }

    public int l() { return 0; }

    public boolean C() { return false; }

    public void setPreviewBitmap(Bitmap bitmap) {
        this.previewBitmap = bitmap;
    }


    public void setStatus(Status status) {
        this.status =  status;
    }

    public void setCropPoints(double[] cropPoints){
        this.cropPoints = cropPoints;
    }


    public boolean isReady(){
        return this.ready;
    }

    public boolean isCustom(){
        return this.custom;
    }

    /**
     * Also takes the activity's Handler; passing null clears that handler along with the
     * reference.
     */
    public void setActivity(CaptureActivity activity){
        this.activityRef = new WeakReference<>(activity);

        if(activity != null){
            this.handler = activity.getHandler();
        }else{
            this.handler = null;
        }
    }

    /**
     * Logs each missing piece separately, then forwards the corners only when all four points
     * exist, custom mode is on and a ViewEvent is registered.
     */
    public void drawCustomRect(PointF topLeftPoint, PointF topRightPoint, PointF bottomLeftPoint, PointF bottomRightPoint) {

        Logger4.error("customDrawRect-isCustom->"+this.custom);

        if(topLeftPoint == null || topRightPoint == null || bottomLeftPoint == null || bottomRightPoint == null){

            Logger4.error("customDrawRect-Point->null");
        }

        if(this.viewEvent == null){
            Logger4.error("customDrawRect-viewEvent->null");
        }

        if(topLeftPoint != null && topRightPoint != null && bottomLeftPoint != null && bottomRightPoint != null){
           if(this.custom && this.viewEvent != null){

               Logger4.error(topLeftPoint.toString()+","+topRightPoint.toString()+","+bottomLeftPoint.toString()+","+bottomRightPoint.toString());
               this.viewEvent.onCustomRect(topLeftPoint, topRightPoint, bottomLeftPoint, bottomRightPoint);
           }
        }
    }


    /**
     * Delivers to the ViewEvent rather than the ScanListener; on failure both the typed result and
     * the CardInfo are sent as null. Unlike dispatchResult, it leaves the status and the listener
     * untouched.
     */
    public void finishScan(boolean isSuccess){

        Parcelable simpleCardInfo = null;

        if(isSuccess){


            if(mCardType != null)
            switch (mCardType){
                case DALRAVEXCardTypeIDCARD:

                    //身份证扫描
                    simpleCardInfo = EXIDCardResult.fromCardInfo(RecCardManager.cardInfo);
                    break;
                case DALRAVEXCardTypeVECARD:

                    //行驶证
                    simpleCardInfo = EXVECardResult.fromCardInfo(RecCardManager.cardInfo);
                    break;
                case DALRAVEXCardTypeDRCARD:

                    //驾驶证
                    simpleCardInfo = EXDRCardResult.fromCardInfo(RecCardManager.cardInfo);
                    break;
            }
        }

        if(this.viewEvent != null){
            this.viewEvent.onResult(simpleCardInfo);
            this.viewEvent.onCardInfo(isSuccess ? RecCardManager.cardInfo : null);
        }


        // Cleared even when no ViewEvent is registered, so a result finished with no view is lost.
        RecCardManager.cardInfo = null;
    }
    public String getDeformTip() {
        return deformTip;
    }

    public Context getContext() {
        return context;
    }

    public String getDistanceTip() {
        return distanceTip;
    }

    public Bitmap getRectBitmap() {
        return rectBitmap;
    }

    public View getView() {

        if(this.viewRef != null){
            return this.viewRef.get();
        }else{

            return null;
        }
    }

    public Bitmap getCropBitmap() {
        return cropBitmap;
    }

    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    public int getThreshold() {
        return threshold;
    }

    public Bitmap getFrontBitmap() {
        return frontBitmap;
    }

    public boolean isScanning(){
        return this.scanning;
    }


    public boolean isBackEnabled() {
        return backEnabled;
    }


    public String getAngleTip() {
        return angleTip;
    }

    public long getTimeout() {
        return timeout;
    }


    public boolean isMirrored() {
        return mirrored;
    }

    public boolean isReflectiveCheck() {
        return reflectiveCheck;
    }

    public int getTargetWidth() {
        return targetWidth;
    }

    public String getBackgroundTip() {
        return backgroundTip;
    }

    public boolean isFlashEnabled() {
        return flashEnabled;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isFocusCheck() {
        return focusCheck;
    }

    public boolean isAutoCapture() {
        return autoCapture;
    }

    public boolean isPreviewEnabled() {
        return previewEnabled;
    }

    /**
     * OR-ing sets the top alpha byte to 0xFF: the default 0xffffff becomes 0xFFFFFFFF, opaque
     * white, and any alpha already in the value is overridden to fully opaque.
     */
    public int getLineColor() {
        // ensure the color has an alpha component
        return lineColor | 0xFF000000;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public boolean isCloseCheck() {
        return closeCheck;
    }

    public boolean isOutCheck() {
        return outCheck;
    }

    public cardType getCardType() {
        return mCardType;
    }



    public boolean isTorchOn() {
        return torchOn;
    }

    /**
     *  根据各项检测结果通知界面对应的错误类型
     * @param isError  是否对焦出错
     * @param isReflective   是否有反光
     * @param isClose 是否距离太近
     * @param isOut  是否查找不到卡
     * @param isDeformError  是否变形过大
     * @param checkResult 随错误类型一并传给界面的值
     */

    public void reportImageErrors(boolean isError, boolean isReflective,
                                  boolean isClose, boolean isOut,
                                  boolean isDeformError, int checkResult){
        Logger4.error("isFocusError:"+isError+",isReflective:"+isReflective+",isClose:"+isClose+",isOut:"+isOut+",isAngleError:"+isDeformError);

        // The log line runs before this check, so errors are logged even with no ViewEvent
        // registered.
        if(viewEvent == null){
            return;
        }

        // Only one error is reported per call, chosen in the order close, out, deform, reflective,
        // focus. For example, with isClose and isReflective both true, only IMAGE_AREA_ERROR is
        // sent.
        if(isError || isReflective || isClose  || isOut  ||  isDeformError){
            if(isClose){
                viewEvent.onError(ViewEvent.ErrorType.IMAGE_AREA_ERROR,checkResult);
                return;
            }

            if (isOut) {
                viewEvent.onError(ViewEvent.ErrorType.IMAGE_POINT_ERROR,checkResult);
                return;
            }

            if (isDeformError) {
                viewEvent.onError(ViewEvent.ErrorType.IMAGE_ANGLE_ERROR,checkResult);
                return;
            }

            if (isReflective) {

                viewEvent.onError(ViewEvent.ErrorType.IMAGE_REFLECTIVE_ERROR,checkResult);
                return;
            }

            if (isError) {
                viewEvent.onError(ViewEvent.ErrorType.IMAGE_FOCUS_ERROT,checkResult);
                return;
            }
            return;
        }

        // Reached only when all five flags are false; checkResult is passed along in this case
        // too.
        viewEvent.onError(ViewEvent.ErrorType.IMAGE_NO_ERROR,checkResult);
        return;
    }

    public boolean isScanLocked() {
        return scanLocked;
    }



}
