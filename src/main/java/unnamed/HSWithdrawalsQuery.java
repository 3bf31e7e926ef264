package unnamed;

/** The cancellable orders of an A-share (Shanghai/Shenzhen) account. */
public class HSWithdrawalsQuery extends WithdrawalsQuery {
}
