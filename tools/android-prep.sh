#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, from the project dir, after
# dependency:copy-dependencies put the AARs into target/aar-files/{main,test}/<artifactId>.aar.
#  - unpacks each AAR to target/aar/<artifactId>/
#  - classes.jar (+ libs/*.jar) of main AARs -> target/classes, of test-only AARs -> target/test-classes
#  - aapt: R.java for the app and for every AAR package that has resources -> target/generated-sources/aapt
#          binary resources (resources.arsc + compiled xml + manifest + assets) -> target/resources.ap_
#  - builds the native stand-in libraries of stubs/native -> target/native
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/aapt
rm -rf "$T/aar" "$GEN"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$GEN"

res_args=()
pkgs=()
for scope in main test; do
  [ "$scope" = main ] && out="$T/classes" || out="$T/test-classes"
  for f in "$T/aar-files/$scope"/*.aar; do
    [ -f "$f" ] || continue
    d="$T/aar/$(basename "$f" .aar)"
    mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*'; fi
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*'; done
    if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
      res_args+=(-S "$d/res")
      pkgs+=("$(grep -o '[[:space:]]package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed 's/.*"\(.*\)"/\1/')")
    fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  -A src/main/assets \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$T/resources.ap_" \
  -I "$FW"

# native stand-ins that MicToMp3Recorder loads (System.loadLibrary "mp3lame", "mp3lame2")
mkdir -p "$T/native"
for lib in mp3lame mp3lame2; do
  gcc -shared -fPIC -o "$T/native/lib$lib.so" stubs/native/mp3lame_stub.c
done
