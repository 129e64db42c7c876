#!/usr/bin/env bash
# try.sh ID [all | FILE...]
ROOT=$(cd "$(dirname "$0")/../.." && pwd)
# Compiles a private snapshot (/tmp/wt-ID) of $ROOT: src/main/java, plus either every file of
# src/pending/java ("all") or the listed pending files (paths relative to src/pending/java, or full paths).
# Writes errors to /tmp/wt-ID/errors.txt as "path:line:col message" (paths relative to src/main/java, i.e. the same
# relative path as in src/pending/java; other files relative to the project root, e.g. stubs/java/...) and prints a summary.
# kotlinc runs first; javac only runs (and reports Java errors) once kotlinc is clean.
set -uo pipefail
id=$1; shift
W=/tmp/wt-$id
mkdir -p "$W"
rsync -a --delete --exclude target --exclude .git --exclude errors.txt $ROOT/ "$W"/
if [ "${1:-}" = all ]; then
  cp -r "$W"/src/pending/java/. "$W"/src/main/java/
else
  for f in "$@"; do
    rel=${f#$ROOT/}; rel=${rel#src/pending/java/}; rel=${rel#src/main/java/}
    if [ -f $ROOT/src/pending/java/$rel ]; then
      mkdir -p "$W/src/main/java/$(dirname "$rel")"; cp $ROOT/src/pending/java/$rel "$W/src/main/java/$rel"
    fi
  done
fi
cd "$W"
export MAVEN_OPTS="-Xmx4g"
# Classes of an earlier run (e.g. of pending files since dropped) must not satisfy this one.
rm -rf "$W/target/classes"; find "$W/target/aar" -name .done -delete 2>/dev/null
flock /tmp/try-$id.lock mvn -o -B -q compile > "$W/build.log" 2>&1
rc=$?
python3 - "$W" <<'PY'
import re, sys
W = sys.argv[1]; out = []
lines = open(W + '/build.log', errors='replace').read().splitlines()
for k, l in enumerate(lines):
    m = re.match(r'\[ERROR\] (?:file://)?' + re.escape(W) + r'/(\S+?)(?::\[(\d+),(\d+)\]|:(\d+):(\d+)) ?(.*)', l)
    if not m: continue
    path = re.sub(r'^src/main/java/', '', m.group(1)); ln = m.group(2) or m.group(4); col = m.group(3) or m.group(5); msg = m.group(6)
    if m.group(2):
        for extra in lines[k + 1:k + 3]:
            s = extra.strip()
            if s.startswith('symbol:') or s.startswith('location:'): msg += ' | ' + re.sub(r'\s+', ' ', s)
    out.append(f'{path}:{ln}:{col} {msg}')
open(W + '/errors.txt', 'w').write('\n'.join(sorted(set(out))) + ('\n' if out else ''))
PY
n=$(wc -l < "$W/errors.txt"); nf=$(cut -d: -f1 "$W/errors.txt" | sort -u | wc -l)
if [ $rc = 0 ]; then echo "BUILD OK"; else echo "BUILD FAILED: $n errors in $nf files (see $W/errors.txt, full log $W/build.log)"; [ $n = 0 ] && tail -30 "$W/build.log"; fi
