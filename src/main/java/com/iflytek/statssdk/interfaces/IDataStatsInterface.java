/*
 * Merges four callback interfaces into one type, which ForwardingStatsInterface both implements
 * and wraps.
 */
package com.iflytek.statssdk.interfaces;

public interface IDataStatsInterface extends BaseStatInterface, IABTest, IImeData, IImeDataMigrate {
}
