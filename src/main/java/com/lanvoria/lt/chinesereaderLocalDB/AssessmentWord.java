/*
 * Holds one assessment word: its id, text, frequency and vocabulary level, in public mutable
 * fields.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

public class AssessmentWord {

    public String word;
    public int freq, id, vocabularyLevel;

    public AssessmentWord(int id, String word, int freq, int vocabularyLevel) {
        this.id = id;
        this.word = word;
        this.freq = freq;
        this.vocabularyLevel = vocabularyLevel;
    }
}
