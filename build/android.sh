#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied (classes into target/classes, Robolectric's
# test ones into target/test-classes), then runs Debian's aapt over src/main/res and every AAR's res:
# R.java into target/generated-sources/r, resources into target/resources.ap_, and the
# test_config.properties through which Robolectric finds them.
set -e
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res="" pkgs=""
for scope in main test; do
    out=$T/classes
    [ $scope = test ] && out=$T/test-classes
    for f in $T/aars/$scope/*.aar; do
        [ -f "$f" ] || continue
        d=$T/aar/$(basename "$f" .aar)
        unzip -qo "$f" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -qo "$j" -d $out
        done
        if [ $scope = main ] && [ -d "$d/res" ]; then
            res="$res -S $d/res"
            pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
        fi
    done
done
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" -M src/main/AndroidManifest.xml \
    -S src/main/res $res -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.jc0531.fanli\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
