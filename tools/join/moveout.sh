#!/usr/bin/env bash
# moveout.sh FILE...  : moves files back out of the build (src/main/java/X -> src/pending/java/X).
ROOT=$(cd "$(dirname "$0")/../.." && pwd)
cd $ROOT
for f in "$@"; do
  rel=${f#$ROOT/}; rel=${rel#src/main/java/}
  [ -f src/main/java/$rel ] || { echo "not in main: $rel"; continue; }
  mkdir -p "src/pending/java/$(dirname "$rel")"; mv "src/main/java/$rel" "src/pending/java/$rel"; echo "out: $rel"
done
