package unnamed;

/** The receiver id a request carries, so its reply comes back to the component (one pool with {@link RequestIdHelper}). */
public final class RequestHandlerFactory {
    private RequestHandlerFactory() {
    }

    /**
     * Never throws: gives -1 for a null receiver or when all ids are taken.
     */
    public static int createHandler(Object receiver) {
        return RequestIdHelper.getInstanceId(receiver);
    }
}
