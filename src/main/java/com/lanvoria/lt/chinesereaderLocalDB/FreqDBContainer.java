/*
 * Pairs the old and new word lists returned by DatabaseHelper.getFreqWords. The getters hand back
 * the stored lists themselves, so a caller's changes to them show up in the container.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import java.util.ArrayList;

public class FreqDBContainer {
    private ArrayList<FreqDB> oldWords;
    private ArrayList<FreqDB> newWords;

    public FreqDBContainer (ArrayList<FreqDB> oldWords, ArrayList<FreqDB> newWords) {
        this.oldWords = oldWords;
        this.newWords = newWords;
    }

    public ArrayList<FreqDB> getOldWords() {
        return this.oldWords;
    }

    public ArrayList<FreqDB> getNewWords() {
        return this.newWords;
    }

    public int getOldLength() {
        return this.oldWords.size();
    }

    public int getNewLength() {
        return this.newWords.size();
    }
}
