/*
 * Shows the signed-in student's profile as label/value rows and lets the student replace the
 * profile picture, open the edit and reset-password screens, or log out. onCreate keeps every row
 * of mainllforviews in children and requests the profile. When the response arrives, reorder
 * empties the layout and re-adds only the rows whose registration field is active, in the order
 * the server lists them. A picked gallery image is cropped, re-encoded as JPEG, Base64-encoded and
 * uploaded by getImageUploadData. Request code 1501 links every jump to NoInternetActivity to
 * onActivityResult, which closes this screen when that activity returns, and onResume refetches
 * the profile when the profileupdateornot preference is "1".
 */
package com.ixnorex.thinkexam.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.DBHelper;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.CheckMobileNumberObject;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;
import com.ixnorex.thinkexam.pojos.ProfileImageUpload;
import com.ixnorex.thinkexam.pojos.UserProfileResponse;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.content.DialogInterface;

public class UserProfileActivity extends BaseActivity {
    /**
     * Hidden while a profile request is pending and shown again only as the last step of reorder,
     * so the student never sees rows that are half filled.
     */
    @BindView(R.id.registermainscrollview)
    public ScrollView registermainscrollview;
    /**
     * Caption of the picture row. reorder sets it to the custom_field_name of the "profile
     * picture" registration field, and to null text, shown as empty, when no such field arrives.
     */
    @BindView(R.id.userphoto_textView)
    public TextView userphoto_textView;
    @BindView(R.id.photo_browse)
    public TextView photo_browse;
    /**
     * Shows the current picture. reorder fills it through Glide, and onActivityResult sets the
     * cropped bitmap directly before the upload has finished.
     */
    @BindView(R.id.userphoto_imageView)
    public CircleImageView userphoto_imageView;

    /**
     * Each label/value pair from here down sits inside one child of mainllforviews. reorder writes
     * the server's field caption into the label and the matching personal-detail value, or -NA-,
     * into the value.
     */
    @BindView(R.id.name_label_txtView)
    public TextView name_label_txtView;
    @BindView(R.id.name_value_txtView)
    public TextView name_value_txtView;

    @BindView(R.id.email_label_txtView)
    public TextView email_label_txtView;
    @BindView(R.id.email_value_txtView)
    public TextView email_value_txtView;

    @BindView(R.id.mobilenumber_label_txtView)
    public TextView mobilenumber_label_txtView;
    @BindView(R.id.mobilenumber_value_txtView)
    public TextView mobilenumber_value_txtView;

    /**
     * The course row is driven by the registration field id "group" and shows getCourseName.
     */
    @BindView(R.id.course_label_txtView)
    public TextView course_label_txtView;
    @BindView(R.id.course_value_txtView)
    public TextView course_value_txtView;

    @BindView(R.id.gender_label_txtView)
    public TextView gender_label_txtView;
    @BindView(R.id.gender_value_txtView)
    public TextView gender_value_txtView;

    @BindView(R.id.address_label_txtView)
    public TextView address_label_txtView;
    @BindView(R.id.address_value_txtView)
    public TextView address_value_txtView;

    /**
     * The country, state and city rows show the name getters of the personal detail, not ids.
     */
    @BindView(R.id.country_label_txtView)
    public TextView country_label_txtView;
    @BindView(R.id.country_value_txtView)
    public TextView country_value_txtView;

    @BindView(R.id.state_label_txtView)
    public TextView state_label_txtView;
    @BindView(R.id.state_value_txtView)
    public TextView state_value_txtView;

    @BindView(R.id.city_label_txtView)
    public TextView city_label_txtView;
    @BindView(R.id.city_value_txtView)
    public TextView city_value_txtView;


    @BindView(R.id.zipcode_label_txtView)
    public TextView zipcode_label_txtView;
    @BindView(R.id.zipcode_value_txtView)
    public TextView zipcode_value_txtView;

    /**
     * Driven by the field id "phone" and filled from getPhone, separately from the "mobile" id
     * that fills the mobile row.
     */
    @BindView(R.id.alternatenumber_label_txtView)
    public TextView alternatenumber_label_txtView;
    @BindView(R.id.alternatenumber_value_txtView)
    public TextView alternatenumber_value_txtView;

    @BindView(R.id.enrollmentnumber_label_txtView)
    public TextView enrollmentnumber_label_txtView;
    @BindView(R.id.enrollmentnumber_value_txtView)
    public TextView enrollmentnumber_value_txtView;

    /**
     * extra1 to extra7 are generic custom rows whose captions come entirely from the server's
     * custom_field_name.
     */
    @BindView(R.id.extra1_label_txtView)
    public TextView extra1_label_txtView;
    @BindView(R.id.extra1_value_txtView)
    public TextView extra1_value_txtView;

    @BindView(R.id.extra2_label_txtView)
    public TextView extra2_label_txtView;
    @BindView(R.id.extra2_value_txtView)
    public TextView extra2_value_txtView;

    @BindView(R.id.extra3_label_txtView)
    public TextView extra3_label_txtView;
    @BindView(R.id.extra3_value_txtView)
    public TextView extra3_value_txtView;

    @BindView(R.id.extra4_label_txtView)
    public TextView extra4_label_txtView;
    @BindView(R.id.extra4_value_txtView)
    public TextView extra4_value_txtView;

    @BindView(R.id.extra5_label_txtView)
    public TextView extra5_label_txtView;
    @BindView(R.id.extra5_value_txtView)
    public TextView extra5_value_txtView;

    @BindView(R.id.extra6_label_txtView)
    public TextView extra6_label_txtView;
    @BindView(R.id.extra6_value_txtView)
    public TextView extra6_value_txtView;

    @BindView(R.id.extra7_label_txtView)
    public TextView extra7_label_txtView;
    @BindView(R.id.extra7_value_txtView)
    public TextView extra7_value_txtView;

    /**
     * The dob row is children[19], the last slot before the picture row at children[20].
     */
    @BindView(R.id.dob_label_txtView)
    public TextView dob_label_txtView;
    @BindView(R.id.dob_value_txtView)
    public TextView dob_value_txtView;


    /**
     * Used only after a successful logout, to delete locally stored tests keyed by the saved
     * studentId.
     */
    private DBHelper mydb;

    /**
     * Every child of mainllforviews, captured in onCreate before reorder removes them all. reorder
     * re-adds rows by fixed index, so the XML child order must be: 0 name, 1 email, 2 mobile, 3
     * group, 4 gender, 5 address, 6 country, 7 state, 8 city, 9 zipcode, 10 phone, 11 enrollment
     * number, 12 to 18 extra1 to extra7, 19 dob, 20 picture.
     */
    public View[] children;

    /**
     * The last profile body received. The edit menu item passes it whole to
     * UserEditProfileActivity, and it is null until the first response arrives.
     */
    public UserProfileResponse userProfileResponse;

    /**
     * Everything runs inside one try. A failure at any step, such as a missing view, is only
     * printed, and the later steps, including the profile request, are skipped.
     */
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_userprofile);
            // Must run after setContentView, because it looks up each @BindView id in the layout
            // just inflated.
            ButterKnife.bind(this);

            mydb = new DBHelper(this);
            // Kept hidden until reorder has filled the rows, so the initial XML content of every
            // row is never visible.
            registermainscrollview.setVisibility(View.GONE);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), "Profile Detail");

            // A theme_textColor of "0" gives white toolbar text and a white overflow icon. Any
            // other value, including a missing one read as "", gives black.
            if (AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
                setOverflowButtonColor(toolbar, Color.WHITE);

            } else {
                toolbar.setTitleTextColor(Color.BLACK);
                setOverflowButtonColor(toolbar, Color.BLACK);
            }

            // The rows must be captured here while the layout still holds all of them. reorder's
            // removeAllViews detaches them, and after that only this array keeps them reachable.
            LinearLayout llforviews = (LinearLayout) findViewById(R.id.mainllforviews);
            final int childCount = llforviews.getChildCount();
            children = new View[childCount];
            for (int i = 0; i < childCount; ++i) {
                children[i] = llforviews.getChildAt(i);
            }

            String allinputjsonobject = "{" + "\"email\":\"" + AppPreferenceManager.getInstance(context).getString("userEmail", "") + "\"" + "}";

            // The body goes to Utils.getRequestDataString together with the TEMbl and
            // getAllDataRelatedToProfile strings, and the result is sent through getProfileData,
            // which answers asynchronously.
            getProfileData(Utils.getRequestDataString(context, "TEMbl", "getAllDataRelatedToProfile", allinputjsonobject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the gallery picker. The chosen image comes back in onActivityResult, which hands it to
     * the cropper before anything is uploaded.
     */
    @OnClick(R.id.photo_browse)
    public void photo_browse_click() {
        try {
            Intent i = new Intent(
                    Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Attaches an EXTRA_OUTPUT uri for temp_gallery.jpg in the app's external Pictures
            // folder through the FileProvider authority com.ixnorex.thinkexam.provider.
            // onActivityResult reads data.getData(), not this file.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp_gallery.jpg");
            Uri contentUri = FileProvider.getUriForFile(context, "com.ixnorex.thinkexam.provider", file);
            i.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            // Request code 2 is the value onActivityResult checks before it starts the crop
            // screen.
            startActivityForResult(i, 2);
        } catch (Exception e) {
            // Any exception while building or starting the picker intent ends in this toast
            // instead of a crash.
            Toast.makeText(context, "Some Error Occured With your Mobile!! Please Enable Gallery First!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the encoded picture and, on a good reply, stores the new access token and picture
     * path. Without network it opens NoInternetActivity with code 1501 and returns before the
     * progress dialog is shown, so there is nothing to dismiss.
     */
    private void getImageUploadData(String allinputjsonobject) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
            return;
        }
        try {
            showProgressDialog();
            // The call is enqueued, so onResponse and onFailure run later on Retrofit's callback
            // thread, the main thread on Android. Each of them dismisses the progress dialog
            // opened just above.
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).
                    getProfileImageUpload(allinputjsonobject).
                    enqueue(new Callback<ProfileImageUpload>() {
                        @Override
                        public void onResponse(Call<ProfileImageUpload> call, Response<ProfileImageUpload> response) {
                            dismissProgressDialog();
                            try {
                                ProfileImageUpload profileImageUpload_object = response.body();
                                if (profileImageUpload_object != null) {

                                    // The ACCESS_TOKEN is saved before the result is checked, so
                                    // no_record and error replies also replace the stored token. A
                                    // null token throws at trim and ends in the catch below,
                                    // skipping every message.
                                    AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", profileImageUpload_object.getACCESS_TOKEN().trim());

                                    // Results are checked in order: no_record, then error, then
                                    // the nested data status. Any other combination shows nothing,
                                    // and the preview keeps the new bitmap either way.
                                    if (profileImageUpload_object.getResult().trim().equalsIgnoreCase("no_record")) {
                                        Utils.showAlertDialog(context, "No Record Found");
                                    } else if (profileImageUpload_object.getResult().trim().equalsIgnoreCase("error")) {
                                        Utils.showAlertDialog(context, "Error Occured");
                                    } else if (profileImageUpload_object.getData().getStatus().trim().equalsIgnoreCase("success")) {
                                        AppPreferenceManager.getInstance(context).saveString("userprofilePic", profileImageUpload_object.getData().getProfilePic().trim());
                                        Toast.makeText(context, "Profile picture updated successfully", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // A null body, which Retrofit returns for non-2xx responses,
                                    // shows the generic connection message.
                                    Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ProfileImageUpload> call, Throwable t) {
                            t.printStackTrace();
                            dismissProgressDialog();
                            // Only timeouts, unknown hosts and refused connections open
                            // NoInternetActivity. Any other failure just dismisses the dialog and
                            // prints the trace.
                            if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                                gotoActivity(NoInternetActivity.class, 1501);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the profile and hands the body to reorder, which builds the visible rows. Called
     * from onCreate, and again from onResume when an edit has been flagged. Without network it
     * opens NoInternetActivity with code 1501 and sends nothing.
     */
    private void getProfileData(String allinputjsonobject) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
            return;
        }
        try {
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).
                    getUserProfileDetail(allinputjsonobject).
                    enqueue(new Callback<UserProfileResponse>() {
                        @Override
                        public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {
                            dismissProgressDialog();
                            try {
                                // The field is assigned even when the body is null, so a failed
                                // refresh also clears the object that the edit menu passes on.
                                userProfileResponse = response.body();
                                if (userProfileResponse != null) {
                                    // Any exception inside reorder, for example a null personal
                                    // detail, is caught below. The scroll view then stays hidden,
                                    // because making it visible is reorder's last step.
                                    reorder(userProfileResponse);
                                } else {
                                    Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<UserProfileResponse> call, Throwable t) {
                            t.printStackTrace();
                            dismissProgressDialog();
                            // Same rule as the upload: only network-type failures redirect, and
                            // other failures leave the screen hidden with no message.
                            if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                                gotoActivity(NoInternetActivity.class, 1501);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tints the overflow (three-dot) icon. It is static and needs only the toolbar, so onCreate
     * calls it once for whichever text colour the theme picked.
     */
    public static void setOverflowButtonColor(final Toolbar toolbar, final int color) {
        final Drawable overflowDrawable = toolbar.getOverflowIcon();
        if (overflowDrawable != null) {
            // wrap followed by mutate gives a drawable whose tint does not spread to other users
            // of the same icon resource. When the toolbar has no overflow icon, nothing happens.
            Drawable wrappedDrawable = DrawableCompat.wrap(overflowDrawable);
            DrawableCompat.setTint(wrappedDrawable.mutate(), color);
            toolbar.setOverflowIcon(wrappedDrawable);
        }
    }

    /**
     * Handles three request codes: 2 from the gallery picker, the cropper's
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE, and 1501 from NoInternetActivity.
     */
    public void onActivityResult(int requestcode, int resultcode, Intent data) {
        super.onActivityResult(requestcode, resultcode, data);
        if (resultcode == RESULT_OK) {
            if (requestcode == 2) {
                // Hands the picked image uri to the crop screen with guidelines on. Its result
                // returns to this method under the cropper's own request code.
                CropImage.activity(data.getData())
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
            } else if (requestcode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // The cropper's result object holds the uri of the cropped image file, which is
                // decoded next.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                Uri resultUri = result.getUri();
                try {
                    // The cropped image is decoded in full on the main thread. An IOException here
                    // skips both the preview and the upload.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The quality-70 JPEG bytes are what gets uploaded. The preview shows the
                    // decoded bitmap itself, not the compressed copy.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                    userphoto_imageView.setImageBitmap(bitmap);
                    // NO_WRAP keeps the Base64 text on one line, so it fits a single JSON string
                    // value. Base64 has no quotes or backslashes, so the concatenation below keeps
                    // valid JSON. Every 3 bytes become 4 characters, so 30,000 JPEG bytes become
                    // 40,000 characters.
                    String imagedatabase64format = new String(android.util.Base64.encode(baos.toByteArray(), android.util.Base64.NO_WRAP));

                    String allinputjsonobject = "{" + "\"imageData\":\"" + imagedatabase64format + "\"" + "}";
                    // Sends the upload body with the TEMbl and saveImageData strings. The reply
                    // only updates preferences and shows messages, because the preview is already
                    // set.
                    getImageUploadData(Utils.getRequestDataString(context, "TEMbl", "saveImageData", allinputjsonobject));

                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            } else if (requestcode == 1501) {
                // A successful return from NoInternetActivity closes this screen too, instead of
                // refreshing it.
                finish();
            }
        } else if (requestcode == 1501) {
            // A non-OK result for 1501, such as the user backing out of NoInternetActivity, also
            // finishes this activity. Non-OK results from the picker and the cropper are ignored.
            finish();
        }
    }

    /**
     * Inflates the edit, reset-password and log-out items, then hides the first two when the
     * stored DynStuPanelData profile actions switch them off. It returns true so the menu is
     * shown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.profile_menu, menu);

        try {
            InstituteUrlResponse.DynStuPanelData dynStuPanelData = AppPreferenceManager.getInstance(context).getDynStuPanelObject("DynStuPanelData");
            MenuItem item = menu.findItem(R.id.edit_profile_option);
            MenuItem resetPasswordItem = menu.findItem(R.id.reset_password_option);
            // getActions holds a JSON string with general and security objects. Null panel data, a
            // missing key or bad JSON throws into the catch and leaves the remaining items
            // visible. Because general is checked first, a failure there also skips the security
            // check.
            JSONObject actionsObject = new JSONObject(dynStuPanelData.getProfile().getActions());

            JSONObject generalObject = actionsObject.getJSONObject("general");
            // Only the exact string "0" hides an item; any other isActive value keeps it visible.
            if (generalObject.getString("isActive").equals("0")) {
                item.setVisible(false);
            }
            JSONObject securityObject = actionsObject.getJSONObject("security");
            if (securityObject.getString("isActive").equals("0")) {
                resetPasswordItem.setVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Routes toolbar item taps. The home arrow calls onBackPressed, and because its id matches
     * none of the checks below, it also falls through to super.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
        }
        if (id == R.id.edit_profile_option) {
            Intent intent = new Intent(context, UserEditProfileActivity.class);
            // The last fetched profile travels as an extra, so UserProfileResponse must be
            // Parcelable or Serializable. The extra is null if no response has arrived yet.
            intent.putExtra("userProfileResponse", userProfileResponse);
            gotoActivity(intent);
            return true;
        } else if (id == R.id.reset_password_option) {
            gotoActivity(new Intent(context, ResetPasswordActivity.class));
            return true;
        } else if (id == R.id.log_out_option) {
            // logout only shows the confirmation dialog. The session ends in deleteStudentSession
            // after the yes button is pressed.
            logout();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the profile list from a response. It clears mainllforviews, adds the picture row
     * first, then walks registration_fields once and adds each active field's row in server order.
     * An id that matches no row, or a status other than "1", adds nothing. If the server repeats
     * an id, the second addView of the same child throws, because that view already has a parent.
     */
    public void reorder(UserProfileResponse userProfileResponse) {
        String profilepicname = null;
        LinearLayout llforviews = (LinearLayout) findViewById(R.id.mainllforviews);
        llforviews.removeAllViews();

        //profile pic label
        for (int i = 0; i < userProfileResponse.getRegistration_fields().size(); i++) {
            final UserProfileResponse.RegistrationFields registrationfields = userProfileResponse.getRegistration_fields().get(i);
            if (registrationfields.getCustom_field_id().equalsIgnoreCase("profile picture")) {
                profilepicname = registrationfields.getCustom_field_name().trim();
            }
        }
        // children[20] is added first every time, whether or not the picture field is marked
        // active.
        llforviews.addView(children[20]);
        userphoto_textView.setText(profilepicname);

        // A non-empty imgPath is saved as userprofilePic and loaded with Glide. The listener sets
        // the placeholder on failure and returns false, so Glide still applies its own error
        // drawable.
        if (userProfileResponse.getPersonalDetail().getData().getImgPath() != null && !TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getImgPath())) {
            AppPreferenceManager.getInstance(context).saveString("userprofilePic", userProfileResponse.getPersonalDetail().getData().getImgPath());
            Glide.with(context).load(userProfileResponse.getPersonalDetail().getData().getImgPath()).
                    error(R.mipmap.user_photo_upload).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    userphoto_imageView.setImageResource(R.mipmap.user_photo_upload);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(userphoto_imageView);
        } else {
            // Without an image path, the upload placeholder is shown and the stored userprofilePic
            // is left unchanged.
            userphoto_imageView.setImageResource(R.mipmap.user_photo_upload);
        }


        // Second pass: each field is compared with every id below, ignoring case, so "Email" and
        // "email" both fill the email row. At most one row is added per field.
        for (int i = 0; i < userProfileResponse.getRegistration_fields().size(); i++) {
            final UserProfileResponse.RegistrationFields registrationfields = userProfileResponse.getRegistration_fields().get(i);
            //User Name
            if (registrationfields.getCustom_field_id().equalsIgnoreCase("name")) {
                // registration_status "1" decides whether the row appears. The value check that
                // follows decides only its text.
                if (registrationfields.getRegistration_status().equals("1")) {
                    llforviews.addView(children[0]);
                    name_label_txtView.setText(registrationfields.getCustom_field_name().trim());
                    // A value counts as missing when it is null, empty, "0" or the text "null" in
                    // any case. For example, a name of "NULL" or "0" shows -NA-. Fonts are applied
                    // to both views each time the row is shown.
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getName()) && !userProfileResponse.getPersonalDetail().getData().getName().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getName().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getName().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getName() != null) {
                        name_value_txtView.setText(userProfileResponse.getPersonalDetail().getData().getName());
                    } else {
                        name_value_txtView.setText("-NA-");
                    }
                    Utils.setRobotoRegularFont(context, name_label_txtView);
                    Utils.setRobotoRegularFont(context, name_value_txtView);
                }
            }
            if (registrationfields.getCustom_field_id().equalsIgnoreCase("email")) {
                if (registrationfields.getRegistration_status().equals("1")) {
                    llforviews.addView(children[1]);
                    email_label_txtView.setText(registrationfields.getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getEmail()) && !userProfileResponse.getPersonalDetail().getData().getEmail().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getEmail().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getEmail().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getEmail() != null) {
                        email_value_txtView.setText(userProfileResponse.getPersonalDetail().getData().getEmail());
                    } else {
                        email_value_txtView.setText("-NA-");
                    }
                    Utils.setRobotoRegularFont(context, email_label_txtView);
                    Utils.setRobotoRegularFont(context, email_value_txtView);
                }
            }
            if (registrationfields.getCustom_field_id().equalsIgnoreCase("mobile")) {
                if (registrationfields.getRegistration_status().equals("1")) {
                    llforviews.addView(children[2]);
                    mobilenumber_label_txtView.setText(registrationfields.getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getMobile()) && !userProfileResponse.getPersonalDetail().getData().getMobile().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getMobile().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getMobile().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getMobile() != null) {
                        mobilenumber_value_txtView.setText(userProfileResponse.getPersonalDetail().getData().getMobile());
                    } else {
                        mobilenumber_value_txtView.setText("-NA-");
                    }
                    Utils.setRobotoRegularFont(context, mobilenumber_label_txtView);
                    Utils.setRobotoRegularFont(context, mobilenumber_value_txtView);
                }
            }
            // The id "group" fills the course row from getCourseName.
            if (registrationfields.getCustom_field_id().equalsIgnoreCase("group")) {
                if (registrationfields.getRegistration_status().equals("1")) {
                    llforviews.addView(children[3]);
                    course_label_txtView.setText(registrationfields.getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getCourseName()) && !userProfileResponse.getPersonalDetail().getData().getCourseName().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getCourseName().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getCourseName().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getCourseName() != null) {
                        course_value_txtView.setText(userProfileResponse.getPersonalDetail().getData().getCourseName());
                    } else {
                        course_value_txtView.setText("-NA-");
                    }
                    Utils.setRobotoRegularFont(context, course_label_txtView);
                    Utils.setRobotoRegularFont(context, course_value_txtView);
                }
            }
            if (registrationfields.getCustom_field_id().equalsIgnoreCase("gender")) {
                if (registrationfields.getRegistration_status().equals("1")) {
                    llforviews.addView(children[4]);
                    gender_label_txtView.setText(registrationfields.getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getGender()) && !userProfileResponse.getPersonalDetail().getData().getGender().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getGender().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getGender().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getGender() != null) {
                        gender_value_txtView.setText(userProfileResponse.getPersonalDetail().getData().getGender());
                    } else {
                        gender_value_txtView.setText("-NA-");
                    }
                    Utils.setRobotoRegularFont(context, gender_label_txtView);
                    Utils.setRobotoRegularFont(context, gender_value_txtView);
                }
            }
            if (registrationfields.getCustom_field_id().equalsIgnoreCase("address")) {
                if (registrationfields.getRegistration_status().equals("1")) {
                    llforviews.addView(children[5]);
                    address_label_txtView.setText(registrationfields.getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getAddress()) && !userProfileResponse.getPersonalDetail().getData().getAddress().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getAddress().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getAddress().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getAddress() != null) {
                        address_value_txtView.setText(userProfileResponse.getPersonalDetail().getData().getAddress());
                    } else {
                        address_value_txtView.setText("-NA-");
                    }
                    Utils.setRobotoRegularFont(context, address_label_txtView);
                    Utils.setRobotoRegularFont(context, address_value_txtView);
                }
            }
            if (registrationfields.getCustom_field_id().equalsIgnoreCase("country")) {
                if (registrationfields.getRegistration_status().equals("1")) {
                    llforviews.addView(children[6]);
                    country_label_txtView.setText(registrationfields.getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getCountryName()) && !userProfileResponse.getPersonalDetail().getData().getCountryName().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getCountryName().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getCountryName().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getCountryName() != null) {
                        country_value_txtView.setText(userProfileResponse.getPersonalDetail().getData().getCountryName());
                    } else {
                        country_value_txtView.setText("-NA-");
                    }
                    Utils.setRobotoRegularFont(context, country_label_txtView);
                    Utils.setRobotoRegularFont(context, country_value_txtView);
                }
            }
            if (registrationfields.getCustom_field_id().equalsIgnoreCase("state")) {
                if (registrationfields.getRegistration_status().equals("1")) {
                    llforviews.addView(children[7]);
                    state_label_txtView.setText(registrationfields.getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getStateName()) && !userProfileResponse.getPersonalDetail().getData().getStateName().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getStateName().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getStateName().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getStateName() != null) {
                        state_value_txtView.setText(userProfileResponse.getPersonalDetail().getData().getStateName());
                    } else {
                        state_value_txtView.setText("-NA-");
                    }
                    Utils.setRobotoRegularFont(context, state_label_txtView);
                    Utils.setRobotoRegularFont(context, state_value_txtView);
                }
            }
            if (registrationfields.getCustom_field_id().equalsIgnoreCase("city")) {
                if (registrationfields.getRegistration_status().equals("1")) {
                    llforviews.addView(children[8]);
                    city_label_txtView.setText(registrationfields.getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getCityName()) && !userProfileResponse.getPersonalDetail().getData().getCityName().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getCityName().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getCityName().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getCityName() != null) {
                        city_value_txtView.setText(userProfileResponse.getPersonalDetail().getData().getCityName());
                    } else {
                        city_value_txtView.setText("-NA-");
                    }
                    Utils.setRobotoRegularFont(context, city_label_txtView);
                    Utils.setRobotoRegularFont(context, city_value_txtView);
                }
            }
            if (registrationfields.getCustom_field_id().equalsIgnoreCase("zipcode")) {
                if (registrationfields.getRegistration_status().equals("1")) {
                    llforviews.addView(children[9]);
                    zipcode_label_txtView.setText(registrationfields.getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getZipcode()) && !userProfileResponse.getPersonalDetail().getData().getZipcode().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getZipcode().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getZipcode().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getZipcode() != null) {
                        zipcode_value_txtView.setText(userProfileResponse.getPersonalDetail().getData().getZipcode());
                    } else {
                        zipcode_value_txtView.setText("-NA-");
                    }
                    Utils.setRobotoRegularFont(context, zipcode_label_txtView);
                    Utils.setRobotoRegularFont(context, zipcode_value_txtView);
                }
            }
            // "phone" feeds the alternate-number row, children[10], separately from "mobile" at
            // children[2].
            if (registrationfields.getCustom_field_id().equalsIgnoreCase("phone")) {
                if (registrationfields.getRegistration_status().equals("1")) {
                    llforviews.addView(children[10]);
                    alternatenumber_label_txtView.setText(registrationfields.getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getPhone()) && !userProfileResponse.getPersonalDetail().getData().getPhone().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getPhone().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getPhone().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getPhone() != null) {
                        alternatenumber_value_txtView.setText(userProfileResponse.getPersonalDetail().getData().getPhone());
                    } else {
                        alternatenumber_value_txtView.setText("-NA-");
                    }
                    Utils.setRobotoRegularFont(context, alternatenumber_label_txtView);
                    Utils.setRobotoRegularFont(context, alternatenumber_value_txtView);
                }
            }
            // This id contains a space and matches "enrollment number" ignoring case only;
            // "enrollment_number" would add nothing.
            if (registrationfields.getCustom_field_id().equalsIgnoreCase("enrollment number")) {
                if (registrationfields.getRegistration_status().equals("1")) {
                    llforviews.addView(children[11]);
                    enrollmentnumber_label_txtView.setText(registrationfields.getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getEnrollmentNo()) && !userProfileResponse.getPersonalDetail().getData().getEnrollmentNo().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getEnrollmentNo().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getEnrollmentNo().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getEnrollmentNo() != null) {
                        enrollmentnumber_value_txtView.setText(userProfileResponse.getPersonalDetail().getData().getEnrollmentNo());
                    } else {
                        enrollmentnumber_value_txtView.setText("-NA-");
                    }
                    Utils.setRobotoRegularFont(context, enrollmentnumber_label_txtView);
                    Utils.setRobotoRegularFont(context, enrollmentnumber_value_txtView);
                }
            }
            // The seven extra fields repeat the same pattern and map to children[12] through
            // children[18] in order.
            if (registrationfields.getCustom_field_id().equalsIgnoreCase("extra1")) {
                if (registrationfields.getRegistration_status().equals("1")) {
                    llforviews.addView(children[12]);
                    extra1_label_txtView.setText(registrationfields.getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getExtra1()) && !userProfileResponse.getPersonalDetail().getData().getExtra1().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getExtra1().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getExtra1().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getExtra1() != null) {
                        extra1_value_txtView.setText(userProfileResponse.getPersonalDetail().getData().getExtra1());
                    } else {
                        extra1_value_txtView.setText("-NA-");
                    }
                    Utils.setRobotoRegularFont(context, extra1_label_txtView);
                    Utils.setRobotoRegularFont(context, extra1_value_txtView);
                }
            }
            if (registrationfields.getCustom_field_id().equalsIgnoreCase("extra2")) {
                if (registrationfields.getRegistration_status().equals("1")) {
                    llforviews.addView(children[13]);
                    extra2_label_txtView.setText(registrationfields.getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getExtra2()) && !userProfileResponse.getPersonalDetail().getData().getExtra2().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getExtra2().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getExtra2().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getExtra2() != null) {
                        extra2_value_txtView.setText(userProfileResponse.getPersonalDetail().getData().getExtra2());
                    } else {
                        extra2_value_txtView.setText("-NA-");
                    }
                    Utils.setRobotoRegularFont(context, extra2_label_txtView);
                    Utils.setRobotoRegularFont(context, extra2_value_txtView);
                }
            }
            if (registrationfields.getCustom_field_id().equalsIgnoreCase("extra3")) {
                if (registrationfields.getRegistration_status().equals("1")) {
                    llforviews.addView(children[14]);
                    extra3_label_txtView.setText(registrationfields.getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getExtra3()) && !userProfileResponse.getPersonalDetail().getData().getExtra3().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getExtra3().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getExtra3().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getExtra3() != null) {
                        extra3_value_txtView.setText(userProfileResponse.getPersonalDetail().getData().getExtra3());
                    } else {
                        extra3_value_txtView.setText("-NA-");
                    }
                    Utils.setRobotoRegularFont(context, extra3_label_txtView);
                    Utils.setRobotoRegularFont(context, extra3_value_txtView);
                }
            }
            if (registrationfields.getCustom_field_id().equalsIgnoreCase("extra4")) {
                if (registrationfields.getRegistration_status().equals("1")) {
                    llforviews.addView(children[15]);
                    extra4_label_txtView.setText(registrationfields.getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getExtra4()) && !userProfileResponse.getPersonalDetail().getData().getExtra4().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getExtra4().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getExtra4().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getExtra4() != null) {
                        extra4_value_txtView.setText(userProfileResponse.getPersonalDetail().getData().getExtra4());
                    } else {
                        extra4_value_txtView.setText("-NA-");
                    }
                    Utils.setRobotoRegularFont(context, extra4_label_txtView);
                    Utils.setRobotoRegularFont(context, extra4_value_txtView);
                }
            }
            if (registrationfields.getCustom_field_id().equalsIgnoreCase("extra5")) {
                if (registrationfields.getRegistration_status().equals("1")) {
                    llforviews.addView(children[16]);
                    extra5_label_txtView.setText(registrationfields.getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getExtra5()) && !userProfileResponse.getPersonalDetail().getData().getExtra5().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getExtra5().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getExtra5().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getExtra5() != null) {
                        extra5_value_txtView.setText(userProfileResponse.getPersonalDetail().getData().getExtra5());
                    } else {
                        extra5_value_txtView.setText("-NA-");
                    }
                    Utils.setRobotoRegularFont(context, extra5_label_txtView);
                    Utils.setRobotoRegularFont(context, extra5_value_txtView);
                }
            }
            if (registrationfields.getCustom_field_id().equalsIgnoreCase("extra6")) {
                if (registrationfields.getRegistration_status().equals("1")) {
                    llforviews.addView(children[17]);
                    extra6_label_txtView.setText(registrationfields.getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getExtra6()) && !userProfileResponse.getPersonalDetail().getData().getExtra6().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getExtra6().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getExtra6().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getExtra6() != null) {
                        extra6_value_txtView.setText(userProfileResponse.getPersonalDetail().getData().getExtra6());
                    } else {
                        extra6_value_txtView.setText("-NA-");
                    }
                    Utils.setRobotoRegularFont(context, extra6_label_txtView);
                    Utils.setRobotoRegularFont(context, extra6_value_txtView);
                }
            }
            if (registrationfields.getCustom_field_id().equalsIgnoreCase("extra7")) {
                if (registrationfields.getRegistration_status().equals("1")) {
                    llforviews.addView(children[18]);
                    extra7_label_txtView.setText(registrationfields.getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getExtra7()) && !userProfileResponse.getPersonalDetail().getData().getExtra7().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getExtra7().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getExtra7().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getExtra7() != null) {
                        extra7_value_txtView.setText(userProfileResponse.getPersonalDetail().getData().getExtra7());
                    } else {
                        extra7_value_txtView.setText("-NA-");
                    }
                    Utils.setRobotoRegularFont(context, extra7_label_txtView);
                    Utils.setRobotoRegularFont(context, extra7_value_txtView);
                }
            }
            // dob is shown exactly as the server sends it, with no date parsing or formatting. A
            // "0" value still becomes -NA-.
            if (registrationfields.getCustom_field_id().equalsIgnoreCase("dob")) {
                if (registrationfields.getRegistration_status().equals("1")) {
                    llforviews.addView(children[19]);
                    dob_label_txtView.setText(registrationfields.getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getDob()) && !userProfileResponse.getPersonalDetail().getData().getDob().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getDob().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getDob().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getDob() != null) {
                        dob_value_txtView.setText(userProfileResponse.getPersonalDetail().getData().getDob());
                    } else {
                        dob_value_txtView.setText("-NA-");
                    }
                    Utils.setRobotoRegularFont(context, dob_label_txtView);
                    Utils.setRobotoRegularFont(context, dob_value_txtView);
                }
            }
        }
        // Showing the scroll view is the last step, so it appears only after every row has been
        // added without an exception.
        registermainscrollview.setVisibility(View.VISIBLE);
    }

    /**
     * Asks for confirmation. Yes sends deleteStudentSession with a fixed body; no just closes the
     * dialog, and any exception while building it is only printed.
     */
    private void logout() {
        try {
            new AlertDialog.Builder(context)
                    .setTitle("Logout")
                    .setMessage("Do you really want to log out?")
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> deleteStudentSession(Utils.getRequestDataString(context, "TEMbl", "deleteStudentSession", "{\"dummyData\":\"dummyData\"}")))
                    .setNegativeButton(android.R.string.no, null)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the session on the server. Only on a success result does it delete the locally stored
     * tests for the saved studentId, clear every preference and move to InstituteUrlActivity
     * through gotoActivityAndClearTop. Without network it opens NoInternetActivity first and sends
     * nothing.
     */
    private void deleteStudentSession(String allinputjsonobject) {
        try {
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
                return;
            }
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).
                    deleteStudentSession(allinputjsonobject).
                    enqueue(new Callback<CheckMobileNumberObject>() {
                        @Override
                        public void onResponse(Call<CheckMobileNumberObject> call, Response<CheckMobileNumberObject> response) {
                            dismissProgressDialog();
                            try {
                                CheckMobileNumberObject checkMobileNumberObject = response.body();
                                if (checkMobileNumberObject != null) {
                                    if (checkMobileNumberObject.getResult().equalsIgnoreCase("success")) {
                                        // studentId must be read before clearAll on the next line,
                                        // because after clearing only the default "" would remain.
                                        mydb.deleteAllTestsbyEmail(AppPreferenceManager.getInstance(context).getString("studentId",""));
                                        AppPreferenceManager.getInstance(context).clearAll();
                                        gotoActivityAndClearTop(InstituteUrlActivity.class);
                                    } else if (checkMobileNumberObject.getResult().equalsIgnoreCase("error")) {
                                        // An error result shows the server's own message. Any
                                        // other result value leaves the session and preferences
                                        // unchanged without any message.
                                        Utils.showAlertDialog(context, checkMobileNumberObject.getError().getMsg());
                                    }
                                } else {
                                    Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<CheckMobileNumberObject> call, Throwable t) {
                            t.printStackTrace();
                            dismissProgressDialog();
                            // Like the other calls, only network-type failures redirect. The local
                            // data stays in place, because clearing happens only on success.
                            if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                                gotoActivity(NoInternetActivity.class, 1501);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus delivers Boolean events here only while this screen is registered, between onResume
     * and onPause. false opens NoInternetActivity with code 1501; true is ignored.
     */
    @Subscribe
    public void onEvent(Boolean nw) {
        if (!nw) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }

    /**
     * Registers with EventBus before the network check, so the registration is always matched by
     * onPause, even on the early return.
     */
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
            return;
        }
        // A profileupdateornot of "1" triggers a refetch with the rows hidden. The flag is reset
        // to "0" as soon as the request is queued, not when it succeeds, so a failed refetch is
        // not repeated on the next resume.
        if (AppPreferenceManager.getInstance(context).getString("profileupdateornot", "").equals("1")) {
            registermainscrollview.setVisibility(View.GONE);
            String allinputjsonobject = "{" + "\"email\":\"" + AppPreferenceManager.getInstance(context).getString("userEmail", "") + "\"" + "}";
            getProfileData(Utils.getRequestDataString(context, "TEMbl", "getAllDataRelatedToProfile", allinputjsonobject));
            AppPreferenceManager.getInstance(context).saveString("profileupdateornot", "0");
        }
    }

    /**
     * Unregisters so Boolean events stop reaching this screen while it is in the background.
     * onResume registers again, which keeps the calls paired.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    // Entry point used by the shared listener class SharedDialogClickListener
    public static void onLogoutConfirmClick(UserProfileActivity activity, DialogInterface dialog, int which) {
        // Reached from SharedDialogClickListener with lambdaId 11: the logout
        // dialog's yes button, which ends the session as logout does.
        activity.deleteStudentSession(Utils.getRequestDataString(activity.context, "TEMbl", "deleteStudentSession", "{\"dummyData\":\"dummyData\"}"));
    }
}
