package unnamed;

/** Told when the logged-in user's name or session id (sid) changes. */
public interface UserChangeListener {
    void onNameChanged(String oldName, String newName);

    void onSidChanged(String oldSid, String newSid);
}
