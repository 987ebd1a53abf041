#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class paths, and makes R.java and
# the resources apk in one aapt call so that their ids agree. Called by the pom: $1 = target dir,
# $2 = the framework-res.apk to compile against.
set -euo pipefail
target=$1; framework=$2
unpack() { # $1 = folder of aars, $2 = classes folder
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$2" || [ $? = 11 ]; fi
    done
  done
}
unpack "$target/aar" "$target/classes"
unpack "$target/aar-test" "$target/test-classes"
res=(-S src/main/res); pkgs=""
for dir in "$target"/aar/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  [ -f "$dir/AndroidManifest.xml" ] && pkgs+="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"$'\n'
done
pkgs=$(printf '%s' "$pkgs" | grep . | sort -u | paste -sd: -)
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
  -A src/main/assets -J "$target/generated-sources/r" --extra-packages "$pkgs:com.wondertek.cj_yun" \
  -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$(realpath "$target/resources.ap_")" \
  "$(realpath src/main/AndroidManifest.xml)" > "$target/test-classes/com/android/tools/test_config.properties"
