/*
 * Holds one questionnaire option in mutable fields: an id, its text and its chosen state, each
 * filled through a setter.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

/*
 * One option of a questionnaire question; ans_state 1 when it is chosen.
 */

public class Answer {
    /**
     * Write-only here: setAnswerId stores it, but no getter returns it.
     */
    private String answerId;
    private String answer_content;
    private int ans_state;

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getAnswer_content() {
        return answer_content;
    }

    public void setAnswer_content(String answer_content) {
        this.answer_content = answer_content;
    }

    public int getAns_state() {
        return ans_state;
    }

    public void setAns_state(int ans_state) {
        this.ans_state = ans_state;
    }
}
