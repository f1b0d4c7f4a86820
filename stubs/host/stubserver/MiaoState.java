// Stand-in for the app's API server (which can't be had): its in-memory state and request handlers.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * In-memory state of the stand-in API server (see MiaoStubServer) and the handlers of the request
 * codes that the app sends (model/IStatic): members, verify codes, tlkey sessions, channels and
 * points seeded around IStatic.hhkj_latitude/longitude, carts, ads, orders, balances, money
 * records and messages. Amounts are whole yuan; distances and radii are kilometres.
 */
class MiaoState {

    /** A refused request: returnCode other than "1000" and its message. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final String SEED_MOBILE_1 = "13800000001";
    static final String SEED_MOBILE_2 = "13800000002";
    static final String SEED_PASSWORD = "123456";
    static final String LATEST_VERSION = "2.0.0";
    private static final long CODE_TTL = 5 * 60 * 1000L, VERIFIED_TTL = 10 * 60 * 1000L, PAY_TTL = 30 * 60 * 1000L;
    private static final DateTimeFormatter DAY_IN = DateTimeFormatter.ofPattern("yyyy-M-d");

    static class Member {
        long id, enabled, locked;
        String mobile, username, password, regId;
        int receiveSwitch = 1;
        final List<JSONObject> money = new ArrayList<>(), messages = new ArrayList<>();
        final Map<Long, Set<Long>> cart = new LinkedHashMap<>();
    }

    static class Channel {
        long id, areaId, propertyId;
        String name, addr;
        double lat, lon;
        int playTimes;
        final List<Point> points = new ArrayList<>();
    }

    static class Point {
        long id;
        String name;
        int price;
        Channel channel;
    }

    static class Adv {
        long id, memberId;
        String title;
        byte[] picture;
    }

    static class Order {
        long id, submitTime, amount, refund;
        String sn, checkDesc;
        Member member;
        Adv adv;
        String title;
        List<Point> points;
        LocalDate start, end;
        int status;
    }

    private final String baseUrl, publicKey;
    private final PrivateKey signKey;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, Member> sessions = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>(); // mobile -> {code, sentAt}
    private final Map<String, Long> verified = new HashMap<>(); // mobile -> time of a passed 11004 check
    private final Map<Long, Channel> channels = new LinkedHashMap<>();
    private final Map<Long, Point> points = new HashMap<>();
    private final Map<Long, Adv> advs = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final String[][] areas = {{"1", "西湖区"}, {"2", "拱墅区"}, {"3", "上城区"}, {"4", "滨江区"}, {"5", "余杭区"}};
    private final String[][] properties = {{"1", "绿城物业"}, {"2", "万科物业"}, {"3", "南都物业"}, {"4", "金成物业"}};
    final byte[] apk, logo;
    private long nextId = 1;
    private String okMsg;

    MiaoState(String baseUrl, String publicKey, PrivateKey signKey) {
        this.baseUrl = baseUrl;
        this.publicKey = publicKey;
        this.signKey = signKey;
        seedChannels();
        seedMember(SEED_MOBILE_1, 2000);
        seedMember(SEED_MOBILE_2, 300);
        apk = makeApk();
        logo = makeLogo();
    }

    // ------------------------------------------------------------------ seed data

    private void seedChannels() {
        // name, address, offset from hhkj in degrees (lat, lon), area id, property id
        Object[][] rows = {
                {"文鼎苑", "西湖区文三路文鼎苑", .004, .006, 1, 1}, {"嘉绿苑", "西湖区古墩路嘉绿苑东区", .012, -.004, 1, 2},
                {"翠苑一区", "西湖区文二西路翠苑一区", .003, -.010, 1, 3}, {"德加公寓", "拱墅区莫干山路德加公寓", .020, .020, 2, 1},
                {"和睦新村", "拱墅区和睦路和睦新村", .024, .005, 2, 4}, {"大关苑", "拱墅区大关路大关苑", .035, .030, 2, 2},
                {"湖滨花园", "上城区湖滨路湖滨花园", -.030, .045, 3, 3}, {"南星公寓", "上城区南星桥南星公寓", -.060, .050, 3, 4},
                {"星耀城", "滨江区江南大道星耀城", -.085, .085, 4, 2}, {"东方郡", "滨江区滨盛路东方郡", -.075, .065, 4, 1},
                {"西溪诚园", "余杭区五常大道西溪诚园", -.010, -.060, 5, 1}, {"海创园", "余杭区文一西路海创园", .000, -.110, 5, 3}};
        String[] spots = {"1幢电梯口", "2幢大堂", "地下车库入口", "南门岗亭"};
        long pointId = 1001;
        for (int i = 0; i < rows.length; i++) {
            Channel c = new Channel();
            c.id = i + 1;
            c.name = (String) rows[i][0];
            c.addr = "浙江省杭州市" + rows[i][1];
            c.lat = round(30.296328 + (Double) rows[i][2], 6);
            c.lon = round(120.123488 + (Double) rows[i][3], 6);
            c.areaId = (Integer) rows[i][4];
            c.propertyId = (Integer) rows[i][5];
            c.playTimes = 120 + 10 * i;
            for (int j = 0; j < 2 + i % 3; j++) {
                Point p = new Point();
                p.id = pointId++;
                p.name = c.name + spots[j];
                p.price = 20 + 10 * (i % 4) + 5 * j;
                p.channel = c;
                c.points.add(p);
                points.put(p.id, p);
            }
            channels.put(c.id, c);
        }
    }

    private void seedMember(String mobile, long balance) {
        Member m = newMember(mobile);
        m.password = SEED_PASSWORD;
        m.enabled = balance;
        long now = System.currentTimeMillis();
        addMoney(m, "充值", balance - 100, now - 3 * 86400000L);
        addMoney(m, "充值", 100, now - 86400000L);
    }

    private byte[] makeApk() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("assets/version.txt"));
                zip.write(("stand-in update package " + LATEST_VERSION + "\n").getBytes(StandardCharsets.UTF_8));
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] makeLogo() {
        try {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, new Color(0xF2, 0x8A, 0x3C).getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ dispatch

    /** Answers one request as a MiaoResponse: {returnCode, msg, returnContent}. */
    synchronized JSONObject dispatch(JSONObject req) {
        okMsg = "成功";
        JSONObject resp = new JSONObject();
        try {
            Object content = handle(req.getString("code"), req);
            resp.fluentPut("returnCode", "1000").fluentPut("msg", okMsg).put("returnContent", content);
        } catch (Fail f) {
            resp.fluentPut("returnCode", f.code).put("msg", f.getMessage());
        } catch (RuntimeException e) {
            resp.fluentPut("returnCode", "1001").put("msg", "请求参数有误: " + e);
        }
        return resp;
    }

    private Object handle(String code, JSONObject r) {
        switch (code == null ? "" : code) {
            case "11001": return new JSONObject().fluentPut("publicKey", publicKey);
            case "11002": return sendCode(need(r, "mobile"), r.getInteger("type"));
            case "11004": checkCode(need(r, "mobile"), need(r, "verCode")); verified.put(r.getString("mobile"), now()); return new JSONObject();
            case "21003": return login(r);
            case "21005": okMsg = "登录成功"; return loginReturn(auth(r), r.getString("tlkey"));
            case "21006": return regist(need(r, "mobile"), need(r, "pwd"));
            case "21027": return resetPwd(need(r, "mobile"), need(r, "newPwd"));
            case "21038": return filterWords();
            case "21040": return nearby(r);
            case "21041": return new JSONObject().fluentPut("payType", JSONArray.parseArray("[{\"type\":1},{\"type\":2}]"));
            case "21043": return search(need(r, "addr"));
            case "21045": return appUpdate(r);
            case "21060": return new JSONObject().fluentPut("leaveWordUrl", baseUrl + "web/leaveword.html");
            case "22028": return changePwd(auth(r), r.getString("oldPwd"), need(r, "newPwd"));
            case "22029": sessions.remove(r.getString("tlkey"), auth(r)); okMsg = "已退出登录"; return new JSONObject();
            case "22030": return new JSONObject().fluentPut("memberAccount", account(auth(r)));
            case "22031": return page(auth(r).money, r, "objects");
            case "22032": return newAdv(auth(r), r);
            case "22034": return orderList(auth(r), r);
            case "22035": return new JSONObject().fluentPut("list", channelsOf(order(auth(r), need(r, "ptOrderSn")).points));
            case "22036": return placeOrder(auth(r), r);
            case "22037": return balancePay(auth(r), need(r, "ptOrderSn"), need(r, "toPayAmount"));
            case "22039": return addCart(auth(r), r.getJSONArray("cartJson"));
            case "22040": return page(channelsOf(cartPoints(auth(r))), r, "list");
            case "22042": return orderDetail(order(auth(r), need(r, "ptOrderSn")));
            case "22044": return delCart(auth(r), need(r, "agentIds"));
            case "22045": return radius(auth(r), r);
            case "22048": return aliPayPre(auth(r), need(r, "ptOrderSn"), need(r, "preAmount"));
            case "22049": return aliPayAfter(auth(r), need(r, "ptOrderSn"));
            case "22051": return msgList(auth(r));
            case "22053": return readMsg(auth(r), r.getLong("messageId"));
            case "22055": auth(r).regId = need(r, "regId"); return new JSONObject().fluentPut("resultCode", 1000);
            case "22056": return msgSwitch(auth(r), r.getInteger("receiveMessageSwitch"));
            case "22057": return modifyAdv(auth(r), r);
            case "22058": return cancelOrder(auth(r), need(r, "orderId"));
            case "22059": return modifyTitle(auth(r), need(r, "orderId"), need(r, "advInfoTitle"));
            case "12008": return new JSONObject().fluentPut("unread", unread(auth(r)));
            default: throw new Fail("1004", "未知的接口编码: " + code);
        }
    }

    // ------------------------------------------------------------------ members and sessions

    private Member auth(JSONObject r) {
        Member m = sessions.get(r.getString("tlkey"));
        if (m == null) throw new Fail("1002", "登录已失效,请重新登录");
        return m;
    }

    private Member newMember(String mobile) {
        Member m = new Member();
        m.id = nextId++;
        m.mobile = mobile;
        m.username = "用户" + mobile.substring(mobile.length() - 4);
        members.put(mobile, m);
        return m;
    }

    private JSONObject sendCode(String mobile, Integer type) {
        checkMobile(mobile);
        Member m = members.get(mobile);
        if (type != null && type == 1 && m != null && m.password != null) throw new Fail("1001", "该手机号已注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new String[]{code, String.valueOf(now())});
        System.out.println("[MiaoStubServer] verify code for " + mobile + ": " + code);
        okMsg = "验证码已发送";
        return new JSONObject();
    }

    /** Checks and uses up the code last sent to the phone. */
    private void checkCode(String mobile, String code) {
        String[] sent = codes.get(mobile);
        if (sent == null) throw new Fail("1001", "请先获取验证码");
        if (now() - Long.parseLong(sent[1]) > CODE_TTL) throw new Fail("1001", "验证码已过期");
        if (!sent[0].equals(code)) throw new Fail("1001", "验证码错误");
        codes.remove(mobile);
        okMsg = "验证通过";
    }

    /** Uses up a passed 11004 check of the phone, which registering and resetting need. */
    private void useVerified(String mobile) {
        Long at = verified.remove(mobile);
        if (at == null || now() - at > VERIFIED_TTL) throw new Fail("1001", "请先验证手机号");
    }

    private JSONObject login(JSONObject r) {
        String mobile = need(r, "mobile"), verCode = r.getString("verCode"), pwd = r.getString("pwd");
        Member m = members.get(mobile);
        if (verCode != null && !verCode.isEmpty()) {
            checkCode(mobile, verCode);
            if (m == null) m = newMember(mobile); // 21003 and 21006 share the sign-up of a new phone
        } else {
            if (pwd == null || pwd.isEmpty()) throw new Fail("1001", "请输入密码或验证码");
            if (m == null) throw new Fail("1076", "该手机号未注册");
            if (m.password == null) throw new Fail("1001", "尚未设置密码,请使用验证码登录");
            if (!m.password.equals(pwd)) throw new Fail("1001", "密码错误");
        }
        okMsg = "登录成功";
        return loginReturn(m, newSession(m));
    }

    private JSONObject regist(String mobile, String pwd) {
        checkMobile(mobile);
        Member m = members.get(mobile);
        if (m != null && m.password != null) throw new Fail("1001", "该手机号已注册");
        if (m == null || !sessions.containsValue(m)) useVerified(mobile); // signed in: sets its first password (settings)
        if (m == null) {
            m = newMember(mobile);
            addMessage(m, 1, "欢迎加入", "注册成功,快去地图上挑选投放点位吧", 0);
        }
        m.password = pwd;
        okMsg = "注册成功";
        return loginReturn(m, newSession(m));
    }

    private JSONObject resetPwd(String mobile, String newPwd) {
        Member m = members.get(mobile);
        if (m == null) throw new Fail("1076", "该手机号未注册");
        useVerified(mobile);
        m.password = newPwd;
        okMsg = "密码已重置";
        return new JSONObject();
    }

    private JSONObject changePwd(Member m, String oldPwd, String newPwd) {
        if (m.password != null && !m.password.equals(oldPwd)) throw new Fail("1001", "原密码错误");
        m.password = newPwd;
        okMsg = "修改密码成功";
        return new JSONObject();
    }

    private String newSession(Member m) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String tlkey = MiaoStubServer.hex(b);
        sessions.put(tlkey, m);
        return tlkey;
    }

    private JSONObject loginReturn(Member m, String tlkey) {
        JSONObject member = new JSONObject().fluentPut("id", m.id).fluentPut("username", m.username).fluentPut("mobile", m.mobile)
                .fluentPut("passwordSetFlag", m.password != null).fluentPut("receiveMessageSwitch", m.receiveSwitch);
        return new JSONObject().fluentPut("member", member).fluentPut("account", account(m))
                .fluentPut("customInfo", new JSONObject().fluentPut("mobile", "0571-86000000")).fluentPut("tlkey", tlkey)
                .fluentPut("cartTotalNum", m.cart.size()).fluentPut("unread", unread(m));
    }

    private JSONObject account(Member m) {
        for (Order o : orders) if (o.member == m) refresh(o); // settles the orders that have ended
        return new JSONObject().fluentPut("enabledBalance", m.enabled).fluentPut("lockedBalance", m.locked);
    }

    // ------------------------------------------------------------------ channels and points

    private JSONObject filterWords() {
        JSONArray groups = new JSONArray();
        for (String[][] g : new String[][][]{areas, properties}) {
            JSONArray items = new JSONArray();
            for (String[] w : g) items.add(new JSONObject().fluentPut("id", Long.parseLong(w[0])).fluentPut("name", w[1]));
            groups.add(new JSONObject().fluentPut("title", g == areas ? "区域" : "物业").fluentPut("item", items));
        }
        return new JSONObject().fluentPut("objects", groups);
    }

    /** 21040: channels, nearest first, within `distance` km of the centre and matching the filters. */
    private JSONObject nearby(JSONObject r) {
        double[] centre = centre(r, false);
        String km = r.getString("distance"), name = r.getString("cooAgentName");
        Set<String> areaIds = ids(r.getString("areaCode")), propIds = ids(r.getString("propertyId"));
        List<JSONObject> found = new ArrayList<>();
        for (Channel c : sorted(centre)) {
            Double d = centre == null ? null : distance(centre, c);
            if (km != null && !km.isEmpty() && d != null && d > Double.parseDouble(km)) continue;
            if (name != null && !name.isEmpty() && !c.name.contains(name) && !c.addr.contains(name)) continue;
            if (!areaIds.isEmpty() && !areaIds.contains(String.valueOf(c.areaId))) continue;
            if (!propIds.isEmpty() && !propIds.contains(String.valueOf(c.propertyId))) continue;
            found.add(channelJson(c, c.points, d));
        }
        JSONObject result = page(found, r, "list");
        result.put("searchCondition", new JSONObject().fluentPut("cooAgentName", name).fluentPut("areaCode", r.getString("areaCode"))
                .fluentPut("propertyId", r.getString("propertyId")).fluentPut("distance", km));
        return result;
    }

    /** 22045: the channels and points within `distance` km of the centre, with their totals. */
    private JSONObject radius(Member m, JSONObject r) {
        double[] centre = centre(r, true);
        double km = Double.parseDouble(need(r, "distance"));
        JSONArray agents = new JSONArray();
        int pointTotal = 0, priceTotal = 0;
        for (Channel c : sorted(centre)) {
            if (distance(centre, c) > km) continue;
            StringBuilder ids = new StringBuilder();
            int price = 0;
            for (Point p : c.points) {
                ids.append(ids.length() == 0 ? "" : ",").append(p.id);
                price += p.price;
            }
            agents.add(new JSONObject().fluentPut("id", c.id).fluentPut("cooAgentName", c.name).fluentPut("pointIds", ids.toString())
                    .fluentPut("pointTotal", c.points.size()).fluentPut("priceTotal", price));
            pointTotal += c.points.size();
            priceTotal += price;
        }
        return new JSONObject().fluentPut("pointTotal", pointTotal).fluentPut("priceTotal", priceTotal).fluentPut("agentInfo", agents);
    }

    /** 21043: the channels whose address or name holds the word. */
    private JSONObject search(String word) {
        JSONArray list = new JSONArray();
        for (Channel c : channels.values()) {
            if (c.addr.contains(word) || c.name.contains(word)) {
                list.add(new JSONObject().fluentPut("id", c.id).fluentPut("addr", c.addr).fluentPut("cooAgentName", c.name)
                        .fluentPut("latitude", c.lat).fluentPut("longitude", c.lon));
            }
        }
        return new JSONObject().fluentPut("list", list);
    }

    private double[] centre(JSONObject r, boolean required) {
        String lat = r.getString("latitude"), lon = r.getString("longitude");
        if (lat == null || lat.isEmpty() || lon == null || lon.isEmpty()) {
            if (required) throw new Fail("1001", "缺少位置信息");
            return null;
        }
        return new double[]{Double.parseDouble(lat), Double.parseDouble(lon)};
    }

    private List<Channel> sorted(final double[] centre) {
        List<Channel> list = new ArrayList<>(channels.values());
        if (centre != null) list.sort((a, b) -> Double.compare(distance(centre, a), distance(centre, b)));
        return list;
    }

    /** Great-circle (haversine) distance in km. */
    private static double distance(double[] centre, Channel c) {
        double dLat = Math.toRadians(c.lat - centre[0]), dLon = Math.toRadians(c.lon - centre[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(centre[0])) * Math.cos(Math.toRadians(c.lat)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371.0088 * Math.asin(Math.sqrt(a));
    }

    private JSONObject channelJson(Channel c, Collection<Point> pts, Double km) {
        JSONArray adcPoints = new JSONArray();
        int min = Integer.MAX_VALUE;
        for (Point p : pts) {
            adcPoints.add(new JSONObject().fluentPut("id", p.id).fluentPut("pointName", p.name).fluentPut("limitPrice", p.price));
            min = Math.min(min, p.price);
        }
        return new JSONObject().fluentPut("id", c.id).fluentPut("cooAgentName", c.name).fluentPut("addr", c.addr)
                .fluentPut("latitude", c.lat).fluentPut("longitude", c.lon).fluentPut("agentLogoUrl", baseUrl + "img/agent.png")
                .fluentPut("status", 1).fluentPut("playTimes", c.playTimes).fluentPut("pointTotal", pts.size())
                .fluentPut("limitPrice", pts.isEmpty() ? 0 : min).fluentPut("distance", km == null ? null : round(km, 3))
                .fluentPut("adcPoints", adcPoints);
    }

    /** The given points grouped under their channels, in channel order. */
    private List<JSONObject> channelsOf(Collection<Point> pts) {
        Map<Channel, List<Point>> byChannel = new LinkedHashMap<>();
        for (Channel c : channels.values()) {
            for (Point p : c.points) if (pts.contains(p)) byChannel.computeIfAbsent(c, k -> new ArrayList<>()).add(p);
        }
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<Channel, List<Point>> e : byChannel.entrySet()) list.add(channelJson(e.getKey(), e.getValue(), null));
        return list;
    }

    // ------------------------------------------------------------------ cart

    private JSONObject addCart(Member m, JSONArray items) {
        if (items == null || items.isEmpty()) throw new Fail("1001", "请选择要加入购物车的点位");
        Map<Long, Set<Long>> add = new LinkedHashMap<>();
        for (int i = 0; i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            Channel c = channels.get(Long.parseLong(need(it, "agentID")));
            if (c == null) throw new Fail("1001", "渠道不存在: " + it.getString("agentID"));
            for (String id : ids(need(it, "points"))) {
                Point p = points.get(Long.parseLong(id));
                if (p == null || p.channel != c) throw new Fail("1001", "点位不属于该渠道: " + id);
                add.computeIfAbsent(c.id, k -> new LinkedHashSet<>()).add(p.id);
            }
        }
        for (Map.Entry<Long, Set<Long>> e : add.entrySet()) m.cart.computeIfAbsent(e.getKey(), k -> new LinkedHashSet<>()).addAll(e.getValue());
        okMsg = "已加入购物车";
        return new JSONObject().fluentPut("cartTotalNum", m.cart.size());
    }

    private JSONObject delCart(Member m, String agentIds) {
        boolean removed = false;
        for (String id : ids(agentIds)) removed |= m.cart.remove(Long.parseLong(id)) != null;
        if (!removed) throw new Fail("1001", "购物车中没有该渠道");
        okMsg = "删除成功";
        return new JSONObject().fluentPut("cartTotalNum", m.cart.size());
    }

    private List<Point> cartPoints(Member m) {
        List<Point> list = new ArrayList<>();
        for (Set<Long> ids : m.cart.values()) for (Long id : ids) list.add(points.get(id));
        return list;
    }

    // ------------------------------------------------------------------ ads and orders

    private JSONObject newAdv(Member m, JSONObject r) {
        Adv a = new Adv();
        a.id = nextId++;
        a.memberId = m.id;
        a.title = title(need(r, "advInfoTitle"));
        if (!setPicture(a, r.getJSONArray("detail_content"))) throw new Fail("1001", "请上传广告图片");
        advs.put(a.id, a);
        okMsg = "上传成功";
        return new JSONObject().fluentPut("advId", a.id);
    }

    private JSONObject modifyAdv(Member m, JSONObject r) {
        Adv a = advs.get(Long.parseLong(need(r, "advId")));
        if (a == null || a.memberId != m.id) throw new Fail("1001", "广告不存在");
        a.title = title(need(r, "advInfoTitle"));
        setPicture(a, r.getJSONArray("detail_content")); // an empty picture keeps the one before
        okMsg = "广告内容已修改";
        return new JSONObject().fluentPut("advId", a.id);
    }

    /** Takes the first picture of detail_content (hex content, md5); false when it holds none. */
    private boolean setPicture(Adv a, JSONArray detail) {
        JSONObject pic = detail == null || detail.isEmpty() ? null : detail.getJSONObject(0);
        String hex = pic == null ? null : pic.getString("content");
        if (hex == null || hex.isEmpty()) return false;
        byte[] bytes = MiaoStubServer.unhex(hex);
        String md5 = md5(bytes);
        if (pic.getString("md5") != null && !pic.getString("md5").isEmpty() && !pic.getString("md5").equalsIgnoreCase(md5)) {
            throw new Fail("1001", "图片校验失败");
        }
        a.picture = bytes;
        return true;
    }

    private JSONObject placeOrder(Member m, JSONObject r) {
        Adv a = advs.get(Long.parseLong(need(r, "advId")));
        if (a == null || a.memberId != m.id) throw new Fail("1001", "广告不存在");
        List<Point> pts = new ArrayList<>();
        for (String id : ids(need(r, "pointIds"))) {
            Point p = points.get(Long.parseLong(id));
            if (p == null) throw new Fail("1001", "点位不存在: " + id);
            pts.add(p);
        }
        LocalDate start = LocalDate.parse(need(r, "startDate"), DAY_IN), end = LocalDate.parse(need(r, "endDate"), DAY_IN);
        if (start.isBefore(LocalDate.now())) throw new Fail("1001", "开始日期不能早于今天");
        if (end.isBefore(start)) throw new Fail("1001", "订单开始时间不能大于结束时间");
        long days = ChronoUnit.DAYS.between(start, end) + 1;
        if (days > 180) throw new Fail("1001", "您最多可以投放6个月");
        int perDay = 0;
        for (Point p : pts) perDay += p.price;
        Order o = new Order();
        o.id = nextId++;
        o.sn = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", o.id);
        o.member = m;
        o.adv = a;
        o.title = a.title;
        o.points = pts;
        o.start = start;
        o.end = end;
        o.amount = days * perDay;
        o.submitTime = now();
        o.status = 1;
        orders.add(0, o);
        for (Point p : pts) { // the ordered points leave the cart
            Set<Long> inCart = m.cart.get(p.channel.id);
            if (inCart != null && inCart.remove(p.id) && inCart.isEmpty()) m.cart.remove(p.channel.id);
        }
        addMessage(m, 7, "订单已提交", "订单" + o.sn + "已提交,请在30分钟内完成支付", Long.parseLong(o.sn));
        okMsg = "订单已提交";
        return new JSONObject().fluentPut("ptOrderSn", o.sn).fluentPut("preAmount", (double) o.amount).fluentPut("orderSubmitTime", o.submitTime);
    }

    private Order order(Member m, String sn) {
        for (Order o : orders) if (o.sn.equals(sn) && o.member == m) return refresh(o);
        throw new Fail("1001", "订单不存在");
    }

    private Order orderById(Member m, String id) {
        for (Order o : orders) if (String.valueOf(o.id).equals(id) && o.member == m) return refresh(o);
        throw new Fail("1001", "订单不存在");
    }

    /** A reviewed order is delivering from its start date and ends after its end date. */
    private Order refresh(Order o) {
        LocalDate today = LocalDate.now();
        if (o.status == 3 && !today.isBefore(o.start)) o.status = 7;
        if (o.status == 7 && today.isAfter(o.end)) {
            o.status = 8;
            o.member.locked -= o.amount;
        }
        return o;
    }

    private long deliveredDays(Order o) {
        if (o.status != 7 && o.status != 8) return 0;
        LocalDate last = o.status == 8 ? o.end : LocalDate.now();
        return ChronoUnit.DAYS.between(o.start, last) + 1;
    }

    private long exposure(Order o) {
        long perDay = 0;
        for (Point p : o.points) perDay += p.channel.playTimes;
        return perDay * deliveredDays(o);
    }

    private JSONObject orderList(Member m, JSONObject r) {
        List<JSONObject> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.member != m) continue;
            refresh(o);
            list.add(new JSONObject().fluentPut("id", o.id).fluentPut("orderSn", o.sn).fluentPut("advTitle", o.title)
                    .fluentPut("status", o.status).fluentPut("startDate", o.start.toString()).fluentPut("endDate", o.end.toString())
                    .fluentPut("pointNum", o.points.size()).fluentPut("deliveryAmount", o.amount)
                    .fluentPut("playTimes", deliveredDays(o) > 0 ? String.valueOf(exposure(o)) : null));
        }
        return page(list, r, "list");
    }

    private JSONObject orderDetail(Order o) {
        long days = deliveredDays(o), totalDays = ChronoUnit.DAYS.between(o.start, o.end) + 1;
        double used = o.status == 8 ? o.amount : (double) o.amount * days / totalDays;
        return new JSONObject().fluentPut("id", o.id).fluentPut("ptOrderSn", o.sn).fluentPut("status", o.status)
                .fluentPut("advId", String.valueOf(o.adv.id)).fluentPut("advTitle", o.title)
                .fluentPut("logoIcon", baseUrl + "img/adv/" + o.adv.id + ".jpg").fluentPut("startDate", o.start.toString())
                .fluentPut("endDate", o.end.toString()).fluentPut("pointNum", o.points.size()).fluentPut("deliveryAmount", (double) o.amount)
                .fluentPut("usedAmount", round(used, 2)).fluentPut("refundAmount", (double) o.refund).fluentPut("orderSubmitTime", o.submitTime)
                .fluentPut("checkDesc", o.checkDesc).fluentPut("exposureTimes", exposure(o)).fluentPut("realDeliveryDays", days);
    }

    private JSONObject modifyTitle(Member m, String orderId, String b64Title) {
        Order o = orderById(m, orderId);
        if (o.status != 4) throw new Fail("1001", "只有审核不通过的订单可以修改");
        o.title = title(b64Title);
        o.adv.title = o.title;
        o.status = 2;
        o.checkDesc = null;
        okMsg = "修改成功";
        return new JSONObject().fluentPut("msg", "修改成功,订单已重新提交审核");
    }

    private JSONObject cancelOrder(Member m, String orderId) {
        Order o = orderById(m, orderId);
        if (o.status != 1 && o.status != 2 && o.status != 4) throw new Fail("1001", "当前订单状态不能取消");
        if (o.status != 1) { // paid: the locked amount goes back
            m.locked -= o.amount;
            m.enabled += o.amount;
            o.refund = o.amount;
            addMoney(m, "订单退款", o.amount, now());
            addMessage(m, 9, "退款到账", "订单" + o.sn + "已取消,¥" + o.amount + "已退回余额", Long.parseLong(o.sn));
        }
        o.status = 5;
        addMessage(m, 5, "订单已取消", "订单" + o.sn + "已取消", Long.parseLong(o.sn));
        okMsg = "订单已取消";
        return new JSONObject();
    }

    /** Back office: passes (status 3) or rejects (status 4) an order that waits for review. */
    synchronized void review(String sn, boolean pass, String checkDesc) {
        for (Order o : orders) {
            if (!o.sn.equals(sn)) continue;
            if (o.status != 2) throw new IllegalStateException("order " + sn + " does not wait for review: " + o.status);
            o.status = pass ? 3 : 4;
            o.checkDesc = checkDesc;
            addMessage(o.member, pass ? 2 : 3, pass ? "审核通过" : "审核不通过",
                    "订单" + sn + (pass ? "已通过审核" : "未通过审核: " + checkDesc), Long.parseLong(sn));
            return;
        }
        throw new IllegalArgumentException("no order " + sn);
    }

    /** Back office: a passed order's run is over; its dates move back so that it ended yesterday. */
    synchronized void end(String sn) {
        for (Order o : orders) {
            if (!o.sn.equals(sn) || o.status != 3) continue;
            long days = ChronoUnit.DAYS.between(LocalDate.now(), o.end) + 1;
            o.start = o.start.minusDays(days);
            o.end = o.end.minusDays(days);
            refresh(o);
            return;
        }
        throw new IllegalArgumentException("no passed order " + sn);
    }

    /** Back office: a notice with a link (action type 12) to one member. */
    synchronized void notice(String mobile, String title, String linkHref) {
        Member m = members.get(mobile);
        if (m == null) throw new IllegalArgumentException("no member " + mobile);
        addMessage(m, 12, title, title, 0);
        m.messages.get(0).fluentPut("hasLink", 1).fluentPut("linkTitle", title).put("linkHref", linkHref);
    }

    // ------------------------------------------------------------------ payment

    private Order payable(Member m, String sn, String amount) {
        Order o = order(m, sn);
        if (o.status != 1) throw new Fail("1001", "订单不是待支付状态");
        if (now() - o.submitTime > PAY_TTL) throw new Fail("1001", "订单支付时间已过");
        if (Math.abs(Double.parseDouble(amount) - o.amount) > 0.001) throw new Fail("1001", "支付金额与订单金额不符");
        return o;
    }

    private JSONObject balancePay(Member m, String sn, String amount) {
        Order o = payable(m, sn, amount);
        if (m.enabled < o.amount) throw new Fail("1001", "余额不足");
        m.enabled -= o.amount;
        m.locked += o.amount;
        o.status = 2;
        addMoney(m, "余额支付", -o.amount, now());
        addMessage(m, 6, "支付成功", "订单" + o.sn + "已支付¥" + o.amount + ",等待审核", Long.parseLong(o.sn));
        okMsg = "支付成功";
        return new JSONObject().fluentPut("enabledBalance", (double) m.enabled);
    }

    /** 22048: the signed order string the Alipay SDK takes; paying it is up to the billing stand-in. */
    private JSONObject aliPayPre(Member m, String sn, String amount) {
        Order o = payable(m, sn, amount);
        try {
            JSONObject biz = new JSONObject(true).fluentPut("out_trade_no", o.sn).fluentPut("total_amount", o.amount + ".00")
                    .fluentPut("subject", "广告订单" + o.sn).fluentPut("product_code", "QUICK_MSECURITY_PAY");
            Map<String, String> p = new TreeMap<>();
            // The app_id is a fixed value here, and the order string is signed with this server's
            // own signKey. Alipay's open platform accepts only an app_id it has issued to a
            // registered application, and it checks the sign against the public key registered for
            // that app. An order string built here therefore passes the Alipay SDK's parsing but
            // never becomes a payment on Alipay itself, which is why 22049 never finds one.
            p.put("app_id", "stub-app");
            p.put("biz_content", biz.toJSONString());
            p.put("charset", "utf-8");
            p.put("method", "alipay.trade.app.pay");
            p.put("sign_type", "RSA2");
            p.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            p.put("version", "1.0");
            StringBuilder plain = new StringBuilder(), query = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) {
                plain.append(plain.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
                query.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
            }
            Signature sig = Signature.getInstance("SHA256withRSA");
            sig.initSign(signKey);
            sig.update(plain.toString().getBytes(StandardCharsets.UTF_8));
            query.append("sign=").append(URLEncoder.encode(Base64.getEncoder().encodeToString(sig.sign()), "UTF-8"));
            return new JSONObject().fluentPut("orderString", query.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 22049: no Alipay payment ever reaches this server, so the order stays unpaid. */
    private JSONObject aliPayAfter(Member m, String sn) {
        Order o = order(m, sn);
        if (o.status != 1) throw new Fail("1001", "订单不是待支付状态");
        addMessage(m, 10, "支付未完成", "订单" + o.sn + "未收到支付宝付款", Long.parseLong(o.sn));
        throw new Fail("1001", "未收到支付宝付款,订单仍待支付");
    }

    private void addMoney(Member m, String type, long amount, long time) {
        m.money.add(0, new JSONObject().fluentPut("consumeType", type).fluentPut("amount", (amount > 0 ? "+" : "") + amount)
                .fluentPut("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time))));
    }

    // ------------------------------------------------------------------ messages and app

    private void addMessage(Member m, int actionType, String title, String content, long internalId) {
        long now = now();
        m.messages.add(0, new JSONObject().fluentPut("id", nextId++).fluentPut("memberId", m.id).fluentPut("title", title)
                .fluentPut("content", content).fluentPut("actionType", actionType).fluentPut("type", 1)
                .fluentPut("internalId", internalId).fluentPut("hasLink", 0).fluentPut("templeteId", 0).fluentPut("readFlag", 0)
                .fluentPut("sendStatus", 1).fluentPut("createDate", now).fluentPut("sendDate", now));
    }

    private int unread(Member m) {
        for (JSONObject msg : m.messages) if (msg.getIntValue("readFlag") == 0) return 1;
        return 0;
    }

    private JSONObject msgList(Member m) {
        return new JSONObject().fluentPut("readFlagList", unread(m)).fluentPut("list", new ArrayList<>(m.messages));
    }

    private JSONObject readMsg(Member m, Long id) {
        for (JSONObject msg : m.messages) {
            if (id != null && id.equals(msg.getLong("id"))) {
                msg.put("readFlag", 1);
                okMsg = "已读";
                return new JSONObject().fluentPut("msg", "已读");
            }
        }
        throw new Fail("1001", "消息不存在");
    }

    private JSONObject msgSwitch(Member m, Integer on) {
        if (on == null || (on != 0 && on != 1)) throw new Fail("1001", "推送开关只能是0或1");
        m.receiveSwitch = on;
        okMsg = on == 1 ? "已开启消息推送" : "已关闭消息推送";
        return new JSONObject().fluentPut("msg", okMsg);
    }

    private JSONObject appUpdate(JSONObject r) {
        if (!"2".equals(r.getString("appType"))) throw new Fail("1001", "没有该类型的应用");
        boolean newer = compareVersions(LATEST_VERSION, r.getString("appVersion")) > 0;
        return new JSONObject().fluentPut("id", 1).fluentPut("appType", 2).fluentPut("forceTag", -1).fluentPut("androidCode", 200)
                .fluentPut("appVersion", LATEST_VERSION).fluentPut("isNewAppVersion", newer ? 1 : 0)
                .fluentPut("updateContent", "1. 地图找点更流畅\r\n2. 修复已知问题").fluentPut("createDate", now())
                .fluentPut("ossObject", baseUrl + "download/app.apk").fluentPut("md5", md5(apk));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseIntOr0(x[i]) : 0, q = i < y.length ? parseIntOr0(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** GET resources under the base URL: the update package, pictures and the web pages. */
    synchronized byte[] file(String path) {
        if (path.equals("download/app.apk")) return apk;
        if (path.equals("img/agent.png")) return logo;
        if (path.startsWith("img/adv/") && path.endsWith(".jpg")) {
            Adv a = advs.get((long) parseIntOr0(path.substring(8, path.length() - 4)));
            return a == null ? null : a.picture;
        }
        if (path.equals("web/leaveword.html")) { // the app's bridge handlers: getUserInfo, dial, back; the page's: viewMessage
            return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>我要留言</title></head><body><h3>在线留言</h3>"
                    + "<p id=\"user\"></p><textarea id=\"word\"></textarea><button>提交</button><div id=\"list\" hidden>暂无留言</div>"
                    + "<button onclick=\"B.callHandler('dial','0571-86000000')\">电话客服</button>"
                    + "<button onclick=\"B.callHandler('back','')\">返回</button><script>var B;"
                    + "document.addEventListener('WebViewJavascriptBridgeReady',function(e){B=e.bridge;B.init(function(d){});"
                    + "B.callHandler('getUserInfo','',function(u){document.getElementById('user').innerText=JSON.parse(u).mobile;});"
                    + "B.registerHandler('viewMessage',function(d,cb){document.getElementById('list').hidden=false;cb('ok');});});"
                    + "</script></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        if (path.equals("web/notice.html")) {
            return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>平台公告</title></head><body><h3>平台公告</h3>"
                    + "<p>新增滨江区点位,欢迎选投</p></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    synchronized String verifyCode(String mobile) {
        String[] sent = codes.get(mobile);
        return sent == null ? null : sent[0];
    }

    // ------------------------------------------------------------------ helpers

    private static String need(JSONObject r, String key) {
        String v = r.getString(key);
        if (v == null || v.trim().isEmpty()) throw new Fail("1001", "缺少参数 " + key);
        return v.trim();
    }

    private static void checkMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw new Fail("1001", "错误的电话号码");
    }

    private static Set<String> ids(String csv) {
        Set<String> set = new LinkedHashSet<>();
        if (csv != null) for (String s : csv.split(",")) if (!s.trim().isEmpty()) set.add(s.trim());
        return set;
    }

    /** Zero-based page pageNo of pageSize items (all when pageSize is absent), with totalPage. */
    private static JSONObject page(List<?> all, JSONObject r, String key) {
        String size = r.getString("pageSize");
        int n = size == null || size.isEmpty() ? Math.max(all.size(), 1) : Integer.parseInt(size);
        int no = r.getString("pageNo") == null || r.getString("pageNo").isEmpty() ? 0 : Integer.parseInt(r.getString("pageNo"));
        if (n <= 0 || no < 0) throw new Fail("1001", "分页参数有误");
        int from = Math.min(no * n, all.size());
        return new JSONObject().fluentPut(key, new ArrayList<>(all.subList(from, Math.min(from + n, all.size()))))
                .fluentPut("totalPage", (all.size() + n - 1) / n);
    }

    private static String title(String b64) {
        try {
            return new String(Base64.getDecoder().decode(b64.replaceAll("\\s", "")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Fail("1001", "广告标题格式不正确");
        }
    }

    static String md5(byte[] b) {
        try {
            return MiaoStubServer.hex(MessageDigest.getInstance("MD5").digest(b));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int parseIntOr0(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double v, int places) {
        double f = Math.pow(10, places);
        return Math.round(v * f) / f;
    }

    private static long now() {
        return System.currentTimeMillis();
    }
}
