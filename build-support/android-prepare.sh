#!/usr/bin/env bash
# Run by exec-maven-plugin at generate-sources: $1 = basedir, $2 = build directory.
# Unpacks each AAR listed by dependency:build-classpath (classes into target/classes or
# target/test-classes), then links the app's, the stubs' and the libraries' resources with aapt v1.
set -euo pipefail
B=$1; T=$2
A=$T/android
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$A/aar" "$A/assets" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

# aapt v1 does not take some AAPT2 syntax of the libraries
fix_res() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{(<attr\b[^>]*\bname="android:[^"]+"[^>]*>)}{ (my $t = $1) =~ s/\s+format="[^"]*"//; $t }ge;'
  find "$1" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
}

extract_aar() {
  local aar=$1 classes=$2 name dir
  name=$(basename "$aar" .aar)
  dir=$A/aar/$name
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  fix_res "$dir/res"
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d "$classes" \
        -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'module-info.class' 'META-INF/versions/*' 2>/dev/null \
      || [ $? -eq 11 ]
  done
  echo "$dir"
}

RES_ARGS=(-S "$B/src/main/res" -S "$B/stubs/src/main/res")
PKGS=(com.quexin.pickmedialib com.chad.library)
cp -r "$B/src/main/assets/." "$A/assets/"

IFS=':' read -r -a MAIN_AARS <<< "$(cat "$A/aars-main.txt")"
for aar in "${MAIN_AARS[@]}"; do
  [ -n "$aar" ] || continue
  dir=$(extract_aar "$aar" "$T/classes")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    PKGS+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
  if [ -d "$dir/assets" ]; then cp -rn "$dir/assets/." "$A/assets/"; fi
done

IFS=':' read -r -a TEST_AARS <<< "$(cat "$A/aars-test.txt" 2>/dev/null || true)"
for aar in "${TEST_AARS[@]}"; do
  [ -n "$aar" ] || continue
  extract_aar "$aar" "$T/test-classes" >/dev/null
done

EXTRA=$(printf '%s\n' "${PKGS[@]}" | awk '!seen[$0]++' | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" --extra-packages "$EXTRA" \
  -A "$A/assets" -F "$A/resources.ap_" "${RES_ARGS[@]}"
