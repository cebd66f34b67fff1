package com.ixnorex.thinkexam.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.activities.Document_WebView_Activity;
import com.ixnorex.thinkexam.activities.Remote_PDF_Activity;
import com.ixnorex.thinkexam.adapters.DigitalMaterial_Adapter;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.DigitalMaterialResponse_TabListData;

import java.util.ArrayList;

/**
 * One tab of DigitalMaterialActivity: the material of one group, as the activity's response gave
 * it. View opens the file (PDF in the app's reader, documents in the document web view, images in
 * the light box, anything else in an outside viewer); download hands it to the system download manager.
 */
public class DigitalMaterial_Fragment extends Base_Fragment implements DigitalMaterial_Adapter.DigitalMaterialInterface {

    @BindView(R.id.recycler_digitalMaterial)
    public RecyclerView recycler_digitalMaterial;
    @BindView(R.id.layout_emptyState)
    public LinearLayout layout_emptyState;

    public Context context;
    public int tabPosition;
    public ArrayList<DigitalMaterialResponse_TabListData> digitalMaterialList;

    public DigitalMaterial_Fragment() {
        // Required empty public constructor
    }

    /**
     * position is the tab index; data is the group's list, carried as a Serializable so the page
     * survives being recreated by the pager.
     */
    public static DigitalMaterial_Fragment newInstance(int position, ArrayList<DigitalMaterialResponse_TabListData> data) {
        DigitalMaterial_Fragment fragment = new DigitalMaterial_Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("digitalMaterialList", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_digital_material, container, false);
        try {
            ButterKnife.bind(this, view);
            context = view.getContext();

            Bundle bundle = getArguments();
            if (bundle != null) {
                tabPosition = bundle.getInt("position");
                digitalMaterialList = (ArrayList<DigitalMaterialResponse_TabListData>) bundle.getSerializable("digitalMaterialList");
            }
            // A group without entries shows the empty note instead of the list.
            if (digitalMaterialList == null || digitalMaterialList.isEmpty()) {
                recycler_digitalMaterial.setVisibility(View.GONE);
                layout_emptyState.setVisibility(View.VISIBLE);
            } else {
                recycler_digitalMaterial.setVisibility(View.VISIBLE);
                layout_emptyState.setVisibility(View.GONE);
                recycler_digitalMaterial.setLayoutManager(new LinearLayoutManager(context));
                recycler_digitalMaterial.setItemAnimator(new DefaultItemAnimator());
                recycler_digitalMaterial.setAdapter(new DigitalMaterial_Adapter(context, digitalMaterialList, this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Called by the adapter only for unlocked rows. A position of -1 (row no longer laid out)
     * throws on get and is only logged.
     */
    @Override
    public void onViewDownloadClick(int position) {
        try {
            DigitalMaterialResponse_TabListData material = digitalMaterialList.get(position);
            String fileUrl = getFileUrl(material);
            if (TextUtils.isEmpty(fileUrl)) {
                return;
            }
            if (material.getIsPdfDownaloadable().equals("1")) {
                Utils.downloadFileUsingManager(fileUrl, context, Utils.getFileNameFromURL(fileUrl));
            } else if (material.getFileType().equalsIgnoreCase("pdf")) {
                Intent intent = new Intent(context, Remote_PDF_Activity.class);
                intent.putExtra("imgUrl", fileUrl);
                intent.putExtra("fileName", material.getDocName());
                gotoActivity(intent);
            } else if (material.getFileType().equalsIgnoreCase("doc")) {
                Intent intent = new Intent(context, Document_WebView_Activity.class);
                intent.putExtra("imgUrl", fileUrl);
                intent.putExtra("fileName", material.getDocName());
                gotoActivity(intent);
            } else if (material.getFileType().equalsIgnoreCase("image")) {
                Utils.getImageSource(fileUrl, context);
            } else {
                gotoActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fileUrl)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The mobile path when the row has one, else the web path. A full URL is used as it is; a
     * relative path sits under the institute's folder in the bucket, as for package content.
     */
    private String getFileUrl(DigitalMaterialResponse_TabListData material) {
        String path = !TextUtils.isEmpty(material.getMblFilePath()) ? material.getMblFilePath() : material.getFilePath();
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        path = path.trim();
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return AppPreferenceManager.getInstance(context).getString("bucketURL", "") + AppPreferenceManager.getInstance(context).getString("clientId", "") + "/" + path;
    }
}
