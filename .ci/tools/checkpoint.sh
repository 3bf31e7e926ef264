#!/bin/bash
# Lead's merge step, on a snapshot of the work tree (helpers keep writing in /work/main):
# fresh R, Kotlin fixpoint, Java fixpoint, both lists into pom.xml, full build and tests.
# With "commit MSG" as arguments and a green build: commits the snapshot, and writes the lists into /work/main/pom.xml too.
S=/work/snap
mkdir -p $S
rsync -a --delete --exclude target --exclude .git /work/main/ $S/
cd $S || exit 1
# test classes still being written by helpers stay out of this snapshot
for t in $SKIP_TESTS; do f=src/test/java/com/evtanix/plat/android/$t.java
  git --git-dir=/work/main/.git show HEAD:$f > $S/$f 2>/dev/null || rm -f $S/$f; done
export ROOT=$S KTOUT=/work/tools/ktout-snap FIXLOG=/work/tools/snaplog
mvn -q -o generate-sources > /tmp/cp-gen.log 2>&1 || { echo "generate-sources failed"; tail -20 /tmp/cp-gen.log; exit 1; }
rm -f /work/tools/kt-drop.txt
python3 /work/tools/kfix.py | tail -1
python3 /work/tools/fixpoint.py | grep -E "^round|^compiles|outside"
# Kotlin classes that refer to Java left out fail at run time: leave those .kt files out too, and redo
for i in 1 2 3; do
  python3 /work/tools/ktdeps.py | tail -3 | grep -q "excluded Java: 0" && break
  python3 /work/tools/kfix.py | tail -1
  python3 /work/tools/fixpoint.py | grep -E "^compiles|outside"
done
grep -qx "com/evtanix/plat/android/Hexin.java" /work/tools/excluded.txt && { echo "START CHAIN DROPPED:"; python3 /work/tools/cascade.py com/evtanix/middleware/MiddlewareProxy.java | head -30; python3 /work/tools/cascade.py com/evtanix/plat/android/Hexin.java | head -30; exit 3; }
python3 /work/tools/setexcl.py
python3 /work/tools/setkt.py
mvn -B -ntp -o test > /tmp/cp-test.log 2>&1; rc=$?
grep -E "Tests run:|BUILD|ERROR" /tmp/cp-test.log | head -20
(cd $S && GIT_DIR=/work/main/.git GIT_WORK_TREE=$S python3 /work/shared/compiled.py; GIT_DIR=/work/main/.git GIT_WORK_TREE=$S python3 /work/shared/limits.py | tail -4)
[ $rc = 0 ] || exit $rc
if [ "$1" = commit ]; then
  shift
  cd /work/main
  ROOT=/work/main python3 /work/tools/setexcl.py; ROOT=/work/main python3 /work/tools/setkt.py
  git --git-dir=/work/main/.git --work-tree=$S add -A
  git --git-dir=/work/main/.git --work-tree=$S commit -qm "$*" && git log --oneline | head -1
fi
