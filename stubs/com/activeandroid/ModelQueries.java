// Stand-in for the ActiveAndroid ORM (com.activeandroid, not served by Maven Central): runs a
// query built by com.activeandroid.query.From (internal to this stand-in).
package com.activeandroid;

import java.util.List;

public final class ModelQueries {

    private ModelQueries() {
    }

    public static <T extends Model> List<T> query(Class<? extends Model> table, String where, String[] args, String limit) {
        TableInfo info = TableInfo.of(table);
        return info.load(Cache.openDatabase().query(info.mTableName, null, where, args, null, null, null, limit));
    }
}
