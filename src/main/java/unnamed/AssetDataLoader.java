package unnamed;

/** The simulated options account's asset query (AccountInfoRequest without a param) under the name the positions tab gives it. */
public class AssetDataLoader extends AccountInfoRequest {
    public interface Callback {
        void onAssetDataLoaded(AssetData data);
    }

    public void setCallback(Callback callback) {
        // A null callback clears the listener, so results are no longer delivered.
        setOnAccountInfoListener(callback == null ? null : callback::onAssetDataLoaded);
    }
}
