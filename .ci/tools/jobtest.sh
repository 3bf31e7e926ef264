#!/bin/bash
# Job-test runner for test helpers (never run mvn in /work/main).
# usage: /work/tools/jobtest.sh DIR TestClass[#method] [src/main/java/...java ...]
#   DIR: your own built copy (made once by the lead: rsync of /work/snap with target/).
#   Syncs /work/main's res, manifest and src/test into DIR, regenerates R and the packed resources there (aapt),
#   compiles the given main .java files (the ones you changed in /work/main; Java only) into DIR/target/classes,
#   compiles the tests, runs the test class with surefire and prints the results (DIR/target/surefire-reports).
D=$1; T=$2; shift 2
cd "$D" || exit 1
rsync -a --delete /work/main/src/main/res/ src/main/res/ && cp /work/main/src/main/AndroidManifest.xml src/main/ || exit 1
rsync -a --delete /work/main/src/test/ src/test/ || exit 1
mvn -q -o generate-sources > target/jt-gen.log 2>&1 || { echo "aapt failed:"; grep -i error target/jt-gen.log | head; exit 1; }
CP="$(cat /tmp/testcp.txt):/work/main/target/aarclasses:target/classes:target/kotlin-classes"
if [ $# -gt 0 ]; then
  for f in "$@"; do mkdir -p "src/main/java/$(dirname "${f#src/main/java/}")"; cp "/work/main/$f" "$f"; done
  javac -nowarn -proc:none -encoding UTF-8 -implicit:none -d target/classes -cp "$CP" \
    -sourcepath src/main/java:stubs:target/generated-sources/r "$@" 2>&1 | grep -A3 "error" | head -40
fi
# only the shared start and the class asked for (other helpers' test classes may be mid-edit)
javac -nowarn -proc:none -encoding UTF-8 -d target/test-classes -cp "$CP:target/test-classes" \
  src/test/java/com/evtanix/plat/android/StartedAppTest.java $(find src/test/java -name "${T%%#*}.java") 2>&1 | grep -A3 "error" | head -40
rm -rf target/surefire-reports; mvn -o -q surefire:test -Dtest="$T" > target/jt.log 2>&1
grep -h "Tests run" target/surefire-reports/*.txt | tail -3
grep -hE "^[a-zA-Z.]+(Exception|Error)|FAIL|expected" target/surefire-reports/*.txt | sort | uniq -c | head -20
