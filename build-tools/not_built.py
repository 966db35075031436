#!/usr/bin/env python3
"""Makes not-built.txt: compiles src/main/java and stubs/ less the listed files, adds every file with an error (and every
file that imports a class of a listed file) to the list, and again, until the rest compiles.
Usage (from the root, after `mvn -q install -N`, `mvn -q -f aars install` and `mvn -q -f parcelize package`): python3 build-tools/not_built.py
The list starts empty, so a file that compiles now comes off it."""
import os, re, subprocess, sys

LIST = 'not-built.txt'
SRC = 'src/main/java/'
ERR = re.compile(r'(?:^e: |^\[ERROR\] )(?:File being compiled: )?(?:file://)?(/\S+?\.(?:kt|java))(?:[:\[]|$)')


def declared(path):
    t = open(path, encoding='utf-8', errors='replace').read()
    m = re.search(r'^\s*package\s+([\w.]+)', t, re.M)
    pkg = m.group(1) if m else ''
    names = re.findall(r'^\s*(?:[\w@()".,= ]+\s+)?(?:class|interface|object|enum|typealias)\s+(\w+)', t, re.M)
    if path.endswith('.kt'):
        names += re.findall(r'^(?:(?:\w+|@\w+(?:\([^)]*\))?)\s+)*fun\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?(\w+)\s*\(', t, re.M)
        names += re.findall(r'^(?:\w+\s+)*va[lr]\s+(?:[\w.<>?, ]+\.)?(\w+)\s*[:=]', t, re.M)
    return {pkg + '.' + n for n in names}


files = sorted(os.path.join(dp, f) for d in (SRC, 'stubs/') for dp, _, fs in os.walk(d) for f in fs
               if f.endswith(('.kt', '.java')))
decl = {f: declared(f) for f in files}
owners = {}
for f, names in decl.items():
    for n in names:
        owners.setdefault(n, set()).add(f)
imports = {f: set(re.findall(r'^import\s+(?:static\s+)?([\w.]+)', open(f, encoding='utf-8', errors='replace').read(), re.M))
           for f in files}

out = set()
if '--keep' in sys.argv:  # start from the current list (quicker; a listed file that compiles stays listed)
    out = {l.strip() for l in open(LIST) if l.strip()}
for rnd in range(1, 60):
    # files importing a type that only listed files declare cannot compile either
    grew = True
    while grew:
        gone = {n for n, fs in owners.items() if fs <= out}
        add = {f for f in files if f not in out and any(i in gone or i.rsplit('.', 1)[0] in gone for i in imports[f])}
        out |= add
        grew = bool(add)
    open(LIST, 'w').write(''.join(f + '\n' for f in sorted(out)))
    r = subprocess.run(['mvn', '-o', '-B', '-f', 'app/pom.xml', 'compile'], capture_output=True, text=True)
    log = r.stdout + r.stderr
    open('app/target/not-built-round.log', 'w').write(log)
    if r.returncode == 0:
        print('round %d: compiles; %d files listed' % (rnd, len(out)))
        break
    bad = set()
    for line in log.splitlines():
        m = ERR.search(line)
        if m:
            p = m.group(1)
            if '/build-src/' in p:
                bad.add(SRC + p.split('/build-src/', 1)[1])
            elif '/build-stubs/' in p:
                bad.add('stubs/' + p.split('/build-stubs/', 1)[1])
            else:
                print('error outside src/main/java: ' + line, file=sys.stderr)
    bad -= out
    print('round %d: %d more files with errors' % (rnd, len(bad)), flush=True)
    if not bad:
        print(log[-4000:], file=sys.stderr)
        sys.exit(1)
    out |= bad
