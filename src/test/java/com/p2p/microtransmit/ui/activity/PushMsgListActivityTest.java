/*
 * Robolectric tests of the push message list and its details screen, backed by the
 * PushMsgDBService singleton database. setUp empties the store, and each test saves the messages
 * it needs before it builds the list activity. The list shows newest first with an unread marker,
 * and opening a row starts the details screen, which marks that message read. With no messages the
 * list is hidden and an empty view is shown.
 */
package com.p2p.microtransmit.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.comsdfg.sdrfgd.R;
import com.p2p.microtransmit.PushMessageInfo;
import com.p2p.microtransmit.dao.database.PushMsgDBService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class PushMsgListActivityTest {
    private PushMsgDBService store;

    @Before
    public void setUp() {
        // the store outlives a test: start without messages
        store = PushMsgDBService.getInstance(RuntimeEnvironment.getApplication());
        store.deleteAllFile();
    }

    /**
     * Reads a TextView's text from a list row when one is given, otherwise from the activity.
     */
    private static String text(Activity activity, View row, int id) {
        return ((TextView) (row != null ? row.findViewById(id) : activity.findViewById(id))).getText().toString();
    }

    private void save(String title, int day, int readStatus) {
        // Saves a message whose note and body are derived from the title, with a fixed time on the
        // given day; readStatus 0 marks it unread and 1 read.
        store.saveFile(new PushMessageInfo(null, title, new GregorianCalendar(2026, 11, day, 9, 5, 0).getTime(), title + " note", title + " text", readStatus));
    }

    @Test
    public void listsNewestFirstAndOpensDetailsAsRead() {
        // Saved out of order, so the expected order t3, t2, t1 comes from sorting by time and not
        // from insertion.
        save("t1", 14, 1);
        save("t3", 16, 0);
        save("t2", 15, 1);
        ActivityController<PushMsgListActivity> list = Robolectric.buildActivity(PushMsgListActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ListView lv = list.get().findViewById(R.id.lv_pushmessage);
        String[] titles = {"t3", "t2", "t1"};
        for (int i = 0; i < titles.length; i++) {
            View row = lv.getChildAt(i);
            assertEquals(titles[i], text(null, row, R.id.notification_title));
            // Only t3, saved with read status 0, shows the unread marker.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.iv_readstatues).getVisibility());
        }
        assertEquals(View.GONE, list.get().findViewById(R.id.empty_layout).getVisibility());

        // Clicking the first row must start the details screen for t3.
        shadowOf(lv).performItemClick(0);
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(PushMsgDetailsActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PushMsgDetailsActivity> details = Robolectric.buildActivity(PushMsgDetailsActivity.class, intent).setup();
        assertEquals("t3", text(details.get(), null, R.id.tv_title));
        // The details screen formats the time as year-month-day hour:minute:second.
        assertEquals("2026-12-16 09:05:00", text(details.get(), null, R.id.tv_time));
        assertEquals("t3 text", text(details.get(), null, R.id.tv_message));
        // Opening the details makes queryReadStatues return false, as the only unread message has
        // been read.
        assertFalse(store.queryReadStatues());
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, the list row has dropped its unread marker as well.
        assertEquals(View.GONE, lv.getChildAt(0).findViewById(R.id.iv_readstatues).getVisibility());

        details.pause().stop().destroy();
        list.pause().stop().destroy();
    }

    @Test
    public void showsEmptyViewWithoutMessages() {
        ActivityController<PushMsgListActivity> list = Robolectric.buildActivity(PushMsgListActivity.class).setup();
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, list.get().findViewById(R.id.lv_pushmessage).getVisibility());
        assertEquals(list.get().getString(R.string.push_list_empty), text(list.get(), null, R.id.empty_tv));
        list.pause().stop().destroy();
    }
}
