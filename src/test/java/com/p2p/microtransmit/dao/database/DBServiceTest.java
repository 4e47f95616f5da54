/*
 * Tests DBService against a real database under Robolectric. The first test shows that a save
 * coming after a gap (60 s here) first stores an extra time row of type -111. It then checks a
 * failing insert, a batch save, update, reload and delete. ageRows backdates every row so that the
 * next save counts as a new batch. The second test saves a picture and waits for its thumbnail
 * path. setUp empties the table because the service and session outlive each test.
 */
package com.p2p.microtransmit.dao.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.BitmapFactory;

import com.p2p.microtransmit.FileInfoVo;
import com.p2p.microtransmit.application.MTApplication;
import com.p2p.microtransmit.settings.KeyConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class DBServiceTest {
    /**
     * TIME is the file type of those time rows as storedTypes reports them; OTHER is the type
     * given to every saved file.
     */
    private static final int TIME = -111, OTHER = KeyConstants.FILE_TYPE_OTHER;

    private final Application app = RuntimeEnvironment.getApplication();
    private DBService db;

    @Before
    public void setUp() {
        // DBService and the session outlive a test: start from an empty table.
        db = DBService.getInstance(app);
        db.deleteAllFile();
    }

    private static FileInfoVo file(String name, int type) {
        FileInfoVo f = new FileInfoVo();
        f.setFileName(name);
        f.setFileType(type);
        return f;
    }

    /** Stores every row's insert time a minute earlier, as if the last save was 60 s ago. */
    private void ageRows() {
        for (FileInfoVo f : db.loadAllFile()) {
            f.setInsertTime(new Date(f.getInsertTime().getTime() - 60000));
            db.updateFile(f);
        }
    }

    private List<Integer> storedTypes() {
        List<Integer> types = new ArrayList<>();
        // "order by _id" lists rows in insert order, so the expected lists read as the sequence of
        // saves.
        for (FileInfoVo f : db.queryFile("order by _id")) {
            types.add(f.getFileType());
        }
        return types;
    }

    @Test
    public void timeRecordsBatchAndRowOperations() {
        db.saveFile(file("a", OTHER), false);
        ageRows();
        FileInfoVo b = file("b", OTHER);
        db.saveFile(b, false);
        db.saveFile(file("c", OTHER), false);
        // Worked trace: a brings a time row (the table was empty), b brings another after the
        // aging, and c brings none because it follows b at once. The result is TIME, a, TIME, b,
        // c.
        assertEquals(Arrays.asList(TIME, OTHER, TIME, OTHER, OTHER), storedTypes());

        // the insert fails on a taken id: the time record made for it is removed again
        ageRows();
        FileInfoVo taken = file("taken", OTHER);
        taken.setId(b.getId());
        // b's id is already taken, so saveFile returns -1. The count stays at 5, which shows that
        // the time row added for this insert was removed as well.
        assertEquals(-1, db.saveFile(taken, false));
        assertEquals(5, storedTypes().size());

        ageRows();
        // The batch of d and e gets one time row in total, not one per file.
        db.saveFileLists(Arrays.asList(file("d", OTHER), file("e", OTHER)));
        assertEquals(Arrays.asList(TIME, OTHER, TIME, OTHER, OTHER, TIME, OTHER, OTHER), storedTypes());
        assertEquals(3, db.queryFile("where FILE_TYPE = ?", String.valueOf(TIME)).size());

        b.setFileName("b2");
        db.updateFile(b);
        // Clearing the session cache makes loadFile read from the database instead of returning
        // the cached b object, so the check sees the stored name.
        MTApplication.getDaoSession(app).clear();
        assertEquals("b2", db.loadFile(b.getId()).getFileName());
        // Deletes by id and by entity. Eight rows minus b and a leave 6, time rows included.
        db.deleteFile(b.getId());
        db.deleteFile(db.queryFile("where FILE_NAME = ?", "a").get(0));
        assertNull(db.loadFile(b.getId()));
        assertEquals(6, db.loadAllFile().size());
    }

    @Test
    public void savedPictureGetsThumbnail() throws Exception {
        File png = new File(app.getCacheDir(), "pic.png");
        // Writes a blank 400 × 300 PNG with the JDK's ImageIO, so there is a real file on disk to
        // decode.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", png);
        FileInfoVo pic = file("pic.png", KeyConstants.FILE_TYPE_PICTURE);
        pic.setFilePath(png.getAbsolutePath());
        long id = db.saveFile(pic, false);

        // the thumbnail is made on another thread; read the row back from the database
        String thumb = null;
        // Polls up to 100 times at 50 ms, about 5 s in all, clearing the cache each time so the
        // row is read fresh.
        for (int i = 0; i < 100 && thumb == null; i++) {
            Thread.sleep(50);
            MTApplication.getDaoSession(app).clear();
            thumb = db.loadFile(id).getThumbpath();
        }
        assertTrue(thumb, thumb.startsWith(KeyConstants.THUMBNAILS_PATH));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(thumb, bounds);
        // Only the bounds are decoded: the 400-pixel-wide source comes back 200 wide.
        assertEquals(200, bounds.outWidth);
    }
}
