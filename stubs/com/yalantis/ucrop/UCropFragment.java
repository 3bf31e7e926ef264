// Stand-in for uCrop's UCropFragment (the versions on Maven Central have no such fragment): only
// its crop-option type, named "h" as the callers name it.
package com.yalantis.ucrop;

public class UCropFragment {
    public static class h {
    }
}
