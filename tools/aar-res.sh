#!/bin/bash
# Unpacks the AARs' classes and links all resources with aapt2 into R and target/resources.ap_.
# usage: aar-res.sh <basedir> <dir with framework resources.arsc+AndroidManifest.xml> <app-package>
set -euo pipefail
B=$1; FW=$2; PKG=$3; T=$B/target
rm -rf "$T/aar-x" "$T/aapt" "$T/generated-sources/aapt"; mkdir -p "$T/aar-x" "$T/aapt" "$T/generated-sources/aapt" "$T/classes" "$T/test-classes/com/android/tools"
pkgs=(); rargs=()
AJAR=$T/aapt/android.apk; (cd "$FW" && jar c0Mf "$AJAR" resources.arsc AndroidManifest.xml)
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for aar in "$T"/aars-$scope/*.aar; do
    [ -e "$aar" ] || continue
    n=$(basename "$aar" .aar); x=$T/aar-x/$n; mkdir -p "$x"; (cd "$x" && jar xf "$aar")
    for j in "$x"/classes.jar "$x"/libs/*.jar; do [ -e "$j" ] && (cd "$dest" && jar xf "$j"); done
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      # the framework resources linked against are API 33's: drop qualifiers for later APIs
      find "$x/res" -maxdepth 1 -type d -regex '.*-v\(3[4-9]\|[4-9][0-9]\)' -exec rm -rf {} +
      # Debian's aapt2 predates <macro>: inline each macro where it is referenced, then drop it
      if grep -rqs '<macro ' "$x/res"; then
        grep -rhoP '<macro name="\K[^"]+">[^<]*' "$x/res" | sed 's|^\([^"]*\)">\(.*\)$|s#@macro/\1\\b#\2#g|' > "$x/macros.sed"
        find "$x/res" -name '*.xml' -exec sed -i -f "$x/macros.sed" -e '/<macro /d' {} +
      fi
      aapt2 compile --dir "$x/res" -o "$T/aapt/$n.zip"; rargs+=(-R "$T/aapt/$n.zip")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
  done
done
aapt2 compile --dir "$B/src/main/res" -o "$T/aapt/app.zip"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 link -o "$T/resources.ap_" -I "$AJAR" --manifest "$B/src/main/AndroidManifest.xml" \
  --java "$T/generated-sources/aapt" ${extra:+--extra-packages "$extra"} --auto-add-overlay "${rargs[@]}" -R "$T/aapt/app.zip" -A "$B/src/main/assets"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
P
