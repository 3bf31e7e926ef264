package unnamed;

/** A sub page of the new condition order page (the place-order page implements it under this name). */
public interface NewOrderPage extends ConditionPage {
}
