package net.nordavio.practice.objects.stats.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.plugin.Plugin;

/**
 * One connection to a MySQL database, opened through the MySQL JDBC driver that the server
 * bundles.
 */
public class MySQL {

    public final String database;
    private final String hostname, port, username, password;
    private Connection connection;

    public MySQL(Plugin plugin, String hostname, String port, String database, String username, String password) {
        this.hostname = hostname;
        this.port = port;
        this.database = database;
        this.username = username;
        this.password = password;
    }

    public Connection openConnection() throws SQLException, ClassNotFoundException {
        Class.forName("com.mysql.jdbc.Driver");
        connection = DriverManager.getConnection("jdbc:mysql://" + hostname + ":" + port + "/" + database, username, password);
        return connection;
    }

    /**
     * True while a connection is open and answers.
     */
    public boolean checkConnection() throws SQLException {
        return connection != null && connection.isValid(5);
    }

}
