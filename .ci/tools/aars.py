#!/usr/bin/env python3
"""Regenerates the AAR section of pom.xml: every AAR that Maven resolves gets unpacked (classes.jar, res)
in initialize and put on the class path as a system dependency."""
import re, subprocess, sys
p = '/work/main/pom.xml'
s = open(p).read()
B1, E1 = '    <!-- AAR CLASSES BEGIN -->\n', '    <!-- AAR CLASSES END -->\n'
B2, E2 = '                <!-- AAR ITEMS BEGIN -->\n', '                <!-- AAR ITEMS END -->\n'
def put(s, b, e, body):
    i, j = s.index(b) + len(b), s.index(e)
    return s[:i] + body + s[j:]
open(p, 'w').write(put(put(s, B1, E1, ''), B2, E2, ''))
out = subprocess.run(['mvn', '-q', '-f', p, 'dependency:list', '-DoutputFile=/tmp/aardeps.txt'], capture_output=True, text=True)
if out.returncode:
    print(out.stdout[-3000:], out.stderr[-3000:]); open(p, 'w').write(s); sys.exit(1)
aars = sorted(set(re.findall(r'^\s+([\w.\-]+):([\w.\-]+):aar:([\w.\-]+):(\w+)', open('/tmp/aardeps.txt').read(), re.M)))
deps = items = ''
for g, a, v, scope in aars:
    d = '${aar.dir}/%s.%s' % (g, a)
    deps += ('    <dependency><groupId>aar.%s</groupId><artifactId>%s</artifactId><version>%s</version>'
             '<scope>system</scope><systemPath>%s/classes.jar</systemPath></dependency>\n') % (g, a, v, d)
    items += ('                  <artifactItem><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>'
              '<type>aar</type><outputDirectory>%s</outputDirectory></artifactItem>\n') % (g, a, v, d)
open(p, 'w').write(put(put(s, B1, E1, deps), B2, E2, items))
print(len(aars), 'aars')
