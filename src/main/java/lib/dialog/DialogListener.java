/*
 * Callback types for DialogBuilder, one for a view click and one for the dialog being shown; both
 * receive the builder.
 */
package lib.dialog;

import android.view.View;

public interface DialogListener {

    interface OnClick {
        void onClick(DialogBuilder dialog, View view);
    }

    interface OnShow {
        void onShow(DialogBuilder dialog);
    }
}
