package unnamed;

/** Told what the robot's half-screen panel asks for: close, a question, or the full-screen page. */
public interface HalfScreenEventListener {
    void onClose();

    void onQuestionId(String questionId);

    /**
     * The page and param tell which full-screen page to open and what it gets.
     */
    void onJumpFullScreen(String page, String param);
}
