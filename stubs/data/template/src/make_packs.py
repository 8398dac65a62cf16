#!/usr/bin/env python3
"""Writes the stub server's template thumbnails and packs (plain PNGs, zips).

A pack is a zip: layout.json in the keys the editor writes for a saved layout, the background
image under the layout's name, and each image layer under its path. Run from stubs/data/template.
"""
import json, struct, zipfile, zlib

def png(w, h, rgba):
    raw = b''.join(b'\0' + bytes(rgba) * w for _ in range(h))
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))

def text(id_, s, color, matrix):
    return {"idText": id_, "text": s, "size": 60, "color": color, "font": "fonts/ttf/DejaVuSansMono-Oblique.ttf",
            "style": "b", "spacing": "0", "line": "4", "align": "c", "opacityText": 255, "lock": False,
            "hide": False, "matrix_text": matrix}

def pack(path, name, bg, texts, images):
    layout = {"idLayout": name, "name": name + ".png", "o_e_t": "0", "m_p_t": "", "text": texts,
              "image": [{"idImage": i + 1, "path": p, "matrix_image": m, "lock": False, "hide": False}
                        for i, (p, m, _) in enumerate(images)]}
    with zipfile.ZipFile(path, 'w', zipfile.ZIP_DEFLATED) as z:
        z.writestr('layout.json', json.dumps(layout, indent=1))
        z.writestr(name + '.png', png(360, 360, bg))
        for p, _, rgba in images:
            z.writestr(p, png(40, 40, rgba))

thumbs = {'style1': (255, 138, 101, 255), 'style1_text': (255, 255, 255, 255), 'style2_text': (33, 33, 33, 255),
          'love1': (236, 64, 122, 255), 'party1': (66, 165, 245, 255)}
for n, c in thumbs.items():
    open('thumbs/%s.png' % n, 'wb').write(png(8, 8, c))
# love1: pink background, white heading, one red heart square at (40,40)-(120,120).
pack('packs/love1.dat', 'love1', (248, 187, 208, 255),
     [text("101", "Love", "#FFFFFF", "1,0,20,0,1,200,0,0,1")],
     [("heart.png", "2,0,40,0,2,40,0,0,1", (229, 57, 53, 255))])
# party1: blue background, two texts, a yellow square at (200,20)-(260,80).
pack('packs/party1.dat', 'party1', (144, 202, 249, 255),
     [text("201", "Party", "#212121", "1,0,30,0,1,150,0,0,1"), text("202", "Tonight", "#FFEB3B", "1,0,30,0,1,250,0,0,1")],
     [("star.png", "1.5,0,200,0,1.5,20,0,0,1", (255, 235, 59, 255))])
