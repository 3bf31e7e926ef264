package unnamed;

/** The simulated options positions query under the name the positions table gives it (see PositionRequest). */
public class FdykRequester extends PositionRequest {
    public interface OnFdykDataListener extends OnPositionArriveListener {
    }

    /**
     * Same as setOnPositionArriveListener; the narrower type only limits what may be passed.
     */
    public void setOnFdykDataListener(OnFdykDataListener listener) {
        setOnPositionArriveListener(listener);
    }
}
