// Stand-in for the app's backend, which can't be had here: a local HTTPS server answering from data.txt and its own state.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer implements HttpHandler {
    static final String IMG = "https://fanli.example/img/", WAP = "https://fanli.example/?mod=wap&act=";
    /** requests answered without a logged-in user */
    static final List<String> OPEN = Arrays.asList("api.getcode", "dg_login.getcode", "api.checkcode", "dg_login.login",
            "api.getShareInfo", "xrfl.yqdt", "yqhy.phb", "appHhr.getGoods", "appset.getset");
    static final String[] STATUS = {"已付款", "待到帐", "已结算"};
    static Map<String, List<Map<String, String>>> D = new HashMap<>();
    static Map<String, String> codes = new HashMap<>();
    static List<Map<String, String>> fb = new ArrayList<>();
    /** the key store of the server's key (for api.example and fanli.example), which the tests trust */
    public static final String KEYSTORE = new File(System.getProperty("java.io.tmpdir"),
            "backend" + ProcessHandle.current().pid() + ".p12").getPath(), PASS = "backend";
    static int port;

    /** Starts the https server and, in front of it, a proxy that tunnels CONNECT requests to it; returns the proxy's port. */
    public static synchronized int start() {
        if (port == 0) try {
            load();
            // one key per JVM: each Robolectric sandbox starts a stand-in of its own, and the JVM keeps the trust it read first
            if (!new File(KEYSTORE).exists()) {
                new File(KEYSTORE).deleteOnExit();
                Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", KEYSTORE,
                        "-storepass", PASS, "-keyalg", "EC", "-dname", "CN=fanli.example", "-ext", "SAN=dns:fanli.example,dns:api.example")
                        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                if (p.waitFor() != 0) throw new IOException("keytool failed");
            }
            KeyStore k = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(KEYSTORE)) {
                k.load(in, PASS.toCharArray());
            }
            KeyManagerFactory f = KeyManagerFactory.getInstance("SunX509");
            f.init(k, PASS.toCharArray());
            SSLContext c = SSLContext.getInstance("TLS");
            c.init(f.getKeyManagers(), null, null);
            final HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(c));
            s.createContext("/", new BackendServer());
            s.setExecutor(new Executor() {
                public void execute(Runnable r) {
                    daemon(r);
                }
            });
            // started from a daemon thread so that its dispatcher thread is a daemon too
            daemon(new Runnable() {
                public void run() {
                    s.start();
                }
            }).join();
            final ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            daemon(new Runnable() {
                public void run() {
                    try {
                        while (true) {
                            tunnel(proxy.accept(), s.getAddress().getPort());
                        }
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            });
            port = proxy.getLocalPort();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return port;
    }

    /** answers the CONNECT request that the client sends first, then pipes bytes both ways between it and the https server */
    static void tunnel(final Socket client, final int https) {
        daemon(new Runnable() {
            public void run() {
                try {
                    InputStream in = client.getInputStream();
                    for (int n = 0, ch; n < 4 && (ch = in.read()) >= 0; ) n = ch == "\r\n\r\n".charAt(n) ? n + 1 : ch == '\r' ? 1 : 0;
                    Socket server = new Socket(InetAddress.getLoopbackAddress(), https);
                    client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("UTF-8"));
                    pipe(server, client);
                    pipe(client, server);
                } catch (IOException e) {
                    // the client went away
                }
            }
        });
    }

    static void pipe(final Socket from, final Socket to) {
        daemon(new Runnable() {
            public void run() {
                try (Socket a = from; Socket b = to) {
                    a.getInputStream().transferTo(b.getOutputStream());
                } catch (IOException e) {
                    // the other way closed them
                }
            }
        });
    }

    public static synchronized Map<String, String> user(String token) {
        return by("token", token);
    }

    public static synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(fb);
    }

    public static synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    static Thread daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
        return t;
    }

    static List<Map<String, String>> t(String name) {
        return D.get(name);
    }

    static void load() throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(BackendServer.class.getResourceAsStream("/backend/data.txt"), "UTF-8"));
        String[] h = null;
        List<Map<String, String>> l = null;
        for (String s; (s = r.readLine()) != null; ) {
            String[] c = s.split("\t", -1);
            if (s.startsWith("#")) {
                D.put(c[0].substring(1), l = new ArrayList<>());
                h = c;
            } else if (l != null && !s.isEmpty()) {
                Map<String, String> m = new HashMap<>();
                m.put("id", "" + (l.size() + 1));
                for (int i = 0; i < c.length; i++) m.put(h[i + 1], c[i]);
                l.add(m);
            }
        }
        long now = System.currentTimeMillis() / 1000;
        for (Map<String, String> g : t("goods")) {
            String e = g.get("end"), q = g.get("quan"), f = f2(d(g, "goods_price") * d(g, "commission") / 100);
            g.put("end_time", e.isEmpty() ? "" : "" + (now + 86400 * Long.parseLong(e)));
            g.put("goods_img", IMG + "g" + g.get("fnuo_id") + ".png");
            g.put("getGoodsType", g.get("shop_id").equals("3") ? "jd" : "tb");
            g.put("fcommission", f);
            g.put("ico", IMG + "fan.png");
            g.put("app_fanli_off_str", "分享赚￥" + f);
            g.put("yhq", q.equals("0") ? "0" : "1");
            g.put("yhq_span", q.equals("0") ? "" : q + "元券");
        }
        for (Map<String, String> u : t("user")) {
            u.put("time", "" + (now - 86400 * Long.parseLong(u.get("age"))));
            init(u);
        }
        for (Map<String, String> o : t("order")) {
            Map<String, String> g = goods(o.get("fnuo_id"));
            o.put("time", "" + (now - 86400 * Long.parseLong(o.get("age"))));
            o.put("goods_title", g.get("goods_title"));
            o.put("goods_img", g.get("goods_img"));
            o.put("payment", g.get("goods_price"));
            o.put("commission", g.get("fcommission"));
            o.put("status", STATUS[Integer.parseInt(o.get("type"))]);
        }
        for (Map<String, String> k : t("like")) {
            for (String c : new String[]{"goods_title", "goods_img", "goods_price"}) k.put(c, goods(k.get("fnuo_id")).get(c));
        }
    }

    static void init(Map<String, String> u) {
        String id = u.get("id");
        u.put("token", "token" + id);
        u.put("head_img", IMG + "head" + id + ".png");
        if (!u.containsKey("phone")) u.put("phone", "" + (13799999000L + Integer.parseInt(id)));
    }

    public void handle(HttpExchange x) throws IOException {
        byte[] b;
        String type = "application/json; charset=utf-8", path = x.getRequestURI().getPath();
        synchronized (BackendServer.class) {
            if (path.startsWith("/img/")) {
                BufferedImage im = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
                int[] px = new int[3600];
                Arrays.fill(px, Color.HSBtoRGB((path.hashCode() & 1023) / 1024f, .45f, .9f));
                im.setRGB(0, 0, 60, 60, px, 0, 60);
                ByteArrayOutputStream o = new ByteArrayOutputStream();
                ImageIO.write(im, "png", o);
                b = o.toByteArray();
                type = "image/png";
            } else {
                Map<String, String> q = new HashMap<>();
                form(q, x.getRequestURI().getRawQuery());
                InputStream in = x.getRequestBody();
                ByteArrayOutputStream o = new ByteArrayOutputStream();
                for (int n; (n = in.read()) >= 0; ) o.write(n);
                form(q, o.toString("UTF-8"));
                String key = q.get("act") + "." + q.get("ctrl");
                if (key.equals("goods_fenxiang.tdj")) {
                    type = "text/html; charset=utf-8";
                    b = ("<html><body>" + goods(q.get("fnuo_id")).get("goods_title")
                            + "<script>AndroidWebView.OnClickMethod('share_tdj_success','');</script></body></html>").getBytes("UTF-8");
                } else {
                    Map<String, Object> res = m("success", "1", "msg", "", "data", "");
                    Map<String, String> u = by("token", q.get("token"));
                    try {
                        if (u == null && !OPEN.contains(key)) throw new RuntimeException("请先登录");
                        res.put("data", reply(key, q, u, res));
                    } catch (RuntimeException e) {
                        res.put("success", "0");
                        res.put("msg", e.getMessage());
                    }
                    StringBuilder sb = new StringBuilder();
                    json(sb, res);
                    b = sb.toString().getBytes("UTF-8");
                }
            }
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(200, b.length);
        x.getResponseBody().write(b);
        x.close();
    }

    static Object reply(String key, Map<String, String> q, Map<String, String> u, Map<String, Object> res) {
        String ph = q.containsKey("username") ? q.get("username") : q.get("phone"), f = q.get("fnuo_id");
        List<Map<String, Object>> l = new ArrayList<>();
        switch (key) {
            case "api.getcode":
            case "dg_login.getcode":
                codes.put(ph, String.format("%06d", new Random().nextInt(1000000)));
                System.out.println("SMS to " + ph + ": " + codes.get(ph));
                res.put("msg", "验证码已发送");
                return "";
            case "api.checkcode":
                return code(ph, q);
            case "dg_login.login":
                code(ph, q);
                if ((u = by("phone", ph)) == null) {
                    t("user").add(u = new HashMap<>());
                    u.put("id", "" + (1000 + t("user").size()));
                    u.put("pid", "");
                    u.put("phone", ph);
                    u.put("nickname", "用户" + ph.substring(ph.length() - 4));
                    u.put("time", "" + System.currentTimeMillis() / 1000);
                    init(u);
                }
                return pick(u, "token nickname");
            case "api.updateUser":
                for (String k : new String[]{"nickname", "zfb_au", "realname", "phone"}) {
                    if (q.containsKey(k)) u.put(k, q.get(k));
                }
                res.put("msg", "修改成功");
                return "";
            case "api.getmylike":
                for (Map<String, String> k : t("like")) {
                    if (k.get("uid").equals(u.get("id"))) l.add(pick(k, "id fnuo_id goods_title goods_img goods_price"));
                }
                return page(l, q);
            case "api.getShareInfo":
                return m("word", (u == null ? "" : u.get("nickname") + "邀请你") + "一起省钱购物，领券再返利", "img", IMG + "share.png");
            case "api.setideasBox":
                Map<String, String> r = new LinkedHashMap<>();
                r.put("user", u.get("id"));
                r.put("content", q.get("content"));
                r.put("type", q.get("type"));
                r.put("phone", ph == null ? "" : ph);
                fb.add(r);
                res.put("msg", "提交成功");
                return "";
            case "fxapi.qrcode":
                return m("tg_url", WAP + "reg&tgid=" + u.get("id"), "qrcode_url", IMG + "qr" + u.get("id") + ".png");
            case "fxapi.qdcy":
                String id = q.get("id");
                Map<String, String> o = id == null || id.isEmpty() ? u : by("id", id);
                res.put("title", o == u ? "我的团队" : o.get("nickname") + "的团队");
                return m("list", rows(page(members(o), q)));
            case "fxapi.sytj":
                LocalDate d = LocalDate.now();
                long t0 = sec(d), m0 = sec(d.withDayOfMonth(1)), l0 = sec(d.withDayOfMonth(1).minusMonths(1));
                double[] s = new double[4];
                for (Map<String, String> x : orders(Collections.singletonList(u), null)) {
                    long t = Long.parseLong(x.get("time"));
                    double c = d(x, "commission");
                    s[0] += t >= t0 ? c : 0;
                    s[1] += t >= m0 ? c : 0;
                    s[2] += t >= l0 && t < m0 ? c : 0;
                    s[3] += c;
                }
                return m("today", f2(s[0]), "month", f2(s[1]), "last_month", f2(s[2]), "total", f2(s[3]));
            case "yqhy.yqFriend":
                Map<String, String> set = t("set").get(0);
                String tg = WAP + "reg&tgid=" + u.get("id");
                int hb = 0;
                for (Map<String, String> x : members(u)) {
                    hb += orders(Collections.singletonList(x), null).isEmpty() ? 0 : 1;
                }
                return m("invite_bj", IMG + "invite_bj.png", "next_invite_bj", IMG + "invite_bj2.png", "tgid", u.get("id"),
                        "xr_hb", set.get("xr_hb"), "str5", "每邀请1位好友注册，好友得" + set.get("xr_hb") + "元红包", "yqcount", "" + members(u).size(),
                        "flmoney", f2(reward(u)), "hbcount", "" + hb, "zq_url", WAP + "help&ctrl=invite", "shareInfo", "注册就送" + set.get("xr_hb") + "元红包",
                        "ml_shareInfo_two", u.get("nickname") + "邀请你一起领券省钱，下单还有返利", "shareImg", IMG + "share.png", "share_url", tg,
                        "invite_model_onoff", set.get("invite_model_onoff"), "hc_img", IMG + "hc" + u.get("id") + ".png", "rule_img", IMG + "rule.png");
            case "xrfl.yqdt":
                Map<String, String> n = t("user").get(0);
                for (Map<String, String> x : t("user")) if (d(x, "time") > d(n, "time")) n = x;
                return m("str", mask(n.get("phone")) + " 刚刚邀请了好友");
            case "yqhy.phb":
                List<Map<String, String>> us = new ArrayList<>();
                for (Map<String, String> x : t("user")) if (reward(x) > 0) us.add(x);
                Collections.sort(us, new Comparator<Map<String, String>>() {
                    public int compare(Map<String, String> a, Map<String, String> b) {
                        return Double.compare(reward(b), reward(a));
                    }
                });
                for (int i = 0; i < us.size(); i++) {
                    Map<String, Object> x = pick(us.get(i), "nickname head_img");
                    x.put("logo", i < 3 ? IMG + "rank" + (i + 1) + ".png" : "");
                    x.put("yqfl_mxwz", "已获得奖励" + f2(reward(us.get(i))) + "元");
                    l.add(x);
                }
                return page(l, q);
            case "appHhr.hhrIndex":
                Map<String, Object> h = pick(u, "head_img nickname");
                h.putAll(m("Vname", t("level").get(level(u)).get("name"), "count", "" + members(u).size(), "allcount", "" + all(u).size(),
                        "xxjc", WAP + "help&ctrl=xxjc", "question", WAP + "help&ctrl=question"));
                return h;
            case "appHhr.myOrder":
                List<Map<String, String>> me = Collections.singletonList(u);
                return m("fsxl", f2(sum(orders(me, "0"), "payment")), "jjdz", f2(sum(orders(me, "1"), "commission")),
                        "ljjl", f2(sum(orders(me, "2"), "commission")), "order", orderRows(orders(me, q.containsKey("type") ? q.get("type") : "0"), q));
            case "appHhr.getGoods":
                for (Map<String, String> g : t("goods")) {
                    l.add(pick(g, "fnuo_id getGoodsType goods_title goods_img goods_price goods_sales end_time ico app_fanli_off_str commission fcommission yhq yhq_span shop_id"));
                }
                return page(l, q);
            case "appHhr.ercode":
                return m("img", IMG + "hc_" + f + "_" + u.get("id") + ".png");
            case "appHhr.dl_list":
                for (Map<String, String> x : orders(Collections.singletonList(u), "2")) {
                    l.add(m("title", "结算佣金-" + x.get("goods_title"), "money", x.get("commission"), "time", ymd(x.get("time"))));
                }
                return l;
            case "appHhr.myHhr":
                return rows(members(u));
            case "appHhr.myFan":
                return rows(all(u));
            case "appHhr.myteamOrder":
                return m("order", orderRows(orders(all(u), null), q));
            case "appFamily.teamUserCount":
                return m("count", "" + all(u).size());
            case "appFamily.teamUser":
                return rows(page(all(u), q));
            case "appHhr02.index":
                List<Map<String, String>> lv = t("level");
                int i = level(u), c = all(u).size(), need = i + 1 < lv.size() ? Integer.parseInt(lv.get(i + 1).get("need")) - c : 0;
                String next = need > 0 ? lv.get(i + 1).get("name") : "";
                return m("Vname", lv.get(i).get("name"), "next_name", next, "count", "" + c, "need", "" + need,
                        "str", need > 0 ? "再邀请" + need + "人即可升级为" + next : "已是最高等级");
            case "agency.ssAnnual":
                l.add(m("img", IMG + "poster_" + u.get("id") + ".png"));
                return l;
            case "fenxiang.null":
            case "goods_fenxiang.null":
                Map<String, String> g = goods(f);
                return m("str", g.get("goods_title") + "\n价格￥" + g.get("goods_price") + "\n下单链接：" + WAP + "goods&fnuo_id=" + f + "&tgid=" + u.get("id"),
                        "img", g.get("goods_img"));
            case "appset.getset":
                return pick(t("set").get(0), "app_fanli_onoff app_goods_fenxiang_type app_invitation_list_onoff");
            default:
                throw new RuntimeException("未知接口");
        }
    }

    static String code(String ph, Map<String, String> q) {
        if (ph == null || !q.get("code").equals(codes.get(ph))) throw new RuntimeException("验证码错误");
        return "1";
    }

    static Map<String, String> by(String k, String v) {
        for (Map<String, String> u : t("user")) if (u.get(k).equals(v)) return u;
        return null;
    }

    static Map<String, String> goods(String f) {
        for (Map<String, String> g : t("goods")) if (g.get("fnuo_id").equals(f)) return g;
        return null;
    }

    static List<Map<String, String>> members(Map<String, String> u) {
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> x : t("user")) if (x.get("pid").equals(u.get("id"))) l.add(x);
        return l;
    }

    static List<Map<String, String>> all(Map<String, String> u) {
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> x : members(u)) {
            l.add(x);
            l.addAll(all(x));
        }
        return l;
    }

    static List<Map<String, String>> orders(List<Map<String, String>> us, String type) {
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> o : t("order")) {
            for (Map<String, String> u : us) {
                if (o.get("uid").equals(u.get("id")) && (type == null || type.equals(o.get("type")))) l.add(o);
            }
        }
        return l;
    }

    static List<Map<String, Object>> orderRows(List<Map<String, String>> os, Map<String, String> q) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, String> o : page(os, q)) l.add(pick(o, "id goods_title goods_img payment commission time status"));
        return l;
    }

    static List<Map<String, Object>> rows(List<Map<String, String>> us) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, String> u : us) {
            Map<String, Object> r = pick(u, "id nickname head_img");
            r.putAll(m("phone", mask(u.get("phone")), "time", ymd(u.get("time")), "count", "" + members(u).size()));
            l.add(r);
        }
        return l;
    }

    static int level(Map<String, String> u) {
        int i = 0, c = all(u).size();
        while (i + 1 < t("level").size() && d(t("level").get(i + 1), "need") <= c) i++;
        return i;
    }

    static double reward(Map<String, String> u) {
        return sum(orders(members(u), null), "commission");
    }

    static double sum(List<Map<String, String>> l, String k) {
        double s = 0;
        for (Map<String, String> x : l) s += d(x, k);
        return s;
    }

    static <T> List<T> page(List<T> l, Map<String, String> q) {
        int p = q.containsKey("p") ? Integer.parseInt(q.get("p")) : 1;
        return l.subList(Math.min(l.size(), p * 20 - 20), Math.min(l.size(), p * 20));
    }

    static double d(Map<String, String> m, String k) {
        return Double.parseDouble(m.get(k));
    }

    static String f2(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static String mask(String p) {
        return p.substring(0, 3) + "****" + p.substring(7);
    }

    static String ymd(String sec) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(sec) * 1000));
    }

    static long sec(LocalDate d) {
        return d.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    static Map<String, Object> pick(Map<String, String> src, String keys) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : keys.split(" ")) r.put(k, src.get(k));
        return r;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static void form(Map<String, String> q, String s) throws IOException {
        if (s != null) for (String p : s.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(p.substring(0, i), "UTF-8"), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
        }
    }

    static void json(StringBuilder b, Object o) {
        String c = "";
        if (o instanceof Map) {
            b.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                json(b.append(c), e.getKey());
                json(b.append(':'), e.getValue());
                c = ",";
            }
            b.append('}');
        } else if (o instanceof List) {
            b.append('[');
            for (Object x : (List<?>) o) {
                json(b.append(c), x);
                c = ",";
            }
            b.append(']');
        } else if (o == null) {
            b.append("null");
        } else {
            b.append('"');
            for (char ch : o.toString().toCharArray()) {
                if (ch == '"' || ch == '\\') b.append('\\').append(ch);
                else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
                else b.append(ch);
            }
            b.append('"');
        }
    }
}
