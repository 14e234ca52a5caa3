#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml from the first commit's R files: every
resource that exists (in target/R.txt, from the last aapt run) keeps the number that those files
give it, every id they name is defined, and each other type present gets one anchor entry so
that aapt 1 leaves type 0x01 empty. Run it after adding resources, then build again."""
import glob, os, re

SRC = 'src/main/java'
ANCHOR = {'animator': 0x02, 'array': 0x03, 'attr': 0x04, 'bool': 0x05, 'color': 0x06, 'dimen': 0x07,
          'drawable': 0x08, 'id': 0x09, 'integer': 0x0a, 'interpolator': 0x0b, 'layout': 0x0c,
          'font': 0x0d, 'menu': 0x0e, 'mipmap': 0x0f, 'plurals': 0x10, 'raw': 0x11, 'anim': 0x12,
          'string': 0x13, 'style': 0x14, 'transition': 0x15, 'xml': 0x16}

pinned = {}
for f in glob.glob(SRC + '/**/R.java', recursive=True) + glob.glob(SRC + '/**/R$*.java', recursive=True):
    text = open(f).read()
    kind = os.path.basename(f)[2:-5] if '$' in f else None
    for line in text.splitlines():
        m = re.search(r'class (\w+)', line)
        if m and kind is None and m.group(1) != 'R':
            cur = m.group(1)
        m = re.search(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
        if m:
            t = kind or cur
            v = int(m.group(2), 0)
            if t != 'styleable' and v >> 16 != 0x7f01:
                pinned[(t, m.group(1))] = v

present = {}
for line in open('target/R.txt'):
    _, t, n = line.split()[:3]
    if t != 'styleable':
        present.setdefault(t, []).append(n)

# Resources in src/main/res that the last aapt run may not have seen yet.
for d in glob.glob('src/main/res/*'):
    t = os.path.basename(d).split('-')[0]
    if t == 'values':
        for f in glob.glob(d + '/*.xml'):
            for tag, n in re.findall(r'<(string|color|dimen|style|bool|integer|array|string-array|attr)\s+name="([^"]+)"', open(f).read()):
                tag = {'string-array': 'array'}.get(tag, tag)
                present.setdefault(tag, []).append(n.replace('.', '_'))
    else:
        for f in glob.glob(d + '/*'):
            present.setdefault(t, []).append(os.path.basename(f).split('.')[0])

# Real names (styles keep their dots) from the resource folders aapt reads.
real = {}
for d in ['src/main/res'] + glob.glob('target/aar/x/*/res'):
    for f in glob.glob(d + '/values*/*.xml'):
        for n in re.findall(r'<style\s+name="([^"]+)"', open(f, errors='replace').read()):
            real[('style', n.replace('.', '_'))] = n

ids = sorted(n for (t, n) in pinned if t == 'id')
out, used = [], set()
for (t, n), v in sorted(pinned.items(), key=lambda x: x[1]):
    if t == 'id' or n in present.get(t, ()):
        out.append('  <public type="%s" name="%s" id="0x%08x" />' % (t, real.get((t, n), n), v))
        used.add(t)
for t, names in sorted(present.items()):
    if t not in used and t in ANCHOR:
        free = max([v & 0xffff for (k, _), v in pinned.items() if k == t] or [-1]) + 1
        out.append('  <public type="%s" name="%s" id="0x7f%02x%04x" />' % (t, real.get((t, names[0]), names[0]), ANCHOR[t], free))

with open('src/main/res/values/public.xml', 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(out) + '\n</resources>\n')
with open('src/main/res/values/ids.xml', 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
            + ''.join('  <item type="id" name="%s" />\n' % n for n in ids) + '</resources>\n')
print(len(out), 'pinned;', len(ids), 'ids')
