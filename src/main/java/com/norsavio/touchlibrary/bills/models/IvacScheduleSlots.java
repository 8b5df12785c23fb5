/*
 * Describes one schedule slot as six public string fields. The no-argument constructor gives each
 * field "" as a default, and values are read or replaced through the getters and setters or
 * directly.
 */
package com.norsavio.touchlibrary.bills.models;

public class IvacScheduleSlots {

    public String slot_id;
    public String ivac;
    public String time_display;
    public String date;
    public String hour;
    public String available_slot;

    /**
     * The empty-string defaults mean a slot the caller never fills still yields "" rather than
     * null. available_slot is text like the rest, so using it as a count needs parsing.
     */
    public IvacScheduleSlots() {
        slot_id = "";
        ivac = "";
        time_display = "";
        date = "";
        hour = "";
        available_slot = "";
    }

    public String getSlot_id() {
        return slot_id;
    }

    public void setSlot_id(String slot_id) {
        this.slot_id = slot_id;
    }

    public String getIvac() {
        return ivac;
    }

    public void setIvac(String ivac) {
        this.ivac = ivac;
    }

    public String getTime_display() {
        return time_display;
    }

    public void setTime_display(String time_display) {
        this.time_display = time_display;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getAvailable_slot() {
        return available_slot;
    }

    public void setAvailable_slot(String available_slot) {
        this.available_slot = available_slot;
    }
}
