/*
 * Sort on one property, ascending unless set otherwise.
 */
package com.branovik.base.query;

/**
 * 排序字段
 */
public class FieldSort {

	private String property;
	/**
	 * The two-argument constructor can replace this default with null, which BaseManagerImpl still
	 * sorts ascending.
	 */
	private Direction direction = Direction.ASC;

	public FieldSort() {
	}

	public FieldSort(String property, Direction direction) {
		this.property = property;
		this.direction = direction;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public Direction getDirection() {
		return direction;
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
	}
}
