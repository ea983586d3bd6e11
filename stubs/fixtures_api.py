# Stand-in for the football fixtures web API. Usage: fixtures_api.py PORT KEY DATA.json
# GET /v3/fixtures?date=YYYY-MM-DD answers {"response": [the fixtures of DATA.json whose
# fixture.date starts with that date]}; a wrong or missing X-RapidAPI-Key gets 401.
import json, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

port, key, fixtures = int(sys.argv[1]), sys.argv[2], json.load(open(sys.argv[3]))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        date = parse_qs(urlparse(self.path).query).get("date", ["?"])[0]
        if self.headers.get("X-RapidAPI-Key") != key:
            code, body = 401, {"message": "Invalid API key"}
        else:
            code, body = 200, {"response": [f for f in fixtures if f["fixture"]["date"].startswith(date)]}
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.end_headers()
        self.wfile.write(json.dumps(body).encode())


HTTPServer(("127.0.0.1", port), Handler).serve_forever()
