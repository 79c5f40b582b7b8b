/*
 * Lists the PC form layout kinds; each constant pairs the ctrlType string used in design JSON with
 * a display description.
 */
package com.branovik.form.enums;

/**
 * PC表单设计中的布局类型，值与设计中布局节点的ctrlType一致
 */
public enum LayoutType {
    DEFAULT("default", "默认"),
    MAIN_TABLE("table", "主表表格布局"),
    SUB_TABLE_LAYOUT("subtable", "子表表格布局"),
    SUB_DIV_LAYOUT("subDiv", "子表块布局"),
    TAB_LAYOUT("tab", "标签页布局"),
    ACCORDION_LAYOUT("accordion", "折叠面板布局"),
    PAGE_STEP_LAYOUT("pageSteps", "分步布局"),
    GRID_LAYOUT("grid", "栅格布局");

    private final String value;
    private final String desc;

    /**
     * Both strings are final and fixed per constant, so they never change after the enum loads.
     */
    LayoutType(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
