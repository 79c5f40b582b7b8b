package com.branovik.form.util;

/**
 * 自定义组件、关联查询、对话框的公共方法
 */
public class CustomUtil {

}
