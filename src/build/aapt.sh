#!/usr/bin/env bash
# Makes R and the resource APK with Debian's aapt, and hands them to Robolectric.
# Arguments: the build directory (target) and framework-res.apk. Run by Maven in generate-sources.
set -euo pipefail
target=$(cd "$1" && pwd) framework=$2
base=$(cd "$target/.." && pwd)
res=() packages=()
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/robolectric/com/android/tools"
for file in "$target"/aar/*.aar; do
    aar=${file%.aar}/
    [[ -d $aar ]] || (mkdir -p "$aar" && cd "$aar" && jar xf "$file")
    # the AAR's classes join the app's own, where javac and the tests see them
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [[ -f $jar ]] && (cd "$target/classes" && jar xf "$jar")
    done
    rm -rf "$target/classes/META-INF"
    if [[ -d ${aar}res && -n $(ls -A "${aar}res") ]]; then
        res+=(-S "${aar}res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${aar}AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
    -I "$framework" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/robolectric/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
PROPS
