package org.zenmeto.supporting_modules.DataBase.home;

import android.content.Context;

import org.zenmeto.supporting_modules.DataBase.ReadDataBaseSchema;

/**
 * The schema of the home screen database, from HomeDBStructure.json; the guideline and subject
 * area id mapping table comes last.
 */
public class ReadHomeDataBaseSchema extends ReadDataBaseSchema {

    private static final String SCHEMA_FILE = "HomeDBStructure.json";

    private static ReadHomeDataBaseSchema instance;

    private ReadHomeDataBaseSchema(Context context) {
        // Plain "create table", so running a statement for a table that already exists fails in
        // SQLite.
        super(context, SCHEMA_FILE, "create table ");
    }

    /**
     * One instance per process. The schema file is read only on the first call, and later contexts
     * are ignored.
     */
    public static synchronized ReadHomeDataBaseSchema getInstance(Context context) {
        if (instance == null) {
            instance = new ReadHomeDataBaseSchema(context);
        }
        return instance;
    }
}
