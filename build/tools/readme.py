#!/usr/bin/env python3
"""Fills the README's stand-in list (from stubs/*/ header comments) and excluded-file list (from
build/excluded/*.txt and the converge reasons)."""
import os, re, json
ROOT = '/work/main'
readme = open(ROOT + '/README.md').read()
lines = []
for lib in sorted(os.listdir(ROOT + '/stubs')):
    d = ROOT + '/stubs/' + lib
    if not os.path.isdir(d):
        continue
    desc = ''
    for root, _, fs in sorted(os.walk(d)):
        for f in sorted(fs):
            if f.endswith(('.java', '.kt')):
                text = open(os.path.join(root, f), encoding='utf-8', errors='ignore').read()
                m = re.search(r'/\*\*?(.*?)\*/', text, re.S)
                if m:
                    desc = ' '.join(l.strip(' *') for l in m.group(1).strip().splitlines()).strip()
                    desc = desc.split('. ')[0].rstrip('.') + '.'
                    break
        if desc:
            break
    lines.append(f'- `stubs/{lib}/`: {desc}')
reasons = json.load(open('/work/tools/reasons.json'))
# build/why-excluded.txt: "<path prefix>\t<why it stays out>" for files left out on purpose (see the README)
why = [l.rstrip('\n').split('\t', 1) for l in open(ROOT + '/build/why-excluded.txt') if '\t' in l]
out = []
for f in sorted(os.listdir(ROOT + '/build/excluded')):
    files = [l.strip() for l in open(ROOT + '/build/excluded/' + f) if l.strip()]
    if not files:
        continue
    out.append(f'\n### {f[:-4]} ({len(files)} files)\n')
    for x in files:
        r = reasons.get(x, 'depends on a file that is out').split(': ', 1)[-1]
        w = [b for a, b in why if x.startswith(a)]
        if w:
            r = w[0] + ' (first error: ' + r + ')'
        out.append(f'- `{x}`: {r}')
readme = re.sub(r'<!-- excluded -->.*?<!-- /excluded -->', '<!-- excluded -->' + '\n'.join(out) + '\n<!-- /excluded -->', readme, flags=re.S)
open(ROOT + '/README.md', 'w').write(readme)
