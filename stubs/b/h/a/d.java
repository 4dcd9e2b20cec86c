// Stand-in for the fragment library's Fragment (shortened names): hands on to androidx Fragment.
// The app overrides the hooks G, M, D, W and N; the androidx lifecycle methods below call them.
package b.h.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class d extends Fragment {
    // the arguments, taken in onCreate
    public Bundle h;
    // a plain flag the app sets
    public boolean H;
    // the root view, as returned by M
    public View J;

    // attach hook
    public void G(Activity a) {
    }

    // activity-created hook; J is already set here
    public void D(Bundle b) {
    }

    // view hook: returns the fragment's root view
    public View M(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    // resume hook
    public void W() {
    }

    // destroy hook
    public void N() {
    }

    public e f() {
        return (e) getActivity();
    }

    public String v(int id) {
        return getString(id);
    }

    public Resources s() {
        return getResources();
    }

    public Context j() {
        return getContext();
    }

    public void m0(Intent i) {
        startActivity(i);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        G((Activity) context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        h = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        J = M(inflater, container, savedInstanceState);
        return J;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        D(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        W();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        N();
    }
}
