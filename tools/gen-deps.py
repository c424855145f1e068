#!/usr/bin/env python3
"""Dev-time generator (run once, and again after changing tools/roots/pom.xml).
1. Collects the dependency graph of tools/roots/pom.xml with Maven (collection only, no files), once with the
   test profile and once without, pinning versions whenever AndroidX exact ranges [x] conflict (Maven cannot resolve those).
2. Flattens it: one entry per groupId:artifactId at the highest version seen (Gradle-like),
   AndroidX atomic groups aligned to one version, KMP root (metadata-only) artifacts dropped,
   type aar when the POM says <packaging>aar</packaging>, else jar. Versions come from the graph with the test profile.
3. Writes the main list between <!--GENERATED--> markers of aar-deps/pom.xml and what only the test profile
   brings into aar-test-deps/pom.xml, each entry with a *:* exclusion.
Usage: python3 tools/gen-deps.py  (from the project root)"""
import re, subprocess, os, sys
HERE = os.path.dirname(os.path.abspath(__file__)); ROOT = os.path.dirname(HERE)
ROOTS = os.path.join(HERE, 'roots'); M2 = os.path.expanduser('~/.m2/repository')
TREE = 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree'
def vkey(v): return [int(x) if x.isdigit() else -1 for x in re.split(r'[.-]', v)]
def mvn_tree(profile):
    for _ in range(80):
        r = subprocess.run(['mvn', '-q', '-B', TREE, '-Dverbose', '-DoutputFile=tree.txt'] + profile, cwd=ROOTS, capture_output=True, text=True)
        out = r.stdout + r.stderr
        m = re.search(r'Could not resolve version conflict among \[(.*?)\] ->', out)
        if not m:
            if r.returncode: sys.exit(out[-4000:])
            t = open(os.path.join(ROOTS, 'tree.txt')).read(); os.remove(os.path.join(ROOTS, 'tree.txt')); return t
        vs = []
        for pth in m.group(1).split(', '):
            g, a, t, v = pth.split(' -> ')[-1].split(':', 3); vs.append(v.strip('[]').split(',')[0])
        best = max(vs, key=vkey); print('pin', g, a, best, 'from', sorted(set(vs)))
        p = open(os.path.join(ROOTS, 'pom.xml')).read()
        ent = ''.join(f'      <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{best}</version>{t}</dependency>\n' for t in ('', '<type>aar</type>'))
        open(os.path.join(ROOTS, 'pom.xml'), 'w').write(p.replace('      <!--/PINS-->', ent + '      <!--/PINS-->'))
    sys.exit('too many pins')
def collect(tree):
    seen = {}
    for line in tree.splitlines()[1:]:
        for g, a, t, v in re.findall(r'([\w.\-]+):([\w.\-]+):(jar|aar|pom|bundle):([\w.\-]+):\w+', line):
            seen.setdefault((g, a), set()).add(v)
            m = re.search(r'omitted for conflict with ([\w.\-]+)', line)
            if m: seen[(g, a)].add(m.group(1))
    return seen
seen = collect(mvn_tree(['-Ptest']))
main = set(collect(mvn_tree([])))
ATOMIC = ('androidx.compose.', 'androidx.lifecycle', 'androidx.navigation', 'androidx.savedstate', 'androidx.activity')
def fam(g):  # compose ui/foundation/animation/runtime share versions; material3 has its own
    return g if not g.startswith('androidx.compose.') or g == 'androidx.compose.material3' else 'compose'
famver = {}
for (g, a), vs in seen.items():
    if g.startswith(ATOMIC) and not a.startswith(('material-icons', 'runtime-annotation')):
        f = fam(g); famver[f] = max([famver.get(f, '0')] + list(vs), key=vkey)
deps = []
for (g, a), vs in sorted(seen.items()):
    v = max(vs, key=vkey)
    if g.startswith(ATOMIC) and not a.startswith(('material-icons', 'runtime-annotation')): v = famver[fam(g)]
    pom = os.path.join(M2, *g.split('.'), a, v, f'{a}-{v}.pom')
    if not os.path.exists(pom):
        subprocess.run(['mvn', '-q', '-B', 'dependency:get', f'-Dartifact={g}:{a}:{v}:pom', '-Dtransitive=false'], cwd=ROOTS)
    txt = open(pom).read() if os.path.exists(pom) else ''
    if g == 'org.jetbrains.kotlin' and a in ('kotlin-stdlib-jdk7', 'kotlin-stdlib-jdk8', 'kotlin-stdlib-common'):
        continue  # merged into kotlin-stdlib since Kotlin 1.8/1.9.20; old copies would shadow/duplicate classes
    if f'<artifactId>{a}-android</artifactId>' in txt or f'<artifactId>{a}-jvm</artifactId>' in txt:
        continue  # KMP root: its JVM/Android variant is listed separately
    t = 'aar' if '<packaging>aar</packaging>' in txt else 'jar'
    deps.append((g, a, v, t, (g, a) in main))
ex = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
for module, is_main in (('aar-deps', True), ('aar-test-deps', False)):
    body = ''.join(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   + (f'<type>aar</type><scope>provided</scope>' if t == 'aar' else '') + f'{ex}</dependency>\n'
                   for g, a, v, t, m in deps if m == is_main)
    path = os.path.join(ROOT, module, 'pom.xml'); p = open(path).read()
    p = re.sub(r'(<!--GENERATED-->\n).*(    <!--/GENERATED-->)', lambda m: m.group(1) + body + m.group(2), p, flags=re.S)
    open(path, 'w').write(p)
    print(module, sum(m == is_main for *_, m in deps), 'deps;', sum(t == 'aar' and m == is_main for *_, t, m in deps), 'aars')
