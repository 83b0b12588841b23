import json, re, sys, os
r=json.load(open('/work/tools/reasons.json')); roots=json.load(open('/work/tools/roots.json'))
jr=min(v[0] for v in roots.values() if v[1]=='java')
byname={}
for k in r: byname.setdefault(os.path.basename(k).rsplit('.',1)[0], []).append(k)
def chain(k, seen):
    if k in seen: return
    seen.add(k)
    v=roots.get(k)
    if v and (v[1]=='kotlin' or v[0]==jr):
        print('   ROOT', k, '|', ' || '.join(v[2][:4])[:400]); return
    msg=r.get(k,'')
    m=re.search(r'(?:class|variable)\s+(\w+)', msg) or re.search(r'package ([\w.]+)', msg)
    print('  ', k, '->', msg[:150])
    if m:
        name=m.group(1).split('.')[-1]
        for c in byname.get(name, []): chain(c, seen)
        if '.' in m.group(1):
            pk=m.group(1).replace('.','/')
            for c in r:
                if c.startswith(pk+'/'): chain(c, seen); break
for a in sys.argv[1:]:
    for k in byname.get(a,[]):
        print(a); chain(k,set())
