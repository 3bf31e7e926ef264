package unnamed;

/** The credit (margin) account linked to a stock account in a combined (type 6) login. */
public class LinkedAccount extends AccountInfo {
}
