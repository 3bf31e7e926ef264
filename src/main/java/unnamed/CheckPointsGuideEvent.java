package unnamed;

/** Posted on the event bus to have the points-rewards node check whether its guide is due. */
public class CheckPointsGuideEvent {
}
