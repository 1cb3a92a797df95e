// Stand-in for the ActiveAndroid ORM (com.activeandroid, not served by Maven Central): the table
// and conditions of a query (values bound as SQL parameters); runs it and loads the rows.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.ModelQueries;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> mTable;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<String> mArguments = new ArrayList<String>();

    From(Class<? extends Model> table) {
        mTable = table;
    }

    /** Adds a condition with ? placeholders; several calls are joined with AND. */
    public From where(String clause, Object... args) {
        if (mWhere.length() > 0) {
            mWhere.append(" AND ");
        }
        mWhere.append('(').append(clause).append(')');
        for (Object arg : args) {
            mArguments.add(arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg));
        }
        return this;
    }

    public <T extends Model> List<T> execute() {
        return ModelQueries.query(mTable, where(), arguments(), null);
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = ModelQueries.query(mTable, where(), arguments(), "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    private String where() {
        return mWhere.length() == 0 ? null : mWhere.toString();
    }

    private String[] arguments() {
        return mArguments.toArray(new String[mArguments.size()]);
    }
}
