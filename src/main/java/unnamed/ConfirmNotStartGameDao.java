package unnamed;

import androidx.room.Dao;

/** Access to t_confirm_not_start_game (MoniRoomDatabase). */
@Dao
public interface ConfirmNotStartGameDao {
    /** Whether the game of this sales department was confirmed. */
    boolean exists(String yybId);

    /** Records the confirmation (once per sales department). */
    void insert(String yybId);
}
