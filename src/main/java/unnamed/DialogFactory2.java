package unnamed;

/** The same dialogs as DialogFactory, under the name that some pages use. */
public class DialogFactory2 extends DialogFactory {
    private DialogFactory2() {
    }
}
