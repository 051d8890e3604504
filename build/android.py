#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

Unpacks the AARs that dependency:copy-dependencies left in target/aars (their classes onto the class
path), links the app's and the AARs' resources with Debian's aapt into one resource apk, writes the
app's R classes (and ButterKnife's R2 copies), one R class per library holding its own symbols only,
and the test_config.properties through which Robolectric finds the resources.
"""
import glob, hashlib, os, re, shutil, subprocess, zipfile

T = 'target'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGES = ['com.belrenix.belrenix', 'com.selrono.onetwght', 'com.miriria.base_self_innovate',
                'com.miriria.module_login_register', 'com.miriria.module_vip', 'com.yy.chat',
                'com.yy.editinformation', 'com.dl.module_topic', 'com.lj.module_shop', 'com.lj.module_teenager']
R2_PACKAGES = ['com.yy.chat', 'com.miriria.module_vip', 'com.yy.editinformation', 'com.lj.module_shop']
R_DIR = T + '/generated-sources/r'
APK = T + '/resources.ap_'


def aar_package(folder):
    with open(os.path.join(folder, 'AndroidManifest.xml'), encoding='utf-8') as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def rewrite_res(res):
    """The three rewrites aapt v1 needs in newer AAR resources."""
    for path in glob.glob(res + '/**/*.xml', recursive=True):
        with open(path, encoding='utf-8') as f:
            text = f.read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<attr\b[^>]*name="android:[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), new)
        if os.path.basename(os.path.dirname(path)).split('-')[0] != 'values':
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, 'w', encoding='utf-8') as f:
                f.write(new)


def unpack(aar, classes_dir):
    folder = os.path.join(T, 'aar', os.path.basename(aar)[:-4])
    if not os.path.isdir(folder):
        with zipfile.ZipFile(aar) as z:
            z.extractall(folder)
        if os.path.isdir(folder + '/res'):
            rewrite_res(folder + '/res')
        for jar in [folder + '/classes.jar'] + glob.glob(folder + '/libs/*.jar'):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes_dir, [n for n in z.namelist() if not n.startswith('META-INF/')])
    return folder


def read_symbols(path):
    """R.txt lines keyed by (type, name)."""
    symbols = {}
    with open(path, encoding='utf-8') as f:
        for line in f:
            parts = line.split(' ', 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r(package, entries, cls='R'):
    by_type = {}
    for (rtype, name), (jtype, value) in sorted(entries.items()):
        by_type.setdefault(rtype, []).append('    public static final %s %s = %s;' % (jtype, name, value))
    body = ''.join('  public static final class %s {\n%s\n  }\n' % (t, '\n'.join(lines)) for t, lines in by_type.items())
    out = os.path.join(R_DIR, package.replace('.', '/'), cls + '.java')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, 'w', encoding='utf-8') as f:
        f.write('package %s;\n\npublic final class %s {\n%s}\n' % (package, cls, body))


def main():
    main_aars = sorted(glob.glob(T + '/aars/main/*.aar'))
    test_only = sorted(set(glob.glob(T + '/aars/test/*.aar')) - {a.replace('/main/', '/test/') for a in main_aars})
    libs = [unpack(a, T + '/classes') for a in main_aars]
    for a in test_only:
        unpack(a, T + '/test-classes')

    inputs = ['src/main/AndroidManifest.xml'] + sorted(glob.glob('src/main/res/**', recursive=True)) \
        + sorted(glob.glob('src/main/assets/**', recursive=True)) + libs + [__file__]
    stamp = hashlib.sha1(''.join('%s%s' % (p, os.path.getmtime(p)) for p in inputs if os.path.exists(p)).encode()).hexdigest()
    stamp_file = T + '/android.stamp'
    if os.path.exists(stamp_file) and open(stamp_file).read() == stamp and os.path.exists(APK):
        return

    shutil.rmtree(R_DIR, ignore_errors=True)
    os.makedirs(R_DIR)
    os.makedirs(T + '/r-txt', exist_ok=True)
    res_libs = [l for l in libs if os.path.isdir(l + '/res')]
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res']
    for l in res_libs:
        cmd += ['-S', l + '/res']
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    cmd += ['-I', FRAMEWORK, '-J', R_DIR, '-F', APK, '--output-text-symbols', T + '/r-txt',
            '--extra-packages', ':'.join(APP_PACKAGES[1:])]
    subprocess.run(cmd, check=True)

    merged = read_symbols(T + '/r-txt/R.txt')
    for l in libs:
        if os.path.exists(l + '/R.txt'):
            own = read_symbols(l + '/R.txt')
            write_r(aar_package(l), {k: merged[k] for k in own if k in merged})
    for package in R2_PACKAGES:
        path = os.path.join(R_DIR, package.replace('.', '/'))
        with open(path + '/R.java', encoding='utf-8') as f:
            text = f.read()
        with open(path + '/R2.java', 'w', encoding='utf-8') as f:
            f.write(re.sub(r'\bclass R\b', 'class R2', text, count=1))

    config = T + '/test-classes/com/android/tools/test_config.properties'
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=%s\n'
                % (os.path.abspath(APK), os.path.abspath('src/main/AndroidManifest.xml'),
                   os.path.abspath('src/main/assets'), APP_PACKAGES[0]))
    with open(stamp_file, 'w') as f:
        f.write(stamp)


if __name__ == '__main__':
    main()
