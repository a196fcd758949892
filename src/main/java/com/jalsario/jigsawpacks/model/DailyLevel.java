/*
 * A plain holder for one entry of the daily puzzles, filled through its setters.
 */
package com.jalsario.jigsawpacks.model;

/** A daily puzzle: its level, date string and day of the month, and whether it is today's. */
public class DailyLevel {

    private Level level;
    private String date;
    /**
     * The day of the month, as set by the caller.
     */
    private int day;
    /**
     * True only for the entry set as today's; the caller marks it.
     */
    private boolean today;

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }
}
