# Stands in for the app's backend (/xjpp_war/... on 203.0.113.10 and .155) and for the drug-class service
# (api.avatardata.cn /Drug/DrugClass). Python 3.11 stdlib only; data lives in memory, seeded from data.json.
# Start: python3 server.py [port]   (default 8089, or env ZFYL_PORT); binds 127.0.0.1.
import hashlib, json, math, os, random, re, struct, sys, threading, time, traceback, zlib
from datetime import date, datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

D = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json'), encoding='utf-8'))
LOCK = threading.RLock()
CTX = threading.local()
SMS = {}
TODAY = date.today()

def at(days_back, hm='09:00'):  # epoch seconds of a seed time given as days back from today + "HH:mm"
    h, m = hm.split(':')
    return int(datetime.combine(TODAY - timedelta(days=days_back), datetime.min.time()).replace(hour=int(h), minute=int(m)).timestamp())

def fmt(ts, f='%Y-%m-%d %H:%M'):
    return time.strftime(f, time.localtime(ts))

for lst in ('news', 'bluetooth', 'topics', 'replies', 'reports'):
    for o in D[lst]:
        o['ts'] = at(o.pop('daysBack', 0), o.pop('time', '09:00'))
        for r in o.get('reviews', []):
            r['ts'] = at(r.pop('daysBack', 0), r.pop('time', '09:00'))
SEQ = [1000]

def new_id():
    SEQ[0] += 1
    return str(SEQ[0])

# ---- the watch's readings: a deterministic series per user for the last N days, today up to now (its morning at least) ----
def gen_readings(p):
    rnd, now, out = random.Random(p['seed']), datetime.now(), []
    for d in range(p['days'] - 1, -1, -1):
        day = datetime.combine(TODAY - timedelta(days=d), datetime.min.time())
        lat, lng = p['lat'], p['lng']
        for k in range(0, 1440, p['everyMin']):
            t = day + timedelta(minutes=k)
            if d == 0 and t > now and k >= 720:
                break
            sleep = t.hour < 7 or t.hour >= 22
            hr = p['hr'] + (rnd.randint(-12, -4) if sleep else rnd.randint(-3, 20))
            steps = 0 if sleep else rnd.choice([0, 0, 100, 200, 400, 600])
            if steps:
                lat += rnd.uniform(-1, 1) * steps * 2e-6
                lng += rnd.uniform(-1, 1) * steps * 2e-6
            out.append({'ts': int(t.timestamp()), 'hr': hr, 'hrMin': hr - rnd.randint(3, 9),
                        'high': p['high'] + rnd.randint(-8, 14) - (8 if sleep else 0),
                        'low': p['low'] + rnd.randint(-6, 8) - (5 if sleep else 0),
                        'writhe': rnd.randint(0, 3) if sleep else 0, 'steps': steps,
                        'lat': round(lat, 6), 'lng': round(lng, 6)})
    return out

READ = {uid: gen_readings(p) for uid, p in D['readings'].items()}

def km(steps):
    return steps * 0.0007

def kcal(steps):
    return int(steps * 0.04)

def day_of(ts):
    return datetime.fromtimestamp(ts).date()

def readings(uid, day=None):
    rs = READ.get(str(uid), [])
    return [r for r in rs if day is None or day_of(r['ts']) == day]

def night(uid, day):  # sleep readings of the night ending on that day: 22:00 the day before .. 08:00
    start = datetime.combine(day, datetime.min.time()) - timedelta(hours=2)
    a, b = start.timestamp(), (start + timedelta(hours=10)).timestamp()
    return [r for r in READ.get(str(uid), []) if a <= r['ts'] < b and (datetime.fromtimestamp(r['ts']).hour < 7 or datetime.fromtimestamp(r['ts']).hour >= 22)]

def quality(uid, day):
    n = sum(r['writhe'] for r in night(uid, day))
    return '良好' if n <= 30 else '一般' if n <= 40 else '较差'

def parse_day(s, default=None):
    s = (s or '').strip()
    if s.isdigit() and len(s) >= 9:
        v = int(s)
        return day_of(v / 1000 if v > 10 ** 11 else v)
    m = re.match(r'^(\d{4})-(\d{1,2})-(\d{1,2})', s)
    if m:
        try:
            return date(*map(int, m.groups()))
        except ValueError:
            pass
    return default

# ---- lookups and shaping ----
def user(key):
    key = (key or '').strip()
    for u in D['users']:
        if key and key in (u['id'], u['username'], u['guardianPhone']):
            return u
    return None

def img(path):
    return path if not path or path.startswith('http') else 'http://%s/xjpp_war/%s' % (CTX.host, path)

def dept(code):
    return next((d for d in D['departments'] if d['departmentCode'] == code), {'departmentCode': code or '', 'descName': ''})

def dscore(doc):
    r = doc.get('ratings') or []
    return '%.1f' % (sum(r) / len(r)) if r else ''

def distance(a, b):
    if not a or not b or 'latitude' not in a or 'latitude' not in b:
        return ''
    p1, p2 = math.radians(a['latitude']), math.radians(b['latitude'])
    dl = math.radians(b['longitude'] - a['longitude'])
    h = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(dl / 2) ** 2
    return '%.1fkm' % (12742 * math.asin(math.sqrt(h)))

def answers(doc):
    return sum(1 for r in D['replies'] if r['username'] == doc['username'] and not r.get('parent'))

def doctor_vo(doc, me=None):
    d = dept(doc.get('departmentCode'))
    return {'id': doc['id'], 'username': doc['username'], 'realname': doc['realname'], 'userImgUrl': img(doc['userImgUrl']),
            'departmentId': d['departmentCode'], 'departmentCode': d['departmentCode'], 'sectionname': d['descName'],
            'begoodat': doc.get('begoodat', ''), 'individual_Resume': doc.get('individual_Resume', ''),
            'practitioner': doc.get('practitioner', ''), 'hospital': doc.get('hospital', ''), 'doctorscore': dscore(doc),
            'frequency': str(answers(doc)), 'distance': distance(me, doc), 'latitude': str(doc.get('latitude', '')),
            'longitude': str(doc.get('longitude', '')), 'city': doc.get('city', ''), 'tbRoleId': '2'}

def patient_vo(u, me=None):
    return {'id': u['id'], 'username': u['username'], 'realname': u['realname'], 'guardianPhone': u['guardianPhone'],
            'userImgUrl': img(u['userImgUrl']), 'score': u.get('score', '0'), 'age': u.get('age', ''), 'sex': u.get('sex', ''),
            'height': u.get('height', ''), 'weight': u.get('weight', ''), 'birthday': u.get('birthday', ''),
            'address': u.get('address', ''), 'treatmentcard': u.get('treatmentcard', ''), 'distance': distance(me, u)}

def page(lst, f):
    try:
        n = max(1, int(f.get('pageNum') or f.get('begNum') or 1))
        size = max(1, int(f.get('currentPage') or 10))
    except ValueError:
        n, size = 1, 10
    return lst[(n - 1) * size:n * size]

def ok(message='操作成功', **kw):
    return dict({'success': 'true', 'code': '1', 'message': message}, **kw)

def fail(message):
    return {'success': 'false', 'code': '0', 'message': message}

def products_of(username):
    return [p for p in D['products'] if p['username'] == username]

def bound(patient=None, doctor=None):
    return [b for b in D['bindings'] if (patient is None or b['patient'] == patient) and (doctor is None or b['doctor'] == doctor)]

# ---- account ----
def login(f):
    u = user(f.get('guardianPhone'))
    if not u or u['guardianPhone'] != f.get('guardianPhone'):
        return fail('该手机号未注册')
    if u['password'] != (f.get('password') or '').lower():
        return fail('密码错误')
    reg = {'id': u['id'], 'username': u['username'], 'realname': u['realname'], 'userImgUrl': img(u['userImgUrl']),
           'score': dscore(u) if u['role'] == 'doctor' else u.get('score', '0'), 'guardianPhone': u['guardianPhone']}
    prods = [{'id': p['id'], 'productNo': p['productNo']} for p in products_of(u['username'])]
    return ok('登录成功', dataPri=u['role'], products=prods, map={'registeredUser': reg})

def get_sms(f):
    phone = f.get('guardianPhone', '')
    if not re.fullmatch(r'1\d{10}', phone):
        return fail('请输入正确的手机号')
    SMS[phone] = '%06d' % random.randint(0, 999999)
    print('SMS code for %s: %s' % (phone, SMS[phone]), flush=True)
    return ok('验证码已发送')

def check_sms(f):
    phone, code = f.get('guardianPhone', ''), f.get('codes', '')
    if not code or SMS.get(phone) != code:
        return fail('验证码错误')
    del SMS[phone]
    return ok('验证成功')

def register(f):
    phone, role = f.get('guardianPhone', ''), f.get('dataPri', '')
    if not re.fullmatch(r'1\d{10}', phone) or not f.get('password') or role not in ('patient', 'doctor'):
        return fail('注册信息不完整')
    if user(phone):
        return fail('该手机号已注册')
    name = f.get('username') or phone
    if user(name):
        return fail('用户名已存在')
    u = {'id': new_id(), 'username': name, 'guardianPhone': phone, 'password': f['password'].lower(), 'role': role,
         'realname': name, 'score': '0', 'userImgUrl': 'img/%s.png' % phone}
    if role == 'doctor':
        u.update(departmentCode=D['departments'][0]['departmentCode'], ratings=[], cityOpen='1', practitioner='0')
    D['users'].append(u)
    return ok('注册成功', map={'registeredUser': {'id': u['id'], 'username': u['username']}})

def set_password(f):
    u = user(f.get('guardianPhone'))
    if not u or not f.get('password'):
        return fail('该手机号未注册')
    u['password'] = f['password'].lower()
    return ok('密码修改成功')

def check_user(f):
    return ok('用户名可用') if not user(f.get('username')) else fail('用户名已存在')

def patient_detail(f):
    u = user(f.get('username'))
    return ok(map={'registeredUser': patient_vo(u)}) if u else fail('用户不存在')

def doctor_detail(f):
    u = user(f.get('username'))
    return ok(map={'registeredUser': dict(doctor_vo(u), guardianPhone=u['guardianPhone'])}) if u and u['role'] == 'doctor' else fail('医生不存在')

def change(keys):
    def h(f):
        u = user(f.get('username'))
        if not u:
            return fail('用户不存在')
        u.update({k: f[k] for k in keys if k in f})
        return ok('修改成功')
    return h

# ---- app / home ----
def vkey(v):
    return [int(x) for x in re.findall(r'\d+', v or '')]

def version_update(f):
    v = D['versions']
    if vkey(f.get('versionId')) < vkey(v['app']):
        return {'update': 'Yes', 'new_version': v['app'], 'update_log': v['appLog'], 'apk_file_url': img(v['apk'])}
    return {'update': 'No', 'new_version': v['app']}

def device_version(f):
    p = products_of(f.get('username', ''))
    return ok(newVersionNnumber=D['versions']['device'], oldVersionNumber=p[0].get('firmware', '') if p else '')

def news_vo(n):
    return {'id': n['id'], 'title': n['title'], 'content': n['content'], 'createDate': fmt(n['ts']),
            'listConversationImg': img('img/news%s.png' % n['id'])}

def banners(f):
    return ok(map={'provinces': [news_vo(n) for i in D['banners'] for n in D['news'] if n['id'] == i]})

def news(f):
    lst = sorted(D['news'], key=lambda n: -n['ts'])
    return ok(map={'page': {'list': [news_vo(n) for n in page(lst, f)], 'total': len(lst)}})

def drug_classes(f):
    return ok(result=D['drugClasses'])

# ---- device ----
def bind_product(f):
    no, u = (f.get('productNo') or '').strip(), user(f.get('username'))
    if not u or not no:
        return fail('请输入设备号')
    if any(p['productNo'] == no and p['username'] != u['username'] for p in D['products']):
        return fail('该设备已被其他用户绑定')
    D['products'][:] = [p for p in D['products'] if p['username'] != u['username']]
    D['products'].append({'id': new_id(), 'productNo': no, 'username': u['username'], 'firmware': 'V1.2'})
    D['bluetooth'].append({'id': new_id(), 'productNo': no, 'bluetoothname': 'ZFYL-Watch-' + no[-4:], 'ts': int(time.time())})  # the watch pairs on binding
    return ok('绑定成功')

def unbind_product(f):
    mine = [p for p in products_of(f.get('username', '')) if p['productNo'] == f.get('productNo')]
    if not mine:
        return fail('未绑定该设备')
    D['products'].remove(mine[0])
    return ok('解绑成功')

def bluetooth(f):  # the app sends one field with an empty name, and its value is always empty: then every record
    key = f.get('', '')
    u = user(key)
    nos = {p['productNo'] for p in D['products'] if (u and p['username'] == u['username']) or p['productNo'] == key}
    lst = [{'id': b['id'], 'bluetoothname': b['bluetoothname'], 'createdate': fmt(b['ts'], '%Y-%m-%d %H:%M:%S'),
            'productNo': b['productNo']} for b in sorted(D['bluetooth'], key=lambda b: -b['ts']) if not key or b['productNo'] in nos]
    return ok(map={'healthReport': lst})

def del_bluetooth(f):
    n = len(D['bluetooth'])
    D['bluetooth'][:] = [b for b in D['bluetooth'] if b['id'] != f.get('', '')]
    return ok('已删除') if len(D['bluetooth']) < n else fail('没有该蓝牙记录')

# ---- settings / white list ----
def setting_of(username):
    return D['settings'].setdefault(username, json.loads(json.dumps(D['settingDefaults'])))

def get_setting(f):
    u = user(f.get('username'))
    if not u:
        return fail('用户不存在')
    s = setting_of(u['username'])
    ps = dict({k: v for k, v in s.items() if k != 'relatives'}, id=u['id'], username=u['username'],
              relativesnumber=','.join(s['relatives']),
              passPhoneNumber=','.join(w['patientPhoneNumber'] for w in D['whitelists'].get(u['username'], [])))
    rel = [{'id': str(i + 1), 'userId': u['id'], 'relativesnumber': n} for i, n in enumerate(s['relatives'])]
    return ok(map={'patientsetting': ps}, patientRelativesnumbers=rel)

def update_setting(f):
    u = user(f.get('username')) or user(f.get('id'))
    if not u:
        return fail('用户不存在')
    s = setting_of(u['username'])
    s.update({k: str(f[k]) for k in D['settingDefaults'] if k in f and k != 'relatives'})
    rel = f.get('patientRelativesnumber')
    if isinstance(rel, list):
        s['relatives'] = [str(x) for x in rel if str(x).strip()][:4]
    return ok('设置保存成功')

def get_whitelist(f):
    u = user(f.get('username'))
    return ok(patientPhones=D['whitelists'].get(u['username'], [])) if u else fail('用户不存在')

def update_whitelist(f):
    u = user(f.get('username')) or user(f.get('id'))
    lst = f.get('passPhoneNumber')
    if not u or not isinstance(lst, list):
        return fail('参数错误')
    D['whitelists'][u['username']] = [{'namePhoneNumber': str(w.get('namePhoneNumber') or ''),
                                       'patientPhoneNumber': str(w.get('patientPhoneNumber') or '')}
                                      for w in lst if isinstance(w, dict) and w.get('patientPhoneNumber')]
    return ok('白名单保存成功')

# ---- vitals ----
def locations(rs):  # newest first; mileage and calorie are the day's running totals up to each point
    out, total = [], 0
    for r in rs:
        if r['steps']:
            total += r['steps']
            out.append({'latitude': str(r['lat']), 'longitude': str(r['lng']), 'thenumberofSteps': str(r['steps']),
                        'mileage': '%.2f' % km(total), 'calorie': str(kcal(total)), 'createDate': fmt(r['ts'])})
    return out[::-1]

def realtime(f):
    uid = (user(f.get('userId')) or {}).get('id')
    rs = readings(uid)
    if not rs:
        return ok('暂无数据', map={'Realtimeview': None})
    r = rs[-1]
    d = day_of(r['ts'])
    v = {'createDate': fmt(r['ts']), 'heartrate': str(r['hr']), 'bloodPressurecreateDate': fmt(r['ts']),
         'highpressure': str(r['high']), 'lowpressure': str(r['low']), 'writhe': str(sum(x['writhe'] for x in night(uid, d))),
         'sleepQuality': quality(uid, d), 'braceletLocations': locations(readings(uid, d))}
    return ok(map={'Realtimeview': [v]})

def heart_vo(r):
    return {'heartrate': str(r['hr']), 'createDate': fmt(r['ts'], '%H:%M'), 'highpressure': str(r['high']),
            'lowpressure': str(r['low']), 'bloodPressurecreateDate': fmt(r['ts'], '%H:%M'), 'writhe': str(r['writhe'])}

def day_details(f):  # a day without readings has no list, as the sleep details
    uid = (user(f.get('userId')) or {}).get('id')
    rs = readings(uid, parse_day(f.get('days'), date.today()))
    return ok(map={'heartrate': [heart_vo(r) for r in rs]} if rs else {})

def sleep_details(f):
    uid = (user(f.get('userId')) or {}).get('id')
    d = parse_day(f.get('endDate'), date.today())
    ns = night(uid, d)
    if not ns:
        return ok('暂无数据', map={})
    vo = [{'writhe': str(r['writhe']), 'startDate': fmt(r['ts'], '%H:%M'), 'endDate': fmt(r['ts'] + 1800, '%H:%M')} for r in ns]
    return ok(map={'heartrate': {'sleepVo': vo, 'heartrate': [heart_vo(r) for r in ns], 'bloodPressurecreate': [heart_vo(r) for r in ns],
                                 'sleepQuality': quality(uid, d), 'movementNumber': str(sum(r['writhe'] for r in ns))}})

def one_key(f):
    u = user(f.get('username'))
    rs = readings(u['id']) if u else []
    if not rs:
        return ok('暂无数据', map={})
    r = rs[-1]
    return ok(map={'oneKeyDetection': {'highpressure': str(r['high']), 'lowpressure': str(r['low']), 'heartrate': str(r['hr']),
                                       'createDate': fmt(r['ts'])}})

def summary(rs):
    steps = sum(r['steps'] for r in rs)
    return {'highpressure': max(r['high'] for r in rs), 'lowpressure': min(r['low'] for r in rs), 'heartrate': max(r['hr'] for r in rs),
            'heartrateMIN': min(r['hrMin'] for r in rs), 'heartrateMAX': max(r['hr'] for r in rs), 'thenumberofSteps': steps,
            'calorie': kcal(steps), 'writhe': sum(r['writhe'] for r in rs), 'createdate': fmt(rs[0]['ts'], '%Y-%m-%d'), 'steps': steps}

def nohttp(success, message, hr):
    return {'success': success, 'code': 1 if success else 0, 'message': message, 'map': {'heartrate': hr} if hr else None}

def day_answer(f, key, row):  # the summary of the day asked (today when none) with its readings under key, each shaped by row
    u = user(f.get('userId'))
    d = parse_day(f.get('endDate'), date.today())
    rs = readings(u['id'], d) if u else []
    if not rs:
        return nohttp(False, '%s 没有数据' % d, None)
    s = summary(rs)
    hr = {k: s[k] for k in ('highpressure', 'lowpressure', 'heartrate', 'heartrateMIN', 'heartrateMAX', 'thenumberofSteps', 'calorie', 'createdate')}
    hr.update({'id': u['id'], 'mileage': '%.2f' % km(s['steps']), key: [row(r) for r in rs]})
    return nohttp(True, '', hr)

def data_of_day(f):
    return day_answer(f, 'bloodpressure', lambda r: {
        'createDate': fmt(r['ts'], '%H:%M'), 'highpressure': r['high'], 'lowpressure': r['low'], 'heartrate': r['hr'],
        'heartrateMin': r['hrMin'], 'sleepWrithe': r['writhe'], 'productId': ''})

def all_days(f):  # per-day summaries of the 7 days up to endDate, newest first
    u = user(f.get('userId'))
    end = parse_day(f.get('endDate'), date.today())
    days = [summary(x) for x in (readings(u['id'], end - timedelta(days=i)) for i in range(7) if u) if x]
    if not days:
        return nohttp(False, '没有数据', None)
    lst = [{'id': str(i + 1), 'createdate': s['createdate'], 'highpressure': s['highpressure'], 'lowpressure': s['lowpressure'],
            'heartratemax': s['heartrateMAX'], 'heartratemin': s['heartrateMIN'], 'writhe': s['writhe'],
            'thenumberofSteps': s['steps'], 'mileage': round(km(s['steps']), 2), 'calorie': s['calorie']} for i, s in enumerate(days)]
    t = days[0]
    hr = {'id': int(u['id']), 'highpressure': t['highpressure'], 'lowpressure': t['lowpressure'], 'heartrate': t['heartrate'],
          'heartrateMIN': t['heartrateMIN'], 'heartrateMAX': t['heartrateMAX'], 'thenumberofSteps': t['steps'],
          'mileage': int(km(t['steps'])), 'calorie': t['calorie'], 'createdate': t['createdate'], 'bloodpressureSummary': lst}
    return nohttp(True, '', hr)

def real_time(f):
    return day_answer(f, 'heartrateList', lambda r: {
        'createDate': fmt(r['ts']), 'heartrate': r['hr'], 'heartrateMin': r['hrMin'], 'bloodPressurecreateDate': fmt(r['ts']),
        'highpressure': r['high'], 'lowpressure': r['low'], 'sleepQuality': '', 'writhe': r['writhe'], 'startDate': fmt(r['ts']),
        'endDate': fmt(r['ts'] + 1800), 'state': '1', 'blooCreateDate': r['ts'] * 1000})

# ---- health reports ----
SHEETS = ('patientCase', 'patientTestTable', 'patientNstrument')

def sheet_vo(rep, kind, pat):
    s = rep.get(kind)
    if not s:
        return []
    t = fmt(rep['ts'])
    base = {'id': rep['id'], 'hospital': rep['hospital'], 'patientname': pat.get('realname', ''), 'patientage': pat.get('age', ''),
            'patientsex': pat.get('sex', ''), 'treatmentcard': pat.get('treatmentcard', ''), 'patientnation': '汉族',
            'clinictime': t, 'reporttime': t, 'clinictimeHour': fmt(rep['ts'], '%H:%M'), 'reporttimeHour': fmt(rep['ts'], '%H:%M')}
    return [dict(base, **s)]

def reports(f):
    u = user(f.get('id'))
    d = parse_day(f.get('createDate'))
    lst = sorted((r for r in D['reports'] if u and r['userId'] == u['id'] and (d is None or day_of(r['ts']) == d)), key=lambda r: -r['ts'])
    out = [{'id': r['id'], 'hospital': r['hospital'], 'createDate': str(r['ts']), 'username': u['realname'], 'whether': r['whether']}
           for r in page(lst, f)]
    return ok(map={'healthReport': {'list': out, 'total': len(lst)}})

def review_vo(v):
    doc = user(v['doctor']) or {}
    return {'doctorName': doc.get('realname', ''), 'comment': v['comment'], 'desc': dept(doc.get('departmentCode'))['descName'],
            'begoodat': doc.get('begoodat', ''), 'userImgUrl': img(doc.get('userImgUrl', '')), 'createTime': fmt(v['ts'])}

def report_details(f):
    u = user(f.get('id'))
    rep = next((r for r in D['reports'] if u and r['userId'] == u['id'] and str(r['ts']) == f.get('createTime')), None)
    if not rep:
        return ok('没有该报告', map={})
    hl = {k: sheet_vo(rep, k, u) for k in SHEETS}
    hl['reportReview'] = [review_vo(v) for v in sorted(rep['reviews'], key=lambda v: -v['ts'])]
    return ok(map={'healthReportList': hl})

def add_review(f):
    doc, rep = user(f.get('doctorId')), next((r for r in D['reports'] if r['id'] == f.get('healtReportId')), None)
    if not doc or doc['role'] != 'doctor' or not rep or not (f.get('comment') or '').strip():
        return fail('评论失败')
    rep['reviews'].append({'doctor': doc['username'], 'comment': f['comment'].strip(), 'ts': int(time.time())})
    return ok('已添加评论')

# ---- topics / questions / replies ----
def strlist(urls):
    return '[' + ','.join(img(x) for x in urls) + ']'

def first_replies(tid):
    return [r for r in D['replies'] if r['rTid'] == tid and not r.get('parent')]

def topic_vo(t, as_list=True):
    a = user(t['username']) or {}
    ask = t['kind'] == 'question'
    docs = sorted({r['username'] for r in first_replies(t['tId']) if (user(r['username']) or {}).get('role') == 'doctor'})
    return {'tId': t['tId'], 'tUserId': a.get('id', ''), 'tTopic': t['tTopic'], 'tText': t['tText'], 'tCreateTime': fmt(t['ts']),
            'tFlag': '0', 'imgUrls': [img(x) for x in t['imgUrls']] if as_list else strlist(t['imgUrls']),
            'count': str(len(first_replies(t['tId']))), 'answerNumber': str(len(first_replies(t['tId']))),
            'username': t['username'], 'realname': a.get('realname', ''), 'topicflag': '2' if ask else '1', 'imgUrl': '',
            'descName': dept(t.get('departmentCode') or a.get('departmentCode'))['descName'], 'userImgUrl': img(a.get('userImgUrl', '')),
            'doctorUsername': ','.join(docs) if ask else t['username'], 'patientUsername': t['username'] if ask else '', 'repostPos': ''}

def reply_vo(r):
    a = user(r['username']) or {}
    t = next((t for t in D['topics'] if t['tId'] == r['rTid']), {})
    return {'rId': r['rId'], 'rUserId': a.get('id', ''), 'rTopic': t.get('tTopic', ''), 'rText': r['rText'], 'rCreateTime': fmt(r['ts']),
            'rFlag': '0', 'rTid': r['rTid'], 'userImgUrl': img(a.get('userImgUrl', '')), 'realname': a.get('realname', ''),
            'username': r['username'], 'repostPo': str(sum(1 for x in D['replies'] if x.get('parent') == r['rId'])),
            'doctorScore': r.get('doctorScore', '')}

def topic(tid, kind):
    return next((t for t in D['topics'] if t['tId'] == tid and t['kind'] == kind), None)

def all_classes(f):
    lst = sorted((t for t in D['topics'] if t['kind'] == 'class'), key=lambda t: -t['ts'])
    return ok(map={'topicPos': {'list': [topic_vo(t) for t in page(lst, f)], 'total': len(lst)}})

def patient_topics(f):
    lst = sorted((t for t in D['topics'] if t['kind'] == 'question' and t['username'] == f.get('username')), key=lambda t: -t['ts'])
    return ok(map={'topicPo': {'list': [topic_vo(t, False) for t in page(lst, f)], 'total': len(lst)}})

def topic_detail(kind):
    def h(f):
        t = topic(f.get('tId'), kind)
        if not t:
            return fail('该帖子不存在')
        vo = topic_vo(t, False)
        vo['replyVo'] = {'list': [reply_vo(r) for r in page(first_replies(t['tId']), f)], 'total': len(first_replies(t['tId']))}
        return ok(map={'topicPo': vo})
    return h

def add_reply(kind, role):
    def h(f):
        t, u, text = topic(f.get('tId'), kind), user(f.get('username')), (f.get('rText') or '').strip()
        if not t or not u or not text:
            return fail('回复失败：内容为空或帖子不存在')
        if role and u['role'] != role:
            return fail('只有医生可以回答问题')
        D['replies'].append({'rId': new_id(), 'rTid': t['tId'], 'username': u['username'], 'rText': text, 'ts': int(time.time())})
        return ok('回复成功')
    return h

def second_replies(f):
    lst = [reply_vo(r) for r in D['replies'] if r.get('parent') and r['parent'] == f.get('rRTId')]
    return ok(map={'topicPo': lst})

def reply_post(f):
    p, u, text = next((r for r in D['replies'] if r['rId'] == f.get('rId')), None), user(f.get('username')), (f.get('rRText') or '').strip()
    if not p or not u or not text:
        return fail('回复失败')
    D['replies'].append({'rId': new_id(), 'rTid': p['rTid'], 'parent': p['rId'], 'username': u['username'], 'rText': text, 'ts': int(time.time())})
    return ok('回复成功')

def rate_doctor(f):
    doc, t = user(f.get('doctorId')), next((t for t in D['topics'] if t['tId'] == f.get('Tid')), None)
    try:
        s = float(f.get('Doctor_score') or '')
    except ValueError:
        s = -1
    if not doc or doc['role'] != 'doctor' or not t or not 0 < s <= 5:
        return fail('评分失败')
    doc.setdefault('ratings', []).append(s)
    for r in first_replies(t['tId']):
        if r['username'] == doc['username']:
            r['doctorScore'] = '%.1f' % s
    return ok('评分成功')

def create_topic(f):
    u = user(f.get('username'))
    if not u or u['role'] != 'patient' or not (f.get('tTopic') or f.get('tText') or '').strip():
        return fail('提问失败')
    D['topics'].append({'tId': new_id(), 'kind': 'question', 'username': u['username'], 'tTopic': f.get('tTopic') or '',
                        'tText': f.get('tText') or '', 'departmentCode': f.get('departmentCode') or '', 'imgUrls': [], 'ts': int(time.time())})
    return ok('提问成功')

def publish_class(f):
    u = user(f.get('username'))
    if not u or u['role'] != 'doctor' or not (f.get('topic') or '').strip():
        return fail('发布失败')
    D['topics'].append({'tId': new_id(), 'kind': 'class', 'username': u['username'], 'tTopic': f['topic'].strip(),
                        'tText': f.get('text') or '', 'imgUrls': [], 'ts': int(time.time())})
    return ok('发布成功')

def messages(f):
    u = user(f.get('username'))
    if not u:
        return fail('用户不存在')
    out, doc = [], f.get('type') == '2'
    for rep in D['reports']:
        pat = user(rep['userId']) or {}
        for v in rep['reviews']:
            if (v['doctor'] == u['username']) if doc else (pat.get('id') == u['id']):
                out.append(('0', v['ts'], pat.get('username', ''), v['doctor'], v['comment']))
    for t in D['topics']:
        if t['kind'] != 'question':
            continue
        if doc:
            if bound(t['username'], u['username']):
                out.append(('1', t['ts'], t['username'], u['username'], t['tTopic'] + '：' + t['tText']))
        elif t['username'] == u['username']:
            for r in first_replies(t['tId']):
                if (user(r['username']) or {}).get('role') == 'doctor':
                    out.append(('1', r['ts'], u['username'], r['username'], r['rText']))
    out.sort(key=lambda m: -m[1])
    return ok(map={'list': [{'Parametertype': p, 'Timeparameter': fmt(ts), 'userName': a, 'DoctorName': b, 'content': c}
                            for p, ts, a, b, c in out]})

# ---- departments / doctors ----
def departments(f):
    return ok(map={'doctorDepartmentPos': [dict(d, id=str(i + 1)) for i, d in enumerate(D['departments'])]})

def dept_doctors(f):
    me = user(f.get('id'))
    code = f.get('departmentCode') or ''
    lst = [u for u in D['users'] if u['role'] == 'doctor' and (code in ('', 'null') or u.get('departmentCode') == code)]
    if f.get('city') == 'yes':
        lst = [u for u in lst if me and u.get('city') == me.get('city') and u.get('cityOpen') == '0']
    if f.get('Doctor_score') == '1':
        lst.sort(key=lambda u: -float(dscore(u) or 0))
    elif f.get('Frequency') == '1':
        lst.sort(key=lambda u: -answers(u))
    found = [doctor_vo(u, me) for u in page(lst, f)]
    return ok(map={'doctorScore': {'list': found, 'total': len(lst)} if found else []})  # no doctor found: an empty array

def bind_doctor(f):
    p, d = user(f.get('PatientUsername')), user(f.get('DoctorUsername'))
    if not p or not d or p['role'] != 'patient' or d['role'] != 'doctor':
        return fail('绑定失败')
    if bound(p['username'], d['username']):
        return fail('已绑定该医生')
    D['bindings'].append({'patient': p['username'], 'doctor': d['username']})
    return ok('绑定成功')

def my_doctors(f):
    p = user(f.get('PatientUsername'))
    if not p:
        return fail('用户不存在')
    return ok(map={'doctorScore': [doctor_vo(user(b['doctor']), p) for b in bound(p['username']) if user(b['doctor'])]})

def unbind_doctor(f):
    b = bound(f.get('PatientUsername'), f.get('DoctorUsername'))
    if not b:
        return fail('未绑定该医生')
    D['bindings'].remove(b[0])
    return ok('解绑成功')

def my_patients(f):
    d = user(f.get('DoctorUsername'))
    if not d:
        return fail('医生不存在')
    lst = [patient_vo(user(b['patient']), d) for b in bound(doctor=d['username']) if user(b['patient'])]
    return ok(map={'doctorScore': {'list': page(lst, f), 'total': len(lst)}})

def doctor_city(f):
    d = user(f.get('id'))
    if not d or d['role'] != 'doctor' or f.get('city') not in ('0', '1'):
        return fail('设置失败')
    d['cityOpen'] = f['city']
    return ok('设置成功')

def get_doctor_city(f):
    d = user(f.get('userId'))
    if not d or d['role'] != 'doctor':
        return fail('医生不存在')
    return ok(map={'departmentdoctor': {'id': d['id'], 'city': d.get('cityOpen', '1'), 'departmentCode': d.get('departmentCode', '')}})

ROUTES = {
    'andrioLoginController/doctorLogin.do': login,
    'andrioRegisterController/checkUser.do': check_user,
    'shortMessageController/getSsmVerification.do': check_sms,
    'shortMessageController/getSsm.do': get_sms,
    'andrioRegisterController/upatePatientregister.do': set_password,
    'androidFeedbackController/versionUpdate.do': version_update,
    'andriodBannerList/versionSelect.do': device_version,
    'andriodBannerList/homepage.do': banners,
    'andriodBannerList/seletBannerList.do': news,
    'andrioRegisterController/bindProduct.do': bind_product,
    'andrioRegisterController/noBind.do': unbind_product,
    'androidHealthReportController/selectBluetooth.do': bluetooth,
    'androidHealthReportController/deleteBluetooth.do': del_bluetooth,
    'androidPatientController/getSetting.do': get_setting,
    'androidPatientController/updateSetting.do': update_setting,
    'androidPatientController/getPassPhone.do': get_whitelist,
    'androidPatientController/updatePassPhone.do': update_whitelist,
    'androidPatientController/realtimeview.do': realtime,
    'androidPatientController/checkBloodpressureDetails.do': day_details,
    'androidPatientController/checkHeartRateDetails.do': day_details,
    'androidPatientController/checkSleepDetails.do': sleep_details,
    'androidPatientController/oneKeydetection.do': one_key,
    'androidPatientController/selectDataOftheDay.do': data_of_day,
    'androidPatientController/selectAllDataOftheDay.do': all_days,
    'androidPatientController/selectRealTime.do': real_time,
    'androidHealthReportController/selectHealthReport.do': reports,
    'androidHealthReportController/selectHealthReportDetails.do': report_details,
    'androidHealthReportController/addHealthReport.do': add_review,
    'postController/getAllTopic.do': all_classes,
    'postController/getPatientTopic.do': patient_topics,
    'postController/PatientTopicInf.do': topic_detail('question'),
    'postController/replyTopic.do': add_reply('question', 'doctor'),
    'postController/addDoctorScore.do': rate_doctor,
    'postController/doctorTopicInf.do': topic_detail('class'),
    'postController/replyDoctorTopic.do': add_reply('class', None),
    'postController/selectUerytwolevelreply.do': second_replies,
    'postController/replyPost.do': reply_post,
    'andrioRegisterController/getDepartmentInfo.do': departments,
    'androidPatientController/departmentdoctor.do': dept_doctors,
    'androidPatientController/bindDoctor.do': bind_doctor,
    'androidPatientController/selectBindDoctorList.do': my_doctors,
    'androidDoctorController/NOBindDoctor.do': unbind_doctor,
    'androidDoctorController/selectBindDoctorUser.do': my_patients,
    'andrioRegisterController/doctorUpdate.do': doctor_city,
    'andrioRegisterController/selectDoctorCity.do': get_doctor_city,
    'andrioRegisterController/register.do': register,
    'postController/createTopic.do': create_topic,
    'postController/publicGuide.do': publish_class,
    'andrioRegisterController/findPatientDetail.do': patient_detail,
    'andrioRegisterController/changePatientDetailNoImg.do': change(('realname', 'age', 'sex', 'height', 'weight', 'birthday', 'address')),
    'andrioRegisterController/findDoctorDetail.do': doctor_detail,
    'andrioRegisterController/changeDoctorDetailNoImg.do': change(('realname', 'begoodat', 'individual_Resume', 'hospital')),
    'androidFeedbackController/selectMessage.do': messages,
}

def png(name):  # a small one-colour picture, its colour taken from the name
    c = hashlib.md5(name.encode()).digest()[:3]
    raw = b''.join(b'\x00' + c * 32 for _ in range(32))
    chunk = lambda tag, data: struct.pack('>I', len(data)) + tag + data + struct.pack('>I', zlib.crc32(tag + data))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 32, 32, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))

class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body, ctype='application/json; charset=utf-8'):
        if isinstance(body, dict):
            body = json.dumps(body, ensure_ascii=False).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def handle_any(self):
        url = urlsplit(self.path)
        path = re.sub('/+', '/', url.path)
        n = int(self.headers.get('Content-Length') or 0)
        raw = self.rfile.read(n).decode('utf-8', 'replace') if n else ''
        form = dict(parse_qsl(url.query, keep_blank_values=True))
        ctype = self.headers.get('Content-Type') or ''
        try:
            if 'json' in ctype or raw.lstrip().startswith('{'):
                body = json.loads(raw) if raw.strip() else {}
                form.update(body if isinstance(body, dict) else {})
            else:
                form.update(parse_qsl(raw, keep_blank_values=True))
        except ValueError:
            return self.answer(400, fail('bad request body'))
        CTX.host = self.headers.get('Host') or '%s:%s' % self.server.server_address
        if path.startswith('/xjpp_war/img/'):
            return self.answer(200, png(path), 'image/png')
        if path == '/xjpp_war/' + D['versions']['apk']:
            return self.answer(200, b'PK\x03\x04zfyl-app-' + D['versions']['app'].encode() + b'\x00' * 2048,
                               'application/vnd.android.package-archive')
        h = drug_classes if path == '/Drug/DrugClass' else ROUTES.get(path[len('/xjpp_war/'):]) if path.startswith('/xjpp_war/') else None
        if not h:
            return self.answer(404, {'success': 'false', 'message': 'no such path'})
        try:
            with LOCK:
                res = h(form)
        except Exception as e:  # keep answering JSON even on a fault
            traceback.print_exc()
            return self.answer(500, fail('server error: %s' % e))
        self.answer(200, res)

    do_GET = do_POST = handle_any

if __name__ == '__main__':
    port = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get('ZFYL_PORT', 8089))
    srv = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print('listening on 127.0.0.1:%d' % port, flush=True)
    srv.serve_forever()
