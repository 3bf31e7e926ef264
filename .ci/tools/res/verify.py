#!/usr/bin/env python3
"""Check /tmp/rcheck's R.java: every R.<type>.<name> the code uses (layouts aside) is there, pins kept."""
import json, re, sys, os
R = '/tmp/rcheck/com/evtanix/plat/monitrade/R.java'
RES = sys.argv[1] if len(sys.argv) > 1 else '/work/tools/res/out/res'
have, cur = {}, None
for line in open(R):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        cur = m.group(1); continue
    m = re.match(r'\s*public static final int(?:\[\])? (\w+)\s*=\s*(0x[0-9a-f]+)?', line)
    if m:
        have[(cur, m.group(1))] = int(m.group(2), 16) if m.group(2) else None
uses = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'scan.json')))['uses']
missing = [(t, n) for t, ns in uses.items() if t != 'layout' for n in ns if (t, n) not in have]
print('used names (layouts aside):', sum(len(v) for t, v in uses.items() if t != 'layout'), 'missing:', len(missing))
for x in missing[:30]:
    print('  missing', x)
bad = 0
pub = re.findall(r'<public type="(\w+)" name="(\w+)" id="(0x[0-9a-f]+)"', open(os.path.join(RES, 'values/public.xml')).read())
for t, n, v in pub:
    if have.get((t, n)) != int(v, 16):
        bad += 1
        if bad < 10: print('  pin lost', t, n, v, have.get((t, n)))
print('pinned:', len(pub), 'lost:', bad)
# styleable indices follow declaration order (the code reads many by number)
src = open(R).read()
attrs = open(os.path.join(RES, 'values/attrs.xml')).read()
wrong = 0
for s, body in re.findall(r'<declare-styleable name="(\w+)">(.*?)</declare-styleable>', attrs, re.S):
    for i, a in enumerate(re.findall(r'<attr name="([\w:]+)"', body)):
        m = re.search(r'public static final int %s_%s = (\d+);' % (s, a.replace(':', '_')), src)
        if not m or int(m.group(1)) != i:
            wrong += 1
            if wrong < 10: print('  index', s, a, i, m and m.group(1))
print('styleable indices off:', wrong)
