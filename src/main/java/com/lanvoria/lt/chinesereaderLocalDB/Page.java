/*
 * Holds one page of a questionnaire: an id, a status, a title and its list of Quesition objects,
 * of which only the question list has a getter; the other three fields have setters only.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import java.util.ArrayList;

/*
 * The questionnaire: its questions.
 */

public class Page {
    private String pageId;
    private String status;
    private String title;
    private ArrayList<Quesition> quesitions;

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Quesition> getQuesitions() {
        return quesitions;
    }

    public void setQuesitions(ArrayList<Quesition> quesitions) {
        this.quesitions = quesitions;
    }
}
