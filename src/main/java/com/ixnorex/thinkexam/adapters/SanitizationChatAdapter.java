/*
 * Shows a chat transcript in a RecyclerView with two kinds of row: entries of type "1" get the
 * proctor layout and entries of type "2" get the student layout. getItemViewType turns the type
 * string into view type 0 or 1, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it from the same entry, so all three must agree on that mapping. Proctor
 * rows show the app name with a fixed icon. Student rows show the name stored in preferences with
 * a round letter avatar. An exception while binding is printed and leaves the row partly filled.
 */
package com.ixnorex.thinkexam.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.ColorGenerator;
import com.ixnorex.thinkexam.helper.TextDrawable;
import com.ixnorex.thinkexam.pojos.SanitizationChatDetailPojo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;

public class SanitizationChatAdapter extends RecyclerView.Adapter {


    private final Context context;
    /**
     * Screen density factor, read once in the constructor and used to scale the icon size for the
     * student avatar.
     */
    private final float density;
    /**
     * The caller's list is kept as it is, not copied, so the caller's changes to it are what the
     * adapter shows.
     */
    private final ArrayList<SanitizationChatDetailPojo> chatListDataArrayList;

    public SanitizationChatAdapter(Context mContext, ArrayList<SanitizationChatDetailPojo> list) {
        this.context = mContext;
        this.chatListDataArrayList = list;
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty and gives zero rows.
        if (chatListDataArrayList != null && !chatListDataArrayList.isEmpty()) {
            return chatListDataArrayList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {

        if (chatListDataArrayList != null && !chatListDataArrayList.isEmpty()) {
            // Type "1" maps to 0 (proctor layout) and "2" maps to 1 (student layout). Any other
            // type, or an empty list, falls through to -1.
            if (chatListDataArrayList.get(position).getType().equalsIgnoreCase("1")) {
                return 0;
            } else if (chatListDataArrayList.get(position).getType().equalsIgnoreCase("2")) {
                return 1;
            }
        }
        return -1;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            SanitizationChatDetailPojo chatDetailPojo = chatListDataArrayList.get(position);
            // The branch is picked from the entry's type again, the same way getItemViewType did,
            // so the cast below matches the holder created for this position.
            if (chatDetailPojo.getType().equalsIgnoreCase("1")) {
                ChatViewHolder viewHolder = (ChatViewHolder) holder;
                // Proctor rows always show the fixed icon and the app name, whatever the entry
                // holds.
                viewHolder.img_chatProfile.setImageResource(R.mipmap.admin_chaticon);
                viewHolder.txt_chatUserName.setText(context.getString(R.string.app_name));
                viewHolder.txt_message.setText(chatDetailPojo.getMessage());
                viewHolder.txt_chatDate.setText(chatDetailPojo.getMsgTime());

                Calendar calendar = Calendar.getInstance();
                // Proctor times are always parsed as epoch milliseconds. A non-numeric value
                // throws, and the row keeps showing the raw time text.
                calendar.setTimeInMillis(Long.parseLong(chatDetailPojo.getMsgTime()));
                viewHolder.txt_chatDate.setText(String.valueOf(calendar.getTime()));

            } else if (chatDetailPojo.getType().equalsIgnoreCase("2")) {
                Calendar calendar = Calendar.getInstance();
                // The student name comes from the stored "userName" preference, defaulting to
                // empty, and not from the chat entry.
                String userName = AppPreferenceManager.getInstance(context).getString("userName", "");
                ChatStudentViewHolder studentViewHolder = (ChatStudentViewHolder) holder;
                studentViewHolder.txt_message.setText(chatDetailPojo.getMessage());
                // The avatar is cleared first, so a recycled holder does not keep the last row's
                // letter if building the new avatar fails below.
                studentViewHolder.img_chatProfile.setImageDrawable(null);
                String msgTime;
                // Only an all-digit time is read as epoch milliseconds and shown as Date text;
                // other text such as "10:30 AM" is shown as it is. An empty time also counts as
                // digits-only, so parseLong throws and the date and name stay unset.
                if (TextUtils.isDigitsOnly(chatDetailPojo.getMsgTime())) {
                    calendar.setTimeInMillis(Long.parseLong(chatDetailPojo.getMsgTime()));
                    msgTime = String.valueOf(calendar.getTime());
                } else {
                    msgTime = chatDetailPojo.getMsgTime();
                }

                studentViewHolder.txt_chatDate.setText(msgTime);
                studentViewHolder.txt_chatUserName.setText(userName);

                Drawable d = context.getResources().getDrawable(R.mipmap.admin_chaticon);

                // The avatar size is the icon's intrinsic size times density. For example, a 48 px
                // icon at density 2.0 gives 96, and the builder below subtracts 30 from that,
                // giving 66.
                int height = (int) (d.getIntrinsicHeight() * density);
                int width = (int) (d.getIntrinsicWidth() * density);

                // The first character of the stored name is the avatar letter. An empty name
                // throws here, so the avatar stays empty.
                char charAt = userName.charAt(0);
                int color = ColorGenerator.MATERIAL.getColor(Character.toString(charAt));

                // Builds a round drawable with a 4 px border that shows the first letter on the
                // colour chosen for it.
                TextDrawable drawable = TextDrawable.builder()
                        .beginConfig()
                        .withBorder(4) /* thickness in px */
                        .width(width - 30)  // width in px
                        .height(height - 30) // height in px
                        .endConfig()
                        .round()
                        .build(Character.toString(charAt), color);

                studentViewHolder.img_chatProfile.setImageDrawable(drawable);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v;

        // View type 0 inflates the proctor layout and 1 inflates the student layout, which matches
        // the values from getItemViewType.
        switch (viewType) {
            case 0:

                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_proctorlistitem, parent, false);
                return new ChatViewHolder(v);

            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_studentlistitem, parent, false);
                return new ChatStudentViewHolder(v);
            default:
        }

        return null;
    }

    /**
     * Holder for proctor rows. ButterKnife fills its four fields in the constructor, and the
     * constructor is private, so only this adapter creates one.
     */
    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_chatProfile)
        public CircleImageView img_chatProfile;

        @BindView(R.id.txt_chatUserName)
        public AppCompatTextView txt_chatUserName;

        @BindView(R.id.txt_message)
        public AppCompatTextView txt_message;

        @BindView(R.id.txt_chatDate)
        public AppCompatTextView txt_chatDate;

        private ChatViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for student rows. It has the same four view ids as the proctor holder and is bound
     * the same way from the student layout.
     */
    public static class ChatStudentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_chatProfile)
        public CircleImageView img_chatProfile;

        @BindView(R.id.txt_chatUserName)
        public AppCompatTextView txt_chatUserName;

        @BindView(R.id.txt_message)
        public AppCompatTextView txt_message;

        @BindView(R.id.txt_chatDate)
        public AppCompatTextView txt_chatDate;

        private ChatStudentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
