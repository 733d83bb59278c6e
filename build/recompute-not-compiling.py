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
          '# Recompute with: python3 build/recompute-not-compiling.py\n')
ERROR = re.compile(r'^\[ERROR\] (?:file://)?%s/src/(\S+?\.(?:kt|java))[:\[]' % re.escape(BUILD_DIR), re.M)


def write(paths):
    with open(LIST, 'w', encoding='utf-8') as f:
        f.write(HEADER + ''.join(p + '\n' for p in sorted(paths)))


def main():
    paths = set()
    if '--keep' in sys.argv and os.path.exists(LIST):
        with open(LIST, encoding='utf-8') as f:
            paths = {line.strip() for line in f if line.strip() and not line.startswith('#')}
    while True:
        write(paths)
        done = subprocess.run(['mvn', '-B', '-o', 'compile', '-Dbuild.dir=' + BUILD_DIR, '-Dnot.compiling=' + LIST],
                              cwd=ROOT, capture_output=True, text=True)
        if done.returncode == 0:
            print('compiles; %d sources left out' % len(paths))
            return
        failing = set(ERROR.findall(done.stdout))
        if not failing or not all(os.path.exists(os.path.join(ROOT, 'src', 'main', 'java', p)) for p in failing):
            sys.exit(done.stdout[-4000:])
        paths |= failing
        print('%d more left out, %d in all' % (len(failing), len(paths)), flush=True)


if __name__ == '__main__':
    main()
