package unnamed;

/**
 * The simulated futures page service, registered under {@link b1h} by a generated ServiceInit_* class. The simulate-trading module
 * that fills it is not part of this build, so it holds nothing; the router creates it on lookup.
 */
public class ktg implements b1h {
}
