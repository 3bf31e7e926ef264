#!/usr/bin/env python3
"""Kotlin classes (KTOUT) that refer to Java classes whose sources are out of the build (excluded.txt) fail at run time
(NoClassDefFoundError): kotlinc read those Java sources. Prints the .kt files (relative to ROOT) that refer to such classes,
and appends them to /work/tools/kt-drop.txt (kfix.py leaves those out)."""
import os, re, struct, sys
root = os.environ.get('ROOT', '/work/main')
kt = os.environ.get('KTOUT', '/work/tools/ktout')
excl = set(l.strip()[:-5] for l in open('/work/tools/excluded.txt') if l.strip().endswith('.java'))
def pool(path):
    b = open(path, 'rb').read(); n = struct.unpack('>H', b[8:10])[0]; i = 10; k = 1; utf = {}; cls = []
    while k < n:
        t = b[i]
        if t == 1:
            l = struct.unpack('>H', b[i+1:i+3])[0]; utf[k] = b[i+3:i+3+l].decode('utf-8', 'replace'); i += 3 + l
        elif t in (7, 8, 16, 19, 20): i += 3
        elif t == 15: i += 4
        elif t in (3, 4, 9, 10, 11, 12, 17, 18): i += 5
        elif t in (5, 6): i += 9; k += 1
        else: raise ValueError('tag %d in %s' % (t, path))
        k += 1
    return utf
bad = {}
for d, _, fs in os.walk(kt):
    for f in fs:
        if not f.endswith('.class'): continue
        p = os.path.join(d, f); utf = pool(p)
        src = next((u for u in utf.values() if u.endswith('.kt')), None)
        if not src: continue
        names = set(m.split('$')[0] for u in utf.values() for m in re.findall(r'(?:[A-Za-z_][\w]*/)+[\w$]+', u))
        hit = sorted(x for x in names if x in excl)
        if hit:
            pkg = os.path.dirname(os.path.relpath(p, kt))
            bad.setdefault('src/main/java/%s/%s' % (pkg, src), set()).update(hit)
for k, v in sorted(bad.items()):
    print(k, '->', ', '.join(sorted(v)[:4]))
old = set(l.strip() for l in open('/work/tools/kt-drop.txt')) if os.path.exists('/work/tools/kt-drop.txt') else set()
open('/work/tools/kt-drop.txt', 'w').write(''.join(x + '\n' for x in sorted(old | set(bad))))
print('kt files referring to excluded Java:', len(bad))
