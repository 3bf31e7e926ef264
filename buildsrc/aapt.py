#!/usr/bin/env python3
"""Makes R and the packed resources with Debian's aapt (aapt1), together with the res of the AARs.

usage: aapt.py AAR_DIR OUT_DIR R_DIR EXTRA_PACKAGES aapt-args...
Each AAR's res is copied to OUT_DIR/res/<aar> with the few changes aapt1 needs (it predates them):
<id> tags become <item type="id">, a styleable's repeated attr is dropped and its android: attrs get no format of their own, android:lStar (API 31) is taken out.
aapt then runs with every copy as a further -S. The app's R is written for the app's package and EXTRA_PACKAGES;
each AAR gets an R with just the names of its R.txt, valued as in the app's R. A styleable that listed
android:lStar gets it back in R (id 0x0101055c, the platform's fixed id), so the AAR code that reads it runs."""
import glob, io, os, re, shutil, subprocess, sys, zipfile

aar_dir, out, r_dir, extra = sys.argv[1:5]
args = sys.argv[5:]
LSTAR = 0x0101055c

def newest(files):
    best = {}
    for f in files:
        m = re.match(r'(.+?)-(\d[\w.\-]*)\.aar$', os.path.basename(f))
        name, ver = (m.group(1), m.group(2)) if m else (f, '')
        key = [int(x) if x.isdigit() else -1 for x in re.split(r'[.\-]', ver)]
        if name not in best or key > best[name][0]:
            best[name] = (key, f)
    return sorted(v[1] for v in best.values())

lstar_styleables = set()
def fix_values(text):
    text = re.sub(r'<!--.*?-->', '', text, flags=re.S)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    def styleable(m):
        seen, body = set(), []
        for a in re.findall(r'<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>', m.group(2), re.S):
            n = re.search(r'name="([^"]+)"', a).group(1)
            if n == 'android:lStar':
                lstar_styleables.add(m.group(1))
            elif n not in seen:
                seen.add(n)
                body.append('<attr name="%s"/>' % n if n.startswith('android:') else a)
        return '<declare-styleable name="%s">%s</declare-styleable>' % (m.group(1), ''.join(body))
    text = re.sub(r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', styleable, text, flags=re.S)
    return re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', text)

res_dirs, packages = [], []
shutil.rmtree(out, ignore_errors=True)
for f in newest(glob.glob(os.path.join(aar_dir, '*.aar'))):
    z = zipfile.ZipFile(f)
    names = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
    if not names:
        continue
    pkg = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
    d = os.path.join(out, 'res', os.path.basename(f)[:-4])
    for n in names:
        data = z.read(n)
        if n.endswith('.xml'):
            text = data.decode('utf-8')
            text = fix_values(text) if n.split('/')[1].startswith('values') else text
            data = re.sub(r'\s*android:lStar="[^"]*"', '', text).encode('utf-8')
        p = os.path.join(d, n[4:])
        os.makedirs(os.path.dirname(p), exist_ok=True)
        open(p, 'wb').write(data)
    res_dirs.append(d)
    if 'R.txt' in z.namelist():
        packages.append((pkg, z.read('R.txt').decode()))

cmd = ['aapt'] + args + sum((['-S', d] for d in res_dirs), []) + ['-J', r_dir, '--extra-packages', extra]
subprocess.run(cmd, check=True)

# the app's R, parsed: {type: {name: value text}}
main = [p for p in glob.glob(os.path.join(r_dir, '**', 'R.java'), recursive=True)]
manifest_pkg = re.search(r'package="([^"]+)"', open(args[args.index('-M') + 1]).read()).group(1)
app_r = os.path.join(r_dir, *manifest_pkg.split('.'), 'R.java')
values = {}
for cls, body in re.findall(r'public static final class (\w+) \{(.*?)\n    \}', open(app_r).read(), re.S):
    values[cls] = dict(re.findall(r'public static (?:final )?int(?:\[\])? (\w+)\s*=\s*(\{.*?\}|[^;]+);', body, re.S))

def ints(arr):
    return [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', arr)]

for s in lstar_styleables:
    st = values.get('styleable', {})
    if s not in st:
        continue
    old = ints(st[s])
    new = sorted(old + [LSTAR])
    for k in [k for k in st if k.startswith(s + '_') and st[k].strip().isdigit()]:
        i = int(st[k])
        if i < len(old):
            st[k] = str(new.index(old[i]))
    st[s] = '{ ' + ', '.join('0x%08x' % v for v in new) + ' }'
    st[s + '_android_lStar'] = str(new.index(LSTAR))

def write_r(pkg, body_by_type):
    p = os.path.join(r_dir, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(p), exist_ok=True)
    lines = ['/* Made by buildsrc/aapt.py from the app\'s R. */', 'package %s;' % pkg, '', 'public final class R {']
    for t in sorted(body_by_type):
        lines.append('    public static final class %s {' % t)
        for n, v in sorted(body_by_type[t].items()):
            lines.append('        public static %s %s = %s;' % ('int[]' if v.strip().startswith('{') else 'int', n, v))
        lines.append('    }')
    open(p, 'w').write('\n'.join(lines + ['}', '']))

extra_set = set(extra.split(':'))
for pkg, rtxt in packages:
    if pkg in extra_set or pkg == manifest_pkg:
        continue
    body = {}
    for t, n in re.findall(r'^int(?:\[\])? (\w+) (\w+) ', rtxt, re.M):
        v = values.get(t, {}).get(n)
        if v is not None:
            body.setdefault(t, {})[n] = v
    write_r(pkg, body)
# the app's own R and the extra packages' get the lStar fields too
for p in main:
    text = open(p).read()
    for s in lstar_styleables:
        st = values.get('styleable', {})
        if s not in st:
            continue
        text = re.sub(r'(public static final int\[\] %s = )\{.*?\};' % s, lambda m: m.group(1) + st[s] + ';', text, flags=re.S)
        for k, v in st.items():
            if k.startswith(s + '_'):
                text = re.sub(r'(public static final int %s = )\d+;' % k, r'\g<1>%s;' % v, text)
        if s + '_android_lStar' not in text:
            text = text.replace('public static final int[] %s = ' % s,
                                'public static final int %s_android_lStar = %s;\n        public static final int[] %s = ' % (s, st[s + '_android_lStar'], s), 1)
    open(p, 'w').write(text)
