/*
 * Checks rules that reading depends on: the level computeCWIlevel picks from a profile of word
 * positions and familiarity, the coverage refreshTextDifficulty reports for a text, that blank and
 * distractor building ends for a word no sentence holds, and how the document search filters. The
 * helper profile builds the CWIdata lists, within bounds a call by time, and found turns a search
 * into its titles. Operation.ALLSENTS and Operation.keyWord are static and shared, so a test sets
 * them just before the call that reads them.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/* the level, coverage and search rules that reading rests on */
public class RulesTest extends AppTest {

    /**
     * Reads its arguments as (position, familiarity) pairs, each giving a CWIdata with id i and
     * word "词"+i; profile(100, 1, 5000, 1) gives ids 0 and 2 at positions 100 and 5000, both
     * familiar. An odd count throws ArrayIndexOutOfBoundsException on the missing familiarity.
     */
    private static ArrayList<CWIdata> profile(int... positionAndFamiliarity) {
        ArrayList<CWIdata> list = new ArrayList<>();
        for (int i = 0; i < positionAndFamiliarity.length; i += 2)
            list.add(new CWIdata(i, "词" + i, positionAndFamiliarity[i + 1], positionAndFamiliarity[i], 0));
        return list;
    }

    @Test
    public void theLevelIsTheBoundaryWithTheBestFScore() {
        assertEquals(51, Operation.computeCWIlevel(new ArrayList<CWIdata>()));
        assertEquals(200, Operation.computeCWIlevel(profile(100, 1, 5000, 1)));
        assertEquals(2, Operation.computeCWIlevel(profile(100, 0, 5000, 0)));
        // only the boundary below the unknown word at 300 finds it: a known word far beyond is an outlier
        assertEquals(1, Operation.computeCWIlevel(profile(100, 1, 300, 0, 5000, 1)));
        assertEquals(11, Operation.computeCWIlevel(profile(100, 1, 2100, 1, 2300, 0, 4000, 0)));
    }

    @Test
    public void coverageFollowsTheLearnersMarkedWords() {
        String far = Operation.ALLFREQ.get(10500).word;
        ArrayList<CWIdata> marked = new ArrayList<>(Arrays.asList(new CWIdata(1, "狮子", 0, 6086, 0), new CWIdata(2, far, 1, 10500, 0)));
        // 狮子 lies within level 50 but is unknown, the far word beyond it but known
        assertEquals("57", Operation.refreshTextDifficulty(0.9, "狮子 很 大 。", 50, new ArrayList<>(marked.subList(0, 1))));
        // Each call gets its own list copied from a subList; with only the far word marked, and
        // known, the text plus that word reaches "100" at 0.75.
        assertEquals("100", Operation.refreshTextDifficulty(0.75, "狮子 很 大 " + far + " 。", 50, new ArrayList<>(marked.subList(1, 2))));
    }

    /* what blank gives within ten seconds, null when it is still looking */
    private static String within(Callable<String> blank) throws InterruptedException {
        String[] shown = new String[1];
        // Runnable cannot throw checked exceptions, so they are wrapped; a failing call ends the
        // thread and leaves shown[0] null.
        Thread thread = new Thread(() -> { try { shown[0] = blank.call(); } catch (Exception e) { throw new RuntimeException(e); } });
        thread.setDaemon(true);
        thread.start();
        // Waits at most 10000 ms and then returns whatever was stored, so a call still searching
        // reads as null instead of hanging the run.
        thread.join(10000);
        return shown[0];
    }

    @Test
    public void blanksAndDistractorsEndForAWordThatNoSentenceHolds() throws InterruptedException {
        Operation.ALLSENTS.put(0, Arrays.asList("我", "喜欢", "数学", "。"));
        Operation.keyWord = "一二三";
        assertEquals("我喜欢数学____", within(Operation::quizDisplay));
        Operation.ALLSENTS.clear();
        Operation.readCandidate(RuntimeEnvironment.getApplication());
        Operation.keyWord = "一二三";
        String blank = within(Operation::candidateDisplay);
        // Passing blank as the message shows the actual text on failure; null means
        // candidateDisplay was still running after ten seconds.
        assertTrue(blank, blank != null && blank.endsWith("____"));
        assertFalse(Operation.extractDistractor("一二三", RuntimeEnvironment.getApplication()));
    }

    /**
     * Runs a search on the inherited db and returns the titles of getResultedDocument(0) in the
     * order it gives them; vocabulary is copied into a mutable list.
     */
    private ArrayList<String> found(String words, int level, int percent, String category, String... vocabulary) {
        db.getDocumentData(words, level, percent, category, new ArrayList<>(Arrays.asList(vocabulary)));
        ArrayList<String> titles = new ArrayList<>();
        for (Document d : db.getResultedDocument(0)) titles.add(d.getTitle());
        return titles;
    }

    @Test
    public void theSearchFiltersByWordsListCategoryAndCoverage() {
        assertEquals(Arrays.asList("狼和小羊", "狮子和老鼠", "放羊的孩子"), found("", 50, 80, "", "狼", "狮子"));
        assertEquals(Arrays.asList("狼和小羊"), found("狼", 50, 80, "fable", "小羊", "西湖"));
        assertEquals(Arrays.asList("爬长城", "山里的村子"), found("山", 50, 80, "travel+stories"));
        // "*" matches all six articles, while "0", an unknown category and a zero percent with 数学
        // match none.
        assertEquals(6, found("", 50, 80, "*").size());
        assertEquals(0, found("", 50, 80, "0").size());
        assertEquals(0, found("", 50, 80, "新闻").size());
        assertEquals(0, found("数学", 50, 0, "").size());
        // at level 1 only two articles cover half their words, the lower first
        assertEquals(Arrays.asList("狼和小羊", "放羊的孩子"), found("", 1, 50, "fable+OR+travel"));
    }
}
