#!/usr/bin/env bash
# Unpacks an app module's support-library AARs onto its class path and makes its R classes and
# resources file (read by Robolectric) with Debian's aapt.
# Usage: android-res.sh <module dir> <target dir>
set -eu
base=$1 target=$2
common=$base/../common
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res="" pkgs=""
for aar in "$target"/aars/*.aar; do
  dir=$target/aar/$(basename "$aar" .aar)
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -d "$target/classes" -x 'META-INF/*'
  done
  [ -d "$dir/res" ] && res="$res -S $dir/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
for aar in "$target"/test-aars/*.aar; do
  unzip -p "$aar" classes.jar > "$target/aar/test.jar"
  unzip -qqo "$target/aar/test.jar" -d "$target/test-classes" -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay -M "$base/AndroidManifest.xml" \
  -S "$base/res" -S "$common/res" $res --extra-packages "${pkgs#:}" \
  -A "$common/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
