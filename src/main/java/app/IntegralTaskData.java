/*
 * A plain mutable holder for one task row, with a getter and a setter per column. IntegralStore
 * copies every field into ContentValues for insert and update. Numbers default to 0 and strings to
 * null until set, and null strings are stored as SQL NULL.
 */
package app;

/**
 * A row of the points task table.
 */
public class IntegralTaskData {

    private String taskId;
    /**
     * This is the table's primary key. Two objects with the same type write the same row, and
     * updateTask finds the row by it.
     */
    private int taskType;
    private int integral;
    private String taskName;
    /**
     * Read back alone by getTaskStatus, where 0 also stands for a missing task.
     */
    private int status;
    private String startTime;
    private String endTime;
    private int completeCount;
    /**
     * Stored in the task row as text, separate from the user table's key.
     */
    private String userId;
    private String extra;

    public String getTaskId() {
        return taskId;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getIntegral() {
        return integral;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getStatus() {
        return status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public String getUserId() {
        return userId;
    }

    public String getExtra() {
        return extra;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
