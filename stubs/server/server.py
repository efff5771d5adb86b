#!/usr/bin/env python3
"""Stand-in for the app's web-service server (the app reads all its content from it).

Written for this project: the real server is not available, so this small server
serves the same paths from the made-up data in data.json (Brittany, French) and
does the real work itself: filtering structures by département, distance and
search terms, looking up parcours, timelines and documents, and generating the
placeholder images, PDF files and HTML pages the data refers to.

Usage: python3 stubs/server/server.py [port]      (default 18086, on 127.0.0.1)
Standard library only. Stops cleanly on SIGTERM or Ctrl-C.
"""
import json
import math
import os
import re
import signal
import struct
import sys
import zlib
from datetime import datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DEFAULT_RAY = 20000.0  # metres, when ll is given without ray
EARTH_RADIUS = 6371000.0

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)


class NotFound(Exception):
    pass


class BadRequest(Exception):
    pass


def haversine(lat1, lon1, lat2, lon2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    dp, dl = p2 - p1, math.radians(lon2 - lon1)
    a = math.sin(dp / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(dl / 2) ** 2
    return 2 * EARTH_RADIUS * math.asin(math.sqrt(min(1.0, a)))


def number(text, name, kind=float):
    try:
        return kind(text)
    except ValueError:
        raise BadRequest("paramètre %s invalide : %r" % (name, text))


def structures(q):
    """/ws/structures?dep=35 | ll=lat,lon[&ray=m] [&tids_situation_recherche=id] [&tids_objet_recherche=id]"""
    dep, ll = q.get("dep", ""), q.get("ll", "")
    if dep:
        dep = dep.strip().zfill(2)
        keep = lambda s: s["cp"][:2] == dep
    elif ll:
        parts = ll.split(",")
        if len(parts) != 2:
            raise BadRequest("paramètre ll invalide : %r (attendu lat,lon)" % ll)
        lat, lon = number(parts[0], "ll"), number(parts[1], "ll")
        ray = number(q["ray"], "ray") if q.get("ray") else DEFAULT_RAY
        keep = lambda s: haversine(lat, lon, s["latitude"], s["longitude"]) <= ray
    else:
        raise BadRequest("paramètre dep ou ll obligatoire")
    result = [s for s in DATA["structures"] if keep(s)]
    for key in ("tids_situation_recherche", "tids_objet_recherche"):
        if q.get(key):
            tid = number(q[key], key, int)
            result = [s for s in result if tid in s[key]]
    return {"structures": result}


def find(items, key, value):
    for item in items:
        if str(item[key]) == value:
            return item
    raise NotFound("%s %s inconnu" % (key, value))


def timelines(pid):
    steps = find(DATA["parcours"], "id", pid)["timelines"]
    return {"timelines": sorted(steps, key=lambda t: datetime.strptime(t["date_debut"], "%d/%m/%Y"))}


def png(name, size=64):
    """Solid-colour PNG, colour derived from the name."""
    c = zlib.crc32(name.encode("utf-8"))
    rgb = bytes((64 + (c & 0x7F), 64 + ((c >> 8) & 0x7F), 64 + ((c >> 16) & 0x7F)))
    raw = (b"\x00" + rgb * size) * size
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def pdf(title):
    """One-page PDF showing the title (Helvetica, WinAnsi encoding)."""
    text = title.encode("cp1252", "replace").replace(b"\\", b"\\\\").replace(b"(", b"\\(").replace(b")", b"\\)")
    stream = b"BT /F1 18 Tf 50 780 Td (" + text + b") Tj ET"
    objs = [b"<< /Type /Catalog /Pages 2 0 R >>",
            b"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            b"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
            b" /Resources << /Font << /F1 5 0 R >> >> >>",
            b"<< /Length %d >>\nstream\n" % len(stream) + stream + b"\nendstream",
            b"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"]
    out, offsets = b"%PDF-1.4\n", []
    for i, obj in enumerate(objs, 1):
        offsets.append(len(out))
        out += b"%d 0 obj\n" % i + obj + b"\nendobj\n"
    xref = len(out)
    out += b"xref\n0 %d\n0000000000 65535 f \n" % (len(objs) + 1)
    out += b"".join(b"%010d 00000 n \n" % o for o in offsets)
    return out + b"trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n" % (len(objs) + 1, xref)


def html(title, body):
    return ('<!DOCTYPE html>\n<html lang="fr"><head><meta charset="utf-8"><title>%s</title></head>\n'
            '<body><h1>%s</h1>\n%s\n</body></html>\n' % (title, title, body)).encode("utf-8")


def document_for(kind, name):
    """The document of data.json whose pdf/page URL ends with /<kind>/<name>."""
    suffix = "/%s/%s" % (kind, name)
    for d in DATA["documents"]:
        if d["pdf_url"].endswith(suffix) or d["url_externe"].endswith(suffix):
            return d
    raise NotFound("document inconnu : " + name)


def page(doc):
    return html(doc["nom"], "<p>%s</p>" % doc["description"])


CONTACT = html("Nous contacter", "<p>Une question sur l'orientation, la formation ou l'emploi ?</p>\n"
               "<p>Écrivez-nous à <a href=\"mailto:contact@example.org\">contact@example.org</a> "
               "ou appelez le 02 99 00 00 00 (du lundi au vendredi, 9h-17h).</p>")

JSON_ROUTES = [
    (r"/ws/taxonomies/recherche", lambda q: {"taxonomies": DATA["taxonomies_recherche"]}),
    (r"/ws/taxonomies/documents", lambda q: {"taxonomies": DATA["taxonomies_documents"]}),
    (r"/ws/reseaux", lambda q: {"reseaux": DATA["reseaux"]}),
    (r"/ws/structures", structures),
    (r"/ws/structure/(\d+)", lambda q, i: {"structures": [s for s in DATA["structures"] if str(s["id"]) == i]}),
    (r"/ws/parcours", lambda q: {"parcours": [{k: p[k] for k in ("id", "nom", "description", "logo")}
                                              for p in DATA["parcours"]]}),
    (r"/ws/timelines/(\d+)", lambda q, i: timelines(i)),
    (r"/ws/documents/([^/]+)", lambda q, i: {"documents": [d for d in DATA["documents"]
                                                         if str(d["tid_cat_document"]) == i]}),
]
FILE_ROUTES = [
    (r"/contact", lambda: ("text/html; charset=utf-8", CONTACT)),
    (r"/img/([^/]+)\.png", lambda n: ("image/png", png(n))),
    (r"/docs/([^/]+)\.pdf", lambda n: ("application/pdf", pdf(document_for("docs", n + ".pdf")["nom"]))),
    (r"/pages/([^/]+)\.html", lambda n: ("text/html; charset=utf-8", page(document_for("pages", n + ".html")))),
]


class Server(ThreadingHTTPServer):
    allow_reuse_address = True
    daemon_threads = True


class Handler(BaseHTTPRequestHandler):
    def send(self, code, ctype, body):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def send_json(self, code, obj):
        self.send(code, "application/json; charset=utf-8", json.dumps(obj, ensure_ascii=False).encode("utf-8"))

    def do_GET(self):
        url = urlsplit(self.path)
        path = re.sub("/+", "/", url.path).rstrip("/") or "/"
        query = {k: v[-1] for k, v in parse_qs(url.query).items()}
        try:
            for pattern, fn in JSON_ROUTES:
                m = re.fullmatch(pattern, path)
                if m:
                    return self.send_json(200, fn(query, *m.groups()))
            for pattern, fn in FILE_ROUTES:
                m = re.fullmatch(pattern, path)
                if m:
                    return self.send(200, *fn(*m.groups()))
            raise NotFound("chemin inconnu : " + path)
        except BadRequest as e:
            self.send_json(400, {"error": str(e)})
        except NotFound as e:
            self.send_json(404, {"error": str(e)})

    do_HEAD = do_GET

    def log_message(self, fmt, *args):
        sys.stderr.write("[stub-server] %s\n" % (fmt % args))


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18086
    server = Server(("127.0.0.1", port), Handler)

    def stop(signum, frame):
        raise KeyboardInterrupt
    signal.signal(signal.SIGTERM, stop)
    print("stub server on http://localhost:%d/" % port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
