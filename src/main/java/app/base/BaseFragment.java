package app.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's panel fragments (ratio picker, sticker panel, topic list, frame editor); close()
 * closes the fragment by removing it from its manager.
 */
public class BaseFragment extends Fragment {

    public void close() {
        getParentFragmentManager().beginTransaction().remove(this).commit();
    }
}
