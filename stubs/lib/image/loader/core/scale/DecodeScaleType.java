// Stand-in for the image loader library's decode scale type (not served by any registry).
package lib.image.loader.core.scale;

public enum DecodeScaleType { NONE, IN_SAMPLE_POWER_OF_2, IN_SAMPLE_INT, EXACTLY }
