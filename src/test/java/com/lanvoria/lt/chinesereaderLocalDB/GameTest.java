/*
 * Tests the two scrabble games and the place game. drop() delivers a drop event to a target slot
 * with the dragged view as its local state, card() finds a card on the card panel by its text, and
 * list() and toast() read what the screen reports. Each game test plays moves, checks the toast
 * and word list, ends the game, checks the result screen and restarts. The place test walks the
 * location permission screens, feeds a simulated position and follows a nearby place into a word
 * game.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameTest extends AppTest {

    private static void drop(View dragged, Activity game, int target) {
        // Only ACTION_DROP is sent, with no drag start or enter before it, and the dragged view
        // travels as the event's local state.
        game.findViewById(target).dispatchDragEvent(DragEventBuilder.newBuilder()
                .setAction(DragEvent.ACTION_DROP).setLocalState(dragged).build());
        idle();
    }

    private static View card(Activity game, String text) {
        ViewGroup cards = game.findViewById(R.id.cardPanel);
        for (int i = 0; i < cards.getChildCount(); i++)
            if (text.contentEquals(((TextView) cards.getChildAt(i)).getText())) return cards.getChildAt(i);
        // Fails the test when no card shows the text instead of returning null.
        throw new AssertionError("no card " + text);
    }

    private static ListAdapter list(Activity activity, int id) {
        return ((ListView) activity.findViewById(id)).getAdapter();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void characterScrabbleFormsAnswersFromTheRootAndACard() throws InterruptedException {
        ScrabbleEntry entry = open(ScrabbleEntry.class);
        click(entry, "All Characters");
        ScrabbleDemo game = next(entry, ScrabbleDemo.class);
        String root = text(game, R.id.char_1);
        // The game's answer words come in the words extra of the intent next() opened it with.
        List<String> answers = Arrays.asList(game.getIntent().getStringArrayExtra("words"));
        // in this set the root makes nothing with itself, and a character with each other card
        drop(card(game, root), game, R.id.char_1);
        assertEquals("cannot form word", toast());
        assertEquals(root, text(game, R.id.char_1));
        // A successful drop replaces the root slot's text with the formed word, which also becomes
        // item 0 of the word list.
        drop(((ViewGroup) game.findViewById(R.id.cardPanel)).getChildAt(1), game, R.id.char_1);
        String formed = text(game, R.id.char_1);
        assertTrue(formed, answers.contains(formed));
        assertEquals("Good! This is a word. The meaning is: " + db.getMeaning(formed), toast());
        assertEquals(formed, list(game, R.id.wordList).getItem(0));

        click(game, "End");
        ScrabbleResult result = next(game, ScrabbleResult.class);
        // In both games the reported word count is one more than the successful moves the test
        // makes: one drop gives 2 here, two checks give 3 below.
        assertEquals("Your score is 0.\nYou have formed 2 word(s)!", text(result, R.id.resultText));
        ListAdapter missed = list(result, R.id.newWordList);
        // Every answer except the formed one is listed as missed, so the count is answers minus
        // one and no entry equals the formed word.
        assertEquals(answers.size() - 1, missed.getCount());
        for (int i = 0; i < missed.getCount(); i++)
            assertTrue(answers.contains(missed.getItem(i)) && !formed.equals(missed.getItem(i)));
        click(result, "Restart");
        assertFalse(text(next(result, ScrabbleDemo.class), R.id.char_1).isEmpty());
    }

    @Test
    @Config(qualifiers = "xhdpi") // a card's text size is in sp, not scaled twice
    public void wordScrabbleKeepsWordsThenSavesSearchesAndRestarts() throws InterruptedException {
        ScrabbleEntry entry = open(ScrabbleEntry.class);
        click(entry, "Words HSK 3");
        ScrabbleWord game = next(entry, ScrabbleWord.class);
        String[] words = game.getIntent().getStringArrayExtra("words");
        assertEquals("Modal ans: " + words.length + " words", toast());
        // after ends as the last answer starting with the root and before as the last one that
        // does not; the test needs at least one of each.
        String root = text(game, R.id.char_1), after = null, before = null;
        for (String word : words) {
            if (word.startsWith(root)) after = word;
            else before = word;
        }
        // A card's text is 27 sp and getTextSize returns pixels, so under xhdpi at default font
        // scale the expected size is 27 * 2 = 54 px.
        assertEquals(27 * game.getResources().getDisplayMetrics().scaledDensity, ((TextView) card(game, after.substring(1))).getTextSize(), 0.01);
        drop(card(game, after.substring(1)), game, R.id.char_1);
        // The root slot holds the base word, so a card dropped on it is refused and the card goes
        // into slot 2 instead.
        assertEquals("cannot alter base word", toast());
        assertEquals(root, text(game, R.id.char_1));
        drop(card(game, after.substring(1)), game, R.id.char_2);
        click(game, "Check");
        assertEquals("Good! This is a word. The meaning is: " + db.getMeaning(after), toast());
        // the root's panel moves the root over the card, and a card goes before it
        View rootPanel = game.findViewById(R.id.char_wholePanel_1);
        assertTrue(rootPanel.isShown());
        drop(rootPanel, game, R.id.char_2);
        assertEquals("", text(game, R.id.char_1));
        // With slot 1 empty after the move, before's first character dropped there makes the two
        // slots spell before.
        drop(card(game, before.substring(0, 1)), game, R.id.char_1);
        assertEquals(before, text(game, R.id.char_1) + text(game, R.id.char_2));
        click(game, "Check");
        assertEquals("Good! This is a word. The meaning is: " + db.getMeaning(before), toast());
        assertEquals(2, list(game, R.id.wordList).getCount());

        click(game, "End");
        ScrabbleResult result = next(game, ScrabbleResult.class);
        assertEquals("Your score is 2.\nYou have formed 3 word(s)!", text(result, R.id.resultText));
        // Row 1 of the old-word list is taken as the row for after, as the next assertion checks.
        View row = ((ListView) result.findViewById(R.id.oldWordList)).getChildAt(1);
        assertEquals(after, ((TextView) row.findViewById(R.id.word)).getText().toString());
        row.findViewById(R.id.saveButton).performClick();
        assertEquals(after + " added to Vocabulary List", toast());
        assertEquals(Arrays.asList(after), db.getAscHardWordList());
        // A second save on the same row removes the word again, so the save button toggles.
        row.findViewById(R.id.saveButton).performClick();
        assertFalse(db.checkExistInHardWord(after));
        row.findViewById(R.id.searchButton).performClick();
        assertEquals(after, started(result, SearchResultListView.class).getStringExtra("keyword"));
        click(result, "Restart");
        assertFalse(text(next(result, ScrabbleWord.class), R.id.char_1).isEmpty());
    }

    @Test
    public void placeGameAsksForLocationThenPlaysTheWordsOfANearbyPlace() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ExerciseActivity exercise = open(ExerciseActivity.class);
        click(exercise, "Places");
        GPSPermissionActivity asking = next(exercise, GPSPermissionActivity.class);
        // Robolectric records the permission request; its code and names are replayed below into
        // onRequestPermissionsResult as the user's answer.
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // The request surfaces as a started permission activity, consumed here so later checks see
        // only what the screen itself starts.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(asking).getNextStartedActivity().getAction());
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission not allowed.", toast());
        assertNull(shadowOf(asking).getNextStartedActivity());
        assertFalse(asking.isFinishing());
        // Opened before the grant, this place screen requests the permission and waits; it is
        // answered further down.
        GooglePlaceActivity waiting = open(GooglePlaceActivity.class);
        ShadowActivity.PermissionsRequest placeRequest = shadowOf(waiting).getLastRequestedPermission();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(waiting).getNextStartedActivity().getAction());
        assertNull(shadowOf(waiting).getNextStartedActivity());

        // Once granted on the application, a fresh GPSPermissionActivity goes straight on to
        // GPSActivity.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location palaceMuseum = new Location(LocationManager.GPS_PROVIDER);
        palaceMuseum.setLatitude(39.9163);
        palaceMuseum.setLongitude(116.3972);
        palaceMuseum.setTime(System.currentTimeMillis());
        GPSActivity finding = next(open(GPSPermissionActivity.class), GPSActivity.class);
        idle();
        // Nothing starts before a location arrives; simulateLocation then hands the fix to the
        // location manager's listeners.
        assertNull(shadowOf(finding).getNextStartedActivity());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(palaceMuseum);
        GooglePlaceActivity places = next(finding, GooglePlaceActivity.class);
        idle();
        assertNull(shadowOf(finding).getNextStartedActivity());
        assertEquals("Place: Palace Museum\nType: museum", text(places, R.id.currentLoca));
        // the place screen opened before the permission was granted finds the places once it is
        waiting.onRequestPermissionsResult(placeRequest.requestCode, placeRequest.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals("Place: Palace Museum\nType: museum", text(waiting, R.id.currentLoca));
        ListView others = places.findViewById(R.id.itemsV);
        // Five nearby places are listed, Jingshan Park first; clicking it starts the word game for
        // that place.
        assertEquals(5, others.getAdapter().getCount());
        assertEquals("Jingshan Park", ((GoogleMapItems) others.getAdapter().getItem(0)).getName());
        others.performItemClick(others.getChildAt(0), 0, 0);
        Intent play = started(places, ScrabbleWord.class);
        assertEquals(69, play.getIntExtra("location", -1)); // Jingshan Park's type: park
        ScrabbleWord game = open(ScrabbleWord.class, play);
        // Every word sent must be among those db.getScrabbleGPSWord(69, 100) returns and must
        // contain the game's root.
        List<String> gpsWords = db.getScrabbleGPSWord(69, 100);
        for (String word : play.getStringArrayExtra("words"))
            assertTrue(word, gpsWords.contains(word) && word.contains(text(game, R.id.char_1)));
    }
}
