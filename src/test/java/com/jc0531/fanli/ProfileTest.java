/*
 * Tests the profile screens. It covers the Alipay account, nickname and phone edits with their
 * input checks and what BackendServer stores, and failure toasts when offline. It also covers the
 * paged favourites list, feedback with its type popup, and the flowers screen in its own and
 * another user's form. The alipay, nickname and phone tests each log in with their own token and
 * read that user record back to confirm the write.
 */
package com.jc0531.fanli;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jc0531.fanli.enty.MyFavorite;
import com.jc0531.fanli.network.Urls;
import com.jc0531.fanli.ui.ModifyAlipayActivity;
import com.jc0531.fanli.ui.ModifyNickActivity;
import com.jc0531.fanli.ui.ModifyPhoneActivity;
import com.jc0531.fanli.ui.MyFavoriteActivity;
import com.jc0531.fanli.ui.MyFeedbackActivity;
import com.jc0531.fanli.ui.MyFlowerActivity;
import com.jc0531.fanli.ui.WebActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {

    @Test
    public void alipay() {
        login("token1028");
        Activity a = start(ModifyAlipayActivity.class);
        // Checks run in order: an empty account is refused first, then a one-character name, while
        // a two-character name passes.
        click(a, R.id.btn_commit);
        assertTrue(toast("请输入支付宝账号"));
        type(a, R.id.alipay_tv, "pay1028@example.com");
        type(a, R.id.alipay_name, "王");
        click(a, R.id.btn_commit);
        assertTrue(toast("请输入正确的姓名"));
        type(a, R.id.alipay_name, "王五");
        click(a, R.id.btn_commit);
        // Success closes the screen, and the server record then holds both the account and the
        // name.
        assertTrue(closed(a));
        Map<String, String> u = BackendServer.user("token1028");
        assertEquals("pay1028@example.com 王五", u.get("zfb_au") + " " + u.get("realname"));
    }

    @Test
    public void nickname() {
        login("token1031");
        Activity a = start(ModifyNickActivity.class);
        click(a, R.id.btn_commit);
        assertTrue(toast("请输入昵称"));
        type(a, R.id.nick_text, "新海涛");
        click(a, R.id.btn_commit);
        assertTrue(closed(a));
        assertEquals("新海涛", BackendServer.user("token1031").get("nickname"));
    }

    @Test
    public void editsSayWhenTheNetworkFails() throws Exception {
        // No login happens here, so the default token is used; the nickname screen stays open
        // after the failure.
        offline(new Runnable() {
            public void run() {
                Activity a = start(ModifyAlipayActivity.class);
                type(a, R.id.alipay_tv, "pay1001@example.com");
                type(a, R.id.alipay_name, "张三");
                click(a, R.id.btn_commit);
                assertTrue(toast("网络请求失败"));
                a = start(ModifyNickActivity.class);
                type(a, R.id.nick_text, "小返");
                click(a, R.id.btn_commit);
                assertTrue(toast("网络请求失败"));
                assertFalse(a.isFinishing());
            }
        });
    }

    @Test
    public void phone() {
        login("token1030");
        String old = BackendServer.user("token1030").get("phone"), phone = "13911110030";
        Activity a = start(ModifyPhoneActivity.class, "title", "修改手机号");
        assertEquals("修改手机号", text(a, R.id.tv_title));
        // A seven-digit number is refused before any code is requested.
        type(a, R.id.edit_phone, "1391111");
        click(a, R.id.get_code);
        assertTrue(toast("请输入正确的手机！"));
        type(a, R.id.edit_phone, phone);
        click(a, R.id.get_code);
        assertTrue(toast("验证码已发送"));
        Button b = a.findViewById(R.id.get_code);
        // The countdown may already have ticked once, so 60s or 59s is accepted while the button
        // stays disabled.
        assertTrue(b.getText().toString().matches("(60|59)s后重发"));
        assertFalse(b.isEnabled());
        type(a, R.id.code, "1");
        click(a, R.id.btn_commit);
        assertTrue(toast("验证码错误"));
        // A wrong code leaves the server's phone unchanged.
        assertEquals(old, BackendServer.user("token1030").get("phone"));
        type(a, R.id.code, BackendServer.lastCode(phone));
        click(a, R.id.btn_commit);
        assertTrue(closed(a));
        assertEquals(phone, BackendServer.user("token1030").get("phone"));
    }

    /**
     * ListView counts include footer views, so 21 with one footer means 20 favourites plus the
     * footer.
     */
    private static boolean rows(final ListView l, final int count, final int footers) {
        return await(new Callable<Boolean>() {
            public Boolean call() {
                return l.getCount() == count && l.getFooterViewsCount() == footers;
            }
        });
    }

    @Test
    public void favorites() {
        MyFavoriteActivity a = start(MyFavoriteActivity.class);
        ListView l = a.findViewById(R.id.favorite_list);
        assertTrue(rows(l, 21, 1));
        drag(l);
        // After the drag, the next page brings the total to 23 and the footer is gone. Position 22
        // is the last favourite.
        assertTrue(rows(l, 23, 0));
        assertEquals("不锈钢饭盒", ((MyFavorite) l.getItemAtPosition(22)).getGoods_title());
    }

    @Test
    public void feedback() {
        Activity a = start(MyFeedbackActivity.class);
        // Empty content is reported before a missing type.
        click(a, R.id.btn_commit);
        assertTrue(toast("反馈内容不能为空"));
        type(a, R.id.feedback, "打开订单就闪退");
        click(a, R.id.btn_commit);
        assertTrue(toast("请选择反馈类型"));
        click(a, R.id.choose_ll);
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        // Picking option 3 dismisses the popup and copies its label into the form.
        pop.getContentView().findViewById(R.id.type_3).performClick();
        assertFalse(pop.isShowing());
        assertEquals("出现闪退", text(a, R.id.type));
        type(a, R.id.phone, "qq10001");
        click(a, R.id.btn_commit);
        assertTrue(toast("提交成功"));
        assertTrue(a.isFinishing());
        List<Map<String, String>> fb = BackendServer.feedback();
        // The last stored feedback is compared through its toString, so the key order must match
        // as well as the values.
        assertEquals("{user=1001, content=打开订单就闪退, type=出现闪退, phone=qq10001}", fb.get(fb.size() - 1).toString());
    }

    @Test
    public void flowers() {
        // Type 0 shows the user's own flowers with both counts. Type 1 shows another user's,
        // titled from the nickname extra.
        Activity a = start(MyFlowerActivity.class, "type", "0", "my_flower", "5", "get_flower", "7");
        assertEquals("鲜花 我的鲜花: 5朵 7朵", text(a, R.id.tv_title) + " " + text(a, R.id.flower_tv)
                + " " + text(a, R.id.my_flower) + " " + text(a, R.id.get_flower));
        a = start(MyFlowerActivity.class, "type", "1", "nickname", "小明", "my_flower", "5", "get_flower", "7");
        assertEquals("小明的鲜花 TA的鲜花: TA收到的鲜花:", text(a, R.id.tv_title) + " " + text(a, R.id.flower_tv)
                + " " + text(a, R.id.receive_flower_tv));
        click(a, R.id.help_img);
        Intent i = opened(a, WebActivity.class);
        // The help icon opens the helper page built on ImageROOT.
        assertEquals(Urls.ImageROOT + "help&ctrl=helper", i.getStringExtra("url"));
    }
}
