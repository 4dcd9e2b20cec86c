/*
 * Shows the saved album images in a swipeable pager, one page for each path in
 * BannerImages.imagePaths, and acts on the page in view. On creation it registers a connectivity
 * receiver and starts a background task that decodes each path into an ImageView at reduced size,
 * then hands the list to the pager and jumps to the static selectedPosition. The pager's current
 * item indexes straight back into the same path array, so delete and the share actions all work on
 * the image shown. The isConnected flag, kept by the receiver, gates every share and rate action
 * and the creation of a banner ad.
 */
package com.torsano.photogridmaker.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import app.collage.core.ads.BannerAdListener;
import app.collage.core.adapter.ImagePagerAdapter;
import app.collage.core.util.BannerImages;
import app.collage.core.util.FontHolder;

import com.torsano.photogridmaker.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ViewMyAlbumActivity extends AppCompatActivity {
    /**
     * Set to true after a file is deleted from this screen; being static, it outlives this
     * activity instance.
     */
    public static boolean needsReload = false;
    /**
     * Holds the view most recently built by the load loop; each pass overwrites it, and the
     * finished views live on only in imageViews.
     */
    public ImageView imageview_mej;
    /**
     * Holds the bitmap most recently decoded by the load loop, overwritten on each pass like
     * imageview_mej.
     */
    public Bitmap bitmap;
    /**
     * Filled in path order by ImageLoadTask, so index i here matches BannerImages.imagePaths[i]
     * and pager position i.
     */
    public List<ImageView> imageViews = new ArrayList();
    public ViewPager mViewPager;
    public ProgressDialog progressDialog;
    /**
     * Page shown first once loading ends; read in onPostExecute but never assigned in this class.
     */
    public static int selectedPosition;
    public TextView textview_mej;
    //-----------banner-----------
    public boolean isConnected = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    public ViewMyAlbumActivity.ConnectivityReceiver connectivityReceiver;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is set up before the layout, but the banner itself is only created later,
        // when the receiver sees a connected network.
        IntegrationHelper.validateIntegration(this);
        IronSource.init(this, "YOUR_APP_KEY", IronSource.AD_UNIT.BANNER);
        setContentView(R.layout.activity_viewmyalbum);

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new ViewMyAlbumActivity.ConnectivityReceiver();
        registerReceiver(connectivityReceiver, filter);

        this.textview_mej = findViewById(R.id.viewmyalbum_text);
        this.textview_mej.setTypeface(FontHolder.typeface);
        this.mViewPager = findViewById(R.id.viewmyalbum_viewpager);
        // Loading starts after the pager is looked up because onPostExecute sets the adapter on
        // mViewPager; the empty array is passed since the task ignores its arguments.
        new ViewMyAlbumActivity.ImageLoadTask().execute(new String[0]);

    }
    /**
     * Routes the on-screen back button through onBackPressed so both ways out return to the album
     * alike.
     */
    public void ViewMyAlbum_Back(View view) {
        onBackPressed();
    }

    /**
     * Asks for confirmation in a cancelable translucent dialog; only the done button deletes
     * anything.
     */
    public void ViewMyAlbum_Delete(View view) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCancelable(true);
        dialog.getActionBar();
        dialog.setContentView(R.layout.dialog_delete);

        TextView textView_delete_msg = (TextView) dialog.findViewById(R.id.delete_msg_text);
        textView_delete_msg.setTypeface(FontHolder.typeface);
        LinearLayout linearLayout_bair_hoybc_res_id = (LinearLayout) dialog.findViewById(R.id.delete_done);
        LinearLayout linearLayout_plz_cancel_res_id = (LinearLayout) dialog.findViewById(R.id.delete_cancel);
        TextView textViewdone = (TextView) dialog.findViewById(R.id.delete_done_text);
        TextView textViewcancel = (TextView) dialog.findViewById(R.id.delete_cancel_text);
        textViewdone.setTypeface(FontHolder.typeface);
        textViewcancel.setTypeface(FontHolder.typeface);
        linearLayout_bair_hoybc_res_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is picked by the pager's current item, which lines up with imagePaths
                // because the views were built in that array's order.
                File file = new File(BannerImages.imagePaths[mViewPager.getCurrentItem()]);
                file.delete();
                needsReload = true;
                // A media scan for the deleted path lets the system media index drop its entry;
                // the path is rebuilt from the same current item.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(BannerImages.imagePaths[mViewPager.getCurrentItem()]))));
                // Instead of updating the pager in place, the screen reopens MyAlbumActivity and
                // finishes, so no page here still shows the deleted file.
                ViewMyAlbumActivity.this.startActivity(new Intent(ViewMyAlbumActivity.this.getApplicationContext(), MyAlbumActivity.class));
                ViewMyAlbumActivity.this.finish();
            }
        });
        linearLayout_plz_cancel_res_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The animation style is set on the window before show so it applies to the opening
        // transition.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }

    /**
     * Sends the shown image to one app package only: the package check throws
     * NameNotFoundException when it is absent, which skips the send and shows a toast.
     */
    public void ViewMyAlbum_FaceBook(View view) {
        Intent waIntent;
        Uri imageUri;
        if (isConnected) {
            PackageManager pm = getPackageManager();
            try {
                waIntent = new Intent();
                waIntent.setAction(Intent.ACTION_SEND);
                pm.getPackageInfo("com.facebook.katana", PackageManager.GET_META_DATA); //Check if package exists or not. If not then code in catch block will be called

                // Restricting the intent to that package means the chooser below offers only that
                // app's share targets.
                waIntent.setPackage("com.facebook.katana");
                try{
                    // If building the content URI fails, the error is only logged and the intent
                    // still goes out, carrying just the caption text.
                    imageUri = ShareActivity.shareUri(this, BannerImages.imagePaths[mViewPager.getCurrentItem()]);
                    waIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                }catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
                waIntent.setType("image/jpeg");
                String text = "Photo Grid" + " Create By : " + "https://play.google.com/store/apps/details?id=com.torsano.photogridmaker";
                waIntent.putExtra(Intent.EXTRA_TEXT, text);
                // Wrapping in a chooser shows a picker each time rather than reusing a remembered
                // default.
                startActivity(Intent.createChooser(waIntent, "Share"));


            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(getApplicationContext(), "FaceBook have not been installed", Toast.LENGTH_SHORT).show();

            }
        }
        else {
            Toast.makeText(getApplicationContext(), R.string.string_net_connection_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the store page with ACTION_VIEW; if no activity can handle the link, the
     * ActivityNotFoundException becomes a long toast instead of a crash.
     */
    public void ViewMyAlbum_Rate(View view) {
        if (isConnected) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.torsano.photogridmaker"));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), R.string.string_rate_aap_not_found, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.string_net_connection_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the package-specific actions, no package is set, so the chooser lists every app that
     * accepts an image/jpeg send.
     */
    public void ViewMyAlbum_Share(View view) {
        Intent intent;
        if (isConnected) {
            try {
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                try {
                    // As elsewhere, a failure building the URI is logged and the share proceeds
                    // with text only.
                    intent.putExtra(Intent.EXTRA_STREAM, ShareActivity.shareUri(this, BannerImages.imagePaths[mViewPager.getCurrentItem()]));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.setType("image/jpeg");
                String text = "Photo Grid" + " Create By : " + "https://play.google.com/store/apps/details?id=com.torsano.photogridmaker";
                intent.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(Intent.createChooser(intent, "Share"));

            } catch (Resources.NotFoundException e) {
                 e.printStackTrace();
            }
        }
        else {
            Toast.makeText(getApplicationContext(), R.string.string_net_connection_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as ViewMyAlbum_FaceBook, with a different package check and toast text.
     */
    public void ViewMyAlbum_Twitter(View view) {
        Uri imageUri;
        Intent waIntent;
        PackageManager pm;
        if (isConnected) {
            pm = getPackageManager();
            try {
                waIntent = new Intent();
                waIntent.setAction(Intent.ACTION_SEND);
                pm.getPackageInfo("com.twitter.android", PackageManager.GET_META_DATA); //Check if package exists or not. If not then code in catch block will be called
                waIntent.setPackage("com.twitter.android");
                try {
                    imageUri = ShareActivity.shareUri(this, BannerImages.imagePaths[mViewPager.getCurrentItem()]);
                    waIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                waIntent.setType("image/jpeg");
                String text = "Photo Grid" + " Create By : " + "https://play.google.com/store/apps/details?id=com.torsano.photogridmaker";
                waIntent.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(Intent.createChooser(waIntent, "Share"));

            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Twitter have not been installed", Toast.LENGTH_SHORT).show();

            }
        }
        else {
            Toast.makeText(getApplicationContext(), R.string.string_net_connection_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as ViewMyAlbum_FaceBook, with a different package check and toast text.
     */
    public void ViewMyAlbum_Whatsapp(View view) {
        Intent waIntent;
        PackageManager pm;
        if (isConnected) {
            pm = getPackageManager();
            try {
                waIntent = new Intent();
                waIntent.setAction(Intent.ACTION_SEND);
                pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA); //Check if package exists or not. If not then code in catch block will be called

                waIntent.setPackage("com.whatsapp");
                try{
                    waIntent.putExtra(Intent.EXTRA_STREAM, ShareActivity.shareUri(this, BannerImages.imagePaths[mViewPager.getCurrentItem()]));
                }catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
                waIntent.setType("image/jpeg");
                String text = "Photo Grid" + " Create By : " + "https://play.google.com/store/apps/details?id=com.torsano.photogridmaker";
                waIntent.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(Intent.createChooser(waIntent, "Share"));


            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Whatsapp have not been installed", Toast.LENGTH_SHORT).show();

            }
        }
        else {
            Toast.makeText(getApplicationContext(), R.string.string_net_connection_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Back always starts MyAlbumActivity explicitly with a fade and finishes this screen, rather
     * than popping to whatever sat below it in the task.
     */
    @Override
    public void onBackPressed() {
        Intent shareMovieDetailActivity = new Intent();
        shareMovieDetailActivity.setClass(this, MyAlbumActivity.class);
        startActivity(shareMovieDetailActivity);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }


    /**
     * Builds the page views off the main thread and installs them in the pager once done; its
     * progress dialog brackets the whole load.
     */
    public class ImageLoadTask extends AsyncTask<String, Void, Object> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the user cannot interact with the empty pager until
            // onPostExecute dismisses it.
            ViewMyAlbumActivity.this.progressDialog = new ProgressDialog(ViewMyAlbumActivity.this);
            ViewMyAlbumActivity.this.progressDialog.setMessage("Please Wait");
            ViewMyAlbumActivity.this.progressDialog.setCancelable(false);
            ViewMyAlbumActivity.this.progressDialog.show();
        }

        @Override
        @SuppressLint("WrongThread")
        public Object doInBackground(String... strings) {
            // One view per path: a path that fails to decode still gets a view holding a null
            // bitmap, so positions stay aligned with imagePaths.
            for (int i = 0; i < BannerImages.imagePaths.length; i++) {
                ViewMyAlbumActivity.this.imageview_mej = new ImageView(ViewMyAlbumActivity.this);
                ViewMyAlbumActivity.this.bitmap = ViewMyAlbumActivity.this.decodeFile(new File(BannerImages.imagePaths[i]));
                ViewMyAlbumActivity.this.imageview_mej.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ViewMyAlbumActivity.this.imageview_mej.setImageBitmap(ViewMyAlbumActivity.this.bitmap);
                ViewMyAlbumActivity.this.imageViews.add(ViewMyAlbumActivity.this.imageview_mej);
            }
            // Returns the activity's own list, not a copy, so views stay reachable through
            // imageViews after loading.
            return ViewMyAlbumActivity.this.imageViews;
        }

        @Override
        public void onPostExecute(Object result) {
            // The result is cast back to List because the task's result type is declared as
            // Object.
            ImagePagerAdapter pagerAdapter = new ImagePagerAdapter((List) result);
            ViewMyAlbumActivity.this.mViewPager.setAdapter(pagerAdapter);
            // The page is chosen only after the adapter is set, since the pager has no items to
            // select before that.
            ViewMyAlbumActivity.this.mViewPager.setCurrentItem(selectedPosition);
            // Dismissing here ends the blocking state begun in onPreExecute.
            ViewMyAlbumActivity.this.progressDialog.dismiss();
        }
    }
    /**
     * Decodes a file at the largest power-of-two reduction that keeps both sides at 300 px or
     * more; returns null if the file cannot be opened or read.
     */
    private Bitmap decodeFile(File f) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass reads only the dimensions into o without allocating pixels.
            o.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(f)) {
                BitmapFactory.decodeStream(in, null, o);
            }
            int scale = 1;
            // Double the sample size until either side would drop below 300 px
            while (true) {
                // Example: a 2000 by 1500 image passes at scale 1 (1000, 750) and scale 2 (500,
                // 375), then at scale 4 gives 250 below 300, so it is decoded at sample size 4,
                // about 500 by 375; a 500 by 400 image stops at scale 1.
                if (o.outWidth / scale / 2 < 300 || o.outHeight / scale / 2 < 300) {
                    BitmapFactory.Options o2 = new BitmapFactory.Options();
                    o2.inSampleSize = scale;
                    try (FileInputStream in = new FileInputStream(f)) {
                        // A fresh stream is opened because the first one was consumed by the
                        // bounds pass.
                        return BitmapFactory.decodeStream(in, null, o2);
                    }
                }
                scale *= 2;
            }
        } catch (IOException e) {
            // A missing file raises an IOException from the stream constructor, which ends up as
            // null here.
            return null;
        }
    }




    /**
     * Tracks whether any network is connected and adds the banner ad on a change from offline to
     * online.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isDataAvailable = false;
            ConnectivityManager conMgr;
            conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conMgr != null) {
                // Every network reported is checked, and any one in CONNECTED state counts as
                // online.
                NetworkInfo[] netInfoArray = conMgr.getAllNetworkInfo();
                if (netInfoArray != null) {
                    for (int index = 0; index < netInfoArray.length; index++) {
                        if (netInfoArray[index].getState() == NetworkInfo.State.CONNECTED) {
                            isDataAvailable = true;
                            // The banner is built only when isConnected was false, so repeated
                            // broadcasts while online do not add extra banners.
                            if(!isConnected) {
                                ViewMyAlbumActivity activity = ViewMyAlbumActivity.this;
                                IronSource.init(activity, "YOUR_APP_KEY", IronSource.AD_UNIT.BANNER);
                                FrameLayout adHolder = activity.findViewById(R.id.bannerContainer);
                                IronSourceBannerLayout mBanner = IronSource.createBanner(activity, ISBannerSize.BANNER);
                                // The banner is inserted as the container's first child, filling
                                // its width at wrapped height.
                                adHolder.addView(mBanner, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                                // The listener receives the container so it can act on the
                                // banner's holder.
                                mBanner.setBannerListener(new BannerAdListener(activity, adHolder));
                                IronSource.loadBanner(mBanner);
                                // Setting the flag here is what lets the share and rate actions
                                // proceed.
                                isConnected = true;
                            }
                            // One connected network is enough, so the scan stops at the first
                            // match.
                            break;
                        }
                    }
                }
            }
            // With no connected network the flag resets, so a later connection builds a new
            // banner.
            if (!isDataAvailable)
                isConnected = false;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the registration in onCreate so the receiver no longer runs
        // after the activity is gone.
        unregisterReceiver(connectivityReceiver);
    }
}
