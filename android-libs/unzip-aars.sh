#!/usr/bin/env bash
# Unzips each AAR copied to TARGET/aar: the whole AAR into TARGET/aarx/NAME (res and manifest for aapt),
# its classes.jar and libs/*.jar into TARGET/classes (the jar that the app compiles against).
set -euo pipefail
target=$1
rm -rf "$target/aarx"
mkdir -p "$target/aarx" "$target/classes"
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aarx/$name"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  # this aapt rejects <id name="x"/> in values: write it as <item type="id" name="x"/>
  if [ -d "$dir/res" ]; then
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
  fi
done
rm -f "$target"/classes/META-INF/*.SF "$target"/classes/META-INF/*.RSA "$target"/classes/META-INF/*.DSA
