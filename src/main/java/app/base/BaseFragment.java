package app.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's panel fragments (ratio picker, sticker panel, topic list, frame editor); o0()
 * closes the fragment by removing it from its manager.
 */
public class BaseFragment extends Fragment {

    public void o0() {
        getParentFragmentManager().beginTransaction().remove(this).commit();
    }
}
