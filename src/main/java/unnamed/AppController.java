package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.HexinApplication;

/**
 * Starts the app's core once the main window exists: builds the managers and hands them to
 * {@link MiddlewareProxy#init}, starts the communication service (quote connection), and keeps
 * the main controller current.
 */
public final class AppController {
    /**
     * Created lazily. release() only drops the reference; it neither undoes init nor unbinds the
     * service.
     */
    private static AppController instance;

    private MainController mainController;
    private boolean initialized;
    private boolean bound;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Tracks the binding so that exit unbinds only while connected.
            bound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bound = false;
        }
    };

    public static synchronized AppController getInstance() {
        if (instance == null) {
            instance = new AppController();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public void setMainController(MainController controller) {
        mainController = controller;
        // Before init the controller is only stored, and init passes it on. After init it replaces
        // the middleware's UI manager at once.
        if (controller != null && initialized) {
            MiddlewareProxy.setUIManager(controller);
        }
    }

    public MainController getMainController() {
        return mainController;
    }

    /** Builds the managers and initialises the middleware with them and the main controller. */
    public void init() {
        Context context = HexinApplication.getInstance();
        // The main controller fills two of the middleware's slots. It is null here if
        // setMainController has not run yet.
        MiddlewareProxy.init(new ConfigManager3(context), new NodeManager(), mainController, new PushConfig(context),
                new DataSourceManager(), new NetworkManager(context), new ScreenManager(), new RuntimeDataManager(),
                new PageJumpManager(), new DatabaseService(context), mainController, new SelfStockManager2(),
                new FunctionManager(), new StockListCacheManager());
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Starts the communication service with the quote connection and binds to it. */
    public void startCommunication() {
        Context context = HexinApplication.getInstance();
        Intent intent = new Intent(context, CommunicationService.class);
        // Asks the service for the quote connection.
        intent.putExtra("hexin_connect_hangqing_flag_key", "hexin_connect_hangqing_flag");
        // Started as well as bound, so the service keeps running after an unbind until exit stops
        // it.
        context.startService(intent);
        context.bindService(new Intent(context, CommunicationService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /** Reopens the saved page, or refreshes the current one when none was saved. */
    public void restoreFrame(SavedFrame frame) {
        if (mainController == null) {
            return;
        }
        // A frame id of 0 or below counts as no saved page.
        if (frame != null && frame.getFrameId() > 0) {
            EQBasicStockInfo stock = frame.getStockInfo();
            // A saved page without a stock opens with a null code, name and market.
            mainController.gotoFrame(frame.getFrameId(), stock == null ? null : stock.mStockCode,
                    stock == null ? null : stock.mStockName, stock == null ? null : stock.mMarket, null);
        } else {
            BaseFrame current = mainController.getCurrentFrame();
            if (current != null) {
                mainController.refreshFrame(current.getFrameId());
            }
        }
    }

    /** Stops the current page's real-time requests (the window left the foreground). */
    public void stopRequests() {
        BaseFrame current = mainController == null ? null : mainController.getCurrentFrame();
        if (current != null) {
            current.onBackground();
        }
    }

    /** Leaves the app: unbinds and stops the communication service, drops the middleware. */
    public void exit() {
        // Runs first, before the service and the middleware go away.
        ForegroundManager.onAppExit();
        Context context = HexinApplication.getInstance();
        // unbindService throws IllegalArgumentException for a connection that is not registered.
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
        // The running service is asked to disconnect before it is stopped.
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            service.disconnectWhenExitApp();
        }
        context.stopService(new Intent(context, CommunicationService.class));
        MiddlewareProxy.destroy();
        // After this isInitialized is false, and init must run again before the middleware is
        // used.
        initialized = false;
    }
}
