#!/usr/bin/env python3
"""Gradle-like resolution of an androidx/material graph from the Maven POMs: highest version wins,
a POM's dependencyManagement entries (Gradle constraints) upgrade what is already in the graph.
Approximate: versions only go up, so a dependency that a newer version dropped can stay in.
usage: resolve.py [--xml] g:a:v ...    list g:a:v packaging (+ TYPEBAD lines: AARs that a POM names as jar)
       --xml: one flat <dependency> line each, androidx/material with all transitive deps excluded"""
import os, sys, glob, subprocess, tempfile
import xml.etree.ElementTree as ET
R=os.path.expanduser('~/.m2/repository')
ns='{http://maven.apache.org/POM/4.0.0}'
def cmpv(a,b):
    import re
    def parse(v):
        m=re.match(r'^([0-9.]+)(?:-(alpha|beta|rc)(\d+))?',v or '')
        if not m: return ([0,0,0,0],0,0)
        nums=[int(x) for x in m.group(1).strip('.').split('.')]
        while len(nums)<4: nums.append(0)
        q={'alpha':0,'beta':1,'rc':2,None:3}[m.group(2)]
        return (nums,q,int(m.group(3) or 0))
    return (parse(a)>parse(b))-(parse(a)<parse(b))
def pompath(g,a,v): return os.path.join(R,*g.split('.'),a,v,f'{a}-{v}.pom')
def fetch(coords):
    if not coords: return
    d=tempfile.mkdtemp()
    deps=''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>' for g,a,v in coords)
    open(d+'/pom.xml','w').write(f'<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>y</artifactId><version>1</version><dependencies>{deps}</dependencies></project>')
    subprocess.run(['mvn','-q','-f',d+'/pom.xml','dependency:resolve'],stdout=subprocess.DEVNULL,stderr=subprocess.DEVNULL)
    for g,a,v in coords:   # a batch stops at its first missing POM: fetch the rest one by one
        if not os.path.exists(pompath(g,a,v)):
            r=subprocess.run(['mvn','-q','dependency:get',f'-Dartifact={g}:{a}:{v}:pom','-Dtransitive=false'],stdout=subprocess.DEVNULL,stderr=subprocess.DEVNULL)
            if r.returncode: print(f'WARNING: no POM for {g}:{a}:{v}', file=sys.stderr)
def parse(g,a,v):
    t=ET.parse(pompath(g,a,v)).getroot()
    pk=t.find(ns+'packaging'); pk=pk.text if pk is not None else 'jar'
    def deps(el):
        out=[]
        if el is None: return out
        for d in el.findall(ns+'dependency'):
            f=lambda n,dflt=None:(d.find(ns+n).text if d.find(ns+n) is not None else dflt)
            ver=f('version','')
            if ver.startswith('['): ver=ver.strip('[]').split(',')[0]
            if ver.startswith('$'): ver=''
            if f('optional') == 'true': continue
            out.append((f('groupId'),f('artifactId'),ver,f('type','jar'),f('scope','compile')))
        return out
    dm=t.find(ns+'dependencyManagement')
    return pk, deps(t.find(ns+'dependencies')), deps(dm.find(ns+'dependencies') if dm is not None else None)
def interesting(g): return not g.startswith('org.robolectric') and not g.startswith('junit')
sel={}; info={}; typebad=[]
XML = '--xml' in sys.argv
queue=[tuple(c.split(':')) for c in sys.argv[1:] if not c.startswith('--')]
for g,a,v in queue: sel[(g,a)]=v
while True:
    need=[(g,a,v) for (g,a),v in sel.items() if interesting(g) and not os.path.exists(pompath(g,a,v))]
    fetch(need)
    changed=False
    for (g,a),v in list(sel.items()):
        if not interesting(g) or (g,a,v) in info: continue
        if not os.path.exists(pompath(g,a,v)): info[(g,a,v)]=('MISSING',[],[]); continue
        info[(g,a,v)]=parse(g,a,v)
    for (g,a),v in list(sel.items()):
        if (g,a,v) not in info: continue
        pk,deps,cons=info[(g,a,v)]
        for dg,da,dv,dt,ds in deps:
            if ds in ('test','provided'): continue
            cur=sel.get((dg,da))
            if cur is None or cmpv(dv,cur)>0: sel[(dg,da)]=dv; changed=True
        for dg,da,dv,dt,ds in cons:   # Gradle constraints: upgrade only if present
            cur=sel.get((dg,da))
            if cur is not None and dv and cmpv(dv,cur)>0: sel[(dg,da)]=dv; changed=True
    if not changed: break
# report declared-type mismatches among selected nodes
pkg={}
for (g,a),v in sel.items():
    if (g,a,v) in info: pkg[(g,a)]=info[(g,a,v)][0]
for (g,a),v in sorted(sel.items()):
    if (g,a,v) not in info: continue
    for dg,da,dv,dt,ds in info[(g,a,v)][1]:
        if ds in ('test','provided'): continue
        if dt=='jar' and pkg.get((dg,da))=='aar': typebad.append(f'{g}:{a}:{v} declares {dg}:{da} as jar')
if XML:
    EX = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
    for (g,a),v in sorted(sel.items()):
        p = pkg.get((g,a), 'jar')
        t = '<type>aar</type>' if p == 'aar' else ''
        ex = EX if interesting(g) else ''
        print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}{ex}</dependency>')
    sys.exit(0)
for (g,a),v in sorted(sel.items()):
    print(f'{g}:{a}:{v}\t{pkg.get((g,a),"jar?")}')
for t in typebad: print('TYPEBAD',t)
