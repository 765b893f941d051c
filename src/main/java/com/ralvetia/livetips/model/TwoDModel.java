/*
 * Gson-mapped holder for a JSON object's RESULT, SET and VALUE strings; a key missing from the
 * JSON leaves its field null, and @Expose matters only when Gson excludes unannotated fields.
 */
package com.ralvetia.livetips.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TwoDModel {

    @Expose
    @SerializedName("RESULT")
    public String rESULT;
    @Expose
    @SerializedName("SET")
    public String sET;
    @Expose
    @SerializedName("VALUE")
    public String vALUE;

    public String getRESULT() {
        return rESULT;
    }

    public String getSET() {
        return sET;
    }

    public String getVALUE() {
        return vALUE;
    }

    public void setRESULT(String rESULT) {
        this.rESULT = rESULT;
    }

    public void setSET(String sET) {
        this.sET = sET;
    }

    public void setVALUE(String vALUE) {
        this.vALUE = vALUE;
    }

}
