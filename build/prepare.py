#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks every AAR that Maven resolved (target/aars.txt) and puts its classes on the class path
   (compile scope into target/classes, test scope into target/test-classes).
2. Runs Debian's aapt over the app's resources and the AARs' resources: R.java of the app,
   R.txt and the resource package that Robolectric loads (target/resources.ap_).
3. Writes net.fenvizo.favorapp.R (same ids as the app's R) and an R for each library package.
4. Lays out the source tree that kotlinc and javac compile: src/main/java without the first-commit
   files listed in build/not-built.txt (or the file that $NOT_BUILT names), plus stubs/ and the generated R classes.
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "target")
GEN = os.path.join(TARGET, "generated-sources", "android")
AARS = os.path.join(TARGET, "aars")
APP_PACKAGE = "com.cornetresearch.crkinetic.production"
ALIAS_PACKAGE = "net.fenvizo.favorapp"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# aapt's -S order is priority: the app first, then these, then the rest
RES_ORDER = ["material", "emoji", "circleimageview", "constraintlayout", "appcompat", "appcompat-resources"]


def read_aars():
    aars = []
    for line in open(os.path.join(TARGET, "aars.txt")):
        m = re.match(r"\s*([^:\s]+):([^:]+):aar:([^:]+):(\w+):(\S+\.aar)", line)
        if m:
            aars.append(dict(group=m.group(1), artifact=m.group(2), version=m.group(3), scope=m.group(4), path=m.group(5)))
    return aars


def unpack(aars):
    stamp = os.path.join(TARGET, "aars.stamp")
    digest = hashlib.sha1("\n".join(sorted(a["path"] + a["scope"] for a in aars)).encode()).hexdigest()
    if os.path.exists(stamp) and open(stamp).read() == digest:
        return
    for d in (AARS, os.path.join(TARGET, "classes"), os.path.join(TARGET, "test-classes")):
        shutil.rmtree(d, ignore_errors=True)
    for a in aars:
        dest = os.path.join(AARS, a["artifact"] + "-" + a["version"])
        with zipfile.ZipFile(a["path"]) as z:
            z.extractall(dest)
        out = os.path.join(TARGET, "test-classes" if a["scope"] == "test" else "classes")
        jars = [os.path.join(dest, "classes.jar")]
        libs = os.path.join(dest, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        if n.endswith(".class") and not n.startswith("META-INF/versions/"):
                            z.extract(n, out)
                        elif n.startswith("META-INF/") and n.endswith((".kotlin_module", ".version")):
                            z.extract(n, out)
        fix_res(os.path.join(dest, "res"))
    open(stamp, "w").write(digest)


def fix_res(res):
    """Rewrites aapt2-only forms in an AAR's values so that aapt1 takes them."""
    if not os.path.isdir(res):
        return
    for d in os.listdir(res):
        if not d.startswith("values"):
            continue
        for f in os.listdir(os.path.join(res, d)):
            p = os.path.join(res, d, f)
            t = open(p, encoding="utf-8").read()
            n = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            n = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', n)
            n = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r'\1', n)
            n = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', n)
            if n != t:
                open(p, "w", encoding="utf-8").write(n)


def res_dirs(aars):
    dirs = []
    for a in aars:
        if a["scope"] == "test":
            continue
        r = os.path.join(AARS, a["artifact"] + "-" + a["version"], "res")
        if os.path.isdir(r) and os.listdir(r):
            dirs.append((a["artifact"], r))
    rank = lambda x: RES_ORDER.index(x[0]) if x[0] in RES_ORDER else len(RES_ORDER)
    return [r for _, r in sorted(dirs, key=rank)]


def forward_ids(dirs):
    """Declares each @id/x that a resource uses before any @+id/x declares it."""
    declared, used = set(), set()
    for d in dirs:
        for root, _, files in os.walk(d):
            for f in files:
                if f.endswith(".xml"):
                    t = open(os.path.join(root, f), encoding="utf-8", errors="replace").read()
                    declared.update(re.findall(r'@\+id/([\w.]+)', t))
                    declared.update(re.findall(r'<item[^>]*type="id"[^>]*name="([\w.]+)"', t))
                    declared.update(re.findall(r'<item[^>]*name="([\w.]+)"[^>]*type="id"', t))
                    used.update(re.findall(r'"@id/([\w.]+)"', t))
    out = os.path.join(GEN, "ids-res", "values")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "forward_ids.xml"), "w") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for i in sorted(used):
            f.write('    <item type="id" name="%s"/>\n' % i)
        f.write("</resources>\n")
    return os.path.dirname(out)


def run_aapt(dirs):
    rdir = os.path.join(GEN, "r")
    sym = os.path.join(GEN, "symbols")
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    os.makedirs(sym, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", os.path.join(ROOT, "src", "main", "res")]
    for d in dirs:
        cmd += ["-S", d]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", rdir, "--output-text-symbols", sym, "-F", os.path.join(TARGET, "resources.ap_")]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("aapt failed")
    return rdir, os.path.join(sym, "R.txt")


def read_symbols(path):
    table = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def write_r(package, symbols, rdir):
    """An R class whose fields are final (ButterKnife and switch need constants)."""
    by_type = {}
    for (typ, name), (jtype, value) in sorted(symbols.items()):
        by_type.setdefault(typ, []).append((name, jtype, value))
    lines = ["/* Made by build/prepare.py from aapt's symbol table. */", "package %s;" % package, "",
             "public final class R {"]
    for typ in sorted(by_type):
        lines.append("    public static final class %s {" % typ)
        for name, jtype, value in by_type[typ]:
            if jtype == "int[]":
                lines.append("        public static final int[] %s = %s;" % (name, value))
            else:
                lines.append("        public static final int %s = %s;" % (name, value))
        lines.append("    }")
    lines.append("}")
    d = os.path.join(rdir, *package.split("."))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "R.java"), "w").write("\n".join(lines) + "\n")


def library_rs(aars, table, rdir):
    done = {APP_PACKAGE}
    for a in aars:
        base = os.path.join(AARS, a["artifact"] + "-" + a["version"])
        rtxt, manifest = os.path.join(base, "R.txt"), os.path.join(base, "AndroidManifest.xml")
        if a["scope"] == "test" or not os.path.exists(rtxt) or not os.path.exists(manifest):
            continue
        m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
        if not m or m.group(1) in done or os.path.getsize(rtxt) == 0:
            continue
        done.add(m.group(1))
        wanted = {}
        for line in open(rtxt):
            parts = line.split(None, 3)
            if len(parts) == 4 and (parts[1], parts[2]) in table:
                wanted[(parts[1], parts[2])] = table[(parts[1], parts[2])]
        write_r(m.group(1), wanted, rdir)


def source_tree(rdir):
    src = os.path.join(GEN, "src")
    shutil.rmtree(src, ignore_errors=True)
    skip = set()
    nb = os.environ.get("NOT_BUILT") or os.path.join(ROOT, "build", "not-built.txt")
    if os.path.exists(nb):
        skip = {l.strip() for l in open(nb) if l.strip() and not l.startswith("#")}
    roots = [(os.path.join(ROOT, "src", "main", "java"), skip), (os.path.join(ROOT, "stubs"), set()), (rdir, set())]
    for base, leave_out in roots:
        for root, _, files in os.walk(base):
            for f in files:
                if not f.endswith((".java", ".kt")):
                    continue
                full = os.path.join(root, f)
                rel = os.path.relpath(full, base)
                if rel in leave_out:
                    continue
                dest = os.path.join(src, rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                os.symlink(full, dest)


def main():
    aars = read_aars()
    unpack(aars)
    dirs = res_dirs(aars)
    dirs.append(forward_ids([os.path.join(ROOT, "src", "main", "res")] + dirs))
    rdir, rtxt = run_aapt(dirs)
    table = read_symbols(rtxt)
    write_r(ALIAS_PACKAGE, table, rdir)
    library_rs(aars, table, rdir)
    source_tree(rdir)


if __name__ == "__main__":
    main()
