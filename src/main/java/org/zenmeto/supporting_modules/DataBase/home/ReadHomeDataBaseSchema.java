package org.zenmeto.supporting_modules.DataBase.home;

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
 * Reads the schema of the home screen database from HomeDBStructure.json in the base resource
 * path (copied there from the assets' resource/DataBaseSchema on first start): the tables, each
 * with its columns and their SQL types, in order. It gives the "create table" statement and the
 * name of each table, in the same order; the guideline and subject area id mapping table comes
 * last.
 */
public class ReadHomeDataBaseSchema {

    private static final String SCHEMA_FILE = "HomeDBStructure.json";
    private static final String TABLES = "tables";
    private static final String TABLE_NAME = "tableName";
    private static final String COLUMNS = "columns";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_TYPE = "type";

    private static ReadHomeDataBaseSchema instance;

    private final ArrayList<String> tableList = new ArrayList<String>();
    private final ArrayList<String> tableName = new ArrayList<String>();

    private ReadHomeDataBaseSchema(Context context) {
        try {
            JSONObject schema = JSONReader.readJsonFileToObject(new File(Constants.getBaseResoursePath(context), SCHEMA_FILE));
            JSONArray tables = schema.getJSONArray(TABLES);
            for (int i = 0; i < tables.length(); i++) {
                JSONObject table = tables.getJSONObject(i);
                JSONArray columns = table.getJSONArray(COLUMNS);
                // e.g. "create table GLIdAndSAId (guidelineID text, subjectAreaID text);"
                StringBuilder statement = new StringBuilder("create table ").append(table.getString(TABLE_NAME)).append(" (");
                for (int j = 0; j < columns.length(); j++) {
                    JSONObject column = columns.getJSONObject(j);
                    if (j > 0) {
                        statement.append(", ");
                    }
                    statement.append(column.getString(COLUMN_NAME)).append(' ').append(column.getString(COLUMN_TYPE));
                }
                statement.append(");");
                tableName.add(table.getString(TABLE_NAME));
                tableList.add(statement.toString());
            }
        } catch (IOException | JSONException e) {
            LogCatManager.printLog(e);
        }
    }

    public static synchronized ReadHomeDataBaseSchema getInstance(Context context) {
        if (instance == null) {
            instance = new ReadHomeDataBaseSchema(context);
        }
        return instance;
    }

    /**
     * The "create table" statements, one per table.
     */
    public ArrayList<String> getTableList() {
        return tableList;
    }

    /**
     * The table names, in the order of getTableList().
     */
    public ArrayList<String> getTableName() {
        return tableName;
    }
}
