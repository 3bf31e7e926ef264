#!/usr/bin/env python3
"""Writes the exclusion list (excluded.txt, plus every A.N piece) into pom.xml between the markers."""
import os, re, sys
import os
p = os.environ.get('ROOT', '/work/main') + '/pom.xml'
src = os.environ.get('ROOT', '/work/main') + '/src/main/java'
lst = sys.argv[1] if len(sys.argv) > 1 else '/work/tools/excluded.txt'
ex = set(l.strip() for l in open(lst) if l.strip())
# hxpatch's R$*.java stand for the generated R (their ids pinned in public.xml)
ex |= set('com/zenvivo/android/b2c/hxpatch/R$%s.java' % t for t in ('drawable', 'id', 'layout', 'string', 'style'))
for d, _, fs in os.walk(src):
    for f in fs:
        if re.search(r'\.\d+\.java$', f):
            ex.add(os.path.join(d, f)[len(src) + 1:])
s = open(p).read()
b = '            <!-- EXCLUDES BEGIN: what does not compile yet; the list only shrinks -->\n'
e = '            <!-- EXCLUDES END -->\n'
i, j = s.index(b) + len(b), s.index(e)
old = set(re.findall(r'<exclude>(.*?)</exclude>', s[i:j]))
if old and not ex <= old:
    print('warning: list grows by', len(ex - old), sorted(ex - old)[:10])
s = s[:i] + ''.join('            <exclude>%s</exclude>\n' % x for x in sorted(ex)) + s[j:]
open(p, 'w').write(s)
print('excluded', len(ex))
