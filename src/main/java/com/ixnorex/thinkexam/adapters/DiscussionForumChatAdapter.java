/*
 * Shows discussion-forum chat messages in a RecyclerView, picking one of two row layouts per
 * message from its REPLY_ID. getItemViewType maps "0" and "1" to view types 0 and 1, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder branches on the
 * same REPLY_ID strings and casts the holder to match, so these three methods must stay in step.
 * Each row shows a date, optional text, an optional attachment (an image loaded with Glide, or a
 * PDF icon that opens Remote_PDF_Activity) and a profile picture. The constructor keeps the
 * caller's list itself rather than a copy.
 */
package com.ixnorex.thinkexam.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.ixnorex.thinkexam.activities.Remote_PDF_Activity;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.DiscussionforumchatPojo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class DiscussionForumChatAdapter extends RecyclerView.Adapter {
    final Context context;
    private final ArrayList<DiscussionforumchatPojo.Data> discussionChatDataArrayList;
    /**
     * Screen density scale factor used to turn sizes into pixels; at density 2.0 the 150
     * attachment size becomes 300 pixels.
     */
    private final float density;

    public DiscussionForumChatAdapter(final Context context, final ArrayList<DiscussionforumchatPojo.Data> datumArrayList) {
        this.context = context;
        discussionChatDataArrayList = datumArrayList;
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
    }


    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so the adapter can be built before any data arrives.
        return discussionChatDataArrayList != null && !discussionChatDataArrayList.isEmpty() ? discussionChatDataArrayList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (discussionChatDataArrayList.get(position).getREPLY_ID().equalsIgnoreCase("0")) {
            return 0;
        } else if (discussionChatDataArrayList.get(position).getREPLY_ID().equalsIgnoreCase("1")) {
            return 1;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is caught and printed, including a ClassCastException if the
        // holder does not match the REPLY_ID branch, so a bad row is left partly bound instead of
        // stopping the list.
        try {
            DiscussionforumchatPojo.Data userChatData = discussionChatDataArrayList.get(position);
            // Student branch: REPLY_ID "0" was given view type 0, so this holder is a
            // ChatStudentViewHolder.
            if (userChatData.getREPLY_ID().equalsIgnoreCase("0")) {

                ((ChatStudentViewHolder) holder).txt_chatDate.setText(userChatData.getADD_DATE());
                // Every student row shows the same picture: the URL stored under the preference
                // key userprofilePic, not a value from the message. An empty value falls back to
                // the admin_chaticon resource.
                String profilePicUrl = AppPreferenceManager.getInstance(context).getString("userprofilePic", "");
                if (profilePicUrl != null && !TextUtils.isEmpty(profilePicUrl)) {

                    final Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.admin_chaticon);
                    // The requested size copies the admin_chaticon drawable's intrinsic size
                    // scaled by density; for example 48 x 2.0 = 96 pixels.
                    final int heightImg = (int) (drawable.getIntrinsicHeight() * density);
                    final int widthImg = (int) (drawable.getIntrinsicWidth() * density);

                    // Both callbacks return false, so Glide carries on with its own failure and
                    // success handling after they run.
                    Glide.with(context).load(profilePicUrl).override(widthImg, heightImg).addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            ((ChatStudentViewHolder) holder).img_profile.setImageResource(R.mipmap.admin_chaticon);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(((ChatStudentViewHolder) holder).img_profile);
                } else {
                    ((ChatStudentViewHolder) holder).img_profile.setImageResource(R.mipmap.admin_chaticon);
                }
                // A non-empty IMAGE_PATH makes the attachment view visible. A path containing
                // ".pdf" anywhere gets the PDF icon, and any other path is loaded as an image.
                // Visibility is set on every branch because recycled holders keep the previous
                // row's state.
                if (userChatData.getIMAGE_PATH() != null && !TextUtils.isEmpty(userChatData.getIMAGE_PATH())) {
                    ((ChatStudentViewHolder) holder).txt_imgChat.setVisibility(View.VISIBLE);
                    if (!userChatData.getIMAGE_PATH().contains(".pdf")) {
                        // The image is requested as a square of 150 times density pixels, and
                        // fitCenter scales it inside that box without changing its aspect ratio.
                        int heightImage = (int) (density * 150);
                        Glide.with(context).load(userChatData.getIMAGE_PATH()).override(heightImage, heightImage).fitCenter().addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                ((ChatStudentViewHolder) holder).txt_imgChat.setVisibility(View.GONE);
                                return false;
                            }

                            // The tap handler is attached only after the image has loaded, and it
                            // passes the path to Utils.getImageSource. If loading fails, the
                            // attachment view is hidden instead.
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                ((ChatStudentViewHolder) holder).txt_imgChat.setOnClickListener(view -> openImage(userChatData, view));
                                return false;
                            }

                            private void openImage(DiscussionforumchatPojo.Data userChatData, View view) {
                                Utils.getImageSource(userChatData.getIMAGE_PATH(), context);
                            }
                        }).into(((ChatStudentViewHolder) holder).txt_imgChat);
                    } else {
                        // Clearing cancels any image request still pending for this recycled view,
                        // which could otherwise finish later and replace the PDF icon.
                        Glide.with(context).clear(((ChatStudentViewHolder) holder).txt_imgChat);
                        ((ChatStudentViewHolder) holder).txt_imgChat.setImageResource(R.mipmap.pdf);
                        ((ChatStudentViewHolder) holder).txt_imgChat.setOnClickListener(view -> {
                            // The activity receives the full path under imgUrl and a name taken
                            // from it by Utils.getFileNameFromURL under fileName.
                            Intent intent = new Intent(context, Remote_PDF_Activity.class);
                            intent.putExtra("imgUrl", userChatData.getIMAGE_PATH());
                            intent.putExtra("fileName", Utils.getFileNameFromURL(userChatData.getIMAGE_PATH()));
                            context.startActivity(intent);
                        });
                    }
                } else {
                    ((ChatStudentViewHolder) holder).txt_imgChat.setVisibility(View.GONE);
                }
                // An empty message hides the text view, so a row with only an attachment leaves no
                // blank text area.
                if (userChatData.getANSWER_TEXT() != null && !TextUtils.isEmpty(userChatData.getANSWER_TEXT())) {
                    ((ChatStudentViewHolder) holder).txt_message.setVisibility(View.VISIBLE);
                    ((ChatStudentViewHolder) holder).txt_message.setText(userChatData.getANSWER_TEXT());
                } else {
                    ((ChatStudentViewHolder) holder).txt_message.setVisibility(View.GONE);
                }
            } else if (userChatData.getREPLY_ID().equalsIgnoreCase("1")) {
                ((ChatViewHolder) holder).txt_chatDate.setText(userChatData.getADD_DATE());
                ((ChatViewHolder) holder).img_profile.setImageResource(R.mipmap.admin_chaticon);
                // Non-student rows handle attachments and text the same way as student rows, but
                // always show the admin_chaticon avatar without any download.
                if (userChatData.getIMAGE_PATH() != null && !TextUtils.isEmpty(userChatData.getIMAGE_PATH())) {
                    ((ChatViewHolder) holder).txt_imgChat.setVisibility(View.VISIBLE);
                    if (!userChatData.getIMAGE_PATH().contains(".pdf")) {
                        int heightImage = (int) (density * 150);
                        Glide.with(context).load(userChatData.getIMAGE_PATH()).override(heightImage, heightImage).fitCenter().addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                ((ChatViewHolder) holder).txt_imgChat.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                ((ChatViewHolder) holder).txt_imgChat.setOnClickListener(view -> openImage(userChatData, view));
                                return false;
                            }

                            private void openImage(DiscussionforumchatPojo.Data userChatData, View view) {
                                Utils.getImageSource(userChatData.getIMAGE_PATH(), context);
                            }
                        }).into(((ChatViewHolder) holder).txt_imgChat);
                    } else {
                        // Cancels a pending image load on this reused view before the PDF icon is
                        // set, just as in the student branch.
                        Glide.with(context).clear(((ChatViewHolder) holder).txt_imgChat);
                        ((ChatViewHolder) holder).txt_imgChat.setImageResource(R.mipmap.pdf);
                        ((ChatViewHolder) holder).txt_imgChat.setOnClickListener(view -> {
                            Intent intent = new Intent(context, Remote_PDF_Activity.class);
                            intent.putExtra("imgUrl", userChatData.getIMAGE_PATH());
                            intent.putExtra("fileName", Utils.getFileNameFromURL(userChatData.getIMAGE_PATH()));
                            context.startActivity(intent);
                        });
                    }
                } else {
                    ((ChatViewHolder) holder).txt_imgChat.setVisibility(View.GONE);
                }
                if (userChatData.getANSWER_TEXT() != null && !TextUtils.isEmpty(userChatData.getANSWER_TEXT())) {
                    ((ChatViewHolder) holder).txt_message.setVisibility(View.VISIBLE);
                    ((ChatViewHolder) holder).txt_message.setText(userChatData.getANSWER_TEXT());
                } else {
                    ((ChatViewHolder) holder).txt_message.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        switch (viewType) {
            case 0:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.flaggedquestionchatstudent_listitem, parent, false);
                viewHolder = new ChatStudentViewHolder(v1);
                break;
            case 1:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.flaggedquestionchat_listitem, parent, false);
                viewHolder = new ChatViewHolder(v2);
                break;
            default:
                // The braces create an anonymous subclass because RecyclerView.ViewHolder is
                // abstract. This empty View is never filled, since onBindViewHolder handles only
                // "0" and "1".
                viewHolder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
                break;
        }

        return viewHolder;
    }

    /**
     * An inner, non-static class, so its constructor can use the adapter's context for fonts. Its
     * four fields are filled from flaggedquestionchatstudent_listitem.
     */
    public class ChatStudentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_profile)
        public CircleImageView img_profile;
        @BindView(R.id.txt_message)
        public AppCompatTextView txt_message;
        @BindView(R.id.txt_chatDate)
        public AppCompatTextView txt_chatDate;
        @BindView(R.id.txt_imgChat)
        public AppCompatImageView txt_imgChat;

        private ChatStudentViewHolder(View itemView) {
            super(itemView);
            // Binding must come before the font calls, because the fields stay null until
            // ButterKnife assigns them.
            ButterKnife.bind(this, itemView);
            Utils.setRobotoRegularFont(context, txt_message);
            Utils.setRobotoRegularFont(context, txt_chatDate);
        }
    }

    /**
     * Holder for REPLY_ID "1" rows inflated from flaggedquestionchat_listitem. It binds the same
     * four ids as ChatStudentViewHolder, so both layouts must contain them.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_profile)
        public CircleImageView img_profile;
        @BindView(R.id.txt_message)
        public AppCompatTextView txt_message;
        @BindView(R.id.txt_chatDate)
        public AppCompatTextView txt_chatDate;
        @BindView(R.id.txt_imgChat)
        public AppCompatImageView txt_imgChat;

        private ChatViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            Utils.setRobotoRegularFont(context, txt_message);
            Utils.setRobotoRegularFont(context, txt_chatDate);
        }
    }
}
