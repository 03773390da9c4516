/*
 * Base for layout-backed dialog fragments that report an int code back through the parent fragment
 * manager before closing.
 */
package com.common.beat.google;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment showing getLayoutId(). dismissWithResult hands its code, under the key
 * RESULT_CODE, to the fragment result listener registered for this dialog's tag, then dismisses.
 */
public abstract class BaseDialog extends DialogFragment {

    public static final String RESULT_CODE = "code";

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here; DialogFragment places it in its dialog.
        return inflater.inflate(getLayoutId(), container, false);
    }

    public void dismissWithResult(int code) {
        Bundle result = new Bundle();
        result.putInt(RESULT_CODE, code);
        // The result is set before dismiss, keyed by the tag the dialog was shown with, and the
        // Bundle's only entry is RESULT_CODE.
        getParentFragmentManager().setFragmentResult(getTag(), result);
        dismiss();
    }
}
