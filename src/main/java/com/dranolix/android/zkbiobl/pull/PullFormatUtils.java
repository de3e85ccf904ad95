/*
 * Converts the comma-separated text a device returns for one table into a JSON array and then into
 * typed objects. A table-structure text, with one line per table of the form name,column=type,...,
 * is parsed into column definitions. toJson then matches each data column to a definition by
 * header name and writes type-1 values bare and all others as JSON strings. parseList ties the
 * steps together: it takes the structure from TableStructCache, builds a formatter for the table
 * and hands the JSON to fastjson, so a structure must already be cached before any column can be
 * mapped.
 */
package com.dranolix.android.zkbiobl.pull;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.quanetia.android.tool.ZKLog;

import java.util.ArrayList;
import java.util.List;

public class PullFormatUtils {
    /**
     * Column definitions of the matched table, in structure order; stays null if no structure line
     * starts with the table name.
     */
    private List<ColumnDef> columns;

    public PullFormatUtils(@NonNull String tableStruct, String tableName) {
        // 解析表结构
        String[] lines = tableStruct.split("\n");
        for (String line : lines) {
            // Prefix match: the first line starting with tableName is taken and the search stops
            // there.
            if (line.startsWith(tableName)) {
                this.columns = parseColumns(line);
                break;
            }
        }
    }

    /**
     * Checks the definition at the same position first and falls back to a scan by name, so
     * headers in another order still map; null means the column is unknown and toJson leaves it
     * out of the object.
     */
    private ColumnDef findColumn(int seq, String columnName) {
        if (seq < columns.size() && columnName.equals(columns.get(seq).getName())) {
            return columns.get(seq);
        }
        for (ColumnDef column : columns) {
            if (columnName.equals(column.getName())) {
                return column;
            }
        }
        return null;
    }

    private class ColumnDef {
        String name;
        int type;

        public ColumnDef(String column) {
            String[] columnInfos = column.split("=");
            name = columnInfos[0];
            // Only the first character after '=' selects the type, e.g. "Pin=i" gives type 1; each
            // part must contain '=' with at least one character after it.
            type = parseType(columnInfos[1].charAt(0));
        }

        /**
         * Maps i to 1, s to 2, S to 22, b to 3 and B to 33, anything else to -1; only type 1
         * changes how formatValue writes a value.
         */
        private int parseType(char ch) {
            if (ch == "i".charAt(0)) {
                return 1;
            } else if (ch == "s".charAt(0)) {
                return 2;
            } else if (ch == "S".charAt(0)) {
                return 22;
            } else if (ch == "b".charAt(0)) {
                return 3;
            } else if (ch == "B".charAt(0)) {
                return 33;
            }

            return -1;
        }

        private String getName() {
            return name;
        }

        public String quotedName() {
            return "\"" + name + "\"";
        }

        /**
         * Only type 1 is left bare as a JSON number, or null when empty; everything else is a
         * JSON string.
         */
        public String formatValue(String value) {
            if (type == 1) {
                return value.isEmpty() ? "null" : value;
            } else {
                return JSON.toJSONString(value);
            }
        }
    }

    /**
     * Returns null when data has just one line (a header with no rows, or nothing at all) or when
     * fastjson cannot bind the JSON to klass.
     */
    public static <T> List<T> parseList(@NonNull String data, @NonNull String tableName, @NonNull Class<T> klass) {
        String[] lines = data.split("\r\n");
        if (lines.length == 1) {
            return null;
        }

        String structString = TableStructCache.getCachedTableStruct();
        PullFormatUtils formatter = new PullFormatUtils(structString, tableName);
        String jsonStr = formatter.toJson(data);
        List<T> list = null;
        try {
            list = JSON.parseArray(jsonStr, klass);
        } catch (Exception e) {
            return null;
        }
        return list;
    }

    private List<ColumnDef> parseColumns(String line) {
        List<ColumnDef> result = new ArrayList<ColumnDef>();
        String[] columns = line.split(",");
        // Starts at 1 because the first field of a structure line is the table name itself.
        for (int i = 1; i < columns.length; i++) {
            result.add(new ColumnDef(columns[i]));
        }

        return result;
    }

    /**
     * 将数据转换成json格式
     *
     * @param data 抓到的数据
     */
    public String toJson(String data) {

        // The first line is the header of column names; every later line is a row with values in
        // the same order.
        String[] lines = data.split("\r\n");
        String[] columnNames = lines[0].split(",");

        StringBuilder sb = new StringBuilder();
        sb.append("[");

        for (String line : lines) {
            // Skips the header by content, so any row identical to the header is skipped as well.
            if (line.equals(lines[0])) {
                continue;
            }

            // 有些字段为空，split时需要加参数limit
            String[] items = line.split(",", -2);

            sb.append("{");
            for (int i = 0; i < items.length; i++) {
                // Example: header "Pin,Name", row "5,Tom", with Pin=i and Name=s, yields
                // {"Pin":5,"Name":"Tom"}; an empty Pin gives "Pin":null.
                ColumnDef col = this.findColumn(i, columnNames[i]);
                if (col == null) {
                    continue;
                }
                sb.append(col.quotedName());
                sb.append(":");
                sb.append(col.formatValue(items[i]));
                sb.append(",");
            }

            // Removes the comma after the last field before the object is closed.
            sb.deleteCharAt(sb.length() - 1);

            sb.append("},");
        }

        // Removes the comma after the last object before the array is closed.
        sb.deleteCharAt(sb.length() - 1);

        sb.append("]");
        ZKLog.debug("PullFormatUtils", sb.toString());
        return sb.toString();
    }
}
