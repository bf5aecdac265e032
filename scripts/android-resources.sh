#!/usr/bin/env bash
# Build step (generate-sources): unpacks the support library AARs that Maven copied,
# puts their classes on the class path, and runs Debian's aapt over the app's resources
# and theirs. It writes R for the app and each library package, the resource table
# that Robolectric reads, and the test_config.properties that points Robolectric at it.
# The app's assets and the AARs' are merged into <target>/assets: src/main/assets as
# it is, except the folder resources/, which is packed into resources.zip (the content
# package that the splash screen unpacks on first start).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
exploded=$target/aar-exploded
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$exploded" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

assets=$target/assets
rm -rf "$assets" && mkdir -p "$assets"

res_args=()
packages=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$exploded/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        touch "$dir"
    fi
    # androidx.test comes with Robolectric: its classes belong to the tests only.
    case $name in androidx.test.*) out=$target/test-classes ;; *) out=$target/classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    if [ -d "$dir/assets" ]; then
        cp -r "$dir/assets/." "$assets/"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

(cd "$base/src/main/assets" && for f in *; do [ "$f" = resources ] || cp -r "$f" "$assets/"; done)
(cd "$base/src/main/assets/resources" && zip -qrX "$assets/resources.zip" .)

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -A "$assets" \
    -I "$framework" \
    -J "$gen" --extra-packages "$extra" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_custom_package=org.zenmeto.guidelines
PROPS
