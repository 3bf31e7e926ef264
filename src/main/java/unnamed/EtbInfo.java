package unnamed;

/** The ETB record that SessionHolder keeps until it is synced. */
public class EtbInfo {
}
