/*
 * Immutable holder for one record of 24 strings: a start date, four time-named slots for each
 * weekday from Monday to Friday, and three further values. The constructor assigns every final
 * field once, and each getter returns its field unchanged. The fields are also public, so callers
 * can read them directly.
 */
package com.ralvetia.livetips.model;

public class CalendarModel {

    public final String fromdate;
    public final String monNine;
    public final String monTwelve;
    public final String monTwo;
    public final String monFour;
    public final String tueNine;
    public final String tueTwelve;
    public final String tueTwo;
    public final String tueFour;
    public final String wedNine;
    public final String wedTwelve;
    public final String wedTwo;
    public final String wedFour;
    public final String thuNine;
    public final String thuTwelve;
    public final String thuTwo;
    public final String thuFour;
    public final String friNine;
    public final String friTwelve;
    public final String friTwo;
    public final String friFour;
    /**
     * These last three values belong to no weekday or slot and are stored after the twenty weekday
     * slots.
     */
    public final String lossNumber;
    public final String lossBreak;
    public final String specialNumber;

    /**
     * All 24 parameters are Strings, so passing them in the wrong order compiles without error and
     * silently swaps values. The order is fromdate, then each weekday's nine, twelve, two and four
     * slots from Monday to Friday, then lossNumber, lossBreak and specialNumber. No value is
     * checked, so nulls are stored as given.
     */
    public CalendarModel(String fromdate,
                         String monNine, String monTwelve, String monTwo, String monFour,
                         String tueNine, String tueTwelve, String tueTwo, String tueFour,
                         String wedNine, String wedTwelve, String wedTwo, String wedFour,
                         String thuNine, String thuTwelve, String thuTwo, String thuFour,
                         String friNine, String friTwelve, String friTwo, String friFour,
                         String lossNumber, String lossBreak, String specialNumber
    ) {
        this.fromdate = fromdate;
        this.monNine = monNine;
        this.monTwelve = monTwelve;
        this.monTwo = monTwo;
        this.monFour = monFour;
        this.tueNine = tueNine;
        this.tueTwelve = tueTwelve;
        this.tueTwo = tueTwo;
        this.tueFour = tueFour;
        this.wedNine = wedNine;
        this.wedTwelve = wedTwelve;
        this.wedTwo = wedTwo;
        this.wedFour = wedFour;
        this.thuNine = thuNine;
        this.thuTwelve = thuTwelve;
        this.thuTwo = thuTwo;
        this.thuFour = thuFour;
        this.friNine = friNine;
        this.friTwelve = friTwelve;
        this.friTwo = friTwo;
        this.friFour = friFour;
        this.lossNumber = lossNumber;
        this.lossBreak = lossBreak;
        this.specialNumber = specialNumber;

    }

    /**
     * The getters are in alphabetical order rather than constructor order; each one only returns
     * its field.
     */
    public String getFriFour() {
        return friFour;
    }

    public String getFriNine() {
        return friNine;
    }

    public String getFriTwelve() {
        return friTwelve;
    }

    public String getFriTwo() {
        return friTwo;
    }

    public String getFromdate() {
        return fromdate;
    }

    public String getLossBreak() {
        return lossBreak;
    }

    public String getLossNumber() {
        return lossNumber;
    }

    public String getMonFour() {
        return monFour;
    }

    public String getMonNine() {
        return monNine;
    }

    public String getMonTwelve() {
        return monTwelve;
    }

    public String getMonTwo() {
        return monTwo;
    }

    public String getSpecialNumber() {
        return specialNumber;
    }

    public String getThuFour() {
        return thuFour;
    }

    public String getThuNine() {
        return thuNine;
    }

    public String getThuTwelve() {
        return thuTwelve;
    }

    public String getThuTwo() {
        return thuTwo;
    }

    public String getTueFour() {
        return tueFour;
    }

    public String getTueNine() {
        return tueNine;
    }

    public String getTueTwelve() {
        return tueTwelve;
    }

    public String getTueTwo() {
        return tueTwo;
    }

    public String getWedFour() {
        return wedFour;
    }

    public String getWedNine() {
        return wedNine;
    }

    public String getWedTwelve() {
        return wedTwelve;
    }

    public String getWedTwo() {
        return wedTwo;
    }
}
