/*
 * Ties the start screen's progress dialog to its Facebook native ad: the dialog is dismissed when
 * the ad loads and when it fails. The media, click and impression callbacks leave it alone. The
 * activity and the dialog are both fixed at construction.
 */
package com.torsano.photogridmaker.listener;

import android.app.ProgressDialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.torsano.photogridmaker.activity.StartActivity;

public class AdLoadListener implements NativeAdListener {
    public final StartActivity activity;
    public final ProgressDialog dialog;

    public AdLoadListener(StartActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The loading dialog closes whichever way the native ad answers.
        dialog.dismiss();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Nothing is shown from here; this callback only ends the wait.
        dialog.dismiss();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
