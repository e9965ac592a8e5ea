#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin
# copied every AAR to $TARGET/aar/{main,test}/<groupId>.<artifactId>.aar.
#  1. unzips each AAR and puts its classes.jar (and libs/*.jar) on the class path by
#     unzipping them into target/classes (main AARs) or target/test-classes (test-only AARs);
#  2. runs aapt once over src/main/res + every AAR's res/, producing R.java for the app
#     package and for every AAR package, and the binary resources apk for Robolectric;
#  3. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail

: "${AAPT:=aapt}" "${FRAMEWORK_RES:=/usr/share/android-framework-res/framework-res.apk}"
: "${BASEDIR:?}" "${TARGET:?}" "${APP_PACKAGE:?}"
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

AAR_MAIN="$TARGET/aar/main"
AAR_TEST="$TARGET/aar/test"
OUT="$TARGET/android"
GEN="$TARGET/generated-sources/r"
mkdir -p "$TARGET/classes" "$TARGET/test-classes/com/android/tools" "$OUT" "$GEN"

# --- 1. AARs: unzip, then their classes onto the class path -------------------------
unpack_aars() { # $1 = folder of <groupId>.<artifactId>.aar files, $2 = destination classes dir
  [ -d "$1" ] || return 0
  local aar jar
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    rm -rf "${aar%.aar}" && unzip -qo "$aar" -d "${aar%.aar}"
  done
  for jar in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$2"
  done
}
unpack_aars "$AAR_MAIN" "$TARGET/classes"
unpack_aars "$AAR_TEST" "$TARGET/test-classes"

# --- 2. aapt ----------------------------------------------------------------------
# App res first (it wins), then each AAR's res/ as an overlay (--auto-add-overlay).
# Every AAR with resources (non-empty R.txt) gets its own R class (--extra-packages),
# holding the same ids as the app's R, as the old aapt-based Android build made them.
res_args=(-S "$BASEDIR/src/main/res")
extra_packages=()
rm -rf "$OUT/assets" && mkdir -p "$OUT/assets"
for aar in "$AAR_MAIN"/*/; do
  aar=${aar%/}
  [ -f "$aar/AndroidManifest.xml" ] || continue
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
  fi
  if [ -d "$aar/assets" ]; then cp -a "$aar/assets/." "$OUT/assets/"; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)
  if [ -s "$aar/R.txt" ] && [ -n "$pkg" ]; then
    extra_packages+=("$pkg")
  fi
done
# merged assets: the AARs' first, the app's own on top
if [ -d "$BASEDIR/src/main/assets" ]; then cp -a "$BASEDIR/src/main/assets/." "$OUT/assets/"; fi

# no manifest merging: the app's manifest is used as it is
cp "$BASEDIR/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
extra=$(printf '%s\n' "${extra_packages[@]}" | sort -u | paste -sd: -)

"$AAPT" package -f -m --auto-add-overlay \
  -M "$OUT/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  -A "$OUT/assets" \
  -J "$GEN" \
  --extra-packages "$extra" \
  -F "$OUT/resources.ap_"

# --- 3. Robolectric build-system integration file ----------------------------------
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$OUT/AndroidManifest.xml
android_merged_resources=$BASEDIR/src/main/res
android_merged_assets=$OUT/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
