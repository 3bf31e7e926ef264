package unnamed;

/** What a renderer is created from. */
public interface RendererContext {
}
