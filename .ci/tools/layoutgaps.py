#!/usr/bin/env python3
"""Find ids that build files look up with findViewById(R.id.X) and that no layout defines.

Usage: layoutgaps.py [--json OUT.json]   (writes /work/tools/LAYOUT-GAPS.md)
A looked-up id is a gap when no layout under src/main/res/layout*/ holds it (the layouts
the file inflates, with their <include>s, are a subset of that). Types come from the cast,
the generic, or the declared type of the field/variable the result is assigned to.
"""
import os, re, sys, json, glob
import xml.etree.ElementTree as ET

ROOT = '/work/main'
JAVA = os.path.join(ROOT, 'src/main/java')
RES = os.path.join(ROOT, 'src/main/res')
A = '{http://schemas.android.com/apk/res/android}'

# the build's list: pom.xml <excludes> (excluded.txt can be a tool's intermediate state)
excluded = set(re.findall(r'<exclude>([^<]+)</exclude>', open(os.path.join('/work/main', 'pom.xml')).read()))
ktok = [l.strip() for l in open('/work/tools/kt-ok.txt') if l.strip()]


def build_files():
    out = []
    for d, _, fs in os.walk(JAVA):
        for f in fs:
            if f.endswith('.java'):
                rel = os.path.relpath(os.path.join(d, f), JAVA)
                if rel not in excluded:
                    out.append(rel)
    for k in ktok:
        out.append(os.path.relpath(os.path.join(ROOT, k), JAVA))
    return sorted(out)


# ---- layouts -------------------------------------------------------------
layout_ids = {}      # name -> set(ids)
layout_incl = {}     # name -> set(included layout names)
layout_tags = {}     # name -> set(tags)
all_ids = set()
for path in glob.glob(os.path.join(RES, 'layout*', '*.xml')):
    name = os.path.basename(path)[:-4]
    ids, incl, tags = layout_ids.setdefault(name, set()), layout_incl.setdefault(name, set()), layout_tags.setdefault(name, set())
    try:
        root = ET.parse(path).getroot()
    except ET.ParseError as e:
        print('BAD XML', path, e, file=sys.stderr)
        continue
    for el in root.iter():
        tags.add(el.tag)
        if el.tag == 'view' and el.get('class'):
            tags.add(el.get('class'))
        v = el.get(A + 'id')
        if v and '/' in v:
            ids.add(v.split('/', 1)[1])
        if el.tag == 'include' and el.get('layout', '').startswith('@layout/'):
            incl.add(el.get('layout')[8:])
        if el.tag == 'ViewStub' and el.get(A + 'layout', '').startswith('@layout/'):
            incl.add(el.get(A + 'layout')[8:])
        if el.tag == 'ViewStub' and el.get(A + 'inflatedId', '').startswith('@'):
            ids.add(el.get(A + 'inflatedId').split('/', 1)[1])
    all_ids |= ids


def closure(names):
    seen, todo = set(), list(names)
    while todo:
        n = todo.pop()
        if n in seen:
            continue
        seen.add(n)
        todo.extend(layout_incl.get(n, ()))
    return seen


# ---- classes --------------------------------------------------------------
def class_file(fqn):
    rel = fqn.replace('.', '/')
    for ext in ('.java', '.kt'):
        p = os.path.join(JAVA, rel + ext)
        if os.path.exists(p):
            return p
    return None


def in_build(fqn):
    p = class_file(fqn)
    if not p:
        return False
    rel = os.path.relpath(p, JAVA)
    if p.endswith('.java'):
        return rel not in excluded
    return os.path.relpath(p, ROOT) in ktok


ANDROID_SIMPLE = set('''View ViewGroup ViewStub SurfaceView TextureView TextView EditText Button ImageView
ImageButton CheckBox RadioButton RadioGroup ToggleButton Switch CheckedTextView ProgressBar SeekBar RatingBar
LinearLayout RelativeLayout FrameLayout TableLayout TableRow GridLayout ScrollView HorizontalScrollView ListView
GridView ExpandableListView Spinner AutoCompleteTextView ViewFlipper ViewSwitcher ViewAnimator TextSwitcher
ImageSwitcher Chronometer AbsListView AdapterView TabHost TabWidget Gallery WebView VideoView NumberPicker
DatePicker TimePicker CompoundButton Space Toolbar SearchView'''.split())


def imports_of(src):
    imp = {}
    for m in re.finditer(r'^\s*import\s+([\w.]+)\s*;?\s*$', src, re.M):
        imp[m.group(1).rsplit('.', 1)[-1]] = m.group(1)
    pk = re.search(r'^\s*package\s+([\w.]+)', src, re.M)
    return imp, (pk.group(1) if pk else '')


def resolve(simple, src):
    """simple type name as written in src -> fully qualified (or android simple name)."""
    if not simple:
        return 'View'
    simple = simple.strip().rstrip('?')
    simple = re.sub(r'<.*>', '', simple)
    if '.' in simple and simple[0].islower():
        return simple
    head = simple.split('.')[0]
    imp, pk = imports_of(src)
    if head in imp:
        base = imp[head]
        return base + simple[len(head):]
    if simple in ANDROID_SIMPLE:
        return simple
    cand = pk + '.' + simple
    if class_file(cand.split('.' + simple.split('.')[0])[0] + '.' + head):
        return cand
    return simple


def superclass(fqn):
    p = class_file(fqn)
    if not p:
        return None
    src = open(p, encoding='utf-8', errors='replace').read()
    cls = fqn.rsplit('.', 1)[-1]
    m = re.search(r'class\s+' + cls + r'\b[^{]*?\bextends\s+([\w.]+)', src) or \
        re.search(r'class\s+' + cls + r'\b[^{]*?\)?\s*:\s*([\w.]+)\s*\(', src)
    return resolve(m.group(1), src) if m else None


def layout_type(t):
    """Type to write in the layout: compiled class, else the nearest base that compiles."""
    seen = set()
    while t and t not in seen:
        seen.add(t)
        if '.' not in t:
            return t if t in ANDROID_SIMPLE else 'View'
        if t.startswith(('android.widget.', 'android.view.', 'android.webkit.')):
            return t.rsplit('.', 1)[-1]
        if t.startswith(('androidx.', 'com.google.android.')):
            return t
        if in_build(t):
            return t
        if not class_file(t):
            # not the project's own: a stub or a library class on the class path
            if os.path.exists(os.path.join(ROOT, 'stubs', t.replace('.', '/') + '.java')) or t[0].islower():
                return t
            return 'View'
        t = superclass(t)
    return 'View'


# ---- lookups -------------------------------------------------------------
FIND = re.compile(r'findViewById\s*(?:<\s*([\w.]+)\s*>)?\s*\(\s*R\.id\.(\w+)\s*\)')


def infer(src, m, fields):
    gen = m.group(1)
    if gen:
        return gen
    before = src[max(0, m.start() - 200):m.start()]
    after = src[m.end():m.end() + 60]
    # (Type) x.findViewById / (Type) findViewById
    c = re.search(r'\(\s*([A-Z][\w.]*)\s*\)\s*\(?\s*(?:[\w.()]+\s*\.\s*)?$', before)
    if c:
        return c.group(1)
    a = re.match(r'\s*as\??\s+([\w.]+)', after)
    if a:
        return a.group(1)
    line = before.rsplit('\n', 1)[-1].rsplit(';', 1)[-1]
    d = re.search(r'(?:^|[\s(])([A-Z][\w.]*)(?:<[^=]*>)?\s+(\w+)\s*=\s*(?:\([^)]*\)\s*)?(?:[\w.()]+\.)?$', line)
    if d:
        return d.group(1)
    k = re.search(r'va[lr]\s+\w+\s*:\s*([\w.]+)\??\s*(?:=|by\s+lazy\s*\{)\s*(?:[\w.()]+\.)?$', line)
    if k:
        return k.group(1)
    f = re.search(r'(?:this\.)?(\w+)\s*=\s*(?:[\w.()]+\.)?$', line)
    if f and f.group(1) in fields:
        return fields[f.group(1)]
    return 'View'


def fields_of(src):
    fl = {}
    for m in re.finditer(r'(?:private|protected|public|final|static|\s)\s*([A-Z][\w.]*)(?:<[^;=()]*>)?\s+(\w+)\s*[;=,]', src):
        fl.setdefault(m.group(2), m.group(1))
    for m in re.finditer(r'va[lr]\s+(\w+)\s*:\s*([\w.]+)', src):
        fl.setdefault(m.group(1), m.group(2))
    return fl


PRIORITY = ('com/evtanix/android/component/firstpage/', 'com/evtanix/plat/android/', 'unnamed/',
            'com/evtanix/android/view/')


def is_priority(rel):
    return rel.startswith(PRIORITY) or re.search(r'(hangqing|weituo)', rel, re.I) is not None


def scan():
    # custom view classes used as tags: fqn -> layouts
    hosts = {}
    for name, tags in layout_tags.items():
        for t in tags:
            if '.' in t:
                hosts.setdefault(t, set()).add(name)
    res = []
    for rel in build_files():
        p = os.path.join(JAVA, rel)
        src = open(p, encoding='utf-8', errors='replace').read()
        lays = sorted(set(re.findall(r'R\.layout\.(\w+)', src)))
        fqn = rel.rsplit('.', 1)[0].replace('/', '.')
        host = sorted(hosts.get(fqn, ()))
        fields = fields_of(src)
        setids = set(re.findall(r'setId\s*\(\s*R\.id\.(\w+)', src))
        gaps = {}
        for m in FIND.finditer(src):
            i = m.group(2)
            if i in all_ids or i in setids:
                continue
            t = resolve(infer(src, m, fields), src)
            if gaps.get(i, 'View') == 'View':
                gaps[i] = t
        if gaps:
            res.append(dict(file=rel, layouts=lays, hosts=host,
                            gaps=[(i, t, layout_type(t)) for i, t in gaps.items()],
                            prio=is_priority(rel)))
    res.sort(key=lambda r: (not r['prio'], -len(r['gaps']), r['file']))
    return res


def main():
    res = scan()
    n = sum(len(r['gaps']) for r in res)
    out = ['# Layout gaps', '', f'{n} missing ids in {len(res)} build files (ids no layout defines).', '']
    for title, prio in (('First page / start', True), ('The rest', False)):
        out += [f'## {title}', '']
        for r in (r for r in res if r['prio'] == prio):
            lay = ', '.join(r['layouts']) or '(inflates none)'
            if r['hosts']:
                lay += '; hosted in ' + ', '.join(r['hosts'])
            out.append(f"### {r['file']} ({len(r['gaps'])})")
            out.append(f'layouts: {lay}')
            for i, t, lt in r['gaps']:
                out.append(f'- {i}: {t}' + (f' (layout tag {lt})' if lt != t.split('android.widget.')[-1].split('android.view.')[-1] else ''))
            out.append('')
    open('/work/tools/LAYOUT-GAPS.md', 'w').write('\n'.join(out))
    if '--json' in sys.argv:
        json.dump(res, open(sys.argv[sys.argv.index('--json') + 1], 'w'), indent=1)
    print(n, 'gaps in', len(res), 'files')


if __name__ == '__main__':
    main()
