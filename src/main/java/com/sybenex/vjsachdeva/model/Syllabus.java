package com.sybenex.vjsachdeva.model;

/**
 * One syllabus file in a list.
 */
public class Syllabus {
    /**
     * There are no setters, so only reflection, such as a JSON converter, fills these fields.
     */
    private String id;
    private String fileName;

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }
}
