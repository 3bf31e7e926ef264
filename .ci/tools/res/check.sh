#!/bin/sh
# aapt exactly as the build does, on RES (default: out/res), into /tmp/rcheck
RES=${1:-/work/tools/res/out/res}
MAN=${2:-/work/main/src/main/AndroidManifest.xml}
rm -rf /tmp/rcheck && mkdir -p /tmp/rcheck && aapt package -f -m --auto-add-overlay --no-version-vectors -M $MAN -S $RES $(for d in /work/main/target/aar-res/res/*; do echo -S $d; done) -I /usr/share/android-framework-res/framework-res.apk -J /tmp/rcheck --extra-packages com.evtanix.plat.android:unnamed:com.evtanix.busannocore:com.evtanix.performancemonitor:com.evtanix.plat.kaihu:com.horcrux.svg:androidx.loader:androidx.navigation.ui -F /tmp/rcheck/res.ap_
