#!/bin/bash
# Build step run by Maven (antrun, generate-sources): unpacks the AARs that copy-dependencies put in
# target/aars, puts their classes on the class path, and runs Debian's aapt over the app's and the
# libraries' resources, making R for every package and target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
RES=()
[ -d src/main/res ] && RES+=(-S src/main/res)
PACKAGES=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    # Test-only AARs that Robolectric brings go on the test class path.
    case "$name" in
        androidx.test*) out=$T/test-classes ;;
        *) out=$T/classes ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'
    done
    [ "$out" = "$T/classes" ] || continue
    [ -d "$dir/res" ] && RES+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && PACKAGES+=("$pkg")
done
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml "${RES[@]}" \
    -I $FRAMEWORK --auto-add-overlay --extra-packages "$EXTRA" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.welvefen.wunews
EOF
