#!/usr/bin/env python3
"""Collect every (name, 0x7fTTEEEE) int constant in src/main/java: the original resource table's ids."""
import re, os, collections, json
SRC = '/work/main/src/main/java'
C = re.compile(r'(?:static\s+final\s+int|const\s+val)\s+(\w+)\s*(?::\s*Int\s*)?=\s*(0x[0-9a-fA-F]+|\d+)\s*[;\n]')
A = re.compile(r'^\s*(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', re.M)
TYPES = {1: 'anim', 3: 'array', 4: 'attr', 6: 'color', 7: 'dimen', 8: 'drawable', 9: 'id', 0x0c: 'layout',
         0x0e: 'mipmap', 0x12: 'string', 0x13: 'style', 0x15: 'xml'}


def collect():
    pins = collections.defaultdict(lambda: collections.defaultdict(set))  # type -> name -> {value}
    src = collections.defaultdict(set)
    for d, _, fs in os.walk(SRC):
        for f in fs:
            if not f.endswith(('.java', '.kt')):
                continue
            p = os.path.join(d, f)
            t = open(p, errors='replace').read()
            rel = os.path.relpath(p, SRC)
            for rx in (C, A):
                for m in rx.finditer(t):
                    v = int(m.group(2), 0)
                    if v >> 24 == 0x7f and (v >> 16) & 0xff in TYPES:
                        ty = TYPES[(v >> 16) & 0xff]
                        pins[ty][m.group(1)].add(v)
                        src[(ty, m.group(1), v)].add(rel)
    return pins, src


if __name__ == '__main__':
    pins, src = collect()
    byval = collections.defaultdict(set)
    for ty, d in pins.items():
        for n, vs in d.items():
            for v in vs:
                byval[v].add(n)
    print({t: len(d) for t, d in pins.items()})
    multi = [(t, n, sorted(vs)) for t, d in pins.items() for n, vs in d.items() if len(vs) > 1]
    print('names with several values', len(multi))
    for x in multi[:15]:
        print(x, [sorted(src[(x[0], x[1], v)]) for v in x[2]])
    shared = {v: ns for v, ns in byval.items() if len(ns) > 1}
    print('values with several names', len(shared))
    for v, ns in list(shared.items())[:15]:
        print(hex(v), ns)
