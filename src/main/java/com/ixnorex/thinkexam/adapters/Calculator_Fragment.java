/*
 * Shows a calculator web page in a dialog over the test page, loading the stored "BaseURL"
 * preference followed by link() into a WebView. onCreate raises a per-class "open" flag through
 * setInstanceCreated and onDestroy lowers it, so a subclass that overrides setInstanceCreated,
 * title and link reuses the whole dialog with its own flag, header and page. onCreateView builds
 * and loads the view, and onStart then widens the dialog window.
 */
package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixnorex.thinkexam.BuildConfig;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;

/**
 * Basic calculator shown over the test page (QuestionPagerAdaptor's calculator icon when the test
 * allows only the basic one). The calculator is the portal's page at BaseURL + BuildConfig.calculatorLinkNormal.
 */
public class Calculator_Fragment extends DialogFragment {

    /**
     * True while a dialog of this kind exists, so the question page opens no second one.
     */
    public static boolean isInstanceCreated = false;

    public Calculator_Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Going through the overridable method means a subclass raises its own static flag, not
        // this class's.
        setInstanceCreated(true);
    }

    /** Each kind of calculator keeps its own isInstanceCreated. */
    protected void setInstanceCreated(boolean created) {
        isInstanceCreated = created;
    }

    /**
     * String resource for the header; a subclass returns its own.
     */
    protected int title() {
        return R.string.calculator;
    }

    /**
     * Path appended to the BaseURL preference when the page is loaded.
     */
    protected String link() {
        return BuildConfig.calculatorLinkNormal;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null when the fragment is not shown as a dialog, so the title bar is
        // removed only in the dialog case.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_calculator, container, false);
        // A failure while wiring the views is printed and the inflated view is still returned, so
        // the dialog opens even if the page never loads.
        try {
            TextView txt_calculatorTitle = view.findViewById(R.id.txt_calculatorTitle);
            ImageView img_closeCalculator = view.findViewById(R.id.img_closeCalculator);
            WebView webView_calculator = view.findViewById(R.id.webView_calculator);
            txt_calculatorTitle.setText(title());
            img_closeCalculator.setOnClickListener(v -> dismiss());
            webView_calculator.getSettings().setJavaScriptEnabled(true);
            webView_calculator.getSettings().setDomStorageEnabled(true);
            webView_calculator.setWebViewClient(new WebViewClient());
            // The preference is read on every creation, so a changed BaseURL applies to the next
            // dialog; with none stored, the "" default leaves link() alone.
            webView_calculator.loadUrl(AppPreferenceManager.getInstance(requireContext()).getString("BaseURL", "") + link());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart because the dialog window exists by then: full width, with height
        // following the content.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lowering the flag here lets the question page open a new calculator after this one is
        // gone.
        setInstanceCreated(false);
    }
}
