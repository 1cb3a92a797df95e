// Stand-in for the ActiveAndroid ORM (com.activeandroid, not served by Maven Central): start of a
// query, new Select().from(Type.class).where("col=?", value).executeSingle().
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}
