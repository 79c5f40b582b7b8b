/*
 * Sort order; BaseManagerImpl treats every value except DESC as ascending.
 */
package com.branovik.base.query;

/**
 * 排序方向
 */
public enum Direction {
	ASC, DESC
}
