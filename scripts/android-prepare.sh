#!/usr/bin/env bash
# Unpacks the AAR dependencies that maven-dependency-plugin listed, puts their classes on the class
# paths, and runs Debian's aapt to make R for the app and every library package, the resource APK,
# and the config that Robolectric reads from the test class path.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
REPO=$(cd ~/.m2/repository && pwd)
mkdir -p $T/aars $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/android

res_args=()
packages=()
unpack() { # $1 aar path, $2 where its classes go
    local rel=${1#"$REPO"/} dir
    dir=$T/aars/$(echo "${rel%.aar}" | tr '/' '_')
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -q -o "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; }
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
}
runtime=$(tr ':' '\n' < $T/aar-runtime.txt)
for aar in $runtime; do unpack "$aar" $T/classes; done
for aar in $(tr ':' '\n' < $T/aar-test.txt); do
    case " $(echo $runtime) " in *" $aar "*) ;; *) unpack "$aar" $T/test-classes ;; esac
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com\.selvolio\.myapps$' | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$extra" -F $T/android/resources.ap_

abs=$(pwd)
mkdir -p $T/android/assets
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$abs/src/main/AndroidManifest.xml
android_resource_apk=$abs/$T/android/resources.ap_
android_merged_assets=$abs/$T/android/assets
android_custom_package=com.selvolio.myapps
PROPS
