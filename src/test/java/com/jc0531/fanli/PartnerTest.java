/*
 * Tests the partner screens: the centre grid and the screen each of its 14 tiles opens, and the
 * order tabs whose title strip and pager stay in step. It covers paged goods and order lists that
 * load more at the footer and ask again after a failed load, goods rows that follow stored
 * settings, and the share flow started through a goods row's WebView bridge. It also covers the
 * income, family, fans, team order, hero and agent screens. The helpers wait for RecyclerView
 * contents, bind rows off-screen and read started intents, while TeamTest supplies drag and the
 * ListView helpers.
 */
package com.jc0531.fanli;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jc0531.fanli.adapter.PartnerGoodsAdapter;
import com.jc0531.fanli.distrube.IncomeActivity;
import com.jc0531.fanli.distrube.PosterActivity;
import com.jc0531.fanli.distrube.QRCodeActivity;
import com.jc0531.fanli.distrube.TeamActivity;
import com.jc0531.fanli.network.Urls;
import com.jc0531.fanli.ui.CreateShareActivity;
import com.jc0531.fanli.ui.HeroUpGradeAcrivity;
import com.jc0531.fanli.ui.WebActivity;
import com.jc0531.fanli.ui.agent.ApplicationAgentActivity;
import com.jc0531.fanli.ui.partner.MeFansActivity;
import com.jc0531.fanli.ui.partner.MeTeamActivity;
import com.jc0531.fanli.ui.partner.MeTgOrderActivity;
import com.jc0531.fanli.ui.partner.PartnerCenterActivity;
import com.jc0531.fanli.ui.partner.PartnerGoodsActivity;
import com.jc0531.fanli.ui.partner.StatementIncomeActivity;
import com.jc0531.fanli.ui.partner.TeamTgOrderActivity;
import com.jc0531.fanli.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PartnerTest extends AppTest {
    /**
     * Prefix of the wap help pages that the last two centre tiles open.
     */
    static final String WAP = "https://fanli.example/?mod=wap&act=";

    /** Lets the app's own settings fetch land first, then overrides one setting. */
    static void setting(String key, String value) {
        final Context c = RuntimeEnvironment.getApplication();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // app_fanli_onoff serves as the marker that the fetch has stored its values,
                // whichever key is then overridden.
                return !SPUtils.getPrefString(c, "app_fanli_onoff", "").isEmpty();
            }
        });
        SPUtils.setPrefString(c, key, value);
    }

    /** Waits until the RecyclerView under root holds n items, footer included. */
    static RecyclerView recycler(View root, final int n) {
        final RecyclerView r = (RecyclerView) root.findViewById(R.id.recycler);
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                // A laid-out child is required as well as the exact count, so a list that holds
                // data but has not drawn yet is not read.
                return r.getAdapter() != null && r.getAdapter().getItemCount() == n && r.getChildCount() > 0;
            }
        }));
        return r;
    }

    static RecyclerView recycler(Activity a, int n) {
        // Searching from the decor view returns the first view with id recycler. A fragment page's
        // list is reached by passing that page's view instead.
        return recycler(a.getWindow().getDecorView(), n);
    }

    /** Item pos bound into a fresh row, as the list does when it scrolls there. */
    static View row(RecyclerView r, int pos) {
        RecyclerView.Adapter a = r.getAdapter();
        // A fresh holder of the position's view type is bound, leaving the laid-out children
        // untouched. This lets positions off-screen, such as 19, be read, and lets a changed
        // setting be picked up by binding again.
        RecyclerView.ViewHolder h = a.createViewHolder(r, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    static Intent started(final Activity a) {
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                // peek leaves the intent queued, then getNextStartedActivity removes it, so a
                // later call waits for a later start.
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        }));
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void centerShowsUserAndEachTileOpensItsScreen() {
        final PartnerCenterActivity a = start(PartnerCenterActivity.class);
        final GridView grid = (GridView) a.findViewById(R.id.my_grid);
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                // The grid is ready once it has an adapter and the head image has replaced the
                // error placeholder, the sign that the user record was applied.
                return grid.getAdapter() != null && shadowOf(((ImageView) a.findViewById(R.id.img_head)).getDrawable())
                        .getCreatedFromResId() != R.drawable.bg_error_image;
            }
        }));
        assertEquals("小返", text(a, R.id.et_username));
        assertEquals("黄金合伙人", text(a, R.id.tv_level));
        // Expected targets in tile order. The last two tiles both open WebActivity and differ only
        // in their url extra.
        Class[] screens = {StatementIncomeActivity.class, MeTeamActivity.class, IncomeActivity.class, TeamActivity.class,
                PartnerGoodsActivity.class, PosterActivity.class, QRCodeActivity.class, MeFansActivity.class, MeTgOrderActivity.class,
                TeamTgOrderActivity.class, HeroUpGradeAcrivity.class, ApplicationAgentActivity.class, WebActivity.class, WebActivity.class};
        assertEquals(14, grid.getAdapter().getCount());
        Intent[] in = new Intent[14];
        for (int i = 0; i < 14; i++) {
            // getNextStartedActivity removes each intent as it is read, so in[i] holds the start
            // caused by tile i alone.
            grid.performItemClick(null, i, i);
            in[i] = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), in[i].getComponent().getClassName());
        }
        // Tile 2 opens IncomeActivity marked as partner, tile 4 opens the goods library with its
        // title, and tiles 12 and 13 open two wap help pages.
        assertEquals("1", in[2].getStringExtra("is_partner"));
        assertEquals("合伙人商品库", in[4].getStringExtra("title"));
        assertEquals(WAP + "help&ctrl=question", in[12].getStringExtra("url"));
        assertEquals(WAP + "help&ctrl=xxjc", in[13].getStringExtra("url"));
    }

    static View page(MeTgOrderActivity a, String type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Pages are told apart by their type argument, 0, 1 or 2 in these tests; null is
            // returned when no page has that type.
            if (type.equals(f.getArguments().getString("type"))) {
                return f.getView();
            }
        }
        return null;
    }

    /** Indices of the titles shown marked (red). */
    static String marked(RecyclerView titles) {
        // Queued main-thread work runs first, so a pending recolour shows before the colours are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String s = "";
        for (int i = 0; i < titles.getChildCount(); i++) {
            // A title counts as marked when its colour is 0xffe8443a. Indices are appended as
            // text, so titles 0 and 2 marked would give 02.
            s += ((TextView) titles.getChildAt(i)).getCurrentTextColor() == 0xffe8443a ? i : "";
        }
        return s;
    }

    @Test
    public void orderTitlesAndPagerKeepInStep() {
        MeTgOrderActivity a = start(MeTgOrderActivity.class);
        RecyclerView titles = recycler(a, 3);
        ViewPager pager = (ViewPager) a.findViewById(R.id.vPager);
        // Title 1 carries its label and amount on two lines.
        assertEquals("即将到帐(元)\n83.71", ((TextView) titles.getChildAt(1)).getText().toString());
        assertEquals("0", marked(titles));
        // Clicking a title moves the pager and recolours the strip. The later setCurrentItem
        // checks the reverse path, from pager to strip.
        titles.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("2", marked(titles));
        // Page 2 holds 4 items, and its row 3 carries the 已结算 status.
        assertEquals("已结算", text(row(recycler(page(a, "2"), 4), 3), R.id.count));
        pager.setCurrentItem(1);
        assertEquals("1", marked(titles));
        assertEquals("待到帐", text(row(recycler(page(a, "1"), 4), 0), R.id.count));
    }

    @Test
    public void orderPagePagesAtFooter() {
        MeTgOrderActivity a = start(MeTgOrderActivity.class);
        recycler(a, 3);
        // Page 0 first holds 21 items; dragging to the footer asks for the next page and the count
        // grows to 23.
        RecyclerView list = recycler(page(a, "0"), 21);
        assertEquals("已付款", text(row(list, 19), R.id.count));
        TeamTest.drag(list);
        recycler(page(a, "0"), 23);
    }

    @Test
    public void emptyOrderTypeShowsEmptyView() {
        // Under token1003, page 0 holds a single item and page 1 shows its empty view with the
        // list area hidden.
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "token", "token1003");
        MeTgOrderActivity a = start(MeTgOrderActivity.class);
        recycler(a, 3);
        recycler(page(a, "0"), 1);
        ((ViewPager) a.findViewById(R.id.vPager)).setCurrentItem(1);
        final View p = page(a, "1");
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return p.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE;
            }
        }));
        assertEquals(View.GONE, p.findViewById(R.id.ll_fill).getVisibility());
    }

    @Test
    public void goodsPageAtFooter() {
        PartnerGoodsActivity a = start(PartnerGoodsActivity.class, "title", "合伙人商品库");
        assertEquals("合伙人商品库", text(a, R.id.tv_title));
        RecyclerView list = recycler(a, 21);
        // The expected title starts with two ideographic spaces before the name.
        assertEquals("　　纯棉短袖T恤", text(row(list, 0), R.id.goods_title));
        TeamTest.drag(list);
        recycler(a, 24);
    }

    @Test
    public void goodsPageFailedIsAskedAgain() throws Exception {
        PartnerGoodsActivity a = start(PartnerGoodsActivity.class, "title", "合伙人商品库");
        final RecyclerView list = recycler(a, 21);
        // While offline, the footer load fails and toasts. The drag made back online must reach
        // 24, the same as in goodsPageAtFooter, so the failed page is asked for again rather than
        // skipped.
        offline(new Runnable() {
            public void run() {
                TeamTest.drag(list);
                assertTrue(toast("网络请求失败"));
            }
        });
        TeamTest.drag(list);
        recycler(a, 24);
    }

    static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    static int badge(View row) {
        ImageView v = (ImageView) row.findViewById(R.id.shop_type);
        // Returns the badge's drawable resource when it is shown and 0 when it is hidden, so both
        // cases compare as one int.
        return v.getVisibility() == View.VISIBLE ? shadowOf(v.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void goodsRowsFollowSettingsShopAndCoupon() {
        // With app_fanli_onoff 0, the rebate label and estimate are hidden and the commission
        // reads as a share-to-earn amount. With 1, the same 7.98 moves into the estimate and the
        // commission shows as the rate 20%.
        setting("app_fanli_onoff", "0");
        RecyclerView list = recycler(start(PartnerGoodsActivity.class), 21);
        View v = row(list, 0);
        assertEquals(View.GONE, shown(v, R.id.tv_str_left));
        assertEquals(View.GONE, shown(v, R.id.tv_yg_price));
        assertEquals("分享赚￥7.98", text(v, R.id.tv_commis));
        setting("app_fanli_onoff", "1");
        // The row is bound again, so the overridden setting is read at bind time.
        v = row(list, 0);
        assertEquals(View.VISIBLE, shown(v, R.id.tv_str_left));
        assertEquals("20%", text(v, R.id.tv_commis));
        assertEquals("(预估:￥7.98)", text(v, R.id.tv_yg_price));
        // Row 0 has a 10元 coupon and row 2 has none. Rows 0, 1 and 4 show the three shop badges,
        // and row 6 shows none.
        assertEquals(View.VISIBLE, shown(v, R.id.ll_lq));
        assertEquals("10元券", text(v, R.id.lq_fan_price));
        assertEquals(View.GONE, shown(row(list, 2), R.id.ll_lq));
        assertEquals(R.drawable.small_taobao, badge(v));
        assertEquals(R.drawable.small_tmall, badge(row(list, 1)));
        assertEquals(R.drawable.small_jd, badge(row(list, 4)));
        assertEquals(0, badge(row(list, 6)));
        assertEquals("儿童绘本10册", text(row(list, 6), R.id.goods_title));
    }

    @Test
    public void robLoadsSharePageWhoseBridgeSharesBySetting() {
        PartnerGoodsActivity a = start(PartnerGoodsActivity.class);
        View v = row(recycler(a, 21), 0);
        WebView web = (WebView) v.findViewById(R.id.webView);
        // One bound row serves all three share types. The WebView load is the same each time, and
        // only what the bridge callback starts differs.
        for (String type : new String[]{"1", "0", "2"}) {
            setting("app_goods_fenxiang_type", type);
            v.findViewById(R.id.tv_rob).performClick();
            assertEquals("https://fanli.example/?mod=appapi&act=goods_fenxiang&ctrl=tdj&fnuo_id=5001", shadowOf(web).getLastLoadedUrl());
            ((PartnerGoodsAdapter.androidJs) shadowOf(web).getJavascriptInterface("AndroidWebView")).OnClickMethod("share_tdj_success", "");
            Intent in = started(a);
            // Type 1 opens the share editor with the goods id and type. Types 0 and 2 start an
            // intent wrapping another, whose text begins with the title and ends with
            // hc_5001_1001.png.
            if (type.equals("1")) {
                assertEquals(CreateShareActivity.class.getName(), in.getComponent().getClassName());
                assertEquals("5001", in.getStringExtra("fnuo_id"));
                assertEquals("tb", in.getStringExtra("getGoodsType"));
            } else {
                String s = ((Intent) in.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
                assertTrue(s, s.startsWith("纯棉短袖T恤") && s.endsWith("hc_5001_1001.png"));
            }
        }
    }

    @Test
    public void statementIncomeRows() {
        // Four income rows; row 0 shows the goods name behind a settlement prefix, and its amount.
        ListView list = TeamTest.rows(start(StatementIncomeActivity.class), R.id.list, 4);
        assertEquals("结算佣金-夏季碎花连衣裙", TeamTest.rowText(list, 0, R.id.title));
        assertEquals("13.35", TeamTest.rowText(list, 0, R.id.sub));
    }

    @Test
    public void familyAndFans() {
        MeTeamActivity team = start(MeTeamActivity.class);
        ListView list = TeamTest.rows(team, R.id.list, 23);
        assertEquals("家族成员", text(team, R.id.tv_title));
        assertEquals("小明", TeamTest.rowText(list, 0, R.id.title));
        // Family members' phones are shown masked in the middle.
        assertEquals("138****0002", TeamTest.rowText(list, 0, R.id.sub));
        MeFansActivity fans = start(MeFansActivity.class);
        // The fans screen uses the same list id with its own title and 31 rows.
        TeamTest.rows(fans, R.id.list, 31);
        assertEquals("拥有粉丝", text(fans, R.id.tv_title));
    }

    @Test
    public void teamOrders() {
        TeamTgOrderActivity a = start(TeamTgOrderActivity.class);
        View v = row(recycler(a, 12), 0);
        assertEquals("纯棉短袖T恤", text(v, R.id.title));
        assertEquals("已付款", text(v, R.id.count));
    }

    @Test
    public void heroCountAndMembers() {
        final HeroUpGradeAcrivity a = start(HeroUpGradeAcrivity.class);
        // The header count of 31 differs from the 20 listed rows, so it is not the list length.
        TeamTest.rows(a, R.id.team_list, 20);
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return text(a, R.id.tv_count).equals("团队人数:31");
            }
        }));
    }

    @Test
    public void agentUpgrade() {
        final ApplicationAgentActivity a = start(ApplicationAgentActivity.class);
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for the upgrade hint that names the invitations still needed and the next
                // level.
                return text(a, R.id.tv_str).equals("再邀请29人即可升级为钻石合伙人");
            }
        }));
        assertEquals("当前等级:黄金合伙人", text(a, R.id.tv_level));
    }

    @Test
    public void urlsDeriveFromImageRoot() {
        // Both URLs are built on ImageROOT, so changing the root moves them too.
        assertTrue(Urls.share_url.startsWith(Urls.ImageROOT));
        assertEquals(Urls.ImageROOT + "help&ctrl=course", Urls.webfanli);
    }
}
