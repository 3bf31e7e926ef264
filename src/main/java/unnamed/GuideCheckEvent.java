package unnamed;

/** Posted on the event bus when the points-rewards node has no guide to show, so the next guide may be checked. */
public class GuideCheckEvent {
}
