package unnamed;

/** A temporary voice assistant task, identified by its task id; it is paused while its page is left and resumed after. */
public class SecondaryVoiceTask {
    public final String taskId;
    public boolean active = true;
    public boolean paused;

    public SecondaryVoiceTask(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        active = true;
    }
}
