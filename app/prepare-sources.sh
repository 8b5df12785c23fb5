#!/usr/bin/env bash
# Clears the classes of the last build (a file taken out or moved leaves none behind), copies src/main/java less the files of not-yet-compiling.txt to TARGET/src, and runs aapt over
# src/main/res and the AARs' resources: R classes into TARGET/generated-sources/r, resources into
# TARGET/resources.ap_ (which Robolectric reads through test_config.properties).
set -euo pipefail
root=$(cd "$1" && pwd)
target=$2
aarx="$root/android-libs/target/aarx"
rm -rf "$target/src" "$target/generated-sources/r" "$target/classes"
mkdir -p "$target/src" "$target/generated-sources/r"
(cd "$root/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) \
  | grep -vxF -f <(grep -v '^\s*\(#\|$\)' "$root/app/not-yet-compiling.txt" | sed 's|^src/main/java/||') \
  | (cd "$root/src/main/java" && xargs cp --parents -t "$target/src")
res=(-S "$root/src/main/res")
packages=com.norsavio.touchlibrary:bd.com.leads.verifid
for dir in "$aarx"/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
  -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -F "$target/resources.ap_"
