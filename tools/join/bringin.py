#!/usr/bin/env python3
"""bringin.py ID [--dry] FILE...|all
Tries to add the given pending files (paths relative to src/pending/java, or 'all' for every pending file,
or a folder prefix ending in '/') to the build: compiles src/main/java + the set in the snapshot /tmp/wt-ID,
drops every file that has an error, repeats until the build is OK, then moves the files that are left into
src/main/java (unless --dry). Prints what moved in and what still fails (with the first error of each)."""
import os, subprocess, sys
HERE = os.path.dirname(os.path.abspath(__file__)); ROOT = os.path.dirname(os.path.dirname(HERE))
args = sys.argv[1:]; hid = args.pop(0); dry = '--dry' in args; args = [a for a in args if a != '--dry']
P = ROOT + '/src/pending/java/'
def norm(a):
    a = a.replace(ROOT + '/', '').replace('src/pending/java/', '').replace('src/main/java/', '')
    return a
pend = []
for dp, dn, fn in os.walk(P):
    for f in fn:
        if f.endswith(('.kt', '.java')): pend.append(os.path.relpath(os.path.join(dp, f), P))
want = set()
for a in args:
    a = norm(a)
    if a == 'all': want |= set(pend)
    elif a.endswith('/'): want |= {p for p in pend if p.startswith(a)}
    elif a in pend: want.add(a)
    else: print('not pending:', a)
failed = {}
for rnd in range(25):
    r = subprocess.run([HERE + '/try.sh', hid, *sorted(want)], capture_output=True, text=True)
    errs = open(f'/tmp/wt-{hid}/errors.txt').read().splitlines()
    print(f'round {rnd}: {len(want)} files: {r.stdout.strip().splitlines()[0] if r.stdout.strip() else ""}', flush=True)
    if 'BUILD OK' in r.stdout: break
    bad = {}
    for e in errs:
        f = e.split(':')[0]
        bad.setdefault(f, e)
    if not bad:
        print(r.stdout[-3000:]); sys.exit(1)
    main_bad = [f for f in bad if f not in want]
    if main_bad:
        print('ERRORS IN FILES ALREADY IN THE BUILD (or stubs):'); [print('  ', bad[f]) for f in main_bad]
    dropped = [f for f in bad if f in want]
    for f in dropped: failed[f] = bad[f]; want.discard(f)
    if main_bad and not dropped: sys.exit(2)
else:
    print('gave up'); sys.exit(1)
if not dry:
    subprocess.run([HERE + '/movein.sh', *sorted(want)])
else:
    print('would move in:', *sorted(want))
print(f'{len(want)} compile; {len(failed)} still fail:')
for f, e in sorted(failed.items()): print('  ', e[:220])
