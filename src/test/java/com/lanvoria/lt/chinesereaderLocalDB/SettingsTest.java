/*
 * Drives the settings screen, the two vocabulary profile editors, the assessment screens and
 * MainActivity under Robolectric, then checks what they saved in the "userPref" preferences and
 * the inherited db. The helpers act as a user would: slide moves a SeekBar and fires its release
 * callback, row builds a list row to click, answerAll gives every questionnaire item the same
 * answer and submits, and addProfileWords puts three words into the profile. Many steps act on a
 * screen, then follow the activity it started with next before checking that one.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {
    /**
     * The same preferences file, in private mode (0), that the app's screens write, so each check
     * reads what a screen saved.
     */
    private final SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("userPref", 0);

    /**
     * setProgress from code does not call onStopTrackingTouch, so the shadow's listener is called
     * by hand, as after a drag.
     */
    private static void slide(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /**
     * Asks the adapter for a new row for position i, with no view to recycle, so clicks reach the
     * listeners the adapter attaches.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /* picks answer j (0 "I know this word", 1 "I don't know this word") for every question */
    private static void answerAll(Questionnaire_2 form, int j) {
        // The form must hold exactly 50 questions; answer j is the j-th child of each question's
        // lly_answer group, and tv_commit submits once all are set.
        ViewGroup questions = form.findViewById(R.id.lly_test);
        assertEquals(50, questions.getChildCount());
        for (int i = 0; i < 50; i++)
            ((ViewGroup) questions.getChildAt(i).findViewById(R.id.lly_answer)).getChildAt(j).performClick();
        click(form, R.id.tv_commit);
    }

    private void addProfileWords() {
        ArrayList<CWIdata> words = new ArrayList<>();
        for (String w : new String[]{"朋友", "学校", "电脑"})
            words.add(new CWIdata(-1, w, w.equals("电脑") ? 1 : 0, Operation.FREQID.get(w), 0));
        db.insertCWIdata(words);
    }

    @Test
    public void settingsSaveBothSlidersAndOpenTheirParts() throws InterruptedException {
        Homepage page = open(Homepage.class, home);
        click(page, "Settings");
        SettingActivity settings = next(page, SettingActivity.class);
        assertEquals("Automatic (10000 words)", text(settings, R.id.ch1));
        assertEquals(View.GONE, settings.findViewById(R.id.ch2_panel).getVisibility());
        click(settings, R.id.ch2);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ch2_panel).getVisibility());
        slide(settings.findViewById(R.id.seekBar2), 30);
        assertEquals("Independent (6000 words)", text(settings, R.id.seekBarNum2));
        click(settings, "Save");
        assertEquals("Setting saved!", ShadowToast.getTextOfLatestToast());
        SeekBar fam = settings.findViewById(R.id.seekBarFam);
        slide(fam, 30);
        ViewGroup box = (ViewGroup) fam.getParent();
        // The familiarity slider's button is found as the third view after the slider in the same
        // parent; afterwards the preferences hold currentLevel 30 and percent 70.
        box.getChildAt(box.indexOfChild(fam) + 3).performClick();
        assertEquals(30, pref.getInt("currentLevel", 0));
        assertEquals(70, pref.getInt("percent", 0));

        // A fresh SettingActivity restores the manual choice, both sliders and the percent message
        // from the saved preferences.
        settings = open(SettingActivity.class);
        assertTrue(((RadioButton) settings.findViewById(R.id.ch2)).isChecked());
        assertEquals(30, ((SeekBar) settings.findViewById(R.id.seekBar2)).getProgress());
        assertEquals(30, ((SeekBar) settings.findViewById(R.id.seekBarFam)).getProgress());
        assertEquals("     70% familiar words", text(settings, R.id.message1));
        click(settings, R.id.ch1);
        assertTrue(pref.getBoolean("bAutomaticLevel", false));
        assertEquals(50, pref.getInt("currentLevel", 0));

        click(settings, "Vocabulary Profile");
        started(settings, CWIMain.class);
        click(settings, "Assessment");
        started(settings, VocabAssessment.class);
        // Two hard words give the clear dialog something to delete: the neutral button keeps both
        // rows, the positive one empties the hardword table.
        db.insertHardWord("朋友", 884);
        db.insertHardWord("学校", 428);
        click(settings, "Clear Vocabulary List");
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(2, db.countRows("hardword"));
        click(settings, "Clear Vocabulary List");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, db.countRows("hardword"));
    }

    @Test
    public void profileEditorMovesAndClearsWords() throws InterruptedException {
        SettingActivity settings = open(SettingActivity.class);
        click(settings, "Vocabulary Profile");
        CWIMain editor = next(settings, CWIMain.class);
        assertEquals("Your Vocabulary Profile is empty.", text(editor, R.id.sNote));
        assertEquals(View.GONE, editor.findViewById(R.id.btnClearAll).getVisibility());

        addProfileWords();
        click(settings, "Vocabulary Profile");
        editor = next(settings, CWIMain.class);
        assertEquals("You have 3  items in your Vocabulary Profile:", text(editor, R.id.sNote));
        ListView list = editor.findViewById(R.id.mList);
        // Tapping the text of row 0 stores 朋友 as 1, and the adapter then lists 学校 first and 朋友
        // second.
        row(list, 0).findViewById(R.id.mTv).performClick();
        assertEquals(1, db.checkExistCWIdata("朋友"));
        assertEquals("学校", list.getAdapter().getItem(0));
        assertEquals("朋友", list.getAdapter().getItem(1));
        row(list, 2).findViewById(R.id.mBtn).performClick();
        assertEquals(0, db.checkExistCWIdata("电脑"));

        db.updateCWIdata("assessment50", new int[]{1, 0}, "", -1);
        // Clear all finishes the editor, keeps the 50 assessment-word rows, marks 朋友 -3, resets
        // the stored first answer to -1, sets cwiLevel to 50 and starts an editor showing the
        // empty note.
        click(editor, R.id.btnClearAll);
        assertTrue(editor.isFinishing());
        assertEquals(50, db.countRows("cwi"));
        assertEquals(-3, db.checkExistCWIdata("朋友"));
        assertEquals("-1", db.getAssessmentData()[0]);
        assertEquals(50, pref.getInt("cwiLevel", 0));
        assertEquals("Your Vocabulary Profile is empty.", text(next(editor, CWIMain.class), R.id.sNote));
    }

    @Test
    public void olderProfileEditorMovesAndClearsWords() throws InterruptedException {
        addProfileWords();
        Cwimanagement2Activity editor = open(Cwimanagement2Activity.class);
        ListView list = editor.findViewById(R.id.settingList);
        assertEquals(6, list.getCount());
        // Clicking an entry restarts the editor, so the test follows the newly started one before
        // reading the list again.
        list.performItemClick(null, 1, 1);
        assertEquals(1, db.checkExistCWIdata("朋友"));
        editor = next(editor, Cwimanagement2Activity.class);
        list = editor.findViewById(R.id.settingList);
        assertEquals("I know these words:", list.getItemAtPosition(3));
        list.performItemClick(null, 5, 5);
        assertEquals(0, db.checkExistCWIdata("电脑"));
        click(editor, R.id.btnClearAll);
        assertEquals(50, db.countRows("cwi"));
        assertEquals(-3, db.checkExistCWIdata("学校"));
    }

    @Test
    public void assessmentSubmitsTheAnswersAsALevel() throws InterruptedException {
        SettingActivity settings = open(SettingActivity.class);
        click(settings, "Assessment");
        VocabAssessment assessment = next(settings, VocabAssessment.class);
        ListView list = assessment.findViewById(R.id.cwiList);
        assertEquals(50, list.getCount());
        // Answering every word and pressing Clear exercises the reset; the list is looked up again
        // before the real answers.
        for (int i = 0; i < 50; i++) row(list, i).findViewById(R.id.know).performClick();
        click(assessment, "Clear");
        list = assessment.findViewById(R.id.cwiList);
        // the first 10 words (positions below 2000) known, the last left unanswered
        for (int i = 0; i < 49; i++) row(list, i).findViewById(i < 10 ? R.id.know : R.id.notKnow).performClick();
        click(assessment, "Submit");
        // Ten known answers give cwiLevel 10; stored answers read "1" for known, "0" for unknown
        // and "-2" for the one left open.
        assertEquals(10, pref.getInt("cwiLevel", 0));
        assertEquals("1", db.getAssessmentData()[9]);
        assertEquals("0", db.getAssessmentData()[10]);
        assertEquals("-2", db.getAssessmentData()[49]);
        assertEquals("Automatic (2000 words)", text(next(assessment, SettingActivity.class), R.id.ch1));
    }

    @Test
    public void questionnaireSubmitsAndClearsTheForm() throws InterruptedException {
        Questionnaire_2 form = open(Questionnaire_2.class);
        // All "don't know" gives level 1 with answers stored as "0"; all "know" later gives level
        // 200 with "1".
        answerAll(form, 1);
        assertEquals(1, pref.getInt("cwiLevel", 0));
        assertEquals("0", db.getAssessmentData()[49]);
        assertEquals("Automatic (200 words)", text(next(form, SettingActivity.class), R.id.ch1));

        form = open(Questionnaire_2.class);
        answerAll(form, 0);
        assertEquals(200, pref.getInt("cwiLevel", 0));
        assertEquals("1", db.getAssessmentData()[0]);
        started(form, SettingActivity.class);
        // Clearing the assessment opens ReadActivity, resets the stored answers to -1 and sets
        // currentLevel to 5.
        click(form, R.id.clearAssessment);
        started(form, ReadActivity.class);
        assertEquals("-1", db.getAssessmentData()[0]);
        assertEquals(5, pref.getInt("currentLevel", 0));
    }

    @Test
    public void mainActivityKeepsTheAssessmentAndWorksOutTheLevel() throws InterruptedException {
        // Ten known answers at the start of the 50 are stored before MainActivity opens with
        // automatic level on and assessmentWikiFrequency 4000 in its intent.
        int[] answers = new int[50];
        Arrays.fill(answers, 0, 10, 1);
        db.updateCWIdata("assessment50", answers, "", -1);
        pref.edit().putBoolean("bAutomaticLevel", true).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        open(MainActivity.class, intent.putExtra("assessmentWikiFrequency", 4000));
        assertEquals(20, pref.getInt("questionnaireLevel", 0));
        assertEquals(10, MainActivity.currentLv);

        // With automatic off, currentLv follows the saved currentLevel, and opening without the
        // extra leaves questionnaireLevel at 20.
        pref.edit().putBoolean("bAutomaticLevel", false).putInt("currentLevel", 30).commit();
        open(MainActivity.class);
        assertEquals(20, pref.getInt("questionnaireLevel", 0));
        assertEquals(30, MainActivity.currentLv);

        MainActivity main = open(MainActivity.class, intent);
        // Confirming clearHistory starts MainActivity again; opening that started intent puts
        // questionnaireLevel back to 50.
        main.clearHistory();
        press(DialogInterface.BUTTON_POSITIVE);
        open(MainActivity.class, started(main, MainActivity.class));
        assertEquals(50, pref.getInt("questionnaireLevel", 0));
    }
}
