/*
 * Stores kills, deaths and per-kit ratings in one MySQL table and mirrors each loaded player's
 * values in the in-memory map kd. init builds the MySQL helper from config, connects and creates
 * the table. load reads or creates the player's row and fills kd. get reads only from kd, the
 * update methods write to kd and then to the table, and unload drops the cache entry. Each
 * database helper first calls connect, which reuses a live connection or opens a new one.
 */
package net.nordavio.practice.objects.stats.sql;

import com.google.common.collect.Maps;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

import net.minecraft.util.com.google.common.reflect.TypeToken;
import net.nordavio.practice.Practice;
import net.nordavio.practice.enums.ConfigVal;
import net.nordavio.practice.objects.stats.StatManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.libs.com.google.gson.Gson;
import org.bukkit.entity.Player;

public class SQLStatManager {

    /**
     * The table name is concatenated into the text of every statement, not bound as a parameter.
     */
    public static String statsTableId = "KDStats";
    /**
     * The shared connection, replaced by connect whenever the check on inst reports it is not
     * usable.
     */
    public static Connection connection;
    /**
     * Set by init and read by connect, so init has to run before any method that touches the
     * database.
     */
    public static MySQL inst;

    /*
     * Mapping HashMap of your UUIDs, and a K|V pair block for KD data.
     */
    private static transient volatile HashMap<UUID, HashMap<String, Integer>> kd = new HashMap<>();

    public static void init() {
        inst = new MySQL(Practice.inst, ConfigVal.SQL_HOSTNAME.getStrVal(), ConfigVal.SQL_PORT.getStrVal(), ConfigVal.SQL_DATABASE.getStrVal(), ConfigVal.SQL_USERNAME.getStrVal(), ConfigVal.SQL_PASSWORD.getStrVal());

        connect();
        checkTables();
    }

    /*
     * Creates the stats table if it does not exist yet.
     */
    private synchronized static void checkTables() {
        connect();

        // The elo column holds a JSON object mapping kit id to rating, and average_elo holds one
        // number; both are stored as MEDIUMTEXT.
        String sql = new StringBuilder()
                .append("CREATE TABLE IF NOT EXISTS ")
                .append(statsTableId)
                .append(" (")
                .append("uuid VARCHAR(255) not NULL, ")
                .append("kills int(11) not NULL, ")
                .append("deaths int(11) not NULL, ")
                .append("elo MEDIUMTEXT not NULL, ")
                .append("average_elo MEDIUMTEXT not NULL, ")
                .append("ign VARCHAR(16) not NULL")
                .append(");")
                .toString();

        try (PreparedStatement statement = connection.prepareStatement(sql)) {

            statement.execute();
        } catch (SQLException e) {
            // A failure is only printed, and init carries on whether or not the table exists.
            e.printStackTrace();
        }
    }

    /**
     * Needs the player online, because Bukkit.getPlayer supplies the chat messages, the name check
     * and, for a new row, the stored name.
     */
    public synchronized static void load(UUID player) {
        Player bukkitPlayer = Bukkit.getPlayer(player);

        bukkitPlayer.sendMessage(ChatColor.YELLOW + "Loading your stats, please wait...");

        long now = System.currentTimeMillis();

        if (!hasKDData(player)) {
            // A new player gets a row and a cache with kills and deaths at 0 and no elo keys, so
            // getElo answers 1000 for every kit.
            insert(player);

            kd.put(player, new HashMap<>());

            kd.get(player).put(StatManager.killsColumnId, 0);
            kd.get(player).put(StatManager.deathsColumnId, 0);
        } else {
            // Kills and deaths come from one row query; indexes 0 and 1 follow the order of the
            // array passed in.
            int[] kdData = getInts(player, new String[]{StatManager.killsColumnId, StatManager.deathsColumnId});

            kd.put(player, new HashMap<>());
            kd.get(player).put(StatManager.killsColumnId, kdData[0]);
            kd.get(player).put(StatManager.deathsColumnId, kdData[1]);

            String gson = getString(player, "elo");

            // For example, the JSON {"a":1200,"b":1000} becomes the cache keys "elo-a"=1200 and
            // "elo-b"=1000. Gson returns null for the empty string that insert stores, and the
            // null check below covers that case.
            Map<String, Integer> elo = new Gson().fromJson(gson, new TypeToken<Map<String, Integer>>() {
            }.getType());

            if (elo != null) {
                for (Map.Entry<String, Integer> input : elo.entrySet()) {
                    kd.get(player).put("elo-" + input.getKey(), input.getValue());
                }

                // average_elo is recomputed from the stored JSON each time a player with ratings
                // is loaded.
                updateAverageElo(player);
            }
        }

        String savedName = getIGN(player);

        // getIGN returns an empty string when no row matches or the query fails, which differs
        // from any real name, so the current name is then written.
        if (!savedName.equals(bukkitPlayer.getName())) {
            updateIGN(bukkitPlayer);
        }

        bukkitPlayer.sendMessage(ChatColor.YELLOW + "Your stats were loaded in " + ChatColor.GOLD
                + (System.currentTimeMillis() - now) + "ms");
    }

    /**
     * Returns 0 for a player not yet cached, after loading them. Returns -1 for a key missing from
     * the cached map, and StatManager.getElo turns that -1 into 1000.
     */
    public static int get(UUID player, String id) {
        if (!kd.containsKey(player)) {
            load(player);

            return 0;
        }

        if (!kd.get(player).containsKey(id)) {
            return -1;
        }

        return kd.get(player).get(id);
    }

    public static void unload(UUID player) {
        // Only the cache entry is dropped and nothing is written, since every update has already
        // been sent to the table.
        kd.remove(player);
    }

    private synchronized static void updateIGN(Player player) {
        connect();

        try (PreparedStatement statement = getConnection().prepareStatement(new StringBuilder().append("UPDATE `")
                    .append(statsTableId).append("` SET ign=? WHERE uuid=?;")
                    .toString())) {

            statement.setString(1, player.getName());
            statement.setString(2, player.getUniqueId().toString());
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string both when no row matches and on a query error.
     */
    private synchronized static String getIGN(UUID player) {
        connect();

        try (PreparedStatement statement = getConnection().prepareStatement(new StringBuilder().append("SELECT ign FROM `").append(statsTableId)
                    .append("` WHERE uuid=?;").toString())) {

            statement.setString(1, player.toString());

            ResultSet resultSet = statement.executeQuery();

            if (!resultSet.next()) {
                return "";
            }

            return resultSet.getString("ign");
        } catch (SQLException e) {
            return "";
        }
    }

    /**
     * Averages the ratings read from the table, not from kd, with integer division. For example,
     * {"a":1201,"b":1000} gives 2201 / 2 = 1100.
     */
    public static void updateAverageElo(UUID player) {
        String gson = getString(player, "elo");

        Map<String, Integer> elo = new Gson().fromJson(gson, new TypeToken<Map<String, Integer>>() {
        }.getType());

        if (elo != null) {
            int allElo = 0;
            int count = 0;

            for (Map.Entry<String, Integer> input : elo.entrySet()) {
                allElo += input.getValue();
                count++;
            }

            int averagedElo = (allElo / count);

            setAverageElo(player, averagedElo);
        }
    }

    private synchronized static int getAverageElo(UUID player) {
        connect();

        try (PreparedStatement statement = getConnection().prepareStatement(new StringBuilder().append("SELECT average_elo FROM `").append(statsTableId)
                    .append("` WHERE uuid=?;").toString())) {

            statement.setString(1, player.toString());

            ResultSet resultSet = statement.executeQuery();

            return resultSet.getInt("average_elo");
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return 0;
    }

    private synchronized static void setAverageElo(UUID player, int averageElo) {
        connect();

        try (PreparedStatement statement = getConnection().prepareStatement(new StringBuilder().append("UPDATE `")
                    .append(statsTableId).append("` SET average_elo=? WHERE uuid=?;")
                    .toString())) {

            statement.setInt(1, averageElo);
            statement.setString(2, player.toString());

            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /*
     * Checks whether the database has a stats row for the player.
     */
    private synchronized static boolean hasKDData(UUID player) {
        connect();

        try (PreparedStatement statement = getConnection().prepareStatement(new StringBuilder().append("SELECT * FROM `").append(statsTableId)
                    .append("` WHERE uuid=?;").toString())) {

            statement.setString(1, player.toString());

            ResultSet resultSet = statement.executeQuery();

            // True when at least one row has this uuid.
            return resultSet.next();
        } catch (SQLException e) {
            // An error is not taken for a missing row, so no second row is inserted for the player.
            e.printStackTrace();
            return true;
        }
    }

    private synchronized static Integer getInt(UUID player, String columnId) {
        connect();

        try (PreparedStatement statement = getConnection().prepareStatement(new StringBuilder().append("SELECT ").append(columnId)
                    .append(" FROM `").append(statsTableId).append("` WHERE uuid=?;").toString())) {

            statement.setString(1, player.toString());

            ResultSet resultSet = statement.executeQuery();

            resultSet.next();

            return resultSet.getInt(columnId);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * One query serves all requested columns, and the values come back in columnIds order. On an
     * SQL error the result is an array of zeros of the same length.
     */
    private synchronized static int[] getInts(UUID player, String[] columnIds) {
        connect();

        try (PreparedStatement statement = getConnection().prepareStatement(new StringBuilder().append("SELECT * FROM `").append(statsTableId)
                    .append("` WHERE uuid=?;").toString())) {

            statement.setString(1, player.toString());

            ResultSet resultSet = statement.executeQuery();

            int[] values = new int[columnIds.length];
            int index = 0;

            resultSet.next();

            for (String column : columnIds) {
                values[index] = resultSet.getInt(column);

                index++;
            }

            return values;
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return new int[columnIds.length];
    }

    /**
     * Returns the column's text from the first matching row, or an empty string on an SQL error.
     */
    private synchronized static String getString(UUID player, String columnId) {
        connect();

        try (PreparedStatement statement = getConnection().prepareStatement(new StringBuilder().append("SELECT * FROM `").append(statsTableId)
                    .append("` WHERE uuid=?;").toString())) {

            statement.setString(1, player.toString());

            ResultSet resultSet = statement.executeQuery();

            resultSet.next();

            return resultSet.getString(columnId);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Needs the player cached in kd and online. It rebuilds the JSON from every "elo-" key in kd,
     * with the prefix stripped, and writes it over the whole elo column. For example, with
     * elo-a=1200 and elo-b=1000 cached, updateELO(p, "b", 1030) stores {"a":1200,"b":1030}.
     * average_elo is not touched here.
     */
    public synchronized static void updateELO(UUID player, String columnId, int value) {
        connect();

        kd.get(player).put("elo-" + columnId, value);

        final Map<String, Integer> elos = Maps.newHashMap();

        for (Map.Entry<String, Integer> values : kd.get(player).entrySet()) {
            if (values.getKey().startsWith("elo-")) {
                elos.put(values.getKey().replace("elo-", ""), values.getValue());
            }
        }

        System.out.println(new StringBuilder().append("Executing statement for: ").append(Bukkit.getPlayer(player).getName())
                .append(", updating column id: ").append(columnId).append(" to: ").append(value).toString());

        try (PreparedStatement statement = getConnection().prepareStatement(new StringBuilder().append("UPDATE `").append(statsTableId)
                    .append("` SET ").append("elo").append("=? WHERE uuid=?;")
                    .toString())) {

            statement.setString(1, new Gson().toJson(elos));
            statement.setString(2, player.toString());

            statement.execute();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the player cached in kd and online. columnId is concatenated into the SQL, so it has
     * to be one of the table's int columns, such as killsColumnId or deathsColumnId.
     */
    public synchronized static void updateInt(UUID player, String columnId, int value) {
        connect();

        kd.get(player).put(columnId, value);

        System.out.println(new StringBuilder().append("Executing statement for: ").append(Bukkit.getPlayer(player).getName())
                .append(", updating column id: ").append(columnId).append(" to: ").append(value).toString());

        try (PreparedStatement statement = getConnection().prepareStatement(new StringBuilder().append("UPDATE `").append(statsTableId)
                    .append("` SET ").append(columnId).append("=? WHERE uuid=?;")
                    .toString())) {

            statement.setInt(1, value);
            statement.setString(2, player.toString());

            statement.execute();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private synchronized static void insert(UUID player) {
        connect();

        // Values follow the table's column order: uuid, kills 0, deaths 0, an empty elo,
        // average_elo 0, then the player's current name.
        try (PreparedStatement statement = getConnection().prepareStatement(new StringBuilder().append("INSERT INTO `").append(statsTableId)
                    .append("` values(?,0,0, \"\",0,?);").toString())) {

            statement.setString(1, player.toString());
            statement.setString(2, Bukkit.getPlayer(player).getName());

            statement.execute();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the connection when the check on inst reports it is live. Otherwise it opens a new
     * one and disables the plugin if that one is still not live. SQL and driver errors are only
     * logged, and the method returns whatever the connection field holds afterwards.
     */
    private synchronized static Connection connect() {
        try {
            if (inst.checkConnection()) {
                return getConnection();
            }
        } catch (SQLException ignored) {
        }

        // Reached when the check reports no live connection or throws, since that exception is
        // ignored.
        try {
            log(new StringBuilder().append("Trying to connect to '").append(inst.database).append("'..").toString(), Level.INFO);

            connection = inst.openConnection();

            if (!inst.checkConnection()) {
                System.out.println("[Duels] Unable to connect to database");

                Bukkit.getPluginManager().disablePlugin(Practice.inst);
            } else {
                log("Connection successful", Level.INFO);
            }

        } catch (SQLException e) {
            log(new StringBuilder().append("Failed to connect to the SQL server! Reason: ").append(e.getMessage()).toString(),
                    Level.SEVERE);
        } catch (ClassNotFoundException e) {
            log(new StringBuilder().append("JDBC Driver not found!").append(e.getMessage()).toString(), Level.SEVERE);
        }

        return getConnection();
    }

    private static Connection getConnection() {
        return connection;
    }

    private static void log(String message, Level level) {
        Practice.inst.getLogger().log(level, message);
    }

}
