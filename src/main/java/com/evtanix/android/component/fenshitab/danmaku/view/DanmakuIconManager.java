/*
 * Resolves the icon bitmap for a danmaku and hands it to a DanmakuIconAdapter, loading either a
 * bundled drawable or a network image through Fresco's image pipeline. The template overload picks
 * fixed drawables for Recommend and Activity and otherwise falls back to the icon-type overload.
 * That overload picks a themed drawable for type 3 or otherwise downloads the URL. Both loaders
 * need the application context and subscribe with CallerThreadExecutor, so the adapter runs on
 * whichever thread delivers the result. The boolean passed to onBitmapCompleted tells network
 * images apart from local ones.
 */
package com.evtanix.android.component.fenshitab.danmaku.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.evtanix.android.component.fenshitab.danmaku.constant.DanmakuTemplate;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ThemeUtils;

/**
 * 弹幕icon的统一处理
 */

public final class DanmakuIconManager {

    /**
     * A single shared instance through which all loading is called; the private constructor keeps
     * it the only one.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final void getIconBitmap(int iconType, String iconUrl,
                                        final DanmakuIconAdapter callBack) {
            Intrinsics.checkParameterIsNotNull(callBack, "callBack");
            // When iconType is not 3 and the URL is null or empty, nothing loads and callBack is
            // never called.
            if (iconType == 3) {
                getResourceBitmap(R.drawable.danmaku_vip_icon, callBack, true);
            } else if (!TextUtils.isEmpty(iconUrl)) {
                //根据url下载网络bitmap，返回bitmap
                fetchBitmap(String.valueOf(iconUrl), callBack);
            }
        }

        public final void getIconBitmap(DanmakuTemplate type, int iconType, String iconUrl,
                                        final DanmakuIconAdapter callBack) {
            Intrinsics.checkParameterIsNotNull(callBack, "callBack");
            // The template takes priority over iconType: Recommend and Activity ignore both
            // iconType and iconUrl, and only the Recommend icon is remapped for the theme.
            if (type == DanmakuTemplate.Recommend) {
                getResourceBitmap(R.drawable.danmaku_recommend_hot_icon, callBack, true);
            } else if (type == DanmakuTemplate.Activity) {
                getResourceBitmap(R.drawable.danmaku_activity, callBack, false);
            } else {
                getIconBitmap(iconType, iconUrl, callBack);
            }
        }

        public final void getResourceBitmap(int resourceId, final DanmakuIconAdapter callBack,
                                            boolean isThemedResid) {
            Intrinsics.checkParameterIsNotNull(callBack, "callBack");
            Context context = HexinApplication.getInstance().getApplicationContext();

            // Fails fast with a null data source, so adapters' onFail must accept null.
            if (context == null) {
                callBack.onFail(null);
                return;
            }

            int resourceID = resourceId;
            if (isThemedResid) {
                resourceID = ThemeUtils.getThemeResId(context, resourceId);
            }
            final ImageRequest imageRequest = ImageRequestBuilder.
                    newBuilderWithSource(Uri.parse("res:///" + resourceID))
                    .build();

            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            final DataSource<CloseableReference<CloseableImage>>
                    dataSource = imagePipeline.fetchDecodedImage(imageRequest, context);
            // With BaseBitmapDataSubscriber the bitmap is only guaranteed valid until
            // onNewResultImpl returns, so an adapter that keeps it must copy it.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(final Bitmap bitmap) {
                    callBack.onBitmapCompleted(bitmap, false);
                }

                @Override
                public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    callBack.onFail(dataSource);
                }
            }, CallerThreadExecutor.getInstance());

        }

        private Companion() {
        }

        /**
         * Same pipeline flow as getResourceBitmap but loading from a URL, and it reports
         * isNetWorkResource as true.
         */
        private final void fetchBitmap(String requestUrl, final DanmakuIconAdapter adapter) {
            final ImageRequest imageRequest = ImageRequestBuilder.
                    newBuilderWithSource(Uri.parse(requestUrl))
                    .build();
            HexinApplication instance = HexinApplication.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(instance, "HexinApplication.getHxApplication()");
            Context context = instance.getApplicationContext();
            if (context == null) {
                adapter.onFail(null);
                return;
            }

            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            final DataSource<CloseableReference<CloseableImage>>
                    dataSource = imagePipeline.fetchDecodedImage(imageRequest, context);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(final Bitmap bitmap) {
                    adapter.onBitmapCompleted(bitmap, true);
                }

                @Override
                public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    adapter.onFail(dataSource);
                }
            }, CallerThreadExecutor.getInstance());

        }

    }
}
