#!/usr/bin/env bash
# Runs in generate-sources: lays out the sources to build (src/main/java less
# build/excluded-sources.txt), unpacks the AARs that Maven copied (classes onto the class path,
# resources patched for Debian's aapt 1), then compiles the app's and the AARs' resources into
# target/resources.ap_ with an R class for every library package.
set -euo pipefail
T=target
rm -rf $T/java-src && mkdir -p $T/java-src $T/classes $T/test-classes
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') \
  | grep -vxFf <(sed 's|^src/main/java/||' build/excluded-sources.txt) \
  | tar -C src/main/java -cf - -T - | tar -C $T/java-src -xf -
# Build-time values the sources hold as placeholders: the crash reporter's DSN comes from the
# environment (SENTRY_DSN); without one it is empty, which leaves Sentry switched off.
grep -rlF '<SENTRY_DSN>' $T/java-src | xargs -r sed -i "s|<SENTRY_DSN>|${SENTRY_DSN:-}|g"

RES=() PKGS=()
unpack() { # aar, class folder
  local d=$T/aar/x/$(basename "$1" .aar)
  if [ ! -f "$d/.done" ] || [ "$1" -nt "$d/.done" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qqo "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
    done
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.done"
  fi
}
for a in $T/aar/main/*.aar; do
  unpack "$a" $T/classes
  d=$T/aar/x/$(basename "$a" .aar)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  PKGS+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2))
done
for a in $T/aar/test/*.aar; do [ -f "$a" ] && unpack "$a" $T/test-classes; done

# Packages whose R the code imports but whose R is not in the sources (or only in pieces).
PKGS+=($(cat build/r-packages.txt))
EXTRA=$(printf '%s\n' "${PKGS[@]:1}" | sort -u | paste -sd:)
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
mkdir -p $T/generated-sources/aapt
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  --custom-package "${PKGS[0]}" --extra-packages "$EXTRA" \
  -J $T/generated-sources/aapt -F $T/resources.ap_ --output-text-symbols $T
