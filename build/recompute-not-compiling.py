#!/usr/bin/env python3
"""Recomputes build/not-compiling.txt: compiles, puts every source with an error on the list, and again,
until the rest compiles.

  python3 build/recompute-not-compiling.py          start from an empty list (every source tried again)
  python3 build/recompute-not-compiling.py --keep   start from the list as it stands
  BUILD_DIR=/tmp/x NOT_COMPILING=/tmp/x.txt python3 build/recompute-not-compiling.py   another build dir and list
"""
import os
import re
import subprocess
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.abspath(os.environ.get('NOT_COMPILING', os.path.join(ROOT, 'build', 'not-compiling.txt')))
BUILD_DIR = os.path.abspath(os.environ.get('BUILD_DIR', os.path.join(ROOT, 'target')))
HEADER = ('# Sources under src/main/java that do not compile yet; build/prepare.py leaves them out of the build.\n'
          '# Each with the first compile error that kept it out. Recompute with: python3 build/recompute-not-compiling.py\n')
ERROR = re.compile(r'^\[ERROR\] (?:file://)?%s/src/(\S+?\.(?:kt|java))[:\[]\S*\s+(.*)$' % re.escape(BUILD_DIR), re.M)
SYMBOL = re.compile(r'^(?:\[ERROR\])?\s+symbol:\s+(.*)$', re.M)


def write(paths):
    with open(LIST, 'w', encoding='utf-8') as f:
        f.write(HEADER + ''.join('%s  # %s\n' % (p, paths[p]) if paths[p] else p + '\n' for p in sorted(paths)))


def first_errors(out):
    """path -> the first error the compile gave for it (javac's missing symbol named)."""
    found = {}
    for match in ERROR.finditer(out):
        path, message = match.group(1), match.group(2).strip()
        if path in found:
            continue
        if 'cannot find symbol' in message:
            symbol = SYMBOL.search(out[match.end():match.end() + 300])
            if symbol:
                message += ': ' + symbol.group(1).strip()
        found[path] = message[:160]
    return found


def main():
    paths = {}
    if '--keep' in sys.argv and os.path.exists(LIST):
        with open(LIST, encoding='utf-8') as f:
            for line in f:
                path, _, reason = line.partition('#')
                if path.strip() and os.path.exists(os.path.join(ROOT, 'src', 'main', 'java', path.strip())):
                    paths[path.strip()] = reason.strip()
    while True:
        write(paths)
        done = subprocess.run(['mvn', '-B', '-o', 'compile', '-Dbuild.dir=' + BUILD_DIR, '-Dnot.compiling=' + LIST],
                              cwd=ROOT, capture_output=True, text=True)
        if done.returncode == 0:
            print('compiles; %d sources left out' % len(paths))
            return
        failing = first_errors(done.stdout)
        if not failing or not all(os.path.exists(os.path.join(ROOT, 'src', 'main', 'java', p)) for p in failing):
            sys.exit(done.stdout[-4000:])
        paths.update(failing)
        print('%d more left out, %d in all' % (len(failing), len(paths)), flush=True)


if __name__ == '__main__':
    main()
