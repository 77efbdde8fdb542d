/*
 * Tests the invite screen: the login gate, the figures and ranking it shows, and the screens its
 * buttons open. It also tests the two share modes chosen by a server setting, the thread running
 * InviteActivity code that must end with the screen, and the rules screen's optional link. Most
 * checks wait on values that arrive asynchronously. The share mode is changed by writing into
 * BackendServer's settings through reflection before the screen starts.
 */
package com.jc0531.fanli;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jc0531.fanli.ui.LoginActivity;
import com.jc0531.fanli.ui.WebActivity;
import com.jc0531.fanli.ui.newinvite.InviteActivity;
import com.jc0531.fanli.ui.newinvite.InviteRulsActiivty;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class InviteTest extends AppTest {
    /**
     * RULES is the rules image, and LINK is the registration link carrying tgid 1001, the id that
     * invite() waits for.
     */
    static final String RULES = "https://fanli.example/img/rule.png", LINK = "https://fanli.example/?mod=wap&act=reg&tgid=1001";

    /**
     * Starts the screen and waits until it shows invite id 1001, the sign that its data has
     * arrived.
     */
    private static Activity invite() {
        Activity a = start(InviteActivity.class);
        assertTrue(shows(a, R.id.tv_invite_tid, "1001"));
        return a;
    }

    @Test
    public void loginFirst() {
        // An empty token stands for a logged-out user, so the screen toasts, opens login and
        // finishes itself.
        login("");
        Activity a = start(InviteActivity.class);
        assertTrue(ShadowToast.showedToast("请登录后继续前往"));
        opened(a, LoginActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void invitePage() {
        Activity a = invite();
        // Friend count 23 and reward 5.00, joined by a space so both are checked in one assertion.
        assertEquals("23 5.00", text(a, R.id.tv_invite_friend_num) + " " + text(a, R.id.tv_invite_money));
        assertTrue(shows(a, R.id.invite_name, "****"));
        assertTrue(text(a, R.id.invite_name).endsWith(" 刚刚邀请了好友"));
        final ListView lv = a.findViewById(R.id.lv_rank);
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return lv.getAdapter() != null;
            }
        }));
        // Rows are built straight from the adapter. Row 0 shows a rank logo instead of a number;
        // row 3 hides the logo and shows its number, 4.
        View first = lv.getAdapter().getView(0, null, lv), fourth = lv.getAdapter().getView(3, null, lv);
        assertEquals(View.VISIBLE, first.findViewById(R.id.rank_logo).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.rank_num).getVisibility());
        assertEquals(View.GONE, fourth.findViewById(R.id.rank_logo).getVisibility());
        assertEquals("4", text(fourth, R.id.rank_num));
        Spanned s = (Spanned) ((TextView) fourth.findViewById(R.id.rank_fan_price)).getText();
        // The first colour span marks the reward amount. Its text must look like 12.34 and sit
        // between the fixed prefix and 元.
        ForegroundColorSpan span = s.getSpans(0, s.length(), ForegroundColorSpan.class)[0];
        CharSequence amount = s.subSequence(s.getSpanStart(span), s.getSpanEnd(span));
        assertTrue(amount.toString().matches("\\d+\\.\\d\\d"));
        assertEquals("已获得奖励" + amount + "元", s.toString());

        click(a, R.id.ll_invite_method);
        assertEquals("https://fanli.example/?mod=wap&act=help&ctrl=invite", opened(a, WebActivity.class).getStringExtra("url"));
        click(a, R.id.image_help);
        Intent i = opened(a, InviteRulsActiivty.class);
        // The help icon passes no shareUrl, so the joined string ends in the text null. The look
        // button passes LINK.
        assertEquals(RULES + null, i.getStringExtra("img") + i.getStringExtra("shareUrl"));
        click(a, R.id.ll_look);
        i = opened(a, InviteRulsActiivty.class);
        assertEquals(RULES + LINK, i.getStringExtra("img") + i.getStringExtra("shareUrl"));
    }

    /** shares to WeChat friends with the server's invite_model_onoff set to mode */
    @SuppressWarnings("unchecked")
    private static String share(String mode) throws Exception {
        // D is a private static field of BackendServer; the first entry of its list under set
        // receives invite_model_onoff.
        Field d = BackendServer.class.getDeclaredField("D");
        d.setAccessible(true);
        ((Map<String, List<Map<String, String>>>) d.get(null)).get("set").get(0).put("invite_model_onoff", mode);
        Activity a = invite();
        click(a, R.id.tv_invite_friend);
        // The share choice appears in a popup, and the latest popup window is taken as the one the
        // click opened.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.wechat_friend).performClick();
        return shared(a);
    }

    @Test
    public void share() throws Exception {
        // Mode 2 shares only the composed invite image; mode 0 shares text, link and a share
        // image.
        String image = share("2"), card = share("0");
        assertEquals("https://fanli.example/img/hc1001.png", image);
        assertEquals("小返邀请你一起领券省钱，下单还有返利\n" + LINK + "\nhttps://fanli.example/img/share.png", card);
    }

    /**
     * Counts live threads whose stack has any frame from a class whose name begins with
     * InviteActivity's, which takes in its inner classes. The break counts a thread once however
     * many frames match.
     */
    static int tickers() {
        int n = 0;
        for (StackTraceElement[] s : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : s) {
                if (e.getClassName().startsWith(InviteActivity.class.getName())) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }

    @Test
    public void tickerEndsWithTheScreen() {
        ActivityController<InviteActivity> c = Robolectric.buildActivity(InviteActivity.class).setup();
        assertTrue(shows(c.get(), R.id.invite_name, "****"));
        // The count is taken while the screen runs, and after destroy exactly one such thread must
        // be gone. Comparing against n rather than zero keeps threads from other tests out of the
        // check.
        final int n = tickers();
        c.destroy();
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return tickers() == n - 1;
            }
        }));
    }

    @Test
    public void rules() {
        Activity a = start(InviteRulsActiivty.class, "img", RULES, "shareUrl", LINK);
        // With a shareUrl the link text is visible and shows it; started without one, the text
        // view is hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_str).getVisibility());
        assertEquals(LINK, text(a, R.id.tv_str));
        a = start(InviteRulsActiivty.class, "img", RULES);
        assertEquals(View.GONE, a.findViewById(R.id.tv_str).getVisibility());
    }
}
