#!/usr/bin/env python3
"""Finds the largest set of sources that compiles: compiles all, drops every file with an error, repeats.
Usage: fixpoint.py [--out FILE]   writes the excluded paths (relative to src/main/java) to FILE (default /work/tools/excluded.txt).
Sources: src/main/java (no A.2 pieces, no Kotlin), stubs/, target/generated-sources/r. Class path: /work/tools/cp.txt + target/classes (AAR classes)."""
import os, re, subprocess, sys, tempfile
root = os.environ.get('ROOT', '/work/main')
os.chdir(root)
out = sys.argv[sys.argv.index('--out') + 1] if '--out' in sys.argv else '/work/tools/excluded.txt'
cp = open('/work/tools/cp.txt').read().strip() + ':' + '/work/main/target/aarclasses:' + os.environ.get('KTOUT', '/work/tools/ktout')
main = sorted(os.path.join(d, f)[len('src/main/java/'):] for d, _, fs in os.walk('src/main/java') for f in fs
              if f.endswith('.java') and not re.search(r'\.\d+\.java$', f) and not (d.endswith('hxpatch') and f.startswith('R$')))
stubs = sorted(os.path.join(d, f) for d, _, fs in os.walk('stubs') for f in fs if f.endswith('.java'))
extra = [os.path.join(d, f) for top in ('target/generated-sources/r',) for d, _, fs in os.walk(top) for f in fs if f.endswith('.java')]
cur = set(main) | set('../../../' + x for x in stubs)
rnd = 0
while True:
    rnd += 1
    tmp = tempfile.mkdtemp()
    with open(tmp + '/files', 'w') as fh:
        fh.write('\n'.join(['src/main/java/' + p for p in sorted(cur)] + extra))
    r = subprocess.run(['javac', '-J-Xmx8g', '-nowarn', '-proc:none', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8', '-implicit:none',
                        '-d', tmp + '/o', '-cp', cp, '@' + tmp + '/files'], capture_output=True, text=True)
    bad = set(m for m in re.findall(r'^src/main/java/(\S+?\.java):\d+: error', r.stderr, re.M))
    bad |= set('../../../' + m for m in re.findall(r'^(stubs/\S+?\.java):\d+: error', r.stderr, re.M))
    other = set(re.findall(r'^(target/\S+?\.java):\d+: error', r.stderr, re.M))
    open(os.environ.get('FIXLOG', '/work/tools') + '/fix-round%d.txt' % rnd, 'w').write(r.stderr)
    print('round', rnd, 'files', len(cur), 'bad', len(bad), 'other', len(other), 'rc', r.returncode, flush=True)
    if other:
        print('errors outside src/main/java:', sorted(other)[:20]); print(r.stderr[:3000])
    if not bad:
        if r.returncode and not other:
            print(r.stderr[-3000:])
        break
    cur -= bad
allf = set(main) | set('../../../' + x for x in stubs)
open(out, 'w').write('\n'.join(sorted((x[len('../../../stubs/'):] if x.startswith('../') else x) for x in allf - cur)) + '\n')
print('compiles:', len(cur), 'excluded:', len(allf - cur), 'stubs excluded:', len([x for x in allf - cur if x.startswith('../')]))
