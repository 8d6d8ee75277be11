/*
 * Loads text resources into shared static maps and uses them for two jobs: building
 * fill-in-the-blank quizzes with multiple-choice answers, and estimating a learner's vocabulary
 * level from per-word familiarity data. The loaders must run before anything that reads their
 * maps; readFreq in particular fills FREQID and ALLFREQ, which the assessment loader, the
 * distractor builders and the level code all look up. A quiz round sets keyWord, blanks it in a
 * sentence (which also sets dispSent and, for tagged sentences, KeyWordtag), then fills Distractor
 * with three wrong choices plus the key. The level methods score candidate frequency-rank
 * boundaries against the familiarity labels and turn the best boundary into a level. All state is
 * static, so every caller shares and overwrites the same fields.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.Context;

import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Operation {
    /**
     * Answer choices for the current quiz: slots 0 to 2 hold wrong choices and slot 3 holds
     * keyWord, whichever of the three distractor methods filled them.
     */
    public static String[] Distractor = new String[4];
    /**
     * The current quiz answer; randomizeKeyWord picks it, and blankGenerate overwrites it with
     * whatever word it actually blanked.
     */
    public static String keyWord;
    /**
     * The last sentence built by a blank generator, with the key replaced by four underscores and
     * tag tokens removed.
     */
    public static String dispSent = "";

    /**
     * The assessment questionnaire JSON, rebuilt from scratch on each call to
     * generateAssessmentData.
     */
    public static String resultJosn = "";


    /**
     * Corpus entries keyed by the id column of the corpus file; CORPUSID maps the word and POS
     * joined with no separator back to that id, and findDistractor walks neighbouring ids.
     */
    public static Map<Integer, Corpus> ALLCORPUS = new HashMap<>();   //word+pos
    public static Map<String, Integer> CORPUSID = new HashMap<>();
    /**
     * Frequency-list entries keyed by line order starting at 0; FREQID is the reverse map, so a
     * word's id is its frequency rank, which the level code divides by 200.
     */
    public static Map<Integer, Freq> ALLFREQ = new HashMap<>();
    public static Map<Integer, Freq> ALLFREQ_wiki = new HashMap<>();
    public static Map<String, Integer> FREQID = new HashMap<>();
    public static Map<String, Integer> FREQID_wiki = new HashMap<>();
    public static Map<String, Integer> Assessment50WordsFreq_wiki = new HashMap<>();
    /**
     * Filled by read50words_assessment and read by generateAssessmentData to build the
     * questionnaire.
     */
    public static List<String> AssessmentWordsList = new ArrayList<>();
    public static ArrayList<Freq> AllAssessmentWord = new ArrayList<>();

    /**
     * Sentence index mapped to its token list; in ALLCANDIDATE each word token is preceded by its
     * POS tag token, which generateCandidateBlank relies on.
     */
    public static Map<Integer, List> ALLSENTS = new HashMap<>();
    public static Map<Integer, List> ALLCANDIDATE = new HashMap<>();

    /**
     * The POS tag token found just before the blanked word; fixKeyWordtag defaults it before
     * findDistractor maps it through TAGPOS.
     */
    public static String KeyWordtag;
    public static int keyWordID;
    /**
     * TAGPOS maps a sentence tag to the POS key used in CORPUSID; TAGID is used as a set of known
     * tag tokens so blank generators can drop them.
     */
    public static Map<String, String> TAGPOS = new HashMap<>();
    public static Map<String, Integer> TAGID = new HashMap<>();


    //generate distractor
    public static void readFreq(Context mcontext) {
        // Each line is "word frequency" after whitespace is collapsed, but the id stored is the
        // line order, not the frequency column. A repeated word keeps the id of its last line in
        // FREQID. A line with fewer than two fields or a non-numeric count throws, which ends
        // loading at that line after printing it.
        InputStream inputStream = mcontext.getResources().openRawResource(R.raw.freq3);
        String line = null;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            line = in.readLine();
            int id = 0;
            while (line != null) {
                line = line.trim().replaceAll("\\s+", " ");
                String[] aline = line.split(" ");
                String word = aline[0].trim();
                int freq = Integer.parseInt(aline[1].trim());
                ALLFREQ.put(id, new Freq(id, word, freq));
                FREQID.put(word, id);
                id++;
                line = in.readLine();
            }
            in.close();
        } catch (Exception e) {
            System.out.println(line);
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    public static void read50words_assessment(Context mcontext) {
        // Cleared first so that calling this again rebuilds the list instead of appending a second
        // copy.
        AllAssessmentWord.clear();
        DatabaseHelper mDBhelper = new DatabaseHelper(mcontext);
        ArrayList<CWIdata> cwIdataArrayList = new ArrayList<>();
        InputStream inputStream = mcontext.getResources().openRawResource(R.raw.ass50words);
        String line = null;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            line = in.readLine();
            while (line != null) {
                line = line.trim().replaceAll("\t", " ").replaceAll("\\s+", " ");
                String Chineseword = line.split(" ")[0];
                // Keeps only characters in the U+4E00 to U+9FA5 range, which drops punctuation and
                // Latin text that follows the word on the same token.
                Chineseword = Chineseword.trim().replaceAll("[^\u4e00-\u9fa5]", "");
                // Words missing from the frequency list get this fixed fallback rank; the rank is
                // used as the Freq id and the Freq count alike.
                int assWordFreq = 40051;
                if (FREQID.get(Chineseword) != null)
                    assWordFreq = FREQID.get(Chineseword);
                Freq temp = new Freq(assWordFreq, Chineseword, assWordFreq);
                AllAssessmentWord.add(temp);
                cwIdataArrayList.add(new CWIdata(-1, Chineseword, -2, assWordFreq, 0));
                line = in.readLine();
            }
            //将词汇评估数据放入cwi表当中，作为CWI数据来使用，以便统一调用CWI结果
            if (mDBhelper.countRows("cwi") < 50)
                mDBhelper.insertCWIdata(cwIdataArrayList);
            in.close();
        } catch (Exception e) {
            System.out.println(line);
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String[] readCategory(Context mcontext) {
        // The array has a fixed 22 slots: a shorter file leaves null entries, and a longer one
        // throws on the 23rd line, so the catch returns the first 22.
        String[] cateArr = new String[22];
        InputStream inputStream = mcontext.getResources().openRawResource(R.raw.category);
        String line = null;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            line = in.readLine();
            int i = 0;
            while (line != null) {
                cateArr[i] = line.trim();
                i++;
                line = in.readLine();
            }
            in.close();
        } catch (Exception e) {
            System.out.println(line);
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cateArr;
    }

    //初始化  生成词汇评估相关数据，以JSON数据格式保存
    public static void generateAssessmentData() {
        // Builds one two-option question per assessment word, numbered from 1. Entries 1 to 49 end
        // with a comma and entry 50 does not, so the array closes correctly when the list holds
        // exactly 50 words. The header and footer wrap the entries in a result object with a data
        // array.
        String headDesJson = "{\"result\":\"1\",\"type\":\"1\",\"data\":[";
        resultJosn = headDesJson;
        String assContentJson = "";
        int nAssNo = 1;
        for (Freq wordItem : AllAssessmentWord) {
            if (nAssNo < 50) assContentJson = "{\"type\":\"2\",\"eid\":\"" + 7 + "\",\"problem\":\"" + nAssNo + "、 " + wordItem.word + "\",\"trueanswer\":\"A\",\"optionData\":[{\"option\":\"I know this word\",\"isChecked\":\"1\"},{\"option\":\"I don't know this word\",\"isChecked\":\"0\"}]},";
            else if (nAssNo == 50)
                assContentJson = "{\"type\":\"2\",\"eid\":\"" + 7 + "\",\"problem\":\"" + nAssNo + "、 " + wordItem.word + "\",\"trueanswer\":\"A\",\"optionData\":[{\"option\":\"I know this word\",\"isChecked\":\"1\"},{\"option\":\"I don't know this word\",\"isChecked\":\"0\"}]}";
            nAssNo++;
            resultJosn += assContentJson;
        }
        resultJosn = resultJosn + "]}";
    }

    public static void readCorpus(Context mcontext) {
        String line = null;
        BufferedReader in = null;
        try {
            InputStream inputStream = mcontext.getResources().openRawResource(R.raw.corpus);
            in = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            // The first line is read and discarded as a header before the loop starts.
            line = in.readLine();
            line = in.readLine();
            while (line != null) {
                line = line.trim().replaceAll("\\s+", " ");
                // Columns are id, word, POS, an ignored fourth column, and the frequency in the
                // fifth; a row with fewer than five fields throws and stops loading.
                String[] aline = line.split(" ");
                int id = Integer.parseInt(aline[0]);
                String word = aline[1];
                String pos = aline[2];
                String wordPOS = word + pos;
                int freq = Integer.parseInt(aline[4]);
                ALLCORPUS.put(id, new Corpus(id, wordPOS, word, pos, freq));
                CORPUSID.put(wordPOS, id);
                line = in.readLine();
            }
            in.close();
        } catch (Exception e) {
            System.out.println(line);
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void readTag2pos(Context mcontext) {
        InputStream inputStream = mcontext.getResources().openRawResource(R.raw.tag2pos);
        BufferedReader in = null;
        String line = null;
        try {
            in = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            line = in.readLine();
            while (line != null) {
                line = line.trim().replaceAll("\\s+", " ");
                String[] aline = line.split(" ");
                // Lines with fewer than two fields are skipped; a repeated tag keeps its last
                // mapping.
                if (aline.length > 1) TAGPOS.put(aline[0], aline[1]);
                line = in.readLine();
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //read candidate word list
    public static void readCandidate(Context mcontext) {
        // The first token of each line is the sentence index and the remaining tokens, tags and
        // words, are stored in order. Random selection in candidateDisplay assumes the indices run
        // without gaps from 0.
        InputStream inputStream = mcontext.getResources().openRawResource(R.raw.candidate);
        String line = null;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            line = in.readLine();
            while (line != null) {
                line = line.trim().replaceAll("\\s+", " ");
                String[] aline = line.split(" ");
                int index = Integer.parseInt(aline[0]);
                ArrayList<String> temp = new ArrayList<>();
                for (int i = 1; i < aline.length; i++)
                    Collections.addAll(temp, aline[i]);
                ALLCANDIDATE.put(index, temp);
                line = in.readLine();
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //read POS tag sets
    public static void readTag(Context mcontext) {
        // Each whole line, untrimmed, becomes a tag key with its line order as the id;
        // generateCandidateBlank and generateFillBlankOnline only check whether a token is
        // present.
        InputStream inputStream = mcontext.getResources().openRawResource(R.raw.tag);
        String line;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            int id = 0;
            while ((line = in.readLine()) != null) {
                TAGID.put(line, id);
                id++;
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //generate false choices
    public static boolean findDistractor() {
        // Finds the key's corpus id from keyWord plus the POS that its tag maps to, falling back
        // to selectNearWordID when that pair is absent. It then expands outward one id at a time,
        // left then right, keeping words with the same POS until three are found. For example, key
        // id 10 checks 9, 11, 8, 12 and so on. The left walk stops above id 0, so id 0 is never
        // checked, and the right walk stops at CORPUSID.size().
        int keyID;
        fixKeyWordtag();
        String blanktag = TAGPOS.get(KeyWordtag);
        if (CORPUSID.get(keyWord + blanktag) == null) {
            keyID = selectNearWordID(keyWord, blanktag);
        } else {
            keyID = CORPUSID.get(keyWord + blanktag);
        }
        Distractor[3] = keyWord;
        int left = keyID - 1;
        int right = keyID + 1;
        String targetPOS = ALLCORPUS.get(keyID).pos;
        int i = 0;
        while (true) {
            // The loop ends once both directions have reached their limits.
            if (left != 0 || right != CORPUSID.size()) {
                if (left != 0) {
                    if (targetPOS.equals(ALLCORPUS.get(left).pos)) {

                        Distractor[i] = ALLCORPUS.get(left).word;
                        i++;
                    }
                    left--;
                }
                // Checked between the two sides so that a third match on the left stops the search
                // before the right side is read.
                if (i == 3) break;
                if (right != CORPUSID.size()) {
                    if (targetPOS.equals(ALLCORPUS.get(right).pos)) {
                        Distractor[i] = ALLCORPUS.get(right).word;
                        i++;
                    }
                    right++;
                }
                if (i == 3) break;
            } else break;
        }
        // False means both limits were reached with fewer than three matches, so Distractor may
        // still hold words from an earlier round.
        if (left == 0 && right == CORPUSID.size() && i != 3) return false;
        Distractor[3] = keyWord;
        return true;
    }

    public static boolean extractDistractor(String mkey, Context mcontext) {
        // Placeholder values stay in place when the lookup yields fewer than three entries and
        // false is returned.
        Distractor[0] = "find";
        Distractor[1] = "distracto";
        Distractor[2] = "YES";
        String distractor;
        DatabaseHelper distdb = new DatabaseHelper(mcontext);
        distractor = distdb.getDistractor(mkey);
        // The stored distractors are one comma-separated string; the entries are copied in order
        // and slot 3 is then set to the key.
        String[] distractor_list = distractor.split(",");
        if (distractor_list.length < 3) return false;
        for (int i = 0; i < distractor_list.length; i++)
            Distractor[i] = distractor_list[i];
        Distractor[3] = keyWord;
        return true;
    }

    public static void generateDistractor() {
        // keyWord must be in FREQID, because unboxing a missing id throws. The three wrong choices
        // are the words ranked just after the key: rank 100 gives ranks 101, 102 and 103. Rank 0
        // returns without changing Distractor.
        int keyID = FREQID.get(keyWord);
        if (keyID == 0) return;
        Distractor[3] = keyWord;
        Distractor[0] = ALLFREQ.get(keyID + 1).word;
        Distractor[1] = ALLFREQ.get(keyID + 2).word;
        Distractor[2] = ALLFREQ.get(keyID + 3).word;
    }

    public static void randomizeKeyWord() {
        // Draws random words from random sentences until one is in the frequency list. Only five
        // draws are checked against the list: on the sixth pass wordFlag is 5, so the draw is
        // replaced by a fixed fallback word and the loop stops.
        int wordFlag = 0;
        do {
            int sentIndex = (int) (Math.random() * (ALLSENTS.size()));
            // Clamps keep the index within 0 to size-1 even when the size is 0 and the product
            // rounds oddly.
            sentIndex = sentIndex >= (ALLSENTS.size()) ? (ALLSENTS.size() - 1) : sentIndex;
            sentIndex = sentIndex < (0) ? 0 : sentIndex;
            int wordIndex = (int) (Math.random() * (ALLSENTS.get(sentIndex).size()));
            wordIndex = wordIndex >= (ALLSENTS.get(sentIndex).size())
                    ? (ALLSENTS.get(sentIndex).size() - 1) : wordIndex;
            wordIndex = wordIndex < 0 ? 0 : wordIndex;
            keyWord = ALLSENTS.get(sentIndex).get(wordIndex).toString();
            if (wordFlag >= 5) {
                keyWord = "数学";
                break;
            }
            ++wordFlag;
        }
        while (FREQID.get(keyWord) == null);
    }

    public static String quizDisplay() {
        int sentIndex;
        int wordIndex;
        // Samples sentences at random, with repeats, and blanks the first position in a sentence
        // whose token equals keyWord. After as many tries as there are sentences, it blanks the
        // last word of the last sentence sampled instead.
        int tries = 0;
        do {
            sentIndex = (int) (Math.random() * (ALLSENTS.size()));
            sentIndex = sentIndex >= (ALLSENTS.size()) ? (ALLSENTS.size() - 1) : sentIndex;
            sentIndex = sentIndex < (0) ? 0 : sentIndex;
            for (wordIndex = 0; wordIndex < ALLSENTS.get(sentIndex).size(); ++wordIndex)
                if (ALLSENTS.get(sentIndex).get(wordIndex).toString().equals(keyWord))
                    return blankGenerate(sentIndex, wordIndex);  // First time match only
            // When the scan finds no match, wordIndex ends equal to the sentence length, so the
            // decrement points it at the last token; an empty sentence keeps the loop going.
            if (++tries >= ALLSENTS.size() && wordIndex > 0) { wordIndex--; break; } // no match: blank the last word
        }
        while (true);
        return blankGenerate(sentIndex, wordIndex);
    }

    public static String blankGenerate(int sentIndex, int wordIndex) {
        // Tokens are joined with no separator, and the blanked word becomes the new keyWord, so
        // the fallback path in quizDisplay still yields a consistent answer.
        dispSent = "";
        for (int i = 0; i < ALLSENTS.get(sentIndex).size(); ++i) {
            if (i == wordIndex) dispSent += "____";
            else {
                dispSent += ALLSENTS.get(sentIndex).get(i).toString();
            }
        }
        keyWord = ALLSENTS.get(sentIndex).get(wordIndex).toString();
        return dispSent;
    }

    public static String candidateDisplay() {
        int sentIndex;
        int wordIndex;
        // Works like quizDisplay but on the tagged candidate sentences, so the tag before the
        // blank can be captured for distractor lookup.
        int tries = 0;
        do {
            sentIndex = (int) (Math.random() * (ALLCANDIDATE.size()));
            sentIndex = sentIndex >= (ALLCANDIDATE.size()) ? (ALLCANDIDATE.size() - 1) : sentIndex;
            sentIndex = sentIndex < (0) ? 0 : sentIndex;

            for (wordIndex = 0; wordIndex < ALLCANDIDATE.get(sentIndex).size(); ++wordIndex) {
                if (ALLCANDIDATE.get(sentIndex).get(wordIndex).toString().equals(keyWord)) {
                    return generateCandidateBlank(sentIndex, wordIndex);
                }
            }
            if (++tries >= ALLCANDIDATE.size() && wordIndex > 0) { wordIndex--; break; } // no match: blank the last word
        }
        while (true);
        return generateCandidateBlank(sentIndex, wordIndex);
    }

    //带有词性的关键词挖空
    public static String generateCandidateBlank(int sentIndex, int wordIndex) {
        // Tag tokens are dropped from the output, and the token just before the blanked word is
        // taken as its tag. This requires wordIndex to be at least 1, as it is when every word
        // follows its tag. If the chosen index is itself a tag token, it is skipped and no blank
        // appears. Unlike blankGenerate, keyWord is not changed here.
        dispSent = "";
        List<String> mCandlist = ALLCANDIDATE.get(sentIndex);
        for (int i = 0; i < mCandlist.size(); ++i) {
            String itemStr = mCandlist.get(i).toString();
            if (TAGID.get(itemStr) != null) continue; //去除词性表达
            if (i == wordIndex) {
                dispSent += "____";
                KeyWordtag = mCandlist.get(i - 1).toString();
                continue;
            } else dispSent += itemStr;
        }
        return dispSent;
    }

    //online version, generate fill in the blank question
    public static String generateFillBlankOnline(String mtText) {
        // Text arrives as space-separated tokens with tags mixed in. The first token equal to
        // keyWord is blanked. If there is none, wordIndex ends at the list size, so no blank is
        // written and KeyWordtag keeps its earlier value. For example, "NN 学生 VV 学习" with key 学习
        // gives "学生____" and tag "VV", provided NN and VV are in TAGID.
        dispSent = "";
        mtText = mtText.trim().replaceAll("\\s+", " ");
        String[] texts = mtText.split(" ");
        List<String> mCandlist = new ArrayList<>();
        Collections.addAll(mCandlist, texts) ;
        int wordIndex = 0;
        while (wordIndex < mCandlist.size()) {
            if (mCandlist.get(wordIndex).toString().equals(keyWord)) {
                break;
            }
            ++wordIndex;
        }
        for (int i = 0; i < mCandlist.size(); ++i) {
            String itemStr = mCandlist.get(i).toString();
            if (TAGID.get(itemStr) != null) continue; //去除词性表达
            if (i == wordIndex) {
                dispSent += "____";
                // A key at position 0 has no preceding tag, so the tag is set to empty;
                // fixKeyWordtag later defaults it unless TAGPOS maps the empty string.
                if(i!=0)
                    KeyWordtag = mCandlist.get(i - 1).toString();
                else
                    KeyWordtag = "";
            } else dispSent += itemStr;
        }
        return dispSent;  // First time match only
    }

    public static void fixKeyWordtag() {
        // Any tag that TAGPOS cannot map falls back to NN, so findDistractor always gets a POS key
        // to look up; a second rule retags one specific word from LC to NT.
        if (TAGPOS.get(KeyWordtag) == null) {
            KeyWordtag = "NN";
        }
        if (keyWord.equals("以后") && KeyWordtag.equals("LC")) {
            KeyWordtag = "NT";
        }
    }

    public static Integer selectNearWordID(String fKeyword, String blanktag) {
        // Walks down the frequency ranks from the key toward more frequent words, returning the
        // corpus id of the first word that exists with the requested POS. For example, rank 500
        // checks ranks 500, 499 and so on down to 1. Rank 0 is never checked, because the loop
        // ends when freqID reaches 0, and the random selector is used if nothing matches. The key
        // must be in FREQID.
        int freqID = FREQID.get(fKeyword);
        while (freqID > 0) {
            if (CORPUSID.get(fKeyword + blanktag) != null) {
                return CORPUSID.get(fKeyword + blanktag);
            }
            fKeyword = ALLFREQ.get(--freqID).word;
        }
        return randomSelectWordID(blanktag);
    }

    public static Integer randomSelectWordID(String blanktag) {
        // Redraws only while the entry has a different POS and a frequency above 80, so an entry
        // with a matching POS or a low frequency is accepted. Drawn ids assume corpus ids run from
        // 0 to size-1.
        int id = (int) (Math.random() * (ALLCORPUS.size()));
        while (true) {
            boolean flag_POS = !ALLCORPUS.get(id).pos.equals(blanktag);
            boolean flag_Freq = ALLCORPUS.get(id).freq > 80;

            if (flag_POS & flag_Freq) {
                id = (int) (Math.random() * (ALLCORPUS.size()));
            } else break;
        }
        return CORPUSID.get(ALLCORPUS.get(id).wordPos);
    }

    public static int getAssessmentVocabularyLevel(int wikiFreqPosition) {
        //TODO ideal situation is get the results based on different corpus, such as Chinese Wiki, BCC, People Daily... or other corpus?
        int voc_level = 1;

        // Positions below this fixed bound get the top level, 20, and positions above the upper
        // bound get level 1; in between, the level comes from the last range in ReadActivity's
        // list whose end is at most the position and whose start is at least it, or 1 if none
        // matches.
        if (wikiFreqPosition < 264) return 20;

        if (wikiFreqPosition > 9640080) {
            return voc_level;
        }

        for (int i = 0; i < ReadActivity.alWikiFreqLevelRange.size(); i++) {
            if (wikiFreqPosition >= ReadActivity.alWikiFreqLevelRange.get(i).wikiFrequency_end && wikiFreqPosition <= ReadActivity.alWikiFreqLevelRange.get(i).wikiFrequency_start) {
                voc_level = ReadActivity.alWikiFreqLevelRange.get(i).level;
            }
        }

        return voc_level;


    }
        /**************************
     *  calculate CWI for assessment
     ***************************/
    public static int computeCWIlevel_wiki(ArrayList<CWIdata> cwIdataArrayList) {
        // Tries each word's position as a threshold and predicts "known" for every word at or
        // below it. It counts how many predictions match the familiarity labels, stored as 1 or 0.
        // PreResult does not override equals, so the set keeps every candidate. The candidates
        // tied for the highest count are averaged, and the level is mean/200+1, capped at 20: a
        // mean of 1500 gives 8. The list must be non-empty, because sortedSet.get(0) needs at
        // least one candidate.
        Set<PreResult> set = new HashSet<>();
        List<PreResult> sortedSet = new ArrayList<>();
        int all0 = 0, wiki_level = 0;
        for (CWIdata item : cwIdataArrayList) {
            List<Integer> items = new ArrayList<>();
            if (item.getFamiliarity() == 0) {
                all0++;
            }

            int wikiFreqPosition = item.getPosition();
            for (CWIdata item2 : cwIdataArrayList) {
                if (item2.getPosition() <= wikiFreqPosition)
                    items.add(1);
                else
                    items.add(0);
            }
            int correctCount = 0;
            String judgeStr = "";
            String predictionStrLog = "";
            for (int i = 0; i < cwIdataArrayList.size(); i++) {
                predictionStrLog += items.get(i);
                judgeStr += cwIdataArrayList.get(i).getFamiliarity();
                if (items.get(i) == cwIdataArrayList.get(i).getFamiliarity()) correctCount++;
            }
            set.add(new PreResult(correctCount,item.getPosition(),item.getWord()));
        }
        // When every word is unknown, this adds a candidate at position 1 whose count equals the
        // list size, which pulls the average toward the lowest level.
        if (all0 == cwIdataArrayList.size()) set.add(new PreResult(all0,1,"allzero"));

       sortedSet.addAll(set);
        Collections.sort(sortedSet, new Comparator<PreResult>() {
            @Override
            public int compare(PreResult p1, PreResult p2) {
                return p2.getPrediction_correct_count().compareTo(p1.getPrediction_correct_count());
            }
        });
        //与最大相同的均值
        int max_prediction_correct_count = sortedSet.get(0).predictionCorrectCount;
        int position_for_same_count = 0, same_count = 0;
        for (PreResult preResultItem : sortedSet) {
            if (preResultItem.predictionCorrectCount == max_prediction_correct_count) {
                same_count++;
                position_for_same_count += preResultItem.wikiFreqPosition;
            }
        }
        int meanValue = position_for_same_count / same_count;
        wiki_level = meanValue / 200 + 1;
        if (wiki_level > 20)
            return 20;
        return wiki_level;
    }

    public static ArrayList<Integer> getBoundaryList() {
        // Boundaries are 199, 399, up to 39999, so index k holds (k+1)*200-1, and the level
        // methods turn an index or boundary into a 200-rank band.
        ArrayList<Integer> boundaryList = new ArrayList<Integer>();
        // 200-400, 400-600 …
        for (int i = 1; i <= 200; i++) {
            boundaryList.add(i * 200 - 1);
        }
        return boundaryList;
    }

    public static boolean CWIall(ArrayList<CWIdata> cwIdataList, int targetVal) {
        // An empty list returns true for any target value.
        for (int i = 0 ; i < cwIdataList.size() ; i++) {
            if(cwIdataList.get(i).getFamiliarity() != targetVal)
                return false;
        }
        return true;
    }

    /**
     * F1 score for the "known" class: words at or below the boundary are predicted known, and tp
     * counts words that are both predicted and labelled known. For example, with 10 words of which
     * 6 are known and 5 fall under the boundary, 4 of them known: precision 0.8, recall 4/6, F1
     * about 0.727.
     */
    public static double calCWIlevel(int mboundary, ArrayList<CWIdata> cwIdataList) {

        //calculate F-scord
        int tp = 0;   // True Positive
        int p = 0;    // predicted positive
        int a = 0;    //正例
        for (CWIdata item : cwIdataList) {
            //作图后，人工最终选出的词汇
            int label = 0;
            //模型预测的成绩
            int predict_label = 0;

            if (item.getPosition() <= mboundary) {
                predict_label = 1;
                p++;
            }

            if (item.getFamiliarity() == 1) {
                a++;
                label = 1;
            }


            if (label == 1 && label == predict_label) {
                tp ++;
            }

        }


        double precision = tp * 1.0 / p;
        double recall = tp * 1.0 / a;
        if(precision == 0 || recall == 0)
            return 0;

        return 2 * (precision * recall) / (precision + recall);
    }

    public static int computeCWIlevel_new(ArrayList<CWIdata> cwIdataArrayList) {
        //0.TODO which is better: 1. use the F-score whose precision and recall are counted based on the whole Set; 2. use the M-score as original
        if(CWIall(cwIdataArrayList,0)) return 1;
        if(CWIall(cwIdataArrayList,1)) return 200;
        List<Double> fScoreSetList = new ArrayList<>();
        ArrayList<Integer> boundaryCandidateList = getBoundaryList();

        //1. for loop for every boundary
        for (int i = 0; i < boundaryCandidateList.size(); i++) {
            fScoreSetList.add(calCWIlevel(boundaryCandidateList.get(i),cwIdataArrayList) );
        }

        //2. get max fscore, and proved VL
        double fScoreMax = Collections.max(fScoreSetList);
        return fScoreSetList.indexOf(fScoreMax) + 1;
    }

    public static int computeCWIlevel(ArrayList<CWIdata> cwIdataArrayList) {
        // Unlike calCWIlevel, this scores the "unknown" class: words at or beyond the boundary are
        // predicted unknown. Precision is correct unknowns over predicted unknowns, and recall is
        // correct unknowns over all unknowns. The set and sortedSet are used only for logging.
        Set<PredictionResult> set = new HashSet<>();
        ArrayList<Float> fScoreSet = new ArrayList<>();
        List<PredictionResult> sortedSet = new ArrayList<>();

        int boundary = 40001;
        //0.
        ArrayList<Integer> boundaryCandidateList = getBoundaryList();

        //1. get unknownWordCount
        int unknownWordCount = 0;
        for (CWIdata item : cwIdataArrayList) {
            Logger.d(item);
            if (item.getFamiliarity() == 0) {
                unknownWordCount ++;
            }
        }
        if(cwIdataArrayList.size()>0)
        {
            // Special cases skip the scan: no unknown words gives boundary 40000 (level 200), all
            // unknown gives 200 (level 2), and an empty list gives 10000 (level 50).
            if(unknownWordCount==0) boundary=40000; //如果全部都认识，则boundary=40000;
            else if(unknownWordCount==cwIdataArrayList.size()) boundary=200; //如果全部都不认识，则为200
            else
            {
                //2. for loop for every boundary
                for (int i = 0; i < boundaryCandidateList.size(); i++) {
                    float f_score = 0;
                    //2.1, get 'Model predicted unknown word count (mp)' &    'correct unknown word count (correctc)'
                    int mp=0,correctc = 0;
                    for (CWIdata item : cwIdataArrayList) {
                        int label = item.getFamiliarity();  //人工确定的，该词汇是否认识，0:不认识，1：认识
                        int mboundary = boundaryCandidateList.get(i);
                        if (item.getPosition() >= mboundary) {
                            mp++;
                            if (label == 0) {
                                correctc++;
                            }
                        }
                    }
                    //2.2. get F-score
                    if(correctc!=0) //分母为0，会崩掉
                    {
                        // Only computed when correctc is non-zero, which also makes mp non-zero,
                        // so neither denominator can be zero.
                        float precision = correctc * 1.0f / (mp);
                        float recall = correctc * 1.0f / unknownWordCount;
                        f_score = (2 * (precision * recall)) / (precision + recall);
                    }
                    set.add(new PredictionResult(f_score,boundaryCandidateList.get(i)));
                    fScoreSet.add(f_score);
                }

                sortedSet.addAll(set);
                Logger.d(sortedSet);
                //3.get max fscore, and proved VL
                float fScoreMax = Collections.max(fScoreSet);

                // Boundaries ascend, so the first maximum found by indexOf is already the smallest
                // boundary among tied maxima, and the loop that follows keeps that choice.
                boundary = boundaryCandidateList.get(fScoreSet.indexOf(fScoreMax));
                for (int i = 0; i < fScoreSet.size(); i++) {
                    if (fScoreSet.get(i).equals(fScoreMax) && boundary > boundaryCandidateList.get(i) ) { //如果存在多个最大值，则取第一最大值中最小的一个
                            boundary = boundaryCandidateList.get(i);
                    }
                }
            }
        }
        else //如果词汇列表为空，则boundary=10000;
            boundary = 10000;

        // The level is boundary/200+1 below the cap and boundary/200 at the cap, so 1999 gives 10,
        // 199 gives 1, and 40000 gives 200.
        if (boundary > 40000)
            boundary = 40000;

        int wiki_level; //词汇水平
        if (boundary < 40000)
            wiki_level = boundary / 200 + 1;
        else
            wiki_level = boundary / 200;

        return wiki_level;
    }

    /**
     * Pairs one boundary with its F-score for the debug log in computeCWIlevel.
     */
    public static class PredictionResult {
        float fScore;
        int levelBoundary;

        PredictionResult(float f_score, int vlboundary) {
            fScore = f_score;
            levelBoundary = vlboundary;
        }

        public float getFscore() {
            return fScore;
        }
    }

    public static ArrayList<CWIdata> GetCWIdataList(Context mContext) {
        // Removes duplicate words, keeping the first row for each word in the order the database
        // returns; the contains check on a list makes this quadratic in the row count.
        ArrayList<CWIdata> ret = new ArrayList<>();
        DatabaseHelper cwidb = new DatabaseHelper(mContext);
        ArrayList<String> flagList = new ArrayList<>();
        ArrayList<CWIdata> cwIdata = cwidb.getCWIdata();

        for (CWIdata tmp : cwIdata) {
            if (!flagList.contains(tmp.getWord())) {
                flagList.add(tmp.getWord());
                ret.add(tmp);
            }
        }
        return ret;
    }

    public static String refreshTextDifficulty(double vLcoverage, String readStr, int CWIlevel, ArrayList<CWIdata> cwIdataList) {
        // Adjusts a vocabulary coverage ratio using the learner's labels. Tokens made only of CJK
        // characters are counted, and each CWI row for such a word compares the word's band,
        // rank/200+1 or 201 if unranked, with CWIlevel. A known word above the level adds one, and
        // an unknown word at or below it subtracts one. For example, coverage 0.9 over 100 words
        // with a net of +3 gives 0.93, returned as "93".
        int vocTotal = 0, levelTmp = 201, incrementVl = 0;
        double newVL;
        String text = "";

        if (readStr != null) {
            String regEx = "\t|\r|\n";
            Pattern pat = Pattern.compile(regEx);
            Matcher mat = pat.matcher(readStr);
            String noBreakStr = mat.replaceAll("");
            regEx = "\\s+";
            pat = Pattern.compile(regEx);
            pat.matcher(noBreakStr);
            // the line-break matcher is applied again, so breaks become spaces
            text = mat.replaceAll(" ");
        }

        // Splitting on single whitespace characters yields empty tokens for runs of spaces; those
        // fail the CJK match and are not counted.
        String[] sentence = text.split("\\s");

        for (int i = 0; i < sentence.length; i++) {
            String word = sentence[i].trim();
            if (word != null && word.matches("[\\u4e00-\\u9fa5]+")) {
                word = word.replaceAll("[^\\u4e00-\\u9fa5]", "");
                vocTotal++;
                // Every matching row is counted, so duplicate rows for a word adjust the total
                // more than once; GetCWIdataList removes such duplicates.
                for (CWIdata cwIdata : cwIdataList) {
                    if (cwIdata.getWord().equals(word)) {
                        int familiarity = cwIdata.getFamiliarity();
                        if (FREQID.get(word) != null) {
                            levelTmp = FREQID.get(word) / 200 + 1;
                        } else {
                            levelTmp = 201;
                        }

                        if (levelTmp <= CWIlevel && familiarity == 0) incrementVl--;

                        if (levelTmp > CWIlevel && familiarity == 1) incrementVl++;
                    }
                }
            }
        }

        // With no CJK tokens this is 0.0/0, which is NaN, and Math.round of NaN returns 0, giving
        // "0".
        newVL = (vLcoverage * vocTotal + incrementVl) / vocTotal;
        return Long.toString(Math.round(newVL * 100));
    }

    //判断是否包含词汇
    public static boolean isContain(String[] hardwordlist, String item) {
        // Exact linear search; returns false for an empty array.
        boolean judgeflag = false;
        for (String word : hardwordlist) {
            if (item.equals(word)) {
                judgeflag = true;
                break;
            }
        }
        return judgeflag;
    }

    public static void AddVocabularyList(String hardwordStr, Context mContext) {
        String[] hardwordlist = null;
        String itemWord;
        //generate OurHardWords
        DatabaseHelper vocabdb = new DatabaseHelper(mContext);
        // Null or empty input returns before any splitting or database work.
        if (hardwordStr == null || hardwordStr.equals("")) return;
        // Splits on single whitespace characters, then strips non-CJK characters from each piece,
        // so tokens that are empty or entirely non-Chinese are skipped.
        hardwordlist = hardwordStr.split("\\s|\\t|\\n|\\r");
        //insert new vocabulary item into the table
        for (String word : hardwordlist) {
            //去除非汉字字符
            itemWord = word.replaceAll("[^\u4e00-\u9fa5]", "");
            if (!itemWord.equals("")) {
                if (!vocabdb.checkExistInHardWord(itemWord)) {
                    // Unranked words get this fixed fallback rank, and a word is inserted only
                    // when the hard-word table does not already contain it.
                    int freqID = 40200;
                    if (FREQID.get(itemWord) != null)
                        freqID = FREQID.get(itemWord);
                    vocabdb.insertHardWord(itemWord, freqID);
                }
            }

        }

    }
    //get document from xml
    public static void readDocument(Context mcontext) {
        // Parses the resource line by line rather than as XML: each field must sit on one line,
        // and its value is taken between the first '>' and the first "</". A "</doc>" line creates
        // a Document from the values held at that point. A document missing a field therefore
        // inherits the value from the previous one.
        InputStream inputStream = mcontext.getResources().openRawResource(R.raw.fables);
        String line = null;
        BufferedReader in = null;
        //新闻属性变量
        String newsid = null;
        String newstitle = null;
        String new_source = null;
        String newscontent = null;
        String category = null;

        try {
            in = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            line = in.readLine();

            String level = "";
            ArrayList<Document> documents = new ArrayList<>();

            while (line != null) {
                line = line.trim().replaceAll("\\s+", " ");
                if (line.contains("<field name=\"category\">")) {
                    category = line.substring(line.indexOf(">") + 1, line.indexOf("</"));
                } else if (line.contains("<field name=\"source\">")) {
                    new_source = line.substring(line.indexOf(">") + 1, line.indexOf("</"));
                } else if (line.contains("<field name=\"id\">")) {
                    newsid = line.substring(line.indexOf(">") + 1, line.indexOf("</"));
                } else if (line.contains("<field name=\"title\">")) {
                    newstitle = line.substring(line.indexOf(">") + 1, line.indexOf("</")).replace("<![CDATA[","").replace("]]>","");
                } else if (line.contains("<field name=\"content\">")) {
                    newscontent = line.substring(line.indexOf(">") + 1, line.indexOf("</")).replace("<![CDATA[","").replace("]]>","");
                } else if (line.contains("name=\"lv")) {
                    // A lv1 field starts a new level string, and each later lv field is appended
                    // with a space, so the levels of one document are kept in the order they
                    // appear.
                    if (line.contains("name=\"lv1\">"))
                        level = "";
                    level = level + line.substring(line.indexOf(">") + 1, line.indexOf("</")) + " ";
                } else if (line.equals("</doc>")) {
                    level = level.trim();

                    Document doc = new Document(newsid,newstitle,newscontent,new_source,category,level);
                    documents.add(doc);
                }

                line = in.readLine();
            }

            // All documents are inserted in one batch after the whole file is read, so an
            // exception anywhere in parsing means none of them are inserted.
            DatabaseHelper documentdb = new DatabaseHelper(mcontext);
            documentdb.insertDocumentData(documents);

            in.close();
        } catch (Exception e) {
            System.out.println(line);
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * One candidate threshold from computeCWIlevel_wiki: the number of labels it predicted
     * correctly, the frequency position it used, and the word it came from; the boxed getter lets
     * the comparator sort by count in descending order.
     */
    public static class PreResult {
        int predictionCorrectCount;
        int wikiFreqPosition;
        String word;

        PreResult(int predictionCorrectCount, int wikiFreqPosition, String word) {
            this.predictionCorrectCount = predictionCorrectCount;
            this.wikiFreqPosition = wikiFreqPosition;
            this.word = word;
        }

        public Integer getPrediction_correct_count() {
            return predictionCorrectCount;
        }

    }

}
