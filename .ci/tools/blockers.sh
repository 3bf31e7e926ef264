#!/bin/bash
# Recomputes /work/tools/START-BLOCKERS.md: every file reached from the start files, compiled in full; those with errors, by part.
cd ${ROOT:-/work/main}
CP="$(cat /work/tools/cp.txt):/work/main/target/aarclasses:${KTOUT:-/work/tools/ktout-snap}"
START="src/main/java/com/evtanix/middleware/MiddlewareProxy.java src/main/java/com/evtanix/plat/android/Hexin.java src/main/java/com/evtanix/plat/android/HexinApplication.java src/main/java/com/evtanix/plat/android/CommunicationService.java"
javac -J-Xmx4g -verbose -nowarn -proc:none -Xmaxerrs 100000 -encoding UTF-8 -implicit:none -d /tmp/blk-o -cp "$CP" -sourcepath src/main/java:stubs:target/generated-sources/r $START 2>&1 | grep -o "^\[loading [^]]*\.java\]" | sed 's/^\[loading //; s/\]$//' | grep -v "^target/" | sort -u > /tmp/blk-closure.txt; for f in $START; do echo $f >> /tmp/blk-closure.txt; done
javac -J-Xmx6g -nowarn -proc:none -Xmaxerrs 100000 -encoding UTF-8 -implicit:none -d /tmp/blk-o2 -cp "$CP" -sourcepath src/main/java:stubs:target/generated-sources/r @/tmp/blk-closure.txt 2>&1 | grep -o "^[a-z].*\.java:[0-9]*: error" | sed 's/:[0-9]*: error//' | sort | uniq -c | sort -rn > /tmp/blockers.txt
echo "closure: $(wc -l < /tmp/blk-closure.txt) files"
cd /work/shared/parts; python3 - <<'PY'
import re,glob,collections
owner={}
for f in glob.glob('*.txt'):
    part=f[:-4]
    for l in open(f):
        if l.startswith('file '): owner[l.split()[1]]=part
        m=re.match(r'missing (\S+)',l)
        if m: owner.setdefault('T:'+m.group(1),part)
bl=[l.split() for l in open('/tmp/blockers.txt')]
by=collections.defaultdict(list)
for n,f in bl:
    p=owner.get(f) or owner.get('T:'+f[len('src/main/java/'):-5].replace('/','.'),'new?')
    by[p].append((int(n),f))
out=[]
for p,l in sorted(by.items(), key=lambda x:-len(x[1])):
    out.append('## %s (%d files)'%(p,len(l)))
    for n,f in sorted(l,reverse=True): out.append('%4d %s'%(n,f))
open('/work/tools/START-BLOCKERS.md','w').write('# Files in the start chain (Hexin, MiddlewareProxy, HexinApplication, CommunicationService) that fail to compile, with their error counts, by part\n# made by the lead (/work/tools/blockers.sh: every file the start files reach, compiled in full); refreshed from time to time\n'+'\n'.join(out)+'\n')
print('files', len(bl), 'errors', sum(int(n) for n,_ in bl))
for p,l in sorted(by.items(), key=lambda x:-len(x[1])): print(' ', p,len(l),sum(n for n,_ in l))
PY
