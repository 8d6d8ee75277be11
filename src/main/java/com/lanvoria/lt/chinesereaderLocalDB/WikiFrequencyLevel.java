/*
 * Holds one level number together with the start and end of its wiki frequency range, as public
 * fields.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

public class WikiFrequencyLevel {
    public int level;
    public int wikiFrequency_start;
    public int wikiFrequency_end;
    public WikiFrequencyLevel(int _level, int _start, int _end){
        this.level = _level;
        this.wikiFrequency_start = _start;
        this.wikiFrequency_end = _end;
    }
}
