#!/usr/bin/env bash
# Copies src/main/java into <builddir>/staged-java, less the paths listed in left-out.txt (one path a line,
# relative to src/main/java; '#' starts a comment). The build compiles the staged copy, so a first-commit file
# that does not compile yet stays where it is and out of the build.
set -euo pipefail
base=$1 out=$2
list=${LEFT_OUT:-$base/left-out.txt}  # another list may be given to try files in
staged=$out/staged-java
rm -rf "$staged"; mkdir -p "$staged"
(cd "$base/src/main/java" && tar cf - .) | (cd "$staged" && tar xf -)
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$list" | while read -r p; do
  [ -z "$p" ] || rm -f "$staged/$p"
done
echo "staged $(find "$staged" -name '*.java' -o -name '*.kt' | wc -l) source files ($(grep -cv '^\s*\(#\|$\)' "$list") left out)"
