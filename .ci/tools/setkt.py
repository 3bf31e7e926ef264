#!/usr/bin/env python3
"""Writes /work/tools/kt-ok.txt into pom.xml's Kotlin sourceDirs (between the markers)."""
import re
import os
p = os.environ.get('ROOT', '/work/main') + '/pom.xml'
skip = set(l.strip() for l in open('/work/tools/kt-skip.txt'))
ok = [l.strip() for l in open('/work/tools/kt-ok.txt') if l.strip() and l.strip() not in skip]
s = open(p).read()
b = re.search(r'                  <!-- KOTLIN SOURCES BEGIN[^\n]*\n', s)
e = s.index('                  <!-- KOTLIN SOURCES END -->')
body = ''.join('                  <arg value="${basedir}/%s"/>\n' % f for f in ok)
s = s[:b.end()] + body + s[e:]
open(p, 'w').write(s)
print('kotlin files', len(ok))
