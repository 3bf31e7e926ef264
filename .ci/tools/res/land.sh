#!/bin/sh
# regenerate, check with aapt, then copy out/res and out/AndroidManifest.xml into src/main (layout folders there stay)
set -e
cd /work/tools/res
python3 scan.py >/dev/null
python3 gen.py
python3 components.py >/dev/null
python3 manifest.py out/AndroidManifest.xml
RES=/work/main/src/main/res
# check together with the layouts other parts wrote
rm -rf /tmp/rland && mkdir -p /tmp/rland && cp -r out/res/. /tmp/rland/
for d in $(ls $RES); do case $d in layout*) cp -r $RES/$d /tmp/rland/ ;; esac; done
./check.sh /tmp/rland out/AndroidManifest.xml
python3 verify.py out/res
# files that parts wrote by hand in generated folders (such as xml/) stay
for d in $(ls $RES); do case $d in layout*|values*) ;; *) for f in $(ls $RES/$d); do ls out/res/$d/${f%.*}.* >/dev/null 2>&1 || { mkdir -p out/res/$d; cp $RES/$d/$f out/res/$d/; }; done ;; esac; done
for d in $(ls $RES); do case $d in layout*) ;; *) rm -rf $RES/$d ;; esac; done
cp -r out/res/. $RES/
cp out/AndroidManifest.xml /work/main/src/main/AndroidManifest.xml
./check.sh $RES && python3 verify.py $RES && echo landed
