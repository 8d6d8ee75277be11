/*
 * Plain record of one corpus entry: an id, a word and its part of speech, held both combined and
 * apart, and a frequency count.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

public class Corpus {
    public int id;
    public String wordPos;
    public String word;
    public String pos;

    public int freq;

    public Corpus(int id, String wordPos, String word, String pos, int freq){
        this.id = id;
        this.wordPos = wordPos;
        this.word = word;
        this.pos = pos;
        this.freq = freq;
    }


}
