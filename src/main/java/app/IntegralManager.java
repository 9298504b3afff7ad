/*
 * Bridges points (integral) tasks and user status between callers and the data service's
 * IIntegralTask and IIntegralUser stores. addIntegralTask and updateIntegralTask copy their ten
 * arguments into a new IntegralTaskData and return the store's boolean. User status is read out
 * into a Map keyed by fixed strings and written back from separate arguments as a new
 * UserStatusData. Each method fetches its store from the data service on every call.
 */
package app;

import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.main.BundleActivatorImpl;
import com.iflytek.inputmethod.service.data.interfaces.IIntegralTask;
import com.iflytek.inputmethod.service.data.interfaces.IIntegralUser;

import java.util.HashMap;
import java.util.Map;

public class IntegralManager implements IMainProcess {
    
    final BundleActivatorImpl activator;
    
    public IntegralManager(BundleActivatorImpl activator) {
        this.activator = activator;
    }
    
    public String getUserParams(){
       // Returns the task store's params string as is.
       return BundleActivatorImpl.getDataService(activator).getIntegralTask().getParams();
    }

    public boolean addIntegralTask(String taskId, int taskType, int integral, String taskName, int status, String startTime, String endTime, int completeCount,
            String userId, String extra){
        IIntegralTask task = BundleActivatorImpl.getDataService(activator).getIntegralTask();
        // A fresh data object is built on every call, so no task state is kept in this class
        // between calls.
        IntegralTaskData data = new IntegralTaskData();
        data.setTaskId(taskId);
        data.setTaskType(taskType);
        data.setIntegral(integral);
        data.setTaskName(taskName);
        data.setStatus(status);
        data.setStartTime(startTime);
        data.setEndTime(endTime);
        data.setCompleteCount(completeCount);
        data.setUserId(userId);
        data.setExtra(extra);
        // The store decides success, and its true or false is returned unchanged.
        return task.addTask(data);
    }
    
    // update a task
    public boolean updateIntegralTask(String taskId, int taskType, int integral, String taskName, int status, String startTime, String endTime, int completeCount,
            String userId, String extra){
        IIntegralTask task = BundleActivatorImpl.getDataService(activator).getIntegralTask();
        // Built exactly as in addIntegralTask. Only the store call differs, so the two must be
        // changed together when task fields change.
        IntegralTaskData data = new IntegralTaskData();
        data.setTaskId(taskId);
        data.setTaskType(taskType);
        data.setIntegral(integral);
        data.setTaskName(taskName);
        data.setStatus(status);
        data.setStartTime(startTime);
        data.setEndTime(endTime);
        data.setCompleteCount(completeCount);
        data.setUserId(userId);
        data.setExtra(extra);
        return task.updateTask(data);
    }

    public Map getUserStatusMap(String userId){
        IIntegralUser user = BundleActivatorImpl.getDataService(activator).getIntegralUser();
        UserStatusData data = user.getUserStatus(userId);
        // The map stays null when the store has no status for userId, so callers receive null
        // rather than an empty map.
        Map map = null;
        if (data != null) {
            // When a status exists, the raw HashMap holds exactly six snake_case keys. Each value
            // is whatever the matching getter returns.
            map = new HashMap();
            map.put("user_id", data.getUserId());
            map.put("integral", data.getIntegral());
            map.put("sign_status", data.getSignStatus());
            map.put("sign_date", data.getSignDate());
            map.put("request_integral_status", data.getRequestIntegralStatus());
            map.put("request_integral_date", data.getRequestIntegralDate());
        }
        return map;
    }

    public boolean updateUserStatus(int type, String userId, String integral, int signStatus, String signDate,
            int requestIntegralStatus, String requestIntegralDate){
        IIntegralUser user = BundleActivatorImpl.getDataService(activator).getIntegralUser();
        // Every status field comes from the arguments. None are merged from an existing record
        // here.
        UserStatusData data = new UserStatusData();
        data.setUserId(userId);
        data.setIntegral(integral);
        data.setSignStatus(signStatus);
        data.setSignDate(signDate);
        data.setRequestIntegralStatus(requestIntegralStatus);
        data.setRequestIntegralDate(requestIntegralDate);
        // type goes to the store with the data; the store's outcome is returned.
        return user.updateUserStatus(data, type);
    }

    public int getTaskStatus(int taskType){
        IIntegralTask task = BundleActivatorImpl.getDataService(activator).getIntegralTask();
        if (task != null) {
            return task.getTaskStatus(taskType);
        }
        // Returns 0 when no task store is available.
        return 0;
    }
}
