package com.lanvoria.lt.chinesereaderLocalDB;

class Wikifreq {

    //private variables
    private String _wikiWord;
    private String _wordfreq;

    // Empty constructor
    public Wikifreq(){

    }
    // constructor
    public Wikifreq(String wikiword, String wordfreq){
        this._wikiWord = wikiword;
        this._wordfreq = wordfreq;
    }

    // getting wikiword
    public String getWikiWord(){
        return this._wikiWord;
    }

    // setting wiki word
    public void setWikiWord(String wikiword) {
        this._wikiWord = wikiword;
    }

    // getting word frequency
    public String getWordFreq(){
        return this._wordfreq;
    }

    // setting word frequency
    public void setWordfreq(String wordfreq) {
        this._wordfreq = wordfreq;
    }

}
