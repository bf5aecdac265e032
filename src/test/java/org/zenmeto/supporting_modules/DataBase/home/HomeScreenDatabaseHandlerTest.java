package org.zenmeto.supporting_modules.DataBase.home;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.guidelines.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen database: its schema, the order of guidelines, and each guideline's folder.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenDatabaseHandlerTest {

    private Context context;
    private HomeScreenDatabaseHandler database;

    @Before
    public void setUp() {
        context = TestApp.install();
        database = HomeScreenDatabaseHandler.getInstance(context);
    }

    /**
     * Fills the database from the sample guidelinesTOC.json, tools.json and extraLinksTOC.json
     * the way the app's first start does (the loader clears the tables, then inserts).
     */
    private void loadToc() {
        new DynamicTocLoader(Robolectric.buildActivity(MainActivity.class).get(), true);
        // The loader has not finished when its constructor returns, so the test waits until the
        // TOC list has entries.
        TestApp.idleUntil(() -> !database.getAllTOCGuidelines().isEmpty());
    }

    @Test
    public void databaseIsMadeFromItsSchema() {
        SQLiteDatabase db = database.getReadableDatabase();
        // Android adds android_metadata to every database it opens, so it is left out. SQLite's
        // default ordering puts capitals first, which is why the lowercase tables come last.
        List<String> tables = names(db.rawQuery("select name from sqlite_master where type = 'table' and name != 'android_metadata' order by name", null), 0);
        assertEquals(List.of("GLIdAndSAId", "GuidelineFolderConfig", "GuidelineMetaInformation", "Guidelines",
                "SubjectAreas", "Tools", "UpdateInfo", "guidelines_download_temp_table", "interactive_history_table"), tables);
        assertEquals(List.of("guidelineID", "subjectAreaID"), names(db.rawQuery("pragma table_info(GLIdAndSAId)", null), 1));
        // The 24 columns of the schema's Guidelines table.
        assertEquals(24, names(db.rawQuery("pragma table_info(Guidelines)", null), 1).size());
    }

    @Test
    public void guidelinesAreListedInTheirStoredOrder() {
        loadToc();
        // Guideline 7 is only offered for download, 2945 (the user guide's landing page) stands
        // in no table of contents; the home screen shows the downloaded ones by their home
        // position, the table of contents all of them by their TOC position.
        assertEquals(List.of("1", "5", "2945"), ids(database.getAllDownloadedGuidelines()));
        assertEquals(List.of("1", "5", "7"), ids(database.getAllTOCGuidelines()));
        assertEquals(List.of("7"), ids(database.getUndownloadedGuidelines()));

        // Positions 0 and 1 swap guidelines 5 and 1 at the head of the home screen.
        database.updateGuidelineHomePosition("5", 0);
        database.updateGuidelineHomePosition("1", 1);
        assertEquals(List.of("5", "1", "2945"), ids(database.getAllDownloadedGuidelines()));
        // A negative home position keeps a guideline off the home screen.
        database.updateGuidelineHomePosition("1", -1);
        assertEquals(List.of("5", "2945"), ids(database.getAllDownloadedGuidelines()));
        // The sorted lists of the home grid do not follow the home position; guideline 1 always
        // leads the list by date.
        assertEquals(List.of("1", "5", "2945"), ids(database.getAllDownloadedGuidelinesByName()));
        assertEquals(List.of("1", "2945", "5"), ids(database.getAllDownloadedGuidelinesByPublishedDate()));

        // Deleting a guideline from the home screen offers it for download again.
        database.deleteGuideline("5");
        assertEquals(List.of("1", "2945"), ids(database.getAllDownloadedGuidelinesByName()));
        assertEquals(List.of("5", "7"), ids(database.getUndownloadedGuidelines()));
        assertEquals(List.of("1", "5", "7"), ids(database.getAllTOCGuidelines()));
    }

    @Test
    public void eachGuidelineGetsAFolderOfItsToolsAndExtraLinks() {
        loadToc();
        // The folder holds the guideline itself first, then its tools and extra links by their
        // home position.
        assertEquals(List.of("Guideline_1", "Tool_interactive_bmi"), itemIds(database.getGuidelineFolderItemList("1")));
        List<GuidelineFolderItem> folder = database.getGuidelineFolderItemList("5");
        assertEquals(List.of("Guideline_5", "Extra_1"), itemIds(folder));
        assertEquals(List.of("Guideline", "Extra"), List.of(folder.get(0).getItemType(), folder.get(1).getItemType()));
        assertEquals(1006, folder.get(1).getViewID());
        assertEquals("https://www.example.org/diabetes", folder.get(1).getExtraParameter());
        // Guideline 7 is not downloaded, but its folder is made for when it is.
        assertEquals(List.of("Guideline_7"), itemIds(database.getGuidelineFolderItemList("7")));

        // Only the extra link is removed; the guideline's own entry stays in its folder.
        database.deleteFolderConfigItem("Extra_1");
        assertEquals(List.of("Guideline_5"), itemIds(database.getGuidelineFolderItemList("5")));
    }

    /**
     * Reads one column of every row and closes the cursor.
     */
    private static List<String> names(Cursor cursor, int column) {
        List<String> names = new ArrayList<>();
        while (cursor.moveToNext()) {
            names.add(cursor.getString(column));
        }
        cursor.close();
        return names;
    }

    private static List<String> ids(List<GuidelineItem> guidelines) {
        List<String> ids = new ArrayList<>();
        for (GuidelineItem guideline : guidelines) {
            ids.add(guideline.getGuidelineID());
        }
        return ids;
    }

    private static List<String> itemIds(List<GuidelineFolderItem> items) {
        List<String> ids = new ArrayList<>();
        for (GuidelineFolderItem item : items) {
            ids.add(item.getItemID());
        }
        return ids;
    }
}
