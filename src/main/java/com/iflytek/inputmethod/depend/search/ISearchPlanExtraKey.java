/*
 * Keys into a search plan's mExtra Bundle; SearchDataUtils reads the N-days-M-times rule and the
 * candidate slot used to settle plans competing for one position.
 */
package com.iflytek.inputmethod.depend.search;

public interface ISearchPlanExtraKey {
    String EXTRA_SHOWCOUNT = "showCount";//每天展示次数--天
    String EXTRA_BACKUPURL = "BackUpUrl";//备用进入路径
    String EXTRA_CANDICONMODE = "CandIconMode";//边框图标样式
    String EXTRA_KEYADDOWNURL = "keyaddownurl";//边框感叹号跳转路径
    String EXTRA_WAKEUPNAME = "wakeuppkgname";//边框唤醒的包名
    String EXTRA_MTIMESPERNDAYS = "MTimesPerNdays";//N天内M次
    String EXTRA_STR_SKINID = "SkinId";//换肤id
    String EXTRA_ADVERTISING = "Advertising";//广告
    String EXTRA_CANDSHOWPOS = "candshowpos";//边框展示的槽位
}
