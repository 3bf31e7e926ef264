/*
 * Platform-backed LibraryHost that maps between short names and lib*.so file names, lists the
 * device ABIs, and loads libraries through System.load by path or System.loadLibrary by name.
 */
package unnamed;

import android.os.Build;

public final class NativeLibraryLoader implements LibraryLoader.LibraryHost {
    @Override // unnamed.LibraryLoader.LibraryHost
    public String getLibraryName(String str) {
        // Strips the prefix and suffix by position: "libfoo.so" gives "foo". Names shorter than
        // six characters throw.
        return str.substring(3, str.length() - 3);
    }

    @Override // unnamed.LibraryLoader.LibraryHost
    public String[] getDependencies() {
        if (Build.VERSION.SDK_INT >= 21) {
            String[] strArr = Build.SUPPORTED_ABIS;
            if (strArr.length > 0) {
                return strArr;
            }
        }
        // Fallback that lists CPU_ABI, followed by CPU_ABI2 only when that one is not empty.
        String str = Build.CPU_ABI2;
        if (!StringUtils.isEmpty(str)) {
            return new String[]{Build.CPU_ABI, str};
        }
        return new String[]{Build.CPU_ABI};
    }

    @Override // unnamed.LibraryLoader.LibraryHost
    public void markLoaded(String str) {
        System.load(str);
    }

    @Override // unnamed.LibraryLoader.LibraryHost
    public String getLibraryPath(String str) {
        if (str.startsWith("lib") && str.endsWith(".so")) {
            return str;
        }
        // For "foo" this yields the platform file name, which is "libfoo.so" on Android.
        return System.mapLibraryName(str);
    }

    @Override // unnamed.LibraryLoader.LibraryHost
    public void loadLibrary(String str) {
        System.loadLibrary(str);
    }
}
