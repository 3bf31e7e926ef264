#!/bin/bash
# Kotlin compile check for helpers (never run mvn yourself).
# usage: /work/tools/kcheck.sh [-a] FILE.kt...   (paths relative to /work/main, or absolute)
# Compiles the given .kt files with kotlinc 1.9.25 against the build's class path and AAR classes, reading
# Java declarations from src/main/java, stubs/ and the generated R as sources (like the Maven build does).
# Prints errors in the given files only; -a prints all. Java files that use these Kotlin classes: check them with check.sh
# after this (check.sh sees Kotlin classes only once compiled: add "-k" there is not possible, so ask the lead).
cd /work/main || exit 1
all=0; [ "$1" = "-a" ] && { all=1; shift; }
M=~/.m2/repository/org/jetbrains
KC=$M/kotlin/kotlin-compiler/1.9.25/kotlin-compiler-1.9.25.jar:$M/kotlin/kotlin-stdlib/1.9.25/kotlin-stdlib-1.9.25.jar:$M/kotlin/kotlin-reflect/1.9.25/kotlin-reflect-1.9.25.jar:$M/kotlin/kotlin-script-runtime/1.9.25/kotlin-script-runtime-1.9.25.jar:$M/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$M/annotations/13.0/annotations-13.0.jar
out=$(mktemp -d)
java -Xmx4g -cp $KC org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -nowarn \
  -Xnullability-annotations=@android.annotation:warn \
  -Xjava-source-roots=src/main/java,stubs,target/generated-sources/r \
  -cp "$(cat /work/tools/cp.txt):/work/main/target/aarclasses" -d $out/o "$@" > $out/err 2>&1
if [ $all = 1 ]; then cat $out/err; else
  for f in "$@"; do grep -F "${f#/work/main/}:" $out/err | grep ": error" ; done
  echo "errors in given files: $(for f in "$@"; do grep -F "${f#/work/main/}:" $out/err | grep -c ": error"; done | paste -sd+ | bc)"
fi
rm -rf $out
