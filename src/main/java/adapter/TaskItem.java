package adapter;

/**
 * A file task of the tasks bar: the file, the task on it (taskName, e.g. "复制") and its status,
 * "等待" until it runs, then e.g. "完成" or "失败".
 */
public class TaskItem {

    public String name;
    public String path;
    public String taskName;
    public String status = "等待";

    public TaskItem(String name, String path, String taskName) {
        this.name = name;
        this.path = path;
        this.taskName = taskName;
    }
}
