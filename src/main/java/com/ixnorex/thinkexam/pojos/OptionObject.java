package com.ixnorex.thinkexam.pojos;

/**
 * One answer option of a question as the question pager lists it: its letter ("a", "b", ...) and
 * its text. Not read from JSON.
 */
public class OptionObject {

    private String optionAlphabet;
    private String optionText;

    public String getOptionAlphabet() {
        return optionAlphabet;
    }

    public String getOptionText() {
        return optionText;
    }

    public void setOptionAlphabet(String optionAlphabet) {
        this.optionAlphabet = optionAlphabet;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }
}
