/*
 * Access to stored points tasks: adding and updating task records, reading a task's status by type
 * and getting a parameter string.
 */
package com.iflytek.inputmethod.service.data.interfaces;

import app.IntegralTaskData;

/**
 * The points task table.
 */
public interface IIntegralTask {

    String getParams();

    boolean addTask(IntegralTaskData data);

    boolean updateTask(IntegralTaskData data);

    int getTaskStatus(int taskType);
}
