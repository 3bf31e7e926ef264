package unnamed;

import android.content.Context;

import com.evtanix.android.weituo.moni.data.MoniRoomDatabase;

/**
 * Remembers, per game (sales-department id), that the user confirmed trading before the game's start
 * (t_confirm_not_start_game of MoniRoomDatabase). A confirmed game passes the start-time check from then on
 * (the table keeps no date, so "today" is not tracked). isAllowedToday reads the database: call it off the main thread.
 */
public interface TradeStateManager {
    boolean isAllowedToday(String yybId);

    void markShown(String yybId);

    final class Factory {
        private Factory() {
        }

        public static TradeStateManager get(Context context) {
            // The application context is kept so the manager holds no activity. The given context
            // is used when that is null.
            final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            return new TradeStateManager() {
                private ConfirmNotStartGameDao dao() {
                    return MoniRoomDatabase.Companion.getDatabase(app).getConfirmNotStartGameDao();
                }

                @Override
                public boolean isAllowedToday(String yybId) {
                    // A null id is never allowed, and the database is not read for it.
                    return yybId != null && dao().exists(yybId);
                }

                @Override
                public void markShown(String yybId) {
                    // The insert runs on AsyncExecutor, so an isAllowedToday call made right after
                    // may still return false.
                    if (yybId != null) AsyncExecutor.execute(() -> dao().insert(yybId));
                }
            };
        }
    }
}
