/*
 * Shows the messages of one flagged-question conversation in a RecyclerView, picking one of two
 * row layouts per message from its user type and filling the row as an image, a PDF link or plain
 * text from its chat type. getItemViewType decides the row kind, and onBindViewHolder calls it
 * again, so both rely on the same "0" test. The student avatar URL is read from
 * AppPreferenceManager on every bind. Holders are recycled between rows, which is why each branch
 * resets whatever another branch may have left on the image view.
 */
package com.ixnorex.thinkexam.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.activities.Remote_PDF_Activity;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.FlaggedQuestionChatPojo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * The messages about one flagged question (FlaggedQuestionChatActivity), in the two chat row
 * layouts the discussion forum chat also uses: userType "0" (the student, as the screen sends)
 * gets the student layout and the stored profile picture, any other sender the admin layout and
 * icon. chatType "1" shows the image from doubtText (tap opens it), "2" the PDF icon (tap opens
 * the PDF), anything else the text.
 */
public class FlaggedQuestionChatAdapter extends RecyclerView.Adapter<FlaggedQuestionChatAdapter.ChatViewHolder> {

    /**
     * View type ids returned by getItemViewType and turned into layouts by onCreateViewHolder;
     * only these two values are ever produced.
     */
    private static final int TYPE_STUDENT = 0;
    private static final int TYPE_ADMIN = 1;

    private final Context context;
    /**
     * Kept by reference from the caller; getItemCount treats null as empty, but the other methods
     * index it directly, so the caller owns it and must notify the adapter after changing it.
     */
    private final ArrayList<FlaggedQuestionChatPojo.Data> chatDataArrayList;

    public FlaggedQuestionChatAdapter(Context context, ArrayList<FlaggedQuestionChatPojo.Data> chatDataArrayList) {
        this.context = context;
        this.chatDataArrayList = chatDataArrayList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return (chatDataArrayList != null && !chatDataArrayList.isEmpty()) ? chatDataArrayList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A value such as " 0 " still selects the student layout after trimming.
        return "0".equals(trimmed(chatDataArrayList.get(position).getUserType())) ? TYPE_STUDENT : TYPE_ADMIN;
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is fixed per view type here, so a recycled holder always carries the layout
        // that matches its row's sender.
        int layout = viewType == TYPE_STUDENT ? R.layout.flaggedquestionchatstudent_listitem : R.layout.flaggedquestionchat_listitem;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        try {
            FlaggedQuestionChatPojo.Data chatData = chatDataArrayList.get(position);
            holder.txt_chatDate.setText(chatData.getAddDate());

            if (getItemViewType(position) == TYPE_STUDENT) {
                // Read again on each bind, so a changed picture shows on the next rebind; an empty
                // stored value falls back to the admin icon.
                String profilePicUrl = AppPreferenceManager.getInstance(context).getString("userprofilePic", "");
                if (!TextUtils.isEmpty(profilePicUrl)) {
                    // A failed load also ends on the admin icon.
                    Glide.with(context).load(profilePicUrl).error(R.mipmap.admin_chaticon).into(holder.img_profile);
                } else {
                    holder.img_profile.setImageResource(R.mipmap.admin_chaticon);
                }
            } else {
                holder.img_profile.setImageResource(R.mipmap.admin_chaticon);
            }

            String chatType = trimmed(chatData.getChatType());
            String doubtText = chatData.getDoubtText();
            // An image or PDF message whose doubtText is empty falls through to the text branch
            // and shows an empty message.
            if ("1".equals(chatType) && !TextUtils.isEmpty(doubtText)) {
                holder.txt_message.setVisibility(View.GONE);
                holder.txt_imgChat.setVisibility(View.VISIBLE);
                Glide.with(context).load(doubtText).into(holder.txt_imgChat);
                holder.txt_imgChat.setOnClickListener(view -> Utils.getImageSource(doubtText, context));
            } else if ("2".equals(chatType) && !TextUtils.isEmpty(doubtText)) {
                holder.txt_message.setVisibility(View.GONE);
                holder.txt_imgChat.setVisibility(View.VISIBLE);
                // Cancels any image Glide may still be loading into this recycled view from an
                // earlier image row, so it cannot later replace the PDF icon.
                Glide.with(context).clear(holder.txt_imgChat);
                holder.txt_imgChat.setImageResource(R.mipmap.pdf);
                holder.txt_imgChat.setOnClickListener(view -> {
                    // Same extras as the discussion chat's PDF rows.
                    Intent intent = new Intent(context, Remote_PDF_Activity.class);
                    intent.putExtra("imgUrl", doubtText);
                    intent.putExtra("fileName", Utils.getFileNameFromURL(doubtText));
                    context.startActivity(intent);
                });
            } else {
                // A text row resets the image view completely, covering pending load, visibility
                // and click listener, because the holder may last have shown an image or PDF
                // message.
                Glide.with(context).clear(holder.txt_imgChat);
                holder.txt_imgChat.setVisibility(View.GONE);
                holder.txt_imgChat.setOnClickListener(null);
                holder.txt_message.setVisibility(View.VISIBLE);
                holder.txt_message.setText(doubtText);
            }
        } catch (Exception e) {
            // Any failure while binding is only logged, so the row may be left partly filled.
            e.printStackTrace();
        }
    }

    /**
     * The screen sends file messages with chatType " 1 " / " 2 " (spaces included), so the values
     * are compared trimmed.
     */
    private static String trimmed(String value) {
        // Null becomes "", which matches no type code, so a null chat type shows as text and a
        // null user type as admin.
        return value != null ? value.trim() : "";
    }

    /**
     * Both row layouts hold the same four views.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView img_profile;
        public AppCompatTextView txt_message;
        public AppCompatTextView txt_chatDate;
        public AppCompatImageView txt_imgChat;

        /**
         * One holder serves both layouts, so each layout must contain all four ids; a missing one
         * leaves its field null and the bind fails inside its try block.
         */
        public ChatViewHolder(View itemView) {
            super(itemView);
            img_profile = itemView.findViewById(R.id.img_profile);
            txt_message = itemView.findViewById(R.id.txt_message);
            txt_chatDate = itemView.findViewById(R.id.txt_chatDate);
            txt_imgChat = itemView.findViewById(R.id.txt_imgChat);
            // Fonts are set once per holder, not on every bind, since they do not depend on the
            // row.
            Utils.setRobotoRegularFont(context, txt_message);
            Utils.setRobotoRegularFont(context, txt_chatDate);
        }
    }
}
