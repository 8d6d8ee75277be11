package com.lanvoria.lt.chinesereaderLocalDB;

/*
 * One row of the vocabulary profile (table cwi): familiarity 1 known, 0 unknown, -2 not yet
 * assessed; position is the word's place in the frequency list.
 */

public class CWIdata {
    private int id;
    private String word;
    private int familiarity;
    private int position;
    private int learnFrequency;

    public CWIdata(int id, String word, int familiarity, int position, int learnFrequency) {
        this.id = id;
        this.word = word;
        this.familiarity = familiarity;
        this.position = position;
        this.learnFrequency = learnFrequency;
    }

    public String getWord() {
        return word;
    }

    public int getFamiliarity() {
        return familiarity;
    }

    public void setFamiliarity(int familiarity) {
        this.familiarity = familiarity;
    }

    public int getPosition() {
        return position;
    }

    public int getLearn_frequency() {
        return learnFrequency;
    }

    @Override
    public String toString() {
        return id + "," + word + "," + familiarity + "," + position + "," + learnFrequency;
    }
}
