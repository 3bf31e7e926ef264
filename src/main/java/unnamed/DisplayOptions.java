/*
 * Holds the settings for one image load and display request: placeholder resource ids or drawables
 * for the empty, loading and failed states, memory and disk caching flags, decoding options and
 * scale type, a load delay, processors, a displayer, a handler and a sync flag. Values are set on
 * the nested Builder, and build() copies every field into the final fields of a new instance
 * through the Builder's static accessors. Builder.from goes the other way through this class's
 * static accessors, so an existing instance can be copied and changed. The class also works out
 * whether a delay, processor or placeholder is present, and resolves a placeholder Drawable,
 * preferring a resource id over a stored drawable.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import lib.image.loader.core.scale.DecodeScaleType;

/**
 * 表示一个用于指定每一个显示请求的选项的不可改变的组织。
 *
 * @see Builder
 */
public final class DisplayOptions {

    /**
     * A resource id of 0 means no resource is set. The has*Drawable checks and the get*DrawableFor
     * lookups rely on that value.
     */
    public final int emptyResId;
    public final int loadingResId;
    public final int failureResId;
    /**
     * These are used only when the matching resource id is 0, because get*DrawableFor tries the id
     * first.
     */
    public final Drawable emptyDrawable;
    public final Drawable loadingDrawable;
    public final Drawable failureDrawable;

    public final boolean cacheInMemory;
    public final boolean cacheOnDisk;
    public final boolean considerExifParams;
    public final DecodeScaleType imageScaleType;
    /**
     * This holds the same BitmapFactory.Options object the Builder held, not a copy. Changing its
     * fields after build() also changes them for the Builder, for every instance built from it,
     * and for any Builder filled by from().
     */
    public final BitmapFactory.Options decodingOptions;
    /**
     * Only a value above 0 counts as a delay in shouldDelayBeforeLoading. Zero or a negative value
     * means no delay.
     */
    public final int delayBeforeLoading;
    public final boolean resetViewBeforeLoading;

    /**
     * This object is passed along as given. The class never reads or checks it.
     */
    public final Object extraForDownloader;
    public final BitmapProcessor preProcessor;
    public final BitmapProcessor postProcessor;
    public final BitmapDisplayer displayer;
    public final Handler handler;
    public final boolean syncLoading;



    /**
     * Copies all nineteen Builder fields at the moment of the call. Later changes to the Builder's
     * primitive or reference fields do not reach this instance, but mutable objects such as
     * decodingOptions stay shared.
     */
    public DisplayOptions(Builder builder) {
        emptyResId = Builder.getEmptyResId(builder);
        loadingResId = Builder.getLoadingResId(builder);
        failureResId = Builder.getFailureResId(builder);
        emptyDrawable = Builder.getEmptyDrawable(builder);
        loadingDrawable = Builder.getLoadingDrawable(builder);
        failureDrawable = Builder.getFailureDrawable(builder);
        cacheInMemory = Builder.isCacheInMemory(builder);
        cacheOnDisk = Builder.isCacheOnDisk(builder);
        considerExifParams = Builder.isConsiderExifParams(builder);
        imageScaleType = Builder.getImageScaleType(builder);
        decodingOptions = Builder.getDecodingOptions(builder);
        delayBeforeLoading = Builder.getDelayBeforeLoading(builder);
        resetViewBeforeLoading = Builder.isResetViewBeforeLoading(builder);
        extraForDownloader = Builder.getExtraForDownloader(builder);
        preProcessor = Builder.getPreProcessor(builder);
        postProcessor = Builder.getPostProcessor(builder);
        displayer = Builder.getDisplayer(builder);
        handler = Builder.getHandler(builder);
        syncLoading = Builder.isSyncLoading(builder);
    }

    /**
     * The static accessors take the instance as an argument and return its field unchanged.
     * Builder.from reads through them.
     */
    public static Drawable getEmptyDrawable(DisplayOptions options) {
        return options.emptyDrawable;
    }

    public static Drawable getLoadingDrawable(DisplayOptions options) {
        return options.loadingDrawable;
    }

    public static Drawable getFailureDrawable(DisplayOptions options) {
        return options.failureDrawable;
    }

    public static boolean isCacheInMemory(DisplayOptions options) {
        return options.cacheInMemory;
    }

    public static boolean isCacheOnDisk(DisplayOptions options) {
        return options.cacheOnDisk;
    }

    public static boolean isConsiderExifParams(DisplayOptions options) {
        return options.considerExifParams;
    }

    public static DecodeScaleType getImageScaleType(DisplayOptions options) {
        return options.imageScaleType;
    }

    public static int getEmptyResId(DisplayOptions options) {
        return options.emptyResId;
    }

    public static int getLoadingResId(DisplayOptions options) {
        return options.loadingResId;
    }

    public static BitmapFactory.Options getDecodingOptions(DisplayOptions options) {
        return options.decodingOptions;
    }

    public static int getDelayBeforeLoading(DisplayOptions options) {
        return options.delayBeforeLoading;
    }

    public static boolean isResetViewBeforeLoading(DisplayOptions options) {
        return options.resetViewBeforeLoading;
    }

    public static Object getExtraForDownloader(DisplayOptions options) {
        return options.extraForDownloader;
    }

    public static BitmapProcessor getPreProcessor(DisplayOptions options) {
        return options.preProcessor;
    }

    public static BitmapProcessor getPostProcessor(DisplayOptions options) {
        return options.postProcessor;
    }

    public static BitmapDisplayer getDisplayer(DisplayOptions options) {
        return options.displayer;
    }

    public static Handler getHandler(DisplayOptions options) {
        return options.handler;
    }

    public static boolean isSyncLoading(DisplayOptions options) {
        return options.syncLoading;
    }

    public static int getFailureResId(DisplayOptions options) {
        return options.failureResId;
    }

    /**
     * The instance accessors return the same fields as the static ones and add nothing.
     */
    public boolean isResetViewBeforeLoadingFlag() {
        return resetViewBeforeLoading;
    }

    public boolean isCacheInMemoryFlag() {
        return cacheInMemory;
    }

    public boolean isCacheOnDiskFlag() {
        return cacheOnDisk;
    }

    public boolean isConsiderExifParamsFlag() {
        return considerExifParams;
    }

    public DecodeScaleType getImageScaleTypeValue() {
        return imageScaleType;
    }

    public boolean isSyncLoadingFlag() {
        return syncLoading;
    }

    public BitmapFactory.Options getDecodingOptionsValue() {
        return decodingOptions;
    }

    public int getDelayMillis() {
        return delayBeforeLoading;
    }

    public Object getExtraValue() {
        return extraForDownloader;
    }

    public BitmapProcessor getPreProcessorValue() {
        return preProcessor;
    }

    public BitmapProcessor getPostProcessorValue() {
        return postProcessor;
    }

    public BitmapDisplayer getDisplayerValue() {
        return displayer;
    }

    public Handler getHandlerValue() {
        return handler;
    }

    /**
     * Returns true only for a strictly positive delay. For example, 0 gives false, 300 gives true
     * and -5 gives false.
     */
    public boolean shouldDelayBeforeLoading() {
        return delayBeforeLoading > 0;
    }

    public boolean hasPostProcessor() {
        return postProcessor != null;
    }

    public boolean hasPreProcessor() {
        return preProcessor != null;
    }

    /**
     * A placeholder counts as present if either form is set. For example, loadingResId 0 with a
     * non-null loadingDrawable returns true, while both unset returns false.
     */
    public boolean hasLoadingDrawable() {
        return loadingDrawable != null || loadingResId != 0;
    }

    public boolean hasFailureDrawable() {
        return failureDrawable != null || failureResId != 0;
    }

    public boolean hasEmptyDrawable() {
        return emptyDrawable != null || emptyResId != 0;
    }

    /**
     * A non-zero id wins even when a drawable is also set. For example, with loadingResId 5 and a
     * drawable, the result comes from res.getDrawable(5). Resources.getDrawable throws
     * NotFoundException for an id that does not exist, and res must be non-null when the id is
     * non-zero.
     */
    public Drawable getLoadingDrawableFor(Resources res) {
        if (loadingResId != 0) {
            return res.getDrawable(loadingResId);
        } else {
            return loadingDrawable;
        }
    }

    /**
     * Resolves the failure placeholder with the same rule: a non-zero failureResId is looked up in
     * res, otherwise failureDrawable is returned, which may be null.
     */
    public Drawable getFailureDrawableFor(Resources res) {
        if (failureResId != 0) {
            return res.getDrawable(failureResId);
        } else {
            return failureDrawable;
        }
    }

    /**
     * Resolves the empty-state placeholder with the same rule. res is touched only when emptyResId
     * is non-zero.
     */
    public Drawable getEmptyDrawableFor(Resources res) {
        if (emptyResId != 0) {
            return res.getDrawable(emptyResId);
        } else {
            return emptyDrawable;
        }
    }

    /**
     * 创建默认的DisplayOptions
     */
    public static DisplayOptions createDefault() {
        // Each call makes a fresh Builder, so each default instance gets its own decodingOptions
        // object with inPurgeable and inInputShareable set.
        return new Builder().build();
    }

    // 与单参数构造相同，第二个参数不使用
    public DisplayOptions(Builder builder, DisplayOptions options) {
        this(builder);
    }

    /**
     * DisplayOptions的构建器.
     */
    public static class Builder {
        /**
         * The fields are public, so callers can set values that have no chained setter. The
         * defaults here are what createDefault() produces.
         */
        public int emptyResId = 0;
        public int loadingResId = 0;
        public int failureResId = 0;
        public Drawable emptyDrawable = null;
        public Drawable loadingDrawable = null;
        public Drawable failureDrawable = null;

        public boolean cacheInMemory = false;
        public boolean cacheOnDisk = false;
        public boolean considerExifParams = false;
        /**
         * The default scale type is IN_SAMPLE_POWER_OF_2 when none is given.
         */
        public DecodeScaleType imageScaleType = DecodeScaleType.IN_SAMPLE_POWER_OF_2;
        /**
         * Each Builder creates its own Options object. The constructor then adjusts it, and
         * build() hands it on by reference.
         */
        public BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        public int delayBeforeLoading = 0;
        public boolean resetViewBeforeLoading = false;

        public Object extraForDownloader = null;
        public BitmapProcessor preProcessor = null;
        public BitmapProcessor postProcessor = null;
        /**
         * The displayer defaults to the value from BitmapDisplayers.defaultDisplayer() rather than
         * null.
         */
        public BitmapDisplayer displayer = BitmapDisplayers.defaultDisplayer();
        public Handler handler = null;
        public boolean syncLoading = false;

        /**
         * These two flags are set on the builder's own Options object. A later from() call
         * replaces that object and drops the settings.
         */
        public Builder() {
            decodingOptions.inPurgeable = true;
            decodingOptions.inInputShareable = true;
        }

        /**
         * The static accessors exist so the DisplayOptions constructor can read each field. They
         * return the field as is.
         */
        public static boolean isConsiderExifParams(Builder builder) {
            return builder.considerExifParams;
        }

        public static DecodeScaleType getImageScaleType(Builder builder) {
            return builder.imageScaleType;
        }

        public static int getEmptyResId(Builder builder) {
            return builder.emptyResId;
        }

        public static int getDelayBeforeLoading(Builder builder) {
            return builder.delayBeforeLoading;
        }

        public static BitmapFactory.Options getDecodingOptions(Builder builder) {
            return builder.decodingOptions;
        }

        public static int getLoadingResId(Builder builder) {
            return builder.loadingResId;
        }

        public static boolean isResetViewBeforeLoading(Builder builder) {
            return builder.resetViewBeforeLoading;
        }

        public static Object getExtraForDownloader(Builder builder) {
            return builder.extraForDownloader;
        }

        public static BitmapProcessor getPreProcessor(Builder builder) {
            return builder.preProcessor;
        }

        public static BitmapProcessor getPostProcessor(Builder builder) {
            return builder.postProcessor;
        }

        public static BitmapDisplayer getDisplayer(Builder builder) {
            return builder.displayer;
        }

        public static Handler getHandler(Builder builder) {
            return builder.handler;
        }

        public static boolean isSyncLoading(Builder builder) {
            return builder.syncLoading;
        }

        public static int getFailureResId(Builder builder) {
            return builder.failureResId;
        }

        public static Drawable getEmptyDrawable(Builder builder) {
            return builder.emptyDrawable;
        }

        public static Drawable getLoadingDrawable(Builder builder) {
            return builder.loadingDrawable;
        }

        public static Drawable getFailureDrawable(Builder builder) {
            return builder.failureDrawable;
        }

        public static boolean isCacheInMemory(Builder builder) {
            return builder.cacheInMemory;
        }

        public static boolean isCacheOnDisk(Builder builder) {
            return builder.cacheOnDisk;
        }

        /**
         * Each chained setter overwrites one field and returns this, so when the same setter is
         * called twice, the last call wins.
         */
        public Builder loadingResId(int loadingResId) {
            this.loadingResId = loadingResId;
            return this;
        }

        /**
         * 设置是否考虑EXIF参数，默认为false
         */
        public Builder considerExifParams(boolean considerExifParams) {
            this.considerExifParams = considerExifParams;
            return this;
        }

        /**
         * A null argument is stored as is and replaces the IN_SAMPLE_POWER_OF_2 default.
         */
        public Builder imageScaleType(DecodeScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
            return this;
        }

        /**
         * 设置空图片的资源id
         */
        public Builder emptyResId(int imageResId) {
            this.emptyResId = imageResId;
            return this;
        }


        /**
         * 设置失败图片的资源id
         */
        public Builder failureResId(int imageResId) {
            this.failureResId = imageResId;
            return this;
        }

        /**
         * 复制已有DisplayOptions的全部参数
         */
        public Builder from(DisplayOptions options) {
            // Overwrites every field, including any set earlier on this Builder, so call from()
            // before the setters that should override it. The decodingOptions reference is shared
            // with the source instance, not copied.
            emptyResId = DisplayOptions.getEmptyResId(options);
            loadingResId = DisplayOptions.getLoadingResId(options);
            failureResId = DisplayOptions.getFailureResId(options);
            emptyDrawable = DisplayOptions.getEmptyDrawable(options);
            loadingDrawable = DisplayOptions.getLoadingDrawable(options);
            failureDrawable = DisplayOptions.getFailureDrawable(options);
            cacheInMemory = DisplayOptions.isCacheInMemory(options);
            cacheOnDisk = DisplayOptions.isCacheOnDisk(options);
            considerExifParams = DisplayOptions.isConsiderExifParams(options);
            imageScaleType = DisplayOptions.getImageScaleType(options);
            decodingOptions = DisplayOptions.getDecodingOptions(options);
            delayBeforeLoading = DisplayOptions.getDelayBeforeLoading(options);
            resetViewBeforeLoading = DisplayOptions.isResetViewBeforeLoading(options);
            extraForDownloader = DisplayOptions.getExtraForDownloader(options);
            preProcessor = DisplayOptions.getPreProcessor(options);
            postProcessor = DisplayOptions.getPostProcessor(options);
            displayer = DisplayOptions.getDisplayer(options);
            handler = DisplayOptions.getHandler(options);
            syncLoading = DisplayOptions.isSyncLoading(options);
            return this;
        }

        /**
         * 设置是否缓存图片到Disk中，默认为false。
         */
        public Builder cacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        /**
         * 设置加载前是否重置View，默认为false。
         */
        public Builder resetViewBeforeLoading(boolean resetViewBeforeLoading) {
            this.resetViewBeforeLoading = resetViewBeforeLoading;
            return this;
        }

        /**
         * Each call returns a new instance, and the Builder stays usable afterwards. All instances
         * built from one Builder share its decodingOptions object.
         */
        public DisplayOptions build() {
            return new DisplayOptions(this);
        }
    }
}
