package unnamed;

/** A tab component that receives the data of its requests, sent under the frame id of the page that shows it. */
public interface ViewComponent extends DataReceiver, FrameIdUpdatable {
}
