package unnamed;

/** The tab layout of a stock's detail page, as its page and the frame see it. */
public interface TabPageComponent extends PageComponent, FrameIdUpdatable {
}
