/*
 * Checks what the first start leaves behind, read through the home intent, the "userPref"
 * preferences, Operation's loaded tables and the inherited db, and that each homepage button opens
 * its screen or, for Exercise, only shows a toast.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void firstStartFillsTheDatabaseAndOpensHomepage() {
        assertEquals(Homepage.class.getName(), home.getComponent().getClassName());
        SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("userPref", 0);
        // The first start clears firstTime and stores the defaults, level 50 and 80 percent.
        assertFalse(pref.getBoolean("firstTime", true));
        assertEquals(50, pref.getInt("currentLevel", 0));
        assertEquals(80, pref.getInt("percent", 0));
        // the 50 assessment words, not yet assessed, are the profile's first rows
        assertEquals(50, db.countRows("cwi"));
        assertEquals(-2, db.checkExistCWIdata(Operation.AllAssessmentWord.get(0).word));
        // After the first start FREQID holds 10800 words and resultJosn is already filled.
        assertEquals(10800, Operation.FREQID.size());
        assertTrue(Operation.resultJosn.contains("\"problem\":\"50、 "));
        assertEquals("peng2 you5", db.findTranslation("朋友").getPinyin());
        // A search with no words, no category and null vocabulary finds all six articles.
        db.getDocumentData("", 50, 80, "", null);
        assertEquals(6, db.getDocumentLength());
    }

    @Test
    public void homepageOpensEachPart() throws InterruptedException {
        Homepage page = open(Homepage.class, home);
        click(page, "Read");
        started(page, ReadActivity.class);
        // Each button is tried on a freshly opened Homepage, so a started activity from one click
        // is not mistaken for the next.
        page = open(Homepage.class, home);
        click(page, "Exercise");
        assertEquals("Exercise not ready for this version.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        click(page, "Vocabulary List");
        started(page, VocablistActivity.class);
        page = open(Homepage.class, home);
        click(page, "Settings");
        started(page, SettingActivity.class);
    }
}
