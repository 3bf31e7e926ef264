#!/usr/bin/env python3
"""Work out each styleable's attrs from how the code reads its TypedArray.

For every obtainStyledAttributes(..., X.S) the getters on that TypedArray give, per index, the
format (getColor -> color, ...) and the field it fills (used for the attr's name). Index
constants S_name give the attr name directly."""
import collections, re

HOLDERS = r'(?:R|ResourceIds2?|AppResources|THSLoginR|LoginR|WbR|LoaderR|UiResources|ComponentResources|AttrRes)'
KINDS = r'(?:styleable|Styleable|ColumnDragableTableStyleable)'
REF = re.compile(r'(?<![\w])(?:[\w.]*\.)?' + HOLDERS + r'\.' + KINDS + r'\.(\w+)')
FMT = {'getColor': 'color', 'getColorStateList': 'color|reference', 'getDimension': 'dimension',
       'getDimensionPixelSize': 'dimension', 'getDimensionPixelOffset': 'dimension', 'getLayoutDimension': 'dimension',
       'getInt': 'integer', 'getInteger': 'integer', 'getBoolean': 'boolean', 'getFloat': 'float',
       'getString': 'string', 'getText': 'string', 'getNonResourceString': 'string', 'getTextArray': 'reference',
       'getResourceId': 'reference', 'getDrawable': 'reference', 'getFraction': 'fraction', 'hasValue': '',
       'peekValue': '', 'getValue': '', 'getType': ''}


def analyse(texts):
    names, consts = set(), collections.defaultdict(dict)   # S ; S -> {attr: formats}
    idx = collections.defaultdict(lambda: collections.defaultdict(lambda: [set(), []]))  # S -> i -> [fmts, fields]
    for rel, t in texts:
        for m in REF.finditer(t):
            names.add(m.group(1))
        for m in re.finditer(r'obtainStyledAttributes\s*\(', t):
            stmt_end = t.find(';', m.end())
            call = t[m.end():stmt_end if stmt_end > 0 else m.end() + 300][:400]
            r = REF.search(call)
            if not r:
                # int[] ids = X.S; ... obtainStyledAttributes(attrs, ids)
                back = t[max(0, m.start() - 600):m.start()]
                for v in re.findall(r'\b(\w+)\s*\)', call[:200]) + re.findall(r',\s*(\w+)', call[:200]):
                    r = re.search(r'\b%s\s*=\s*' % re.escape(v) + REF.pattern, back)
                    if r:
                        break
                if not r:
                    continue
            s = r.group(r.lastindex)
            line_start = max(t.rfind(c, 0, m.start()) for c in ';{}') + 1
            lhs = re.search(r'(\w+)\s*(?::\s*[\w.?]+)?\s*=\s*[^=]*$', t[line_start:m.start()])
            var = lhs.group(1) if lhs else None
            body = t[m.end():m.end() + 6000]
            stop = body.find('%s.recycle()' % var) if var else -1
            if stop > 0:
                body = body[:stop]
            pre = r'\b%s\s*\??\.\s*' % re.escape(var) if var else r'(?<![\w.])'
            for g in re.finditer(pre + r'(get\w+|hasValue|peekValue)\s*\(\s*([^,()]+(?:\([^()]*\))?)', body):
                getter, arg = g.group(1), g.group(2).strip()
                fmt = FMT.get(getter)
                if fmt is None:
                    continue
                ln_start = body.rfind('\n', 0, g.start()) + 1
                fm = re.search(r'(?:this\.|m_?)?(\w+)\s*=\s*[^=]*$', body[ln_start:g.start()])
                field = fm.group(1) if fm else ''
                if arg.isdigit():
                    e = idx[s][int(arg)]
                    if fmt:
                        e[0].add(fmt)
                    if field:
                        e[1].append(field)
                else:
                    a = REF.search(arg) or re.match(r'(\w+)$', arg)
                    n = a.group(1) if a else ''
                    if n.startswith(s + '_'):
                        consts[s].setdefault(n[len(s) + 1:], set()).update([fmt] if fmt else [])
    for s in names:
        for n in names:
            if n.startswith(s + '_'):
                consts[s].setdefault(n[len(s) + 1:], set())
    return names, consts, idx


def fmt_union(fmts):
    parts = []
    for f in fmts:
        for p in f.split('|'):
            if p and p not in parts:
                parts.append(p)
    if not parts:
        return 'reference|string|color|dimension|integer|boolean|float'
    if 'reference' in parts and len(parts) == 1:
        return 'reference'
    return '|'.join(sorted(parts))


def lower_first(s):
    return s[:1].lower() + s[1:]


def styleables(texts, hand):
    """S -> [(attr, format)] in index order; HAND overrides."""
    names, consts, idx = analyse(texts)
    out = {}
    roots = sorted(n for n in names if not any(n.startswith(o + '_') for o in names if o != n))
    for s in roots:
        if s in hand:
            out[s] = hand[s]
            continue
        fields = []
        if idx.get(s):
            top = max(idx[s]) + 1
            for i in range(top):
                fm, fl = idx[s].get(i, [set(), []])
                field = re.sub(r'\W', '', fl[0]) if fl else 'attr%d' % i
                fields.append(('%s_%s' % (lower_first(s), field), fmt_union(fm)))
        for a, f in sorted(consts.get(s, {}).items()):
            if a.startswith('android_'):
                fields.append(('android:' + a[len('android_'):], None))
            else:
                fields.append((a, fmt_union(f)))
        out[s] = fields
    for s in hand:
        out.setdefault(s, hand[s])
    return out
