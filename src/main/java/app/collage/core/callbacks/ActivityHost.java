package app.collage.core.callbacks;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.gallery.GalleryFragment;

/**
 * What GalleryFragment needs of its host: the view to show again when the gallery closes, the
 * activity that owns the fragment manager and starts the collage, and the fragment itself.
 */
public class ActivityHost implements GalleryFragment.GalleryListener {
    public View mainView;
    public FragmentActivity activity;
    public GalleryFragment fragment;

    public ActivityHost(View mainView, FragmentActivity activity, GalleryFragment fragment) {
        this.mainView = mainView;
        this.activity = activity;
        this.fragment = fragment;
    }
}
