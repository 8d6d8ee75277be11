/*
 * Plain word-frequency record with public fields; learnerfreq is not set by the constructor and
 * stays 0 until assigned.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

/*
 * Word frequency list entry
 */

public class Freq {
    public int id;
    public String word;
    public int freqPosition;
    public int learnerfreq;

    public Freq (int id, String word, int freqPosition){
        this.id = id;
        this.word = word;
        this.freqPosition = freqPosition;
    }
}
