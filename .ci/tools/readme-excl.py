#!/usr/bin/env python3
"""Writes the README section on the files still out of the build, each with its reason, from the fixpoint's javac output."""
import re, glob, os, collections
ROOT = os.environ.get('ROOT', '/work/main')
import subprocess
first = set(subprocess.run(['git', '--git-dir=/work/main/.git', 'ls-tree', '-r', '--name-only', '7f5a8d7', 'src/main/java'], capture_output=True, text=True).stdout.split())
excl = [l.strip() for l in open('/work/tools/excluded.txt') if l.strip() and 'src/main/java/' + l.strip() in first]
reasons = collections.defaultdict(list)
for f in sorted(glob.glob(os.environ.get('FIXLOG', '/work/tools/snaplog') + '/fix-round*.txt'), key=lambda x: int(re.search(r'(\d+)', os.path.basename(x)).group(1))):
    cur = None
    for line in open(f):
        m = re.match(r'^src/main/java/(\S+?\.java):\d+: error: (.*)', line)
        if m:
            cur = m.group(1)
            msg = m.group(2)
            pm = re.match(r'package (\S+) does not exist', msg)
            if pm and len(reasons[cur]) < 4: reasons[cur].append('package ' + pm.group(1))
            elif not msg.startswith('cannot find symbol') and len(reasons[cur]) < 4 and not reasons[cur]:
                reasons[cur].append(msg[:80])
            continue
        sm = re.match(r'^\s+symbol:\s+(class|variable|method) (\S+)', line)
        if sm and cur and len(reasons[cur]) < 4:
            kind, name = sm.groups()
            if name.startswith('R') and kind == 'variable': continue
            r = ('missing ' if kind == 'class' else 'lacks ') + name.split('(')[0]
            if r not in reasons[cur]: reasons[cur].append(r)
for f in sorted(glob.glob('/work/tools/kfix-round*.txt')):
    for line in open(f):
        m = re.match(r'^src/main/java/(\S+?\.kt):\d+:\d+: error: (.*)', line)
        if m and len(reasons[m.group(1)]) < 4:
            msg = m.group(2)
            u = re.match(r'unresolved reference: (\S+)', msg)
            r = ('missing ' + u.group(1)) if u else msg[:80]
            if r not in reasons[m.group(1)]: reasons[m.group(1)].append(r)
kt_ok = set(l.strip()[len('src/main/java/'):] for l in open('/work/tools/kt-ok.txt') if l.strip())
kt_skip = set(l.strip()[len('src/main/java/'):] for l in open('/work/tools/kt-skip.txt') if l.strip())
kts = sorted(p[len('src/main/java/'):] for p in first if p.endswith('.kt') and p[len('src/main/java/'):] not in kt_ok)
out = []
for f in excl:
    if f.startswith('com/zenvivo/android/b2c/hxpatch/R$'):
        why = 'its ids are the generated R\'s (pinned in values/public.xml)'
    elif re.search(r'\.\d+\.java$', f):
        why = 'a piece of its class, merged into it'
    else:
        why = '; '.join(reasons.get(f, [])) or 'uses files that are still out'
    out.append('- `%s`: %s' % (f, why))
for f in kts:
    why = 'Kotlin reads RecyclerView.OnScrollListener as inaccessible in the Maven build' if f in kt_skip else ('; '.join(reasons.get(f, [])) or 'uses files that are still out')
    out.append('- `%s`: %s' % (f, why))
print('\n'.join(out))
