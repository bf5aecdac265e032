package org.zenmeto.bb_modules.infoview.infoviewscreen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.zenmeto.bb_modules.infoview.esc_calendar.view.ESCCalendarFragment;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;
import org.zenmeto.bb_modules.newstool.NewsDataBaseHandler;
import org.zenmeto.bb_modules.newstool.NewsToolBehaviour;
import org.zenmeto.bb_modules.newstool.NewsToolManager;
import org.zenmeto.bb_modules.newstool.NewsToolProfile;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.graphics.ResourceManager;
import org.zenmeto.supporting_modules.utils.network.FileDownloaderService;

class InfoViewGridAdapter extends BaseAdapter {
    private final Activity context;
    private final ArrayList<InfoViewProfile> infoViewProfiles;
    private String densityFolder = "hdpi";
    private String path;
    private final BitmapsHolder bitmapsHolder;
    private NetworkManager webManager;
    int newsCount = 0;
    int unreadCount = 0;
    private TextView notification;
    private TemporaryDataManager temporaryDataManager;

    public InfoViewGridAdapter(AppCompatActivity activity, ArrayList<InfoViewProfile> infoViewProfiles) {
        super();
        this.context = activity;
        ResourceNotFoundOrCorruptListener listener = (ResourceNotFoundOrCorruptListener)
                activity;
        this.infoViewProfiles = infoViewProfiles;
        this.webManager= new NetworkManager(activity);
        this.densityFolder=Constants.getDensityFolderName(activity);
        this.bitmapsHolder= BitmapsHolder.findOrCreateBitmapHolder(activity);
        final StringBuilder resCorruptedFilesBuilder = new StringBuilder();
        if (AppCommonUI.getInstance(activity).getDesignInformation().isNewInhouseDesign()) {
            path = Constants.getInfoScreenImagesPath(activity) + File.separator + densityFolder + File.separator
                    + "background_shadow.png";
            if (!(new File(path)).exists()) {
                resCorruptedFilesBuilder.append(path).append("\n");

            }
        }
        temporaryDataManager= new TemporaryDataManager(activity);
    }

    @Override
    public int getCount() {
        return infoViewProfiles.size();
    }

    @Override
    public Object getItem(int position) {
        return infoViewProfiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (rowView == null) {
            rowView = inflater.inflate(R.layout.layout_info_view_grid_item,
                    parent, false);
            ListRowHolder holder = new ListRowHolder();

            holder.infoViewImage = (ImageView) rowView
                    .findViewById(R.id.infoImage);
            rowView.setTag(holder);
        }

        ListRowHolder holder = (ListRowHolder) rowView.getTag();

        path = Constants.getInfoScreenImagesPath((AppCompatActivity) context) + File.separator +
                densityFolder + File.separator + infoViewProfiles.get(position).image + ".png";
        bitmapsHolder.setBitmapWithoutBound(holder.infoViewImage, path);

        holder.id = infoViewProfiles.get(position).getId();
        holder.extra = infoViewProfiles.get(position).getExtra();
        holder.googleLogName = infoViewProfiles.get(position)
                .getGoogleLogName();

        if (holder.id == 13) {
            if (InfoViewBehaviour.getInstance(context).isShowNewsCountOnIcon() && !ESCCalendarFragment.isESCCalendarLoaded) {
                notification = (TextView) rowView.findViewWithTag("notification");
                if (notification == null) {

                    notification = new TextView(context);
                    notification.setTag("notification");
                    RelativeLayout.LayoutParams notificationLayoutParams =
                            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    notificationLayoutParams.topMargin = Constants.getDpValue((AppCompatActivity) context, 10);
                    notificationLayoutParams.leftMargin = rowView.getWidth() -
                            notification.getWidth();
                    notification.setLayoutParams(notificationLayoutParams);
                    notification.setGravity(Gravity.CENTER);
                    notification.setPadding(15, 0, 15, 0);
                    notification.setTextColor(Color.WHITE);
                    notification.setTextSize(12);
                    notification.setTypeface(Typeface.DEFAULT_BOLD);
                    temporaryDataManager.connectDB();
                    notification.setText(temporaryDataManager.getString("news_counter"));
                    temporaryDataManager.closeDB();

                    ((ViewGroup) rowView).addView(notification);
                    final View convertViewTemp = rowView;
                    rowView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right,
                                                   int bottom, int oldLeft, int oldTop,
                                                   int oldRight, int oldBottom) {
                            RelativeLayout.LayoutParams notificationLayoutParams
                                    = (RelativeLayout.LayoutParams) notification.getLayoutParams();
                            notificationLayoutParams.leftMargin
                                    = convertViewTemp.getWidth() -
                                    notification.getWidth() - notificationLayoutParams.topMargin;

                            if(notificationLayoutParams.leftMargin<1){
                                notificationLayoutParams.leftMargin
                                        = notification.getWidth() +
                                        notificationLayoutParams.topMargin;
                            }
                            // keep the badge square so the rounded background renders as a circle
                            int size = notification.getWidth() > notification.getHeight() ?
                                    notification.getWidth() : notification.getHeight();
                            notificationLayoutParams.height = size;
                            notificationLayoutParams.width = size;

                            Drawable drawable;



                            drawable = ResourceManager.createRectangleShape(new int[]{Color.parseColor("#ff3b2f")},
                                    new int[]{0, 0}, (notification.getWidth() - 10));

                            ResourceManager.setDrawable(notification, drawable);
                        }
                    });
                } else {
                    RelativeLayout.LayoutParams notificationLayoutParams =
                            (RelativeLayout.LayoutParams) notification.getLayoutParams();
                    notificationLayoutParams.leftMargin = rowView.getWidth() -
                            notification.getWidth() - notificationLayoutParams.topMargin;
                    NewsDataBaseHandler newsDataBaseHandler = new NewsDataBaseHandler(context);
                    newsCount = newsDataBaseHandler.getAllNewsReadCount();
                    NewsToolBehaviour newsToolBehaviour = NewsToolBehaviour.getInstance(context);
                    String newsJsonFilePath = newsToolBehaviour.getWebservicesList().get(0).
                            getNewsJsonFilePath();
                    String destinationPath = Constants.getNewsJsonFilePath((AppCompatActivity) context) + File.separator + "bb/news.json";
                    if (webManager.isConnected()) {
                        FileDownloaderService.startAction(context, newsJsonFilePath, destinationPath,
                                new ResultReceiver(new Handler()) {
                                    @Override
                                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                                        if (resultCode == FileDownloaderService.RESULT_CODE_FINISHED) {
                                            final String targetFilePath =
                                                    resultData.getString("targetFilePath");
                                            if (targetFilePath != null) {
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        NewsToolManager newsToolManager = new NewsToolManager((AppCompatActivity) context);
                                                        ArrayList<NewsToolProfile> newsToolProfiles =
                                                                newsToolManager.readJSONFile(targetFilePath, 0, 0);
                                                        unreadCount = newsToolProfiles.size() - newsCount;
                                                        ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (unreadCount > 0) {
                                                                    if (notification != null) {
                                                                        Log.d("Value", unreadCount + " ");
                                                                        if (unreadCount > 99)
                                                                            notification.setText("99+");
                                                                        else {
                                                                            notification.setText("" + unreadCount);
                                                                        }
                                                                    } else {
                                                                        notification.setVisibility(View.GONE);
                                                                    }
                                                                } else {
                                                                    if (notification != null) {
                                                                        notification.setVisibility(View.GONE);
                                                                    }
                                                                }
                                                            }
                                                        });
                                                    }
                                                }).start();
                                            }
                                        }
                                    }
                                }
                        );
                    } else {
                        NewsDataBaseHandler newsDataBaseHandler2 = new NewsDataBaseHandler(context);
                        int unreadCount = newsDataBaseHandler2.getAllNewsUnReadCount();
                        if (unreadCount > 0) {
                            if (notification != null) {
                                Log.d("Value", unreadCount + " ");
                                if (unreadCount > 99)
                                    notification.setText("99+");
                                else {
                                    notification.setText("" + unreadCount);
                                }
                            } else {
                                notification.setVisibility(View.GONE);
                            }
                        } else {
                            if (notification != null) {
                                notification.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }


        if(AppCommonUI.getInstance(context).getDesignInformation().isNewInhouseDesign()){
            String path2= Constants.getInfoScreenImagesPath((AppCompatActivity) context) + File.separator + densityFolder
                    + File.separator + "background_shadow.png";
            RelativeLayout rl_infoview_item=(RelativeLayout) rowView
                    .findViewById(R.id.rl_infoview_item);
            bitmapsHolder.setBitmapWithoutBound(rl_infoview_item, path2);
        }

        return rowView;
    }

    public static class ListRowHolder {
        ImageView infoViewImage;
        int id;
        String extra;
        String googleLogName;
    }
}
