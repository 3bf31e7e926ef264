#!/usr/bin/env python3
"""Kotlin fixpoint: which .kt files of src/main/java compile against the build's class path plus target/classes
(Java declarations read from the sources, as the Maven build does). Prints the list of .kt paths that compile (relative to /work/main)
into /work/tools/kt-ok.txt."""
import os, re, subprocess, sys, tempfile, glob
os.chdir(os.environ.get('ROOT', '/work/main'))
m2 = os.path.expanduser('~/.m2/repository/org/jetbrains')
kc = ':'.join([m2 + '/kotlin/kotlin-compiler/1.9.25/kotlin-compiler-1.9.25.jar',
               m2 + '/kotlin/kotlin-stdlib/1.9.25/kotlin-stdlib-1.9.25.jar',
               m2 + '/kotlin/kotlin-reflect/1.9.25/kotlin-reflect-1.9.25.jar',
               m2 + '/kotlin/kotlin-script-runtime/1.9.25/kotlin-script-runtime-1.9.25.jar',
               m2 + '/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar',
               m2 + '/annotations/13.0/annotations-13.0.jar'])
cp = open('/work/tools/cp.txt').read().strip() + ':/work/main/target/aarclasses'
cur = set(glob.glob('src/main/java/**/*.kt', recursive=True))
if os.path.exists('/work/tools/kt-drop.txt'):
    cur -= set(l.strip() for l in open('/work/tools/kt-drop.txt'))
rnd = 0
while cur:
    rnd += 1
    tmp = tempfile.mkdtemp()
    r = subprocess.run(['java', '-Xmx6g', '-cp', kc, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-no-reflect',
                        '-jvm-target', '17', '-nowarn', '-Xnullability-annotations=@android.annotation:warn',
                        '-Xjava-source-roots=src/main/java,stubs,target/generated-sources/r', '-cp', cp, '-d', tmp] + sorted(cur), capture_output=True, text=True)
    open('/work/tools/kfix-round%d.txt' % rnd, 'w').write(r.stderr)
    bad = set(re.findall(r'^(src/main/java/\S+?\.kt):\d+:\d+: error', r.stderr, re.M))
    print('round', rnd, 'files', len(cur), 'bad', len(bad), 'rc', r.returncode, flush=True)
    if not bad:
        if r.returncode: print(r.stderr[-3000:])
        break
    cur -= bad
import shutil
KT = os.environ.get('KTOUT', '/work/tools/ktout'); shutil.rmtree(KT, ignore_errors=True); shutil.copytree(tmp, KT)
open('/work/tools/kt-ok.txt', 'w').write('\n'.join(sorted(cur)) + '\n')
print('kt compiles:', len(cur))
