/*
 * Feeds a document list with rows showing name, date and description, plus a Play button on video
 * rows that opens either a YouTube player or a generic video player. The constructor keeps the
 * caller's list as the shown rows and a private copy as the full set. filter rebuilds the shown
 * rows from that copy and notifies the view. getView recycles rows through ViewHolder, which
 * remembers the layout's default icon and label.
 */
package com.ixnorex.thinkexam.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.activities.VideoPlayerActivity;
import com.ixnorex.thinkexam.activities.YoutubeVideoPlayerActivity;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.helper.YouTubeHelper;
import com.ixnorex.thinkexam.pojos.MyDocumentsResponse.DocumentDetail;

import java.util.ArrayList;
import java.util.Locale;

public class VideosAdapter extends BaseAdapter {
    private Context context;
    /**
     * Shown rows. This is the same list object the caller passed in, so filter also changes the
     * caller's list.
     */
    private ArrayList<DocumentDetail> documentDetailArrayList;
    /**
     * Full set, copied once at construction; filter always reads from here, so rows dropped by one
     * query return with a later one.
     */
    private ArrayList<DocumentDetail> documentDetails = new ArrayList<DocumentDetail>();

    public VideosAdapter(Context context, ArrayList<DocumentDetail> worldpopulationlist) {
        this.context = context;
        this.documentDetailArrayList = worldpopulationlist;
        documentDetails.addAll(worldpopulationlist);
    }

    /**
     * An empty query restores every row; otherwise rows whose name contains the query, ignoring
     * case, are kept in their original order. Example: "ALG" becomes "alg" and keeps "Algebra
     * Basics" and "Linear algebra" but drops "Geometry". A null query throws before the clear, so
     * the list stays as it was.
     */
    public void filter(String charText) {
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            documentDetailArrayList.clear();
            if (charText.length() == 0) {
                documentDetailArrayList.addAll(documentDetails);
            } else {
                for (int i = 0; i < documentDetails.size(); i++) {
                    if (documentDetails.get(i).getDoc_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                        documentDetailArrayList.add(documentDetails.get(i));
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return documentDetailArrayList.size();
    }

    @Override
    public DocumentDetail getItem(int position) {
        return documentDetailArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row reuses the holder stored in its tag, so every field below must be set
        // again for the new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mydocuments_list_rows, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.doc_name.setText(documentDetailArrayList.get(position).getDoc_name().trim());
        holder.doc_date.setText(documentDetailArrayList.get(position).getAdd_date().trim());
        holder.doc_description.setText(documentDetailArrayList.get(position).getDoc_desc().trim());
        Utils.setRobotoMediumFont(context, holder.doc_name);
        Utils.setRobotoRegularFont(context, holder.doc_date);
        Utils.setRobotoRegularFont(context, holder.doc_description);
        Utils.setRobotoMediumFont(context, holder.doc_download);
        // Only video rows get the video icon and the "Play" label. Other rows get back the image
        // and label the layout gave them.
        if (documentDetailArrayList.get(position).getFile_type().trim().equalsIgnoreCase("video")) {
            holder.doc_image.setImageResource(R.mipmap.videopackage_icon);
            holder.doc_download.setText("Play");
        } else {
            holder.doc_image.setImageDrawable(holder.defaultImage);
            holder.doc_download.setText(holder.defaultLabel);
        }
        // The listener is replaced on each bind and reads the shown list again at click time. Taps
        // on non-video rows do nothing.
        holder.doc_download.setOnClickListener(v -> {
            if (documentDetailArrayList.get(position).getFile_type().trim().equalsIgnoreCase("video")) {
                String url = documentDetailArrayList.get(position).getMbl_file_path().trim();
                Intent intent;
                // YouTube links go to the YouTube player with only the extracted video id; any
                // other URL is passed whole to the generic player.
                if (url.contains("youtube") || url.contains("youtu.be")) {
                    intent = new Intent(context, YoutubeVideoPlayerActivity.class);
                    YouTubeHelper helper = new YouTubeHelper();
                    String videoId = helper.extractVideoIdFromUrl(url);
                    intent.putExtra("videoId", videoId);
                } else {
                    intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("videoLink", url);
                }
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public class ViewHolder {


        @BindView(R.id.doc_image)
        public ImageView doc_image;
        @BindView(R.id.doc_name)
        public TextView doc_name;
        @BindView(R.id.doc_date)
        public TextView doc_date;
        @BindView(R.id.doc_description)
        public TextView doc_description;

        @BindView(R.id.doc_download)
        public TextView doc_download;

        /**
         * Captured right after inflation and before any row is bound, so they hold the layout's
         * own icon and label text.
         */
        private Drawable defaultImage;
        private CharSequence defaultLabel;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            defaultImage = doc_image.getDrawable();
            defaultLabel = doc_download.getText();
        }
    }

}
