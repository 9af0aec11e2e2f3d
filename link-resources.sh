#!/usr/bin/env bash
# Unpacks the AARs that Maven copied under target/aars: their classes go on the class path (the
# test-only ones, such as androidx.test:monitor, on the test class path), and Debian's aapt links
# their resources with the app's into target/resources.ap_ and the R classes.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar generated-sources/r merged-assets
mkdir -p aar classes test-classes generated-sources/r merged-assets
res=() pkgs=()
for f in aars/test/*.aar; do
    n=$(basename "$f" .aar)
    d=aar/$n
    unzip -qo "$f" -d "$d"
    out=test-classes
    if [ -e "aars/main/$n.aar" ]; then out=classes; fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
    done
    [ "$out" = classes ] || continue
    if [ -d "$d/assets" ]; then cp -r "$d/assets/." merged-assets/; fi
    [ -d "$d/res" ] || continue
    # aapt 10 does not know the <id name="..."/> tag.
    { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g'
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
if [ -d ../src/main/assets ]; then cp -r ../src/main/assets/. merged-assets/; fi
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
    -A merged-assets -J generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -F resources.ap_
