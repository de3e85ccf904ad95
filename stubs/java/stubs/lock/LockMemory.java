// Stand-in for the door lock's memory (the lock is a device this machine lacks): its identity,
// parameters, table structure and tables, read from stubs/lock.txt; used by the PullSDK stand-in and
// by the lock's Bluetooth side (stubs/test/stubs/lock/LockStandIn.java).
package stubs.lock;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the memory of the door lock (a device this machine lacks): its Bluetooth identity
 * (address, name, passkey), its parameters, its table structure and its tables, read from the data
 * file named by the system property {@code lock.data} (default {@code stubs/lock.txt}). The PullSDK
 * stand-in answers from it and the lock's Bluetooth side (test scope) uses its identity; both change
 * it only as the app asks. Column names match without regard to case (the app writes
 * {@code TimezoneId} for the {@code TimeZoneId} column); the first column of a table is its key.
 */
public class LockMemory {
    public static final int ERROR_CONNECT = -2;
    public static final int ERROR_DATA_INVALID = -18;

    private static LockMemory current;

    private final Map<String, String> identity = new HashMap<String, String>();
    private final Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, List<String[]>> struct = new LinkedHashMap<String, List<String[]>>();
    private final Map<String, List<Map<String, String>>> tables = new HashMap<String, List<Map<String, String>>>();
    /** Keys of the rows already returned to a NewRecord read, per table. */
    private final Map<String, Set<String>> readKeys = new HashMap<String, Set<String>>();
    /** Seconds the lock's clock runs ahead of this machine's, as set by SysTime. */
    private long clockOffset;
    private long handle;
    private long lastHandle;
    private int lastError;

    /** The memory in use, read from the data file the first time. */
    public static synchronized LockMemory get() {
        if (current == null) {
            load();
        }
        return current;
    }

    /** Reads the data file named by {@code lock.data} afresh; the lock forgets all changes. */
    public static synchronized LockMemory load() {
        return load(System.getProperty("lock.data", "stubs/lock.txt"));
    }

    public static synchronized LockMemory load(String path) {
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("lock data file not readable: " + path, e);
        }
        LockMemory memory = new LockMemory();
        String section = "";
        String[] header = null;
        for (String line : lines) {
            if (line.trim().length() == 0 || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                section = line.substring(1, line.length() - 1);
                header = null;
            } else if (section.equals("lock")) {
                memory.identity.put(name(line), value(line));
            } else if (section.equals("params")) {
                memory.params.put(name(line), value(line));
            } else if (section.equals("tablestruct")) {
                memory.putStruct(line);
            } else if (header == null) {
                header = line.split(",", -1);
            } else {
                String[] values = line.split(",", -1);
                Map<String, String> row = newRow();
                for (int i = 0; i < header.length && i < values.length; i++) {
                    row.put(header[i], memory.resolveTime(values[i]));
                }
                memory.rows(section).add(row);
            }
        }
        current = memory;
        return memory;
    }

    private static String name(String pair) {
        int eq = pair.indexOf('=');
        return (eq < 0 ? pair : pair.substring(0, eq)).trim();
    }

    private static String value(String pair) {
        int eq = pair.indexOf('=');
        return eq < 0 ? null : pair.substring(eq + 1);
    }

    private static Map<String, String> newRow() {
        return new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    }

    private String resolveTime(String value) {
        if (value.equals("now")) {
            return String.valueOf(now());
        }
        if (value.matches("now-\\d+")) {
            return String.valueOf(now() - Long.parseLong(value.substring(4)));
        }
        return value;
    }

    private void putStruct(String line) {
        String[] parts = line.trim().split(",");
        List<String[]> columns = new ArrayList<String[]>();
        for (int i = 1; i < parts.length; i++) {
            columns.add(new String[]{name(parts[i]), value(parts[i])});
        }
        struct.put(parts[0], columns);
    }

    private List<Map<String, String>> rows(String table) {
        List<Map<String, String>> rows = tables.get(table);
        if (rows == null) {
            rows = new ArrayList<Map<String, String>>();
            tables.put(table, rows);
        }
        return rows;
    }

    private Set<String> readKeys(String table) {
        Set<String> keys = readKeys.get(table);
        if (keys == null) {
            keys = new HashSet<String>();
            readKeys.put(table, keys);
        }
        return keys;
    }

    private String[] column(String table, String name) {
        for (String[] column : struct.get(table)) {
            if (column[0].equalsIgnoreCase(name)) {
                return column;
            }
        }
        return null;
    }

    private String keyOf(String table, Map<String, String> row) {
        return row.get(struct.get(table).get(0)[0]);
    }

    /** A missing value reads as 0 in a number column and as empty text otherwise. */
    private static String cell(Map<String, String> row, String[] column) {
        String value = row.get(column[0]);
        if (value == null || (value.length() == 0 && column[1].startsWith("i"))) {
            return column[1].startsWith("i") ? "0" : "";
        }
        return value;
    }

    /** {@code Name=value} pairs separated by tabs or commas; null when one has no '='. */
    private static Map<String, String> pairs(String text) {
        Map<String, String> pairs = newRow();
        for (String pair : text.split("[\t,]")) {
            if (pair.trim().length() == 0) {
                continue;
            }
            if (pair.indexOf('=') < 0) {
                return null;
            }
            pairs.put(name(pair), value(pair).trim());
        }
        return pairs;
    }

    private static boolean matches(Map<String, String> row, Map<String, String> condition) {
        for (Map.Entry<String, String> entry : condition.entrySet()) {
            if (!entry.getValue().equals(row.get(entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isNumber(String value) {
        return value.matches("-?\\d+");
    }

    // ---- identity, clock, session --------------------------------------------------------------

    public synchronized String getAddress() {
        return identity.get("address");
    }

    public synchronized String getName() {
        return identity.get("name");
    }

    public synchronized void setName(String name) {
        identity.put("name", name);
    }

    public synchronized String getPasskey() {
        return identity.get("passkey");
    }

    public synchronized void setPasskey(String passkey) {
        identity.put("passkey", passkey);
    }

    /** The lock's clock in seconds since 1970. */
    public synchronized long now() {
        return System.currentTimeMillis() / 1000L + clockOffset;
    }

    /** Opens a session for the lock at {@code address} and returns its handle, or 0. */
    public synchronized long connect(String address) {
        if (address == null || !address.equalsIgnoreCase(getAddress())) {
            lastError = ERROR_CONNECT;
            return 0L;
        }
        handle = ++lastHandle;
        return handle;
    }

    public synchronized void disconnect(long h) {
        if (h == handle) {
            handle = 0L;
        }
    }

    public synchronized boolean isOpen(long h) {
        return h != 0L && h == handle;
    }

    public synchronized int getLastError() {
        return lastError;
    }

    /** Records a failure for PullLastError and returns it. */
    public synchronized int fail(int error) {
        lastError = error;
        return error;
    }

    // ---- parameters ----------------------------------------------------------------------------

    /**
     * The value of a parameter, "" when the lock has none. The current user's UserType, UserName
     * and UserPin come from the user row whose UID is CurLogUID; SysTime is the lock's clock.
     */
    public synchronized String getParam(String name) {
        if (name.equalsIgnoreCase("SysTime")) {
            return String.valueOf(now());
        }
        String field = name.equalsIgnoreCase("UserType") ? "Privilege"
                : name.equalsIgnoreCase("UserName") ? "Name"
                : name.equalsIgnoreCase("UserPin") ? "Pin" : null;
        if (field != null) {
            Map<String, String> user = currentUser();
            return user == null ? "" : cell(user, column("user", field));
        }
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** Stores a parameter; SysTime sets the lock's clock. */
    public synchronized void setParam(String name, String value) {
        if (name.equalsIgnoreCase("SysTime") && isNumber(value)) {
            clockOffset = Long.parseLong(value) - System.currentTimeMillis() / 1000L;
            return;
        }
        params.put(name, value);
    }

    private Map<String, String> currentUser() {
        for (Map<String, String> row : rows("user")) {
            if (String.valueOf(params.get("CurLogUID")).equals(row.get("UID"))) {
                return row;
            }
        }
        return null;
    }

    // ---- table structure -----------------------------------------------------------------------

    /** One line per table, {@code table,Column=type,...}, joined by "\n". */
    public synchronized String getTableStruct() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String[]>> table : struct.entrySet()) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(table.getKey());
            for (String[] column : table.getValue()) {
                sb.append(",").append(column[0]).append("=").append(column[1]);
            }
        }
        return sb.toString();
    }

    /** Replaces the structure with the given lines; returns 0, or -18 when a line is malformed. */
    public synchronized int setTableStruct(String text) {
        String[] lines = text.trim().split("\r?\n");
        for (String line : lines) {
            String[] parts = line.trim().split(",");
            if (parts.length < 2) {
                return ERROR_DATA_INVALID;
            }
            for (int i = 1; i < parts.length; i++) {
                if (value(parts[i]) == null || value(parts[i]).length() == 0) {
                    return ERROR_DATA_INVALID;
                }
            }
        }
        struct.clear();
        for (String line : lines) {
            putStruct(line);
        }
        return 0;
    }

    // ---- tables --------------------------------------------------------------------------------

    /**
     * Reads a table: a header line of the asked columns ("*" for all), then one comma-separated line
     * per row matching the condition, each line ending in "\r\n". With {@code newOnly} only rows not
     * yet returned to such a read are given, and they count as read afterwards. The transaction
     * table keeps to the LogStartTime..LogEndTime window when those parameters are set.
     *
     * @param rowCount receives the number of rows in [0]
     * @return the text, or null when the table, a column or the condition is unknown or malformed
     */
    public synchronized String select(String table, String fields, String condition, boolean newOnly, int[] rowCount) {
        if (!struct.containsKey(table)) {
            return null;
        }
        List<String[]> columns = new ArrayList<String[]>();
        if (fields == null || fields.trim().length() == 0 || fields.trim().equals("*")) {
            columns.addAll(struct.get(table));
        } else {
            for (String field : fields.split("[\t,]")) {
                String[] column = column(table, field.trim());
                if (column == null) {
                    return null;
                }
                columns.add(column);
            }
        }
        Map<String, String> where = pairs(condition == null ? "" : condition);
        if (where == null) {
            return null;
        }
        String start = table.equals("transaction") ? params.get("LogStartTime") : null;
        String end = table.equals("transaction") ? params.get("LogEndTime") : null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < columns.size(); i++) {
            sb.append(i == 0 ? "" : ",").append(columns.get(i)[0]);
        }
        sb.append("\r\n");
        int count = 0;
        for (Map<String, String> row : rows(table)) {
            if (!matches(row, where) || (newOnly && readKeys(table).contains(keyOf(table, row)))) {
                continue;
            }
            String time = row.get("Time_Second");
            if (start != null && isNumber(start) && time != null && Long.parseLong(time) < Long.parseLong(start)) {
                continue;
            }
            if (end != null && isNumber(end) && time != null && Long.parseLong(time) > Long.parseLong(end)) {
                continue;
            }
            for (int i = 0; i < columns.size(); i++) {
                sb.append(i == 0 ? "" : ",").append(cell(row, columns.get(i)));
            }
            sb.append("\r\n");
            if (newOnly) {
                readKeys(table).add(keyOf(table, row));
            }
            count++;
        }
        rowCount[0] = count;
        return sb.toString();
    }

    /**
     * Adds or updates rows given as tab-separated {@code Column=value} pairs, one row per line, by
     * the table's key (its first column); an updated row keeps the columns not given and counts as
     * new for NewRecord reads. Returns 0, or -18 when the table or a column is unknown, the key is
     * missing, a number column gets text, or (user table) another user holds the Pin. Nothing is
     * changed on -18.
     */
    public synchronized int setRows(String table, String data) {
        if (!struct.containsKey(table)) {
            return ERROR_DATA_INVALID;
        }
        String key = struct.get(table).get(0)[0];
        List<Map<String, String>> updates = new ArrayList<Map<String, String>>();
        for (String line : data.split("\r?\n")) {
            if (line.trim().length() == 0) {
                continue;
            }
            Map<String, String> update = newRow();
            for (String pair : line.split("\t")) {
                if (pair.trim().length() == 0) {
                    continue;
                }
                String[] column = column(table, name(pair));
                String value = value(pair);
                if (column == null || value == null || (column[1].startsWith("i") && !isNumber(value.trim()))) {
                    return ERROR_DATA_INVALID;
                }
                update.put(column[0], column[1].startsWith("i") ? value.trim() : value);
            }
            if (update.get(key) == null) {
                return ERROR_DATA_INVALID;
            }
            if (table.equals("user") && update.get("Pin") != null) {
                for (Map<String, String> row : rows(table)) {
                    if (update.get("Pin").equals(row.get("Pin")) && !update.get(key).equals(row.get(key))) {
                        return ERROR_DATA_INVALID;
                    }
                }
            }
            updates.add(update);
        }
        for (Map<String, String> update : updates) {
            Map<String, String> target = null;
            for (Map<String, String> row : rows(table)) {
                if (update.get(key).equals(row.get(key))) {
                    target = row;
                }
            }
            if (target == null) {
                target = newRow();
                rows(table).add(target);
            }
            target.putAll(update);
            readKeys(table).remove(update.get(key));
        }
        return 0;
    }

    /** Removes the rows matching the condition (all rows for an empty one); 0, or -18 if malformed. */
    public synchronized int deleteRows(String table, String condition) {
        Map<String, String> where = pairs(condition == null ? "" : condition);
        if (!struct.containsKey(table) || where == null) {
            return ERROR_DATA_INVALID;
        }
        List<Map<String, String>> rows = rows(table);
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (matches(rows.get(i), where)) {
                readKeys(table).remove(keyOf(table, rows.get(i)));
                rows.remove(i);
            }
        }
        return 0;
    }

    /** Copies of the rows of a table, for tests that look at what the app changed. */
    public synchronized List<Map<String, String>> getRows(String table) {
        List<Map<String, String>> copies = new ArrayList<Map<String, String>>();
        for (Map<String, String> row : rows(table)) {
            Map<String, String> copy = newRow();
            copy.putAll(row);
            copies.add(copy);
        }
        return copies;
    }

    /**
     * Opens the door: adds a transaction row for the current user at the lock's clock, with the
     * next Index.
     */
    public synchronized void logDoorOpen(long doorId) {
        long index = 0;
        for (Map<String, String> row : rows("transaction")) {
            index = Math.max(index, Long.parseLong(row.get("Index")));
        }
        Map<String, String> user = currentUser();
        Map<String, String> row = newRow();
        row.put("Index", String.valueOf(index + 1));
        row.put("CardNo", "0");
        row.put("Pin", user == null ? String.valueOf(params.get("CurLogUID")) : cell(user, column("user", "Pin")));
        row.put("Verified", "0");
        row.put("DoorId", String.valueOf(doorId));
        row.put("EventType", "0");
        row.put("InOutState", "0");
        row.put("Time_Second", String.valueOf(now()));
        rows("transaction").add(row);
    }
}
