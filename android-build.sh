#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin): unpacks every AAR dependency listed in
# <target>/aars.txt, puts their classes into <target>/classes and makes R and resources.ap_ with aapt.
# Usage: android-build.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1 framework=$2
base=$(cd "$(dirname "$0")" && pwd)
rm -rf "$target/aars" "$target/generated-sources/r"
mkdir -p "$target/aars" "$target/classes" "$target/generated-sources/r"
res=(-S "$base/src/main/res") packages=()
n=0
IFS=: read -ra aars < "$target/aars.txt" || true
for aar in "${aars[@]}"; do
  n=$((n + 1)); dir="$target/aars/$n"
  mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
  done
  [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "$dir/res")
  [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" "${res[@]}" -J "$target/generated-sources/r" ${extra:+--extra-packages "$extra"} \
  -F "$target/resources.ap_"
