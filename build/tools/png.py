#!/usr/bin/env python3
"""png.py OUT.png RRGGBB [W H]: writes a small solid-colour PNG placeholder (default 24x24)."""
import sys, zlib, struct
out, col = sys.argv[1], sys.argv[2].lstrip('#')
w, h = (int(sys.argv[3]), int(sys.argv[4])) if len(sys.argv) > 4 else (24, 24)
r, g, b = (int(col[i:i+2], 16) for i in (0, 2, 4))
raw = b''.join(b'\0' + bytes((r, g, b)) * w for _ in range(h))
def chunk(t, d): return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
open(out, 'wb').write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))
