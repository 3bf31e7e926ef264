/*
 * Adapts a wrapped SQLiteProgram to the AndroidX SupportSQLiteProgram interface. Each bind,
 * clearBindings and close call is forwarded unchanged. Indexes pass straight through, so they keep
 * SQLite's rule that the first parameter is 1.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteProgram;

import com.tencent.wcdb.database.SQLiteProgram;

import java.io.IOException;

public class SQLiteProgramAdapter implements SupportSQLiteProgram {
    public final SQLiteProgram program;

    public SQLiteProgramAdapter(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public void bindBlob(int i, byte[] value) {
        this.program.bindBlob(i, value);
    }

    @Override
    public void bindDouble(int i, double d) {
        this.program.bindDouble(i, d);
    }

    @Override
    public void bindLong(int i, long j) {
        this.program.bindLong(i, j);
    }

    @Override
    public void bindNull(int i) {
        this.program.bindNull(i);
    }

    @Override
    public void bindString(int i, String str) {
        this.program.bindString(i, str);
    }

    @Override
    public void clearBindings() {
        this.program.clearBindings();
    }

    @Override
    public void close() throws IOException {
        this.program.close();
    }
}
