/*
 * Holds one question and its answer, with an id and an ordering number.
 */
package com.norsavio.touchlibrary.info.models;

public class FAQ {
    public int FaqId;
    public String Question;
    public String Answer;
    public int OrderId;
}
