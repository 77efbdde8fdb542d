/*
 * Tests the network result check, token-bearing requests, the settings stored at start-up,
 * SMS-code login, the web page screen and the share text builder, reading codes and user records
 * back from BackendServer. Asynchronous outcomes are polled with await and the result is asserted
 * true, so a condition that never holds fails the test. codeSent gets a code issued before the
 * login test types it.
 */
package com.jc0531.fanli;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.jc0531.fanli.network.NetAccess;
import com.jc0531.fanli.network.NetResult;
import com.jc0531.fanli.ui.CreateShareActivity;
import com.jc0531.fanli.ui.LoginActivity;
import com.jc0531.fanli.ui.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The rules the screens rest on, login, web page and share. */
public class CoreTest extends AppTest {

    @Test
    public void netResult() {
        // A failed call (second argument false) returns false and shows the generic
        // network-failure toast. A reply with success "1" returns true and adds no toast, which is
        // why the count stays at 1. Success "0" returns false and toasts the server's msg instead.
        assertFalse(NetResult.isSuccess(app(), false, null, null));
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        assertTrue(NetResult.isSuccess(app(), true, "{\"success\":\"1\"}", null));
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(NetResult.isSuccess(app(), true, "{\"success\":\"0\",\"msg\":\"余额不足\"}", null));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setParams2AddsToken() {
        // Replies keyed by flag, each holding success followed by msg.
        final Map<String, String> r = new HashMap<>();
        NetAccess.NetAccessListener l = new NetAccess.NetAccessListener() {
            public void onAccessComplete(boolean s, String o, VolleyError e, String flag) {
                JSONObject json = JSONObject.parseObject(o);
                // fastjson's getString gives null for an absent key, and concatenation would then
                // append the text null, so the "1" expected for flag 2 needs a reply whose msg is
                // empty.
                r.put(flag, json.getString("success") + json.getString("msg"));
            }
        };
        String url = "https://api.example/?act=api&ctrl=getmylike";
        // Both requests go to the same URL and differ only in setParams2 versus setParams3. The
        // flags keep the two replies apart, so the order they come back in does not matter.
        new NetAccess(app()).setParams2(new HashMap<String, String>()).setFlag("2").showDialog(false).byPost(url, l);
        new NetAccess(app()).setParams3(new HashMap<String, String>()).setFlag("3").showDialog(false).byPost(url, l);
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return r.size() == 2;
            }
        }));
        // Only the setParams2 request is accepted; the setParams3 one fails with a login prompt.
        assertEquals("1", r.get("2"));
        assertEquals("0请先登录", r.get("3"));
    }

    @Test
    public void settingsStoredAtStart() {
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                // The expected "101" means app_fanli_onoff 1, app_goods_fenxiang_type 0 and
                // app_invitation_list_onoff 1.
                return (pref("app_fanli_onoff") + pref("app_goods_fenxiang_type") + pref("app_invitation_list_onoff")).equals("101");
            }
        }));
    }

    /**
     * Opens the login screen, asks for a code for phone and waits until BackendServer holds one,
     * so the caller can type it back. The activity is returned still open.
     */
    private static Activity codeSent(final String phone) {
        Activity a = start(LoginActivity.class);
        type(a, R.id.edit_phone, phone);
        click(a, R.id.get_code);
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return BackendServer.lastCode(phone) != null;
            }
        }));
        return a;
    }

    @Test
    public void login() {
        String phone = "13800000027";
        Activity a = codeSent(phone);
        // A wrong code keeps the screen open and leaves the stored token at TOKEN.
        type(a, R.id.code, "1");
        click(a, R.id.btn_login);
        assertTrue(toast("验证码错误"));
        assertFalse(a.isFinishing());
        assertEquals(TOKEN, pref("token"));
        // The code read from BackendServer logs in, closes the screen and stores that user's
        // token.
        type(a, R.id.code, BackendServer.lastCode(phone));
        click(a, R.id.btn_login);
        assertTrue(closed(a));
        assertEquals("token1027", pref("token"));

        // A second number goes through the same steps, and the stored token then resolves to a
        // user with that phone.
        phone = "13922220000";
        a = codeSent(phone);
        type(a, R.id.code, BackendServer.lastCode(phone));
        click(a, R.id.btn_login);
        assertTrue(closed(a));
        assertEquals(phone, BackendServer.user(pref("token")).get("phone"));
    }

    @Test
    public void webPage() {
        String url = "https://fanli.example/?mod=wap&act=help&ctrl=helper";
        Activity a = start(WebActivity.class, "url", url);
        // WebActivity loads exactly the url extra it was started with.
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void createShare() {
        final Activity a = start(CreateShareActivity.class, "fnuo_id", "5003", "getGoodsType", "tb");
        // Expected text has three lines: title, price, and an order link carrying the goods id and
        // tgid.
        String str = "男士休闲短裤\n价格￥49.90\n下单链接：https://fanli.example/?mod=wap&act=goods&fnuo_id=5003&tgid=1001";
        assertTrue(shows(a, R.id.tv_str, str));
        // The goods image loads asynchronously, so sharing is checked only once the ImageView has
        // a drawable.
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) a.findViewById(R.id.img)).getDrawable() != null;
            }
        }));
        click(a, R.id.btn_share);
        // Sharing appends the image URL on a new line after the shown text.
        assertEquals(str + "\nhttps://fanli.example/img/g5003.png", shared(a));
    }
}
