/*
 * Size arithmetic for decoding images. At class load it takes the GL maximum texture size, floored
 * at 2048, as a square bitmap limit. calculateFitSampleSize returns the factor needed to fit
 * inside that limit. calculateInSampleSize picks a decode sample size from a target size and scale
 * type, mapped to cases through the lazily built ordinal table. getTargetSize fills unknown view
 * dimensions from a maximum size, and computeScaleFactor gives the float scale for the chosen
 * scale type.
 */
package unnamed;

import android.opengl.GLES10;

import lib.image.loader.core.scale.ScaleType;

public final class ImageSizeCalculator
{
    public static Dimensions maxBitmapSize;

    public static int[] scaleTypeOrdinals = null;

    static
    {
        int[] maxTextureSize = new int[1];
        // 3379 = GL_MAX_TEXTURE_SIZE
        GLES10.glGetIntegerv(3379, maxTextureSize, 0);
        int maxWidth = maxTextureSize[0];
        // A reported 4096 stays 4096, while a 0 left in the array or 1024 becomes 2048.
        maxWidth = Math.max(maxWidth, 2048);
        maxBitmapSize = new Dimensions(maxWidth, maxWidth);
    }

    public static int calculateFitSampleSize(Dimensions imageSize)
    {
        int width = imageSize.getWidth();
        int height = imageSize.getHeight();
        int maxWidth = maxBitmapSize.getWidth();
        int maxHeight = maxBitmapSize.getHeight();
        // Float division with ceiling keeps the result within the limit: for 5000x3000 and a 2048
        // limit, ceil(2.44)=3 and ceil(1.46)=2, so 3 is returned.
        int widthScale = (int)Math.ceil((float)width / maxWidth);
        int heightScale = (int)Math.ceil((float)height / maxHeight);
        return Math.max(widthScale, heightScale);
    }

    public static int calculateInSampleSize(Dimensions imageSize, Dimensions targetSize, ScaleType scaleType, boolean powerOf2Scale)
    {
        int imgWidth = imageSize.getWidth();
        int imgHeight = imageSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();
        // Integer division truncates. For 1000x800 and target 300x100, widthScale is 3 and
        // heightScale is 8.
        int widthScale = imgWidth / targetWidth;
        int heightScale = imgHeight / targetHeight;
        // The table maps FIT_INSIDE to case 1 and CROP to case 2. Every other type is 0 and gets
        // the default of 1.
        int scaleType1 = getScaleTypeOrdinals()[scaleType.ordinal()];
        int inSampleSize;
        switch (scaleType1)
        {
        case 1:
            // For 1000x800 and target 300x100, the halvings go 500x400 (2), 250x200 (4, since the
            // height is still at least 100), then 125x100 (8), and stop at 62x50, giving 8.
            if (powerOf2Scale)
            {
                // non-short-circuit '|' so both dimensions are halved on every pass
                for (inSampleSize = 1; (imgWidth /= 2) >= targetWidth | (imgHeight /= 2) >= targetHeight; inSampleSize *= 2) { }
            }
            else
            {
                // Max of the two scales: max(3, 8) = 8 for the same example.
                inSampleSize = Math.max(widthScale, heightScale);
            }
            break;

        case 2:
            if (powerOf2Scale)
            {
                // Both halved sides must stay at least the target. For 1000x800 and target
                // 300x100: 500x400 gives 2, then 250 is under 300, so the result is 2.
                for (inSampleSize = 1; (imgWidth /= 2) >= targetWidth && (imgHeight /= 2) >= targetHeight; inSampleSize *= 2) { }
            }
            else
            {
                // Min of the two scales: min(3, 8) = 3.
                inSampleSize = Math.min(widthScale, heightScale);
            }
            break;

        default:
            inSampleSize = 1;
            break;
        }

        // An image smaller than its target gives 0 from integer division, for example 200/300,
        // which is raised to 1.
        inSampleSize = inSampleSize < 1 ? 1 : inSampleSize;
        return inSampleSize;
    }

    public static Dimensions getTargetSize(SizedTarget viewAware, Dimensions maxImageSize)
    {
        int width = viewAware.getWidth();
        // A width of zero or below means unknown. Each dimension falls back independently.
        if (width <= 0)
        {
            width = maxImageSize.getWidth();
        }

        int height = viewAware.getHeight();
        if (height <= 0)
        {
            height = maxImageSize.getHeight();
        }

        return new Dimensions(width, height);
    }

    public static int[] getScaleTypeOrdinals() {
        // The cache is not locked, so two threads may both build a table, but the tables they
        // build are equal.
        int[] tt = ImageSizeCalculator.scaleTypeOrdinals;
        if (tt != null)
        {
            return tt;
        }
        else
        {
            tt = new int[ScaleType.values().length];

            try
            {
                // If the runtime ScaleType has no such constant, the slot stays 0 and that type
                // takes the default case.
                tt[ScaleType.CROP.ordinal()] = 2;
            }
            catch (NoSuchFieldError ignored){}

            try
            {
                tt[ScaleType.FIT_INSIDE.ordinal()] = 1;
            }
            catch (NoSuchFieldError ignored){}

            scaleTypeOrdinals = tt;
            return tt;
        }
    }


    public static float computeScaleFactor(Dimensions imageSize, Dimensions targetSize, ScaleType scaleType, boolean stretch) {
        int imgWidth = imageSize.getWidth();
        int imgHeight = imageSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();
        float widthRatio = (float)imgWidth / targetWidth;
        float heightRatio = (float)imgHeight / targetHeight;

        // For 1000x500 and target 200x200, widthRatio is 5.0 and heightRatio is 2.5. FIT_INSIDE
        // keeps width 200 and derives height 500/5 = 100. CROP instead derives width 1000/2.5 =
        // 400.
        if (scaleType == ScaleType.FIT_INSIDE && widthRatio >= heightRatio || scaleType == ScaleType.CROP && widthRatio < heightRatio) {
            targetHeight = (int)((float)imgHeight / widthRatio);
        } else {
            targetWidth = (int)((float)imgWidth / heightRatio);
        }

        // && binds tighter than ||. Without stretch, only a shrink of both sides counts, so
        // 200x100 from 1000x500 gives 0.2. With stretch, any change in both sides counts.
        // Otherwise the result is 1.0.
        boolean shouldScale = !stretch && targetWidth < imgWidth && targetHeight < imgHeight || stretch && targetWidth != imgWidth && targetHeight != imgHeight;
        return !shouldScale ? 1.0F : (float)targetWidth / imgWidth;
    }
}
