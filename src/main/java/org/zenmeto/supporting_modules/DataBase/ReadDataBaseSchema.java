package org.zenmeto.supporting_modules.DataBase;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.supporting_modules.utils.io.JSONReader;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the schema of a database from its JSON file in the base resource path (copied there from
 * the assets' resource/DataBaseSchema on first start): the tables, each with its columns and their
 * SQL types, in order. It gives the "create table" statement and the name of each table, in the
 * same order.
 */
public class ReadDataBaseSchema {

    private static final String TABLES = "tables";
    private static final String TABLE_NAME = "tableName";
    private static final String COLUMNS = "columns";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_TYPE = "type";

    /**
     * tableList holds the statements and tableName the names. The same index means the same table.
     */
    private final ArrayList<String> tableList = new ArrayList<String>();
    private final ArrayList<String> tableName = new ArrayList<String>();

    /**
     * @param createTable how each statement begins, e.g. "create table " or "create table if not
     *                    exists "
     */
    protected ReadDataBaseSchema(Context context, String schemaFile, String createTable) {
        try {
            // A missing file or bad JSON is only logged. The lists then hold just the tables read
            // before the error, or none.
            JSONObject schema = JSONReader.readJsonFileToObject(new File(Constants.getBaseResoursePath(context), schemaFile));
            JSONArray tables = schema.getJSONArray(TABLES);
            for (int i = 0; i < tables.length(); i++) {
                JSONObject table = tables.getJSONObject(i);
                JSONArray columns = table.getJSONArray(COLUMNS);
                // e.g. "create table GLIdAndSAId (guidelineID text, subjectAreaID text);"
                StringBuilder statement = new StringBuilder(createTable).append(table.getString(TABLE_NAME)).append(" (");
                for (int j = 0; j < columns.length(); j++) {
                    JSONObject column = columns.getJSONObject(j);
                    if (j > 0) {
                        statement.append(", ");
                    }
                    // Name and type are inserted without quoting, so the schema file must hold
                    // valid SQL names and types.
                    statement.append(column.getString(COLUMN_NAME)).append(' ').append(column.getString(COLUMN_TYPE));
                }
                statement.append(");");
                // Both lists are added to only after the statement is complete, so they keep equal
                // length even when a later table fails.
                tableName.add(table.getString(TABLE_NAME));
                tableList.add(statement.toString());
            }
        } catch (IOException | JSONException e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * The "create table" statements, one per table.
     */
    public ArrayList<String> getTableList() {
        // The list itself is returned. With the singletons, every caller shares it.
        return tableList;
    }

    /**
     * The table names, in the order of getTableList().
     */
    public ArrayList<String> getTableName() {
        return tableName;
    }
}
