#!/usr/bin/env bash
# Generates R.java (app + every library package) and the compiled resource apk (.ap_)
# with Debian's aapt, from src/main/res plus the res/ folders of all unpacked AARs.
# Called by exec-maven-plugin in generate-sources:  aapt-resources.sh <basedir> <builddir> <package> <android-all.jar>
set -euo pipefail
base=$1 out=$2 pkg=$3 android_all=$4
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
aars=$out/aars           # one dir per AAR, unzipped from target/aar-files (maven-dependency-plugin:copy-dependencies)
gen=$out/generated-sources/r
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$aars"
for f in "$out"/aar-files/*.aar; do
  d=$aars/$(basename "$f" .aar)
  [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  if command -v unzip >/dev/null; then unzip -qo "$f" -d "$d"; else (cd "$d" && jar xf "$f"); fi
done

# AAR classes: classes.jar (+ libs/*.jar) of every AAR are extracted into target/classes, the only
# directory that is on the compile (kotlinc + javac) and test classpath without listing each jar in the pom.
classes=$out/classes; mkdir -p "$classes"
extract() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$classes";
            else (cd "$classes" && jar xf "$1"); fi; }
for d in "$aars"/*/; do
  d=${d%/}; stamp=$classes/META-INF/aars/$(basename "$d")
  [ -e "$stamp" ] && continue
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && extract "$j"; done
  mkdir -p "${stamp%/*}"; touch "$stamp"
done

# aapt v1 fixes (macros, <id/>, android:lStar & other API 30+ framework attrs): see the script
python3 "$(dirname "$0")/aapt1-compat.py" "$aars" "$android_all" "$out"

res_args=(-S "$base/src/main/res")
extra=()
for d in "$aars"/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ] && [ "$p" != "$pkg" ]; then extra+=("$p"); fi
done
extra+=(app.resources zendesk.messaging)
extra_csv=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)

# the hard-coded ids of the holders (app/resources*, app/res) -> src/main/res/values/public.xml
python3 "$(dirname "$0")/pin-ids.py" "$base" "$base/src/main/res" "$aars"/*/res

rm -rf "$gen"; mkdir -p "$gen"
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$fw" -I "$out/framework-ext.apk" \
  "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$extra_csv" \
  -J "$gen" --output-text-symbols "$out" \
  -F "$out/resources.ap_" 2> >(grep -vE '^ResourceType W|Package not found for resource #01' >&2)
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs, R for $pkg + ${#extra[@]} library packages -> $out/resources.ap_"
