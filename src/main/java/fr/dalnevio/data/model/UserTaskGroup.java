/*
 * Named, timestamped group of UserTaskItem entries, carried as a SerializableParam under a fixed
 * key. Tasks are added to a list that starts empty. isDone reports completion only when the list
 * holds at least one task and every task reports done.
 */
package fr.dalnevio.data.model;

import fr.dalnevio.activity.SerializableParam;

import java.util.ArrayList;
import java.util.List;

public class UserTaskGroup implements SerializableParam {

    public static final String SER_PARAM_KEY = "task_group_param";

    String id;
    String libel;
    Long timestamp;
    /**
     * Starts empty rather than null, so addTask works on a fresh instance; after setTasks(null),
     * addTask would throw NullPointerException.
     */
    List<UserTaskItem> tasks = new ArrayList<>();

    @Override
    public String getParamKey() {
        return SER_PARAM_KEY;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLibel() {
        return libel;
    }

    public void setLibel(String libel) {
        this.libel = libel;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public List<UserTaskItem> getTasks() {
        return tasks;
    }

    public void setTasks(List<UserTaskItem> tasks) {
        this.tasks = tasks;
    }

    public void addTask(UserTaskItem userTaskItem) {
        getTasks().add(userTaskItem);
    }

    /**
     * A null or empty list returns false. Otherwise the loop stops at the first undone task. For
     * example, with [done, undone] the count reaches 1 and the result is false, while [done, done]
     * leaves it at 0 and returns true.
     */
    public boolean isDone() {
        boolean done = false;
        if (tasks != null && tasks.size() > 0) {
            int countUndone = 0;
            for (UserTaskItem task: tasks) {
                if (!task.isDone()) {
                    countUndone ++;
                    break;
                }
            }
            return !(countUndone > 0);
        }
        return done;
    }
}
