/*
 * Loads the saved bookmarks of one type from the notes/bookmarks database on a background thread,
 * wraps them in a BookmarksListAdapter and hands adapter and list back to the owning fragment. The
 * caller creates a manager with the fragment, then executes a LoadBookMarks task with orientation
 * and bookmark type. The task's background step fills the outer bookmarkItemArrayList field, and
 * its main-thread step reads that same field back.
 */
package org.zenmeto.bb_modules.bookmarks;

import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

/**
 * Read out all the bookmarks from the database and initialize the bookmarkItemArrayList
 */

class BookmarksManager {
    /**
     * Used twice: as the view the adapter is built for, and, through
     * setBookmarkListAdapterInterface, as the receiver of the finished adapter.
     */
    private final BookmarksViewFragment bookmarksExpandListView;
    private AppCompatActivity context;
    /**
     * Written in doInBackground and read in onPostExecute, so it holds the most recently loaded
     * list.
     */
    private ArrayList<BookmarkItem> bookmarkItemArrayList;
    private SetBookmarkListAdapterInterface setBookmarkListAdapterInterface;

    public BookmarksManager(AppCompatActivity context, BookmarksViewFragment bookmarksExpandListView) {
        this.context = context;
        this.bookmarksExpandListView = bookmarksExpandListView;

        try {
            // The fragment is the callback target; it must implement
            // SetBookmarkListAdapterInterface.
            setBookmarkListAdapterInterface = bookmarksExpandListView;
        } catch (ClassCastException e) {
            LogCatManager.printLog(e);
        }
    }


    public class LoadBookMarks extends AsyncTask<Integer, Void, BookmarksListAdapter> {

        @Override
        protected BookmarksListAdapter doInBackground(Integer... params) {

            BookmarksListAdapter bookmarksListAdapter;

            // Expects at least two values in this order: orientation first, bookmark type second.
            int orientation = params[0];

            int bookmarkType = params[1];


            bookmarkItemArrayList = new ArrayList<>();

            bookmarkItemArrayList = null;
            // Type 1 reads content bookmarks, type 2 reads tool bookmarks; any other value, such
            // as 3, leaves the list null and that null is passed on to the adapter and the
            // callback.
            switch (bookmarkType) {
                case 1:

                    bookmarkItemArrayList = NotesBookmarksDatabaseHandler
                            .getInstance(context)
                            .giveAllContentBookmarks(String.valueOf(1), Constants.LANGUAGE_NAME);


                    break;
                case 2:

                    bookmarkItemArrayList = NotesBookmarksDatabaseHandler
                            .getInstance(context)
                            .giveAllToolBookmarks(String.valueOf(2), Constants.LANGUAGE_NAME);


                    break;
                default:
                    break;

            }

            bookmarksListAdapter = new BookmarksListAdapter(context, bookmarksExpandListView, orientation, bookmarkItemArrayList);

            return bookmarksListAdapter;
        }

        @Override
        protected void onPostExecute(BookmarksListAdapter bookmarksListAdapter) {
            super.onPostExecute(bookmarksListAdapter);
            // Runs on the main thread, so the fragment can attach the adapter to its views
            // directly.
            setBookmarkListAdapterInterface.setBookmarkListAdapter(bookmarksListAdapter, bookmarkItemArrayList);
        }
    }


    /**
     * Implemented by the fragment that should receive the loaded adapter and the list it shows.
     */
    public interface SetBookmarkListAdapterInterface {
        void setBookmarkListAdapter(BookmarksListAdapter bookmarksListAdapter, ArrayList<BookmarkItem> bookmarkItemArrayList);
    }
}
