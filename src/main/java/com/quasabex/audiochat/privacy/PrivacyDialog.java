/*
 * Bottom-sheet consent dialog asking the user to accept the terms of use and privacy policy. Back
 * presses and outside touches cannot cancel it, so the confirm button, which calls dismiss, is the
 * user's way out. On show it builds the consent text, whose tail opens PrivacyActivity when
 * tapped, and sets the system bar icon appearance. Every dismiss records an analytics event and
 * stores a flag in preferences.
 */
package com.quasabex.audiochat.privacy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quasabex.audiochat.R;
import com.quasabex.audiochat.search.SearchFragment;
import com.quasabex.audiochat.utils.Preference;
import com.quasabex.audiochat.utils.YandexMetricaUtils;

public class PrivacyDialog extends BottomSheetDialog {

    @BindView(R.id.privacy_text_condition)
    TextView mPrivacyTextCondition;

    @BindView(R.id.privacy_window)
    ImageView mPrivacyWindow;

    private Bitmap mBitmap;
    private static int mHeight;
    private static int mWidth;

    /**
     * The fragment must be attached, because its activity is dereferenced for display metrics and
     * its context themes the dialog.
     */
    public static PrivacyDialog createDialog(SearchFragment searchFragment) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        searchFragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mHeight = displayMetrics.heightPixels;
        mWidth = displayMetrics.widthPixels;

        return new PrivacyDialog(searchFragment.getContext(), R.style.ThemeOverlay_Nekto_Audio_BottomSheetDialog_Transparent);
    }

    public PrivacyDialog(@NonNull Context context, int theme) {
        super(context, theme);

        View rootView = View.inflate(getContext(), R.layout.dialog_privacy, null);
        ButterKnife.bind(this, rootView);
        getDelegate().setContentView(rootView);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Views and bar appearance are set on each show rather than in the constructor. The window
        // is null-checked before its insets controller is used.
        setOnShowListener(dialogInterface -> {
            setupViews();
            if (getWindow() != null) {
                WindowInsetsControllerCompat controller =
                        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
                // false requests light-colored status and navigation bar icons.
                controller.setAppearanceLightStatusBars(false);
                controller.setAppearanceLightNavigationBars(false);
            }
        });

    }

    private void setupViews() {
        String mainText = "Продолжая, вы принимаете Условия использования и Политику конфиденциальности";
        SpannableStringBuilder text = new SpannableStringBuilder(mainText);
        // Offset 25 is the first character after the prefix "Продолжая, вы принимаете "
        // (9+1+1+2+1+10+1 characters). The link, color and underline spans therefore cover the
        // rest of the sentence, and editing the text means recounting this offset.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                getContext().startActivity(new Intent(getContext(), PrivacyActivity.class));
            }
        }, 25, mainText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#8DB1FD")), 25, mainText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new UnderlineSpan(), 25, mainText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPrivacyTextCondition.setText(text);
        // LinkMovementMethod is what makes the ClickableSpan respond to taps. The transparent
        // highlight color hides the tap highlight on the span.
        mPrivacyTextCondition.setMovementMethod(LinkMovementMethod.getInstance());
        mPrivacyTextCondition.setHighlightColor(Color.TRANSPARENT);
    }

    @OnClick(R.id.privacy_confirm)
    public void onClick() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // The analytics event and the preference flag are written on every dismiss, whichever path
        // triggered it, before the sheet closes.
        YandexMetricaUtils.event(
                R.string.metrica_section_privacy,
                "Согласен");
        Preference.getInstance().put("privacy_accepted10", true);
        super.dismiss();

        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

}
