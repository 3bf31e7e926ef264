package unnamed;

/** The cancellable orders of a margin (rzrq) account. */
public class RZRQWithdrawalsQuery extends WithdrawalsQuery {
}
