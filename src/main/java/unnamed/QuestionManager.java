package unnamed;

/** Asks the voice assistant a question, with the display options (JSON) the assistant page reads. */
public final class QuestionManager {
    private static final QuestionManager INSTANCE = new QuestionManager();

    public static QuestionManager getInstance() {
        return INSTANCE;
    }

    /** Opens the assistant with the question; the callback, if any, runs once it is handed over. */
    public void askQuestion(String question, String options, Runnable callback) {
        VoiceManager voice = VoiceManager.getInstance();
        // The options are set before the query is sent, so the assistant page reads them with this
        // question.
        voice.setContent(options);
        voice.sendQuery(question);
        if (callback != null) {
            // The callback runs synchronously, right after sendQuery returns.
            callback.run();
        }
    }
}
