#!/bin/sh
# Builds the three stand-in classes whose shortened names Java source cannot declare: a member
# type named like the class that holds it (com.actionbarsherlock.a.a.a, com.actionbarsherlock.b.b,
# com.actionbarsherlock.internal.nineoldandroids.a.a.a). They are written with the member type
# named "$" and renamed in the class files, before the main compile reads them.
# Arguments: the folder of the generated R sources, the classes folder.
set -e
out=$2
cd "$(dirname "$0")"
javac --release 17 -nowarn -d "$out" -sourcepath "$1" $(find com -name '*.java')
python3 - "$out" <<'PY'
import os, sys
for c in ("com/actionbarsherlock/a/a", "com/actionbarsherlock/b",
          "com/actionbarsherlock/internal/nineoldandroids/a/a"):
    name = c[-1]
    for f, g in ((c, c), (c + "$$", c + "$" + name)):
        path = os.path.join(sys.argv[1], f + ".class")
        with open(path, "rb") as stream:
            data = stream.read()
        data = data.replace((c + "$$").encode(), (c + "$" + name).encode())
        data = data.replace(b"\x01\x00\x01$", b"\x01\x00\x01" + name.encode())
        os.remove(path)
        with open(os.path.join(sys.argv[1], g + ".class"), "wb") as stream:
            stream.write(data)
PY
