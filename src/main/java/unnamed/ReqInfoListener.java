package unnamed;

/** The requester of a curve request (CurveRequest.ReqInfo): told when its page puts the saved request back. */
public interface ReqInfoListener {
    void onRestore();
}
