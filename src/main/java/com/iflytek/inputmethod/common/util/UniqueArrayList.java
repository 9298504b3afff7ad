/*
 * An ArrayList that refuses duplicates by keeping a parallel ObjectSet of its elements. Every add
 * path first offers the element to the set and adds it to the list only if the set accepted it.
 * The remove and clear paths update the set as well, so elements that were removed can be added
 * again.
 */
package com.iflytek.inputmethod.common.util;

import android.support.annotation.NonNull;

import app.ObjectSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * description: 继承ArrayList,保持数据不重复
 */
public class UniqueArrayList<E> extends ArrayList<E>
{
    /**
     * Mirror of the list's contents used for duplicate checks; it must change together with the
     * list.
     */
    private Set<E> mSet = new ObjectSet<>();

    public UniqueArrayList(int initialCapacity)
    {
        super(initialCapacity);
    }

    public UniqueArrayList()
    {

    }

    public UniqueArrayList(@NonNull Collection<? extends E> collection)
    {
        // Goes through the overridden addAll, so duplicates inside the given collection are
        // dropped too.
        addAll(collection);
    }

    @Override
    public boolean add(E object)
    {
        // A duplicate returns false and leaves the list unchanged.
        if (!mSet.add(object))
        {
            return false;
        }
        return super.add(object);
    }

    @Override
    public void add(int index, E object)
    {
        // A duplicate is ignored silently, and the index is not used.
        if (mSet.add(object))
        {
            super.add(index, object);
        }
    }

    @Override
    public boolean addAll(Collection<? extends E> collection)
    {
        // For example, with list [a], addAll([a, b, b]) appends only b and returns true.
        return super.addAll(filter(collection));
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> collection)
    {
        return super.addAll(index, filter(collection));
    }

    @Override
    public E remove(int index)
    {
        E object = super.remove(index);
        if (object != null)
        {
            mSet.remove(object);
        }
        return object;
    }

    @Override
    public boolean remove(Object object)
    {
        mSet.remove(object);
        return super.remove(object);
    }

    @Override
    public boolean removeAll(Collection<?> collection)
    {
        mSet.removeAll(collection);
        return super.removeAll(collection);
    }

    /**
     * description: 清空列表时同步清空去重集合
     */
    @Override
    public void clear()
    {
        super.clear();
        mSet.clear();
    }

    /**
     * Marks each accepted element in the set as it goes, so repeats later in the same collection
     * are rejected.
     */
    private List<E> filter(Collection<? extends E> collection)
    {
        List<E> filteredList = new ArrayList<>();
        for (E element : collection)
        {
            if (mSet.add(element))
            {
                filteredList.add(element);
            }
        }
        return filteredList;
    }
}
