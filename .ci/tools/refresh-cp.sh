#!/bin/bash
# After a change to pom.xml's dependencies: refreshes /work/tools/cp.txt (the compile class path)
# and /work/main/target/aarclasses (the classes of every AAR), which check.sh and fixpoint.py use.
cd /work/main || exit 1
mvn -q dependency:build-classpath -Dmdep.outputFile=/work/tools/cp.txt -DincludeScope=compile || exit 1
mkdir -p target/aar-check && mvn -q dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory=target/aar-check || exit 1
cd target/aar-check && python3 -c "
import glob, io, zipfile
for f in glob.glob('*.aar'):
    z = zipfile.ZipFile(f)
    if 'classes.jar' not in z.namelist(): continue
    c = zipfile.ZipFile(io.BytesIO(z.read('classes.jar')))
    c.extractall('../aarclasses', [n for n in c.namelist() if n.endswith('.class') and not n.startswith('META-INF') or n.endswith('.kotlin_module')])
"
echo refreshed
