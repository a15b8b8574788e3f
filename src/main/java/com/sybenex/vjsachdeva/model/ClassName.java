/*
 * Pairs an ID string with a class name string for display.
 */
package com.sybenex.vjsachdeva.model;

import android.support.annotation.NonNull;

public class ClassName {
    private String ID;
    private String CLASSNAME;

    public ClassName(){}
    public ClassName(String ID,String CLASSNAME){
        this.ID=ID;
        this.CLASSNAME=CLASSNAME;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCLASSNAME() {
        return CLASSNAME;
    }

    public void setCLASSNAME(String CLASSNAME) {
        this.CLASSNAME = CLASSNAME;
    }

    /**
     * Returns the stored name so anything that renders the object as text shows it; after the
     * no-argument constructor alone this is null.
     */
    @NonNull
    @Override
    public String toString() {
        return CLASSNAME;
    }
}
