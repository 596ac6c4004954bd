#!/usr/bin/env python3
"""Lays target/src-included: a link to each source under src/main/java that build-excludes.txt does not name.

build-excludes.txt: one entry a line, `path  reason`; a path ending in / names a folder; # starts a comment.
kotlinc and javac compile the linked tree, so a left-out file stays out of both."""
import os, shutil, sys

root = sys.argv[1] if len(sys.argv) > 1 else "."
src, out = os.path.join(root, "src/main/java"), os.path.join(root, "target/src-included")
files, folders = set(), []
for line in open(os.path.join(root, "build-excludes.txt"), encoding="utf-8"):
    line = line.split("#", 1)[0].strip()
    if not line:
        continue
    path = line.split()[0]
    (folders.append(path) if path.endswith("/") else files.add(path))
shutil.rmtree(out, ignore_errors=True)
kept = 0
for d, _, names in os.walk(src):
    for n in names:
        rel = os.path.relpath(os.path.join(d, n), src)
        if rel in files or any(rel.startswith(f) for f in folders):
            continue
        dest = os.path.join(out, rel)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        os.symlink(os.path.abspath(os.path.join(d, n)), dest)
        kept += 1
print(f"src-farm: {kept} sources in the build")
