/*
 * Tests PushMsgDBService. queryReadStatues is true while any stored message has read status 0, and
 * getNearestMsg returns the message with the latest date. Both follow updates and deletes made by
 * id or by entity. With no rows the flag is false and there is no newest message.
 */
package com.p2p.microtransmit.dao.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.p2p.microtransmit.PushMessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PushMsgDBServiceTest {

    @Test
    public void unreadFlagNewestMessageUpdateAndDelete() {
        PushMsgDBService store = PushMsgDBService.getInstance(RuntimeEnvironment.getApplication());
        // Starts from an empty table, since getInstance returns a store that may already hold
        // rows.
        store.deleteAllFile();
        assertFalse(store.queryReadStatues());
        assertNull(store.getNearestMsg());

        long now = System.currentTimeMillis();
        // Dates are 2 h ago, now and 1 h ago, saved out of date order, so getNearestMsg must
        // compare dates rather than take the last insert.
        PushMessageInfo old = new PushMessageInfo(null, "old", new Date(now - 7200000), "n", "d", 0);
        PushMessageInfo newest = new PushMessageInfo(null, "newest", new Date(now), "n", "d", 1);
        PushMessageInfo middle = new PushMessageInfo(null, "middle", new Date(now - 3600000), "n", "d", 1);
        store.saveFile(old);
        store.saveFile(newest);
        store.saveFile(middle);
        assertTrue(store.queryReadStatues());
        assertEquals("newest", store.getNearestMsg().getTitle());

        old.setReadStatus(1);
        store.updateFile(old);
        assertFalse(store.queryReadStatues());

        // The id comes from saveFile, since the constructor was given null; deleting newest leaves
        // middle as the latest.
        store.deleteFile(newest.getId());
        assertEquals("middle", store.getNearestMsg().getTitle());
        store.deleteFile(middle);
        assertEquals("old", store.getNearestMsg().getTitle());
        assertEquals(1, store.loadAllFile().size());
    }
}
