/*
 * Builds absolute file paths to PNG icons under image roots obtained from Constants, for subject
 * areas, guideline entries, extra links, tools and a checkmark. The guideline-style methods first
 * resolve a "GL" + number folder and switch to the GL1 folder when that folder is not on disk,
 * then append a file name. Only the folder's existence is checked, except in the tool method,
 * which also probes for the file itself. Methods that take a listener store it in one shared
 * static field, so the most recent call's listener replaces earlier ones.
 */
package org.zenmeto.bb_modules.toc.main_toc;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import java.io.File;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;

public class DrawableManager {

    public DrawableManager(Activity activity) {

    }

    /**
     * Shared across all calls and instances, and overwritten by every path method that takes a
     * listener, including when the listener passed is null.
     */
    private static ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;

    /**
     * Returns <subject icon root>/SA<SANumber>/<folderName>/<imageName>.png for index 0 or 1. For
     * example, SANumber "3", folder "icons" and image "math" give .../SA3/icons/math.png. Any
     * other index returns null, and the resulting path is not checked for existence.
     */
    public static String getSubjectDrawableBitmapPath(AppCompatActivity activity, int index, String SANumber, String imageName, String folderName,ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener) {
        String drawablePath = null;
        DrawableManager.resourceNotFoundOrCorruptListener = resourceNotFoundOrCorruptListener;
        switch (index) {
            case 0:
                drawablePath = Constants.getSubjectAreaIconImagesPath(activity) + File.separator + "SA" + SANumber + File.separator + folderName + File.separator + imageName + ".png";
                break;
            case 1:
                drawablePath = Constants.getSubjectAreaIconImagesPath(activity) + File.separator + "SA" + SANumber + File.separator + folderName + File.separator + imageName + ".png";
                break;

        }
        return drawablePath;
    }

    /**
     * Resolves the guideline folder, then appends extraLinks/<imageName>.png for index 0 or 1. For
     * example, GRNumber "4", folder "img" and image "pdf" give .../GL4/img/extraLinks/pdf.png, or
     * .../GL1/img/extraLinks/pdf.png when GL4/img does not exist.
     */
    public static String getExtraFolderDrawableBitmapPath(AppCompatActivity activity, int index, String GRNumber, String extraResourcesImageName, String folderName,ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener) {
        String drawablePath = null;
        DrawableManager.resourceNotFoundOrCorruptListener = resourceNotFoundOrCorruptListener;
        drawablePath= Constants.getGLIconImagesPath(activity) + File.separator + "GL" + GRNumber + File.separator + folderName;
        // Fall back to the GL1 icon folder when the requested one is missing
        if(!new File(drawablePath).exists()){
            drawablePath= Constants.getGLIconImagesPath(activity) + File.separator + "GL1" + File.separator + folderName;

        }
        // For any index other than 0 or 1, the bare folder path is returned rather than null.
        switch (index) {
            case 0:
                drawablePath=drawablePath+ File.separator+ "extraLinks"+ File.separator + extraResourcesImageName +".png";
                break;
            case 1:
                drawablePath=drawablePath +File.separator +"extraLinks"+File.separator + extraResourcesImageName +".png";
                break;

        }

        return drawablePath;
    }


    /**
     * Every index, negative ones included, falls to the default branch, so the result is always 0.
     */
    public static int getGuidelineSticker(int index) {
        int stickerId = 0;
        switch (index) {
            default:
                stickerId = 0;
        }
        return stickerId;
    }

    /**
     * Both accepted indices give the same check.png under the download-view image root, and any
     * other index returns null.
     */
    public static String getGuidelineCheckedDrawableBitmap(AppCompatActivity activity, int index,ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener) {
        String drawablePath = null;
        DrawableManager.resourceNotFoundOrCorruptListener = resourceNotFoundOrCorruptListener;
        switch (index) {
            case 0:
                drawablePath = Constants.getDownloadViewImagesPath(activity) + File.separator + "check.png";
                break;
            case 1:
                drawablePath = Constants.getDownloadViewImagesPath(activity) + File.separator + "check.png";
                break;
        }
        return drawablePath;
    }

    /**
     * Index 0 or 1 appends <imageName>.png, or guideline_icon.png when the name is null or empty.
     * Index 2 ignores the name and points at interactives/external_link_icon.png. Any other index
     * returns the resolved folder with no file name.
     */
    public static String getGuidelineDrawableBitmapPath(AppCompatActivity activity, int index, String GRNumber, String extraResourcesImageName, String folderName,ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener) {
        String drawablePath = null;
        DrawableManager.resourceNotFoundOrCorruptListener = resourceNotFoundOrCorruptListener;
        drawablePath= Constants.getGLIconImagesPath(activity) + File.separator + "GL" + GRNumber + File.separator + folderName;
        // Only the folder is tested, so a missing image file inside an existing folder is not
        // detected here.
        if(!new File(drawablePath).exists()){
            drawablePath= Constants.getGLIconImagesPath(activity) + File.separator + "GL1" + File.separator + folderName;

        }
        switch (index) {
            case 0:
                if (extraResourcesImageName != null && extraResourcesImageName.length() > 0) {
                    drawablePath = drawablePath + File.separator + extraResourcesImageName + ".png";
                } else {
                    drawablePath = drawablePath + File.separator + "guideline_icon.png";

                }
                break;
            case 1:
                if (extraResourcesImageName != null && extraResourcesImageName.length() > 0) {
                    drawablePath = drawablePath + File.separator + extraResourcesImageName + ".png";
                } else {
                    drawablePath = drawablePath + File.separator + "guideline_icon.png";

                }
                break;
            case 2:
                drawablePath = drawablePath +File.separator +"interactives" + File.separator + "external_link_icon.png";
                break;

        }
        return drawablePath;
    }

    /**
     * Gives the same result as index 0 of getGuidelineDrawableBitmapPath without the index switch,
     * so a null or empty image name selects guideline_icon.png.
     */
    public static String getGuidelineFolderDrawableBitmapPath(AppCompatActivity activity, String GRNumber, String extraResourcesImageName, String folderName,ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener) {
        String drawablePath = null;
        DrawableManager.resourceNotFoundOrCorruptListener = resourceNotFoundOrCorruptListener;
        drawablePath= Constants.getGLIconImagesPath(activity) + File.separator + "GL" + GRNumber + File.separator + folderName;
        if(!new File(drawablePath).exists()){
            drawablePath= Constants.getGLIconImagesPath(activity) + File.separator + "GL1" + File.separator + folderName;

        }
        if (extraResourcesImageName != null && !extraResourcesImageName.equals("")) {
            drawablePath = drawablePath + File.separator + extraResourcesImageName + ".png";
        } else {
            drawablePath = drawablePath + File.separator + "guideline_icon.png";

        }
        return drawablePath;
    }

    /**
     * Builds <folder>/interactives/<name>.png. If that file is missing, it switches to the
     * Interactives spelling and returns that path whether or not it exists.
     */
    public static String getToolDrawableBitmapPath(AppCompatActivity activity, int index, String GRNumber, String extraResourcesImageName, String folderName,ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener)
    {
        String drawablePath = null;
        DrawableManager.resourceNotFoundOrCorruptListener = resourceNotFoundOrCorruptListener;
        drawablePath= Constants.getGLIconImagesPath(activity) + File.separator + "GL" + GRNumber + File.separator + folderName;
        if(!new File(drawablePath).exists()){
            drawablePath= Constants.getGLIconImagesPath(activity) + File.separator + "GL1" + File.separator + folderName;

        }
        // The folder path is kept so the second attempt can be rebuilt from the folder rather than
        // from the already extended path.
        String folderPath = drawablePath;
        drawablePath=folderPath +File.separator +"interactives"+File.separator + extraResourcesImageName+".png";
        // Some icon sets use a capitalised "Interactives" folder
        if(!  new File(drawablePath).exists()){
            drawablePath=folderPath +File.separator +"Interactives"+File.separator + extraResourcesImageName+".png";

        }

        return drawablePath;
    }
}
