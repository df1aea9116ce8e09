// Small replacement for LitePal on Android's SQLite.
package org.litepal;

import java.util.List;

import org.litepal.crud.BeanTables;

/** A query started by LitePal.order(...), run by find(...). */
public class FluentQuery {

    private final String orderBy;

    FluentQuery(String orderBy) {
        this.orderBy = orderBy;
    }

    /** Every stored row of the bean's table, as beans, in this query's order. */
    public <T> List<T> find(Class<T> beanClass) {
        return BeanTables.findAll(beanClass, orderBy);
    }
}
