/*
 * Tests the reading side: searching articles by category or by vocabulary, adding typed words to
 * the vocabulary list, the article screen's word panel, the vocabulary profile table, the
 * vocabulary list screen and paging of long result lists. openRead opens the home screen with the
 * intent the loading screen started and follows its Read button, and titles reads the article
 * names from a result list's adapter.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReadingTest extends AppTest {

    private ReadActivity openRead() throws InterruptedException {
        // home is the intent kept by firstStart in AppTest, so the home screen gets the extras the
        // app itself passes.
        Homepage page = open(Homepage.class, home);
        click(page, "Read");
        return next(page, ReadActivity.class);
    }

    private static ArrayList<String> titles(SearchResultListView results) {
        ArrayList<String> titles = new ArrayList<>();
        ListView list = results.findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            titles.add(((Articles) list.getAdapter().getItem(i)).getName());
        return titles;
    }

    @Test
    public void searchByCategoryFindsTheArticlesThatHoldTheWords() throws InterruptedException {
        ReadActivity read = openRead();
        AutoCompleteTextView field = read.findViewById(R.id.editText);
        // The search field suggests every word the database returns from getAllWords.
        assertEquals(db.getAllWords().size(), field.getAdapter().getCount());

        click(read, "Category");
        // Clear unticks every category, so the search below gives a toast instead of a result
        // screen.
        press(DialogInterface.BUTTON_NEUTRAL);   // Clear
        press(DialogInterface.BUTTON_POSITIVE);
        field.setText("朋友");
        click(read, R.id.imageButton_search);
        assertEquals("Please select at least one text category.", ShadowToast.getTextOfLatestToast());

        click(read, "Category");
        press(DialogInterface.BUTTON_NEGATIVE);  // Select All
        press(DialogInterface.BUTTON_POSITIVE);
        field.setText("数学");
        click(read, R.id.imageButton_search);
        // A word held by no article still opens the result screen, whose only row is the
        // placeholder title.
        assertEquals(Arrays.asList("Result not found!"), titles(next(read, SearchResultListView.class)));

        read = openRead();
        field = read.findViewById(R.id.editText);
        field.setText("朋友  走");
        click(read, R.id.imageButton_search);
        SearchResultListView results = next(read, SearchResultListView.class);
        // ranked by their share of new words at the learner's level
        assertEquals(Arrays.asList("西湖", "爬长城", "山里的村子"), titles(results));
        assertEquals("About 3 results", results.getTitle().toString());

        shadowOf((ListView) results.findViewById(R.id.listview)).performItemClick(0);
        DisplayArticleActivity article = next(results, DisplayArticleActivity.class);
        assertEquals(titles(results).get(0), text(article, R.id.title));
    }

    @Test
    public void typedWordsGoToTheVocabularyListAndSearchIt() throws InterruptedException {
        ReadActivity read = openRead();
        CheckBox vocabulary = read.findViewById(R.id.searchVocabular);
        // The vocabulary box starts disabled; setChecked below ticks it anyway, since it does not
        // depend on isEnabled.
        assertFalse(vocabulary.isEnabled());
        AutoCompleteTextView field = read.findViewById(R.id.editText);
        field.setText("狮子 老鼠");
        click(read, R.id.imageButton_add);
        // Adding splits the typed text on the space and stores both words, which
        // getDescHardWordList returns in the asserted order.
        assertEquals(Arrays.asList("老鼠", "狮子"), db.getDescHardWordList());
        ListView words = read.findViewById(R.id.wordListView);
        assertEquals(2, words.getAdapter().getCount());
        // Clicking a vocabulary row copies its word into the search field.
        shadowOf(words).performItemClick(1);
        assertEquals("狮子", field.getText().toString());

        field.setText("");
        vocabulary.setChecked(true);
        click(read, R.id.imageButton_search);
        assertEquals(View.VISIBLE, read.findViewById(R.id.loadingPanel).getVisibility());
        // Ticked with an empty field, the search uses the vocabulary words and finds only the
        // article holding both; unticked, it finds more.
        assertEquals(Arrays.asList("狮子和老鼠"), titles(next(read, SearchResultListView.class)));
        vocabulary.setChecked(false);
        click(read, R.id.imageButton_search);
        assertTrue(titles(next(read, SearchResultListView.class)).size() > 1);
    }

    @Test
    public void anArticleShowsEachWordWithItsTranslation() throws InterruptedException {
        // getDocumentData fills the result set that getResultedDocument(0) reads back; its first
        // document is wrapped in an Articles extra the way a result row passes it.
        db.getDocumentData("狮子", 50, 80, "", null);
        Document d = db.getResultedDocument(0).get(0);
        Intent intent = new Intent().putExtra("articles", new Articles(d.getTitle(), d.getContent(), d.getSource(), d.getId(), d.getTextDifficulty(), "0% NEW"));
        DisplayArticleActivity article = open(DisplayArticleActivity.class, intent);
        assertEquals("狮子和老鼠", text(article, R.id.title));

        TextView segmented = article.findViewById(R.id.segmentedView);
        Spanned spanned = (Spanned) segmented.getText();
        // The span whose text is 狮子 is invoked directly, as a tap on that word would.
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class))
            if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals("狮子"))
                span.onClick(segmented);
        assertEquals(View.VISIBLE, article.findViewById(R.id.wordPanel).getVisibility());
        assertEquals("狮子 shi1 zi5", text(article, R.id.selectedWord));
        assertEquals("lion", text(article, R.id.translationView));

        // The add button toggles: the first click puts the word in the vocabulary list and the
        // second takes it out.
        click(article, R.id.buttonAdd);
        assertTrue(db.checkExistInHardWord("狮子"));
        click(article, R.id.buttonAdd);
        assertFalse(db.checkExistInHardWord("狮子"));

        // a word below the learner's level counts as known until it is marked
        click(article, R.id.btnCWIword);
        assertEquals("狮子 edited as UNKNOWN", ShadowToast.getTextOfLatestToast());
        // checkExistCWIdata reads 0 after the word is marked unknown and 1 after the second click,
        // so the button flips the stored value.
        assertEquals(0, db.checkExistCWIdata("狮子"));
        click(article, R.id.btnCWIword);
        assertEquals(1, db.checkExistCWIdata("狮子"));

        click(article, "Plain / Enhanced");
        assertEquals(View.VISIBLE, article.findViewById(R.id.textView76).getVisibility());
        assertEquals(View.GONE, article.findViewById(R.id.enhancedPanel).getVisibility());
        click(article, "Close");
        assertEquals(View.GONE, article.findViewById(R.id.wordPanel).getVisibility());
        click(article, R.id.btnCWItable);
        started(article, CWIActivity.class);
    }

    @Test
    public void theProfileTableShowsTheDataAndThePredictedLevel() {
        // the first ten assessment words known, the others unknown: the level lies at the tenth
        int[] familiarity = new int[50];
        // Only the first ten of the fifty assessment entries are set to 1; the rest keep Java's
        // default 0.
        for (int i = 0; i < 10; i++) familiarity[i] = 1;
        db.updateCWIdata("assessment50", familiarity, "", -1);
        LinearLayout table = open(CWIActivity.class).findViewById(R.id.CWItable);
        assertTrue(((TextView) table.getChildAt(0)).getText().toString().startsWith("The Vocabulary Profile"));
        // Each data row reads index, word, the familiarity given, a 0 and the word's frequency
        // position.
        assertEquals("1. " + Operation.AllAssessmentWord.get(0).word + ", 1, 0, " + Operation.AllAssessmentWord.get(0).freqPosition,
                ((TextView) table.getChildAt(1)).getText().toString());
        // If the tenth word's frequency position were 2450, the level is 2450 / 200 + 1 = 13 and
        // the line reads 26000 words.
        int level = Operation.AllAssessmentWord.get(9).freqPosition / 200 + 1;
        assertEquals("The prediction Vocabulary Level: " + level * 2000 + " words",
                ((TextView) table.getChildAt(table.getChildCount() - 1)).getText().toString());

        // Once removeAllData("cwi") runs, the table holds only the no-profile message.
        db.removeAllData("cwi");
        table = open(CWIActivity.class).findViewById(R.id.CWItable);
        assertEquals("No Vocabulary Profile!", ((TextView) table.getChildAt(0)).getText().toString());
    }

    @Test
    public void theVocabularyListDeletesClearsAndSearches() throws InterruptedException {
        Operation.AddVocabularyList("朋友 狼 山", RuntimeEnvironment.getApplication());
        Homepage page = open(Homepage.class, home);
        click(page, "Vocabulary List");
        VocablistActivity list = next(page, VocablistActivity.class);
        ListView words = list.findViewById(R.id.list);
        // Rows are built straight from the adapter; row 0 is 狼, the second word added, so the list
        // is not in insertion order.
        View row = words.getAdapter().getView(0, null, words);
        assertEquals("狼", ((TextView) row.findViewById(R.id.word)).getText().toString());
        assertEquals("lang2", ((TextView) row.findViewById(R.id.pinyin)).getText().toString());
        // Tapping a row's delete area removes that word from the database at once.
        row.findViewById(R.id.deleteArea).performClick();
        assertEquals(Arrays.asList("朋友", "山"), db.getDescHardWordList());

        words.getAdapter().getView(0, null, words).findViewById(R.id.searchButton).performClick();
        SearchResultListView results = next(list, SearchResultListView.class);
        assertEquals(4, titles(results).size());

        list = open(VocablistActivity.class);
        click(list, "Clear");
        // Confirming Clear empties the hardword table and shows the empty-list message.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, db.countRows("hardword"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.nullMsg).getVisibility());

        // ResultActivity lists the words passed in its vocabItems extra, with their pinyin, 朋友
        // first.
        Intent passed = new Intent().putStringArrayListExtra("vocabItems", new ArrayList<>(Arrays.asList("朋友", "狼")));
        words = open(ResultActivity.class, passed).findViewById(R.id.list);
        assertEquals("peng2 you5", ((TextView) words.getAdapter().getView(0, null, words).findViewById(R.id.pinyin)).getText().toString());
        assertEquals(2, words.getCount());
    }

    @Test
    public void resultsOfMoreThanFiftyArticlesTurnPages() throws InterruptedException {
        ArrayList<Document> many = new ArrayList<>();
        String coverage = String.join(" ", Collections.nCopies(200, "90"));
        for (int i = 0; i < 60; i++)
            many.add(new Document("f" + i, "朋友 " + i, "朋友 的 故事 。", "fable", "fable", coverage));
        db.insertDocumentData(many);
        db.insertHardWord("朋友", 884);
        VocablistActivity list = open(VocablistActivity.class);
        ListView words = list.findViewById(R.id.list);
        words.getAdapter().getView(0, null, words).findViewById(R.id.searchButton).performClick();
        SearchResultListView results = next(list, SearchResultListView.class);
        // The four articles found before plus the sixty added give 64, more than a page of 50, so
        // the right chip shows.
        assertEquals("About 64 results", results.getTitle().toString());
        assertEquals(View.VISIBLE, results.findViewById(R.id.chipRight).getVisibility());

        results.findViewById(R.id.chipRight).performClick();
        // the list view is told of each added article once the adapter counts it
        assertEquals(14, ((ListView) results.findViewById(R.id.listview)).getCount());
        idle();
        assertEquals(14, titles(results).size());
        assertEquals(View.VISIBLE, results.findViewById(R.id.chipLeft).getVisibility());
        assertEquals(View.GONE, results.findViewById(R.id.chipRight).getVisibility());
        click(results, R.id.chipLeft);
        // Back on the first page there are 50 rows, with the leftmost chip hidden and the
        // rightmost shown.
        assertEquals(50, titles(results).size());
        assertEquals(View.GONE, results.findViewById(R.id.chipLeftMost).getVisibility());
        assertEquals(View.VISIBLE, results.findViewById(R.id.chipRightMost).getVisibility());
        click(results, R.id.chipRightMost);
        assertEquals(50, titles(results).size());
        // The rightmost chip jumps to a last page of 50 rows, which must hold the title of the
        // document getResultedDocument(63) returns first.
        assertTrue(titles(results).contains(VocablistActivity.mydbHelper.getResultedDocument(63).get(0).getTitle()));
    }
}
