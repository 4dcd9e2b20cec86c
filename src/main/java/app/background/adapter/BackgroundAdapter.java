/*
 * Feeds a RecyclerView with background choices. When any network reports CONNECTED, each row loads
 * the remote image at the same index of the static imageUrls array through Picasso; otherwise it
 * shows the bundled drawable at that index of frameIcons. The list length comes from the static
 * FontHolder.backgroundCount, and every bind attaches a BackgroundClickListener built from the
 * adapter and the row's holder. LoadImageTask downloads a bitmap over HTTP on a worker thread.
 * Back on the main thread, and only when the adapter's context is a CollageActivity, it stores the
 * bitmap in FontHolder.backgroundBitmap and calls applyBackground on that activity's collageView.
 * The context passed to the constructor is used by the network check, the image loader and the
 * task, so it must be set before the first bind.
 */
package app.background.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.collage.core.util.FontHolder;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.torsano.photogridmaker.R;
import com.torsano.photogridmaker.collage.CollageActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Extends the raw RecyclerView.Adapter type, so onBindViewHolder receives the base ViewHolder and
 * has to cast it to ItemHolder itself.
 */
public class BackgroundAdapter extends RecyclerView.Adapter {

    /**
     * Set by the constructor and read by isNetworkAvailable, by Picasso.with and by LoadImageTask.
     * The field is public and LoadImageTask reads it only when a result arrives, so the
     * CollageActivity check uses whatever context is stored at that moment, not the one present
     * when the task started.
     */
    public Context context;
    /**
     * Overwritten by every onCreateViewHolder call, so it holds only the most recently inflated
     * row. Each holder keeps its own view through ViewHolder.itemView.
     */
    public View itemView;

    /**
     * Caches the two child views of a row so each bind reads fields instead of searching the view
     * tree again. As a non-static inner class, every holder also carries a reference to its
     * adapter.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ProgressBar progressBar;

        /**
         * findViewById returns null when the inflated layout lacks an id. imageView is used on
         * every bind and progressBar in the offline branch, so item_background has to contain both
         * frame_image and frame_progressbar.
         */
        public ItemHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.frame_image);
            progressBar = itemView.findViewById(R.id.frame_progressbar);
        }
    }

    /**
     * Stores the context as given, without checks. A null context only fails later, when the first
     * bind calls isNetworkAvailable.
     */
    public BackgroundAdapter(Context context) {
        this.context = context;
    }

    /**
     * RecyclerView passes positions from 0 up to this count minus one. onBindViewHolder uses each
     * position directly as an index into imageUrls or frameIcons, so the count has to stay within
     * the length of the array that branch reads.
     */
    @Override
    public int getItemCount() {
        // Read from a static field on every call, so the value is shared by all adapters. A change
        // to it only shows after RecyclerView queries the count again.
        return FontHolder.backgroundCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout's size attributes resolve against
        // the RecyclerView while leaving the attaching to RecyclerView. If the view were attached
        // here, RecyclerView's own add would fail because the view would already have a parent.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_background, parent, false);
        // This is the only holder type the adapter creates. That is what lets the cast in
        // onBindViewHolder hold for every row.
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only ItemHolder instances.
        ItemHolder itemHolder = (ItemHolder) holder;
        // Connectivity is checked again on each bind. If the network drops while scrolling, rows
        // bound afterwards switch to bundled icons, while rows already on screen keep what they
        // were showing.
        if (isNetworkAvailable()) {
            // The shared image loader is built on the first call, from the application context,
            // so it outlives this adapter without holding on to the activity. A null context
            // throws here.
            Picasso imageLoader = Picasso.with(context);
            // The adapter position doubles as the array index. For example, position 0 loads the
            // first address in imageUrls and position 3 loads the fourth.
            String url = imageUrls[position];
            // A null entry does not throw; it still produces a request, with a null Uri. Only a
            // blank string is rejected: for example, "  " throws, while any non-blank text goes
            // on to Uri.parse.
            RequestCreator request = imageLoader.load(url);
            // Picasso loads off the main thread and fills the ImageView later. Holders are
            // recycled, so a new into() on the same ImageView cancels any load still pending for
            // it, and a late result from an earlier position cannot overwrite the new one.
            request.into(itemHolder.imageView, new ImageLoadCallback(this, itemHolder));
        } else {
            // No download is pending on this branch, so the progress bar is hidden. The online
            // branch leaves its visibility alone here and passes the holder to ImageLoadCallback
            // instead.
            itemHolder.progressBar.setVisibility(View.GONE);
            // The resource is decoded synchronously on the main thread. Position 1, for example,
            // shows R.drawable.gallery.
            itemHolder.imageView.setImageResource(frameIcons[position]);
        }
        // Set in both branches and replaced on every rebind. The listener receives the adapter and
        // the holder rather than a fixed position.
        itemHolder.imageView.setOnClickListener(new BackgroundClickListener(this, itemHolder));
    }

    /**
     * Returns true as soon as one network the system reports is CONNECTED. It returns false when
     * the service is missing, when the list is null or empty, or when no entry is connected. The
     * application context is used for the lookup, whatever kind of context the adapter holds.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo[] networkInfoArr;
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The assignment sits inside the condition, so short-circuit evaluation skips
        // getAllNetworkInfo when the manager is null, and the loop never sees a null array.
        if (!(connectivityManager == null || (networkInfoArr = connectivityManager.getAllNetworkInfo()) == null)) {
            for (NetworkInfo state : networkInfoArr) {
                // Only the CONNECTED state counts. A network that is still CONNECTING does not
                // make the result true unless another entry is already connected.
                if (state.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        // Reached for a null manager, a null or empty array, or an array where no entry is
        // CONNECTED.
        return false;
    }

    /**
     * Static, so every adapter instance shares one array. Entry i is the address that
     * onBindViewHolder hands to Picasso for position i while a network is connected.
     */
    public static String[] imageUrls = new String[]{
            "http://www.liverpooldyslexia.org.uk/wp-content/plugins/wp-front-editor/modules/images/color_picker.png",
            "https://lh3.googleusercontent.com/7rADIIAXkEedoq9sf6SO4ZiBXkpu-XQCJBxratH4Ij4D1LxH4NbvcdRPLmjdsxfG662h",
            "https://66.media.tumblr.com/b88f4f889e149c4d34cd63e2f6a10a57/tumblr_ppfoedv6ON1y9bycgo10_640.jpg",
            "https://66.media.tumblr.com/f85a90411d3f0e808740c5bc83c73d7f/tumblr_ppfob20i2E1y9bycgo4_540.jpg",
            "https://66.media.tumblr.com/5cdf409a85f7d383429b0639fed23fee/tumblr_ppfodd1Mjf1y9bycgo8_640.jpg",
            "https://66.media.tumblr.com/65a45d1ecd31a70ff85d8259f3a007de/tumblr_ppfodd1Mjf1y9bycgo9_1280.jpg",
            "https://66.media.tumblr.com/879a409242a7b33c0c9f443b2691628d/tumblr_ppfoc4nkfW1y9bycgo1_400.jpg",
            "https://66.media.tumblr.com/99a8d507070e80812c0e3db2915b8be4/tumblr_ppfoc4nkfW1y9bycgo3_400.jpg",
            "https://66.media.tumblr.com/fd059438d44bfef396a418e3eb4238f2/tumblr_ppfoc4nkfW1y9bycgo6_540.jpg",
            "https://66.media.tumblr.com/98f8e88ab6cc70d2a05df3b14bb22015/tumblr_ppfodd1Mjf1y9bycgo2_640.jpg",
            "https://66.media.tumblr.com/6c4872eef2b34c52ecb2ea4d4250168c/tumblr_ppfoedv6ON1y9bycgo8_640.jpg",
            "https://66.media.tumblr.com/89dedd463c8ab97a268f85fcbcb166a0/tumblr_ppfodd1Mjf1y9bycgo3_640.jpg",
            "https://66.media.tumblr.com/298b88db9f0c9c5cd5528bc964ef348c/tumblr_ppfoc4nkfW1y9bycgo9_640.jpg",
            "https://66.media.tumblr.com/d3b4ec2e4b01058e9089e15319c0b941/tumblr_ppfoc4nkfW1y9bycgo5_1280.jpg",
            "https://66.media.tumblr.com/cf5891a8121ff77a4fba3b6226f46b60/tumblr_ppfoc4nkfW1y9bycgo8_1280.jpg",
            "https://66.media.tumblr.com/1252a2b95a7cda3227031ea2cbb6c349/tumblr_ppfob20i2E1y9bycgo10_1280.jpg",
            "https://66.media.tumblr.com/08722608df685a4fe6cd1e3ef8b72345/tumblr_ppfoc4nkfW1y9bycgo10_1280.jpg",
            "https://66.media.tumblr.com/4ccaa5a6a5cc21a56541ea437d5aa7e4/tumblr_ppfob20i2E1y9bycgo2_1280.jpg",
            "https://66.media.tumblr.com/74f4cdc47c3d43be3be1b947f3db00d5/tumblr_ppfodd1Mjf1y9bycgo7_640.jpg",
            "https://66.media.tumblr.com/9454bf02f7e0f4069d3dd7bd9de0ea92/tumblr_ppfoedv6ON1y9bycgo7_640.jpg",
            "https://66.media.tumblr.com/7e4bdfa26eb128468276153b13c53b94/tumblr_ppfob20i2E1y9bycgo7_640.jpg",
            "https://66.media.tumblr.com/181487bd96a41520e0ad6569a627cfc3/tumblr_ppfob20i2E1y9bycgo5_640.jpg",
            "https://66.media.tumblr.com/78b31f7c95c03811ed0664979acc74d0/tumblr_ppfob20i2E1y9bycgo3_640.jpg",
            "https://66.media.tumblr.com/8076663945be88a700a72431eb507f02/tumblr_ppfob20i2E1y9bycgo1_640.jpg",
            "https://66.media.tumblr.com/665ce8e7a6724586616d37b76153b913/tumblr_ppupamwHxS1y9bycgo2_540.jpg",
            "https://66.media.tumblr.com/1513cc7f51819595563576160aaea88b/tumblr_ppupamwHxS1y9bycgo3_540.jpg",
            "https://66.media.tumblr.com/306d0c1a1210a9cd0b8aff8bdf9828b4/tumblr_ppupamwHxS1y9bycgo4_540.jpg",
            "https://66.media.tumblr.com/e2a53bbe03245492d3ce8d1b2fcb299d/tumblr_ppupamwHxS1y9bycgo5_540.jpg",
            "https://66.media.tumblr.com/40d61088899bb802be6a65762ad23a7d/tumblr_ppupamwHxS1y9bycgo6_540.jpg",
            "https://66.media.tumblr.com/bd19a62c6a86af536702e608ef0145ed/tumblr_ppupamwHxS1y9bycgo7_540.jpg",
            "https://66.media.tumblr.com/5e9c51aaab13710a9f2bae5bdf61ec0f/tumblr_ppupamwHxS1y9bycgo8_540.jpg",
            "https://66.media.tumblr.com/6e49ecfb90f3eb8b02a321f573b69393/tumblr_ppupamwHxS1y9bycgo9_540.png",
            "https://66.media.tumblr.com/8242a2388ba655a0692f47813e6f9657/tumblr_ppupamwHxS1y9bycgo10_540.jpg",
            "https://66.media.tumblr.com/13b822561ed2a9a6a7fcf6b9a2082cf0/tumblr_ppupbaKI7O1y9bycgo1_540.jpg",
            "https://66.media.tumblr.com/52d9c82590af88e9a140edba9900a079/tumblr_ppupbaKI7O1y9bycgo2_540.jpg",
            "https://66.media.tumblr.com/2426a58d04ce04600098a47eeb2b9ef4/tumblr_ppupbaKI7O1y9bycgo3_540.jpg",
            "https://66.media.tumblr.com/c25ddf8cfffa24b49623ce7bbfa6bf6c/tumblr_ppupbaKI7O1y9bycgo4_540.jpg",
            "https://66.media.tumblr.com/8c11fc7c9b89db7e9b85d0c7dcc75c83/tumblr_ppupbaKI7O1y9bycgo5_540.jpg",
            "https://66.media.tumblr.com/13e123dad7b63191a0c054f52188ed40/tumblr_ppupbaKI7O1y9bycgo6_540.jpg",
            "https://66.media.tumblr.com/ab75c6bfb409650e62b6bffc6dc98a33/tumblr_ppupbaKI7O1y9bycgo7_540.jpg",
            "https://66.media.tumblr.com/cee809732a728e9b0d731480c5f8f47a/tumblr_ppupbaKI7O1y9bycgo8_540.jpg",
            "https://66.media.tumblr.com/f3fe7236da397a4d4d2fbc9624ede1c7/tumblr_ppupbaKI7O1y9bycgo9_540.jpg",
            "https://66.media.tumblr.com/61324755c176e658668e112c42ced497/tumblr_ppupbaKI7O1y9bycgo10_540.jpg",
            "https://66.media.tumblr.com/38a6d7f8638a8af1c37e05f6132f4744/tumblr_ppupbsz2iH1y9bycgo1_540.jpg",
            "https://66.media.tumblr.com/fb737b1e97983979b2027943c0e42439/tumblr_ppupbsz2iH1y9bycgo2_540.jpg",
            "https://66.media.tumblr.com/240295f1c5109f3293187e574ffa3756/tumblr_ppupbsz2iH1y9bycgo3_540.jpg",
            "https://66.media.tumblr.com/17662fd2319236197b9b3fa436c441b3/tumblr_ppupbsz2iH1y9bycgo4_540.jpg",
            "https://66.media.tumblr.com/d9e7c5ea8375622882aafd5faeda2081/tumblr_ppupbsz2iH1y9bycgo5_540.jpg",
            "https://66.media.tumblr.com/f92624b4d8c60671f2f0781a53811683/tumblr_ppupbsz2iH1y9bycgo6_540.jpg",
            "https://66.media.tumblr.com/b413c49093b307c9d13520d378bd2c00/tumblr_ppupbsz2iH1y9bycgo7_540.jpg",
            "https://66.media.tumblr.com/cc8cfc842cfab199ddcf762a4c1b1d4c/tumblr_ppupbsz2iH1y9bycgo8_540.jpg",
            "https://66.media.tumblr.com/0b9d57828e61df27d04def38ddfadc48/tumblr_ppupbsz2iH1y9bycgo9_540.jpg",
            "https://66.media.tumblr.com/ad6e7485b1a48748aacaa740fd44f281/tumblr_ppupbsz2iH1y9bycgo10_540.jpg",
            "https://66.media.tumblr.com/813e1b263959720111666807b15e85f9/tumblr_ppupc9Rwjp1y9bycgo1_540.jpg",
            "https://66.media.tumblr.com/7c75afe13437265627b552b3230b8fc2/tumblr_ppupc9Rwjp1y9bycgo2_540.jpg",
            "https://66.media.tumblr.com/b78b2c3744722d75b34990e6c7f67ff2/tumblr_ppupc9Rwjp1y9bycgo3_540.jpg",
            "https://66.media.tumblr.com/b5ccf5d5e147bf6b56488120498d85d3/tumblr_ppupc9Rwjp1y9bycgo4_540.jpg",
            "https://66.media.tumblr.com/8a7c075d8d05d780b17c9cd2b5eb87a9/tumblr_ppupc9Rwjp1y9bycgo5_540.jpg",
            "https://66.media.tumblr.com/9cb273b2754bdf2d6dcc09706cfb336e/tumblr_ppupc9Rwjp1y9bycgo6_500.jpg",
            "https://66.media.tumblr.com/02e098e4a5cbfddf8f551c915cf82e0e/tumblr_ppupc9Rwjp1y9bycgo7_540.jpg",
            "https://66.media.tumblr.com/1aedceb623c4b2863e7b15366447c0d6/tumblr_ppfodd1Mjf1y9bycgo10_640.jpg",
            "https://66.media.tumblr.com/0b8c1bd78182b128c23688520129d085/tumblr_ppfoedv6ON1y9bycgo6_640.jpg",
            "https://66.media.tumblr.com/69d1bbe7e6d8904b1b18a4eff57a7081/tumblr_ppfoedv6ON1y9bycgo5_640.jpg",
            "https://66.media.tumblr.com/74838cfeaad18fc220b126738cd781b2/tumblr_ppfoc4nkfW1y9bycgo2_640.jpg",
            "https://66.media.tumblr.com/ee8377f23b06c7b6db81f653202e4738/tumblr_ppfodd1Mjf1y9bycgo6_640.jpg",
            "https://66.media.tumblr.com/3d73af3ccf78c01eee0ab85ff3c60b9a/tumblr_ppfof6tiR11y9bycgo4_640.jpg",
            "https://66.media.tumblr.com/1f442a373f48e4171153679f19586502/tumblr_ppfoc4nkfW1y9bycgo4_1280.jpg",
            "https://66.media.tumblr.com/672050e6d1c84b11f02c9830a1b38e89/tumblr_ppfob20i2E1y9bycgo9_640.jpg",
            "https://66.media.tumblr.com/890776dfad99bff7c5f7d2607892c604/tumblr_ppfoedv6ON1y9bycgo9_640.jpg",
            "https://66.media.tumblr.com/1580ff0ab37a5dc53a6d632b78969e11/tumblr_ppfof6tiR11y9bycgo3_640.jpg",
            "https://66.media.tumblr.com/768a0cac2767cc5bc89fbf10e7d0a56c/tumblr_ppfodd1Mjf1y9bycgo4_640.jpg",
            "https://66.media.tumblr.com/242ef1aab47584b4010f7d9193d67e90/tumblr_ppfof6tiR11y9bycgo2_640.jpg",
            "https://66.media.tumblr.com/902b3602315d3db92f320ec5eba1febf/tumblr_ppfodd1Mjf1y9bycgo5_640.jpg",
            "https://66.media.tumblr.com/2f49cbb659b485163942b10ded360895/tumblr_ppfoc4nkfW1y9bycgo7_640.jpg",
            "https://66.media.tumblr.com/3c6a3827e80da303b5ac804b1ea73e09/tumblr_ppfof6tiR11y9bycgo1_640.jpg",
            "https://66.media.tumblr.com/3b51126adcad525a48c6dacb99bea9f8/tumblr_ppfodd1Mjf1y9bycgo1_400.jpg",
            "https://66.media.tumblr.com/372ce0e30f931a267241a69d266aa430/tumblr_ppfoedv6ON1y9bycgo1_640.jpg",
            "https://66.media.tumblr.com/902b3602315d3db92f320ec5eba1febf/tumblr_ppfoedv6ON1y9bycgo2_640.jpg",
            "https://66.media.tumblr.com/c6670c1710b1f5e5f9734c72f93fcc8f/tumblr_ppfoedv6ON1y9bycgo3_640.jpg",
            "https://66.media.tumblr.com/79f8c0d72e529e0a2aeace8f6888dca2/tumblr_ppfob20i2E1y9bycgo6_640.jpg",
            "https://66.media.tumblr.com/2768b28e96fce3a677133e0b9c1e1e1e/tumblr_ppfoedv6ON1y9bycgo4_640.jpg",
            "https://66.media.tumblr.com/fa5cb346f61f6e493af10c4b26ebff74/tumblr_ppfob20i2E1y9bycgo8_1280.jpg",
            "https://66.media.tumblr.com/b985b2e4f300f0087fdfd2be1fa3dd59/tumblr_ppsvdccLi81y9bycgo1_640.jpg",
            "https://66.media.tumblr.com/52998aceabdb7b72875f10aa3ecab50d/tumblr_ppsvdccLi81y9bycgo2_540.jpg",
            "https://66.media.tumblr.com/2d182387ccb2592aebc9d3a31c5dfa0b/tumblr_ppsvdccLi81y9bycgo3_640.jpg",
            "https://66.media.tumblr.com/cdd73e2a5229ad1059eb87435cb7a0a1/tumblr_ppsvdccLi81y9bycgo4_540.jpg",
            "https://66.media.tumblr.com/9a648b1d61d788d189d72fe83285ec23/tumblr_ppsvdccLi81y9bycgo5_640.jpg",
            "https://66.media.tumblr.com/09c613193a32bf9c81547bb441ec4bf5/tumblr_ppsvdccLi81y9bycgo6_640.jpg",
            "https://66.media.tumblr.com/3e7e1110613dee077ad5ffb4281dc31a/tumblr_ppsvdccLi81y9bycgo7_1280.jpg",
            "https://66.media.tumblr.com/8a000129012c48037ca49420637ed5d4/tumblr_ppsvdccLi81y9bycgo8_1280.jpg",
            "https://66.media.tumblr.com/921d18a1c14d5202b9c49b043824eac2/tumblr_ppsvdccLi81y9bycgo9_1280.jpg",
            "https://66.media.tumblr.com/162047e1552ef5ec0c89b88a0211d36b/tumblr_ppsvdccLi81y9bycgo10_1280.jpg",
            "https://66.media.tumblr.com/28b9c3094a259cac7e9c8f2ddbba843b/tumblr_ppsveqJNo31y9bycgo1_640.jpg",
            "https://66.media.tumblr.com/9ec555c86ced303da754a82088dae586/tumblr_ppsveqJNo31y9bycgo2_540.jpg",
            "https://66.media.tumblr.com/9e2cc8e9309832f0ecbc4efe294e52d7/tumblr_ppsveqJNo31y9bycgo3_640.jpg",
            "https://66.media.tumblr.com/42c582bab58b6da354a43115f35565b9/tumblr_ppsveqJNo31y9bycgo4_640.jpg",
            "https://66.media.tumblr.com/da68daaf06e18624f3446453b7ca9b02/tumblr_ppsveqJNo31y9bycgo5_540.jpg",
            "https://66.media.tumblr.com/9ee0ad95eefc8a6401bb97ee3979e5e2/tumblr_ppsveqJNo31y9bycgo6_640.jpg",
            "https://66.media.tumblr.com/f5d5c8003abafdd0e2a2b596dfd3dc0c/tumblr_ppsveqJNo31y9bycgo7_640.jpg",
            "https://66.media.tumblr.com/01ae898fb315b7dd08aad3c6af8d2636/tumblr_ppsveqJNo31y9bycgo8_640.jpg",
            "https://66.media.tumblr.com/72e2b4a7aaa760284b6954b59d44e166/tumblr_ppsveqJNo31y9bycgo9_640.jpg",
            "https://66.media.tumblr.com/38fae7f08100fb4542678f015aae58e3/tumblr_ppsveqJNo31y9bycgo10_640.jpg",
            "https://66.media.tumblr.com/19196584837556ae5095d75f2ef66027/tumblr_ppsvg2JRvz1y9bycgo1_640.jpg",
            "https://66.media.tumblr.com/bea3536c6bf6063667ea42cead6ccc4a/tumblr_ppsvg2JRvz1y9bycgo2_640.jpg",
            "https://66.media.tumblr.com/e2125ab50ed4981c6a06a41208a84ecc/tumblr_ppsvg2JRvz1y9bycgo3_640.jpg",
            "https://66.media.tumblr.com/437b35b8bc27a5beb7ab651cb1f3891f/tumblr_ppsvg2JRvz1y9bycgo4_540.jpg",
            "https://66.media.tumblr.com/0843902ceba65fb80922bd133f91983f/tumblr_ppupeqFKAN1y9bycgo10_540.jpg",
            "https://66.media.tumblr.com/cde5b5ab65348919a5e30f294e91ea70/tumblr_ppupjnjXXL1y9bycgo1_500.png",
            "https://66.media.tumblr.com/4d471adc4e24d56fda63f731434e9dad/tumblr_ppupjnjXXL1y9bycgo2_500.png",
            "https://66.media.tumblr.com/5443e5b45fa2de2606d18a27a091853b/tumblr_ppupjnjXXL1y9bycgo3_640.png",
            "https://66.media.tumblr.com/7de9b2beb80f57be44d45b5743c2eb9a/tumblr_ppupjnjXXL1y9bycgo4_640.png",
            "https://66.media.tumblr.com/cb38aeae3e1310e2681ac6d98afa6bc1/tumblr_ppupjnjXXL1y9bycgo5_640.png",
            "https://66.media.tumblr.com/75431e31af440dcc3a365183f2149e42/tumblr_ppupjnjXXL1y9bycgo6_500.png",
            "https://66.media.tumblr.com/99cbda6d2e37e93f6238ce5720d71849/tumblr_ppupjnjXXL1y9bycgo7_640.png",
            "https://66.media.tumblr.com/9c9f1ed81d55867315e00b7919461c5d/tumblr_ppupjnjXXL1y9bycgo8_640.png",
            "https://66.media.tumblr.com/0e3964a5a49ea60ca213ccb8c6d9b12b/tumblr_ppupjnjXXL1y9bycgo9_640.png",
            "https://66.media.tumblr.com/ceb0edbff529220554a989f3beafcfb2/tumblr_ppupjnjXXL1y9bycgo10_640.png",
            "https://66.media.tumblr.com/9182ba7952009d01bb9a951dcb2ca611/tumblr_ppupkaWSBX1y9bycgo1_500.png",
            "https://66.media.tumblr.com/9c1ff8c50edf3aebf29596d095ff3dd8/tumblr_ppupkaWSBX1y9bycgo2_500.png",
            "https://66.media.tumblr.com/100ea838406f98e326252276574c2f1a/tumblr_ppupkaWSBX1y9bycgo3_500.png",
            "https://66.media.tumblr.com/cea3cc57624fce320e553de407eeab38/tumblr_ppupkaWSBX1y9bycgo4_500.png",
            "https://66.media.tumblr.com/91ba63220dd3a1e162ea2968e67fe8f9/tumblr_ppupkaWSBX1y9bycgo5_500.png",
            "https://66.media.tumblr.com/4349ec1b848d892f576b02fb8e1d9172/tumblr_ppupkaWSBX1y9bycgo6_500.png",
            "https://66.media.tumblr.com/b43ab56ee45e691b88a9c34ac85501a7/tumblr_ppupkaWSBX1y9bycgo7_500.png",
            "https://66.media.tumblr.com/b6b5a5b84c9778866e3fbab0c3cc6d92/tumblr_ppupkaWSBX1y9bycgo8_500.png",
            "https://66.media.tumblr.com/745531bde916323beed243d86310f8bf/tumblr_ppupkaWSBX1y9bycgo9_500.png",
            "https://66.media.tumblr.com/d4a5df1ea15606b2ed6c79a7be2c5a92/tumblr_ppupkaWSBX1y9bycgo10_640.jpg",
            "https://66.media.tumblr.com/792b532903588312f8fc26d508f98324/tumblr_ppupl1RJIe1y9bycgo1_640.jpg",
            "https://66.media.tumblr.com/45f7faffc98c134ff716d3c01a37e923/tumblr_ppupl1RJIe1y9bycgo2_640.jpg",
            "https://66.media.tumblr.com/6ae2a3627d6ee136a08c80b7c24ce2a2/tumblr_ppupl1RJIe1y9bycgo3_640.jpg",
            "https://66.media.tumblr.com/c341fa2d929ad6bbc88a953471462722/tumblr_ppupl1RJIe1y9bycgo4_640.jpg",
            "https://66.media.tumblr.com/72813711278ac85d73ad4bd006459add/tumblr_ppupl1RJIe1y9bycgo5_640.jpg",
            "https://66.media.tumblr.com/495f060591a119e731cefda87f6fc12f/tumblr_ppupl1RJIe1y9bycgo6_640.jpg",
            "https://66.media.tumblr.com/c3349fb0a4400426a557c81effa3144a/tumblr_ppupl1RJIe1y9bycgo7_640.jpg",
            "https://66.media.tumblr.com/530a9f52f0b45edfc336ba4b641e57e7/tumblr_ppupl1RJIe1y9bycgo8_640.jpg",
            "https://66.media.tumblr.com/c6562f6c1b26ac0da3c76087922962f6/tumblr_ppupl1RJIe1y9bycgo9_640.jpg",
            "https://66.media.tumblr.com/f318a5c7a5ccbd0d22ebbb6cd88d45c8/tumblr_ppupl1RJIe1y9bycgo10_640.jpg",
            "https://66.media.tumblr.com/920a7c661a252af6910616324380ac67/tumblr_ppuplwOqKA1y9bycgo1_640.jpg",
            "https://66.media.tumblr.com/e746d048e7379f2cd89843c497f94c77/tumblr_ppuplwOqKA1y9bycgo2_640.jpg",
            "https://66.media.tumblr.com/af3a3ae3effedd07b1bf38cfd78173f4/tumblr_ppuplwOqKA1y9bycgo3_640.jpg",
            "https://66.media.tumblr.com/e9fd19efe29ba35753da33a89b76acc7/tumblr_ppuplwOqKA1y9bycgo4_640.jpg",
            "https://66.media.tumblr.com/52adf10f44e155b162dcda3e62ce6f87/tumblr_ppuplwOqKA1y9bycgo5_640.jpg",
            "https://66.media.tumblr.com/52adf10f44e155b162dcda3e62ce6f87/tumblr_ppuplwOqKA1y9bycgo5_640.jpg",
            "https://66.media.tumblr.com/81d81daacb9dc8b1b1f7c89800424e1e/tumblr_ppuplwOqKA1y9bycgo7_640.jpg",
            "https://66.media.tumblr.com/6a913266d2046523254bd4de27c92e6f/tumblr_ppuplwOqKA1y9bycgo8_640.jpg",
            "https://66.media.tumblr.com/9af2ddd488b2ac5df7937d532ad745cf/tumblr_ppuplwOqKA1y9bycgo9_640.jpg",
            "https://66.media.tumblr.com/583a617d6fe4fd1880a23359e86d475c/tumblr_ppupeqFKAN1y9bycgo5_540.jpg",
            "https://66.media.tumblr.com/8ef7299e5c2715ce2ff107146a3ded14/tumblr_ppupeqFKAN1y9bycgo6_540.jpg",
            "https://66.media.tumblr.com/c61338bd3a023b5f373a0781ed5dc97c/tumblr_ppupeqFKAN1y9bycgo7_540.jpg",
            "https://66.media.tumblr.com/1f498354eee30bcaf2cd4b8b85119a7c/tumblr_ppupeqFKAN1y9bycgo8_540.jpg",
            "https://66.media.tumblr.com/3539cc56bb55c448b9ccc5a4a303eb32/tumblr_ppupeqFKAN1y9bycgo9_540.jpg",
            "https://66.media.tumblr.com/0843902ceba65fb80922bd133f91983f/tumblr_ppupeqFKAN1y9bycgo10_540.jpg",
            "https://66.media.tumblr.com/813b6c7ac605b3cfbd9e6d60b95f0191/tumblr_ppuphqDBLa1y9bycgo1_540.jpg",
            "https://66.media.tumblr.com/8cb59badd496c8d2abba99116b825200/tumblr_ppuphqDBLa1y9bycgo2_540.jpg",
            "https://66.media.tumblr.com/1fb8c3edcc2cfce31d8de7c1029c436e/tumblr_ppuphqDBLa1y9bycgo3_540.jpg",
            "https://66.media.tumblr.com/576cac7f291a56ea4c1fc54f57a88e74/tumblr_ppuphqDBLa1y9bycgo4_540.jpg",
            "https://66.media.tumblr.com/1656a6b13bf22ddf0e5b66e2dd782a3a/tumblr_ppuphqDBLa1y9bycgo5_540.jpg",
            "https://66.media.tumblr.com/ad4fe08fa519af12f47bbdff0851f5b9/tumblr_ppuphqDBLa1y9bycgo6_540.jpg",
            "https://66.media.tumblr.com/3b9b98686fdee1969241c8982363caf4/tumblr_ppuphqDBLa1y9bycgo7_540.jpg",
            "https://66.media.tumblr.com/b5b8bf13093e1bdc19404b2c68b0738e/tumblr_ppuphqDBLa1y9bycgo8_540.jpg",
            "https://66.media.tumblr.com/276ac95993f913d6874cc38a6bb00ebb/tumblr_ppuphqDBLa1y9bycgo9_540.jpg",
            "https://66.media.tumblr.com/227afc81be321f79b0007b7d9bd68918/tumblr_ppuphqDBLa1y9bycgo10_540.jpg",
            "https://66.media.tumblr.com/227afc81be321f79b0007b7d9bd68918/tumblr_ppupi8dqOu1y9bycgo1_540.jpg",
            "https://66.media.tumblr.com/7759aee32047ff29d3530426175e89bf/tumblr_ppupi8dqOu1y9bycgo2_540.jpg",
            "https://66.media.tumblr.com/7367698997d65e6907fc420ebf32f7b1/tumblr_ppupi8dqOu1y9bycgo3_540.jpg",
            "https://66.media.tumblr.com/a555a9ac7274101be516d3243ce992d1/tumblr_ppupi8dqOu1y9bycgo4_540.jpg",
            "https://66.media.tumblr.com/c9d48e4a9f666ceacc812db0ccb7504f/tumblr_ppupi8dqOu1y9bycgo5_540.jpg",
            "https://66.media.tumblr.com/473d9ed5d875ffc3a2d2dc4c2885c15d/tumblr_ppupi8dqOu1y9bycgo6_540.jpg",
            "https://66.media.tumblr.com/c1ec1e7d8616442cf463f4c595c518e3/tumblr_ppupi8dqOu1y9bycgo7_540.jpg",
            "https://66.media.tumblr.com/0f303246cd3690c92206db539ef2e728/tumblr_ppupi8dqOu1y9bycgo8_540.jpg",
            "https://66.media.tumblr.com/fac59d3aabf7cd0e45d72465eb0ce52a/tumblr_ppupi8dqOu1y9bycgo9_540.jpg",
            "https://66.media.tumblr.com/c0955425f5691c9a096ae84014cc45c3/tumblr_ppupi8dqOu1y9bycgo10_540.jpg"
    };

    /**
     * Drawable resource ids shown instead of remote images when no network is connected. Entry i
     * is used for position i, so entry 0 is R.drawable.picker and entry 9 is
     * R.drawable.more_frame.
     */
    public int[] frameIcons = {
            R.drawable.picker,
            R.drawable.gallery,
            R.drawable.overlay1,
            R.drawable.overlay2,
            R.drawable.overlay3,
            R.drawable.overlay4,
            R.drawable.overlay5,
            R.drawable.overlay6,
            R.drawable.overlay7,
            R.drawable.more_frame
    };

    /**
     * An inner class so that onPostExecute can reach the adapter's context. The background step
     * decodes the downloaded images, and the main-thread step hands the final bitmap to the
     * collage screen.
     */
    public class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
        public LoadImageTask(ImageLoadCallback callback) {
        }

        /**
         * Runs on a worker thread, so it touches no views. URLs are handled in order, and bitmap
         * is overwritten on each pass, so only the last URL decides the result. For example, with
         * ("a", "b") where "a" decodes and "b" fails, the method returns null.
         */
        @Override
        public Bitmap doInBackground(String... strings) {
            Bitmap bitmap = null;
            for (String str : strings) {
                // A fresh Options object is built for each URL. inSampleSize 1 decodes at full
                // resolution; a value of 2 would halve both the width and the height.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                InputStream inputStream;
                URLConnection connection;
                try {
                    // MalformedURLException, a subclass of IOException, covers text that is not a
                    // URL, and openConnection can throw IOException as well. Both cases reset
                    // bitmap to null and skip to the next URL, with no connection left to
                    // disconnect.
                    connection = new URL(str).openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                    bitmap = null;
                    continue;
                }
                try {
                    // HTTPS connections pass this cast because HttpsURLConnection extends
                    // HttpURLConnection. Any other scheme throws ClassCastException here, which
                    // the broad catch below turns into a null stream.
                    HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.connect();
                    // Only status 200 yields a stream. Any other code, such as 404, leaves the
                    // stream null, and getResponseCode itself may throw an IOException, which the
                    // catch below handles.
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        inputStream = httpURLConnection.getInputStream();
                    } else {
                        inputStream = null;
                    }
                } catch (Exception e) {
                    // Every failure from the cast, connect or status read ends up here with a null
                    // stream, so the decode step below still runs and produces null.
                    e.printStackTrace();
                    inputStream = null;
                }
                // decodeStream returns null for a null stream or for data it cannot decode. So
                // each failure above becomes a null bitmap for this URL instead of an exception.
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                // Disconnecting happens only after decoding, because the decode reads from this
                // connection's stream. A non-HTTP connection skips this step since it cannot be
                // cast.
                if (connection instanceof HttpURLConnection) {
                    ((HttpURLConnection) connection).disconnect();
                }
            }
            // Null when no URLs were passed, because the loop never runs, or when the last URL
            // failed at any step.
            return bitmap;
        }

        /**
         * Runs on the main thread with the return value of doInBackground, which is why it may
         * update the collage view directly.
         */
        @Override
        public void onPostExecute(Bitmap bitmap) {
            // This is the outer adapter's context. The result is used only when that context is a
            // CollageActivity; otherwise the bitmap is dropped, as is a failed download, which
            // keeps the earlier background.
            Context context = BackgroundAdapter.this.context;
            if (context instanceof CollageActivity && bitmap != null) {
                CollageActivity collageActivity = (CollageActivity) context;
                // It is stored before the call on collageView, so anything that call reads from
                // FontHolder already sees the new value.
                FontHolder.backgroundBitmap = bitmap;
                collageActivity.collageView.applyBackground(0, false);
            }
        }
    }
}
