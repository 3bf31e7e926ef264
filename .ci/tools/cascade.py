#!/usr/bin/env python3
"""Why did FILE drop out of the fixpoint? Follows the chain back through the rounds' logs (FIXLOG dir):
the round FILE first fails in, the files it imports/uses that failed the round before, and so on to files
that fail with errors of their own (round 1). usage: cascade.py [FIXLOG] path/relative/to/src/main/java.java"""
import os, re, sys, glob
log = sys.argv[1] if len(sys.argv) > 2 else os.environ.get('FIXLOG', '/work/tools/snaplog')
target = sys.argv[-1]
rounds = {}
for f in glob.glob(log + '/fix-round*.txt'):
    n = int(re.search(r'round(\d+)', f).group(1))
    errs = {}
    cur = None
    for line in open(f, errors='replace'):
        m = re.match(r'^src/main/java/(\S+?\.java):\d+: error: (.*)', line)
        if m:
            cur = m.group(1); errs.setdefault(cur, []).append(m.group(2))
        elif cur and line.strip():
            errs[cur][-1] += ' | ' + line.strip()
    rounds[n] = errs
def first(fn):
    for n in sorted(rounds):
        if fn in rounds[n]:
            return n
    return None
def uses(fn):
    p = '/work/snap/src/main/java/' + fn
    if not os.path.exists(p): return set()
    t = open(p, errors='replace').read()
    out = set(m.replace('.', '/') + '.java' for m in re.findall(r'^import\s+(?:static\s+)?([\w.]+?)(?:\.\w+)?\s*;', t, re.M))
    out |= set(m.replace('.', '/') + '.java' for m in re.findall(r'^import\s+(?:static\s+)?([\w.]+)\s*;', t, re.M))
    pkg = os.path.dirname(fn)
    out |= set(pkg + '/' + w + '.java' for w in set(re.findall(r'\b([A-Z]\w+)\b', t)))
    return out
seen = set()
def walk(fn, depth):
    if fn in seen or depth > 12: return
    seen.add(fn)
    n = first(fn)
    if n is None:
        print('  ' * depth + fn + ': never fails'); return
    es = rounds[n][fn]
    print('  ' * depth + '%s: fails in round %d (%d errors) e.g. %s' % (fn, n, len(es), es[0][:160]))
    if n == 1: return
    prev = rounds.get(n - 1, {})
    for u in sorted(uses(fn)):
        if u in prev and u != fn:
            walk(u, depth + 1)
walk(target, 0)
