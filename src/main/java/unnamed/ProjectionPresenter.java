package unnamed;

import android.view.KeyEvent;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.List;

/** Drives the projection-screen page: its lifecycle, its keys, its popups and the stocks its curve grid shows. */
public interface ProjectionPresenter {
    /**
     * Must run before the other calls; they act only on the parts it found.
     */
    void init();

    void start();

    void pause();

    /**
     * Called when the page goes to the background.
     */
    void background();

    void remove();

    void handleKeyEvent(int keyCode, KeyEvent event);

    void dismissPop();

    void showStocks(List<EQBasicStockInfo> stocks);
}
