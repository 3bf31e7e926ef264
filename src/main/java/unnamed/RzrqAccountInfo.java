package unnamed;

/** The margin (rzrq) account of a credit login; its number can be changed on the add-account page. */
public class RzrqAccountInfo extends LinkedAccount {
}
