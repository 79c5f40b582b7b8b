/*
 * Flattens a tree of any node type into one list, depth first and parent before children, by
 * recursing through a caller-given child getter.
 */
package com.branovik.bo.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * 业务对象工具
 */
public class BoUtil {

    /**
     * 实体树转为平铺的列表：先父后子，深度优先
     *
     * @param tree     树的顶层节点
     * @param children 取子节点的方法
     * @return 平铺的节点列表
     */
    public static <T> List<T> boTree2List(List<T> tree, Function<T, List<T>> children) {
        List<T> list = new ArrayList<>();
        if (tree != null) {
            for (T node : tree) {
                // A null node is skipped together with its subtree. Example: A with children B and
                // C, where B has child D, gives A, B, D, C.
                if (node == null) {
                    continue;
                }
                list.add(node);
                list.addAll(boTree2List(children.apply(node), children));
            }
        }
        return list;
    }
}
