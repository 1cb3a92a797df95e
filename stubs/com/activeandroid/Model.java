// Stand-in for the ActiveAndroid ORM (com.activeandroid, not served by Maven Central): base class
// of a row object; save() inserts or updates its row in SQLite.
package com.activeandroid;

public abstract class Model {

    /** Row id, null until the model is saved or when it was not loaded from the database. */
    Long mId;

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        if (mId == null) {
            mId = Cache.openDatabase().insertOrThrow(info.mTableName, null, info.toValues(this));
        } else {
            Cache.openDatabase().update(info.mTableName, info.toValues(this),
                    TableInfo.ID_COLUMN + "=?", new String[]{String.valueOf(mId)});
        }
        return mId;
    }
}
