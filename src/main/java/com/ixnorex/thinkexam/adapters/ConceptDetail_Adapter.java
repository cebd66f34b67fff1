/*
 * Shows a package's content items as RecyclerView rows and sends row actions to a
 * ContentOnClickListener supplied by the caller. onBindViewHolder sets each row's visibility,
 * icons and text from the item type (pdf, test, video or liveStream) and from whether the package
 * status equals "sold". For sold pdf and video items it asks DBHelper whether the file is stored
 * locally, then shows either a view/play icon with a remove menu or a download button. Click
 * handlers capture the bind-time position and pass it, plus the holder for downloads, to the
 * listener, which does the actual work.
 */
package com.ixnorex.thinkexam.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gauravbhola.ripplepulsebackground.RipplePulseLayout;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.DBHelper;
import com.ixnorex.thinkexam.pojos.BuyPackageDetail_Pojo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.moos.library.CircleProgressView;

import java.util.List;

public class ConceptDetail_Adapter extends RecyclerView.Adapter<ConceptDetail_Adapter.ViewHolder> {

    private Context context;
    private List<BuyPackageDetail_Pojo.Content> contentArrayList;
    private ContentOnClickListener onClickListener;
    /**
     * Compared case-insensitively with "sold" to unlock file controls. A null value makes each
     * bind throw at its first comparison; the catch below logs it and leaves the row partly set.
     */
    private String str_packageStatus= "";
    /**
     * One helper per adapter, queried on each bind of a sold pdf or media row to read that
     * content's download record.
     */
    private DBHelper dbHelper;


    public ConceptDetail_Adapter(Context context, List<BuyPackageDetail_Pojo.Content> contentList,String str_packageStatus, ContentOnClickListener contentOnClickListener) {
        this.context = context;
        this.contentArrayList = contentList;
        this.str_packageStatus = str_packageStatus;
        this.onClickListener = contentOnClickListener;
        dbHelper = new DBHelper(context);
    }

    @Override
    public int getItemCount() {
        // A null or empty list both report zero rows, so the adapter never indexes a missing list.
        return contentArrayList != null && !contentArrayList.isEmpty() ? contentArrayList.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any exception while binding is caught and printed, so one bad item does not crash the
        // list. That row keeps whatever views were already set.
        try{
            holder.txt_contentName.setText(contentArrayList.get(position).getContentName());
            // The position is stored as a string tag on the menu icon, for example "3". The
            // listener gets that view in onFileRemoveClick.
            holder.img_menuIcon.setTag(position+"");

            // The type is matched case-insensitively. A type matching none of the four branches
            // leaves the recycled row's views as the previous bind set them.
            if (contentArrayList.get(position).getType().equalsIgnoreCase("pdf")) {
                holder.layout_ripplepulse.setVisibility(View.GONE);
                holder.txt_liveNow.setVisibility(View.GONE);
                holder.layout_video.setVisibility(View.GONE);
                holder.txt_videoTime.setVisibility(View.GONE);
                holder.txt_contentCount.setText(contentArrayList.get(position).getLength());
                holder.txt_contentCount.setVisibility(View.VISIBLE);
                holder.txt_contentName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pdf_icon, 0, 0, 0);

                if (str_packageStatus.equalsIgnoreCase("sold")) {
                    holder.layout_playControl.setVisibility(View.VISIBLE);
                    // A file counts as downloaded when its record has a non-null file length and
                    // isDownload is anything other than "false", in any case. The record is
                    // fetched twice for this test.
                    if (dbHelper.getSingleFileData(contentArrayList.get(position).getContentId()).getStr_fileLength()!=null && !dbHelper.getSingleFileData(contentArrayList.get(position).getContentId()).getIsDownload().equalsIgnoreCase("false")) {
                        holder.img_playIcon.setImageResource(R.mipmap.eye_icon);
                        holder.img_playIcon.setVisibility(View.VISIBLE);
                        holder.img_Download.setVisibility(View.GONE);
                        holder.progressView_circle.setVisibility(View.GONE);
                        holder.img_menuIcon.setVisibility(View.VISIBLE);

                        // The lambda captures this bind's position, so a tap reports the row as it
                        // was bound, not any later adapter position.
                        holder.img_menuIcon.setOnClickListener(view -> {
                            onClickListener.onFileRemoveClick(position,view);
                        });
                    } else {
                        holder.img_playIcon.setVisibility(View.GONE);
                        holder.img_Download.setVisibility(View.VISIBLE);
                        holder.progressView_circle.setVisibility(View.GONE);
                        holder.img_menuIcon.setVisibility(View.GONE);
                        // Resetting progress to 0 keeps a recycled row from showing an earlier
                        // download's progress. The holder goes to onDownLoadClick so the listener
                        // can drive these views.
                        holder.progressView_circle.setProgress(0);

                        holder.img_Download.setOnClickListener(view -> {
                            onClickListener.onDownLoadClick(position,holder,onClickListener);
                        });
                    }
                } else
                    holder.layout_playControl.setVisibility(View.GONE);
            } else if (contentArrayList.get(position).getType().equalsIgnoreCase("test")) {
                holder.layout_ripplepulse.setVisibility(View.GONE);
                holder.txt_liveNow.setVisibility(View.GONE);
                holder.layout_playControl.setVisibility(View.GONE);
                holder.layout_video.setVisibility(View.GONE);
                holder.txt_videoTime.setVisibility(View.GONE);
                holder.img_menuIcon.setVisibility(View.GONE);
                holder.txt_contentCount.setText(contentArrayList.get(position).getLength());
                holder.txt_contentCount.setVisibility(View.VISIBLE);
                holder.txt_contentName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.test_icon, 0, 0, 0);
            } else if (contentArrayList.get(position).getType().equalsIgnoreCase("video")) {
                String videoPath = "";
                // With a path that is non-empty and not "0", the URL is bucketURL + clientId + "/"
                // + trimmed path + "/" + content. For example "B", "C", " P " and "x.mp4" give
                // "BC/P/x.mp4". No slash is added between bucketURL and clientId. Otherwise the
                // content value is used as-is.
                if (!TextUtils.isEmpty(contentArrayList.get(position).getPath()) && !contentArrayList.get(position).getPath().equalsIgnoreCase("0")) {
                    videoPath = AppPreferenceManager.getInstance(context).getString("bucketURL", "") +
                            AppPreferenceManager.getInstance(context).getString("clientId", "") + "/" +
                            contentArrayList.get(position).getPath().trim() + "/" +
                            contentArrayList.get(position).getContent();
                } else
                    videoPath = contentArrayList.get(position).getContent();

                // The thumbnail area is shown only when a thumbnail string exists. If loading
                // fails the area is hidden later from the callback. Returning false leaves Glide
                // free to apply the error drawable.
                if (contentArrayList.get(position).getVIDEO_THUMBNAIL() != null && !TextUtils.isEmpty(contentArrayList.get(position).getVIDEO_THUMBNAIL())) {
                    holder.layout_video.setVisibility(View.VISIBLE);
                    Glide.with(context).load(contentArrayList.get(position).getVIDEO_THUMBNAIL())
                            .error(R.drawable.package_description)
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    holder.layout_video.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(holder.img_videoIcon);
                } else
                    holder.layout_video.setVisibility(View.GONE);

                // Paths containing "vimeo" keep the thumbnail and drop the title icon. All other
                // paths hide the thumbnail, even one just requested, and show a play icon instead.
                if (videoPath.contains("vimeo")) {
                    holder.txt_contentName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.layout_playControl.setVisibility(View.GONE);
                }else {
                    holder.txt_contentName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.videopackage_icon, 0, 0, 0);
                    holder.layout_video.setVisibility(View.GONE);
                    holder.layout_playControl.setVisibility(View.VISIBLE);
                    holder.img_playIcon.setVisibility(View.VISIBLE);
                    holder.img_playIcon.setImageResource(R.mipmap.play_icon);
                    holder.img_Download.setVisibility(View.GONE);
                    holder.progressView_circle.setVisibility(View.GONE);
                    holder.img_menuIcon.setVisibility(View.GONE);
                }

                // Sold videos whose path contains "vimeo" or "mp4" get the download-state
                // controls. Sold videos matching neither keep the controls set just above. Unsold
                // videos hide the controls.
                if (str_packageStatus.equalsIgnoreCase("sold")) {
                    if (videoPath.contains("vimeo") || videoPath.contains("mp4")) {
                        holder.layout_playControl.setVisibility(View.VISIBLE);
                        if (dbHelper.getSingleFileData(contentArrayList.get(position).getContentId()).getStr_fileLength()!=null && !dbHelper.getSingleFileData(contentArrayList.get(position).getContentId()).getIsDownload().equalsIgnoreCase("false")) {
                            holder.img_playIcon.setImageResource(R.mipmap.play_icon);
                            holder.img_playIcon.setVisibility(View.VISIBLE);
                            holder.img_Download.setVisibility(View.GONE);
                            holder.progressView_circle.setVisibility(View.GONE);
                            holder.img_menuIcon.setVisibility(View.VISIBLE);

                            holder.img_menuIcon.setOnClickListener(view -> {
                                onClickListener.onFileRemoveClick(position,view);
                            });
                        } else {
                            holder.img_playIcon.setVisibility(View.GONE);
                            holder.progressView_circle.setVisibility(View.GONE);
                            holder.img_Download.setVisibility(View.VISIBLE);
                            holder.img_menuIcon.setVisibility(View.GONE);
                            holder.progressView_circle.setProgress(0);

                            holder.img_Download.setOnClickListener(view -> {
                                onClickListener.onDownLoadClick(position,holder,onClickListener);
                            });
                        }
                    }
                } else
                    holder.layout_playControl.setVisibility(View.GONE);

                // This placement reads layout_video's final visibility, so it must come after the
                // branches above. With no thumbnail the time goes below the title; otherwise it
                // lines up with the thumbnail's bottom. A later Glide failure does not re-run
                // this.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.txt_videoTime.getLayoutParams();
                if (holder.layout_video.getVisibility() == View.GONE) {
                    params.addRule(RelativeLayout.BELOW, holder.txt_contentName.getId());
                    params.removeRule(RelativeLayout.ALIGN_BOTTOM);
                } else {
                    params.removeRule(RelativeLayout.BELOW);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, holder.layout_video.getId());
                }

                holder.layout_ripplepulse.setVisibility(View.GONE);
                holder.txt_liveNow.setVisibility(View.GONE);
                holder.txt_videoTime.setVisibility(View.VISIBLE);
                holder.txt_videoTime.setText(contentArrayList.get(position).getLength());
                holder.txt_contentCount.setVisibility(View.GONE);
            } else if (contentArrayList.get(position).getType().equalsIgnoreCase("liveStream")) {
                holder.layout_video.setVisibility(View.GONE);
                holder.txt_videoTime.setVisibility(View.GONE);
                holder.img_menuIcon.setVisibility(View.GONE);
                holder.layout_ripplepulse.setVisibility(View.GONE);
                holder.txt_liveNow.setVisibility(View.GONE);
                holder.layout_playControl.setVisibility(View.GONE);
                holder.txt_contentCount.setVisibility(View.GONE);
                holder.txt_contentName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.live_video, 0, 0, 0);
            }

            // For unsold packages, non-pdf rows get a lock icon on the count text with 10 px
            // padding, while pdf rows get no icon. Sold rows leave this drawable unchanged.
            if (!str_packageStatus.equalsIgnoreCase("sold")) {
                if (!contentArrayList.get(position).getType().equalsIgnoreCase("pdf")) {
                    holder.txt_contentCount.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.lock_icon, 0, 0, 0);
                    holder.txt_contentCount.setCompoundDrawablePadding(10);
                } else {
                    holder.txt_contentCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.txt_contentCount.setCompoundDrawablePadding(0);
                }
            }

            // Every row, of any type or status, reports taps on its content area with the
            // bind-time position.
            holder.layout_content.setOnClickListener(view -> {
                onClickListener.onContentClick(position);
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for layout params but not attached, because
        // RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topicdetail_listitem, parent, false);
        return new ViewHolder(view);
    }


    /**
     * The fields are public so the binding class assigns them directly and listeners receiving the
     * holder can change its views.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_contentName)
        public AppCompatTextView txt_contentName;
        @BindView(R.id.txt_contentCount)
        public AppCompatTextView txt_contentCount;
        @BindView(R.id.layout_content)
        public RelativeLayout layout_content;
        @BindView(R.id.layout_ripplepulse)
        public RipplePulseLayout layout_ripplepulse;
        @BindView(R.id.txt_liveNow)
        public AppCompatTextView txt_liveNow;
        @BindView(R.id.img_playIcon)
        public AppCompatImageView img_playIcon;
        @BindView(R.id.img_videoIcon)
        public RoundedImageView img_videoIcon;
        @BindView(R.id.txt_videoTime)
        public AppCompatTextView txt_videoTime;
        @BindView(R.id.layout_video)
        public RelativeLayout layout_video;
        @BindView(R.id.progressView_circle)
        public CircleProgressView progressView_circle;
        @BindView(R.id.layout_playControl)
        public RelativeLayout layout_playControl;
        @BindView(R.id.img_menuIcon)
        public AppCompatImageView img_menuIcon;
        @BindView(R.id.img_Download)
        public AppCompatImageView img_Download;


        /**
         * Only the adapter creates holders. ButterKnife.bind fills the annotated fields from the
         * inflated row.
         */
        private ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callbacks through which the adapter hands row taps, download requests and file removals to
     * the caller.
     */
    public interface ContentOnClickListener {
        void onContentClick(int position);

        /**
         * The holder and this listener are passed back so a download handler can update the row's
         * progress and icons.
         */
        void onDownLoadClick(int position,ViewHolder viewHolder,ContentOnClickListener contentOnClickListener);

        /**
         * The view is the menu icon that was tapped; its tag holds the row position as a string.
         */
        void onFileRemoveClick(int position, View view);
    }
}
