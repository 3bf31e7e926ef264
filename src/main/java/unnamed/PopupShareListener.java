package unnamed;
public interface PopupShareListener { }
