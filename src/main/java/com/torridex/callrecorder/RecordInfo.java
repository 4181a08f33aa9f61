/*
 * Mutable holder for a recording's phone number, name, file path and id, filled in through
 * setters.
 */
package com.torridex.callrecorder;

public class RecordInfo {

    /**
     * Each field stays null or 0 until its setter is called.
     */
    private String phoneNumber;

    private String name;

    private String filePath;

    private long recordId;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getName() {
        return name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setRecordId(long id) {
        recordId = id;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
