/*
 * Declares a view-based contract exposing a ServerConfig state, a position, playback status, a
 * Renderer and a callback for results, errors and state changes.
 */
package unnamed;

public interface SecondaryType extends ViewBase {
    interface Callback {
        void onSuccess(Object data);
        void onError(Exception error);
        void onStateChanged(ServerConfig serverConfig);
    }

    ServerConfig getState();

    int getPosition();

    void release();

    boolean isPlaying();

    Renderer getRenderer();

    Callback getListener();
}
