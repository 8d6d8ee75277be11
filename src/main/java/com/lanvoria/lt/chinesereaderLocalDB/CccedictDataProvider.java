/*
 * Holds the traditional, simplified, pinyin and English strings of one dictionary entry, filled
 * either by the four-argument constructor or field by field through the setters; getEnglish
 * reshapes the stored slash-delimited English string into a list for display.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

class CccedictDataProvider {
    private String zh_tw, zh_cn, pinyin, english;

    public CccedictDataProvider(){

    }
    public CccedictDataProvider(String zh_tw,
                                String zh_cn,
                                String pinyin,
                                String english){
        this.zh_tw = zh_tw;
        this.zh_cn = zh_cn;
        this.pinyin = pinyin;
        this.english =english;

    }

    public String getZh_tw() {
        return zh_tw;
    }

    public void setZh_tw(String zh_tw) {
        this.zh_tw = zh_tw;
    }

    public String getZh_cn() {
        return zh_cn;
    }

    public void setZh_cn(String zh_cn) {
        this.zh_cn = zh_cn;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getEnglish() {
        // Splits on "/", skips piece 0 and joins the rest with "; " plus a newline, leaving the
        // last piece bare: "/to eat/meal/" splits to ["", "to eat", "meal"], since split drops
        // trailing empty pieces, giving "to eat; \nmeal".
        String[] englishDefinition = english.split("/");
        String result= "";

        for(int i = 1; i<englishDefinition.length;i++){
            if(i ==englishDefinition.length-1){
                result+=englishDefinition[i];
            }
            else{
                result+=englishDefinition[i]+"; \n";
            }
        }
        return result;
    }

    public void setEnglish(String english) {
        this.english = english;
    }
}
