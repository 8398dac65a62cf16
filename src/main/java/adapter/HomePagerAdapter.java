/*
 * Serves a caller-supplied list of fragments as pager pages, one page per entry, in list order.
 */
package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/** The home slider's pages: template previews and the two ad cards. */
public class HomePagerAdapter extends FragmentStatePagerAdapter {
    public final List<Fragment> pages;

    public HomePagerAdapter(FragmentManager fm, List<Fragment> pages) {
        // With this behavior only the current page's fragment is resumed; the others stop at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The list is held by reference, and getItem and getCount both read it.
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
