#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar (classes into target/classes, test AARs' into
# target/test-classes) and links the app's and the libraries' resources with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/unpacked
res=() pkgs=()
for dir in aar aar-test; do
  out=$T/classes; [ $dir = aar-test ] && out=$T/test-classes
  for a in $T/$dir/*.aar; do
    u=$T/unpacked/$(basename "$a" .aar)
    if [ ! -d "$u" ]; then
      mkdir -p "$u" && unzip -qo "$a" -d "$u"
      [ -f "$u/res/values/values.xml" ] && sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' "$u/res/values/values.xml"
    fi
    [ -f "$u/classes.jar" ] && unzip -qo "$u/classes.jar" -d $out -x 'META-INF/*'
    for j in "$u"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out -x 'META-INF/*'; done
    if [ $dir = aar ]; then
      [ -d "$u/res" ] && res+=(-S "$u/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$u/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_
# aapt writes no directory entries, and Robolectric lists the folders inside an asset folder only
# from those entries (AssetManager.list("frames") must name the frame groups): add them.
python3 - $T/resources.ap_ <<'PY'
import sys, zipfile
with zipfile.ZipFile(sys.argv[1], 'a') as z:
    names = set(z.namelist())
    dirs = {n[:i + 1] for n in names if n.startswith('assets/') for i, c in enumerate(n) if c == '/'}
    for d in sorted(dirs - names - {'assets/'}):
        z.writestr(d, b'')
PY
