package unnamed;

/** An option of a builder. */
public class Option {
}
