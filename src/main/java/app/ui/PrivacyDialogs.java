/*
 * Runs the two-step consent flow. showPrivacyDialog offers agree or refuse. Refusing dismisses it
 * and opens showConsentRequiredDialog, whose buttons forward to the original callback, so the
 * caller's onRefuse fires only from that second dialog. Both dialogs fill their text when shown,
 * embedding links made by buildAgreementText. Those links are AgreementSpan instances that open
 * the user agreement or privacy policy page. The context must be a BaseActivity, because the show
 * listeners cast it to add touch scaling to the buttons.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.quareren.pgf.whze.R;
import com.quareren.pgf.whze.BaseActivity;
import com.quareren.pgf.whze.SplashActivity;

import app.util.AppNames;

import lib.dialog.DialogBuilder;
import lib.dialog.DialogListener;

public class PrivacyDialogs {
    
    /**
     * Returns false at the first permission not granted and true only when all are granted. An
     * empty array therefore returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    
    @NonNull
    public static SpannableString buildAgreementText(Context context, String text, final int linkType) {
        final SpannableString spanText = new SpannableString(text);
        // The span covers the whole text, so the entire bracketed title is one link. linkType 1
        // opens the user agreement, and any other value opens the privacy policy.
        spanText.setSpan(new AgreementSpan(context, ContextCompat.getColor(context, R.color.cl_00A938), linkType), 0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }
    
    public static void showPrivacyDialog(Context context, PrivacyCallback callback) {
        DialogBuilder dialog = DialogBuilder.create(context);
        dialog.setLayout(R.layout.dialog_notice);
        dialog.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_90000));
        // Back press and outside taps cannot close the dialog, so the only way out is one of the
        // two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        
        dialog.setOnShowListener(d -> {
        });
        
        dialog.setOnClickListener(R.id.tvKnow, new DialogListener.OnClick() {
            @Override
            public void onClick(DialogBuilder dialog, View view) {
                dialog.dismiss();
                callback.onAgree();
            }
        });
        
        dialog.setOnClickListener(R.id.tvRefuse, new DialogListener.OnClick() {
            @Override
            public void onClick(DialogBuilder dialog, View view) {
                // The first dialog is dismissed before the second opens, so only one consent
                // dialog is on screen at a time.
                dialog.dismiss();
                PrivacyDialogs.showConsentRequiredDialog(context, new PrivacyCallback() {
                    @Override
                    public void onAgree() {
                        callback.onAgree();
                    }
                    
                    @Override
                    public void onRefuse() {
                        callback.onRefuse();
                    }
                });
            }
        });
        
        dialog.setOnShowListener(d -> {
            TextView tvKnow = d.findViewById(R.id.tvKnow);
            TextView tvRefuse = d.findViewById(R.id.tvRefuse);
            ((BaseActivity)context).addScaleTouch(tvKnow);
            ((BaseActivity)context).addScaleTouch(tvRefuse);
            
            String appName = AppNames.getAppName();
            SpannableStringBuilder span = new SpannableStringBuilder();
            span.append("感谢您使用");
            span.append(appName);
            span.append("!\n为了更好的保护您的个人信息安全，希望您仔细阅读");
            span.append(buildAgreementText(context, "《用户协议》", 1));
            span.append("和");
            span.append(buildAgreementText(context, "《隐私政策》", 2));
            span.append("。如您同意隐私政策和用户服务协议，请点击\"同意并继续\"并开始使用我们的产品及服务。若点击\"不同意\"，则相关服务不可用。");
            
            TextView tvContent = d.findViewById(R.id.tvContent);
            // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan
            // links. The transparent highlight stops a tapped link from showing a colored
            // background.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setHighlightColor(android.graphics.Color.TRANSPARENT);
            tvContent.setText(span);
        });
        
        dialog.show();
    }
    
    public static void showConsentRequiredDialog(Context context, PrivacyCallback callback) {
        DialogBuilder dialog = DialogBuilder.create(context);
        dialog.setLayout(R.layout.dialog_notice_two);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_90000));
        
        dialog.setOnClickListener(R.id.tvKnow, new DialogListener.OnClick() {
            @Override
            public void onClick(DialogBuilder dialog, View view) {
                dialog.dismiss();
                callback.onAgree();
            }
        });
        
        dialog.setOnClickListener(R.id.tvRefuse, new DialogListener.OnClick() {
            @Override
            public void onClick(DialogBuilder dialog, View view) {
                // Unlike the agree button, refusing here does not dismiss the dialog. The caller's
                // onRefuse decides what happens next.
                callback.onRefuse();
            }
        });
        
        dialog.setOnShowListener(d -> {
            TextView tvKnow = d.findViewById(R.id.tvKnow);
            TextView tvRefuse = d.findViewById(R.id.tvRefuse);
            ((BaseActivity)context).addScaleTouch(tvKnow);
            ((BaseActivity)context).addScaleTouch(tvRefuse);
            
            SpannableStringBuilder span = new SpannableStringBuilder();
            span.append("需同意");
            span.append(buildAgreementText(context, "《用户协议》", 1));
            span.append("和");
            span.append(buildAgreementText(context, "《隐私政策》", 2));
            span.append("后我们才能继续为您提供服务");
            
            TextView tvContent = d.findViewById(R.id.tvContent);
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setHighlightColor(android.graphics.Color.TRANSPARENT);
            tvContent.setText(span);
        });
        
        dialog.show();
    }
    
    /**
     * Clickable, bold, underlined link span whose target is chosen by linkType. lastClickTime
     * starts at 0, so the first tap always passes the debounce check.
     */
    public static class AgreementSpan extends ClickableSpan {
        public Context context;
        public int textColor;
        public int linkType;
        public long lastClickTime;

        public AgreementSpan(Context context, int textColor, int linkType) {
            this.context = context;
            this.textColor = textColor;
            this.linkType = linkType;
        }
        
        @Override
        public void onClick(@NonNull View widget) {
            long currentTime = System.currentTimeMillis();
            long delta = currentTime - lastClickTime;
            // Taps within 500 ms of the last accepted tap are ignored. With taps at 1000 and 1300
            // ms, the second does nothing, and a tap at 1600 ms opens the page again.
            if (delta < 500) return;
            lastClickTime = System.currentTimeMillis();
            // Opening the page needs a SplashActivity. In any other context the tap is accepted
            // for debounce but opens nothing.
            if (context instanceof SplashActivity) {
                if (linkType == 1) {
                    BFYMethod.openUrl((SplashActivity) context, UrlType.UrlTypeUserAgreement);
                } else {
                    BFYMethod.openUrl((SplashActivity) context, UrlType.UrlTypePrivacy);
                }
            }
        }
        
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super applies the default link styling first, then the lines below override the
            // typeface, color, underline and shadow.
            super.updateDrawState(ds);
            ds.setTypeface(Typeface.DEFAULT_BOLD);
            ds.setColor(textColor);
            ds.setUnderlineText(true);
            ds.clearShadowLayer();
        }
    }
}
