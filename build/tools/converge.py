#!/usr/bin/env python3
"""Compile checker for /work/main (outside the repo; shared by the lead and helpers).

  converge.py check [PREFIX ...]   compile every file of src/main/java (no exclusions) + stubs + R, print the
                                   errors of files whose path (relative to src/main/java) starts with a PREFIX
                                   (all when none). Writes nothing in the repo.
  converge.py converge             find the largest set that compiles (drop files with errors until none),
                                   and write build/excluded/<part>.txt (lead only).
Needs target/generated-sources/r (run `mvn -q generate-sources` in /work/main after resource changes).
"""
import os, re, subprocess, sys, tempfile, shutil, collections

ROOT = os.environ.get('MALL_ROOT', '/work/main')
SRC = ROOT + '/src/main/java'
GEN = ROOT + '/target/generated-sources/r'
STUBS = None  # merged stubs/<library>/ trees, made per run in main()
T = os.environ.get('MALL_TOOLS', '/work/tools')  # app-cp.txt, aar-classes/, kc/cp.txt: made by refresh-cp
CP = [p for p in open(T + '/app-cp.txt').read().strip().split(':') if p.endswith('.jar')] + [T + '/aar-classes']
KC = open(T + '/kc/cp.txt').read().strip()

PARTS = [  # (part, prefixes) first match wins
    ('base', ['com/solrato/base', 'com/solrato/entity', 'com/solrato/protocol', 'com/solrato/util', 'com/solrato/libs',
              'com/solrato/track', 'com/solrato/step', 'com/solrato/lib_avgmargin', 'com/report', 'com/obvelia',
              'com/github/galnobex', 'com/manager', 'com/norvarel', 'com/garrilio']),
    ('web-bridges', ['com/brimevex/mall/webview', 'com/brimevex/mall/bridge', 'com/solrato/rn']),
    ('chat', ['com/brinotia/im', 'com/brinotia/innotechchat', 'com/brimevex/mall/im', 'com/brimevex/mall/business/msgcenter']),
    ('media', ['com/base', 'com/sylelix/videoplayer', 'com/evvetro', 'com/android', 'com/brinotia/media',
               'com/brimevex/mall/business/live']),
    ('modules', ['com/solrato/core', 'com/solrato/middleware', 'com/solrato/middle', 'com/sylelix']),
    ('shell-home', ['com/brimevex/mall/app/MainApp', 'com/brimevex/mall/launch', 'com/brimevex/mall/startup',
                    'com/brimevex/mall/env', 'com/brimevex/mall/frgt', 'com/brimevex/mall/business/main',
                    'com/brimevex/mall/business/home', 'com/brimevex/mall/business/channel',
                    'com/brimevex/mall/business/classify', 'com/brimevex/mall/business/base',
                    'com/brimevex/mall/SplashActivity']),
    ('goods-search', ['com/brimevex/mall/business/goods', 'com/brimevex/mall/business/common',
                      'com/brimevex/mall/business/search', 'com/brimevex/mall/business/findsimilar',
                      'com/brimevex/mall/business/comment', 'com/brimevex/mall/business/share',
                      'com/brimevex/mall/store', 'com/brimevex/mall/activity/ShopDetailsActivity']),
    ('account-orders', ['com/brimevex/mall/activity', 'com/brimevex/mall/adapter', 'com/brimevex/mall/address',
                        'com/brimevex/mall/wxapi', 'com/brimevex/mall/business/my', 'com/brimevex/mall/business/mine',
                        'com/brimevex/mall/business/order', 'com/brimevex/mall/business/shoppingcar', 'com/calraVia']),
    ('mall-common', ['com/brimevex/mall']),
]


def part_of(rel):
    for p, prefixes in PARTS:
        if any(rel.startswith(x) for x in prefixes):
            return p
    return 'mall-common'


def sources():
    out = []
    for root, _, fs in os.walk(SRC):
        for f in fs:
            if f.endswith(('.java', '.kt')):
                out.append(os.path.relpath(os.path.join(root, f), SRC))
    return sorted(out)


def extra_sources():
    out = []
    for d in (GEN, STUBS):
        for root, _, fs in os.walk(d, followlinks=True):
            for f in fs:
                if f.endswith(('.java', '.kt')):
                    out.append(os.path.join(root, f))
    return out


ERR = re.compile(r'^(?:e: (?:file://)?)?([^:\s]+\.(?:java|kt)):(\d+)(?::\d+)?:? (?:error: )?(.*)$')


def run(cmd):
    p = subprocess.run(cmd, capture_output=True, text=True, cwd=ROOT)
    return p.returncode, p.stdout + p.stderr


def kotlin(included, tmp):
    kts = [SRC + '/' + r for r in included if r.endswith('.kt')] + [f for f in extra_sources() if f.endswith('.kt')]
    out = tmp + '/kt'
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    if not kts:
        return out, {}
    # java sources the Kotlin code may see: the included ones, via a copy tree
    jroot = tmp + '/jsrc'
    shutil.rmtree(jroot, ignore_errors=True)
    for r in included:
        if r.endswith('.java'):
            dst = jroot + '/' + r
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(SRC + '/' + r, dst)
    args = ['java', '-Xmx6g', '-cp', KC, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-no-reflect',
            '-nowarn', '-jvm-target', '1.8', '-d', out,
            '-cp', ':'.join(CP + [KC.split(':')[-2]]), jroot, GEN] + ([STUBS] if os.path.isdir(STUBS) else []) + kts
    rc, text = run(args)
    return out, errors(text) if rc else {}


def errors(text):
    errs = collections.defaultdict(list)
    lines = text.splitlines()
    for i, line in enumerate(lines):
        m = ERR.match(line)
        if m and ('error' in line or line.startswith('e: ')):
            msg = m.group(2) + ': ' + m.group(3)
            for follow in lines[i + 1:i + 5]:
                if follow.strip().startswith('symbol:'):
                    msg += ' (' + follow.strip() + ')'
                    break
            errs[m.group(1)].append(msg)
    if not errs and text.strip():
        errs['?'].append(text[-3000:])
    return errs


def javac(included, tmp, ktout):
    javas = [SRC + '/' + r for r in included if r.endswith('.java')] + [f for f in extra_sources() if f.endswith('.java')]
    out = tmp + '/classes'
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    with open(tmp + '/files.txt', 'w') as f:
        f.write('\n'.join(javas))
    rc, text = run(['javac', '-J-Xmx6g', '-proc:none', '-nowarn', '-encoding', 'UTF-8', '-source', '8', '-target', '8',
                    '-Xmaxerrs', '100000', '-implicit:none', '-d', out, '-cp', ':'.join(CP + [ktout]),
                    '@' + tmp + '/files.txt'])
    return errors(text) if rc else {}


def rel(path):
    path = os.path.abspath(os.path.join(ROOT, path))
    return os.path.relpath(path, SRC) if path.startswith(SRC + '/') else None


def compile_all(included, tmp):
    ktout, kerr = kotlin(included, tmp)
    if kerr:
        return kerr, 'kotlin'
    return javac(included, tmp, ktout), 'java'


def main():
    mode = sys.argv[1] if len(sys.argv) > 1 else 'check'
    global STUBS
    tmp = tempfile.mkdtemp(prefix='converge-')
    STUBS = tmp + '/stubs'
    os.makedirs(STUBS)
    for lib in sorted(os.listdir(ROOT + '/stubs')):
        if os.path.isdir(ROOT + '/stubs/' + lib):
            subprocess.run(['cp', '-rs', ROOT + '/stubs/' + lib + '/.', STUBS + '/'])
    try:
        allsrc = sources()
        if mode == 'check':
            prefixes = sys.argv[2:]
            included = allsrc
            # Kotlin first: drop failing .kt files until Kotlin compiles, so Java sees the rest of Kotlin.
            shown = collections.defaultdict(list)
            while True:
                ktout, kerr = kotlin(included, tmp)
                if not kerr:
                    break
                bad = {rel(p) for p in kerr if rel(p)}
                for p, es in kerr.items():
                    shown[p] += es
                if not bad:
                    break
                included = [r for r in included if r not in bad]
            jerr = javac(included, tmp, ktout)
            for p, es in jerr.items():
                shown[p] += es
            n = 0
            for p in sorted(shown):
                r = rel(p) or p
                if prefixes and not any(r.startswith(x) for x in prefixes):
                    continue
                n += 1
                for e in shown[p]:
                    print(f'{r}:{e}')
            print(f'# files with errors shown: {n}; all files with errors: {len(shown)} of {len(allsrc)}')
        else:
            included = list(allsrc)
            reasons = {}
            roots = {}
            rounds = 0
            while True:
                rounds += 1
                errs, phase = compile_all(included, tmp)
                bad = {rel(p) for p in errs if rel(p)}
                print(f'round {rounds} ({phase}): {len(bad)} failing, {len(included)} included', flush=True)
                other = [p for p in errs if not rel(p)]
                if other:
                    for p in other:
                        print('ERROR outside src/main/java:', p, errs[p][:5])
                    sys.exit(1)
                if not bad:
                    break
                for p, es in errs.items():
                    if rel(p) and rel(p) not in reasons:
                        reasons[rel(p)] = es[0]
                        roots.setdefault(rel(p), (rounds, phase, es[:6]))
                included = [r for r in included if r not in bad]
            inc = set(included)
            import json
            json.dump(reasons, open(T + '/reasons.json', 'w'), indent=0)
            json.dump(roots, open(T + '/roots.json', 'w'), indent=0)
            lists = collections.defaultdict(list)
            for r in allsrc:
                if r not in inc:
                    lists[part_of(r)].append(r)
            for p, _ in PARTS:
                with open(f'{ROOT}/build/excluded/{p}.txt', 'w') as f:
                    f.write(''.join(x + '\n' for x in sorted(lists[p])))
            print(f'included {len(inc)} of {len(allsrc)}')
    finally:
        shutil.rmtree(tmp, ignore_errors=True)


main()
