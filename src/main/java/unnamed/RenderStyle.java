package unnamed;

/** The style a renderer draws an item in. */
public class RenderStyle {
}
