package com.jc0531.fanli;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.jc0531.fanli.distrube.IncomeActivity;
import com.jc0531.fanli.distrube.PosterActivity;
import com.jc0531.fanli.distrube.QRCodeActivity;
import com.jc0531.fanli.distrube.TeamActivity;
import com.jc0531.fanli.distrube.TeamThreeActivity;
import com.jc0531.fanli.distrube.TeamTwoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeamTest extends AppTest {

    /** Waits until the list holds n rows (footer not counted). */
    static ListView rows(Activity a, int id, final int n) {
        final ListView list = (ListView) a.findViewById(id);
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter count includes footer views, so a page of 20 rows with a loading
                // footer counts 21 - 1 = 20; the match must be exact, so a list that overshoots n
                // never passes.
                return list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == n;
            }
        }));
        return list;
    }

    static String rowText(ListView list, int pos, int id) {
        // A null convertView makes the adapter build a fresh row, so rows that are not on screen
        // can be read too.
        return text(list.getAdapter().getView(pos, null, list), id);
    }

    static Intent clickRow(ListView list, int pos) {
        // The click reaches only a listener the adapter sets on the row view itself; an
        // OnItemClickListener on the ListView is not fired this way.
        list.getAdapter().getView(pos, null, list).performClick();
        // Gives null when the click started no activity; the list's context must be the activity
        // itself.
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    @Test
    public void qrCodeShowsLinkCopiesAndShares() {
        final QRCodeActivity a = start(QRCodeActivity.class);
        final String link = "https://fanli.example/?mod=wap&act=reg&tgid=1001";
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return text(a, R.id.link_url).equals(link) && ((ImageView) a.findViewById(R.id.qr_img)).getDrawable() != null;
            }
        }));
        a.findViewById(R.id.copy).performClick();
        assertEquals(link, ((ClipboardManager) a.getSystemService(Activity.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                // The click is repeated on every check, and the started intent must carry the
                // ACTION_SEND intent under EXTRA_INTENT, as a chooser does.
                a.findViewById(R.id.wechat_circle).performClick();
                Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
                String s = send.getStringExtra(Intent.EXTRA_TEXT);
                return Intent.ACTION_SEND.equals(send.getAction()) && s.contains("一起省钱购物，领券再返利") && s.contains(link);
            }
        }));
    }

    @Test
    public void teamPagesAtFooterAndOpensMember() {
        TeamActivity a = start(TeamActivity.class);
        ListView list = rows(a, R.id.team_list, 20);
        assertEquals("我的团队", text(a, R.id.tv_title));
        // One footer remains while a further page may follow; after dragging, 23 rows means the
        // second page held only 3, and the footer is gone.
        assertEquals(1, list.getFooterViewsCount());
        assertEquals("小明", rowText(list, 0, R.id.title));
        Intent next = clickRow(list, 0);
        assertEquals(TeamTwoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("id"));
        drag(list);
        rows(a, R.id.team_list, 23);
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void secondAndThirdLevels() {
        TeamTwoActivity two = start(TeamTwoActivity.class, "id", "1002");
        ListView list = rows(two, R.id.team_list, 4);
        assertEquals("小明的团队", text(two, R.id.tv_title));
        assertEquals(0, list.getFooterViewsCount());
        Intent next = clickRow(list, 0);
        assertEquals(TeamThreeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1025", next.getStringExtra("id"));
        TeamThreeActivity three = start(TeamThreeActivity.class, "id", "1025");
        list = rows(three, R.id.team_list, 3);
        assertEquals("可欣的团队", text(three, R.id.tv_title));
        assertEquals("春燕", rowText(list, 1, R.id.title));
        assertEquals("团队0人", rowText(list, 1, R.id.count));
        // Third-level rows open nothing, so no activity is started.
        assertNull(clickRow(list, 1));
    }

    @Test
    public void incomeFigures() {
        final IncomeActivity a = start(IncomeActivity.class, "is_partner", "1");
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return text(a, R.id.total).matches("累计收益：\\d+\\.\\d\\d");
            }
        }));
        // These are read without waiting, so they must be set no later than the total.
        assertTrue(text(a, R.id.today).matches("今日收益：\\d+\\.\\d\\d"));
        assertTrue(text(a, R.id.last_month).matches("上月收益：\\d+\\.\\d\\d"));
    }

    @Test
    public void posterRow() {
        PosterActivity a = start(PosterActivity.class);
        ListView list = rows(a, R.id.list, 1);
        final ListView l = list;
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                // Uses the laid-out child rather than a fresh row from getView, and waits until
                // that view's image drawable is set.
                return l.getChildCount() > 0 && ((ImageView) l.getChildAt(0).findViewById(R.id.poster_img)).getDrawable() != null;
            }
        }));
    }
}
