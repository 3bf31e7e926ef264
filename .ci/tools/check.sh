#!/bin/bash
# Compile check for helpers (never run mvn yourself: the lead runs the build).
# usage: /work/tools/check.sh [-a] FILE...   (paths relative to /work/main, or absolute)
# Compiles the FILEs against the build's class path (Maven deps, AAR classes, the last build's target/classes),
# reading every other class it needs from src/main/java, stubs/ and the generated R (target/generated-sources/r).
# Prints the errors in the given files only; -a prints all errors (also those in files it pulled in).
cd /work/main || exit 1
all=0; [ "$1" = "-a" ] && { all=1; shift; }
out=$(mktemp -d)
printf '%s\n' "$@" > $out/files
javac -J-Xmx3g -nowarn -proc:none -Xmaxerrs 100000 -encoding UTF-8 -implicit:none -d $out/o \
  -cp "$(cat /work/tools/cp.txt):/work/main/target/aarclasses:/work/main/target/classes" \
  -sourcepath src/main/java:stubs:target/generated-sources/r @$out/files > $out/err 2>&1
rc=$?
if [ $all = 1 ]; then cat $out/err; else
  python3 - "$out/err" "$@" <<'PY'
import sys, os, re
err = open(sys.argv[1]).read().split('\n')
mine = set(os.path.normpath(os.path.relpath(os.path.abspath(f), '/work/main')) for f in sys.argv[2:])
keep, n = False, 0
for line in err:
    m = re.match(r'^(\S+\.java):\d+: error', line)
    if m:
        keep = os.path.normpath(os.path.relpath(os.path.abspath(m.group(1)), '/work/main')) in mine
        n += keep
    elif re.match(r'^\d+ errors?$', line) or line.startswith('Note:'):
        keep = False
    if keep: print(line)
print('errors in the given files: %d' % n)
PY
fi
rm -rf $out
exit $rc
