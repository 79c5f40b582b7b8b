/*
 * Abstract string-keyed object map that also satisfies the Tree interface.
 */
package com.branovik.form.vo;

import com.branovik.base.model.Tree;

import java.util.HashMap;

public abstract class MapTree extends HashMap<String,Object> implements Tree {
	private static final long serialVersionUID = 1L;
}
