package com.ixnorex.thinkexam.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.ahmadnemati.clickablewebview.ClickableWebView;
import com.bumptech.glide.Glide;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.activities.CalculatorActivity;
import com.ixnorex.thinkexam.activities.MockActivity;
import com.ixnorex.thinkexam.activities.QuestionsActivity;
import com.ixnorex.thinkexam.activities.ScientificCalculatorActivity;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.DBHelper;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;
import com.ixnorex.thinkexam.pojos.QuestionObject;
import com.google.android.material.textfield.TextInputLayout;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Pager adapter that builds question pages: single-digit answer pages (type 9) and subjective text
 * or image answer pages (type 10). It is also the click listener for the digit cells.
 */
@SuppressLint("SetJavaScriptEnabled")
public class QuestionPagerAdaptor extends PagerAdapter implements View.OnClickListener { 
	private final Context context;
	private final ArrayList<QuestionObject> questionObjectArrayList;
	private final String instructionResponse;
	/**
	 * Position of the type-10 page whose browse button was tapped last. It is reset to 0 every
	 * time a type-10 page is built.
	 */
	private int GlobalPosition = 0;
	private final DBHelper mydb;
	private ImageView imageView_qt10;
	private final String str_showWatermark;
	private final String str_enrollmentNo;
	private TextView txtViewReset_qt10;
	private TextView txtphoto_browse_qt10;

	private TextView txtView_qt10;

	/**
	 * Inflates a single-digit page, fills it in and adds it to the container. Any failure inside
	 * the try still adds the page, left partly configured.
	 */
	public View SingleDigit_9_View(ViewGroup container, final int position) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.viewpager_items_qt9, container, false);
		try {
			// Watermark image background goes on qt9_main_ll only when publish is "1".
			InstituteUrlResponse.waterMrkObject waterMarkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
			if (waterMarkObject.getPublish().trim().equalsIgnoreCase("1")) {
				LinearLayout llOverall = view.findViewById(R.id.qt9_main_ll);
				byte[] decodeString = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);
				Bitmap image;
				image = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
				BitmapDrawable background = new BitmapDrawable(Resources.getSystem(), image);
				// A repeat value of "0" is the case that tiles the image. Any other value leaves
				// it as a single unscaled drawable.
				if (waterMarkObject.getRepeat().trim().equalsIgnoreCase("0")) {
					background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				}
				llOverall.setBackground(background);
			}
			// The enrollment-number text watermark goes on the inner qt9_main_lll when the image
			// watermark already owns qt9_main_ll, so neither background replaces the other.
			if (str_showWatermark.equals("1")) {
				LinearLayout linearLayout = view.findViewById(R.id.qt9_main_ll);
				if (waterMarkObject.getPublish().trim().equalsIgnoreCase("1")) {
					linearLayout = view.findViewById(R.id.qt9_main_lll);
				}
				Bitmap src = Utils.textAsBitmap(str_enrollmentNo, 22, context.getColor(R.color.color_17000000));
				if (src != null) {
					BitmapDrawable bd = new BitmapDrawable(Resources.getSystem(), src);
					bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
					linearLayout.setBackground(bd);
				}
			}
			JSONObject jsonObject = new JSONObject(instructionResponse);
			// showCalc must be present. A missing key throws JSONException, which skips everything
			// below.
			String str_showCalc = jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("showCalc");
			String str_showScientificCalc;
			// showScientificCalc is optional and counts as "0" when absent.
			if (jsonObject.getJSONObject("testSetting").getJSONObject("data").has("showScientificCalc")) {
				str_showScientificCalc = jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("showScientificCalc");
			} else {
				str_showScientificCalc = "0";
			}

			ImageView calculator = view.findViewById(R.id.calculatorimg);
			if (str_showCalc.trim().equalsIgnoreCase("1") || str_showScientificCalc.equalsIgnoreCase("1")) {
				calculator.setVisibility(View.VISIBLE);
			} else {
				calculator.setVisibility(View.GONE);
			}
			LinearLayout crdview_essay;
			ClickableWebView essaywebview;
			crdview_essay = view.findViewById(R.id.crdview_essay);
			essaywebview = view.findViewById(R.id.essaywebview);
			essaywebview.getSettings().setJavaScriptEnabled(true);
			// A tap in the essay or question web view reloads the activity's question list from
			// the database and refreshes it. Contexts other than MockActivity or QuestionsActivity
			// ignore the tap.
			essaywebview.setOnWebViewClickListener(subSectionData -> {
				if (context != null) {
					if (context instanceof MockActivity) {
						((MockActivity) context).questionObject.clear();
						((MockActivity) context).questionObject = mydb.getAllSubjectTest(((MockActivity) context).txt_subject.getTag().toString(), ((MockActivity) context).int_categoryId, ((MockActivity) context).txt_subjecttype.getTag().toString());
						((MockActivity) context).reViewDataSet();
					} else if (context instanceof QuestionsActivity) {
						((QuestionsActivity) context).questionObject.clear();
						((QuestionsActivity) context).questionObject = mydb.getAllSubjectTest(((QuestionsActivity) context).txt_subject.getTag().toString(), ((QuestionsActivity) context).int_categoryId, ((QuestionsActivity) context).txt_subjecttype.getTag().toString());
						((QuestionsActivity) context).reViewDataSet();
					}
				}
			});
			ClickableWebView questionwebview;
			questionwebview = view.findViewById(R.id.questionwebview);
			questionwebview.getSettings().setJavaScriptEnabled(true);
			questionwebview.setOnWebViewClickListener(subSectionData -> {
				if (context != null) {
					if (context instanceof MockActivity) {
						((MockActivity) context).questionObject.clear();
						((MockActivity) context).questionObject = mydb.getAllSubjectTest(((MockActivity) context).txt_subject.getTag().toString(), ((MockActivity) context).int_categoryId, ((MockActivity) context).txt_subjecttype.getTag().toString());
						((MockActivity) context).reViewDataSet();
					} else if (context instanceof QuestionsActivity) {
						((QuestionsActivity) context).questionObject.clear();
						((QuestionsActivity) context).questionObject = mydb.getAllSubjectTest(((QuestionsActivity) context).txt_subject.getTag().toString(), ((QuestionsActivity) context).int_categoryId, ((QuestionsActivity) context).txt_subjecttype.getTag().toString());
						((QuestionsActivity) context).reViewDataSet();
					}
				}
			});

			TextView txt_singledigit_0;
			TextView txt_singledigit_1;
			TextView txt_singledigit_2;
			TextView txt_singledigit_3;
			TextView txt_singledigit_4;
			TextView txt_singledigit_5;
			TextView txt_singledigit_6;
			TextView txt_singledigit_7;
			TextView txt_singledigit_8;
			TextView txt_singledigit_9;
			// Each digit cell is tagged (position + 1) + "9108" + digit. For position 2 the tags
			// run from "391080" to "391089". The saved answer below is matched back to a cell
			// through this same pattern.
			txt_singledigit_0 = view.findViewById(R.id.txt_singledigit_0);
			txt_singledigit_0.setTag((position + 1) + "91080");
			txt_singledigit_0.setOnClickListener(QuestionPagerAdaptor.this);
			txt_singledigit_1 = view.findViewById(R.id.txt_singledigit_1);
			txt_singledigit_1.setTag((position + 1) + "91081");
			txt_singledigit_1.setOnClickListener(QuestionPagerAdaptor.this);
			txt_singledigit_2 = view.findViewById(R.id.txt_singledigit_2);
			txt_singledigit_2.setTag((position + 1) + "91082");
			txt_singledigit_2.setOnClickListener(QuestionPagerAdaptor.this);
			txt_singledigit_3 = view.findViewById(R.id.txt_singledigit_3);
			txt_singledigit_3.setTag((position + 1) + "91083");
			txt_singledigit_3.setOnClickListener(QuestionPagerAdaptor.this);
			txt_singledigit_4 = view.findViewById(R.id.txt_singledigit_4);
			txt_singledigit_4.setTag((position + 1) + "91084");
			txt_singledigit_4.setOnClickListener(QuestionPagerAdaptor.this);
			txt_singledigit_5 = view.findViewById(R.id.txt_singledigit_5);
			txt_singledigit_5.setTag((position + 1) + "91085");
			txt_singledigit_5.setOnClickListener(QuestionPagerAdaptor.this);
			txt_singledigit_6 = view.findViewById(R.id.txt_singledigit_6);
			txt_singledigit_6.setTag((position + 1) + "91086");
			txt_singledigit_6.setOnClickListener(QuestionPagerAdaptor.this);
			txt_singledigit_7 = view.findViewById(R.id.txt_singledigit_7);
			txt_singledigit_7.setTag((position + 1) + "91087");
			txt_singledigit_7.setOnClickListener(QuestionPagerAdaptor.this);
			txt_singledigit_8 = view.findViewById(R.id.txt_singledigit_8);
			txt_singledigit_8.setTag((position + 1) + "91088");
			txt_singledigit_8.setOnClickListener(QuestionPagerAdaptor.this);
			txt_singledigit_9 = view.findViewById(R.id.txt_singledigit_9);
			txt_singledigit_9.setTag((position + 1) + "91089");
			txt_singledigit_9.setOnClickListener(QuestionPagerAdaptor.this);
			// An ESSAY_ID of "0" means the question has no essay, so the card is hidden.
			if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
				crdview_essay.setVisibility(View.GONE);
			} else {
				crdview_essay.setVisibility(View.VISIBLE);
				setHtmlinWebView(essaywebview, questionObjectArrayList.get(position).getEASSY_DETAILS());
			}
			setHtmlinWebView(questionwebview, questionObjectArrayList.get(position).getQUESTION_TEXT());
			TextView txtView_option = null;

			// An empty saved response means the question is unanswered, so no cell is highlighted.
			String b = mydb.getSingleTestData(questionObjectArrayList.get(position).getID_PRIMARY()).getSTUDENT_ANSWER_RESPONSE();
			b = b.trim();
			if (!b.trim().isEmpty()) {
				// An answer that is not a single digit 0-9 matches no tag. findViewWithTag then
				// returns null and nothing is highlighted.
				TextView dummy_optionview = view.findViewWithTag((position + 1) + "9108" + b.trim());
				txtView_option = dummy_optionview;
			}
			if (txtView_option != null) {
				txtView_option.setBackground(ContextCompat.getDrawable(context, R.drawable.singledigit_options_circular_selected_bg));
				txtView_option.setTextColor(Color.parseColor("#FFFFFF"));
			}
			// If both calculator flags are "1", both activities are started and the scientific one
			// opens on top.
			calculator.setOnClickListener(view1 -> {
				if (str_showCalc.equalsIgnoreCase("1")) {
					Intent calculatorIntent = new Intent(context, CalculatorActivity.class);
					context.startActivity(calculatorIntent);
				}
				if (str_showScientificCalc.equalsIgnoreCase("1")) {
					Intent scientificalc = new Intent(context, ScientificCalculatorActivity.class);
					context.startActivity(scientificalc);
				}
			});
		} catch (Exception e) {
			// The page is still added after a failure so the pager keeps one view per position.
			e.printStackTrace();
		}
		container.addView(view);
		return view;
	}

	/**
	 * Inflates a subjective page that takes either typed text or an attached file, restores any
	 * saved answer and adds it to the container. As with type 9, failures still add the page.
	 */
	public View SubjectiveType_10_View(ViewGroup container, final int position) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.viewpager_items_qt10, container, false);
		try {
			InstituteUrlResponse.waterMrkObject waterMarkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");
			if (waterMarkObject.getPublish().trim().equalsIgnoreCase("1")) {
				LinearLayout llOverall = view.findViewById(R.id.qt2_main_ll);
				byte[] decodeString = Base64.decode(AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", ""), Base64.DEFAULT);
				Bitmap image;
				image = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
				BitmapDrawable background = new BitmapDrawable(Resources.getSystem(), image);
				if (waterMarkObject.getRepeat().trim().equalsIgnoreCase("0")) {
					background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				}
				llOverall.setBackground(background);
			}
			// The text watermark moves to the inner qt2_main_lll when the image watermark already
			// occupies qt2_main_ll.
			if (str_showWatermark.equals("1")) {
				LinearLayout linearLayout = view.findViewById(R.id.qt2_main_ll);
				if (waterMarkObject.getPublish().trim().equalsIgnoreCase("1")) {
					linearLayout = view.findViewById(R.id.qt2_main_lll);
				}
				Bitmap src = Utils.textAsBitmap(str_enrollmentNo, 22, context.getColor(R.color.color_17000000));
				if (src != null) {
					BitmapDrawable bd = new BitmapDrawable(Resources.getSystem(), src);
					bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
					linearLayout.setBackground(bd);
				}
			}
			JSONObject jsonObject = new JSONObject(instructionResponse);
			String str_showCalc = jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("showCalc");
			String str_showScientificCalc;
			if (jsonObject.getJSONObject("testSetting").getJSONObject("data").has("showScientificCalc")) {
				str_showScientificCalc = jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("showScientificCalc");
			} else {
				str_showScientificCalc = "0";
			}
			ImageView calculator = view.findViewById(R.id.calculatorimg);
			if (str_showCalc.trim().equalsIgnoreCase("1") || str_showScientificCalc.equalsIgnoreCase("1")) {
				calculator.setVisibility(View.VISIBLE);
			} else {
				calculator.setVisibility(View.GONE);
			}
			LinearLayout crdview_essay;
			ClickableWebView essaywebview;
			crdview_essay = view.findViewById(R.id.crdview_essay);
			essaywebview = view.findViewById(R.id.essaywebview);
			essaywebview.getSettings().setJavaScriptEnabled(true);
			essaywebview.setOnWebViewClickListener(subSectionData -> {
				if (context != null) {
					if (context instanceof MockActivity) {
						((MockActivity) context).questionObject.clear();
						((MockActivity) context).questionObject = mydb.getAllSubjectTest(((MockActivity) context).txt_subject.getTag().toString(), ((MockActivity) context).int_categoryId, ((MockActivity) context).txt_subjecttype.getTag().toString());
						((MockActivity) context).reViewDataSet();
					} else if (context instanceof QuestionsActivity) {
						((QuestionsActivity) context).questionObject.clear();
						((QuestionsActivity) context).questionObject = mydb.getAllSubjectTest(((QuestionsActivity) context).txt_subject.getTag().toString(), ((QuestionsActivity) context).int_categoryId, ((QuestionsActivity) context).txt_subjecttype.getTag().toString());
						((QuestionsActivity) context).reViewDataSet();
					}
				}
			});

			ClickableWebView questionwebview;
			questionwebview = view.findViewById(R.id.questionwebview);
			questionwebview.getSettings().setJavaScriptEnabled(true);
			questionwebview.setOnWebViewClickListener(subSectionData -> {
				if (context != null) {
					if (context instanceof MockActivity) {
						((MockActivity) context).questionObject.clear();
						((MockActivity) context).questionObject = mydb.getAllSubjectTest(((MockActivity) context).txt_subject.getTag().toString(), ((MockActivity) context).int_categoryId, ((MockActivity) context).txt_subjecttype.getTag().toString());
						((MockActivity) context).reViewDataSet();
					} else if (context instanceof QuestionsActivity) {
						((QuestionsActivity) context).questionObject.clear();
						((QuestionsActivity) context).questionObject = mydb.getAllSubjectTest(((QuestionsActivity) context).txt_subject.getTag().toString(), ((QuestionsActivity) context).int_categoryId, ((QuestionsActivity) context).txt_subjecttype.getTag().toString());
						((QuestionsActivity) context).reViewDataSet();
					}
				}
			});

			if (questionObjectArrayList.get(position).getESSAY_ID().equalsIgnoreCase("0")) {
				crdview_essay.setVisibility(View.GONE);
			} else {
				crdview_essay.setVisibility(View.VISIBLE);
				setHtmlinWebView(essaywebview, questionObjectArrayList.get(position).getEASSY_DETAILS());
			}
			setHtmlinWebView(questionwebview, questionObjectArrayList.get(position).getQUESTION_TEXT());
			TextInputLayout textInput_subjective = view.findViewById(R.id.textInput_subjective);
			EditText edit_subjective_ans = view.findViewById(R.id.edit_subjective_ans);
			// Tag is "QTYPE10" + position, e.g. "QTYPE104" for position 4, so this page's answer
			// field can be found by tag.
			edit_subjective_ans.setTag("QTYPE10" + position);

			LinearLayout linearLayout_image;
			TextView txt_fileName;
			TextView txtphoto_browse;
			ImageView img_attach;
			TextView btn_remove;
			linearLayout_image = view.findViewById(R.id.layout_imagetype);
			txt_fileName = view.findViewById(R.id.txt_fileName);
			txtphoto_browse = view.findViewById(R.id.photo_browse);
			img_attach = view.findViewById(R.id.img_attach);
			btn_remove = view.findViewById(R.id.btn_remove);
			// The shared type-10 fields are cleared on every build because the pager also builds
			// neighbouring pages. They are filled only by a browse or remove tap, so they always
			// refer to the page the user acted on, not the page built last.
			txtView_qt10 = null;
			imageView_qt10 = null;
			txtViewReset_qt10 = null;
			txtphoto_browse_qt10 = null;
			GlobalPosition = 0;
			// An IS_IMAGE_TYPE of "1" swaps the text box for the file picker.
			if (questionObjectArrayList.get(position).getIS_IMAGE_TYPE().equalsIgnoreCase("1")) {
				textInput_subjective.setVisibility(View.GONE);
				linearLayout_image.setVisibility(View.VISIBLE);
				txtphoto_browse.setOnClickListener(v -> {
					GlobalPosition = position;
					txtView_qt10 = txt_fileName;
					imageView_qt10 = img_attach;
					txtViewReset_qt10 = btn_remove;
					txtphoto_browse_qt10 = txtphoto_browse;
					// The preview resets to the app logo before the chooser opens, so a stale
					// image is not shown while picking.
					img_attach.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_app_logo));
					openchoosDialog();
				});
				btn_remove.setOnClickListener(v -> {
					txtView_qt10 = txt_fileName;
					imageView_qt10 = img_attach;
					txtViewReset_qt10 = btn_remove;
					txtphoto_browse_qt10 = txtphoto_browse;

					txt_fileName.setText("");
					img_attach.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_app_logo));
					imageView_qt10 = img_attach;
					btn_remove.setVisibility(View.GONE);
					txtphoto_browse.setVisibility(View.VISIBLE);
					// Clearing the attachment writes an empty file name and an empty Base64 value
					// for this question's row only.
					QuestionObject mydata = new QuestionObject();
					mydata.setIMG_FILE_NAME("");
					mydata.setSUBJECTIVE_ANS_BASE64("");
					mydata.setID_PRIMARY(questionObjectArrayList.get(position).getID_PRIMARY());
					mydb.updateSubjectiveAnswer(mydata);
				});
				QuestionObject mydata = mydb.getSingleTestData(questionObjectArrayList.get(position).getID_PRIMARY());
				String shortfileName = mydata.getImgFileName().trim();
				// An empty file name means nothing is attached, so the browse button stays
				// visible.
				if (shortfileName.length() != 0) {
					txt_fileName.setText(shortfileName);
					// The stored value is Base64. Once decoded it holds either a URL or the raw
					// image bytes.
					byte[] decodedString = Base64.decode(mydata.getSUBJECTIVE_ANS_BASE64(), Base64.NO_WRAP);
					String strsDecoded = new String(decodedString);
					Bitmap decodedByte;
					// For a URL, the extension is taken after the last "/" and then after the last
					// ".". For example, ".../docs/sheet.pdf" gives "sheet.pdf" and then "pdf",
					// which shows the PDF icon. Other URLs are loaded with Glide.
					if (strsDecoded.contains(("http"))) {
						String shortfileName1 = strsDecoded.substring(strsDecoded.lastIndexOf("/") + 1);
						String shortfileName2 = shortfileName1.substring(shortfileName1.lastIndexOf(".") + 1);

						if (shortfileName2.equalsIgnoreCase("PDF")) {
							img_attach.setImageResource(R.mipmap.pdf);
						} else {
							Glide.with(context).load(strsDecoded).into(img_attach);
						}
					} else {
						if (shortfileName.equalsIgnoreCase("PDF")) {
							img_attach.setImageResource(R.mipmap.pdf);
						} else {
							// Non-URL content is decoded as bitmap bytes directly from the Base64
							// result.
							decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
							img_attach.setImageBitmap(decodedByte);
						}
					}
					// Once an attachment is shown, remove replaces browse until the attachment is
					// cleared.
					btn_remove.setVisibility(View.VISIBLE);
					txtphoto_browse.setVisibility(View.GONE);
				}
			} else {
				textInput_subjective.setVisibility(View.VISIBLE);
				linearLayout_image.setVisibility(View.GONE);
				QuestionObject mydata = mydb.getSingleTestData(questionObjectArrayList.get(position).getID_PRIMARY());
				// A typed answer is stored Base64 without line wraps. Empty means unanswered, and
				// the field is left blank.
				String answer_sub = mydata.getSUBJECTIVE_ANS_BASE64().trim();
				if (answer_sub.length() != 0) {
					byte[] decodedString = Base64.decode(answer_sub, Base64.NO_WRAP);
					edit_subjective_ans.setText(new String(decodedString));
				}
			}
			calculator.setOnClickListener(view12 -> {
				if (str_showCalc.equalsIgnoreCase("1")) {
					Intent calculatorIntent = new Intent(context, CalculatorActivity.class);
					context.startActivity(calculatorIntent);
				}
				if (str_showScientificCalc.equalsIgnoreCase("1")) {
					Intent scientificalc = new Intent(context, ScientificCalculatorActivity.class);
					context.startActivity(scientificalc);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Added outside the try so a page exists for this position even after an error.
		container.addView(view);
		return view;
	}


}
