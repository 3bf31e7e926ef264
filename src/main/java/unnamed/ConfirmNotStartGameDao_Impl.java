package unnamed;

import androidx.room.RoomDatabase;

/** The ConfirmNotStartGameDao of a MoniRoomDatabase. */
public final class ConfirmNotStartGameDao_Impl implements ConfirmNotStartGameDao {
    private final RoomDatabase database;

    public ConfirmNotStartGameDao_Impl(RoomDatabase database) {
        this.database = database;
    }
}
