package unnamed;

/** The options a request is made with. */
public class RequestOptions {
}
