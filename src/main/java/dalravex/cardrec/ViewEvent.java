/*
 * Receives the events RecCardManager forwards: back press, zoom, image-quality errors, the typed
 * and raw scan result, custom corner points and frame bitmaps.
 */
package dalravex.cardrec;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Parcelable;

import dalravex.exocrengine.CardInfo;

public interface ViewEvent {


        /**
         * reportImageErrors sends exactly one of these per call while a ViewEvent is registered,
         * with IMAGE_NO_ERROR when no check failed.
         */
        enum ErrorType{
                    IMAGE_NO_ERROR, //没有故障

                    IMAGE_POINT_ERROR, //查找不到卡

                    IMAGE_AREA_ERROR, //距离太近

                    IMAGE_ANGLE_ERROR, //图片变形

                    IMAGE_REFLECTIVE_ERROR, //图片有反光

                    IMAGE_FOCUS_ERROT   //对焦出错
            }

           void onBack();

           void onZoom(float multiple);

           void onError(ErrorType type, int value);


            void onResult(Parcelable result);


            void onCardInfo(CardInfo cardInfo);



            void onCustomRect(PointF leftTopPoint,PointF rightTopPoint,PointF leftBottomPoint,PointF rightBottomPoint);


            void onFrameBitmap(Bitmap bitmap);

}
