/*
 * Pairs an ID string with a section name string, built the same way as ClassName.
 */
package com.sybenex.vjsachdeva.model;

import android.support.annotation.NonNull;

public class SectionName {
    private String ID;
    private String SectionNAME;

    public SectionName(){}

    public SectionName(String ID,String SectionNAME){
        this.ID=ID;
        this.SectionNAME=SectionNAME;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSectionNAME() {
        return SectionNAME;
    }

    public void setSectionNAME(String sectionNAME) {
        SectionNAME = sectionNAME;
    }

    /**
     * Returns the name alone so text rendering shows it; it is null if nothing has set it.
     */
    @NonNull
    @Override
    public String toString() {
        return SectionNAME;
    }
}
