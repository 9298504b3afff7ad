/*
 * The fields are protected and have no accessors, so only subclasses or code in the same package
 * use them.
 */
package com.iflytek.business.operation.entity;

/**
 * 短信分类：排序号、分类名、要点与类型
 */
public class SmsCategoryItem {

    protected int sortIndex;
    protected String categoryName;
    protected String point;
    protected int type;
}
