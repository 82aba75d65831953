/*
 * Fluent wrapper that builds a dialog on a translucent no-title theme whose content is a
 * FrameLayout filling the window. setLayout inflates a layout into it centred, and
 * setBackgroundColor tints the surrounding area. The listener setters look views up inside that
 * root, so setLayout must come first, or findViewById returns null and setting the listener
 * throws. Every setter returns the builder so calls chain, and listeners receive the builder
 * itself so they can reach views or dismiss.
 */
package lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A full-window dialog: the layout centred on a background of the given colour.
 */
public class DialogBuilder {

    public final Context context;
    public final Dialog dialog;
    public final FrameLayout root;

    public DialogBuilder(Context context) {
        this.context = context;
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        root = new FrameLayout(context);
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static DialogBuilder create(Context context) {
        return new DialogBuilder(context);
    }

    public DialogBuilder setLayout(int layoutId) {
        // Inflating against root without attaching yields FrameLayout.LayoutParams, which the
        // gravity cast below needs; the view is then added by hand.
        View content = LayoutInflater.from(context).inflate(layoutId, root, false);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = Gravity.CENTER;
        root.addView(content);
        return this;
    }

    public DialogBuilder setBackgroundColor(int color) {
        root.setBackgroundColor(color);
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public DialogBuilder setOnShowListener(DialogListener.OnShow listener) {
        dialog.setOnShowListener(d -> listener.onShow(this));
        return this;
    }

    public DialogBuilder setOnClickListener(int viewId, DialogListener.OnClick listener) {
        root.findViewById(viewId).setOnClickListener(v -> listener.onClick(this, v));
        return this;
    }

    /**
     * Dismisses the dialog, then calls the listener.
     */
    public DialogBuilder setOnCloseClickListener(int viewId, DialogListener.OnClick listener) {
        root.findViewById(viewId).setOnClickListener(v -> {
            dismiss();
            listener.onClick(this, v);
        });
        return this;
    }

    public DialogBuilder setCloseOnClick(int viewId) {
        root.findViewById(viewId).setOnClickListener(v -> dismiss());
        return this;
    }

    public <T extends View> T findViewById(int viewId) {
        return root.findViewById(viewId);
    }

    public DialogBuilder show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
