package unnamed;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/** A sales department (yyb) for which the user confirmed not to start the simulated-trading game (t_confirm_not_start_game). */
@Entity(tableName = "t_confirm_not_start_game", indices = {@Index(value = {"yyb_id"}, unique = true)})
public class ConfirmNotStartGame {
    // Room fills the id on insert; a new row leaves it null so it counts as unset.
    @PrimaryKey(autoGenerate = true)
    public Integer id;

    // The unique index on yyb_id allows one row per sales department.
    @NonNull
    @ColumnInfo(name = "yyb_id")
    public String yybId = "";
}
