/*
 * Writes a 40 by 20 PNG to a temporary folder and checks that BitmapsHolder puts it on an
 * ImageView as its drawable and on a plain View as its background. It then checks that a missing
 * file loads as null and that both setBitmap overloads leave a view's existing drawable in place.
 */
package org.zenmeto.supporting_modules.dataholders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode makes Robolectric really encode and decode the pixels, so the size read
 * back is the size of the written image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapsHolderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void imageGoesOnTheViewAndAMissingOneLeavesItAsItIs() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The holder is looked up or created for this activity and used for every call below.
        BitmapsHolder holder = BitmapsHolder.findOrCreateBitmapHolder(activity);

        File png = folder.newFile("home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Width 40 and height 20 differ, so the width check on the ImageView and the height
            // check on the View also show that the image is not rotated or swapped.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView icon = new ImageView(activity);
        holder.setBitmapWithoutBound(icon, png.getPath());
        assertEquals(40, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
        View bar = new View(activity);
        holder.setBitmapWithoutBound(bar, png.getPath());
        assertEquals(20, ((BitmapDrawable) bar.getBackground()).getBitmap().getHeight());

        // a missing image: no drawable, and the view keeps what it had
        String missing = new File(folder.getRoot(), "missing.png").getPath();
        assertNull(holder.loadBitmapSynch(missing));
        ColorDrawable placeholder = new ColorDrawable(0xff1a5a96);
        ImageView other = new ImageView(activity);
        other.setImageDrawable(placeholder);
        // Both overloads are tried, with and without the extra int argument, and neither may
        // replace the placeholder.
        holder.setBitmap(other, missing);
        holder.setBitmap(other, missing, 24);
        assertSame(placeholder, other.getDrawable());
    }
}
