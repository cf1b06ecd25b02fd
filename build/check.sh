#!/usr/bin/env bash
# Quick compile check of the whole tree outside Maven (for work in progress): prints javac's errors.
cd "$(dirname "$0")/.."
out=$(mktemp -d)
( flock 9; bash build/prepare.sh target >/tmp/prepare.log 2>&1 || { echo "== aapt failed (see /tmp/prepare.log), using the last R"; tail -5 /tmp/prepare.log; } ) 9>/tmp/check.lock
cp="$(cat target/classpath.txt):target/classes"
find src/main/java stubs/java target/generated-sources/r -name '*.java' > "$out/main.txt"
javac -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 10000 -d "$out/main" -cp "$cp" @"$out/main.txt" 2>&1 | grep -v '^Note:'
tests=$(find stubs/server host/java src/test/java -name '*.java' 2>/dev/null)
if [ -n "$tests" ] && [ -d "$out/main" ]; then
  echo "$tests" > "$out/test.txt"
  javac -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 10000 -d "$out/test" -cp "$out/main:$cp" @"$out/test.txt" 2>&1 | grep -v '^Note:'
fi
rm -rf "$out"
