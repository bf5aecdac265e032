package org.zenmeto.supporting_modules.DataBase.notesBookmarks;

import android.content.Context;

import org.zenmeto.supporting_modules.DataBase.ReadDataBaseSchema;

/**
 * The schema of the notes and bookmarks database, from NotesBookmarkDBStructure.json; the subject
 * area table comes last, since registerSubjectArea runs the last statement again, which is why
 * each statement creates its table only if it does not exist.
 */
class ReadNBDataBaseSchema extends ReadDataBaseSchema {

    private static final String SCHEMA_FILE = "NotesBookmarkDBStructure.json";

    private static ReadNBDataBaseSchema instance;

    private ReadNBDataBaseSchema(Context context) {
        // An existing table is left as it is, even when the file lists new columns for it.
        super(context, SCHEMA_FILE, "create table if not exists ");
    }

    /**
     * The schema file is read once per process, with the first context given.
     */
    public static synchronized ReadNBDataBaseSchema getInstance(Context context) {
        if (instance == null) {
            instance = new ReadNBDataBaseSchema(context);
        }
        return instance;
    }
}
