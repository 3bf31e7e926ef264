package unnamed;

/** The DTB record that SessionHolder keeps until it is synced. */
public class DtbInfo {
}
