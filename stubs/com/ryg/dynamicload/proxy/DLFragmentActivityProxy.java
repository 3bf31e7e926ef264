// Stand-in for the DL dynamic-load framework's fragment activity proxy (not served by Maven
// Central): like DLActivityProxy, for plug-ins built on FragmentActivity.
package com.ryg.dynamicload.proxy;

import androidx.fragment.app.FragmentActivity;

public class DLFragmentActivityProxy extends FragmentActivity {
}
