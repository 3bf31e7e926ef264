package unnamed;

/** A main voice assistant task (e.g. a conversation), identified by its task id; it is resumed when the assistant comes back. */
public class PrimaryVoiceTask {
    public final String taskId;
    /**
     * A new task starts active and not paused.
     */
    public boolean active = true;
    public boolean paused;

    public PrimaryVoiceTask(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Clears paused as well as setting active; setActive alone leaves paused as it was.
     */
    public void resume() {
        paused = false;
        active = true;
    }
}
