package unnamed;

/**
 * The OptionalService implementation, registered under {@link OptionalService} by a generated ServiceInit_*
 * class. No code in this build looks the service up, so it holds nothing.
 */
public class OptionalServiceImpl implements OptionalService {
}
