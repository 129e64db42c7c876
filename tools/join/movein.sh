#!/usr/bin/env bash
# movein.sh FILE...  : moves pending files into the build (src/pending/java/X -> src/main/java/X).
ROOT=$(cd "$(dirname "$0")/../.." && pwd)
# Paths may be relative to src/pending/java or full. Plain mv: git sees it as a rename at commit time.
cd $ROOT
for f in "$@"; do
  rel=${f#$ROOT/}; rel=${rel#src/pending/java/}
  [ -f src/pending/java/$rel ] || { echo "not pending: $rel"; continue; }
  mkdir -p "src/main/java/$(dirname "$rel")"; mv "src/pending/java/$rel" "src/main/java/$rel"; echo "in: $rel"
done
