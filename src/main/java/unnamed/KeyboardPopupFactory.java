package unnamed;
public class KeyboardPopupFactory { public static KeyboardPopupFactory getInstance(){return null;} }
