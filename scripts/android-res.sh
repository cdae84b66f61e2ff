#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AAR and apklib dependencies that
# maven-dependency-plugin copied to target/aars, puts their classes into target/classes, and runs
# Debian's aapt once over the app's res/ and theirs, which writes R for every package and the
# binary resources (target/resources.ap_) that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar" "$t/generated-sources/r" "$t/generated-sources/apklib"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/generated-sources/apklib"
res=(-S src/main/res)
pkgs=()
for f in "$t"/aars/*.aar "$t"/aars/*.apklib; do
  [ -e "$f" ] || continue
  d="$t/aar/$(basename "$f")"
  mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$t/classes"
  for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$t/classes"; done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -d "$d/src" ]; then
    # apklib: its sources are built with the app; the WebView variants use an API gone since 23
    # and nothing here uses them.
    cp -r "$d/src/." "$t/generated-sources/apklib/"
    find "$t/generated-sources/apklib" -name 'PullToRefreshWebView*.java' -delete
    pkgs+=("$pkg")
  elif [ -s "$d/R.txt" ]; then
    pkgs+=("$pkg")
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
done
pkgs+=(cn.com.firstedu.kids)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"
