/*
 * Immutable holder for one fill-in-the-blank item: its id, the keyword to blank out, the sentence,
 * and its distractors kept as a single string.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

/**
 * Fill in the blanks sentence.
 */

public class FIBsentence {
    private int id;
    private String keyword;
    private String distractors;
    private String sentence;

    /**
     * Argument order is id, word, sentence, distractors, which differs from the order the fields
     * are declared in.
     */
    public FIBsentence(int id, String word, String sentence, String distractors) {
        this.id = id;
        this.keyword = word;
        this.sentence = sentence;
        this.distractors = distractors;
    }

    public int getSentenceID() {
        return this.id;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public String getDistractors() {
        return this.distractors;
    }

    public String getSentence() { return this.sentence; }
}
