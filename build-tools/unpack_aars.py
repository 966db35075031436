#!/usr/bin/env python3
"""Unpacks the AARs that maven-dependency-plugin copied into <target>/aar.

Each AAR's classes.jar and libs/*.jar go into <target>/classes (one jar for the app's class path;
META-INF/services files are merged, clashing *.kotlin_module files renamed). Its res/, R.txt,
assets/ and AndroidManifest.xml go into <target>/aar-res/<name>/ for aapt and the library R classes.
A few library resources are rewritten so that Debian's aapt (Android 10) links them."""
import io, os, re, shutil, sys, zipfile

target = sys.argv[1]
classes = os.path.join(target, 'classes')
res_root = os.path.join(target, 'aar-res')
services = {}


def unpack_jar(data, name):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            if entry.is_dir():
                continue
            path = entry.filename
            if path.startswith('META-INF/services/'):
                services.setdefault(path, []).append(jar.read(entry).decode('utf-8'))
                continue
            if path.upper().startswith('META-INF/') and path.upper().endswith(('.SF', '.RSA', '.DSA', 'MANIFEST.MF')):
                continue
            out = os.path.join(classes, path)
            if path.endswith('.kotlin_module') and os.path.exists(out):
                out = out[:-len('.kotlin_module')] + '_' + name + '.kotlin_module'
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(jar.read(entry))


def rewrite(res_dir):
    """The library resource forms that this aapt does not read."""
    for dirpath, _, files in os.walk(res_dir):
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(dirpath, f)
            t = open(p, encoding='utf-8').read()
            n = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            n = re.sub(r'<attr format="dimension" (name="android:translation[XYZ]")', r'<attr \1', n)
            if n != t:
                open(p, 'w', encoding='utf-8').write(n)


shutil.rmtree(res_root, ignore_errors=True)
os.makedirs(classes, exist_ok=True)
for aar in sorted(os.listdir(os.path.join(target, 'aar'))):
    if not aar.endswith('.aar'):
        continue
    name = aar[:-4]
    dest = os.path.join(res_root, name)
    with zipfile.ZipFile(os.path.join(target, 'aar', aar)) as z:
        for entry in z.infolist():
            path = entry.filename
            if entry.is_dir():
                continue
            if path == 'classes.jar' or (path.startswith('libs/') and path.endswith('.jar')):
                unpack_jar(z.read(entry), name)
            elif path.startswith(('res/', 'assets/')) or path in ('R.txt', 'AndroidManifest.xml'):
                out = os.path.join(dest, path)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, 'wb') as f:
                    f.write(z.read(entry))
    if os.path.isdir(os.path.join(dest, 'res')):
        rewrite(os.path.join(dest, 'res'))

for path, parts in services.items():
    out = os.path.join(classes, path)
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, 'w', encoding='utf-8') as f:
        f.write('\n'.join(p.strip() for p in parts) + '\n')

# Ids that library layouts use before the values that define them.
extra = os.path.join(res_root, '_ids', 'res', 'values')
os.makedirs(extra, exist_ok=True)
ids = ['material_clock_period_am_button', 'material_timepicker_ok_button', 'card_number_edit_text',
       'expiry_date_edit_text', 'cvc_edit_text', 'postal_code_edit_text', 'country_postal_divider',
       'postal_code_container']
with open(os.path.join(extra, 'ids.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
            + ''.join('    <item type="id" name="%s"/>\n' % i for i in ids) + '</resources>\n')
