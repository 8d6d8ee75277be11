package com.lanvoria.lt.chinesereaderLocalDB;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * One article. level is its known-word coverage: read from the bundled data it holds one value
 * per level (lv1 .. lv200); in a search result DatabaseHelper gives it the value at the level
 * searched for, which getTextDifficulty returns.
 */

public class Document implements Parcelable {
    private String id, title, content, source, category, level;

    public Document(String id, String title, String content, String source, String category, String level) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.source = source;
        this.category = category;
        this.level = level;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }

    public String getCategory() {
        return category;
    }

    public String getTextDifficulty() {
        return level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{id, title, content, source, category, level});
    }

    public static final Parcelable.Creator<Document> CREATOR = new Parcelable.Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel in) {
            String[] f = in.createStringArray();
            return new Document(f[0], f[1], f[2], f[3], f[4], f[5]);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };
}
