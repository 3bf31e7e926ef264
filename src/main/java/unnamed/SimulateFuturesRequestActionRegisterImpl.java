package unnamed;

/**
 * SimulateFuturesRequestActionRegisterImpl, registered under {@link IRequestActionRegister} by a generated ServiceInit_* class. The simulate-trading module
 * that fills it is not part of this build, so it holds nothing; the router creates it on lookup.
 */
public class SimulateFuturesRequestActionRegisterImpl implements IRequestActionRegister {
}
