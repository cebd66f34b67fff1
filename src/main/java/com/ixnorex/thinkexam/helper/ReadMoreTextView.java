package com.ixnorex.thinkexam.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView for long descriptions: text longer than TRIM_LENGTH characters is cut there and ends
 * in "... Read More". Tapping that shows the whole text followed by " Read Less", which folds it
 * again.
 */
public class ReadMoreTextView extends AppCompatTextView {

    private static final int TRIM_LENGTH = 150;
    private static final String ELLIPSIZE = "... ";
    private static final String READ_MORE = "Read More";
    private static final String READ_LESS = " Read Less";

    private CharSequence fullText;
    private BufferType bufferType;
    private boolean trim = true;

    public ReadMoreTextView(Context context) {
        super(context);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        showText();
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CharSequence text = fullText;
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        fullText = text;
        showText();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        fullText = text;
        bufferType = type;
        // Each new text starts folded.
        trim = true;
        showText();
    }

    private void showText() {
        // TextView's constructor sets the XML text through setText before this class's
        // constructors run; they call showText again to fold it. Without any text there is
        // nothing to show.
        if (bufferType == null) {
            return;
        }
        super.setText(getDisplayableText(), bufferType);
    }

    private CharSequence getDisplayableText() {
        if (fullText == null || fullText.length() <= TRIM_LENGTH) {
            return fullText;
        }
        SpannableStringBuilder builder;
        String label;
        if (trim) {
            builder = new SpannableStringBuilder(fullText, 0, TRIM_LENGTH).append(ELLIPSIZE);
            label = READ_MORE;
        } else {
            builder = new SpannableStringBuilder(fullText);
            label = READ_LESS;
        }
        int start = builder.length();
        builder.append(label);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                trim = !trim;
                showText();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getCurrentTextColor());
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
