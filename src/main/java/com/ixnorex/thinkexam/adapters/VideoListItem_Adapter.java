package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.VimeoVideo_Pojo;

import java.util.ArrayList;

/**
 * The downloadable renditions of one video (getVideoDownloadLinks), shown in the video list
 * dialog of Buy_Package_Detail and TopicDetail_Fragment: resolution ("1280 x 720") and size. The
 * adapter carries the content row the download is for (its position, holder and callback) and
 * hands them back with the picked rendition's position through MyVideoOnClickListener.
 */
public class VideoListItem_Adapter extends RecyclerView.Adapter<VideoListItem_Adapter.MyViewHolder> {

    private final Context context;
    private final ArrayList<VimeoVideo_Pojo.VideoListData> videoListData;
    private final MyVideoOnClickListener myVideoOnClickListener;
    private final ConceptDetail_Adapter.ViewHolder contentHolder;
    private final int contentPosition;
    private final ConceptDetail_Adapter.ContentOnClickListener contentOnClickListener;

    public VideoListItem_Adapter(Context context, ArrayList<VimeoVideo_Pojo.VideoListData> videoListData, MyVideoOnClickListener myVideoOnClickListener, ConceptDetail_Adapter.ViewHolder contentHolder, int contentPosition, ConceptDetail_Adapter.ContentOnClickListener contentOnClickListener) {
        this.context = context;
        this.videoListData = videoListData;
        this.myVideoOnClickListener = myVideoOnClickListener;
        this.contentHolder = contentHolder;
        this.contentPosition = contentPosition;
        this.contentOnClickListener = contentOnClickListener;
    }

    public interface MyVideoOnClickListener {
        /**
         * @param position      position of the picked rendition in the link list
         * @param videoPosition position of the content row to download into
         */
        void onVideoListClick(int position, int videoPosition, ConceptDetail_Adapter.ViewHolder holder, ConceptDetail_Adapter.ContentOnClickListener contentOnClickListener);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout_videoItem;
        public AppCompatTextView txt_videoQuality;
        public AppCompatTextView txt_fileSize;

        public MyViewHolder(View view) {
            super(view);
            layout_videoItem = view.findViewById(R.id.layout_videoItem);
            txt_videoQuality = view.findViewById(R.id.txt_videoQuality);
            txt_fileSize = view.findViewById(R.id.txt_fileSize);
        }
    }

    @Override
    public int getItemCount() {
        return (videoListData != null && !videoListData.isEmpty()) ? videoListData.size() : 0;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        Utils.setRobotoRegularFont(context, holder.txt_videoQuality);
        Utils.setRobotoRegularFont(context, holder.txt_fileSize);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            VimeoVideo_Pojo.VideoListData data = videoListData.get(position);
            if (!TextUtils.isEmpty(data.getWidth()) && !TextUtils.isEmpty(data.getHeight())) {
                holder.txt_videoQuality.setText(data.getWidth() + " x " + data.getHeight());
            } else {
                holder.txt_videoQuality.setText(data.getHeight());
            }
            holder.txt_fileSize.setText(data.getSize());
            holder.layout_videoItem.setOnClickListener(view -> onVideoItemClick(this, holder, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Entry point used by the shared listener class SharedViewClickListener
    public static void onVideoItemClick(VideoListItem_Adapter adapter, MyViewHolder holder, View view) {
        // Reached from SharedViewClickListener with lambdaId 18, and from the row
        // click: the picked rendition goes back with the content row it is for.
        adapter.myVideoOnClickListener.onVideoListClick(holder.getAdapterPosition(), adapter.contentPosition, adapter.contentHolder, adapter.contentOnClickListener);
    }
}
