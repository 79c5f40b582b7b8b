/*
 * Holds the limt, boName, sheetName and parentDesc values of an Excel import through plain
 * accessors, with no validation or defaults.
 */
package com.branovik.form.vo;

public class ImportExcelVo {
    /**
     * Boxed Integer, so it can stay null, and callers that unbox it must handle that case.
     */
    private Integer limt;
    private String boName;
    private String sheetName;
    private String parentDesc;

    public Integer getLimt() {
        return limt;
    }

    public void setLimt(Integer limt) {
        this.limt = limt;
    }

    public String getBoName() {
        return boName;
    }

    public void setBoName(String boName) {
        this.boName = boName;
    }

    public String getSheetName() {
        return sheetName;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    public String getParentDesc() {
        return parentDesc;
    }

    public void setParentDesc(String parentDesc) {
        this.parentDesc = parentDesc;
    }
}
