#!/usr/bin/env bash
# Android side of the Maven build (generate-sources). Argument: the jetifier's classpath.
# 1. jetifies the AARs that still use the old support library; 2. unpacks every AAR's classes into
# target/classes; 3. aapt makes R for the app and every AAR package, and the resource APK Robolectric reads;
# 4. lays out the sources that compile: src/main/java less build/excluded.txt.
set -euo pipefail
T=target
AARS=$T/aars JET=$T/aars-jetified UNP=$T/aars-unpacked
# classes of files that have since been excluded must not linger: every build starts from the AARs' classes alone
rm -rf "$T/classes"
mkdir -p "$JET" "$UNP" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

jobs=()
for a in "$AARS"/com.parse.parse-android-*.aar "$AARS"/com.parse.parsefacebookutils-*.aar "$AARS"/com.squareup.picasso.picasso-*.aar; do
  [ "$JET/${a##*/}" -nt "$a" ] || jobs+=("$a" "$JET/${a##*/}")
done
[ ${#jobs[@]} -eq 0 ] || java -cp "$1" build/Jetify.java "${jobs[@]}"

res=() packages=()
for a in "$AARS"/*.aar; do
  name=$(basename "$a" .aar) dir=$UNP/$name
  [ -f "$JET/${a##*/}" ] && a=$JET/${a##*/}
  if [ ! -f "$dir/.done" ] || [ "$a" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$a" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF'
  done
  if [ ! -f "$dir/.done" ]; then
    # aapt 1 reads <id name="x"/> only as <item type="id" name="x"/>
    find "$dir/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    touch "$dir/.done"
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
done

# the test runner's own AARs (androidx.test) go onto the test classpath only
for a in "$T"/test-aars/*.aar; do
  [ -f "$a" ] && unzip -p "$a" classes.jar > "$T/test-aar.jar" && unzip -qo "$T/test-aar.jar" -d "$T/test-classes" -x 'META-INF/MANIFEST.MF'
done
rm -f "$T/test-aar.jar"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.raldalix.freehour
PROPS

rm -rf "$T/app-sources" && mkdir -p "$T/app-sources"
(cd src/main/java && find . -type f -printf '%P\n' | sort) | grep -vxFf <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' build/excluded.txt | grep .) \
  | tar -C src/main/java -cf - -T - | tar -C "$T/app-sources" -xf -
