#!/bin/bash
# Unpacks each AAR that Maven copied, links the app's resources with each unpacked AAR's (Debian's aapt), puts the AARs' classes on
# the class path (target/classes) and writes Robolectric's test_config.properties.
set -e
target="$1"; base="$(cd "$(dirname "$0")" && pwd)"
aars="$target/aar"; gen="$target/generated-sources/r"; classes="$target/classes"
mkdir -p "$gen" "$classes/com/android/tools"
res=(); pkgs=()
for aar in "$aars"/*.aar; do
  dir="${aar%.aar}"; [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && (cd "$classes" && unzip -qo "$dir/classes.jar")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=ps.photo.videomaker.music
PROPS
