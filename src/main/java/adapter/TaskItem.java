package adapter;

/** A file task of the tasks bar; status "等待" until it runs. */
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
