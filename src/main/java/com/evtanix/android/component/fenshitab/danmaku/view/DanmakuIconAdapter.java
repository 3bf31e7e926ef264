/*
 * Callback for danmaku icon loads: subclasses must handle the decoded bitmap, while overriding
 * onFail is optional and it may receive a null data source.
 */
package com.evtanix.android.component.fenshitab.danmaku.view;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

public abstract class DanmakuIconAdapter {
    public abstract void onBitmapCompleted(Bitmap b, boolean isNetWorkResource);

    public void onFail(DataSource<CloseableReference<CloseableImage>> dataSource) {

    }
}
