package unnamed;
public class KeyboardPopup { }
