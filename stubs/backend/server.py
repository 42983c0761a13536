#!/usr/bin/env python3
"""A small stand-in for the app's backend server, which can't be had.

The app sends POST /api/<method> with a form-encoded body (UTF-8) and gets 200 with
{"success": bool, "message": str, "response": ...} as JSON; an unknown method answers 404.
Answers are computed from data.json and from a state kept in memory, fresh on each start.
GET /_requests lists the app requests received so far ({"method", "params"} each, in order);
GET /img/<file> serves the placeholder images that every img_base (http://<Host>/img/) points to.

Usage: python3 stubs/backend/server.py [--port N]   (binds 127.0.0.1, default port 8765)
"""
import argparse
import json
import os
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
CATS = {c["catid"]: c for c in DATA["categories"]}
OUTLETS = {o["outletid"]: o for o in DATA["outlets"]}
OFFERS = {o["offerid"]: o for o in DATA["offers"]}
CARDS = {c["cardid"]: c for c in DATA["cards"]}

LOCK = threading.Lock()
# users: userid -> user; referrer: referred userid -> referring userid; likes: (kind, id) -> userids;
# shares: (kind, id) -> count; deals: (userid, kind, id) taken; wallets: userid -> card ids;
# feedback: user_feedback's parameters; requests: every request received
STATE = {"users": {}, "referrer": {}, "likes": {}, "shares": {}, "deals": [], "wallets": {},
         "feedback": [], "requests": []}


class Fail(Exception):
    """Ends a method with success false and this message."""


def find(table, key, what):
    if key not in table:
        raise Fail("Unknown %s" % what)
    return table[key]


def user(p):
    return find(STATE["users"], p.get("userid"), "user")


def img_base(host):
    return "http://%s/img/" % host


def imgix(host, name):
    return {"img_base": img_base(host), "img_name": name}


def subtree(catid):
    ids = {catid}
    for c in DATA["categories"]:
        if c["parentid"] == catid:
            ids |= subtree(c["catid"])
    return ids


def top_categories():
    return [c for c in DATA["categories"] if not c["parentid"]]


def offers_in(catid):
    ids = subtree(catid)
    return [o for o in DATA["offers"] if o["catid"] in ids]


def counted(n, word):
    return "%d %s%s" % (n, word, "" if n == 1 else "s")


def actions(kind, item, key):
    likes = item["likes"] + len(STATE["likes"].get((kind, key), ()))
    shares = item["shares"] + STATE["shares"].get((kind, key), 0)
    return {"like": counted(likes, "Like"), "share": counted(shares, "Share")}


def offer_item(o, host):
    d = {"offerid": o["offerid"], "outletsid": o["outletid"], "catid": o["catid"],
         "name": OUTLETS[o["outletid"]]["name"], "highlight": o["highlight"], "expiry": o["expiry"]}
    d.update(imgix(host, o["img"]))
    return d


def outlet_item(o, host):
    count = len([x for x in DATA["offers"] if x["outletid"] == o["outletid"]])
    d = {"outlet_id": o["outletid"], "outlet_name": o["name"], "offerscount": str(count),
         "image_url": img_base(host) + o["img"]}
    d.update(imgix(host, o["img"]))
    return d


def card_item(c, host):
    d = {"cardid": c["cardid"], "cardname": c["cardname"]}
    d.update(imgix(host, c["img"]))
    return d


def public(u):
    return {k: u[k] for k in ("userid", "brinofen_code", "email", "phone")}


def register_user(p, host):
    n = len(STATE["users"]) + 1
    u = {"userid": str(1000 + n), "brinofen_code": "BF%d" % (1000 + n),
         "email": p.get("emailid"), "phone": p.get("mobile"), "deviceid": p.get("deviceid"),
         "devicetype": p.get("devicetype"), "devicetoken": None}
    STATE["users"][u["userid"]] = u
    return "User registered", public(u)


def update_user(p, host):
    u = user(p)
    for param, key in (("emailid", "email"), ("mobile", "phone"), ("deviceid", "deviceid"),
                       ("devicetype", "devicetype"), ("devicetoken", "devicetoken")):
        if param in p:
            u[key] = p[param]
    return "User updated", public(u)


def app_init(p, host):
    if "userid" in p:
        user(p)
    first = {"block_title": DATA["categories_block_title"],
             "item": [{"id": c["catid"], "desc": c["name"], "screen": "Categories"} for c in top_categories()]}
    return "", {"apptext": DATA["apptext"], "drawer": [first] + DATA["drawer"]}


def home_offers(p, host):
    user(p)
    slider = []
    for s in DATA["slides"]:
        slide = dict(s)
        slide["image"] = img_base(host) + s["image"]
        slider.append(slide)
    categories = [{"catid": int(c["catid"]), "catdisp": c["name"],
                   "offers": [offer_item(o, host) for o in offers_in(c["catid"])]} for c in top_categories()]
    return "", {"slider": slider, "categories": categories}


def all_offers(p, host):
    user(p)
    if "catid" not in p and "outletid" not in p:
        raise Fail("Give a category or an outlet")
    items = DATA["offers"]
    if "catid" in p:
        find(CATS, p["catid"], "category")
        items = offers_in(p["catid"])
    if "outletid" in p:
        find(OUTLETS, p["outletid"], "outlet")
        items = [o for o in items if o["outletid"] == p["outletid"]]
    try:
        page = int(p.get("page", "1"))
    except ValueError:
        raise Fail("Bad page")
    if page < 1:
        raise Fail("Bad page")
    size = DATA["page_size"]
    return "", [offer_item(o, host) for o in items[(page - 1) * size:page * size]]


def category_details(p, host):
    user(p)
    c = find(CATS, p.get("catid"), "category")
    parent = CATS.get(c["parentid"])
    d = {"catid": c["catid"], "catname": c["name"], "desc": c["desc"], "parentid": c["parentid"],
         "parentname": parent["name"] if parent else None, "catimg": img_base(host) + c["img"],
         "childcat": [{"catid": x["catid"], "catname": x["name"]}
                      for x in DATA["categories"] if x["parentid"] == c["catid"]]}
    d.update(imgix(host, c["img"]))
    return "", d


def offer_details(p, host):
    user(p)
    o = find(OFFERS, p.get("offerid"), "offer")
    if "outletid" in p:
        find(OUTLETS, p["outletid"], "outlet")
    outlet = OUTLETS[o["outletid"]]
    d = {"high": o["highlight"], "desc": o["desc"], "tnc": o["tnc"], "valid": o["valid"], "expiry": o["expiry"],
         "redeem": o["redeem"], "coupon": o["coupon"], "brname": outlet["name"], "brid": outlet["outletid"],
         "is_online": "1" if o["online"] else "0", "img": img_base(host) + o["img"],
         "actions": actions("offers", o, o["offerid"]),
         "where": [] if o["online"] else [{"add": outlet["address"], "lat": outlet["lat"], "lon": outlet["lon"]}]}
    if o["bank_img"]:
        d["bank_img_base"] = img_base(host)
        d["bank_img_name"] = o["bank_img"]
    d.update(imgix(host, o["img"]))
    return "", d


def similar_offers(p, host):
    user(p)
    find(CATS, p.get("catid"), "category")
    if "outletid" in p:
        find(OUTLETS, p["outletid"], "outlet")
    items = [o for o in offers_in(p["catid"]) if o["outletid"] != p.get("outletid")]
    return DATA["similar_title"], [offer_item(o, host) for o in items]


def other_offers_atoutlet(p, host):
    user(p)
    find(OFFERS, p.get("offerid"), "offer")
    outlet = find(OUTLETS, p.get("outletid"), "outlet")
    items = [o for o in DATA["offers"] if o["outletid"] == outlet["outletid"] and o["offerid"] != p["offerid"]]
    return DATA["outlet_offers_title"].format(name=outlet["name"]), [offer_item(o, host) for o in items]


def outlet_details(p, host):
    user(p)
    outlet = find(OUTLETS, p.get("outletid"), "outlet")
    d = {"brname": outlet["name"], "address": outlet["address"], "desc": outlet["desc"],
         "actions": actions("outlets", outlet, outlet["outletid"])}
    d.update(imgix(host, outlet["img"]))
    return "", d


def search(p, host):
    user(p)
    term = p.get("squery", "").strip().lower()
    stype = p.get("stype")
    if stype not in (None, "offers", "outlets"):
        raise Fail("Unknown search type")
    offers = [o for o in DATA["offers"] if term and term in
              " ".join((o["highlight"], o["desc"], OUTLETS[o["outletid"]]["name"])).lower()]
    outlets = [o for o in DATA["outlets"] if term and term in (o["name"] + " " + o["desc"]).lower()]
    if stype is None:
        offers, outlets = offers[:DATA["search_top"]], outlets[:DATA["search_top"]]
    elif stype == "offers":
        outlets = []
    else:
        offers = []
    return "", {"offers": [offer_item(o, host) for o in offers], "outlets": [outlet_item(o, host) for o in outlets]}


def feedback_options(p, host):
    return "", DATA["feedback_types"]


def user_feedback(p, host):
    user(p)
    if p.get("fbtype") not in DATA["feedback_types"]:
        raise Fail("Unknown problem type")
    if "offerid" in p:
        find(OFFERS, p["offerid"], "offer")
    if "outletid" in p:
        find(OUTLETS, p["outletid"], "outlet")
    STATE["feedback"].append(dict(p))
    return "Feedback received", None


def user_action(p, host):
    u = user(p)
    kind = (p.get("screentype") or "").lower()
    table = {"offers": OFFERS, "outlets": OUTLETS}.get(kind)
    if table is None:
        raise Fail("Unknown screen type")
    key = p.get("screenid")
    find(table, key, kind[:-1])
    act = p.get("usract")
    if act == "like":
        STATE["likes"].setdefault((kind, key), set()).add(u["userid"])
        return "", "Liked"
    if act == "share":
        STATE["shares"][(kind, key)] = STATE["shares"].get((kind, key), 0) + 1
        return "", "Shared"
    if act == "getdeal":
        STATE["deals"].append((u["userid"], kind, key))
        return "", "Enjoy the deal"
    raise Fail("Unknown action")


def refer_by(p, host):
    u = user(p)
    code = (p.get("refcode") or "").strip().lower()
    referrer = next((x for x in STATE["users"].values() if x["brinofen_code"].lower() == code), None)
    if referrer is None:
        return "This brinoFen code is not valid", False
    if referrer is u:
        return "You cannot add your own brinoFen code", False
    if u["userid"] in STATE["referrer"]:
        return "You have already added a brinoFen code", False
    STATE["referrer"][u["userid"]] = referrer["userid"]
    return "brinoFen code added", True


def get_leaderboard(p, host):
    u = user(p)
    counts = {}
    for referrer in STATE["referrer"].values():
        counts[referrer] = counts.get(referrer, 0) + 1
    board = DATA["leaderboard"]
    return "", {"title": board["title"], "user": str(counts.get(u["userid"], 0)),
                "leader": str(max(counts.values(), default=0)), "screen_text": board["screen_text"],
                "winners": board["winners"]}


def get_wallet(p, host):
    u = user(p)
    return "", [card_item(CARDS[c], host) for c in STATE["wallets"].get(u["userid"], [])]


def get_cards(p, host):
    user(p)
    term = p.get("squery", "").strip().lower()
    return "", [card_item(c, host) for c in DATA["cards"] if term and term in c["cardname"].lower()]


def manage_cards(p, host):
    u = user(p)
    card = find(CARDS, p.get("cardid"), "card")
    wallet = STATE["wallets"].setdefault(u["userid"], [])
    act = p.get("usract")
    if act == "add":
        if card["cardid"] not in wallet:
            wallet.append(card["cardid"])
        return "", card["cardname"] + " added to your wallet"
    if act == "drop":
        if card["cardid"] not in wallet:
            raise Fail(card["cardname"] + " is not in your wallet")
        wallet.remove(card["cardid"])
        return "", card["cardname"] + " removed from your wallet"
    raise Fail("Unknown action")


HANDLERS = {f.__name__: f for f in (
    register_user, update_user, app_init, home_offers, all_offers, category_details, offer_details,
    similar_offers, other_offers_atoutlet, outlet_details, search, feedback_options, user_feedback,
    user_action, refer_by, get_leaderboard, get_wallet, get_cards, manage_cards)}


class Handler(BaseHTTPRequestHandler):

    def do_POST(self):
        path = urlsplit(self.path).path
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8", "replace")
        params = dict(parse_qsl(body, keep_blank_values=True))
        method = path[len("/api/"):] if path.startswith("/api/") else None
        if method is None:
            return self.send(404, "text/plain", b"Not found")
        host = self.headers.get("Host") or "%s:%d" % self.server.server_address
        with LOCK:
            STATE["requests"].append({"method": method, "params": params})
            handler = HANDLERS.get(method)
            if handler is None:
                return self.send(404, "text/plain", ("Unknown method " + method).encode("utf-8"))
            try:
                message, response = handler(params, host)
                answer = {"success": True, "message": message, "response": response}
            except Fail as e:
                answer = {"success": False, "message": str(e), "response": None}
            data = json.dumps(answer).encode("utf-8")
        self.send(200, "application/json; charset=utf-8", data)

    def do_GET(self):
        path = urlsplit(self.path).path
        if path == "/_requests":
            with LOCK:
                data = json.dumps(STATE["requests"]).encode("utf-8")
            return self.send(200, "application/json; charset=utf-8", data)
        if path.startswith("/img/"):
            name = os.path.basename(path)
            file = os.path.join(HERE, "img", name)
            if name and os.path.isfile(file):
                with open(file, "rb") as f:
                    return self.send(200, "image/png", f.read())
        self.send(404, "text/plain", b"Not found")

    def send(self, code, content_type, data):
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, format, *args):
        pass


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the app's backend server")
    parser.add_argument("--port", type=int, default=8765)
    port = parser.parse_args().port
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("backend ready on 127.0.0.1:%d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
