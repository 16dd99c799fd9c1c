#!/usr/bin/env bash
# Unpacks the Android libraries that Maven copied to target/aars, puts their classes on the class path,
# makes R with Debian's aapt and writes Robolectric's test_config.properties.
set -euo pipefail
T="$1"
B="$(cd "$(dirname "$0")/.." && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
resdirs=()
packages=()
for f in "$T"/aars/*.aar; do
    n="$(basename "$f" .aar)"
    d="$T/aar/$n"
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"
    case "$n" in
        androidx.test*) out="$T/test-classes" ;;   # Robolectric's own test libraries
        *) out="$T/classes" ;;
    esac
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
    case "$n" in androidx.test*) continue ;; esac
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        resdirs+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
for f in "$T"/aars/*.apklib; do
    d="$T/apklib/pulltorefresh"
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"
    resdirs+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${resdirs[@]}" \
    -A "$B/src/main/assets" -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" \
    -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_resources=$B/src/main/res
android_merged_assets=$B/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.quamerio.taianlvyou1218
PROPS
