#!/usr/bin/env python3
"""Scan src/main/java for R.<type>.<name> uses and for pinned numeric ids; writes scan.json."""
import json, os, re, collections

SRC = '/work/main/src/main/java'
OURS = ['com.evtanix.plat.monitrade', 'unnamed', 'com.evtanix.plat.android', 'androidx.loader',
        'com.evtanix.busannocore', 'androidx.navigation.ui', 'com.evtanix.performancemonitor',
        'com.evtanix.plat.kaihu', 'com.zenvivo.android.b2c.hxpatch', 'com.horcrux.svg']
REF = re.compile(r'(?<![\w.])R\s*\.\s*(\w+)\s*\.\s*(\w+)')
QREF = re.compile(r'\b(' + '|'.join(re.escape(p) for p in OURS) + r')\s*\.\s*R\s*\.\s*(\w+)\s*\.\s*(\w+)')
TYPES = {'anim', 'animator', 'array', 'attr', 'bool', 'color', 'dimen', 'drawable', 'font', 'fraction', 'id', 'integer',
         'interpolator', 'layout', 'menu', 'mipmap', 'navigation', 'plurals', 'raw', 'string', 'style', 'styleable',
         'transition', 'xml'}
CONST = re.compile(r'(?:static\s+final\s+int|const\s+val)\s+(\w+)\s*(?::\s*Int\s*)?=\s*(0x[0-9a-fA-F]+|\d+)')


def files():
    for d, _, fs in os.walk(SRC):
        for f in fs:
            if f.endswith('.java') or f.endswith('.kt'):
                yield os.path.join(d, f)


def main():
    uses = collections.defaultdict(lambda: collections.defaultdict(set))  # type -> name -> files
    pinned = collections.defaultdict(set)  # (name) -> {(value, file)}
    texts = {}
    for p in files():
        rel = os.path.relpath(p, SRC)
        t = open(p, encoding='utf-8', errors='replace').read()
        texts[rel] = t
        for m in REF.finditer(t):
            if m.group(1) in TYPES:
                uses[m.group(1)][m.group(2)].add(rel)
        for m in QREF.finditer(t):
            uses[m.group(2)][m.group(3)].add(rel)
        base = os.path.basename(p)
        pin = (rel.startswith('unnamed/') and 'Ids' in base) or \
            re.match(r'com/evtanix/plat/(android|kaihu)/R\$', rel) or rel.startswith('com/zenvivo/android/b2c/hxpatch/R$')
        if pin:
            for m in CONST.finditer(t):
                v = int(m.group(2), 0)
                if v >> 24 == 0x7f:
                    pinned[m.group(1)].add((v, rel))
    out = {'uses': {k: {n: sorted(fs) for n, fs in v.items()} for k, v in uses.items()},
           'pinned': {n: sorted(v) for n, v in pinned.items()}}
    json.dump(out, open('/work/tools/res/scan.json', 'w'), indent=0)
    for k, v in sorted(uses.items(), key=lambda kv: -len(kv[1])):
        print(k, len(v))
    print('pinned names', len(pinned), 'conflicting', sum(1 for v in pinned.values() if len({x[0] for x in v}) > 1))


if __name__ == '__main__':
    main()
