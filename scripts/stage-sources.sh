#!/usr/bin/env bash
# Copies src/main/java into <builddir>/staged-java, less the paths listed in left-out.txt (one path a line,
# relative to src/main/java; '#' starts a comment). The build compiles the staged copy, so a first-commit file
# that does not compile yet stays where it is and out of the build.
set -euo pipefail
base=$1 out=$2
staged=$out/staged-java
rm -rf "$staged"; mkdir -p "$staged"
(cd "$base/src/main/java" && tar cf - .) | (cd "$staged" && tar xf -)
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$base/left-out.txt" | while read -r p; do
  [ -z "$p" ] || rm -f "$staged/$p"
done
echo "staged $(find "$staged" -name '*.java' -o -name '*.kt' | wc -l) source files ($(grep -cv '^\s*\(#\|$\)' "$base/left-out.txt") left out)"
