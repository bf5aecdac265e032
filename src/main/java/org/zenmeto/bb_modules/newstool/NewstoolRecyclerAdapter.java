/*
 * Binds a list of news profiles to RecyclerView rows: each row shows an unread marker, the title,
 * a possibly localised date, a short plain-text excerpt of the HTML content, an optional video
 * icon and a navigation arrow. Row taps are passed by adapter position to a NewsItemClick
 * listener, which must be set before the first tap. Video icons come from the local image folder
 * when present and are otherwise downloaded by a background service. The iconTargets map records
 * which file each ImageView currently waits for, so a late download for a recycled view is
 * dropped.
 */
package org.zenmeto.bb_modules.newstool;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.WeakHashMap;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.graphics.ResourceManager;
import org.zenmeto.supporting_modules.utils.network.FileDownloaderService;

@SuppressWarnings({"WeakerAccess", "unused"})
class NewstoolRecyclerAdapter extends RecyclerView.Adapter<NewstoolRecyclerViewHolder> {
    private AppCompatActivity mContext;
    private final ArrayList<NewsToolProfile> newsDataNodes;
    private final NewsToolBehaviour newsToolBehaviour;
    private NewsItemClick newsItemClick;
    private final BitmapsHolder bitmapsHolder;
    private final String localBasePath;
    private final int selection;
    // Maps each icon view to the file path its latest download should deliver; weak keys let
    // discarded views drop out of the map.
    private final WeakHashMap<ImageView, String> iconTargets = new WeakHashMap<>();

    NewstoolRecyclerAdapter(AppCompatActivity context, ArrayList<NewsToolProfile> newsDataNodes, int selection) {
        this.mContext = context;
        this.newsDataNodes = newsDataNodes;
        this.newsToolBehaviour = NewsToolBehaviour.getInstance(this.mContext);
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(this.mContext);
        this.localBasePath = Constants.getNewsToolViewImagesPath(this.mContext);
        this.selection = selection;

    }

    @Override
    public NewstoolRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_news_list_item, parent, false);
        return new NewstoolRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NewstoolRecyclerViewHolder holder, int position) {

        // Items not yet visited show the unread marker; visited ones hide it but keep its space in
        // the row.
        if(!newsDataNodes.get(holder.getAdapterPosition()).isIsvisited()) {
            holder.viewUnread.setVisibility(View.VISIBLE);
        }else{
            holder.viewUnread.setVisibility(View.INVISIBLE);
        }
        NewsToolProfile newsToolProfile = newsDataNodes.get(holder.getAdapterPosition());
        ResourceManager.setDrawable(holder.itemView, newsToolBehaviour.getToclistTextViewBehaviour().getBgColor());

        TextViewBehavior menuListTitle = newsToolBehaviour.getToclistTextViewBehaviour();
        // The same getter supplies the title, date and description behaviours, and each is given
        // its text immediately before apply is called for its view.
        menuListTitle.setText(newsDataNodes.get(holder.getAdapterPosition()).getTitle());
        menuListTitle.apply(mContext, holder.txtMainLabel);


        String date = newsDataNodes.get(holder.getAdapterPosition()).getDate();

        try {
            // Same date localisation as the pager pages: on any exception the raw date string is
            // shown.
            if (newsToolBehaviour.isDateLocalisation().get(selection)) {
                Date d =new SimpleDateFormat(newsToolBehaviour.getDoDateLocalisationFormat().get(selection), Locale.US).parse(date);
                date = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.txtDate.setVisibility(View.VISIBLE);

        TextViewBehavior txtDate = newsToolBehaviour.getToclistTextViewBehaviour();
        txtDate.setText(date);
        txtDate.apply(mContext, holder.txtDate);

        String desc;
        // Content longer than 150 characters is cut before images are stripped and HTML is parsed,
        // so the limit counts raw markup, not visible text; 200 characters of content keep only
        // their first 150, tags included. The greedy img pattern removes everything from the first
        // "<img " to the last " />" on a line, the ## markers are replaced, and
        // fromHtml(...).toString() drops all formatting.
        if (newsDataNodes.get(holder.getAdapterPosition()).getContent().length()> 150) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                desc = Html.fromHtml(newsDataNodes.get(holder.getAdapterPosition()).getContent().substring(0 ,150).replaceAll("<img (.*) />","").replace("##1024", "-").replace("##1025", " \" ").replace("##1026", "\ufffd"), Html.FROM_HTML_MODE_LEGACY).toString();
            } else {
                desc = Html.fromHtml(newsDataNodes.get(holder.getAdapterPosition()).getContent().substring(0 ,150).replaceAll("<img (.*) />","").replace("##1024", "-").replace("##1025", " \" ").replace("##1026", "\ufffd")).toString();
            }

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                desc = Html.fromHtml(newsDataNodes.get(holder.getAdapterPosition()).getContent().replaceAll("<img (.*) />","").replace("##1024", "-").replace("##1025", " \" ").replace("##1026", "\ufffd"), Html.FROM_HTML_MODE_LEGACY).toString();
            } else {
                desc = Html.fromHtml(newsDataNodes.get(holder.getAdapterPosition()).getContent().replaceAll("<img (.*) />","").replace("##1024", "-").replace("##1025", " \" ").replace("##1026", "\ufffd")).toString();
            }

        }


        TextViewBehavior txtNewsDesc = newsToolBehaviour.getToclistTextViewBehaviour();
        txtNewsDesc.setText(desc);
        txtNewsDesc.apply(mContext, holder.txtDesc);
        // Set after apply so the excerpt is regular weight whatever typeface the behaviour
        // applied.
        holder.txtDesc.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

        // Cleared first so a download still pending for this recycled view's earlier item no
        // longer matches and cannot overwrite the new row.
        iconTargets.remove(holder.imgVideoIcon);
        // Only type "1" items with a link get an icon. An existing local file is used directly;
        // otherwise a non-empty link starts a download while the view stays visible, and an empty
        // link hides the view.
        if(newsToolProfile.getType().equals("1") && newsToolProfile.getIconLink() != null) {
            holder.imgVideoIcon.setVisibility(View.VISIBLE);
            if (isImageFileExist(newsToolProfile.getIconLink())) {
                bitmapsHolder.setBitmapWithoutBound(holder.imgVideoIcon, localBasePath +"/"+ getImageName(newsToolProfile.getIconLink()));
            } else if(newsToolProfile.getIconLink()!= null && newsToolProfile.getIconLink().length()>0){
                downloadImage(newsToolProfile.getIconLink(), localBasePath, holder.imgVideoIcon);
            }else {
                holder.imgVideoIcon.setVisibility(View.GONE);
            }
        }else {
            holder.imgVideoIcon.setVisibility(View.GONE);
        }

        String imgNext = Constants.getNewsToolViewImagesPath(mContext) + "/" + newsToolBehaviour.getNewsNextArrowImg();
        // The arrow path is rebuilt on every bind from the configured image name.
        bitmapsHolder.setBitmap(holder.imgNavigator, imgNext);
        holder.imgNavigator.setVisibility(View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is read at tap time, so the reported index follows later
                // inserts or moves.
                newsItemClick.onNewsClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsDataNodes.size();
    }

    private boolean isImageFileExist(String iconLink) {
        // Links of length 0 or 1 count as absent; the file is looked up under localBasePath with
        // the last path segment as its name.
        return iconLink!=null && iconLink.length()>1 && new File(localBasePath +"/"+ getImageName(iconLink)).exists();
    }

    private String getImageName(String iconLink) {
        // Keeps everything after the last "/": "a/b/c.png" gives "c.png"; with no "/", lastIndexOf
        // returns -1 and the whole link is kept.
        return iconLink.substring(iconLink.lastIndexOf("/")+1);
    }

    private void downloadImage(String url, String targetPath, ImageView img){
        // The target is targetPath joined to the file name with "/", the same as the path
        // isImageFileExist checks.
        String target = targetPath +"/"+ FileDownloaderService.getFileName(url);
        // The map entry is written before the service starts, so the receiver always has a current
        // target to compare against.
        iconTargets.put(img, target);
        FileDownloaderService.startAction(mContext, url, target, new ImageDownloadReceiver(img, new Handler()));
    }

    // Receives the download result on the Handler's thread, which is the binding thread, and binds
    // the bitmap to the view it was started for, only if that view still awaits this file.
    private class ImageDownloadReceiver extends ResultReceiver {
        final ImageView img;
        private ImageDownloadReceiver(final ImageView i, final Handler handler) {
            super(handler);
            img = i;
        }

        @Override
        protected void onReceiveResult(final int resultCode, final Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Only a finished result is handled and other codes are ignored. The bitmap is set
            // only when the reported path equals the view's current entry in iconTargets, which a
            // rebind removes and a newer download replaces.
            if (resultCode == FileDownloaderService.RESULT_CODE_FINISHED) {
                final String filePath = resultData.getString("targetFilePath");
                if (filePath != null) {
                    if(img!=null && filePath.equals(iconTargets.get(img))) bitmapsHolder.setBitmapWithoutBound(img, filePath);
                    System.out.println("Downloaded "+filePath);
                }
            }
        }
    }

    // Must be called before any row is tapped, because the row click listener calls this listener
    // directly.
    public void setNewsItemClickListener(NewsItemClick newsItemClick){
        this.newsItemClick = newsItemClick;
    }


    // Callback that receives the adapter position of a tapped row.
    interface NewsItemClick {
        void onNewsClick(int position);
    }
}
