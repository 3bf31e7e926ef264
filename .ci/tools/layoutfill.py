import json, os, re, sys, time, importlib.util
"""Adds the views layoutgaps.py reports missing to the layout each file inflates (or hosts it). --dry: only print the plan."""
import xml.etree.ElementTree as ET
spec = importlib.util.spec_from_file_location('lg', '/work/tools/layoutgaps.py'); lg = importlib.util.module_from_spec(spec); spec.loader.exec_module(lg)
L = '/work/main/src/main/res/layout/'
DRY = '--dry' in sys.argv
res = lg.scan()
GROUPS = set('LinearLayout RelativeLayout FrameLayout merge TableLayout TableRow GridLayout RadioGroup'.split()) | {
    'androidx.constraintlayout.widget.ConstraintLayout', 'androidx.coordinatorlayout.widget.CoordinatorLayout',
    'androidx.cardview.widget.CardView'}
SCROLLS = {'ScrollView', 'HorizontalScrollView', 'androidx.core.widget.NestedScrollView'}


def is_group(tag, depth=0):
    if tag in GROUPS:
        return True
    if '.' not in tag or depth > 8:
        return False
    s = lg.superclass(tag)
    if not s:
        return False
    if s.startswith('android.widget.'):
        s = s.rsplit('.', 1)[-1]
    return is_group(s, depth + 1)


def is_scroll(tag, depth=0):
    if tag in SCROLLS or tag == 'android.widget.ScrollView' or tag == 'android.widget.HorizontalScrollView':
        return True
    if '.' not in tag or depth > 8 or tag.startswith('android'):
        return False
    s = lg.superclass(tag)
    return bool(s) and is_scroll(s, depth + 1)


def ok_custom(t):
    """class can be inflated: not abstract/interface, has (Context, AttributeSet) ctor."""
    p = lg.class_file(t)
    if not p:
        return True
    s = open(p, encoding='utf-8', errors='replace').read()
    cls = t.rsplit('.', 1)[-1]
    if re.search(r'(abstract\s+class|interface)\s+' + cls + r'\b', s):
        return False
    return 'AttributeSet' in s


def final_type(t):
    seen = set()
    while True:
        lt = lg.layout_type(t)
        if '.' in lt and not lt.startswith(('androidx.', 'com.google.android.')) and not ok_custom(lt) and lt not in seen:
            seen.add(lt); t = lg.superclass(lt) or 'View'; continue
        return lt


WORDS = [('refresh', '刷新'), ('retry', '重试'), ('cancel', '取消'), ('confirm', '确定'), ('sure', '确定'), ('ok', '确定'),
         ('more', '更多'), ('close', '关闭'), ('back', '返回'), ('buy', '买入'), ('sell', '卖出'), ('search', '搜索'),
         ('submit', '提交'), ('next', '下一步'), ('add', '+'), ('sub', '-'), ('delete', '删除'), ('del', '删除'),
         ('save', '保存'), ('share', '分享'), ('edit', '编辑'), ('login', '登录'), ('query', '查询'), ('setting', '设置'),
         ('help', '帮助'), ('reset', '重置'), ('clear', '清空'), ('open', '开通'), ('know', '知道了')]


def text_for(src, i, t):
    if not (t in ('Button', 'TextView', 'RadioButton', 'CheckBox') or t.endswith('Button') or t.endswith('TextView')):
        return None
    v = re.findall(r'(\w+)\s*=\s*(?:\([\w.]+\)\s*)?(?:[\w.()]+\.)?findViewById\s*(?:<[\w.]+>)?\s*\(\s*R\.id\.' + i + r'\b', src)
    names = set(v)
    if re.search(r'R\.id\.' + i + r'\s*\)\s*\)?\s*\.\s*setText', src):
        return None
    for n in names:
        if re.search(r'\b' + n + r'\s*(\.\s*setText\s*\(|\.text\s*=|\?\.\s*text\s*=)', src):
            return None
    clickable = t in ('Button',) or t.endswith('Button') or any(
        re.search(r'\b' + n + r'\s*\??\.\s*setOnClickListener', src) for n in names) or \
        re.search(r'R\.id\.' + i + r'\s*\)\s*\)?\s*\??\.\s*setOnClickListener', src)
    if not clickable:
        return None
    low = i.lower()
    for k, w in WORDS:
        if k in low:
            return w
    return '确定'


def elem(i, t, text, ind):
    a = f'{ind}<{t} android:id="@+id/{i}"\n{ind}    android:layout_width="wrap_content"\n{ind}    android:layout_height="wrap_content"'
    if text:
        a += f'\n{ind}    android:text="{text}"'
    return a + ' />\n'


ROOTS = set('view itemView convertView v rootView root contentView mView mRootView mContentView mRoot layout parentView dialogView'.split())


def pick_layouts(r, src, hosted):
    ex = [l for l in r['layouts'] if os.path.exists(L + l + '.xml')]
    varmap = {}
    for m in re.finditer(r'(\w+)\s*=\s*(?:\([\w.]+\)\s*)?[^;\n=]*?inflate\s*\(\s*(?:[\w.()]+,\s*)?R\.layout\.(\w+)', src):
        varmap.setdefault(m.group(1), set()).add(m.group(2))
    mapped = set(l for v in varmap.values() for l in v)
    into = set(re.findall(r'(?<![.\w])setContentView\s*\(\s*R\.layout\.(\w+)', src)) | \
        set(re.findall(r'inflate\s*\([^;]*?R\.layout\.(\w+)\s*,\s*this\s*(?:,\s*true\s*)?\)', src))
    into = [l for l in ex if l in into]
    out = {}
    for i, t, _ in r['gaps']:
        targets = None
        for m in re.finditer(r'(?:(\w+)\s*\??\.\s*)?findViewById\s*(?:<[\w.]+>)?\s*\(\s*R\.id\.' + i + r'\b', src):
            recv = m.group(1)
            pre = src[max(0, m.start() - 3):m.start()].rstrip()
            if not recv and pre.endswith('.'):
                continue
            if recv and recv != 'this':
                if recv in varmap:
                    targets = [l for l in ex if l in varmap[recv]]
                elif recv not in ROOTS:
                    continue
                elif len(ex) == 1:
                    targets = ex
                elif into:
                    targets = into
                else:
                    best, bp = None, -1
                    for l in ex:
                        for mm in re.finditer(r'R\.layout\.' + l + r'\b', src):
                            if bp < mm.start() < m.start():
                                best, bp = l, mm.start()
                    targets = [best] if best else None
            else:
                if into:
                    targets = into
                elif hosted:
                    targets = ['HOST']

            if targets:
                break
        if not targets:
            out.setdefault(None, []).append((i, t))
            continue
        for best in list(targets):
            for a, b in (('vertical', 'horizontal'), ('horizontal', 'vertical')):
                if a in best:
                    o = best.replace(a, b)
                    if o in ex and o not in targets:
                        targets.append(o)
        for l in targets:
            out.setdefault(l, []).append((i, t))
    return out


def insert_into_root(path, views, src):
    x = open(path, encoding='utf-8').read()
    root = ET.parse(path).getroot()
    tag = root.tag
    have = set(re.findall(r'@\+?id/(\w+)', x))
    views = [(i, t) for i, t in views if i not in have]
    if not views:
        return 'nothing'
    target = tag
    if tag in SCROLLS or ('.' in tag and is_scroll(tag)):
        ch = list(root)
        if len(ch) != 1 or not is_group(ch[0].tag):
            return 'scroll root without a group child'
        target = ch[0].tag
        # insert before closing of the child: last '</childtag>' before root closing
        m = None
        for m in re.finditer(r'</' + re.escape(target) + r'\s*>', x):
            pass
    else:
        if not is_group(tag):
            return 'root %s is no ViewGroup' % tag
        m = None
        for m in re.finditer(r'</' + re.escape(tag) + r'\s*>', x):
            pass
    if m is None and target == tag and x.rstrip().endswith('/>'):
        x = x.rstrip()[:-2].rstrip() + '>\n</' + tag + '>\n'
        m = re.search(r'</' + re.escape(tag) + r'\s*>\s*$', x)
    if m is None:
        return 'no closing tag'
    ind = '    ' * (2 if target != tag else 1)
    body = ''.join(elem(i, final_type(t), text_for(src, i, final_type(t)), ind) for i, t in views)
    new = x[:m.start()] + body + ('    ' if target != tag else '') + x[m.start():]
    if 'xmlns:android' not in new:
        return 'no android ns'
    ET.fromstring(new.encode())
    if not DRY:
        open(path, 'w', encoding='utf-8').write(new)
    return 'ok %d' % len(views)


def insert_into_host(path, fqn, views, src):
    x = open(path, encoding='utf-8').read()
    have = set(re.findall(r'@\+?id/(\w+)', x))
    views = [(i, t) for i, t in views if i not in have]
    if not views:
        return 'nothing'
    starts = list(re.finditer(r'<' + re.escape(fqn) + r'\b[^>]*?(/?)>', x, re.S))
    if not starts or len(starts) > 3:
        return 'host tag %d times' % len(starts)
    new = x
    for s in reversed(starts):
        ind = re.search(r'([ \t]*)$', new[:s.start()]).group(1)
        body = ''.join(elem(i, final_type(t), text_for(src, i, final_type(t)), ind + '    ') for i, t in views)
        if s.group(1) == '/':
            head = new[s.start():s.end() - 2].rstrip()
            new = new[:s.start()] + head + '>\n' + body + ind + '</' + fqn + '>' + new[s.end():]
        else:
            c = new.find('</' + fqn, s.end())
            new = new[:c] + body + ind + new[c:]
    ET.fromstring(new.encode())
    if not DRY:
        open(path, 'w', encoding='utf-8').write(new)
    return 'ok %d' % len(views)


log = []
for r in res:
    src = open(os.path.join(lg.JAVA, r['file']), encoding='utf-8', errors='replace').read()
    fqn = r['file'].rsplit('.', 1)[0].replace('/', '.')
    hosted = r['hosts'] and len(r['hosts']) <= 3 and is_group(fqn)
    plan = pick_layouts(r, src, hosted)
    for l, views in plan.items():
        if l is None:
            log.append((r['file'], '-', 'unplaced %d: %s' % (len(views), ' '.join(i for i, _ in views))))
            continue
        if l == 'HOST':
            for h in r['hosts']:
                try:
                    st = insert_into_host(L + h + '.xml', fqn, views, src)
                except Exception as e:
                    st = 'ERR %s' % e
                log.append((r['file'], h, st))
            continue
        p = L + l + '.xml'
        recent = time.time() - os.path.getmtime(p) < 1800
        try:
            st = insert_into_root(p, views, src)
        except Exception as e:
            st = 'ERR %s' % e
        log.append((r['file'], l, st + (' (recent)' if recent else '')))
for a in log:
    print(*a, sep='\t')
