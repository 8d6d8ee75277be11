/*
 * Tests the exercise hubs and the quizzes they lead to: the translation multiple-choice quiz,
 * fill-in-the-blanks by level or by vocabulary, the composition quiz and the review screen. Words
 * enter the learner's vocabulary through db.insertHardWord before the screens that read it are
 * opened. flipToLevels opens the level buttons on a hub's blanks card, and runBlanks plays a
 * blanks session through to the score; several tests share both.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ExerciseTest extends AppTest {

    @Test
    public void exerciseHubsOpenEachExercise() throws InterruptedException {
        // ExerciseActivity finishes itself after launching Scrabble or Places, so a fresh hub is
        // opened for each choice.
        ExerciseActivity hub = open(ExerciseActivity.class);
        click(hub, "Scrabble");
        started(hub, ScrabbleEntry.class);
        assertTrue(hub.isFinishing());
        hub = open(ExerciseActivity.class);
        click(hub, "Places");
        started(hub, GPSPermissionActivity.class);
        assertTrue(hub.isFinishing());
        db.insertHardWord("狮子", 6086);
        db.insertHardWord("朋友", 884);
        ExerciseActivityOriginal old = open(ExerciseActivityOriginal.class);
        click(old, "Translation");
        started(old, Ex1Activity.class);
        old = open(ExerciseActivityOriginal.class);
        click(old, "My Vocabulary");
        assertEquals(Arrays.asList("朋友", "狮子"), started(old, Ex2Activity.class).getStringArrayListExtra("words"));
        old = open(ExerciseActivityOriginal.class);
        flipToLevels(old);
        click(old, "Easy");
        // Easy sends ten words; putting them in a set checks that none repeats.
        assertEquals(10, new HashSet<>(started(old, Ex2Activity.class).getStringArrayListExtra("words")).size());
    }

    @Test
    public void translationQuizScoresOneRightAndOneWrong() throws InterruptedException {
        db.insertHardWord("狮子", 6086);
        db.insertHardWord("朋友", 884);
        String friend = db.findTranslation("朋友").getEnglish(), lion = db.findTranslation("狮子").getEnglish();
        Ex1Activity quiz;
        do { // the two random wrong choices may repeat the answer
            ExerciseActivity hub = open(ExerciseActivity.class);
            click(hub, "Translation");
            quiz = next(hub, Ex1Activity.class);
        } while (choices(quiz, friend, true).size() != 1);
        assertEquals("What does 朋友 mean ?", text(quiz, R.id.textView7));
        choices(quiz, friend, true).get(0).performClick();
        assertEquals("CORRECT!", text(quiz, R.id.textView8));
        click(quiz, R.id.next);
        assertEquals("What does 狮子 mean ?", text(quiz, R.id.textView7));
        for (int id : new int[]{R.id.mc1, R.id.mc2, R.id.mc3}) // no longer coloured as answered
            assertEquals(((Button) quiz.findViewById(R.id.next)).getCurrentTextColor(), ((Button) quiz.findViewById(id)).getCurrentTextColor());
        // choices(..., false) returns the buttons not showing the answer, so clicking the first of
        // them is always a wrong choice.
        choices(quiz, lion, false).get(0).performClick();
        assertEquals("WRONG! Answer is \"" + lion + "\"", text(quiz, R.id.textView8));
        click(quiz, R.id.next);
        assertEquals("Finished. Your score: 1/2", text(quiz, R.id.textView8));
    }

    @Test
    public void translationQuizWithoutVocabularySaysSo() throws InterruptedException {
        ExerciseActivity hub = open(ExerciseActivity.class);
        click(hub, "Translation");
        next(hub, Ex1Activity.class);
        // With an empty vocabulary the quiz shows a dialog instead of a question; its text is read
        // from the platform message view.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("You're excellent! No vocabulary words!", message.getText().toString());
    }

    @Test
    public void easyBlanksAtTheStartLevelRunToTheScore() throws InterruptedException {
        ExerciseActivity hub = open(ExerciseActivity.class);
        flipToLevels(hub);
        click(hub, "Easy");
        Intent intent = started(hub, Ex2Activity.class);
        ArrayList<String> words = intent.getStringArrayListExtra("words");
        assertEquals(10, words.size());
        for (String word : words) {
            // Operation.FREQID gives a word's frequency position; at the start level every word
            // must lie in positions 46*200 = 9200 to 9999.
            int position = Operation.FREQID.get(word);
            assertTrue(word, position >= 46 * 200 && position < 50 * 200);
        }
        runBlanks(intent);

        // past the frequency list's last level (54), the window moves down to end there
        db.insertHardWord("动人", 10354);
        // Writing currentLevel 200 to the userPref preferences puts the learner past the list's
        // end; the hub is reopened so it reads the new value.
        hub.getSharedPreferences("userPref", 0).edit().putInt("currentLevel", 200).commit();
        hub = open(ExerciseActivity.class);
        flipToLevels(hub);
        click(hub, "Difficult");
        intent = started(hub, Ex2Activity.class);
        words = intent.getStringArrayListExtra("words");
        // Difficult sends twenty words, all at position 51*200 = 10200 or above, and the word
        // inserted at 10354 must be among them.
        assertEquals(20, words.size());
        assertTrue(words.contains("动人"));
        for (String word : words) assertTrue(word, Operation.FREQID.get(word) >= 51 * 200);
        runBlanks(intent);
    }

    @Test
    public void vocabularyBlanksRunToTheScore() throws InterruptedException {
        db.insertHardWord("狮子", 6086);
        db.insertHardWord("朋友", 884);
        ExerciseActivity hub = open(ExerciseActivity.class);
        flipToLevels(hub);
        click(hub, "My Vocabulary");
        Intent intent = started(hub, Ex2Activity.class);
        ArrayList<String> words = intent.getStringArrayListExtra("words");
        // Compared as sets, so only which words are sent is checked, not their order.
        assertEquals(new HashSet<>(Arrays.asList("朋友", "狮子")), new HashSet<>(words));
        runBlanks(intent);
    }

    @Test
    public void compositionQuizRunsTenQuestions() throws InterruptedException {
        ExerciseActivity hub = open(ExerciseActivity.class);
        click(hub, "Composition");
        CompositionGame game = next(hub, CompositionGame.class);
        HashSet<String> answers = new HashSet<>();
        HashSet<Integer> rightPlaces = new HashSet<>();
        List<Integer> buttons = Arrays.asList(R.id.buttonA, R.id.buttonB, R.id.buttonC, R.id.buttonD);
        for (int i = 0; i < 10; i++) {
            int place = 0; // the right answer's button is tagged 0
            while (!"0".equals("" + game.findViewById(buttons.get(place)).getTag())) place++;
            rightPlaces.add(place);
            String part = text(game, R.id.question), right = text(game, buttons.get(place));
            ArrayList<String> wrong = new ArrayList<>();
            for (int id : buttons) if (id != buttons.get(place)) wrong.add(text(game, id));
            assertFalse(wrong.contains(right));
            // The first question clicks the next button round from the right one, (place + 1) % 4,
            // so it is answered wrong: a right answer on D (3) clicks A (0). The other nine are
            // answered right.
            click(game, buttons.get(i == 0 ? (place + 1) % 4 : place));
            String verdict = i == 0 ? "You are incorrect! The word is " : "You are correct! The word is ";
            String response = text(game, R.id.response);
            assertTrue(response, response.startsWith(verdict));
            // The formed word sits between the verdict and the response's last character, which is
            // dropped.
            String word = response.substring(verdict.length(), response.length() - 1);
            // convertToRadicals must split the word into exactly the shown part and the right
            // answer, in that order.
            assertEquals(Arrays.asList(part, right), db.convertToRadicals(word));
            answers.add(word);
            assertEquals(i < 9 ? View.VISIBLE : View.GONE, game.findViewById(R.id.nextButton).getVisibility());
            if (i < 9) click(game, R.id.nextButton);
        }
        assertEquals(10, answers.size());
        // Ten distinct words, and the right answer landing on more than one button, show that
        // questions and positions vary.
        assertTrue(rightPlaces.size() > 1);
    }

    @Test
    public void reviewShowsTranslationDeletesAndOpensExercises() throws InterruptedException {
        db.insertHardWord("狮子", 6086);
        db.insertHardWord("朋友", 884);
        ReviewActivity review = open(ReviewActivity.class);
        ListView list = review.findViewById(R.id.wordListView);
        assertEquals("朋友", list.getItemAtPosition(1));
        // Selecting row 1, 朋友, shows its pinyin and English in the translation view.
        list.performItemClick(null, 1, 1);
        CccedictDataProvider friend = db.findTranslation("朋友");
        assertEquals("朋友 " + friend.getPinyin() + "\n" + friend.getEnglish(), text(review, R.id.tv_translation));
        click(review, "Delete");
        // Confirming the delete dialog removes the word from both the database and the list,
        // leaving one word.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Collections.singletonList("狮子"), db.getDescHardWordList());
        assertEquals(1, list.getCount());
        click(review, "Translation");
        started(review, Ex1Activity.class);
        click(review, "Blanks");
        Ex2Activity blanks = next(review, Ex2Activity.class);
        // Blanks opened from review runs over the one word left, so its counter starts at 1/1.
        assertTrue(text(blanks, R.id.sentence).startsWith("1/1 "));
        click(blanks, "狮子");
        assertEquals("CORRECT!", text(blanks, R.id.feedback));
    }

    private static void flipToLevels(Activity hub) {
        ViewGroup card = hub.findViewById(R.id.blankscard);
        click(hub, "Fill in the blanks");
        // The card holds two children: clicking its label hides the first and shows the second,
        // where the level buttons are clicked next.
        assertEquals(View.GONE, card.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, card.getChildAt(1).getVisibility());
    }

    private static List<Button> choices(Ex1Activity quiz, String english, boolean showing) {
        List<Button> found = new ArrayList<>();
        for (int id : new int[]{R.id.mc1, R.id.mc2, R.id.mc3}) {
            Button button = quiz.findViewById(id);
            // Keeps a button when its text equals english and showing is true, or differs from it
            // and showing is false.
            if (english.contentEquals(button.getText()) == showing) found.add(button);
        }
        return found;
    }

    /* answers the second sentence wrong and the others right */
    private void runBlanks(Intent intent) {
        Ex2Activity blanks = open(Ex2Activity.class, intent);
        ArrayList<String> keys = new ArrayList<>();
        // Only words for which db.getFIBsentence returns a sentence become questions, kept in the
        // order of the words extra; at least two are needed for one wrong and one right answer.
        for (String word : intent.getStringArrayListExtra("words")) if (db.getFIBsentence(word) != null) keys.add(word);
        assertTrue(keys.size() >= 2);
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            assertTrue(text(blanks, R.id.sentence).startsWith((i + 1) + "/" + keys.size() + " "));
            assertTrue(text(blanks, R.id.sentence).contains("____"));
            HashSet<String> shown = new HashSet<>();
            for (int id : new int[]{R.id.choice1, R.id.choice2, R.id.choice3, R.id.choice4}) shown.add(text(blanks, id));
            // The four choices must be distinct and include the key; removing the key leaves only
            // wrong choices, one of which is clicked for the second sentence.
            assertEquals(4, shown.size());
            assertTrue(shown.remove(key));
            click(blanks, i == 1 ? shown.iterator().next() : key);
            assertEquals(i == 1 ? "WRONG! Answer is \"" + key + "\"" : "CORRECT!", text(blanks, R.id.feedback));
            click(blanks, R.id.next);
        }
        // Every sentence but one is answered right, so with five keys the score reads 4/5.
        assertEquals("Finished. Your score: " + (keys.size() - 1) + "/" + keys.size(), text(blanks, R.id.sentence));
    }
}
