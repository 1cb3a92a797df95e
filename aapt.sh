#!/bin/bash
# Unpacks the AARs (classes into target/classes, res/ for aapt), then writes R.java and the resource apk.
set -e
cd "$(dirname "$0")"
mkdir -p target/classes
for f in target/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=target/aar/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d target/classes -x 'META-INF/*' || { r=$?; [ $r -eq 1 ] || [ $r -eq 11 ]; }; fi
    done
  fi
done
# Robolectric's own AAR dependencies (androidx.test) go on the test class path only.
mkdir -p target/test-classes
for f in target/aar-test-files/*.aar; do
  [ -f "$f" ] || continue
  unzip -q -o -p "$f" classes.jar > target/test-aar.jar && { unzip -q -o target/test-aar.jar -d target/test-classes -x 'META-INF/*' || [ $? -eq 11 ]; }
done
rm -f target/test-aar.jar
S=""; P="com.sollalor.photopicker"
for d in target/aar/*/; do if [ -d "$d/res" ]; then S="$S -S $d/res"; pk=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2); P="$P:$pk"; fi; done
mkdir -p target/generated-sources/r target/res-apk
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/res-apk/resources.ap_ --extra-packages $P
mkdir -p target/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.velvebex.lawapp\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/target/res-apk/resources.ap_" > target/test-classes/com/android/tools/test_config.properties
