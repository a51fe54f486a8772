#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs that Maven copied into target/aar
# (classes into target/classes, test AARs into target/test-classes), compiles the app's and the
# libraries' resources with Debian's aapt into target/resources.ap_, and compiles the libraries' R
# classes. The app's own R stays the committed src/main/java/com/xiaomi/tvcontrol/R.java.
set -euo pipefail
cd "$(dirname "$0")/.."
T="${1:-target}"
rm -rf "$T/aar-x" "$T/gen-r"
mkdir -p "$T/aar-x" "$T/gen-r" "$T/classes" "$T/test-classes"
res=(); pkgs=()
unpack() { # aar, classes dir
  local d="$T/aar-x/$(basename "$1" .aar)"
  unzip -q -o "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
}
for a in "$T"/aar/*.aar; do unpack "$a" "$T/classes"; done
for a in "$T"/aar-test/*.aar; do # only the AARs that the tests alone bring
  [ -f "$a" ] && [ ! -f "$T/aar/$(basename "$a")" ] && unzip -q -o -p "$a" classes.jar > "$T/t.jar" && unzip -q -o "$T/t.jar" -d "$T/test-classes"
done
extra=$(IFS=:; echo "${pkgs[*]:1}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -J "$T/gen-r" \
  --custom-package "${pkgs[0]}" --extra-packages "$extra" -F "$T/resources.ap_"
javac -nowarn -d "$T/classes" $(find "$T/gen-r" -name '*.java')
