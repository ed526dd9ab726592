/*
 * Extends BaseResponse with a list of question items as the payload; getData returns the stored
 * list itself, so a caller that modifies it changes this response.
 */
package com.dorvezo.in.model.response;

import java.util.ArrayList;

public class MyQuestionsResponse extends BaseResponse{
    public ArrayList<MyQuestionItem> data;

    public ArrayList<MyQuestionItem> getData() {
        return data;
    }

    public void setData(ArrayList<MyQuestionItem> data) {
        this.data = data;
    }
}
