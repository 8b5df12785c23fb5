/*
 * Holds one calendar event as five strings (text, time, day, month and year) and can turn the day,
 * month and year into a Date.
 */
package com.norsavio.touchlibrary.customcalender.old.viewold.modelold;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Events {

    // variable for Event
    String EVENT;

    // variable for Time
    String TIME;

    // variable for Date
    String DATE;

    // variable for Month
    String MONTH;

    // variable for Year
    String YEAR;

    public Events(String EVENT, String TIME, String DATE, String MONTH, String YEAR) {
        this.EVENT = EVENT;
        this.TIME = TIME;
        this.DATE = DATE;
        this.MONTH = MONTH;
        this.YEAR = YEAR;
    }

    public String getEVENT() {
        return EVENT;
    }

    public void setEVENT(String EVENT) {
        this.EVENT = EVENT;
    }

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public String getMONTH() {
        return MONTH;
    }

    public void setMONTH(String MONTH) {
        this.MONTH = MONTH;
    }

    public String getYEAR() {
        return YEAR;
    }

    public void setYEAR(String YEAR) {
        this.YEAR = YEAR;
    }



    /**
     * Joins DATE, MONTH and YEAR with slashes and parses them as dd/MM/yyyy, so MONTH must be a
     * month number, not a month name. A parse failure is printed and null is returned, so callers
     * must handle a null date.
     */
    public Date getEventDate() {
        try {
            return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(DATE+"/"+MONTH+"/"+YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
}
