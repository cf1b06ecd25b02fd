#!/usr/bin/env bash
# For parallel work on one machine: runs Maven offline in a network namespace of its own (own
# loopback, so the stand-in's fixed ports don't clash) with its own build folder.
# Usage: bash build/iso.sh <build dir> <maven args...>
dir=$1; shift
cd "$(dirname "$0")/.."
exec unshare -n bash -c 'ip link set lo up && exec mvn -o -q -B -Dbuild.dir="$0" "$@" </dev/null' "$dir" "$@"
