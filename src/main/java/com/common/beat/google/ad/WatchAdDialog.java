/*
 * Shows a video-ad dialog whose OK button marks the ad as watched and dismisses with result 1,
 * while its close image opens the main activity. When the dialog is dismissed without that OK
 * press, onDismiss shows an interstitial ad and opens main once the ad completes. The adWatched
 * flag is then cleared for the next dismissal.
 */
package com.common.beat.google.ad;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.common.beat.R;
import com.common.beat.google.BaseDialog;

import core.base.app.internal.manager.AdManager;
import core.base.app.internal.manager.Navigator;
import core.base.app.internal.task.Task;

public class WatchAdDialog extends BaseDialog {

    /**
     * Set only by the OK button; onDismiss reads it to decide whether the interstitial plays, then
     * clears it.
     */
    public boolean adWatched = false;

    @Override
    public int getLayoutId() {
        return R.layout.dlg_video_ad;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before dismissing, because onDismiss checks it to skip the
                // interstitial.
                adWatched = true;
                dismissWithResult(1);
            }
        });
        view.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMain();
            }
        });
        return view;
    }

    /**
     * Opens the main activity through Navigator by its relative class path, then finishes the
     * hosting activity.
     */
    public final void goToMain() {
        Navigator.getInstance().openActivity(".activity.main.Main");
        getActivity().finish();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!adWatched) {
            // Navigation to main waits for the interstitial's completion listener rather than
            // running right away.
            AdManager.getInstance().getInterstitial().show(new Task.OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    goToMain();
                }
            });
        }
        // Cleared after every dismissal so a reused instance starts unmarked.
        adWatched = false;
    }
}
