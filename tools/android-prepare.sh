#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to $TARGET/aar-files, puts their classes into
# $TARGET/aar-classes (and one jar of them), makes their resources readable by Debian's aapt 1,
# then links the app's manifest, resources and assets into R.java and $TARGET/resources.ap_.
set -euo pipefail
TARGET="$1"
PKG="$2"
BASE="$(cd "$(dirname "$0")/.." && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$TARGET/aars" "$TARGET/aar-classes" "$TARGET/generated-sources/r"

changed=0
while IFS= read -r aar; do
  rel="${aar#$TARGET/aar-files/}"
  dir="$TARGET/aars/${rel%.aar}"
  if [ -f "$dir.done" ] && [ "$dir.done" -nt "$aar" ]; then continue; fi
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$TARGET/aar-classes"
  done
  if [ -d "$dir/res" ]; then
    # aapt 1 wants <item type="id">, no format on android: attributes, and @+id on first use.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)">([^<]*)</id>#<item type="id" name="\1">\2</item>#g' \
      -e 's#(<attr[^>]*name="android:[^"]*"[^>]*) format="[^"]*"#\1#g' \
      -e 's#(<attr[^>]*) format="[^"]*"([^>]*name="android:[^"]*")#\1\2#g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
  touch "$dir.done"
  changed=1
done < <(find "$TARGET/aar-files" -name '*.aar' | sort)
rm -f "$TARGET/aar-classes/META-INF/"*.SF "$TARGET/aar-classes/META-INF/"*.RSA "$TARGET/aar-classes/META-INF/"*.DSA
if [ "$changed" = 1 ] || [ ! -f "$TARGET/aar-classes.jar" ]; then
  rm -f "$TARGET/aar-classes.jar"
  (cd "$TARGET/aar-classes" && jar cf "$TARGET/aar-classes.jar" .)
fi

resdirs=(-S "$BASE/src/main/res")
packages=()
while IFS= read -r manifest; do
  d="$(dirname "$manifest")"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resdirs+=(-S "$d/res"); fi
  p="$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$manifest" | head -1)"
  if [ -n "$p" ] && [ "$p" != "$PKG" ]; then packages+=("$p"); fi
done < <(find "$TARGET/aars" -name AndroidManifest.xml | sort)
extra="$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)"

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${resdirs[@]}" -A "$BASE/src/main/assets" \
  -I "$FRAMEWORK" -J "$TARGET/generated-sources/r" -F "$TARGET/resources.ap_" \
  --extra-packages "$extra" --min-sdk-version 21 --target-sdk-version 29
