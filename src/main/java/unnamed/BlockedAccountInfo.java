package unnamed;

/**
 * An account that may not place flash (quick) orders: the flash-order views hide their prices' order
 * entry when the current account is one. Which accounts are created as this kind is not shown in the code.
 */
public class BlockedAccountInfo extends AccountInfo {
}
