/*
 * Abstract base class that holds the JDBC Connection passed to its constructor for subclasses to
 * use.
 */
package net.cysavex.ms.common.dao;

import java.sql.Connection;

public abstract class MySqlDAO {

    protected Connection connection;

    public MySqlDAO(Connection connection) {
        this.connection = connection;
    }
}
