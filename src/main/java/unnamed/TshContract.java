package unnamed;

/** The tongshunhao community tab (TshTabView): its view and presenter are the community feed's. */
public interface TshContract {

    /**
     * Adds nothing: any community feed view can serve as the tab's view.
     */
    interface View extends NewCircleContract.View {
    }

    interface BasePresenter extends NewCircleContract.Presenter {
    }
}
