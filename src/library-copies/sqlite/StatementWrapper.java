/*
 * Adapts an Android SQLiteStatement to SqlStatement, handing it to ProgramWrapper and forwarding
 * insert and update/delete execution to it.
 */
package sqlite;

import android.database.sqlite.SQLiteStatement;

import database.SqlStatement;

public final class StatementWrapper extends ProgramWrapper implements SqlStatement {

    public final SQLiteStatement statement;

    public StatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public final long executeInsert() {
        return this.statement.executeInsert();
    }

    @Override
    public final int executeUpdateDelete() {
        return this.statement.executeUpdateDelete();
    }
}
