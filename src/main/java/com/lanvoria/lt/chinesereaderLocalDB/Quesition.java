/*
 * Holds one questionnaire question: an id, a type string, the question text, its list of Answer
 * objects and an int state in que_state, each kept in a field behind plain accessors; the id has a
 * setter but no getter.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import java.util.ArrayList;

/*
 * One questionnaire question; que_state 1 once an option is chosen.
 */

public class Quesition {
    private String quesitionId;
    private String type;
    private String content;
    private ArrayList<Answer> answers;
    /**
     * Starts at 0, Java's default for an int field, until setQue_state changes it.
     */
    private int que_state;

    public void setQuesitionId(String quesitionId) {
        this.quesitionId = quesitionId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<Answer> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<Answer> answers) {
        this.answers = answers;
    }

    public int getQue_state() {
        return que_state;
    }

    public void setQue_state(int que_state) {
        this.que_state = que_state;
    }
}
