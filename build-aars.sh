#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks each AAR's jars into the class output and
# links the resources (ours and the AARs') with aapt, which writes the R classes.
# Usage: build-aars.sh <dir of copied AARs> <classes dir> <generated R sources dir>
set -euo pipefail
aars=$1 classes=$2 gen=$3
work=$(dirname "$classes")/aar-unpacked
rm -rf "$work" "$gen"
mkdir -p "$work" "$classes" "$gen"
res_args=() packages=()
for aar in "$aars"/*.aar; do
    dir="$work/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ]; then
        # aapt 1 reads no <id> tag
        find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)")
    fi
done
base=$(cd "$(dirname "$0")" && pwd)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$(dirname "$classes")/resources.ap_"
