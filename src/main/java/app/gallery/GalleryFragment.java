package app.gallery;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.collage.core.callbacks.ActivityHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.torsano.photogridmaker.R;
import com.torsano.photogridmaker.collage.CollageActivity;

import common.image.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level picker: the grid first shows album folders, then a chosen album's photos. Each pick
 * adds a footer thumbnail and appends to selectedIds and selectedOrientations, so all three stay
 * index-aligned.
 */
public class GalleryFragment extends Fragment implements AdapterView.OnItemClickListener {

    public ConnectivityReceiver connectivityReceiver;
    public boolean adLoaded = false;
    public AdView adView;
    public LinearLayout adContainer;

    public static int DEFAULT_MAX_COUNT = 9;
    private static final String TAG = "GalleryActivity";

    public Context context;
    public Activity activity;
    public GridView gridView;
    public GalleryAdapter adapter;
    public View.OnClickListener clickListener = new ButtonClickListener();

    public TextView titleText;

    /**
     * Real albums sit at indices 0..size-2. The last entry is a placeholder whose items are one
     * folder entry per real album, in the same order, so a click position in the album view is
     * also an albums index.
     */
    public List<Album> albums;

    public RelativeLayout backView;
    public LinearLayout nextView;
    public RelativeLayout moreView;
    public ImageView removeAllView;
    public LinearLayout selectedContainer;
    public TextView maxText;
    public TextView selectedText;

    /**
     * Upper limit on picks, checked against the footer's child count; change it through
     * setMaxCount so the label follows.
     */
    public int maxCount = 9;
    /**
     * A collage needs more than minCount picks; with 0, at least one photo is required.
     */
    public int minCount = 0;
    /**
     * When set, the next successful pick starts the collage at once and clears this flag.
     */
    public boolean pendingNext = false;
    /**
     * Index into albums of the open album; only meaningful while showingAlbums is false.
     */
    public int currentAlbum;

    // a flag used to check whether album is currently displaying
    // or photos in a particular album
    public boolean showingAlbums = true;

    // "saved state" instance of gridview
    public Parcelable listState;

    public boolean isScrapBook = false;
    public boolean isShape = false;

    // contains all selected item ids, (corresponds to DB id of each photo)
    public List<Long> selectedIds = new ArrayList<>();

    // contains all selected item orientations, (corresponds to exif orientation of each photo item)
    public List<Integer> selectedOrientations = new ArrayList<>();

    // callbacks attached to parenting activity
    public GalleryListener callbacks;

    public interface GalleryListener {

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Albums must be loaded before the grid is set up, because the adapter takes the
        // placeholder album's items.
        super.onActivityCreated(savedInstanceState);
        loadAlbums();
        setupGridView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // tell activity which layout to inflate
        View v = inflater.inflate(R.layout.fragment_gallery, container, false);

        // listen for connectivity changes to load the banner ad
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new ConnectivityReceiver();
        // The receiver requests the banner once any network reports connected.
        getActivity().registerReceiver(connectivityReceiver, filter);

        adContainer = (LinearLayout) v.findViewById(R.id.facebook_banner);
        selectedContainer = (LinearLayout) v.findViewById(R.id.fragment_gallery_selected_image);
        titleText = (TextView) v.findViewById(R.id.fragment_gallery_text);

        // select back button and set onclick listener
        backView = (RelativeLayout) v.findViewById(R.id.fragment_gallery_back);
        backView.setOnClickListener(clickListener);

        // select next button and set onclick listener
        maxText = (TextView) v.findViewById(R.id.fragment_gallery_max);
        nextView = (LinearLayout) v.findViewById(R.id.fragment_gallery_next);
        nextView.setOnClickListener(clickListener);

        // Built from maxCount as it is now; later changes go through setMaxCount.
        String maxLabel = String.format(getString(R.string.fragment_gallery_max), maxCount);
        maxText.setText(maxLabel);

        selectedText = (TextView) v.findViewById(R.id.fragment_gallery_count);
        removeAllView = (ImageView) v.findViewById(R.id.fragment_gallery_remove_all);
        AnimationUtils.loadAnimation(context, R.anim.slide_in_left);
        moreView = (RelativeLayout) v.findViewById(R.id.fragment_gallery_more);

        // attach onclick listener
        selectedText.setOnClickListener(clickListener);
        removeAllView.setOnClickListener(clickListener);

        // The footer child count always equals selectedIds.size(), so either one can serve as the
        // count.
        selectedText.setText("(" + selectedContainer.getChildCount() + ")");

        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // Without an app able to open the link, a toast is shown instead of the exception
                // propagating.
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "unable to find market app!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // pairs with the registration in onCreateView
        getActivity().unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);

        context = getActivity();
        activity = getActivity();
    }

    @Override
    public void onResume() {
        // Reloading albums creates fresh items with zero counts. The scroll state is therefore
        // saved first, and the counts are replayed from selectedIds afterwards.
        super.onResume();
        // save listview state
        if (gridView != null) {
            try {
                // Captured before setupGridView installs a new adapter, which would otherwise
                // reset the position.
                listState = gridView.onSaveInstanceState();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        loadAlbums();

        // restore the selection counts on the reloaded items
        if (selectedIds != null && !selectedIds.isEmpty()) {
            // Each occurrence of a repeated id adds one, so a photo picked twice shows 2 again.
            for (int i = 0; i < selectedIds.size(); i++) {
                Point position = findPhotoPosition(selectedIds.get(i));
                if (position != null) {
                    albums.get(position.x).items.get(position.y).selectedCount++;
                }
            }
        }

        // The new adapter always starts on the folder list; the block below repoints it if a photo
        // album was open.
        setupGridView();

        // check whether currently showing album of photo
        // issue: when gallery not destroyed, but paused, then the last browsed
        // photo album is not displayer upon resuming.
        if (!showingAlbums) {
            // check whether albums array is initialized to avoid indexOutOfRange
            // exception
            if (albums != null) {
                // The reload may yield fewer albums than before, so the stored index is
                // range-checked.
                if (currentAlbum >= 0 && currentAlbum < albums.size()) {
                    // point 'adapter' reference to browsed album's images
                    adapter.items = albums.get(currentAlbum).items;

                    // call the runnable within gridview context to scroll
                    // back to its position
                    if (gridView != null) {
                        // Posted so the restore runs after the grid has laid out the new items.
                        gridView.post(new RestoreListTask());
                    }
                }
            }
        }

        // we need to notify the adapter that dataset has changed, either it
        // needs to point to albums(because they are updated) or point to
        // currently browsed
        // album photos collection
        adapter.notifyDataSetChanged();
    }

    // runnable to restore gridview scroll position to its saved state
    // after resuming
    public class RestoreListTask implements Runnable {
        @Override
        public void run() {
            // listState stays null if saving never succeeded; there is nothing to restore then.
            if (listState != null) {
                Log.d(TAG, "trying to restore listview state..");
                gridView.onRestoreInstanceState(listState);
            }
        }
    }

    // true while the gallery is shown, so the host's back goes through navigateBack()
    public boolean canNavigateBack() {
        return isAdded() && !isHidden();
    }

    // navigate back to album's gallery view, used by the back button
    public boolean navigateBack() {
        // At the folder level, back closes the gallery and returns true. Inside an album, it
        // returns to the folder list and returns false.
        if (showingAlbums) {
            if (callbacks != null) {
                // callbacks must be an ActivityHost, or this cast throws.
                ActivityHost host = (ActivityHost) callbacks;
                if (host.mainView != null && host.mainView.getVisibility() != View.VISIBLE) {
                    host.mainView.setVisibility(View.VISIBLE);
                }
                // close the gallery fragment in the host activity
                FragmentTransaction ft = host.activity.getSupportFragmentManager().beginTransaction();
                ft.hide(host.fragment);
                ft.commit();
            }
            return true;
        }
        // The folder list uses two columns and the photo view three.
        gridView.setNumColumns(2);
        // The last album is the placeholder holding the folder entries.
        adapter.items = albums.get(albums.size() - 1).items;
        adapter.notifyDataSetChanged();
        gridView.smoothScrollToPosition(0);
        showingAlbums = true;

        titleText.setText(getString(R.string.gallery_select_an_album));
        return false;
    }

    /**
     * Set up the grid view and its adapter showing the album list.
     */
    public final void setupGridView() {
        gridView = (GridView) getView().findViewById(R.id.fragment_gallery_gridview);
        // loadAlbums always appends the placeholder, so albums.size() - 1 is at least 0 here.
        adapter = new GalleryAdapter(context, albums.get(albums.size() - 1).items, gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    // build the photo items of an album
    public final List<GalleryItem> loadPhotos(final int index) {
        final List<GalleryItem> tmp = new ArrayList<GalleryItem>();
        // Relies on photoIds and orientations having the same length; a shorter orientations list
        // would throw.
        final Album album = albums.get(index);
        final List<Long> tmpPhotoIds = album.photoIds;
        final List<Integer> tmpOrientations = album.orientations;

        for (int i = 0; i < tmpPhotoIds.size(); i++) {
            tmp.add(new GalleryItem(activity, "", // label
                    "", // subtitle
                    false, // folder?
                    tmpPhotoIds.get(i), // DB id corresponding to the photo
                    tmpOrientations.get(i) // current orientation of this photo
            ));
        }
        return tmp;
    }

    /*
     * AdapterView is callback for Grid elements.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Here position is an albums index, because the placeholder's items follow album order.
        if (showingAlbums) {
            // show the photo gallery for particular album
            gridView.setNumColumns(3);
            adapter.items = albums.get(position).items;
            adapter.notifyDataSetChanged();
            gridView.smoothScrollToPosition(0);
            showingAlbums = false;
            currentAlbum = position;

            titleText.setText(albums.get(position).name);
        } else if (selectedContainer.getChildCount() >= maxCount) {
            // check if we are already selected max images, if so, return and do
            // not add this one
            Toast toast = Toast.makeText(context, String.format(getString(R.string.gallery_no_more), maxCount), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,
                    toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
        } else {
            // set value
            View v = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
            // Every footer delete icon shares one listener, which finds its entry by its position
            // in selectedContainer.
            v.findViewById(R.id.imageView_delete)
                    .setOnClickListener(clickListener);

            ImageView imageView = (ImageView) v.findViewById(R.id.imageView);

            // A position outside the album's photos adds nothing.
            if (currentAlbum >= 0 && currentAlbum < albums.size() && position >= 0
                    && position < albums.get(currentAlbum).photoIds.size()) {
                // get the id from current album
                long photoId = albums.get(currentAlbum).photoIds.get(position);

                // add this to selection list
                selectedIds.add(photoId);

                // add this to selection orientations list
                selectedOrientations.add(albums.get(currentAlbum).orientations.get(position));

                Bitmap bmp = BitmapUtils.getThumbnail(context, photoId, albums.get(currentAlbum).orientations.get(position));
                if (bmp != null) {
                    imageView.setImageBitmap(bmp);
                }
                // The footer view, the id and the orientation are appended together, so a child
                // index matches a list index.
                selectedContainer.addView(v);
                selectedText.setText("(" + selectedContainer.getChildCount() + ")");


                // Only the tapped cell is updated directly; the badge becomes visible on its first
                // pick.
                adapter.items.get(position).selectedCount++;
                TextView tv = (TextView) view.findViewById(R.id.textViewSelectedItemCount);
                tv.setText("" + adapter.items.get(position).selectedCount);
                if (tv.getVisibility() == View.INVISIBLE) {
                    tv.setVisibility(View.VISIBLE);
                }

                // With pendingNext set, this pick completes the pending request, so the collage
                // starts right away.
                if (pendingNext) {
                    launchCollage();
                    pendingNext = false;
                }
            }
        }
    }

    // find the position of a photo in album list by its ID
    public Point findPhotoPosition(long id) {
        // Returns the album index and item index of the first match, or null. The placeholder is
        // skipped because its items carry cover ids, which would also match.
        Point pos = null;
        // iterate through the collection of albums
        // and match by photo id
        // if not found, return null
        for (int i = 0; i < albums.size() - 1; i++) {
            final List<GalleryItem> photos = albums.get(i).items;
            for (int j = 0; j < photos.size(); j++) {
                if (photos.get(j).id == id) {
                    pos = new Point(i, j);
                    return pos;
                }
            }
        }

        return pos;
    }

    // query the media store and group the photos into albums
    public final boolean loadAlbums() {
        // initialize array of albums
        albums = new ArrayList<Album>();

        // list for fast search
        // list holds the album Ids
        List<Integer> refAlbumIds = new ArrayList<Integer>();
        String bucketName = "";
        long coverId = 0;
        int bucketId = 0;

        // photo query
        ContentResolver cr = context.getContentResolver();
        Uri photosUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String projection[] = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION};
        String selection = "1) GROUP BY 1,(2";
        // Newest first, so the first row seen for a bucket supplies its name and cover.
        String order = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        Cursor cur = cr.query(photosUri, projection, selection, null, order);
        // A null cursor or an empty result goes to the else branch, which leaves only the empty
        // placeholder.
        if (cur != null && cur.moveToFirst()) {

            // get the column ordinals
            int bucketNamePos = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdPos = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int photoIdPos = cur.getColumnIndex(MediaStore.Images.Media._ID);
            int orientationPos = cur.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);

            // loop through each row in the query result
            do {
                Album temp = new Album();
                bucketId = cur.getInt(bucketIdPos);
                temp.bucketId = bucketId;
                if (refAlbumIds.contains(temp.bucketId)) {
                    // refAlbumIds and albums grow together, so a bucket's index in one is its
                    // index in the other.
                    int pos = refAlbumIds.indexOf(temp.bucketId);
                    temp = albums.get(pos);
                    long photoId = cur.getLong(photoIdPos);
                    temp.photoIds.add(photoId);
                    // add photo orientation to the album
                    temp.orientations.add(cur.getInt(orientationPos));
                } else {
                    bucketName = cur.getString(bucketNamePos);
                    refAlbumIds.add(bucketId);
                    temp.bucketId = bucketId;
                    temp.name = bucketName;

                    // The cover is the bucket's first row, which is its newest photo because of
                    // the sort.
                    coverId = cur.getLong(photoIdPos);
                    temp.coverId = coverId;
                    long photoId = cur.getLong(photoIdPos);
                    // add initial photo
                    temp.photoIds.add(photoId);
                    // add photo orientation to the album
                    temp.orientations.add(cur.getInt(orientationPos));
                    albums.add(temp);
                }
            } while (cur.moveToNext());

            // Folder entries use the bucket name as title, the photo count as subtitle, and the
            // cover's id and orientation. For example, a bucket of 12 photos shows "12".
            List<GalleryItem> items = new ArrayList<GalleryItem>();

            for (int i = 0; i < albums.size(); i++) {
                // orientations.get(0) is the cover's orientation, since the cover row was added
                // first.
                items.add(new GalleryItem(activity, albums.get(i).name, // label
                        albums.get(i).photoIds.size() + "", // photo count
                        true, // folder?
                        albums.get(i).coverId, albums.get(i).orientations.get(0)));
            }

            // the last element is a placeholder album whose items
            // are the entries of all albums
            albums.add(new Album());
            // The placeholder is appended only after the folder list is built, so it gets no entry
            // of its own.
            albums.get(albums.size() - 1).items = items;
            // Stops before the placeholder, which has no photoIds.
            for (int i = 0; i < albums.size() - 1; i++) {
                albums.get(i).items = loadPhotos(i);
            }
        } else {
            // albums is empty here, so the loop adds nothing and the placeholder becomes the only
            // album.
            List<GalleryItem> items = new ArrayList<GalleryItem>();

            for (int i = 0; i < albums.size(); i++) {
                items.add(new GalleryItem(activity, albums.get(i).name, // label
                        albums.get(i).photoIds.size() + "", // photo count
                        true, // folder?
                        albums.get(i).coverId, albums.get(i).orientations.get(0)));
            }

            // the last element is a placeholder album whose items
            // are the entries of all albums
            albums.add(new Album());
            albums.get(albums.size() - 1).items = items;
            for (int i = 0; i < albums.size() - 1; i++) {
                albums.get(i).items = loadPhotos(i);
            }
        }
        if (cur != null) {
            cur.close();
        }

        return true;
    }

    /*
     * Handles clicks on the back, delete, remove-all and next buttons
     */
    public class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();

            if (id == R.id.fragment_gallery_back) {
                navigateBack();
            }

            if (id == R.id.imageView_delete) {
                // remove the item from horizontal listview as well as
                // from the selected items list as well
                View v = (View) view.getParent();

                // The delete icon sits in a footer item whose parent is selectedContainer; an item
                // already detached has nothing to remove.
                if (v == null || v.getParent() == null) {
                    return;
                }

                // The index is taken before removal. It is also the index into selectedIds and
                // selectedOrientations; remove(int) removes by position, not by value.
                int idx = ((ViewGroup) v.getParent()).indexOfChild(v);
                selectedContainer.removeView(v);
                selectedText.setText("(" + selectedContainer.getChildCount() + ")");

                // remove from selected items list as well
                long id_removed = selectedIds.remove(idx);

                // remove from selected orientations list as well
                selectedOrientations.remove(idx);

                // find the id and reset that image to unchecked
                Point pos = findPhotoPosition(id_removed);
                if (pos != null) {
                    // Only one occurrence is undone, so a photo picked twice keeps a count of 1.
                    albums.get(pos.x).items.get(pos.y).selectedCount--;
                    int newSelectedCount = albums.get(pos.x).items.get(pos.y).selectedCount;
                    // Reference comparison: the cell is touched only when that album's items are
                    // the ones on screen.
                    if (albums.get(pos.x).items == adapter.items) {
                        // Off-screen cells have no child view. For example, with first visible
                        // position 12, item 15 is child 3.
                        if ((gridView.getFirstVisiblePosition() <= pos.y) && (pos.y <= gridView.getLastVisiblePosition())) {
                            // child views are indexed from the first visible position
                            View child = gridView.getChildAt(pos.y - gridView.getFirstVisiblePosition());
                            if (child != null) {
                                TextView tv = (TextView) child.findViewById(R.id.textViewSelectedItemCount);
                                tv.setText("" + newSelectedCount);
                                // The badge is hidden at zero, mirroring how onItemClick reveals
                                // it on the first pick.
                                if(newSelectedCount <=0){
                                    if(tv.getVisibility()==View.VISIBLE)
                                        tv.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
                }

            }

            if (id == R.id.fragment_gallery_remove_all) {
                // remove all items from selectedContainer and reset the
                // selected counter
                clearSelection();
            }

            if (id == R.id.fragment_gallery_next) {
                launchCollage();
            }

        }

    }

    public void launchCollage() {
        int count = selectedIds.size();
        // count <= minCount is refused, and the message asks for minCount + 1; with minCount 0
        // that is 1.
        if (count <= minCount) {
            Toast toast = Toast.makeText(context, String.format(getString(R.string.gallery_select_one), minCount + 1), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,
                    toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
        } else {
            // convert the list to array
            long[] ids = new long[count];
            // Both arrays follow selection order, so index i of ids and orientations refers to the
            // same pick.
            for (int i = 0; i < ids.length; i++) {
                ids[i] = selectedIds.get(i);
            }

            // convert the list of orientations to array, and send this as well,
            int[] orientations = new int[count];
            for (int i = 0; i < orientations.length; i++) {
                orientations[i] = selectedOrientations.get(i);
            }

            // with a host attached, open the collage screen;
            // otherwise remove this fragment
            if (callbacks != null) {
                // callbacks must be an ActivityHost, or this cast throws.
                ActivityHost host = (ActivityHost) callbacks;
                if (host.mainView != null && host.mainView.getVisibility() != View.VISIBLE) {
                    host.mainView.setVisibility(View.VISIBLE);
                }
                Intent intent = new Intent(host.activity, CollageActivity.class);
                intent.putExtra("photo_id_list", ids);
                intent.putExtra("photo_orientation_list", orientations);
                intent.putExtra("is_scrap_book", isScrapBook);
                intent.putExtra("is_shape", isShape);
                host.activity.startActivity(intent);
            } else {
                // A failure here is only logged.
                try {
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.remove(this);
                    ft.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
    }


    public void clearSelection() {
        // Before the view exists nothing happens, and the selection lists are left untouched as
        // well.
        if (selectedContainer != null) {
            selectedContainer.removeAllViews();
            // and the grid view as well
            if (selectedIds != null && selectedIds.size() > 0) {
                // Decrements once per occurrence, so every count returns to zero.
                for (int i = 0; i < selectedIds.size(); i++) {
                    Point pos = findPhotoPosition(selectedIds.get(i));
                    if (pos != null) {
                        albums.get(pos.x).items.get(pos.y).selectedCount--;
                        int newSelectedCount = albums.get(pos.x).items.get(pos.y).selectedCount;
                        if (albums.get(pos.x).items == adapter.items) {
                            if ((gridView.getFirstVisiblePosition() <= pos.y) && (pos.y <= gridView.getLastVisiblePosition())) {
                                // child views are indexed from the first visible position
                                View child = gridView.getChildAt(pos.y - gridView.getFirstVisiblePosition());
                                if (child != null) {
                                    TextView tv = (TextView) child.findViewById(R.id.textViewSelectedItemCount);
                                    tv.setText("" + newSelectedCount);
                                    if(newSelectedCount <=0){
                                        if(tv.getVisibility()==View.VISIBLE)
                                            tv.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // clear the selected ids
            if (selectedIds != null) {
                selectedIds.clear();
            }
            // clear the selected orientations as well
            selectedOrientations.clear();
            // Shows (0) after removeAllViews.
            selectedText.setText("(" + selectedContainer.getChildCount() + ")");
        }
    }

    public void setMaxCount(int max) {
        maxCount = max;
        // Before the view exists, maxText is null; the label is then built from maxCount when the
        // view is created.
        if (maxText != null)
            maxText.setText(String.format(getString(R.string.fragment_gallery_max), maxCount));
    }

    // loads the banner ad once a network connection is available
    public class ConnectivityReceiver
            extends BroadcastReceiver {


        @Override
        public void onReceive(final Context context, final Intent intent) {

            final ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // requested stays false unless a request is made. Reaching the end means no network
            // is connected, which allows a fresh load on the next connection.
            boolean requested = false;
            if (connectivityManager != null) {
                NetworkInfo[] infos = connectivityManager.getAllNetworkInfo();
                if (infos != null) {
                    // Any connected network counts, and the method returns at the first one found.
                    for (int i = 0, l = infos.length; i < l; i++) {
                        if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                            // adLoaded is set when the request is made, not when it succeeds, so a
                            // failed load is retried only after connectivity drops and returns.
                            if (!adLoaded) {
                                if (adView != null) {
                                    // Any previous banner is destroyed before a new one replaces
                                    // it.
                                    adView.destroy();
                                    adView = null;
                                }
                                adView = new AdView(getActivity(), "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

                                // The listener puts the banner into adContainer once it loads.
                                adView.setAdListener(new AdLoadListener(GalleryFragment.this));
                                // Request an ad
                                adView.loadAd();
                                requested = true;
                                adLoaded = requested;
                            }
                            return;
                        }
                    }
                }
            }
            adLoaded = requested;
        }
    }

}
