#!/usr/bin/env python3
"""List the first commit's activities, services, receivers and providers (through project bases)."""
import os, re, sys, json

SRC = '/work/main/src/main/java'
ROOTS = {
    'activity': {'Activity', 'FragmentActivity', 'AppCompatActivity', 'ComponentActivity', 'ListActivity',
                 'PreferenceActivity', 'ExpandableListActivity', 'AccountAuthenticatorActivity', 'NativeActivity',
                 'ActivityGroup', 'AliasActivity', 'LauncherActivity',
                 'TabActivity', 'TranStatusParentActivity', 'TranStatusActivity', 'BaseWebActivity'},
    'service': {'Service', 'IntentService', 'JobService', 'JobIntentService', 'AccessibilityService',
                'NotificationListenerService', 'LifecycleService', 'RemoteViewsService', 'InputMethodService'},
    'receiver': {'BroadcastReceiver', 'AppWidgetProvider'},
    'provider': {'ContentProvider', 'FileProvider'},
}
ANDROID_PKGS = ('android.', 'androidx.')
CLS = re.compile(r'^\s*((?:public|protected|private|abstract|final|static|open|internal|sealed|data|inner)\s+)*'
                 r'class\s+(\w+)\s*(?:<[^{]*?>)?\s*(?:\([^{]*?\))?\s*(?:extends\s+([\w.]+)|:\s*([\w.]+))?', re.M)


def main():
    classes = {}  # fqn -> (base fqn or simple, abstract, file)
    for d, _, fs in os.walk(SRC):
        for f in fs:
            if not f.endswith(('.java', '.kt')) or re.search(r'\.\d+\.(java|kt)$', f):
                continue
            p = os.path.join(d, f)
            t = open(p, encoding='utf-8', errors='replace').read()
            pm = re.search(r'^\s*package\s+([\w.]+)', t, re.M)
            pkg = pm.group(1) if pm else ''
            imports = {m.group(1).split('.')[-1]: m.group(1) for m in re.finditer(r'^\s*import\s+([\w.]+)\s*;?\s*$', t, re.M)}
            for m in CLS.finditer(t):
                name, base = m.group(2), m.group(3) or m.group(4)
                if not base:
                    continue
                head = t[m.start():m.end()]
                abstract = 'abstract' in head.split('class')[0]
                nested = len(m.group(0)) - len(m.group(0).lstrip()) > 0 and not t[:m.start()].rstrip().endswith('*/') and \
                    (len(re.match(r'\s*', m.group(0)).group(0).replace('\n', '')) > 0)
                if '.' in base:
                    bfq = base
                elif base in imports:
                    bfq = imports[base]
                else:
                    bfq = pkg + '.' + base
                outer = os.path.basename(p).split('.')[0]
                fqn = pkg + '.' + name if (name == outer or not nested) else pkg + '.' + outer + '$' + name
                classes[fqn] = (bfq, abstract, os.path.relpath(p, SRC), 'private' in head.split('class')[0] or (nested and 'static' not in head.split('class')[0] and p.endswith('.java')))
    res = {}

    def kind(fqn, seen=()):
        if fqn in seen:
            return None
        if fqn in classes:
            return kind(classes[fqn][0], seen + (fqn,))
        simple = fqn.split('.')[-1]
        for k, roots in ROOTS.items():
            if simple in roots and (fqn.startswith(ANDROID_PKGS) or True):
                return k
        return None
    for fqn, (base, abstract, f, hidden) in classes.items():
        k = kind(fqn)
        if k:
            res[fqn] = {'kind': k, 'abstract': abstract, 'file': f, 'hidden': hidden, 'base': base}
    json.dump(res, open('/work/tools/res/components.json', 'w'), indent=1, sort_keys=True)
    for k in ROOTS:
        xs = [c for c, v in res.items() if v['kind'] == k]
        print(k, len(xs), 'abstract', sum(res[c]['abstract'] for c in xs), 'nested-nonstatic', sum(res[c]['hidden'] for c in xs))


if __name__ == '__main__':
    main()
