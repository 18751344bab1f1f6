#!/usr/bin/env bash
# Builds the resource apk with Debian's aapt: the app's res/ and assets/ over those of the AARs
# (copied to target/aar by the build), an R class for each of their packages, and Robolectric's test_config.properties.
# The AARs' classes go into target/classes. The app's own R.java is the committed one.
# Usage: aapt.sh TARGET_DIR FRAMEWORK_RES_APK
set -eu
cd "$(dirname "$0")"
target=$1 framework=$2
rm -rf "$target/aar-x" "$target/generated-sources/r"
mkdir -p "$target/aar-x" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=() packages=()
for aar in "$target"/aar/*.aar; do
  dir=$target/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*'
  done
  if [ -d "$dir/res" ]; then
    # aapt1 reads ids only in the <item type="id"> form, not aapt2's <id>.
    find "$dir/res" -name '*.xml' -exec sed -i 's|<id name=|<item type="id" name=|g' {} +
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$framework" -F "$target/resources.ap_" -J "$target/aar-x" \
  --custom-package "${packages[0]}"
# One R for every library package, the same ids in each.
for package in "${packages[@]}"; do
  mkdir -p "$target/generated-sources/r/${package//.//}"
  sed "s/^package .*;/package $package;/" "$target/aar-x/R.java" > "$target/generated-sources/r/${package//.//}/R.java"
done
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_custom_package=com.evvito.portal_gun_mod
EOF
