/*
 * Renders a live class chat feed in a RecyclerView from a caller-supplied list of chat entries.
 * The first user object on each entry has a user_type, which picks one of three row layouts: "1"
 * gives a mentor row with a fixed icon, "2" gives a student row with a generated letter badge, and
 * "3" gives a plain status line. getItemViewType and onCreateViewHolder must agree on the numeric
 * codes 0, 1 and 2. Mentor and student rows show either text or an image loaded through Glide, and
 * a loaded image can be tapped to open it through Utils.
 */
package com.ixnorex.thinkexam.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.ColorGenerator;
import com.ixnorex.thinkexam.helper.TextDrawable;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.StreamChatListModal.ChatListData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Each call reads the list passed to the constructor, so the caller's later edits to that list
 * appear here once the adapter is notified.
 */
public class LiveStreamChatAdapter extends RecyclerView.Adapter {
    final Context context;
    /**
     * Pixels per dp for the current screen, used to turn dp sizes into the pixel sizes that Glide
     * and the badge need.
     */
    private final float density;
    /**
     * Each entry must have at least one user object with a non-null user_type, since the type
     * checks below read the first one without guarding.
     */
    private final ArrayList<ChatListData> chatListDataArrayList;

    public LiveStreamChatAdapter(Context context, ArrayList<ChatListData> chatListDataArrayList) {
        this.context = context;
        this.chatListDataArrayList = chatListDataArrayList;
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is drawn and no other method is asked for a row.
        if (chatListDataArrayList != null && !chatListDataArrayList.isEmpty()) {
            return chatListDataArrayList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // These codes are the case labels in onCreateViewHolder; changing one here without
        // changing it there gives rows the wrong layout.
        int VIEW_TYPE_MENTOR = 0;
        int VIEW_TYPE_STUDENT = 1;
        int VIEW_TYPE_CHATJOINEDINFO = 2;
        if (chatListDataArrayList != null && !chatListDataArrayList.isEmpty()) {
            if (chatListDataArrayList.get(position).getUserObj().get(0).getUser_type().equalsIgnoreCase("1")) {
                return VIEW_TYPE_MENTOR;
            } else if (chatListDataArrayList.get(position).getUserObj().get(0).getUser_type().equalsIgnoreCase("2")) {
                return VIEW_TYPE_STUDENT;
            } else if (chatListDataArrayList.get(position).getUserObj().get(0).getUser_type().equalsIgnoreCase("3")) {
                return VIEW_TYPE_CHATJOINEDINFO;
            }
        }
        // Any other user_type gets -1, which onCreateViewHolder turns into a blank placeholder
        // view.
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any failure while binding, such as an empty user list, a null field or a holder of
        // another class, is logged. A student row then has its message and image cleared; other
        // rows keep whatever they last displayed.
        try {
            // The row is re-read from the user type rather than the holder class, so a holder that
            // doesn't match that type fails its cast and ends in the catch below.
            ChatListData chatListData = chatListDataArrayList.get(position);
            if (chatListData.getUserObj().get(0).getUser_type().equalsIgnoreCase("1")) {
                ((ChatViewHolder) holder).txt_chatDate.setText(chatListData.getDate_time());
                ((ChatViewHolder) holder).img_chatProfile.setImageResource(R.mipmap.admin_chaticon);
                ((ChatViewHolder) holder).txt_chatUserName.setText(chatListData.getUserObj().get(0).getUser_name());
                // Only type "1" is shown as text; every other type treats the detail as an image
                // path or URL.
                if (chatListData.getType().equalsIgnoreCase("1")) {
                    ((ChatViewHolder) holder).img_ChatReply.setVisibility(View.GONE);
                    ((ChatViewHolder) holder).txt_message.setVisibility(View.VISIBLE);
                    ((ChatViewHolder) holder).txt_message.setText(chatListData.getDetail());
                } else {
                    ((ChatViewHolder) holder).txt_message.setVisibility(View.GONE);
                    ((ChatViewHolder) holder).img_ChatReply.setVisibility(View.VISIBLE);
                    String filePath;
                    // Details without "base" are resolved against the stored chat API link
                    if (!chatListData.getDetail().contains("base")) {
                        filePath = AppPreferenceManager.getInstance(context).getString("chatApiLink", "") + File.separator + chatListData.getDetail();
                    } else {
                        filePath = chatListData.getDetail();
                    }
                    // The image is scaled into a box of 200 by 300 dp while keeping its aspect
                    // ratio, so at density 2 it fits within 400 by 600 pixels.
                    Glide.with(context).asBitmap().load(filePath).override((int) (200 * density), (int) (300 * density)).fitCenter().addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            ((ChatViewHolder) holder).img_ChatReply.setVisibility(View.GONE);
                            // Returning false lets Glide carry on with its usual failure handling
                            // after the image view is hidden.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            ((ChatViewHolder) holder).img_ChatReply.setOnClickListener(view -> Utils.getImageSource(filePath, context));
                            // The tap handler is set only after a successful load, so an image
                            // that never loaded cannot be opened.
                            return false;
                        }
                    }).into(((ChatViewHolder) holder).img_ChatReply);
                }
            } else if (chatListData.getUserObj().get(0).getUser_type().equalsIgnoreCase("2")) {
                ((ChatStudentViewHolder) holder).txt_chatDate.setText(chatListData.getDate_time());
                ((ChatStudentViewHolder) holder).txt_chatUserName.setText(chatListData.getUserObj().get(0).getUser_name());
                // The badge is sized from the mentor icon so both avatars match. At density 2, a
                // 48 by 48 icon gives 96, and the builder below then uses 96 minus 30, or 66
                // pixels, for each side.
                int ApplicationWidth = (int) (ContextCompat.getDrawable(context, R.mipmap.admin_chaticon).getIntrinsicHeight() * density);
                int ApplicationHeight = (int) (ContextCompat.getDrawable(context, R.mipmap.admin_chaticon).getIntrinsicWidth() * density);
                // The badge letter and its colour come from the user name's first character. An
                // empty name gets a badge without a letter.
                char firstChar = TextUtils.isEmpty(chatListData.getUserObj().get(0).getUser_name()) ? ' ' : chatListData.getUserObj().get(0).getUser_name().charAt(0);
                // The colour comes from the character string, so every user whose name starts with
                // the same character gets the same badge colour.
                int color = ColorGenerator.MATERIAL.getColor(Character.toString(firstChar));
                // A round badge with a 4-unit border, shrunk 30 pixels in each dimension from the
                // computed icon size.
                TextDrawable drawable = TextDrawable.builder().beginConfig().withBorder(4).width(ApplicationHeight - 30).height(ApplicationWidth - 30).endConfig().round().build(Character.toString(firstChar), color);
                ((ChatStudentViewHolder) holder).img_chatProfile.setImageDrawable(drawable);
                // Same text-or-image rule as the mentor branch.
                if (chatListData.getType().equalsIgnoreCase("1")) {
                    ((ChatStudentViewHolder) holder).img_ChatReply.setVisibility(View.GONE);
                    ((ChatStudentViewHolder) holder).txt_message.setVisibility(View.VISIBLE);
                    ((ChatStudentViewHolder) holder).txt_message.setText(chatListData.getDetail());

                } else {
                    ((ChatStudentViewHolder) holder).txt_message.setVisibility(View.GONE);
                    ((ChatStudentViewHolder) holder).img_ChatReply.setVisibility(View.VISIBLE);
                    String filePath;
                    // Same path rule as the mentor branch: details without "base" get the stored
                    // chat API link prepended.
                    if (!chatListData.getDetail().contains("base")) {
                        filePath = AppPreferenceManager.getInstance(context).getString("chatApiLink", "") + File.separator + chatListData.getDetail();
                    } else {
                        filePath = chatListData.getDetail();
                    }
                    // Same 200 by 300 dp fit and the same failure and tap handling as the mentor
                    // image.
                    Glide.with(context).asBitmap().load(filePath).override((int) (200 * density), (int) (300 * density)).fitCenter().addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            ((ChatStudentViewHolder) holder).img_ChatReply.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            ((ChatStudentViewHolder) holder).img_ChatReply.setOnClickListener(view -> Utils.getImageSource(filePath, context));
                            return false;
                        }
                    }).into(((ChatStudentViewHolder) holder).img_ChatReply);
                }

            } else if (chatListData.getUserObj().get(0).getUser_type().equalsIgnoreCase("3")) {
                ((ChatJoinedViewHolder) holder).txt_chatJoinedStatus.setText(chatListData.getDetail());
            }
        } catch (Exception e) {
            // Glide callbacks run later, after this method returns, so failures inside them don't
            // reach this handler.
            e.printStackTrace();
            if (holder instanceof ChatStudentViewHolder) {
                ChatStudentViewHolder studentHolder = (ChatStudentViewHolder) holder;
                // Cancelling the pending request stops a slow load from an earlier bind from
                // appearing in this reused view.
                Glide.with(context).clear(studentHolder.img_ChatReply);
                studentHolder.img_ChatReply.setOnClickListener(null);
                studentHolder.img_ChatReply.setVisibility(View.GONE);
                studentHolder.txt_message.setText("");
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Case labels follow the codes returned by getItemViewType.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.liveclasschat_mentorlistitem, viewGroup, false);
                return new ChatViewHolder(view);

            case 1:
                View user_view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.liveclasschat_studentlistitem, viewGroup, false);
                return new ChatStudentViewHolder(user_view);
            case 2:
                View chatView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chatjoinedinfo_layout, viewGroup, false);
                return new ChatJoinedViewHolder(chatView);
            default:
                // Rows with an unknown user_type get an empty view. Binding it does nothing,
                // because none of the type checks in onBindViewHolder match.
                return new RecyclerView.ViewHolder(new View(viewGroup.getContext())) {
                };
        }
    }

    /**
     * Holds the status line used for user_type "3" rows.
     */
    public class ChatJoinedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_chatJoinedStatus)
        public AppCompatTextView txt_chatJoinedStatus;

        private ChatJoinedViewHolder(View view) {
            super(view);
            // ButterKnife fills the annotated field from the inflated layout, so that layout must
            // contain the given id.
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Mentor row holder. It has the same five view ids as the student holder but is bound to the
     * mentor layout.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_chatUserName)
        public AppCompatTextView txt_chatUserName;
        @BindView(R.id.txt_chatDate)
        public AppCompatTextView txt_chatDate;
        @BindView(R.id.txt_message)
        public AppCompatTextView txt_message;
        @BindView(R.id.img_ChatReply)
        public AppCompatImageView img_ChatReply;
        @BindView(R.id.img_chatProfile)
        public CircleImageView img_chatProfile;

        private ChatViewHolder(View view) {
            super(view);

            // Binding needs all five ids to be present in the mentor layout.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Student row holder. Its profile view gets a generated letter badge rather than a fixed icon.
     */
    public class ChatStudentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_chatUserName)
        public AppCompatTextView txt_chatUserName;
        @BindView(R.id.img_chatProfile)
        public CircleImageView img_chatProfile;
        @BindView(R.id.txt_chatDate)
        public AppCompatTextView txt_chatDate;
        @BindView(R.id.txt_message)
        public AppCompatTextView txt_message;
        @BindView(R.id.img_ChatReply)
        public AppCompatImageView img_ChatReply;

        private ChatStudentViewHolder(View view) {
            super(view);
            // Binding needs all five ids to be present in the student layout.
            ButterKnife.bind(this, view);
        }
    }
}
