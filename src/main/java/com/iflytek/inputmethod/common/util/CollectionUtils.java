/*
 * Helpers for collections, lists and arrays that tolerate null input: emptiness and size checks,
 * first-match search, filtering, mapping, removal in place, element-wise equality, joining into
 * strings, difference, membership and bounded insertion. Most methods treat a null argument as
 * empty, or return null, -1 or a default instead of throwing. The join overloads instead throw
 * IllegalArgumentException for a null delimiter or selector. Filter and Select are the callbacks
 * the search, filter, map and join methods take.
 */
package com.iflytek.inputmethod.common.util;

import android.support.annotation.NonNull;

import app.IdentitySelect;
import app.ListBackedSet;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 列表项功能集合类。
 */
public class CollectionUtils
{

    /**
     * {@link #filter(Collection, com.iflytek.inputmethod.common.util.CollectionUtils.Filter)}
     * 使用的函数接口。
     *
     * @param <T> 要过滤的类型。
     */
    public interface Filter<T>
    {

        public boolean filter(T obj);
    }

    public static boolean isEmpty(Collection<?> collection)
    {
        return collection == null || collection.size() == 0;
    }


    public static boolean isEmpty(Map<?, ?> map)
    {
        return map == null || map.size() == 0;
    }


    public static boolean isNotEmpty(Collection<?> collection)
    {
        return !isEmpty(collection);
    }


    public static int size(Collection<?> collection)
    {
        return collection != null ? collection.size() : 0;
    }


    /**
     * The default here is null, so a null result cannot tell "no match" apart from a matching null
     * element.
     */
    public static <T> T firstOrDefault(Iterable<T> collection, Filter<T> filter)
    {
        return firstOrDefault(collection, filter, null);
    }


    public static <T> T firstOrDefault(Iterable<T> collection, Filter<T> filter, T def)
    {
        // A null collection or filter returns def without calling the filter; otherwise iteration
        // stops at the first match.
        if (collection == null || filter == null)
        {
            return def;
        }
        for (T item : collection)
        {
            if (filter.filter(item))
            {
                return item;
            }
        }
        return def;
    }


    /**
     * Returns the index of the first element the filter accepts, or -1 when none does or either
     * argument is null.
     */
    public static <T> int firstOrDefaultIndex(List<T> list, Filter<T> filter)
    {
        if (list == null || filter == null)
        {
            return -1;
        }
        for (int i = 0; i < list.size(); ++i)
        {
            T item = list.get(i);
            if (filter.filter(item))
            {
                return i;
            }
        }
        return -1;
    }


    /**
     * A null collection gives null, a null filter gives a full copy, and otherwise a new list of
     * the accepted items in their original order.
     */
    public static <T> List<T> filter(Collection<T> collection, Filter<T> filter)
    {
        if (collection == null)
        {
            return null;
        }
        if (filter == null)
        {
            return new ArrayList<T>(collection);
        }

        List<T> newCollection = new ArrayList<T>();
        for (T item : collection)
        {
            if (filter.filter(item))
            {
                newCollection.add(item);
            }
        }
        return newCollection;
    }


    public interface Select<T, R>
    {
        public R select(T t);
    }


    /**
     * Elements whose selector result is null are dropped, so mapping [a, b, c] where b selects to
     * null gives a two-element list.
     */
    public static <T, R> List<R> map(List<T> collection, Select<T, R> selector)
    {
        if (collection == null || selector == null)
        {
            return null;
        }

        List<R> newCollection = new ArrayList<R>();
        for (T item : collection)
        {
            R r = selector.select(item);
            if (r != null)
            {
                newCollection.add(r);
            }
        }
        return newCollection;
    }


    /**
     * 从列表中去除所有满足过滤条件的条目。
     *
     * @param sourceList 原始列表。
     * @param filter 过滤条件。
     * @param <T> 列表的类型。
     */
    public static <T> void removeIf(List<T> sourceList, Filter<T> filter)
    {
        if (sourceList == null || filter == null)
        {
            return;
        }

        // Removal goes through the iterator, so the list must support Iterator.remove; calling
        // sourceList.remove during the loop would instead risk ConcurrentModificationException.
        Iterator<T> iterator = sourceList.iterator();
        while (iterator.hasNext())
        {
            T currElement = iterator.next();
            if (filter.filter(currElement))
            {
                iterator.remove();
            }
        }
    }


    /**
     * Two nulls count as equal, and one null against a non-null list does not.
     */
    public static <T> boolean equals(List<T> list1, List<T> list2)
    {
        if (list1 == null && list2 == null)
        {
            return true;
        }
        if (list1 == null || list2 == null)
        {
            return false;
        }
        if (list1.size() != list2.size())
        {
            return false;
        }
        for (int i = 0; i < list1.size(); i++)
        {
            T e1 = list1.get(i);
            T e2 = list2.get(i);
            // The identity test covers both elements being null as well as the same instance;
            // otherwise equals on the first element decides.
            if (e1 == e2)
            {
                continue;
            }
            if (e1 == null || !e1.equals(e2))
            {
                return false;
            }
        }
        return true;
    }


    /**
     * 将列表中的元素连接成一个字符串。
     *
     * @param list 待连接的列表，为null时返回空字符串。
     * @param delimiter 分隔符，不可为null。
     * @param selector 将列表元素转成字符串的转换回调，{@link Select#select(Object)}返回null时拼接为"null"。
     * @return 拼接好的字符串。
     * @throws IllegalArgumentException "delimiter"或"selector"为null时抛出。
     */
    public static <T> String join(List<T> list, CharSequence delimiter, Select<T, String> selector)
    {
        if (delimiter == null)
        {
            throw new IllegalArgumentException("delimiter cannot be null");
        }
        if (selector == null)
        {
            throw new IllegalArgumentException("select cannot be null");
        }

        // The delimiter and selector are checked first, so they throw even for an empty list;
        // ["a", "b"] with "," gives "a,b".
        if (isEmpty(list))
        {
            return "";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.size(); i++)
        {
            b.append(selector.select(list.get(i)));
            if (i < list.size() - 1)
            {
                b.append(delimiter);
            }
        }
        return b.toString();
    }


    /**
     * Unlike the list overload, a null or empty array returns before the delimiter and selector
     * are checked.
     */
    public static <T> String join(T[] list, CharSequence delimiter, Select<T, String> selector)
    {
        // Like the list overload, an empty array gives "".
        return list == null || list.length == 0 ? "" : join(list, delimiter, selector, 0, list.length - 1);
    }


    public static <T> String join(String[] list, CharSequence delimiter, int start, int end)
    {
        // Forwards to the ranged overload with an IdentitySelect as the selector.
        return join(list, delimiter, new IdentitySelect(), start, end);
    }


    /**
     * 将列表中指定区间的元素连接成一个字符串。
     *
     * @param list 待连接的列表，为null时返回空字符串。
     * @param delimiter 分隔符，不可为null。
     * @param selector 将列表元素转成字符串的转换回调，{@link Select#select(Object)}返回null时拼接为"null"。
     * @param start 起始索引，包含。
     * @param end 结束索引，包含。
     * @return 拼接好的字符串。
     * @throws IllegalArgumentException 上述参数中任意非法时抛出，包含"delimiter"和"selector"为null，"start"和"end"中存在负值，"start" &gt; "end"。
     * @throws IndexOutOfBoundsException 当"start"和"end"中任意值越界时抛出。
     */
    public static <T> String join(T[] list, CharSequence delimiter, Select<T, String> selector, int start, int end)
    {
        if (delimiter == null)
        {
            throw new IllegalArgumentException("delimiter cannot be null");
        }
        if (selector == null)
        {
            throw new IllegalArgumentException("select cannot be null");
        }
        // Index checks come before the null-array check, so a negative or reversed range throws
        // even for a null array; bounds are tested only once the array is non-empty.
        if (start < 0 || end < 0 || start > end)
        {
            throw new IllegalArgumentException("illegal index");
        }
        if (list == null || list.length == 0)
        {
            return "";
        }
        if (start >= list.length || end >= list.length)
        {
            throw new IndexOutOfBoundsException("illegal index");
        }

        StringBuilder b = new StringBuilder();
        // Both ends are inclusive; ["a", "b", "c"] with start 1, end 2 and "-" gives "b-c".
        for (int i = start; i <= end; i++)
        {
            b.append(selector.select(list[i]));
            if (i < end)
            {
                b.append(delimiter);
            }
        }
        return b.toString();
    }


    /**
     * The result is always a new list. A null first list gives an empty one and a null second list
     * gives a copy of the first. removeAll drops every occurrence, so [a, b, a, c] minus [a] gives
     * [b, c].
     */
    public static <T> List<T> diff(List<T> collection1, List<T> collection2)
    {
        if (collection1 == null)
        {
            return new ArrayList<T>(0);
        }
        else
        {
            List<T> newCollection = new ArrayList<T>(collection1);
            if (collection2 != null)
            {
                newCollection.removeAll(collection2);
            }
            return newCollection;
        }
    }


    public static <T> T[] diff(T[] list1, T[] list2, Class<T> clsT)
    {
        if (list1 == null)
        {
            return null;
        }
        else
        {
            if (list2 == null)
            {
                // A null second array returns the first array itself, not a copy.
                return list1;
            }
            Set<T> list1Set = new ListBackedSet<T>(Arrays.asList(list1));
            list1Set.removeAll(new ListBackedSet<T>(Arrays.asList(list2)));
            // The result array is created with clsT as the component type and sized from the set
            // after removal.
            return list1Set.toArray((T[]) Array.newInstance(clsT, list1Set.size()));
        }
    }


    public static <T> boolean contains(T[] t, T value)
    {
        if (t != null)
        {
            for (T i : t)
            {
                // Matches by identity or equals, so a null value is found when the array holds a
                // null element.
                if (i == value || (i != null && i.equals(value)))
                {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * 向列表中安全插入列表项。
     *
     * @param list 要插入的列表，为null时返回null。
     * @param item 要插入的列表项，不可为null。
     * @param position 要插入的位置，不大于0时插入到顶部，大于0且小于列表长度时插入到指定的索引，否则插入到末尾。
     */
    public static <T> List<T> safeAdd(List<T> list, @NonNull T item, int position)
    {
        if (list == null)
        {
            return null;
        }
        // For a three-element list, position -1 or 0 inserts at index 0, 2 inserts at index 2, and
        // 3 or 10 appends.
        if (position <= 0)
        {
            list.add(0, item);
        }
        else if (position >= list.size())
        {
            list.add(item);
        }
        else
        {
            list.add(position, item);
        }
        return list;
    }
}
