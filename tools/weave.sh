#!/bin/bash
# Weaves the app's aspects (com.bw.diary.aop: @SingleClick, @CheckNet, @Permissions, @Log) into the app's own
# compiled classes at build time (ajc binary weaving of com/bw/**), as an Android AspectJ plugin would.
# usage: weave.sh <builddir> <aspectjtools.jar> <android-all.jar>; exec-maven-plugin runs it in process-classes.
set -euo pipefail
T=$1; TOOLS=$2; ANDROID_ALL=$3
C=$T/classes; STAMP=$T/woven.stamp
[ -d "$C/com/bw/diary/aop" ] || exit 0
if [ -f "$STAMP" ] && [ -z "$(find "$C/com/bw" -name '*.class' -newer "$STAMP" | head -n1)" ]; then exit 0; fi
IN=$T/weave-in; rm -rf "$IN"; mkdir -p "$IN/com"
mv "$C/com/bw" "$IN/com/bw"
java -Xmx2g -cp "$TOOLS" org.aspectj.tools.ajc.Main -17 -nowarn -Xlint:ignore -inpath "$IN" -d "$C" \
  -cp "$C:$(cat "$T/jars-main.txt"):$ANDROID_ALL" || { rm -rf "$C/com/bw"; mv "$IN/com/bw" "$C/com/bw"; exit 1; }
rm -rf "$IN"; touch "$STAMP"
