#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for, run at generate-sources.

1. Copies the sources that the build compiles (src/main/java and stubs/, less the README's left-out list) to
   target/sources.
2. Unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes go to target/classes, its res,
   manifest and R.txt to target/aar/<name>/.
3. Links src/main/res with the AARs' res by Debian's aapt against framework-res.apk (plus a small package that
   declares the newer framework attributes and colours the AARs use, with their real ids read from android-all),
   making the R classes and target/resources.ap_ that Robolectric reads. Navigation graphs live in res/xml (aapt
   knows no res/navigation): R.navigation gets the same ids. The R classes are compiled into target/classes.
4. Puts the classes of the test-scope AARs in target/test-aars into target/test-classes.

Usage: prepare_android.py <target dir> <framework-res.apk> <android-all.jar>
"""
import hashlib
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET, FRAMEWORK_RES, ANDROID_ALL = (os.path.abspath(a) for a in sys.argv[1:4])
MANIFEST = os.path.join(BASE, 'src/main/AndroidManifest.xml')
RES = os.path.join(BASE, 'src/main/res')
SOURCE_ROOTS = ['src/main/java', 'stubs']
APP_PACKAGE = 'com.galdazo.notes'


def left_out():
    """Paths between the left-out markers of README.md: one `path` (a file or a folder) a line, then its reason."""
    text = open(os.path.join(BASE, 'README.md'), encoding='utf-8').read()
    block = text.split('<!-- left-out:start -->')[1].split('<!-- left-out:end -->')[0]
    return [m.group(1).rstrip('/') for m in re.finditer(r'^\s*[-*]\s*`([^`]+)`', block, re.M)]


def copy_sources():
    out = os.path.join(TARGET, 'sources')
    excluded = left_out()
    wanted = {}
    for root in SOURCE_ROOTS:
        top = os.path.join(BASE, root)
        for folder, _, files in os.walk(top):
            for name in files:
                if not name.endswith(('.kt', '.java')):
                    continue
                path = os.path.join(folder, name)
                rel = os.path.relpath(path, BASE)
                if any(rel == e or rel.startswith(e + '/') for e in excluded):
                    continue
                wanted[os.path.relpath(path, top)] = path
    for folder, _, files in os.walk(out):
        for name in files:
            rel = os.path.relpath(os.path.join(folder, name), out)
            if rel not in wanted:
                os.remove(os.path.join(folder, name))
    for rel, path in wanted.items():
        dest = os.path.join(out, rel)
        if os.path.exists(dest) and open(dest, 'rb').read() == open(path, 'rb').read():
            continue
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        shutil.copyfile(path, dest)


def signature(paths):
    h = hashlib.sha1()
    for top in paths:
        if os.path.isfile(top):
            st = os.stat(top)
            h.update(f'{top}:{st.st_size}:{st.st_mtime_ns}\n'.encode())
        for folder, _, files in sorted(os.walk(top)):
            for name in sorted(files):
                st = os.stat(os.path.join(folder, name))
                h.update(f'{folder}/{name}:{st.st_size}:{st.st_mtime_ns}\n'.encode())
    return h.hexdigest()


def rewrite_res(res):
    """aapt 10 reads AAPT1 syntax: expand <macro>s; write <id name=".."/>, fraction dimens, android: attrs in styleables
    and forward @id/ references in layouts in the old form."""
    macros = {}
    values = []
    for folder, _, files in os.walk(res):
        if os.path.basename(folder).startswith('values'):
            values += [os.path.join(folder, f) for f in files if f.endswith('.xml')]
    for path in values:
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding='utf-8').read()):
            macros[m.group(1)] = m.group(2).strip()
    for folder, _, files in os.walk(res):
        for name in files:
            if not name.endswith('.xml'):
                continue
            path = os.path.join(folder, name)
            text = open(path, encoding='utf-8').read()
            new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            for _ in range(3):
                new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<dimen name="([^"]+)">([\d.]+%p?)</dimen>',
                         r'<item type="dimen" name="\1" format="fraction">\2</item>', new)
            new = re.sub(r'<attr format="[^"]*" name="(android:\w+)"', r'<attr name="\1"', new)
            new = re.sub(r'<attr name="(android:\w+)" format="[^"]*"', r'<attr name="\1"', new)
            if os.path.basename(folder).startswith('layout'):
                new = re.sub(r'"@id/', '"@+id/', new)
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)


def test_aar_classes():
    """Test-scope AARs (androidx.test, which Robolectric uses): their classes go to target/test-classes."""
    aars_dir = os.path.join(TARGET, 'test-aars')
    for aar in os.listdir(aars_dir) if os.path.isdir(aars_dir) else []:
        with zipfile.ZipFile(os.path.join(aars_dir, aar)) as z, z.open('classes.jar') as f:
            with zipfile.ZipFile(io.BytesIO(f.read())) as jar:
                jar.extractall(os.path.join(TARGET, 'test-classes'),
                               [m for m in jar.namelist() if m.endswith('.class') and 'module-info' not in m])


def unpack_aars():
    aars_dir = os.path.join(TARGET, 'aars')
    classes = os.path.join(TARGET, 'classes')
    os.makedirs(classes, exist_ok=True)
    libs = []
    for aar in sorted(f for f in os.listdir(aars_dir) if f.endswith('.aar')):
        name = aar[:-4]
        out = os.path.join(TARGET, 'aar', name)
        stamp = os.path.join(out, '.unpacked')
        if not (os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(os.path.join(aars_dir, aar))):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(aars_dir, aar)) as z:
                z.extractall(out)
                for entry in z.namelist():
                    if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                        with zipfile.ZipFile(os.path.join(out, entry)) as jar:
                            for member in jar.namelist():
                                if (member.endswith('.class') and not member.endswith('module-info.class')) or member.endswith('.kotlin_module'):
                                    jar.extract(member, classes)
            if os.path.isdir(os.path.join(out, 'res')):
                rewrite_res(os.path.join(out, 'res'))
            open(stamp, 'w').close()
        package = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml')).read()).group(1)
        r_txt = os.path.join(out, 'R.txt')
        has_r = os.path.exists(r_txt) and os.path.getsize(r_txt) > 0
        libs.append((name, package, os.path.join(out, 'res') if os.path.isdir(os.path.join(out, 'res')) else None, has_r))
    return libs


def framework_extension(aapt_dir):
    """A resource package "android" that declares the public attrs and colours newer than framework-res.apk."""
    apk = os.path.join(aapt_dir, 'framework-ext.apk')
    dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK_RES], stdout=subprocess.PIPE, text=True).stdout
    known = set(re.findall(r'android:(\w+/\w+)', dump)) | {'attr/' + n for n in re.findall(r'android:\^attr-private/(\w+)', dump)}
    lines = []
    for kind in ('attr', 'color'):
        out = subprocess.run(['javap', '-cp', ANDROID_ALL, '-constants', f'android.R${kind}'],
                             stdout=subprocess.PIPE, text=True, check=True).stdout
        for name, value in re.findall(r'public static final int (\w+) = (-?\d+);', out):
            if f'{kind}/{name}' in known:
                continue
            rid = int(value) & 0xffffffff
            lines.append(f'  <public type="{kind}" name="{name}" id="0x{rid:08x}"/>')
            if kind == 'attr':
                lines.append(f'  <attr name="{name}" format="reference|string|color|dimension|boolean|integer|float|fraction"/>')
            else:
                lines.append(f'  <color name="{name}">#ff808080</color>')
    src = os.path.join(aapt_dir, 'framework-ext')
    os.makedirs(os.path.join(src, 'res/values'), exist_ok=True)
    open(os.path.join(src, 'AndroidManifest.xml'), 'w').write(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    open(os.path.join(src, 'res/values/public.xml'), 'w').write('<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
    subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(src, 'AndroidManifest.xml'),
                    '-S', os.path.join(src, 'res'), '-I', FRAMEWORK_RES, '-F', apk], check=True,
                   stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    return apk


def add_navigation(r_java):
    """R.navigation: the navigation graphs of res/xml, with the ids of R.xml."""
    graphs = []
    xml_dir = os.path.join(RES, 'xml')
    if os.path.isdir(xml_dir):
        for name in sorted(os.listdir(xml_dir)):
            if name.endswith('.xml') and re.search(r'<navigation[\s>]', open(os.path.join(xml_dir, name)).read()):
                graphs.append(name[:-4])
    text = open(r_java).read()
    xml_class = re.search(r'public static final class xml \{(.*?)\n    \}', text, re.S)
    if not graphs or not xml_class:
        return
    fields = [l for l in xml_class.group(1).splitlines() if re.search(r'int (%s)=' % '|'.join(graphs), l)]
    nav = '    public static final class navigation {\n' + '\n'.join(fields) + '\n    }\n'
    text = text.replace('    public static final class xml {', nav + '    public static final class xml {', 1)
    open(r_java, 'w').write(text)


def link_resources(libs):
    aapt_dir = os.path.join(TARGET, 'aapt')
    r_dir = os.path.join(TARGET, 'generated-sources/r')
    inputs = [MANIFEST, RES, os.path.join(TARGET, 'aars'), os.path.abspath(__file__)]
    sig = signature([p for p in inputs if os.path.exists(p)])
    sig_file = os.path.join(aapt_dir, 'signature')
    if os.path.exists(sig_file) and open(sig_file).read() == sig and os.path.exists(os.path.join(TARGET, 'resources.ap_')):
        return
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    os.makedirs(aapt_dir, exist_ok=True)
    ext = framework_extension(aapt_dir)
    # msk.note.sdk was a library module of the app: its R holds the app's resources too.
    packages = sorted({p for _, p, _, has_r in libs if has_r and p != APP_PACKAGE} | {'msk.note.sdk'})
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', MANIFEST]
    if os.path.isdir(RES):
        cmd += ['-S', RES]
    for _, _, res, _ in libs:
        if res:
            cmd += ['-S', res]
    cmd += ['-I', FRAMEWORK_RES, '-I', ext, '-J', r_dir, '-F', os.path.join(TARGET, 'resources.ap_'),
            '--extra-packages', ':'.join(packages)]
    result = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    errors = [l for l in result.stdout.splitlines() if 'entry index beyond type entryCount' not in l]
    if result.returncode != 0:
        print('\n'.join(errors))
        sys.exit('aapt failed')
    add_navigation(os.path.join(r_dir, APP_PACKAGE.replace('.', '/'), 'R.java'))
    r_files = [os.path.join(f, n) for f, _, ns in os.walk(r_dir) for n in ns if n.endswith('.java')]
    open(os.path.join(aapt_dir, 'r-files'), 'w').write('\n'.join(r_files))
    subprocess.run(['javac', '-nowarn', '-J-Xmx3g', '--release', '8', '-implicit:none', '-d',
                    os.path.join(TARGET, 'classes'), '@' + os.path.join(aapt_dir, 'r-files')], check=True)
    open(sig_file, 'w').write(sig)


def main():
    copy_sources()
    libs = unpack_aars()
    test_aar_classes()
    link_resources(libs)


if __name__ == '__main__':
    main()
