/*
 * Checks the search-history table through SearchRecordDBHelper: saving, order, duplicates and
 * clearing.
 */
package com.welvefen.wunews.database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchRecordDBHelperTest {

    @Test
    public void keywordsAreSavedNewestFirstOnceEachAndDeleted() {
        SearchRecordDBHelper helper = new SearchRecordDBHelper(RuntimeEnvironment.getApplication());
        // Each test gets a fresh Robolectric Application, so the table starts empty.
        assertTrue(helper.getRecordsList().isEmpty());

        helper.insertRecord("天气");
        helper.insertRecord("股票");
        // A repeated keyword counts as the newest and keeps one row. After inserting 天气, 股票, 天气,
        // the list reads 天气 then 股票.
        helper.insertRecord("天气");
        // A new helper reads the same table.
        assertEquals(Arrays.asList("天气", "股票"),
                new SearchRecordDBHelper(RuntimeEnvironment.getApplication()).getRecordsList());

        helper.deleteAllRecords();
        assertTrue(helper.getRecordsList().isEmpty());
    }
}
