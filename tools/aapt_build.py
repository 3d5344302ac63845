#!/usr/bin/env python3
"""Android resource step for a Maven build (run by exec-maven-plugin in generate-sources).

usage: aapt_build.py <basedir> <target-dir>

Inputs (copied by maven-dependency-plugin:copy-dependencies -DincludeTypes=aar):
  target/aar/main/*.aar   compile-scope AARs: classes + res + manifest are used
  target/aar/test/*.aar   test-only AARs (androidx.test:monitor, ...): classes only
Outputs:
  target/aar-res/<artifact>/         AAR res/ rewritten so Debian's aapt v1 accepts it
  target/generated-sources/r/        R.java for the app package + every AAR package (constant ids)
  target/app-resources.ap_           resources.arsc + binary manifest + res/ (+ assets/)
  target/classes, target/test-classes   AAR classes.jar contents
  target/test-classes/com/android/tools/test_config.properties   (Robolectric build-system API)
"""
import hashlib
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'

base, target = (os.path.abspath(p) for p in sys.argv[1:3])
manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
app_res = os.path.join(base, 'src/main/res')
app_assets = os.path.join(base, 'src/main/assets')
aar_main = os.path.join(target, 'aar/main')
aar_test = os.path.join(target, 'aar/test')
clean_res = os.path.join(target, 'aar-res')
gen_dir = os.path.join(target, 'generated-sources/r')
apk = os.path.join(target, 'app-resources.ap_')
classes = os.path.join(target, 'classes')
test_classes = os.path.join(target, 'test-classes')
test_config = os.path.join(test_classes, 'com/android/tools/test_config.properties')
stamp = os.path.join(target, 'aapt.stamp')


def signature(paths):
    """Names, sizes and mtimes of every input file: catches edits, additions and removals
    (copy-dependencies keeps the old mtime of an .aar, so a newest-mtime check is not enough)."""
    entries = []
    for p in paths:
        files = [p] if os.path.isfile(p) else \
            [os.path.join(r, f) for r, _, fs in os.walk(p) for f in fs]
        for f in sorted(files):
            st = os.stat(f)
            entries.append('%s %d %d' % (f, st.st_size, st.st_mtime_ns))
    return hashlib.sha256('\n'.join(entries).encode()).hexdigest()


# ---------------------------------------------------------------- up-to-date check
sig = signature([manifest, app_res, app_assets, aar_main, aar_test, os.path.abspath(__file__)])
outputs = [apk, test_config, os.path.join(classes, 'androidx/appcompat/app/AppCompatActivity.class')]
if all(os.path.exists(o) for o in outputs) and os.path.exists(stamp) and open(stamp).read().strip() == sig:
    print('[aapt_build] up to date')
    sys.exit(0)


# ---------------------------------------------------------------- sanitizer
def _fix_styleable(block):
    # inside <declare-styleable>: an android: attr must not redeclare its format
    def fix_attr(m):
        tag = m.group(0)
        if re.search(r'\bname="android:', tag):
            tag = re.sub(r'\s+format="[^"]*"', '', tag)
        return tag
    return re.sub(r'<attr\b[^>]*>', fix_attr, block.group(0))


def sanitize_values(text):
    """Rewrite AAPT2-era values XML into something aapt v1 understands."""
    # <id name="x"/> or <id name="x"></id>  ->  <item type="id" name="x"/>
    text = re.sub(r'<id\s+name="([^"]+)"\s*(?:/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)
    # elements aapt v1 does not know at all
    for tag in ('macro', 'overlayable', 'staging-public-group', 'staging-public-group-final'):
        text = re.sub(r'<%s\b[^>]*/>' % tag, '', text)
        text = re.sub(r'<%s\b.*?</%s>' % (tag, tag), '', text, flags=re.S)
    text = re.sub(r'<declare-styleable\b.*?</declare-styleable>', _fix_styleable, text, flags=re.S)
    return text


def extract_res(aar_zip, dst):
    """Copy res/ of an AAR to dst, sanitizing values*/ XML on the way."""
    shutil.rmtree(dst, ignore_errors=True)
    for entry in aar_zip.namelist():
        if not entry.startswith('res/') or entry.endswith('/'):
            continue
        data = aar_zip.read(entry)
        folder = entry.split('/')[1]
        if (folder == 'values' or folder.startswith('values-')) and entry.endswith('.xml'):
            data = sanitize_values(data.decode('utf-8')).encode('utf-8')
        elif folder.startswith('layout') and entry.endswith('.xml'):
            # aapt v1 rejects a reference to an id that the same layout declares further down
            data = data.replace(b'"@id/', b'"@+id/')
        out = os.path.join(dst, entry[len('res/'):])
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, 'wb') as fh:
            fh.write(data)


def extract_classes(aar_zip, dest):
    """Unzip classes.jar and libs/*.jar of an AAR into a class folder."""
    for entry in aar_zip.namelist():
        if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
            with zipfile.ZipFile(io.BytesIO(aar_zip.read(entry))) as jar:
                jar.extractall(dest, [n for n in jar.namelist() if n != 'META-INF/MANIFEST.MF'])


def aars(folder):
    return sorted(os.path.join(folder, n) for n in os.listdir(folder) if n.endswith('.aar')) \
        if os.path.isdir(folder) else []


# ---------------------------------------------------------------- AARs
res_dirs, packages = [], []
for aar in aars(aar_main):
    with zipfile.ZipFile(aar) as z:
        packages.append(re.search(r'\bpackage="([^"]+)"', z.read('AndroidManifest.xml').decode('utf-8')).group(1))
        if any(n.startswith('res/') and not n.endswith('/') for n in z.namelist()):
            dst = os.path.join(clean_res, os.path.basename(aar)[:-len('.aar')])
            extract_res(z, dst)
            res_dirs.append(dst)
        extract_classes(z, classes)
for aar in aars(aar_test):
    with zipfile.ZipFile(aar) as z:
        extract_classes(z, test_classes)

# ---------------------------------------------------------------- aapt v1
shutil.rmtree(gen_dir, ignore_errors=True)
os.makedirs(gen_dir)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
       '-M', manifest, '-I', FRAMEWORK_RES, '-J', gen_dir, '-F', apk, '-S', app_res]
for d in res_dirs:          # first -S wins: app res, then library res as overlays
    cmd += ['-S', d]
if os.path.isdir(app_assets):
    cmd += ['-A', app_assets]
if packages:
    cmd += ['--extra-packages', ':'.join(sorted(set(packages)))]
print('[aapt_build] ' + ' '.join(cmd[:12]) + ' ... (%d -S dirs, %d extra packages)' % (1 + len(res_dirs), len(set(packages))))
subprocess.run(cmd, check=True)

# ---------------------------------------------------------------- Robolectric build-system API
with open(manifest, encoding='utf-8') as fh:
    app_package = re.search(r'\bpackage="([^"]+)"', fh.read()).group(1)
os.makedirs(os.path.dirname(test_config), exist_ok=True)
with open(test_config, 'w', encoding='utf-8') as fh:
    fh.write('android_merged_manifest=%s\n' % manifest)
    fh.write('android_resource_apk=%s\n' % apk)
    fh.write('android_custom_package=%s\n' % app_package)

with open(stamp, 'w') as fh:
    fh.write(sig + '\n')
print('[aapt_build] R.java for %s (+%d AAR packages), %s' % (app_package, len(set(packages)), apk))
