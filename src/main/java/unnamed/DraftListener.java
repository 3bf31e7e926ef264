package unnamed;


/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class DraftListener {

}
