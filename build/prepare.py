#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (see pom.xml).

1. Unpacks the AARs that Maven copied to target/aars: their classes (classes.jar, libs/*.jar) go to
   target/classes, so that both compilers and the tests see them, and nothing else stays there; their resources go to target/aar/<name>/res,
   rewritten where Debian's aapt (aapt1) can't read what aapt2 wrote.
2. Copies src/main/java to target/src, but for the files listed in build/not-compiling.txt, and with it
   stubs/lib: the stand-ins for outside libraries that can't be had (stubs/server is a test source root).
Arguments (from pom.xml): the build directory and the list of sources left out.
3. Makes R with aapt for com.galleza.lovemoons, every AAR package and every package whose sources use R
   without holding an R.java, and the resource package target/resources.ap_ that Robolectric loads
   (com/android/tools/test_config.properties).
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(ROOT, 'target')
NOT_COMPILING = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(ROOT, 'build', 'not-compiling.txt')
JAVA = os.path.join(ROOT, 'src', 'main', 'java')
SRC = os.path.join(TARGET, 'src')
STUBS = os.path.join(ROOT, 'stubs', 'lib')
CLASSES = os.path.join(TARGET, 'classes')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.galleza.lovemoons'
R_USE = re.compile(r'(?<![\w.])R\.(?:layout|id|string|color|drawable|dimen|style|styleable|attr|array|anim|raw|'
                   r'mipmap|integer|bool|xml|font|animator|plurals|menu|interpolator|transition)\b')


def aapt1_values(text):
    """aapt2 writes <id name=.../> and gives android: attributes a format inside styleables; aapt1 reads neither."""
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)

    def dedupe(match):
        seen = set()

        def one(attr):
            name = re.search(r'name="([^"]+)"', attr.group(0)).group(1)
            if name in seen:
                return ''
            seen.add(name)
            return attr.group(0)
        return re.sub(r'<attr name="android:[^"]+"\s*/>', one, match.group(0))
    return re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, text, flags=re.S)


def unpack_aars():
    """Returns [(package, res dir or None)] for every AAR."""
    found = []
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aars', '*.aar'))):
        out = os.path.join(TARGET, 'aar', os.path.basename(aar)[:-4])
        if not os.path.exists(os.path.join(out, '.done')):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                for name in z.namelist():
                    if name.startswith('res/') or name == 'AndroidManifest.xml':
                        z.extract(name, out)
                    elif name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                        z.extract(name, out)
            for values in glob.glob(os.path.join(out, 'res', 'values*', '*.xml')):
                with open(values, encoding='utf-8') as f:
                    text = f.read()
                with open(values, 'w', encoding='utf-8') as f:
                    f.write(aapt1_values(text))
            open(os.path.join(out, '.done'), 'w').close()
        with open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8') as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        res = os.path.join(out, 'res')
        found.append((package, res if os.path.isdir(res) else None))
    return found


def library_classes():
    """Leaves in target/classes only the AARs' classes, so that no class of an earlier build stands in for a
    source that is now left out."""
    jars = sorted(glob.glob(os.path.join(TARGET, 'aar', '*', '*.jar')) +
                  glob.glob(os.path.join(TARGET, 'aar', '*', 'libs', '*.jar')))
    keep = set()
    for jar in jars:
        with zipfile.ZipFile(jar) as classes:
            for entry in classes.namelist():
                if (not entry.startswith('META-INF/') or entry.endswith('.kotlin_module')) and not entry.endswith('/'):
                    keep.add(os.path.normpath(os.path.join(CLASSES, entry)))
                    if not os.path.exists(os.path.join(CLASSES, entry)):
                        classes.extract(entry, CLASSES)
    for folder, _, files in os.walk(CLASSES):
        for name in files:
            path = os.path.normpath(os.path.join(folder, name))
            if path not in keep:
                os.remove(path)


def excluded():
    if not os.path.exists(NOT_COMPILING):
        return set()
    with open(NOT_COMPILING, encoding='utf-8') as f:
        return {line.split('#')[0].strip() for line in f if line.split('#')[0].strip()}


def copy_sources():
    """Copies the compiling sources; returns the packages that use R without holding an R.java."""
    shutil.rmtree(SRC, ignore_errors=True)
    skip = excluded()
    uses_r, has_r = set(), set()
    for root, folder, files in [(r, f, n) for r in (JAVA, STUBS) for f, _, n in os.walk(r)]:
        for name in files:
            rel = os.path.relpath(os.path.join(folder, name), root)
            if (root == JAVA and rel in skip) or not name.endswith(('.kt', '.java')):
                continue
            dest = os.path.join(SRC, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copyfile(os.path.join(folder, name), dest)
            with open(dest, encoding='utf-8', errors='replace') as f:
                text = f.read()
            package = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
            package = package.group(1) if package else ''
            if name == 'R.java':
                has_r.add(package)
            for imported in re.findall(r'^\s*import\s+([\w.]+)\.R\s*;?\s*$', text, re.M):
                uses_r.add(imported)
            if R_USE.search(text) and not re.search(r'^\s*import\s+[\w.]+\.R\s*;?\s*$', text, re.M):
                uses_r.add(package)
    return uses_r - has_r


def make_resources(aars, r_packages):
    gen = os.path.join(TARGET, 'gen-r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = sorted(({p for p, _ in aars} | r_packages) - {APP_PACKAGE})
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'),
               '-I', FRAMEWORK, '-J', gen, '-F', os.path.join(TARGET, 'resources.ap_'),
               '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for _, res in aars:
        if res:
            command += ['-S', res]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        command += ['-A', assets]
    if packages:
        command += ['--extra-packages', ':'.join(packages)]
    done = subprocess.run(command, capture_output=True, text=True)
    errors = [line for line in done.stderr.splitlines() if 'libpng warning' not in line and line.strip()]
    if done.returncode != 0:
        sys.exit('aapt failed:\n' + '\n'.join(errors))
    for r in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
        dest = os.path.join(SRC, os.path.relpath(r, gen))
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        shutil.copyfile(r, dest)
    config = os.path.join(CLASSES, 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w', encoding='utf-8') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'resources.ap_'))
        f.write('android_merged_assets=%s\n' % assets)
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


def main():
    os.makedirs(CLASSES, exist_ok=True)
    aars = unpack_aars()
    library_classes()
    make_resources(aars, copy_sources())


if __name__ == '__main__':
    main()
