/*
 * Null-tolerant list searches driven by the small callback interfaces declared at the end. filter
 * collects all matches, the find methods return the first match, and findAndMark also reports the
 * match's index to the callback. Every method returns null for a null or empty list and when
 * nothing matches, never an empty list. A matched null element is indistinguishable from no match.
 */
package com.app.lib.helper;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {
    /**
     * 过滤集合中符合特定条件的元素并返回新列表
     * @param list 原始集合
     * @param predicate 过滤条件
     * @return 符合条件的元素列表，无匹配时返回null
     */
    public static <T> List<T> filter(List<T> list, Predicate<T> predicate) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        // Keeps the original order; the input list is not modified.
        List<T> result = new ArrayList<>();
        for (T item : list) {
            if (predicate.test(item)) {
                result.add(item);
            }
        }

        return result.isEmpty() ? null : result;
    }

    /**
     * 带条件的元素查找器
     * @param list 目标集合
     * @param predicate 查找条件
     * @return 找到的第一个元素，未找到返回null
     */
    public static <T> T findFirst(List<T> list, Predicate<T> predicate) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        for (T item : list) {
            if (predicate.test(item)) {
                return item;
            }
        }

        return null;
    }

    /**
     * 带索引的集合元素查找器
     * @param list 目标集合
     * @param predicate 含索引的查找条件
     * @return 找到的第一个元素，未找到返回null
     */
    public static <T> T findFirstIndexed(List<T> list, IndexPredicate<T> predicate) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        // Indexes with get(i), so each lookup costs what the list's get costs, e.g. linear time on
        // a LinkedList.
        for (int i = 0; i < list.size(); i++) {
            T item = list.get(i);
            if (predicate.test(item, i)) {
                return item;
            }
        }

        return null;
    }

    /**
     * 带状态标记的元素查找器
     * @param list 目标集合
     * @param predicate 查找条件及回调
     * @return 找到的元素，未找到返回null
     */
    public static <T> T findAndMark(List<T> list, MarkingPredicate<T> predicate) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        for (int i = 0; i < list.size(); i++) {
            T item = list.get(i);
            if (predicate.test(item)) {
                // onMatched runs only for the first match and before it is returned; later
                // elements are never tested.
                predicate.onMatched(item, i);
                return item;
            }
        }

        return null;
    }

    // 函数式接口定义
   public interface Predicate<T> {
        boolean test(T item);
    }

    public interface IndexPredicate<T> {
        boolean test(T item, int index);
    }

    public interface MarkingPredicate<T> {
        boolean test(T item);
        void onMatched(T item, int index);
    }

}
