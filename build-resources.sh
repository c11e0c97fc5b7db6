#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the classes of every AAR that Maven copied into
# target/aars on the class path, and has Debian's aapt make R and the resource package that
# Robolectric reads.
set -euo pipefail
target=target
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
for aar in "$target"/aars/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
done
appcompat=$(ls -d "$target"/aars/appcompat-[0-9]*/)
resources=$(ls -d "$target"/aars/appcompat-resources-*/)
core=$(ls -d "$target"/aars/core-[0-9]*/)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -S src/main/res -S "$appcompat/res" -S "$resources/res" -S "$core/res" \
    --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ixterix.mala
PROPS
