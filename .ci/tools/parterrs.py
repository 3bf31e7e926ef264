#!/usr/bin/env python3
"""Per-part list of first-commit files with errors of their own (round 1 of the fixpoint: all sources together), with counts.
Writes /work/tools/PART-ERRORS/<part>.txt and prints a summary."""
import re,glob,os,collections
log=open(os.environ.get('FIXLOG','/work/tools/snaplog')+'/fix-round1.txt').read()
cnt=collections.Counter('src/main/java/'+m for m in re.findall(r'^src/main/java/(\S+?\.java):\d+: error', log, re.M))
cnt.update(m for m in re.findall(r'^src/main/java/\.\./\.\./\.\./(stubs/\S+?\.java):\d+: error', log, re.M))
cnt.update(re.findall(r'^(src/main/java/\S+?\.kt):\d+:\d+: error', open('/work/tools/kfix-round1.txt').read(), re.M))
owner={}
for f in glob.glob('/work/shared/parts/*.txt'):
    part=os.path.basename(f)[:-4]
    for l in open(f):
        if l.startswith('file '): owner[l.split()[1]]=part
        m=re.match(r'missing (\S+)',l)
        if m: owner.setdefault('src/main/java/'+m.group(1).replace('.','/')+'.java',part)
by=collections.defaultdict(list)
for f,n in cnt.items(): by[owner.get(f,'new')].append((n,f))
os.makedirs('/work/tools/PART-ERRORS',exist_ok=True)
for p,l in sorted(by.items(), key=lambda x:-sum(n for n,_ in x[1])):
    open('/work/tools/PART-ERRORS/%s.txt'%p,'w').write(''.join('%4d %s\n'%(n,f) for n,f in sorted(l,reverse=True)))
    print(p,len(l),'files',sum(n for n,_ in l),'errors')
