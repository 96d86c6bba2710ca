/*
 * Stores two lists under separate keys in the wallpaper store, then checks the counts, the lookups
 * by key and collection state, and that marking an entry updates its row.
 */
package com.draletro.one;

import android.os.Looper;

import com.draletro.one.entitys.WallpaperEntity;
import com.draletro.one.greendao.daoUtils.WallpaperDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules of the wallpaper store: lists by key, collection match, records on the same row. */
public class WallpaperDaoTest extends AppTest {
    private static WallpaperEntity wallpaper(String name, boolean collected) {
        // The type is left null; the test expects the map key to decide which list an entry
        // belongs to. Each entry's URL is "u/" plus its name.
        return new WallpaperEntity(null, null, name, "u/" + name, "c", collected, false, false);
    }

    @Test
    public void storesListsUnderTheirKeysAndMatchesCollections() throws Exception {
        WallpaperDao dao = new WallpaperDao(RuntimeEnvironment.getApplication());
        Map<String, List<WallpaperEntity>> map = new HashMap<>();
        map.put("a", new ArrayList<>(List.of(wallpaper("x", true), wallpaper("y", false))));
        map.put("b", new ArrayList<>(List.of(wallpaper("x", false))));
        var async = dao.insertWallpaperAll(map);
        // The main looper is idled before waitForCompletion so that any step the insert queued on
        // the main thread runs before the wait blocks.
        shadowOf(Looper.getMainLooper()).idle();
        async.waitForCompletion();
        // Three rows: two under "a" and one under "b". The "x" under both keys is stored twice,
        // not merged.
        assertEquals(3, dao.getWallpaperOnCount());
        assertEquals(2, dao.getWallpaperByType("a").size());
        // A match needs the key, name, URL and collected flag to agree: only the "x" under "a" was
        // stored as collected.
        assertEquals(1, dao.getWallpaperInCollection("a", "x", "c", "u/x", true).size());
        assertEquals(0, dao.getWallpaperInCollection("b", "x", "c", "u/x", true).size());
        assertEquals(0, dao.getWallpaperInCollection("a", "y", "c", "u/y", true).size());

        WallpaperEntity viewed = dao.getWallpaperByType("b").get(0);
        dao.setWallpaperInBrowseRecords(viewed);
        dao.setWallpaperInDownLoad(viewed);
        // Marking browse and download on an entity read back from the store changes its row, so
        // the count stays at 3.
        assertEquals(3, dao.getWallpaperOnCount());
        WallpaperEntity stored = dao.getWallpaperByType("b").get(0);
        assertTrue(stored.getIsBrowse() && stored.getIsDownload());
    }
}
