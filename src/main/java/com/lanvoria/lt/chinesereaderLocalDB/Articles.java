/*
 * Carries one search result through an Intent as a Serializable value. The constructor fixes six
 * strings; name, content, source and percent have getters, while id and textDifficulty are only
 * held.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import java.io.Serializable;

/*
 * One row of the search results, sent to DisplayArticleActivity as the "articles" extra.
 */

public class Articles implements Serializable {
    /**
     * Every field is a String, so the whole object can be serialized into the extra; percent holds
     * its number as text.
     */
    private String name, content, source, id, textDifficulty, percent;

    public Articles(String name, String content, String source, String id, String textDifficulty, String percent) {
        this.name = name;
        this.content = content;
        this.source = source;
        this.id = id;
        this.textDifficulty = textDifficulty;
        this.percent = percent;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }

    public String getPercent() {
        return percent;
    }
}
