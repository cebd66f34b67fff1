package com.ixnorex.thinkexam.helper;

/**
 * Intent extra keys shared by the question pages and the screens they open, and the message of
 * the link dialog on the solution pages.
 */
public class Constants {

    // Extra that carries the tapped image URL to the full-screen image screen
    public static final String KEY_IMAGE_URL = "image_url";

    // Extras that tell the calculator screen which calculators the test allows (booleans)
    public static final String KEY_SHOW_CALCULATOR = "show_calculator";
    public static final String KEY_SHOW_SCIENTIFIC_CALCULATOR = "show_scientific_calculator";

    // Extra that carries the tapped URL to the full-screen web view screen
    public static final String URL = "url";

    /**
     * Shown by CommonAlertDialog.showAlertDialogWithRadio when a link inside a solution is tapped.
     */
    public static final String IMAGE_DIALOG_MESSAGE = "This link opens outside the test. Copy it or open it anyhow?";
}
