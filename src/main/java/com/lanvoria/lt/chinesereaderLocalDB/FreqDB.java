/*
 * Word frequency entry carrying the user's familiarity score, which ExerciseActivity weights by:
 * only negative scores make a word eligible as an old word, and a more negative score gives more
 * copies.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

/*
 * Word frequency database entry with the user's familiarity.
 */

public class FreqDB {
    private int id;
    private String word;
    private int frequency;
    private int familiarity;

    public FreqDB(int id, String word, int freq, int familiarity) {
        this.id = id;
        this.word = word;
        this.frequency = freq;
        this.familiarity = familiarity;
    }

    public int getFamiliarity(){
        return this.familiarity;
    }

    public void changeFamiliarity(int familiarity){
        // Adds the argument to the current score rather than replacing it, so -1 applied to 2
        // gives 1.
        this.familiarity = this.familiarity + familiarity;
    }

    public String getWord(){
        return this.word;
    }
}
