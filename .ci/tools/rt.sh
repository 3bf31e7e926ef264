#!/bin/bash
# lead: sync res+manifest+test into snap, regenerate R/resources, compile test, run HexinStartTest
cd /work/snap && rsync -a --delete /work/main/src/main/res/ src/main/res/ && cp /work/main/src/main/AndroidManifest.xml src/main/ || exit 1
[ "$1" = nogen ] || { mvn -q -o generate-sources > /tmp/g.log 2>&1 || { tail /tmp/g.log; exit 1; }; }
javac -nowarn -proc:none -d target/test-classes -cp "$(cat /tmp/testcp.txt):target/classes" src/test/java/com/evtanix/plat/android/HexinStartTest.java 2>&1 | grep -A3 error
mvn -o -q surefire:test -Dtest=HexinStartTest${T:+#$T} > /tmp/st.log 2>&1
grep -h "Tests run" target/surefire-reports/*HexinStartTest.txt
grep -E "^[a-zA-Z.]+(Exception|Error)" target/surefire-reports/*HexinStartTest.txt | sort | uniq -c | head
