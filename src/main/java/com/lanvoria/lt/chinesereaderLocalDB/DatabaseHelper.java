/*
 * Wraps SQLite through SQLiteOpenHelper. onCreate builds six empty tables, createDataBase fills
 * three of them from raw resources and hands parsed dictionary lines to CccedictDBHelper, and the
 * other methods read or write single tables with bound arguments. Article search keeps state:
 * getDocumentData replaces resultedDocuments, and getDocumentLength and getResultedDocument then
 * page through that list, so they must be called after a search on the same instance. Dictionary
 * lookups open a new CccedictDBHelper per call, and the exercise helpers combine Operation's
 * frequency maps with the vocabulary list table.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;

/*
 * The app's local database: the vocabulary list (hardword), the vocabulary profile (cwi), the
 * articles (document) and the bundled exercise and game data (fib sentences, character
 * components, scrabble sets), filled on the first start by createDataBase. The dictionary lives in
 * CccedictDBHelper's database. The constructor only keeps the context, so it may be null until a
 * member is used.
 */

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "chinesereader";
    public static final int DATABASE_VERSION = 1;
    /**
     * Number of articles getResultedDocument returns per page; the last page may be shorter.
     */
    static final int PAGE_SIZE = 50;
    /**
     * Number of leading cwi rows, by id, that updateCWIdata, getAssessmentData and
     * removeAllCWIData treat as the assessment words; the update mode name is built from it, so
     * changing it changes the accepted mode string.
     */
    static final int ASSESSMENT_SIZE = 50;

    /**
     * Used to open raw resources and CccedictDBHelper; it is only read when such a member runs.
     */
    private final Context context;
    // the articles found by the last getDocumentData on this helper
    private ArrayList<Document> resultedDocuments = new ArrayList<>();

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // frequency is the word's place in the frequency list, which getMedianHard and the ordered
        // lists sort by.
        db.execSQL("CREATE TABLE hardword (word TEXT PRIMARY KEY, frequency INTEGER)");
        // AUTOINCREMENT ids grow in insertion order, which the ORDER BY id queries rely on to find
        // the assessment rows first.
        db.execSQL("CREATE TABLE cwi (id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT, familiarity INTEGER, position INTEGER, learn_frequency INTEGER)");
        // level holds space-separated coverage values, one per level, which getDocumentData
        // indexes into.
        db.execSQL("CREATE TABLE document (id TEXT, title TEXT, content TEXT, source TEXT, category TEXT, level TEXT)");
        db.execSQL("CREATE TABLE fib (id INTEGER PRIMARY KEY, keyword TEXT, sentence TEXT, distractors TEXT)");
        db.execSQL("CREATE TABLE component (hanzi TEXT, part1 TEXT, part2 TEXT, type TEXT)");
        db.execSQL("CREATE TABLE scrabble (qset TEXT, root TEXT, answers TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped and rebuilt empty, so an upgrade loses all stored rows and the
        // bundled data must be loaded again.
        for (String table : new String[]{"hardword", "cwi", "document", "fib", "component", "scrabble"})
            db.execSQL("DROP TABLE IF EXISTS " + table);
        onCreate(db);
    }

    /* first start: the bundled data into the tables, the dictionary into CccedictDBHelper's */
    public void createDataBase() throws IOException {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction around the three bulk loads commits them together instead of once per
        // row; if any read or insert throws, endTransaction rolls all three back.
        db.beginTransaction();
        try {
            // The split limit keeps any later separators inside the last field, so a fib line's
            // distractor list stays whole.
            insertRows(db, "fib", new String[]{"keyword", "sentence", "distractors"}, readRaw(R.raw.fib, "\t", 3));
            insertRows(db, "component", new String[]{"hanzi", "part1", "part2", "type"}, readRaw(R.raw.components, " ", 4));
            insertRows(db, "scrabble", new String[]{"qset", "root", "answers"}, readRaw(R.raw.scrabble, " ", 3));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // CC-CEDICT lines: traditional simplified [pin1 yin1] /english/.../
        ArrayList<String[]> entries = new ArrayList<>();
        // With limit 3 the line "中國 中国 [zhong1 guo2] /China/" gives f[2] = "[zhong1 guo2]
        // /China/". The text from '[' to ']' becomes "zhong1 guo2", and the text starting two
        // places after ']' becomes "/China/".
        for (String[] f : readRaw(R.raw.cedict, " ", 3)) {
            int close = f[2].indexOf(']');
            entries.add(new String[]{f[0], f[1], f[2].substring(1, close), f[2].substring(close + 2)});
        }
        // The dictionary is written after this database's transaction has committed, so a failure
        // here still leaves the three tables filled.
        CccedictDBHelper dictionary = new CccedictDBHelper(context);
        dictionary.insertBatchData(entries);
        dictionary.close();
    }

    /**
     * Reads the raw resource as UTF-8 with one row per non-blank line; each line is trimmed and
     * split into at most fields parts.
     */
    private ArrayList<String[]> readRaw(int id, String separator, int fields) throws IOException {
        ArrayList<String[]> rows = new ArrayList<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(id), "utf-8"));
        String line;
        while ((line = in.readLine()) != null) {
            if (!line.trim().isEmpty())
                rows.add(line.trim().split(separator, fields));
        }
        in.close();
        return rows;
    }

    /**
     * Each row needs at least columns.length fields; values are stored as strings in column order.
     */
    private void insertRows(SQLiteDatabase db, String table, String[] columns, ArrayList<String[]> rows) {
        for (String[] row : rows) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < columns.length; i++)
                values.put(columns[i], row[i]);
            db.insert(table, null, values);
        }
    }

    /**
     * Runs the query with bound arguments and returns its first column as strings, in cursor
     * order; the list is empty when nothing matches.
     */
    private ArrayList<String> getStrings(String query, String... args) {
        ArrayList<String> result = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(query, args);
        while (cursor.moveToNext())
            result.add(cursor.getString(0));
        cursor.close();
        return result;
    }

    /**
     * True when the first column of the first row, read as a number, is above zero; meant for
     * COUNT(*) queries.
     */
    private boolean exists(String query, String... args) {
        return DatabaseUtils.longForQuery(getReadableDatabase(), query, args) > 0;
    }

    /**
     * Deletes every row of the named table; the table itself stays.
     */
    public void removeAllData(String table) {
        getWritableDatabase().delete(table, null, null);
    }

    public int countRows(String table) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), table);
    }

    /*************************** vocabulary list ***************************/

    public void insertHardWord(String word, int frequency) {
        ContentValues values = new ContentValues();
        values.put("word", word);
        values.put("frequency", frequency);
        // insert returns -1 instead of throwing on the primary-key clash, so a duplicate word is
        // not added and its first frequency stays.
        getWritableDatabase().insert("hardword", null, values);
    }

    public void removeWord(String word) {
        getWritableDatabase().delete("hardword", "word = ?", new String[]{word});
    }

    public boolean checkExistInHardWord(String word) {
        return exists("SELECT COUNT(*) FROM hardword WHERE word = ?", word);
    }

    public ArrayList<String> getAscHardWordList() {
        // Ordered by the stored frequency, lowest first; ties come back in no set order.
        return getStrings("SELECT word FROM hardword ORDER BY frequency ASC");
    }

    public ArrayList<String> getDescHardWordList() {
        return getStrings("SELECT word FROM hardword ORDER BY frequency DESC");
    }

    /* median frequency position of the vocabulary list, -1 when it is empty */
    public int getMedianHard() {
        // The column comes back as text and is parsed. With frequencies 3, 5, 8, 10 the even case
        // averages 5 and 8 to 6 by integer division; with 3, 5, 8 the odd case returns 5.
        ArrayList<String> positions = getStrings("SELECT frequency FROM hardword ORDER BY frequency ASC");
        int n = positions.size();
        if (n == 0) return -1;
        if (n % 2 == 1) return Integer.parseInt(positions.get(n / 2));
        return (Integer.parseInt(positions.get(n / 2 - 1)) + Integer.parseInt(positions.get(n / 2))) / 2;
    }

    /*************************** vocabulary profile ***************************/

    public void insertCWIdata(ArrayList<CWIdata> list) {
        // Each item is inserted on its own, with no enclosing transaction. The id column is left
        // to AUTOINCREMENT, so the item's own id is not stored.
        SQLiteDatabase db = getWritableDatabase();
        for (CWIdata item : list) {
            ContentValues values = new ContentValues();
            values.put("word", item.getWord());
            values.put("familiarity", item.getFamiliarity());
            values.put("position", item.getPosition());
            values.put("learn_frequency", item.getLearn_frequency());
            db.insert("cwi", null, values);
        }
    }

    /**
     * where is pasted into the SQL, so callers pass fixed clauses and put any values in args.
     */
    private ArrayList<CWIdata> queryCWIdata(String where, String... args) {
        ArrayList<CWIdata> result = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, word, familiarity, position, learn_frequency FROM cwi " + where + " ORDER BY id", args);
        while (cursor.moveToNext())
            result.add(new CWIdata(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4)));
        cursor.close();
        return result;
    }

    public ArrayList<CWIdata> getCWIdata() {
        return queryCWIdata("");
    }

    public ArrayList<CWIdata> getAllCWIdata() {
        // Returns the same rows as getCWIdata.
        return getCWIdata();
    }

    public ArrayList<CWIdata> getKnowCWIdata() {
        return queryCWIdata("WHERE familiarity = 1");
    }

    public ArrayList<CWIdata> getUnknownCWIdata() {
        // Rows with familiarity -2, not yet assessed, appear in neither this list nor the known
        // list.
        return queryCWIdata("WHERE familiarity = 0");
    }

    public void updateAllCWIdata(ArrayList<CWIdata> list) {
        // Updates by word, one statement per item; every row with that word gets the item's
        // familiarity, and a word not in cwi changes nothing.
        for (CWIdata item : list)
            updateCWIdata("one", null, item.getWord(), item.getFamiliarity());
    }

    /* mode "one": the familiarity of word; mode "assessment50": the 50 assessment words from values */
    public void updateCWIdata(String mode, int[] values, String word, int familiarity) {
        SQLiteDatabase db = getWritableDatabase();
        if (mode.equals("one")) {
            db.execSQL("UPDATE cwi SET familiarity = ? WHERE word = ?", new Object[]{familiarity, word});
        } else if (mode.equals("assessment" + ASSESSMENT_SIZE)) {
            // values[i] goes to the i-th row by id, and the loop stops at the shorter of the two,
            // so a 40-value array updates only the first 40 rows.
            ArrayList<String> ids = getStrings("SELECT id FROM cwi ORDER BY id LIMIT " + ASSESSMENT_SIZE);
            for (int i = 0; i < ids.size() && i < values.length; i++)
                db.execSQL("UPDATE cwi SET familiarity = ? WHERE id = ?", new Object[]{values[i], ids.get(i)});
        }
    }

    public String[] getAssessmentData() {
        // The array has ASSESSMENT_SIZE slots. Each filled slot is a familiarity as text, and with
        // fewer rows the unused slots stay null.
        ArrayList<String> familiarity = getStrings("SELECT familiarity FROM cwi ORDER BY id LIMIT " + ASSESSMENT_SIZE);
        return familiarity.toArray(new String[ASSESSMENT_SIZE]);
    }

    /* removes the profile's words, keeping the assessment words (its first rows) */
    public void removeAllCWIData() {
        // The subquery picks the ASSESSMENT_SIZE lowest ids, the same rows that updateCWIdata and
        // getAssessmentData use.
        getWritableDatabase().execSQL("DELETE FROM cwi WHERE id NOT IN (SELECT id FROM cwi ORDER BY id LIMIT " + ASSESSMENT_SIZE + ")");
    }

    /* the word's familiarity, -3 when the profile does not hold it */
    public int checkExistCWIdata(String word) {
        ArrayList<String> familiarity = getStrings("SELECT familiarity FROM cwi WHERE word = ?", word);
        // -3 lies outside the stored values 1, 0 and -2, so callers can tell a missing word from
        // any familiarity; if the word appears more than once, the first row found counts.
        return familiarity.isEmpty() ? -3 : Integer.parseInt(familiarity.get(0));
    }

    /*************************** articles ***************************/

    public void insertDocumentData(ArrayList<Document> documents) {
        SQLiteDatabase db = getWritableDatabase();
        // All documents commit together; if any insert throws, endTransaction rolls back the whole
        // list.
        db.beginTransaction();
        try {
            for (Document d : documents) {
                ContentValues values = new ContentValues();
                values.put("id", d.getId());
                values.put("title", d.getTitle());
                values.put("content", d.getContent());
                values.put("source", d.getSource());
                values.put("category", d.getCategory());
                // The full per-level coverage string is stored.
                values.put("level", d.getTextDifficulty());
                db.insert("document", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /*
     * Finds the articles that hold every search word, at least one word of vocabList (when it
     * has any), and fall in category ("" or "*" all, "0" none, else URL-encoded names joined by
     * "+OR+"), whose coverage at level is at least percent; ordered by that coverage.
     */
    public void getDocumentData(String words, int level, int percent, String category, ArrayList<String> vocabList) {
        // A new list replaces the previous results first, so an early return still leaves an empty
        // result.
        resultedDocuments = new ArrayList<>();
        if (category.equals("0")) return;
        // Blank input gives no keywords, so only the vocabulary, coverage and category tests
        // apply.
        String[] keywords = words.trim().isEmpty() ? new String[0] : words.trim().split("\\s+");
        // Level is clamped to 1..200 and made zero-based: level 0 reads the first value, level 250
        // the 200th and level 37 the 37th.
        int index = Math.min(Math.max(level, 1), 200) - 1;
        // Every article is read and filtered in Java rather than in SQL.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, title, content, source, category, level FROM document", null);
        while (cursor.moveToNext()) {
            // With no vocabulary list the test passes at once; otherwise the next loop stops at
            // the first vocabulary word the article holds.
            boolean found = vocabList == null || vocabList.isEmpty();
            for (int i = 0; vocabList != null && i < vocabList.size() && !found; i++)
                found = holds(cursor, vocabList.get(i));
            // Every search word must be held as well; once found is false, the short-circuit skips
            // the remaining holds checks.
            for (String keyword : keywords)
                found = found && holds(cursor, keyword);
            // Coverage is read from the stored level string; for example, index 2 of "90 85 80"
            // gives 80. That single value replaces the string in the result Document.
            int coverage = Integer.parseInt(cursor.getString(5).split(" ")[index]);
            if (found && coverage >= percent && inCategory(cursor.getString(4), category))
                resultedDocuments.add(new Document(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), String.valueOf(coverage)));
        }
        cursor.close();
        // Results are sorted by the single coverage value, lowest first.
        Collections.sort(resultedDocuments, new Comparator<Document>() {
            @Override
            public int compare(Document d1, Document d2) {
                return Integer.parseInt(d1.getTextDifficulty()) - Integer.parseInt(d2.getTextDifficulty());
            }
        });
    }

    /* the word is in the title or one of the (segmented) content's words */
    private static boolean holds(Cursor document, String word) {
        // The title uses a plain substring test, but content is padded with spaces so only a whole
        // space-separated word matches. For example, 喜 is found in the title "喜欢" but not in the
        // content "我 喜欢 书".
        return document.getString(1).contains(word) || (" " + document.getString(2) + " ").contains(" " + word + " ");
    }

    private static boolean inCategory(String articleCategory, String category) {
        if (category.equals("") || category.equals("*")) return true;
        // "sports+OR+world%20news" splits into sports and world%20news, which decodes to "world
        // news". Matching ignores case and needs whole space-bounded words, so an article in
        // "World News" matches but one in "worldwide" does not.
        for (String name : category.split("\\+OR\\+")) {
            if ((" " + articleCategory + " ").toLowerCase().contains(" " + URLDecoder.decode(name).toLowerCase() + " "))
                return true;
        }
        return false;
    }

    public int getDocumentLength() {
        // Count of the last search's results; it is 0 before any search on this instance.
        return resultedDocuments.size();
    }

    /* a page of the last search's articles, from start */
    public ArrayList<Document> getResultedDocument(int start) {
        // start is clamped into the list: with 130 results, start 120 returns the last 10, start
        // 200 returns an empty page and -5 returns the first 50.
        int from = Math.min(Math.max(start, 0), resultedDocuments.size());
        // The page is copied, so a later search does not change lists already handed out.
        return new ArrayList<>(resultedDocuments.subList(from, Math.min(from + PAGE_SIZE, resultedDocuments.size())));
    }

    /*************************** dictionary ***************************/

    public CccedictDataProvider findTranslation(String word) {
        // A new dictionary helper is opened per call; a null result means no entry, which
        // getMeaning and isWord rely on.
        return new CccedictDBHelper(context).findTranslation(word);
    }

    /* the entry at offset, taken modulo the number of entries there are */
    public CccedictDataProvider findRandomTranslation(int offset) {
        CccedictDBHelper dictionary = new CccedictDBHelper(context);
        // The entries are counted on every call; an empty dictionary gives null and no modulo by
        // zero is taken.
        long count = DatabaseUtils.queryNumEntries(dictionary.getReadableDatabase(), Cccedict.TableInfo.TABLE_NAME);
        // For example, offset 1205 with 1000 entries reads entry 205.
        return count == 0 ? null : dictionary.findRandomTranslation((int) (offset % count));
    }

    public String getMeaning(String word) {
        CccedictDataProvider entry = findTranslation(word);
        return entry == null ? "" : entry.getEnglish();
    }

    public boolean isWord(String str) {
        return findTranslation(str) != null;
    }

    /**
     * Returns the distinct values of the dictionary's ZH_CN column, in the order SQLite returns
     * them.
     */
    public ArrayList<String> getAllWords() {
        ArrayList<String> words = new ArrayList<>();
        CccedictDBHelper dictionary = new CccedictDBHelper(context);
        Cursor cursor = dictionary.getReadableDatabase().rawQuery(
                "SELECT DISTINCT " + Cccedict.TableInfo.ZH_CN + " FROM " + Cccedict.TableInfo.TABLE_NAME, null);
        while (cursor.moveToNext())
            words.add(cursor.getString(0));
        cursor.close();
        dictionary.close();
        return words;
    }

    /*************************** exercises ***************************/

    /* the frequency-list words of levels min..max: those on the vocabulary list are old words (-1) */
    public FreqDBContainer getFreqWords(int minLevel, int maxLevel) {
        ArrayList<FreqDB> oldWords = new ArrayList<>();
        ArrayList<FreqDB> newWords = new ArrayList<>();
        // Membership is checked with contains on this list, a linear scan for each word.
        ArrayList<String> vocabulary = getAscHardWordList();
        // Number of 200-word levels, rounded up: 1050 entries give (1050 + 199) / 200 = 6.
        int lastLevel = (Operation.ALLFREQ.size() + 199) / 200;
        if (maxLevel > lastLevel) { // a window past the list's end is moved down to end at its last level
            // For example, levels 5..8 with only 6 levels become 3..6, keeping the window's width.
            minLevel -= maxLevel - lastLevel;
            maxLevel = lastLevel;
        }
        // Level L covers positions (L - 1) * 200 to L * 200 - 1, and a minimum level below 1
        // starts at 0. The loop also stops at the first position the map lacks.
        for (int position = Math.max(minLevel - 1, 0) * 200; position < maxLevel * 200 && Operation.ALLFREQ.containsKey(position); position++) {
            Freq freq = Operation.ALLFREQ.get(position);
            if (vocabulary.contains(freq.word))
                oldWords.add(new FreqDB(position, freq.word, freq.freqPosition, -1));
            else
                newWords.add(new FreqDB(position, freq.word, freq.freqPosition, 0));
        }
        return new FreqDBContainer(oldWords, newWords);
    }

    public boolean checkWordInFreq(String word) {
        // Checks only whether Operation.FREQID has the word as a key.
        return Operation.FREQID.containsKey(word);
    }

    /* a stored sentence holding word, null when there is none */
    public FIBsentence getFIBsentence(String word) {
        FIBsentence sentence = null;
        // ORDER BY RANDOM() LIMIT 1 picks one of the word's sentences at random, so repeated calls
        // may differ.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, keyword, sentence, distractors FROM fib WHERE keyword = ? ORDER BY RANDOM() LIMIT 1", new String[]{word});
        if (cursor.moveToFirst())
            sentence = new FIBsentence(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
        cursor.close();
        return sentence;
    }

    /* the word's three wrong choices, "a,b,c" */
    public String getDistractor(String word) {
        // Returns only the first stored row's distractors, or "" when the word has no sentence.
        ArrayList<String> distractors = getStrings("SELECT distractors FROM fib WHERE keyword = ?", word);
        return distractors.isEmpty() ? "" : distractors.get(0);
    }

    /*
     * n random characters, each with its clue "part1[part2]" and three wrong parts that make no
     * character with part1.
     */
    public HashMap<String, ArrayList<String>> getCompositionQuestion(int n) {
        HashMap<String, ArrayList<String>> questions = new HashMap<>();
        // Rows of type '-' mark characters that are not split, so they are left out; n is bound as
        // text for the LIMIT.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT hanzi, part1, part2 FROM component WHERE type != '-' ORDER BY RANDOM() LIMIT ?", new String[]{String.valueOf(n)});
        while (cursor.moveToNext()) {
            ArrayList<String> question = new ArrayList<>();
            question.add(cursor.getString(1) + "[" + cursor.getString(2) + "]");
            // Wrong parts are part2 values never paired with this part1 in any row, so none forms
            // a character with it; fewer than three come back when the table lacks them.
            question.addAll(getStrings("SELECT DISTINCT part2 FROM component WHERE type != '-' AND part2 NOT IN "
                    + "(SELECT part2 FROM component WHERE part1 = ?) ORDER BY RANDOM() LIMIT 3", cursor.getString(1)));
            // Keyed by character, so a character drawn twice keeps only its last question and the
            // map can hold fewer than n entries.
            questions.put(cursor.getString(0), question);
        }
        cursor.close();
        return questions;
    }

    /*************************** scrabble ***************************/

    /* a random question of the set: its root and answers */
    public HashMap<String, String[]> getScrabbleQset(String set) {
        HashMap<String, String[]> question = new HashMap<>();
        // An unknown set leaves the map empty; a found row maps its root to the comma-split
        // answers.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT root, answers FROM scrabble WHERE qset = ? ORDER BY RANDOM() LIMIT 1", new String[]{set});
        if (cursor.moveToFirst())
            question.put(cursor.getString(0), cursor.getString(1).split(","));
        cursor.close();
        return question;
    }

    /* up to n answers of the set's questions, in random order */
    public ArrayList<String> getScrabbleQsetWord(String set, int n) {
        ArrayList<String> words = new ArrayList<>();
        // Every answer of every question in the set is pooled, duplicates included, before the
        // shuffle.
        for (String answers : getStrings("SELECT answers FROM scrabble WHERE qset = ?", set))
            words.addAll(Arrays.asList(answers.split(",")));
        Collections.shuffle(words);
        // Copies the first n after the shuffle; an n above the pool size returns the whole pool.
        return new ArrayList<>(words.subList(0, Math.min(n, words.size())));
    }

    public ArrayList<String> getScrabbleGPSWord(int gpsid, int n) {
        // Place sets are named "gps" + id, for example gps3.
        return getScrabbleQsetWord("gps" + gpsid, n);
    }

    /* a random question of the place set: root and "a,b,c", null when there is none */
    public ArrayList<String> getScrabbleGPSsetWord(int gpsid) {
        HashMap<String, String[]> question = getScrabbleQset("gps" + gpsid);
        if (question.isEmpty()) return null;
        // The map holds one entry, so its first key is the drawn root.
        String root = question.keySet().iterator().next();
        // The answers are joined back with commas, giving [root, "a,b,c"].
        return new ArrayList<>(Arrays.asList(root, String.join(",", question.get(root))));
    }

    /* the cards of a character set: the parts of its answers */
    public ArrayList<String> convertToRadicals(String[] answers) {
        // LinkedHashSet drops repeated parts and keeps the order in which they were first seen.
        LinkedHashSet<String> parts = new LinkedHashSet<>();
        for (String answer : answers)
            parts.addAll(convertToRadicals(answer));
        return new ArrayList<>(parts);
    }

    /* [part1, part2] of a character, empty when it is not split */
    public ArrayList<String> convertToRadicals(String character) {
        ArrayList<String> parts = new ArrayList<>();
        // Characters of type '-' are not split and give an empty list; only the first matching row
        // is used.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT part1, part2 FROM component WHERE hanzi = ? AND type != '-'", new String[]{character});
        if (cursor.moveToFirst()) {
            parts.add(cursor.getString(0));
            parts.add(cursor.getString(1));
        }
        cursor.close();
        return parts;
    }

    /* the cards of a word set: the answers' characters other than the root */
    public ArrayList<String> convertToRadicalsWord(String[] words, String root) {
        LinkedHashSet<String> cards = new LinkedHashSet<>();
        for (String word : words) {
            int at = word.indexOf(root);
            // Removes only the first occurrence of the root; for example, 大学 and 学生 with root 学
            // give the cards 大 and 生. A word without the root keeps all its characters.
            String rest = at < 0 ? word : word.substring(0, at) + word.substring(at + root.length());
            // Each remaining character becomes one card, and repeats across words are kept once.
            for (int i = 0; i < rest.length(); i++)
                cards.add(rest.substring(i, i + 1));
        }
        return new ArrayList<>(cards);
    }

    public String convertToWords(ArrayList<String> parts) {
        // Only a two-part list can name a character; any other size gives "".
        return parts.size() == 2 ? convertToWords(parts.get(0), parts.get(1)) : "";
    }

    /* the character made of the two parts in either order, "" when there is none */
    public String convertToWords(String part, String other) {
        // Both orders are queried, so (a, b) and (b, a) find the same row; with several matches,
        // the first one returned wins.
        ArrayList<String> found = getStrings("SELECT hanzi FROM component WHERE (part1 = ? AND part2 = ?) OR (part1 = ? AND part2 = ?)", part, other, other, part);
        return found.isEmpty() ? "" : found.get(0);
    }

    public ArrayList<String> checkRadicals(ArrayList<String> parts, String card) {
        // The current two parts are first turned into their character; if none exists, the result
        // is empty.
        return checkRadicals(convertToWords(parts), card);
    }

    /* the character made of compound and card, then its two parts; empty when there is none */
    public ArrayList<String> checkRadicals(String compound, String card) {
        ArrayList<String> result = new ArrayList<>();
        // An empty compound skips the lookup and yields an empty list.
        String character = compound.isEmpty() ? "" : convertToWords(compound, card);
        if (!character.isEmpty()) {
            result.add(character);
            // Appends the new character's own parts; this adds nothing when the character is of
            // type '-'.
            result.addAll(convertToRadicals(character));
        }
        return result;
    }

    /* "a" across, "d" down, "s" surround, "" whole */
    public String getCharacterType(String character) {
        ArrayList<String> type = getStrings("SELECT type FROM component WHERE hanzi = ?", character);
        // A stored "-" and an unknown character both give ""; otherwise the type of the first row
        // is returned.
        return type.isEmpty() || type.get(0).equals("-") ? "" : type.get(0);
    }

    public boolean isCharacter(String str) {
        // Rows of every type count here, including '-', so unsplit characters also pass.
        return exists("SELECT COUNT(*) FROM component WHERE hanzi = ?", str);
    }

    /*
     * Characters that sound like the root: group 0 the same syllable in another tone, group 1 the
     * same syllable and tone.
     */
    public ArrayList<ArrayList<String>> getRels(String root) {
        ArrayList<ArrayList<String>> rels = new ArrayList<>();
        rels.add(new ArrayList<String>());
        rels.add(new ArrayList<String>());
        CccedictDataProvider entry = findTranslation(root);
        if (entry == null) return rels;
        // The tone digit is dropped and one wildcard is added: "ma3" gives the pattern "ma_",
        // which matches ma1 to ma5.
        String pinyin = entry.getPinyin().toLowerCase();
        CccedictDBHelper dictionary = new CccedictDBHelper(context);
        // Only one-character entries other than the root itself are searched.
        Cursor cursor = dictionary.getReadableDatabase().rawQuery("SELECT " + Cccedict.TableInfo.ZH_CN + ", "
                + Cccedict.TableInfo.PINYIN + " FROM " + Cccedict.TableInfo.TABLE_NAME + " WHERE length(" + Cccedict.TableInfo.ZH_CN
                + ") = 1 AND " + Cccedict.TableInfo.ZH_CN + " != ? AND lower(" + Cccedict.TableInfo.PINYIN + ") LIKE ?",
                new String[]{root, pinyin.replaceAll("[0-9]", "") + "_"});
        while (cursor.moveToNext())
            rels.get(cursor.getString(1).toLowerCase().equals(pinyin) ? 1 : 0).add(cursor.getString(0));
        cursor.close();
        dictionary.close();
        return rels;
    }
}
