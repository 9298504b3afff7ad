/*
 * Declares what the main process offers other bundles. Task records are added and updated with the
 * same ten arguments in the same order. User status is read back as a map and written field by
 * field, and the writes return a boolean.
 */
package com.iflytek.inputmethod.depend.main.services;

import java.util.Map;

/**
 * What the main process offers other bundles: the points task table and the users' points status.
 */
public interface IMainProcess {

    String getUserParams();

    boolean addIntegralTask(String taskId, int taskType, int integral, String taskName, int status, String startTime,
                            String endTime, int completeCount, String userId, String extra);

    boolean updateIntegralTask(String taskId, int taskType, int integral, String taskName, int status, String startTime,
                               String endTime, int completeCount, String userId, String extra);

    /**
     * A raw Map is returned, so this declaration fixes neither the keys nor the value types.
     */
    Map getUserStatusMap(String userId);

    boolean updateUserStatus(int type, String userId, String integral, int signStatus, String signDate,
                             int requestIntegralStatus, String requestIntegralDate);

    int getTaskStatus(int taskType);
}
