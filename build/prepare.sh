#!/usr/bin/env bash
# Build step run by Maven before javac: puts each aar's classes on the classpath, compiles the resources with
# Debian's aapt into one R table (for the app, com.quanetia.android and every library package) and the .ap_,
# and writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
base=$1
out=$2
for kind in aar test-aar; do
  for f in "$out/$kind-files"/*.aar; do
    d="$out/${kind}s/$(basename "$f" .aar)"
    [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
  done
done
res=(-S "$base/src/main/res")
pkgs=com.quanetia.android
for d in "$out"/aars/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  pkgs="$pkgs:$pkg"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out/classes"
done
for d in "$out"/test-aars/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out/test-classes"
done
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m -J "$out/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_" \
  --auto-add-overlay --extra-packages "$pkgs"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.dranolix.android.zkbiobl
PROPS
