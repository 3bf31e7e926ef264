/*
 * The Builder holds a context and an array of drawable ids. build copies the ids and returns a
 * provider that decodes each picture on its first request and caches it by index.
 */
package com.evtanix.android.component.fenshitab.danmaku.jetanim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

/** Gives the pictures of the like animation, by their index in the drawable array it was built with. */
public final class BitmapProvider {
    public interface Provider {
        Bitmap getBitmap(int index);
    }

    private BitmapProvider() {
    }

    public static class Builder {
        private final Context context;
        private int[] drawables = new int[0];

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDrawableArray(int[] drawables) {
            this.drawables = drawables;
            return this;
        }

        public Provider build() {
            // Copied, so changing the passed array after build does not change the pictures.
            final int[] ids = drawables.clone();
            final SparseArray<Bitmap> cache = new SparseArray<>();
            return new Provider() {
                @Override
                public Bitmap getBitmap(int index) {
                    // An index outside the array yields null rather than an exception.
                    if (index < 0 || index >= ids.length) {
                        return null;
                    }
                    Bitmap bitmap = cache.get(index);
                    // Each picture is decoded at most once while the decode succeeds, and is then
                    // held for as long as the provider lives.
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), ids[index]);
                        cache.put(index, bitmap);
                    }
                    return bitmap;
                }
            };
        }
    }
}
