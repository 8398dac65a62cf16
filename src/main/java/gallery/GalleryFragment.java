/*
 * Lists the images in MediaStore whose bucket display name equals the saved_folder string. It
 * fills one Album with their ids, paths and orientations, and shows them in a three-column grid.
 * onCreateView must run first because it sets the context, grid and empty view that
 * loadSavedImages uses. Each resume queries again and installs a new adapter, so new saves appear
 * on return.
 */
package gallery;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.CameraHelper;
import app.ui.grid.GridAdapter;

import cover.maker.face.sweet.sefies.R;

import java.util.ArrayList;

import live.sticker.sweet.selfies.presenter.check.Album;

/**
 * "My save": the pictures the editor saved into Pictures/<saved_folder>, newest first, in one
 * album (imageGroups.get(0)) shown by a GridAdapter. A tap opens the share screen (merged lambda d
 * case 7 through GalleryItemListener). The list is read again on each resume.
 */
public class GalleryFragment extends Fragment {
    public Activity context;
    public ArrayList<Album> imageGroups = new ArrayList<>();
    public RecyclerView gridView;
    public TextView emptyView;

    /**
     * The grid's listener; it only carries the fragment to the click handler.
     */
    public static class GalleryItemListener implements GridAdapter.GridItemListener {
        public final GalleryFragment fragment;

        public GalleryItemListener(GalleryFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wdfragment_gallery, container, false);
        // requireActivity throws if the fragment is not attached, which it is during onCreateView.
        context = requireActivity();
        gridView = view.findViewById(R.id.gallery_grid);
        gridView.setLayoutManager(new GridLayoutManager(context, 3));
        emptyView = view.findViewById(R.id.gallery_empty);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadSavedImages();
    }

    public void loadSavedImages() {
        Album album = new Album();
        album.name = getString(R.string.saved_folder);
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION};
        // Ordered by DATE_ADDED descending, so the newest image is first. The getLong(0),
        // getString(1) and getInt(2) reads below depend on the projection's order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{album.name},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the album empty, which shows the empty view.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                album.imageIdList.add(cursor.getLong(0));
                album.imagePathList.add(cursor.getString(1));
                album.orientationList.add(cursor.getInt(2));
            }
            cursor.close();
        }
        // A new list replaces the old one rather than being appended to, so repeated resumes do
        // not duplicate the album.
        imageGroups = new ArrayList<>();
        imageGroups.add(album);
        // A fresh adapter per load, so its listener is set again each time.
        GridAdapter adapter = new GridAdapter(context, CameraHelper.buildGridItems(context, imageGroups, 0));
        adapter.listener = new GalleryItemListener(this);
        gridView.setAdapter(adapter);
        // The empty view is shown only when the query found no paths.
        emptyView.setVisibility(album.imagePathList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
