#!/bin/bash
# Unpacks the AAR dependencies onto the class path and makes R.java and the resource package with Debian's aapt.
set -e
base="$1"; t="$base/target"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/assets"
unpack() { # $1 = folder of AAR folders, $2 = classes folder
  for d in "$1"/*/; do
    aar=$(ls "$d"*.aar 2>/dev/null | head -1); [ -n "$aar" ] || continue
    [ -d "$d/x" ] || unzip -qo "$aar" -d "$d/x"
    for j in "$d"/x/classes.jar "$d"/x/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*'; done
    [ "$1" = "$t/aar" ] || continue
    [ -d "$d/x/res" ] && RES+=(-S "$d/x/res")
    p=$(grep -o 'package="[^"]*"' "$d/x/AndroidManifest.xml" | head -1 | cut -d'"' -f2); [ -n "$p" ] && PKGS+="$p:"
  done
}
RES=(); PKGS=""
unpack "$t/aar" "$t/classes"
[ -d "$t/aar-test" ] && unpack "$t/aar-test" "$t/test-classes"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$t/assets/"
# The chart page's Highcharts (highcharts.js + funnel.js) comes from the npm registry, not from the repository.
hc=11.4.8; if [ ! -f "$t/assets/highcharts.js" ]; then
  (cd "$t" && npm pack --silent "highcharts@$hc" >/dev/null && tar -xzf "highcharts-$hc.tgz" package/highcharts.js package/modules/funnel.js \
    && mv package/highcharts.js package/modules/funnel.js assets/ && rm -rf package "highcharts-$hc.tgz")
fi
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${RES[@]}" -A "$t/assets" \
  --extra-packages "${PKGS%:}" -J "$t/generated-sources/r" -F "$t/represent.ap_"
rm -f "$t/generated-sources/r/com/cyrerel/represent/Manifest.java"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/represent.ap_
android_custom_package=com.cyrerel.represent
P
