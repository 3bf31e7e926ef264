package unnamed;

import androidx.room.Dao;

/** Access to t_confirm_not_start_game (MoniRoomDatabase). */
@Dao
public interface ConfirmNotStartGameDao {
}
