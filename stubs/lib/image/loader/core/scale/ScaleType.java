// Stand-in for the image loader library's scale type (not served by any registry).
package lib.image.loader.core.scale;

public enum ScaleType { FIT_INSIDE, CROP }
