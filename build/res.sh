#!/usr/bin/env bash
# Android resources without the Android Gradle plugin: unpacks the AARs that Maven copied to
# target/aar (main) and target/aar-test (tests), links the app's and the libraries' res/ with
# Debian's aapt2 against the API-29 framework-res.apk, writes R for the app and for each library
# that reads its R, puts the libraries' classes on the class path, and writes Robolectric's
# test_config.properties. Run by Maven in generate-sources (see pom.xml).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
APP=com.mitano.knowledgemesh

for d in "$T"/aar/*/ "$T"/aar-test/*/; do
  [ -d "$d" ] || continue
  [ -f "$d/.unpacked" ] || { (cd "$d" && unzip -qo ./*.aar && touch .unpacked); }
done

mkdir -p "$T/flat" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
overlays=()
pkgs=()
for d in "$T"/aar/*/; do
  name=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f "$T/flat/$name.zip" ] || aapt2 compile --dir "$d/res" -o "$T/flat/$name.zip"
    overlays+=(-R "$T/flat/$name.zip")
  fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(grep -v '^\s*<!--' "$d/AndroidManifest.xml" | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)
    # androidx.viewpager keeps its hand-written R in src/main/java.
    [ "$pkg" = androidx.viewpager ] || pkgs+=("$pkg")
  fi
done
rm -f "$T/flat/app.zip"
aapt2 compile --dir src/main/res -o "$T/flat/app.zip"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$T/generated-sources/r"/*
aapt2 link -o "$T/resources.ap_" -I "$FW" --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay --no-version-vectors "${overlays[@]}" -R "$T/flat/app.zip" "${assets[@]}" \
  --java "$T/generated-sources/r" --custom-package "$APP" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

for d in "$T"/aar/*/; do
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    # unzip exits 11 where a jar holds nothing beside META-INF.
    [ -f "$j" ] && { unzip -qqo "$j" -d "$T/classes" -x 'META-INF/*' || [ $? = 11 ]; }
  done
done
for d in "$T"/aar-test/*/; do
  [ -f "$d/classes.jar" ] && { unzip -qqo "$d/classes.jar" -d "$T/test-classes" -x 'META-INF/*' || [ $? = 11 ]; }
done
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP
PROPS
