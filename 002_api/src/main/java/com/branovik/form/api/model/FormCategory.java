/*
 * Two values, INNER and FRAME, mark which of the two form categories a form belongs to.
 */
package com.branovik.form.api.model;

/**
 * 表单类别：在线设计的表单或URL表单
 */
public enum FormCategory {
	INNER,
	FRAME
}
