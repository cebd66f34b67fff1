#!/usr/bin/env bash
# Does for Maven what the Android Gradle plugin would: unpacks the AAR dependencies (their classes go onto the
# class path), compiles their resources and the app's with aapt2, links them into the resources apk that Robolectric
# reads, and writes the R classes of the app and of every library that has resources.
# Usage: android-resources.sh <project dir> <target dir> <framework-res.apk>
set -euo pipefail
project=$1 target=$2 framework=$3
out=$target/aar
rm -rf "$out" "$target/res-compiled" "$target/generated-sources/r"
mkdir -p "$out" "$target/res-compiled" "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"

links=() packages=()
unpack() { # <aar> <classes dir>
  local aar=$1 classes=$2 name dir
  name=$(basename "$aar" .aar) dir=$out/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$target/res-compiled/$name.zip"
    links+=(-R "$target/res-compiled/$name.zip")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
}
for aar in "$target"/aars/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aars-test/*.aar; do [ -f "$aar" ] && unpack "$aar" "$target/test-classes"; done

aapt2 compile --dir "$project/src/main/res" -o "$target/res-compiled/app.zip"
assets=()
[ -d "$project/src/main/assets" ] && assets=(-A "$project/src/main/assets")
# The video player's code (package com.bitmovin.player) reads its strings through its own R class.
extra=$(printf '%s\n' "${packages[@]}" com.bitmovin.player | sort -u | paste -sd: -)
aapt2 link --auto-add-overlay -I "$framework" --manifest "$project/src/main/AndroidManifest.xml" \
  "${links[@]}" -R "$target/res-compiled/app.zip" "${assets[@]}" \
  --java "$target/generated-sources/r" --extra-packages "$extra" -o "$target/resources.ap_"
echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
