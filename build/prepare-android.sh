#!/usr/bin/env bash
# Unpacks the AAR dependencies, links the app's and their resources with aapt (R classes and
# target/resources.ap_), and writes the config that tells Robolectric where both are.
# Arguments: the compile AARs and the test AARs (class paths), then framework-res.apk.
set -euo pipefail
main_aars="$1"; test_aars="$2"; framework="$3"
target="$PWD/target"
res_args=(); packages=()

unpack() { # aar, folder its classes go to
    local dir="$target/aars/$(dirname "$1" | tr '/' '_')"
    mkdir -p "$dir" "$2"
    unzip -o -q "$1" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -o -q "$dir/classes.jar" -d "$2" -x 'META-INF/*' > /dev/null
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
}

IFS=':' read -r -a mains <<< "$main_aars"
for aar in "${mains[@]}"; do unpack "$aar" "$target/classes"; done
IFS=':' read -r -a tests <<< "$test_aars"
for aar in "${tests[@]}"; do
    [[ ":$main_aars:" == *":$aar:"* ]] || unpack "$aar" "$target/test-classes"
done

mkdir -p "$target/generated-sources/r"
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^$' | sort -u | paste -sd ':')
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" -A src/main/assets \
    --extra-packages "$extra" -S src/main/res "${res_args[@]}"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
CONFIG
