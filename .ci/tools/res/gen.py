#!/usr/bin/env python3
"""Generate src/main/res (layouts aside) from the R names that src/main/java uses.

Run: python3 /work/tools/res/scan.py && python3 /work/tools/res/gen.py [OUTDIR]
OUTDIR defaults to /work/tools/res/out/res; check it with aapt, then copy it into src/main/res.
Names come from scan.json; numeric ids from pins.py (every 0x7fTTEEEE int constant in the code),
written to values/public.xml for each generated resource that has one.
"""
import collections, hashlib, json, os, re, shutil, struct, sys, zlib

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import pins as pinmod

SRC = '/work/main/src/main/java'
RES = '/work/main/src/main/res'
OUT = sys.argv[1] if len(sys.argv) > 1 else '/work/tools/res/out/res'
HERE = os.path.dirname(os.path.abspath(__file__))
FILE_OK = re.compile(r'^[a-z0-9_]+$')
STD_TYPES = {'id', 'string', 'drawable', 'color', 'layout', 'dimen', 'array', 'anim', 'style', 'styleable',
             'attr', 'navigation', 'mipmap', 'xml'}


# ---------------------------------------------------------------- names used
def load_uses():
    scan = json.load(open(os.path.join(HERE, 'scan.json')))
    uses = collections.defaultdict(set)
    for t, names in scan['uses'].items():
        if t in STD_TYPES:
            uses[t].update(names)
    return uses


def code_texts():
    for d, _, fs in os.walk(SRC):
        for f in fs:
            if f.endswith(('.java', '.kt')):
                p = os.path.join(d, f)
                yield os.path.relpath(p, SRC), open(p, encoding='utf-8', errors='replace').read()


def extra_uses(uses, texts, pins, pinsrc):
    """ResourceIds.<type>.<name> refs and refs to pinned constants through their classes."""
    # R classes under lost names (their owners may point them at R): the names they use exist too
    nested = re.compile(r'\b(?:ResourceIds2?|AppResources|THSLoginR|LoginR|WbR|LoaderR|UiResources|ComponentResources|AttrRes)'
                        r'\.(id|Id|StockWarningIds|string|strings|styleable|Styleable|ColumnDragableTableStyleable'
                        r'|anim|array|color|dimen|drawable|layout|style)\.(\w+)')
    tmap = {'Id': 'id', 'StockWarningIds': 'id', 'strings': 'string', 'Styleable': 'styleable',
            'ColumnDragableTableStyleable': 'styleable'}
    classes = collections.defaultdict(list)  # simple class name -> [(type, name)]
    for (t, n, v), files in pinsrc.items():
        for f in files:
            classes[os.path.basename(f).split('.')[0]].append((t, n))
    cls_re = re.compile(r'\b(' + '|'.join(sorted(re.escape(c) for c in classes if c not in STD_TYPES and not c.startswith('R$'))) + r')\.(\w+)')
    for rel, t in texts:
        for m in nested.finditer(t):
            ty = tmap.get(m.group(1), m.group(1))
            if ty == 'styleable' and m.group(2)[0].islower():
                continue
            uses[ty].add(m.group(2))
        for m in cls_re.finditer(t):
            if os.path.basename(rel).split('.')[0] == m.group(1):
                continue
            for ty, n in classes[m.group(1)]:
                if n == m.group(2) and ty not in ('layout',):
                    uses[ty].add(n)


# ---------------------------------------------------------------- colours
NAMED = [('transparent', '00000000'), ('white', 'FFFFFF'), ('black', '000000'), ('red', 'E93030'),
         ('green', '009900'), ('blue', '1E88E5'), ('yellow', 'F5B400'), ('orange', 'FF8F00'),
         ('gold', 'D4A017'), ('purple', '8E44AD'), ('gray', '999999'), ('grey', '999999')]


def has(n, *words):
    return any(w in n for w in words)


def mix(rgb, other, f):
    return tuple(int(a + (b - a) * f) for a, b in zip(rgb, other))


def hashed(name, light):
    h = hashlib.md5(name.encode()).digest()
    hue = h[0] / 255.0
    import colorsys
    r, g, b = colorsys.hls_to_rgb(hue, 0.62 if light else 0.42, 0.55)
    return (int(r * 255), int(g * 255), int(b * 255))


def hexrgb(s):
    return tuple(int(s[i:i + 2], 16) for i in (0, 2, 4))


def colour(name, drawable=False):
    """ARGB for a colour or placeholder named NAME: night darker backgrounds and light text,
    pressed/selected/disabled states set apart from the normal state."""
    n = name.lower()
    night = has(n, 'night', 'black_theme', 'heise')
    hexes = [p for p in n.split('_') if re.fullmatch(r'[0-9a-f]{6}|[0-9a-f]{8}', p)]
    if hexes and not drawable:  # the name carries its colour (day first, night second)
        h = hexes[1] if night and len(hexes) > 1 else hexes[0]
        return (int(h[:2], 16) if len(h) == 8 else 0xFF), hexrgb(h[-6:])
    pressed = has(n, 'press', 'click', 'touch', 'down_bg', '_hl', 'highlight')
    selected = has(n, 'select', 'checked', 'focus', 'active', '_on', 'current')
    disabled = has(n, 'disable', 'unable', 'unenable', 'gray_out', 'invalid')
    text = has(n, 'text', 'txt', 'font', 'title', 'word', 'label', 'hint', 'tv_', '_tv', 'wenzi', 'ziti')
    bg = has(n, 'bg', 'background', 'back_ground', 'bkg', 'beijing', 'bj')
    line = has(n, 'line', 'divider', 'divide', 'split', 'border', 'stroke', 'fengexian', 'fgx')
    alpha = 0xFF
    for w, v in NAMED:
        if w in n.split('_') or (w in n and w not in ('red', 'gold')):
            if w == 'transparent':
                return 0, (0, 0, 0)
            base = hexrgb(v)
            break
    else:
        if drawable and not (bg or line):
            base = hashed(name, not night)
        elif text:
            base = (0x99, 0x99, 0x99) if has(n, 'hint', 'sub', 'second', 'light', 'gray', 'grey', 'desc') else (0x33, 0x33, 0x33)
            if night:
                base = (0x80, 0x80, 0x80) if base[0] == 0x99 else (0xD2, 0xD2, 0xD2)
        elif bg:
            base = (0x1B, 0x1B, 0x1D) if night else (0xFF, 0xFF, 0xFF)
            if has(n, 'gray', 'grey', 'page', 'list', 'divide'):
                base = (0x12, 0x12, 0x14) if night else (0xF4, 0xF4, 0xF6)
        elif line:
            base = (0x33, 0x33, 0x36) if night else (0xE5, 0xE5, 0xE5)
        else:
            base = hashed(name, not night)
    if night and not text and (bg or line or drawable) and sum(base) > 3 * 0x60:
        base = mix(base, (0x10, 0x10, 0x12), 0.75)
    if pressed:
        base = mix(base, (0x80, 0x80, 0x80) if night else (0, 0, 0), 0.18) if not bg or night else (0xE0, 0xE0, 0xE0)
    elif selected:
        base = mix(base, (0xE9, 0x30, 0x30), 0.45)
    elif disabled:
        base = mix(base, (0xBB, 0xBB, 0xBB) if not night else (0x44, 0x44, 0x44), 0.7)
    return alpha, base


def argb_str(a, rgb):
    return '#%02X%02X%02X%02X' % ((a,) + tuple(rgb))


# ---------------------------------------------------------------- png
def png(w, h, a, rgb):
    raw = b''.join(b'\x00' + bytes((rgb[0], rgb[1], rgb[2], a)) * w for _ in range(h))

    def chunk(tag, data):
        return struct.pack('>I', len(data)) + tag + data + struct.pack('>I', zlib.crc32(tag + data) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


# ---------------------------------------------------------------- strings
def words(name, limit=40):
    s = re.sub(r'([a-z])([A-Z])', r'\1 \2', name).replace('_', ' ').strip()
    s = re.sub(r'\s+', ' ', s)
    s = (s[:1].upper() + s[1:]) if s else name
    return s[:limit].rstrip()


def split_args(text, i):
    """TEXT[i] is just after an opening '('; return the list of top-level args up to its ')'."""
    depth, args, cur, q = 0, [], [], None
    while i < len(text):
        c = text[i]
        if q:
            cur.append(c)
            if c == '\\':
                cur.append(text[i + 1]); i += 1
            elif c == q:
                q = None
        elif c in '"\'':
            q = c; cur.append(c)
        elif c in '([{':
            depth += 1; cur.append(c)
        elif c in ')]}':
            if depth == 0:
                last = ''.join(cur).strip()
                return args + [last] if last or not args else args  # a trailing comma adds no argument
            depth -= 1; cur.append(c)
        elif c == ',' and depth == 0:
            args.append(''.join(cur).strip()); cur = []
        else:
            cur.append(c)
        i += 1
    return None


def string_contexts(texts):
    """name -> (max format args, numeric?)"""
    fmt = collections.Counter()
    def least(a, b):  # fewest args over the format calls: fewer than the placeholders would throw
        return b if not a else min(a, b)
    numeric = set()
    call = re.compile(r'(\w+)\s*\(\s*$')
    ref = re.compile(r'(?<![\w.])(?:[\w.]*\.)?R\.string\.(\w+)')
    for rel, t in texts:
        for m in ref.finditer(t):
            name = m.group(1)
            before = t[max(0, m.start() - 300):m.start()]
            cm = call.search(before)
            if cm and cm.group(1) in ('getString', 'getText', 'string', 'getStr'):
                args = split_args(t, m.start() - (len(before) - cm.end()))
                if args and len(args) > 1:
                    fmt[name] = least(fmt[name], len(args) - 1)
                # String.format(getString(R.string.x), a, b)
                outer = before[:cm.start()]
                om = re.search(r'format\s*\(\s*(?:[\w.]+\s*,\s*)?(?:[\w.()]*\.)?$', outer)
                if om:
                    args = split_args(t, m.start() - len(before) + om.end())
                    if args:
                        first = [a for a in args if 'R.string.' + name in a]
                        if first:
                            k = args.index(first[0])
                            fmt[name] = least(fmt[name], len(args) - 1 - k)
            if re.search(r'(parseInt|parseLong|parseFloat|parseDouble|valueOf|toInt\w*|toFloat\w*|toLong\w*)\s*\(\s*[\w.]*(getString|getText)\s*\(\s*$', before) \
                    or re.search(r'(parseInt|parseLong|parseFloat|parseDouble|valueOf)\s*\([\w.()]*getString\($', before.replace(' ', '')):
                numeric.add(name)
        # format(<anything holding R.string.x>, a, b): String.format, Kotlin's .format on a call
        for m in re.finditer(r'\bformat\s*\(', t):
            args = split_args(t, m.end())
            if not args:
                continue
            k = 1 if args[0].startswith('Locale') and len(args) > 1 else 0
            r = re.fullmatch(r'[^,]*?R\.string\.(\w+)\s*\)*', args[k].replace('\n', ' ')) if 'R.string.' in args[k] else None
            if r and len(args) - 1 - k > 0:
                fmt[r.group(1)] = least(fmt[r.group(1)], len(args) - 1 - k)
    return fmt, numeric


# texts that callers read as something other than words: the first page's web paths (read by FirstPageRefreshManager)
KNOWN_TEXTS = {'moni_app_first_page_deal': '/firstpage/deal', 'moni_app_first_page_genius': '/firstpage/genius'}


def string_text(name, nargs, numeric):
    if name in KNOWN_TEXTS:
        return KNOWN_TEXTS[name]
    if numeric:
        return '0'
    n = name.lower()
    if n.endswith('url') or '_url_' in n or n.startswith('url_'):
        return 'http://localhost/' + name + ''.join('/%%%d$s' % (i + 1) for i in range(nargs))
    s = words(name)
    if nargs:
        s += ' ' + ' '.join('%%%d$s' % (i + 1) for i in range(nargs))
    return s


def xml_escape(s):
    s = s.replace('&', '&amp;').replace('<', '&lt;').replace('>', '&gt;')
    s = s.replace("'", "\\'").replace('"', '\\"')
    if s[:1] in ('@', '?'):
        s = '\\' + s
    return s


# ---------------------------------------------------------------- dimens
def dimen(name):
    n = name.lower()
    neg = '-' if has(n, 'neg', 'minus', 'fu_') else ''
    m = re.match(r'^(?:dimen_)?(dp|dip|sp|px)_(\d+)(?:_(\d+))?$', n) or re.match(r'^(?:.*_)?(dp|dip|sp|px)_?(\d+)(?:_(\d+))?$', n)
    if m:
        unit = {'dip': 'dp'}.get(m.group(1), m.group(1))
        return '%s%s%s%s' % (neg, m.group(2), '.' + m.group(3) if m.group(3) else '', unit)
    m = re.search(r'(\d+)(?:_(\d+))?_?(dp|dip|sp|px)$', n)
    if m:
        unit = {'dip': 'dp'}.get(m.group(3), m.group(3))
        return '%s%s%s%s' % (neg, m.group(1), '.' + m.group(2) if m.group(2) else '', unit)
    textish = has(n, 'text', 'font', 'txt', 'textsize', 'size_sp', 'zihao')
    m = re.search(r'_(\d+)$', n)
    if m and int(m.group(1)) <= 2000:
        return '%s%s%s' % (neg, m.group(1), 'sp' if textish else 'dp')
    if textish:
        return '14sp'
    for words_, v in ((('height', 'heigh', '_h'), '40dp'), (('width', '_w'), '80dp'),
                      (('margin', 'padding', 'gap', 'space', 'interval', 'offset'), '8dp'),
                      (('radius', 'corner'), '4dp'), (('line', 'divider', 'stroke', 'border'), '1dp'),
                      (('icon', 'image', 'img', 'avatar', 'logo'), '24dp')):
        if has(n, *words_):
            return v
    return '10dp'


# ---------------------------------------------------------------- anims
ANIM_HEAD = '<?xml version="1.0" encoding="utf-8"?>\n'
NS = 'xmlns:android="http://schemas.android.com/apk/res/android"'


def anim_xml(name):
    n = name.lower()
    if has(n, 'rotate', 'loading', 'progress'):
        return ANIM_HEAD + ('<rotate %s android:duration="800" android:fromDegrees="0" android:toDegrees="360"'
                            ' android:pivotX="50%%" android:pivotY="50%%" android:repeatCount="infinite"'
                            ' android:interpolator="@android:anim/linear_interpolator" />\n' % NS)
    if has(n, 'shake'):
        return ANIM_HEAD + ('<translate %s android:duration="300" android:fromXDelta="-3%%" android:toXDelta="3%%"'
                            ' android:repeatCount="3" android:repeatMode="reverse" />\n' % NS)
    if has(n, 'scale', 'zoom'):
        return ANIM_HEAD + ('<scale %s android:duration="200" android:fromXScale="1.0" android:toXScale="1.1"'
                            ' android:fromYScale="1.0" android:toYScale="1.1" android:pivotX="50%%" android:pivotY="50%%"'
                            ' android:repeatCount="1" android:repeatMode="reverse" />\n' % NS)
    out = has(n, 'out', 'exit', 'hide', 'dismiss', 'fill_false')
    d = None
    for key, xy in (('left', ('-100%p', '0')), ('right', ('100%p', '0')), ('up', ('0', '100%p')),
                    ('bottom', ('0', '100%p')), ('down', ('0', '-100%p')), ('top', ('0', '-100%p'))):
        if key in n:
            d = xy
            break
    if has(n, 'push_up_out', 'out_to_up'):
        d = ('0', '-100%p')
    if has(n, 'out_to_down', 'bat_out_to_down'):
        d = ('0', '100%p')
    if d is None or has(n, 'fade'):
        f, t = ('1.0', '0.0') if out else ('0.0', '1.0')
        return ANIM_HEAD + '<alpha %s android:duration="200" android:fromAlpha="%s" android:toAlpha="%s" />\n' % (NS, f, t)
    x, y = d
    if out:
        attrs = 'android:fromXDelta="0" android:toXDelta="%s" android:fromYDelta="0" android:toYDelta="%s"' % (x, y)
    else:
        attrs = 'android:fromXDelta="%s" android:toXDelta="0" android:fromYDelta="%s" android:toYDelta="0"' % (x, y)
    return ANIM_HEAD + '<translate %s android:duration="250" %s />\n' % (NS, attrs)


# ---------------------------------------------------------------- arrays, styles, styleables
def array_kinds(texts):
    kinds = {}
    for rel, t in texts:
        for m in re.finditer(r'(getIntArray|obtainTypedArray|getStringArray|getTextArray)\s*\(\s*[^;]*?R\.array\.(\w+)', t):
            if m.group(1) == 'getIntArray' and ';' not in m.group(0):
                kinds[m.group(2)] = 'int'
    return kinds


def array_items(name, kind):
    n = name.lower()
    if kind == 'int':
        return [str(i + 1) for i in range(8)]
    if n == 'bank_list_with_cbas':  # name#code, in the order getBankType maps indices to codes
        return ['%s#%s' % (b, b) for b in ('CUP', 'CMB', 'BOC', 'CCB', 'ICBC')]
    if n in ('hangqing_page_market', 'xinsanban_page_market'):  # name:market code:type
        return ['%s %d:%d:%d' % (words(name, 20), i + 1, i + 1, i) for i in range(6)]
    if n in ('weituo_rzrq_function_list', 'weituo_moni_rzrq_function_list'):  # id:name:flag
        return ['%d:%s %d:1' % (i + 1, words(name, 20), i + 1) for i in range(10)]
    if n == 'letter_array':
        return ['#'] + [chr(c) for c in range(ord('A'), ord('Z') + 1)]
    k = 12 if has(n, 'table', 'heards', 'header', 'names', 'list') else 8
    return ['%s %d' % (words(name, 30), i + 1) for i in range(k)]


STYLEABLES = {
    # name -> [(attr, format)] in the order the code reads the indices (ids keep that order)
    'CustomFastScrollView': [('fsBarColor', 'color'), ('fsBarHeight', 'dimension'), ('fsBarThumbMargin', 'dimension'),
                             ('fsBarTrackColor', 'color'), ('fsBarTrackWidth', 'dimension'), ('fsBarWidth', 'dimension')],
    'PanKouHangQing': [('showStockType', 'integer')],
    'RoundImage': [('riBorderAlpha', 'integer'), ('riBorderColor', 'color'), ('riBorderRadius', 'dimension'),
                   ('riBorderWidth', 'dimension'), ('riShowBorder', 'boolean'), ('riShowRank', 'boolean')],
    'VoiceAssistantView': [('jumpFrom', 'integer')],
    # read through unnamed.ResourceIds.ColumnDragableTableStyleable by index
    'DragableListViewItem': [('dragableListViewItem_itemHeight', 'dimension'), ('dragableListViewItem_fixCount', 'integer')],
    'ExpandableTextView': [('expandableTextView_duration', 'float'), ('expandableTextView_appendText', 'string'),
                           ('expandableTextView_appendTextColor', 'color'), ('expandableTextView_expanded', 'boolean')],
    'YdRecordItemTitleView': [('ydRecordItemTitleView_iconMargin', 'dimension'), ('ydRecordItemTitleView_icon', 'reference'),
                              ('ydRecordItemTitleView_marginLeft', 'dimension'), ('ydRecordItemTitleView_jieduTextSize', 'dimension'),
                              ('ydRecordItemTitleView_lineSpace', 'dimension'), ('ydRecordItemTitleView_title', 'string'),
                              ('ydRecordItemTitleView_textSize', 'dimension')],
}


def style_kind(name, texts_by_name):
    ctx = texts_by_name.get(name, '')
    n = name.lower()
    if 'theme' in n:
        return 'theme'
    if has(ctx, 'windowAnimations', 'setAnimationStyle') or has(n, 'anim'):
        return 'anim'
    if has(ctx, 'TextAppearance', 'setTextAppearance'):
        return 'text'
    return 'dialog'


def style_xml(name, kind, anims):
    def anim(*cands):
        for c in cands:
            if c in anims:
                return '@anim/' + c
        return '@null'
    if kind == 'theme':
        return ('    <style name="%s" parent="@style/Theme.AppCompat.Light.NoActionBar">\n'
                '        <item name="android:windowBackground">@android:color/white</item>\n    </style>\n' % name)
    if kind == 'text':
        return ('    <style name="%s" parent="@android:style/TextAppearance">\n'
                '        <item name="android:textColor">#FFE93030</item>\n'
                '        <item name="android:textSize">12sp</item>\n    </style>\n' % name)
    if kind == 'anim':
        n = name.lower()
        if 'noanim' in n:
            enter = exit_ = '@null'
        elif has(n, 'bottom', 'up', 'slide', 'vert'):
            enter, exit_ = anim('push_up_in', 'slide_in_from_bottom'), anim('push_down_in' if 'pushdown' in n else 'bat_out_to_down', 'fade_out')
        else:
            enter, exit_ = anim('fade_in'), anim('fade_out')
        return ('    <style name="%s" parent="@android:style/Animation">\n'
                '        <item name="android:windowEnterAnimation">%s</item>\n'
                '        <item name="android:windowExitAnimation">%s</item>\n    </style>\n' % (name, enter, exit_))
    extra = ''
    if has(name.lower(), 'translucent', 'toast', 'tip'):
        extra = ('        <item name="android:windowIsTranslucent">true</item>\n'
                 '        <item name="android:backgroundDimEnabled">false</item>\n')
    return ('    <style name="%s" parent="@style/Theme.AppCompat.Light.Dialog">\n'
            '        <item name="windowNoTitle">true</item>\n%s    </style>\n' % (name, extra))


SHAPES = {'jiaoyi_standard_dialog_bg', 'dialog_background'}
ANIM_LISTS = {'animation_teletubby'}
# drawables that code reads with getColorStateList: colour state lists (text colours), found in main()


# ---------------------------------------------------------------- navigation
UI = 'com.evtanix.thslogin.ui.'
NAV_DEST = {  # destination id -> fragment class
    'thslogin_dest_login': UI + 'login.LoginFragment',
    'thslogin_dest_quick': UI + 'login.QuickLoginFragment',
    'thslogin_dest_countrycode': UI + 'countrycode.MobileCountryCodeSelect',
    'thslogin_dest_userinfo': UI + 'modifyuserinfo.UserInfoFragment',
    'thslogin_dest_clipheader': UI + 'modifyuserinfo.ClipHeaderFragment',
    'thslogin_dest_checkcode': UI + 'checkcode.ui.GetAndVerifyCheckCodeComponent',
    'thslogin_dest_setnewpsd': UI + 'checkcode.ui.SetNewPSDView',
    'thslogin_dest_verify_mobile': UI + 'checkcode.ui.VerifyCurBindingMobilePage',
}
NAV_START = {'thslogin_nav_graph': 'thslogin_dest_login', 'thslogin_nav_quick': 'thslogin_dest_quick',
             'thslogin_nav_country_code': 'thslogin_dest_countrycode', 'thslogin_nav_avatar': 'thslogin_dest_userinfo',
             'thslogin_nav_checkcode': 'thslogin_dest_checkcode', 'thslogin_nav_verify_mobile': 'thslogin_dest_verify_mobile'}
NAV_ACTIONS = {  # the ids the code navigates by -> destination (None: pop back)
    'thslogin_action_to_countrycodeselect3': 'thslogin_dest_countrycode',
    'action_to_countrycodeselect': 'thslogin_dest_countrycode',
    'action_to_clipheader': 'thslogin_dest_clipheader', 'action_clipheader_pop': None,
    'action_to_setnewpsd': 'thslogin_dest_setnewpsd', 'action_setnewpsdview2': 'thslogin_dest_setnewpsd',
    'thslogin_action_setnewpsdview_to_login': 'thslogin_dest_login',
    'action_to_nav_checkcode': 'thslogin_dest_checkcode',
}
# app:startDestination / app:destination are navigation-common's attrs: only once its res is given
# to aapt (touch nav_full beside this script) do the graphs carry them.
NAV_FULL = os.path.exists(os.path.join(HERE, 'nav_full'))


def nav_xml(name):
    start = NAV_START.get(name, 'thslogin_dest_login')
    app = '\n    xmlns:app="http://schemas.android.com/apk/res-auto"' if NAV_FULL else ''
    s = '<?xml version="1.0" encoding="utf-8"?>\n<navigation %s%s\n    android:id="@+id/%s"' % (NS, app, name)
    s += ('\n    app:startDestination="@+id/%s">\n' % start) if NAV_FULL else '>\n'
    for d in [start] + sorted(k for k in NAV_DEST if k != start):
        s += '    <fragment android:id="@+id/%s" android:name="%s" />\n' % (d, NAV_DEST[d])
    if NAV_FULL:
        for a, d in sorted(NAV_ACTIONS.items()):
            s += ('    <action android:id="@+id/%s" app:destination="@+id/%s" />\n' % (a, d) if d else
                  '    <action android:id="@+id/%s" app:popUpTo="@+id/thslogin_dest_userinfo" />\n' % a)
    return s + '</navigation>\n'


# ---------------------------------------------------------------- main
def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)


def main():
    texts = list(code_texts())
    uses = load_uses()
    pins, pinsrc = pinmod.collect()
    extra_uses(uses, texts, pins, pinsrc)
    uses.pop('layout', None)
    # what the layouts other parts wrote refer to exists too
    for d in os.listdir(RES) if os.path.isdir(RES) else []:
        if d.startswith('layout'):
            for f in os.listdir(os.path.join(RES, d)):
                t = open(os.path.join(RES, d, f), encoding='utf-8', errors='replace').read()
                for m in re.finditer(r'"@\+?(id|string|drawable|color|dimen|style|anim|array|mipmap)/([\w.]+)"', t):
                    uses[m.group(1)].add(m.group(2).replace('.', '_') if m.group(1) != 'style' else m.group(2))
    if os.path.isdir(OUT):
        shutil.rmtree(OUT)
    os.makedirs(OUT)
    V = os.path.join(OUT, 'values')
    public = []  # (type, name, id)
    # ids the last build gave (public.xml, the app's R): kept, so that a new resource shifts no other
    prior = collections.defaultdict(dict)
    pub_xml = os.path.join(RES, 'values', 'public.xml')
    if os.path.exists(pub_xml):
        for ty, n, v in re.findall(r'<public type="(\w+)" name="([^"]+)" id="(0x[0-9a-f]+)"', open(pub_xml).read()):
            prior[ty][n.replace('.', '_')] = int(v, 16)
    r_java = '/work/snap/target/generated-sources/r/com/evtanix/plat/monitrade/R.java'  # the lead's last full build
    if os.path.exists(r_java):
        for ty, body in re.findall(r'public static final class (\w+) \{(.*?)\n    \}', open(r_java).read(), re.S):
            for n, v in re.findall(r'public static final int (\w+)=(0x[0-9a-f]+);', body):
                prior[ty].setdefault(n, int(v, 16))

    def pin(ty, name):
        # aapt1 needs attr as type 0x01: the original anim (0x01) and attr (0x04) ids can't be kept
        if ty in ('anim', 'attr'):
            return
        v = pins.get(ty, {}).get(name)
        if v:
            public.append((ty, name, next(iter(v))))
        elif name.replace('.', '_') in prior[ty]:
            public.append((ty, name, prior[ty][name.replace('.', '_')]))

    # styleables and their attrs, in the index order the code reads (attr ids follow declaration order)
    import styleables as stymod
    uses.pop('styleable', set())
    sty = stymod.styleables(texts, STYLEABLES)
    attrs = collections.OrderedDict()
    sty_out = []
    for s, fields in sorted(sty.items()):
        seen_here = []
        for a, f in fields:
            if a in seen_here:
                a = '%s%d' % (a, len(seen_here))
            seen_here.append(a)
            if f is not None:
                if a in attrs and attrs[a] != f:
                    attrs[a] = stymod.fmt_union([attrs[a], f])
                else:
                    attrs.setdefault(a, f)
        sty_out.append((s, seen_here))
    for a in sorted(uses.pop('attr', set())):
        attrs.setdefault(a, 'reference|color|dimension|integer|boolean|string|float')
    # attrs a view reads by name from its layout (getAttributeValue(res-auto, "name"))
    for rel, t in texts:
        for a in re.findall(r'getAttributeValue\(\s*"http://schemas\.android\.com/apk/res-auto"\s*,\s*"(\w+)"', t):
            attrs.setdefault(a, 'reference|string')
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    for a in attrs:
        lines.append('    <attr name="%s" format="%s" />' % (a, attrs[a]))
        pin('attr', a)
    for s, fields in sty_out:
        lines.append('    <declare-styleable name="%s">' % s)
        lines += ['        <attr name="%s" />' % a for a in fields]
        lines.append('    </declare-styleable>')
    write(os.path.join(V, 'attrs.xml'), '\n'.join(lines + ['</resources>', '']))

    # ids
    ids = sorted(uses.pop('id', set()))
    write(os.path.join(V, 'ids.xml'), '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
          ''.join('    <item type="id" name="%s" />\n' % n for n in ids) + '</resources>\n')
    for n in ids:
        pin('id', n)

    # strings
    fmt, numeric = string_contexts(texts)
    strings = sorted(uses.pop('string', set()) | {'app_name'})
    out = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    for n in strings:
        text = 'Monitrade' if n == 'app_name' else string_text(n, fmt.get(n, 0), n in numeric)
        fa = ' formatted="false"' if '%' in text and not fmt.get(n) else ''
        out.append('    <string name="%s"%s>%s</string>' % (n, fa, xml_escape(text)))
        pin('string', n)
    write(os.path.join(V, 'strings.xml'), '\n'.join(out + ['</resources>', '']))

    # colours
    out = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    for n in sorted(uses.pop('color', set())):
        if 'selector' in n.lower() and FILE_OK.match(n):
            # a colour state list: pressed, checked/selected and disabled text told apart
            a, rgb = colour(n)
            write(os.path.join(OUT, 'color', n + '.xml'), '<?xml version="1.0" encoding="utf-8"?>\n<selector %s>\n'
                  '    <item android:state_pressed="true" android:color="#FF1E88E5" />\n'
                  '    <item android:state_checked="true" android:color="#FFE93030" />\n'
                  '    <item android:state_selected="true" android:color="#FFE93030" />\n'
                  '    <item android:state_enabled="false" android:color="#FFBBBBBB" />\n'
                  '    <item android:color="%s" />\n</selector>\n' % (NS, argb_str(a, rgb)))
        else:
            out.append('    <color name="%s">%s</color>' % (n, argb_str(*colour(n))))
        pin('color', n)
    write(os.path.join(V, 'colors.xml'), '\n'.join(out + ['</resources>', '']))

    # dimens
    out = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    for n in sorted(uses.pop('dimen', set())):
        out.append('    <dimen name="%s">%s</dimen>' % (n, dimen(n)))
        pin('dimen', n)
    write(os.path.join(V, 'dimens.xml'), '\n'.join(out + ['</resources>', '']))

    # arrays
    kinds = array_kinds(texts)
    out = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    for n in sorted(uses.pop('array', set())):
        kind = kinds.get(n, 'string')
        tag = 'integer-array' if kind == 'int' else 'string-array'
        out.append('    <%s name="%s">' % (tag, n))
        out += ['        <item>%s</item>' % xml_escape(i) for i in array_items(n, kind)]
        out.append('    </%s>' % tag)
        pin('array', n)
    write(os.path.join(V, 'arrays.xml'), '\n'.join(out + ['</resources>', '']))

    # anims
    anims = sorted(uses.pop('anim', set()))
    alias = []
    for n in anims:
        fn = n if FILE_OK.match(n) else 'anim_' + n.lower()
        write(os.path.join(OUT, 'anim', fn + '.xml'), anim_xml(n))
        if fn != n:
            alias.append('    <item type="anim" name="%s">@anim/%s</item>' % (n, fn))
        pin('anim', n)

    # styles
    ctx = {}
    for rel, t in texts:
        for m in re.finditer(r'R\.style\.(\w+)', t):
            ctx[m.group(1)] = ctx.get(m.group(1), '') + t[max(0, m.start() - 120):m.end() + 20]
    out = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    for n in sorted(uses.pop('style', set())):
        out.append(style_xml(n, style_kind(n, ctx), set(anims)).rstrip('\n'))
        pin('style', n)
    write(os.path.join(V, 'styles.xml'), '\n'.join(out + ['</resources>', '']))

    # drawables and mipmaps: one small solid PNG each
    color_lists = set(m for _, t in texts for m in re.findall(r'getColorStateList\([^;]*?R\.drawable\.(\w+)', t))
    for ty in ('drawable', 'mipmap'):
        for n in sorted(uses.pop(ty, set())):
            a, rgb = colour(n, drawable=True)
            fn = n if FILE_OK.match(n) else ty + '_' + n.lower()
            os.makedirs(os.path.join(OUT, ty), exist_ok=True)
            if ty == 'drawable' and n in SHAPES:  # code casts these to GradientDrawable
                write(os.path.join(OUT, ty, fn + '.xml'), '<?xml version="1.0" encoding="utf-8"?>\n<shape %s>\n'
                      '    <solid android:color="%s" />\n    <corners android:radius="6dp" />\n</shape>\n'
                      % (NS, argb_str(a, rgb)))
            elif ty == 'drawable' and n in color_lists:  # text colours: dark grey, red when chosen, grey when off
                write(os.path.join(OUT, ty, fn + '.xml'), '<?xml version="1.0" encoding="utf-8"?>\n<selector %s>\n'
                      '    <item android:state_selected="true" android:color="#FFE93030" />\n'
                      '    <item android:state_checked="true" android:color="#FFE93030" />\n'
                      '    <item android:state_pressed="true" android:color="#FFB02020" />\n'
                      '    <item android:state_enabled="false" android:color="#FF9E9E9E" />\n'
                      '    <item android:color="#FF323232" />\n</selector>\n' % NS)
            elif ty == 'drawable' and n in ANIM_LISTS:  # and these to AnimationDrawable
                frames = ''.join('    <item android:duration="150"><color android:color="%s" /></item>\n' % argb_str(0xFF, c)
                                 for c in (rgb, mix(rgb, (0xFF, 0xFF, 0xFF), 0.5), mix(rgb, (0, 0, 0), 0.3)))
                write(os.path.join(OUT, ty, fn + '.xml'), '<?xml version="1.0" encoding="utf-8"?>\n'
                      '<animation-list %s android:oneshot="false">\n%s</animation-list>\n' % (NS, frames))
            elif ty == 'drawable' and 'selector' in n.lower():
                # a selector: its states told apart by colour
                import colorsys
                h, l, sat = colorsys.rgb_to_hls(*(c / 255.0 for c in rgb))
                turned = tuple(int(c * 255) for c in colorsys.hls_to_rgb((h + 0.5) % 1.0, min(max(l, 0.35), 0.6), max(sat, 0.5)))
                states = (('android:state_pressed="true"', mix(rgb, (0, 0, 0), 0.35)),
                          ('android:state_checked="true"', turned), ('android:state_selected="true"', turned),
                          ('android:state_enabled="false"', mix(rgb, (0xBB, 0xBB, 0xBB), 0.75)))
                items = ''.join('    <item %s><color android:color="%s" /></item>\n' % (st, argb_str(0xFF, c)) for st, c in states)
                write(os.path.join(OUT, ty, fn + '.xml'), '<?xml version="1.0" encoding="utf-8"?>\n<selector %s>\n%s'
                      '    <item><color android:color="%s" /></item>\n</selector>\n' % (NS, items, argb_str(a, rgb)))
            else:
                with open(os.path.join(OUT, ty, fn + '.png'), 'wb') as f:
                    f.write(png(8, 8, a, rgb))
            if fn != n:
                alias.append('    <item type="%s" name="%s">@%s/%s</item>' % (ty, n, ty, fn))
            pin(ty, n)

    # navigation graphs (aapt1 knows no res/navigation: xml files under a navigation alias)
    for n in sorted(uses.pop('navigation', set())):
        write(os.path.join(OUT, 'xml', n + '.xml'), nav_xml(n))
        alias.append('    <item type="navigation" name="%s">@xml/%s</item>' % (n, n))
    write(os.path.join(V, 'aliases.xml'), '\n'.join(['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
                                                    + alias + ['</resources>', '']))

    # FileProvider paths that the manifest's providers name
    paths = ('<?xml version="1.0" encoding="utf-8"?>\n<paths>\n'
             '    <files-path name="files" path="." />\n    <cache-path name="cache" path="." />\n'
             '    <external-path name="external" path="." />\n    <external-files-path name="external_files" path="." />\n'
             '    <external-cache-path name="external_cache" path="." />\n</paths>\n')
    for n in ('file_paths', 'kaihu_file_paths'):
        write(os.path.join(OUT, 'xml', n + '.xml'), paths)
        pin('xml', n)

    # layouts that other parts wrote keep their ids too
    for d in os.listdir(RES) if os.path.isdir(RES) else []:
        if d.startswith('layout'):
            for f in os.listdir(os.path.join(RES, d)):
                if f.endswith('.xml'):
                    pin('layout', f[:-4])
    seen, pub = set(), []
    for ty, n, v in sorted(set(public), key=lambda x: x[2]):
        if (ty, n) not in seen and (ty, v) not in seen:  # one name an id: a later pin of a taken id yields
            seen.add((ty, n))
            seen.add((ty, v))
            pub.append('    <public type="%s" name="%s" id="0x%08x" />' % (ty, n, v))
    write(os.path.join(V, 'public.xml'), '\n'.join(['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
                                                   + pub + ['</resources>', '']))
    if uses:
        print('left over:', {k: len(v) for k, v in uses.items() if v})
    print('public ids:', len(pub))


if __name__ == '__main__':
    main()
