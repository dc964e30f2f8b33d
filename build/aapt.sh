#!/bin/bash
# Resources for the build (from the build recipe in shared/). Usage: build/aapt.sh <basedir> <build dir>
#  1. unzips target/aar-files/{jetified,test}/*.aar into target/aars/<name>, target/test-aars/<name>
#  2. unzips each AAR's classes.jar and libs/*.jar into target/classes (main) / target/test-classes (test)
#  3. aapt: src/main/res + res/ of every main AAR ->
#       R.java (final ids) for the app package and every AAR package -> target/generated-sources/r
#       resource APK (binary resources + manifest)                     -> target/resources.ap_
set -euo pipefail
BASE=$1; OUT=$2
cd "$BASE"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1 = dir of .aar files, $2 = unpack root, $3 = classes dir
  mkdir -p "$2" "$3"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$2/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; unzip -q -o "$f" -d "$d"; touch "$d"; fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qq -o "$j" -x 'META-INF/*' -d "$3" >/dev/null 2>&1 || [ $? -eq 11 ]; fi  # 11 = nothing to exclude
    done
  done
}
unpack "$OUT/aar-files/jetified" "$OUT/aars" "$OUT/classes"
unpack "$OUT/aar-files/test" "$OUT/test-aars" "$OUT/test-classes"

# skip aapt when nothing changed (keeps R.java untouched, so javac can skip too)
if [ -f "$OUT/resources.ap_" ] && [ -d "$OUT/generated-sources/r" ] && \
   [ -z "$(find src/main/res src/main/AndroidManifest.xml "$OUT/aars" -newer "$OUT/resources.ap_" -print -quit)" ]; then
  echo "[aapt] up to date"; exit 0
fi

APP_PKG=$(tr '\n' ' ' < src/main/AndroidManifest.xml | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)
RES_ARGS=(-S src/main/res)
PKGS=()
for d in "$OUT"/aars/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
done
# packages of this project with an R of their own (BatteryView, the helper library)
PKGS+=(com.dueeeke.videocontroller com.minofen.mylibrary)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$EXTRA" \
  -J "$OUT/generated-sources/r" \
  -F "$OUT/resources.ap_"
