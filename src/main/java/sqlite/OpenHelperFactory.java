package sqlite;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import database.OpenHelper;

public final class OpenHelperFactory implements OpenHelper.Factory {

    @Override
    public final OpenHelper create(OpenHelper.Configuration configuration) {
        // Each call builds a new framework helper from the configuration's fields; nothing is
        // cached or shared between calls.
        return new FrameworkSQLiteOpenHelper(configuration.context, configuration.name, configuration.callback, configuration.allowDataLoss, configuration.useNoBackup);
    }
}
