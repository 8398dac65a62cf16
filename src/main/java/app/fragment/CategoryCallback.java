/*
 * Receives the sticker category list from the server and builds the sticker panel from it. On
 * success it stores the categories, derives one group name per category in server order, loads the
 * first group's photos and then creates the group and details lists. On any failure it shows an
 * error Snackbar, hides the loading dialog and closes the panel.
 */
package app.fragment;

import com.google.android.material.snackbar.Snackbar;

import cover.maker.face.sweet.sefies.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import live.sticker.sweet.selfies.emptyview.loadmore.CategoryList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryCallback implements Callback<CategoryList> {
    public final StickerFragment fragment;

    public CategoryCallback(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<CategoryList> call, Response<CategoryList> response) {
        CategoryList list = response.body();
        // An error status has no body; it ends like a failed request.
        if (list == null) {
            this.onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        // groupNames is rebuilt in the same order as templateLists, so index i names the same
        // category in both lists.
        this.fragment.templateLists = list.getData();
        Objects.requireNonNull(this.fragment);
        this.fragment.groupNames = new ArrayList();

        int i;
        for (i = 0; i < this.fragment.templateLists.size(); ++i) {
            this.fragment.groupNames.add(this.fragment.templateLists.get(i).getTemplateName());
        }
        // loadTemplates must run before setupDetailsList, which wraps the photos list it fills,
        // and group 0 can only be marked selected once setupGroupList has created groupAdapter.
        // With no categories, photos stays empty.
        this.fragment.loadTemplates(0);
        this.fragment.setupGroupList();
        this.fragment.groupAdapter.selectedPosition = 0;
        this.fragment.setupDetailsList();
        this.fragment.hideLoading();
    }

    @Override
    public void onFailure(Call<CategoryList> call, Throwable t) {
        // On failure the error is shown, loading is hidden and the panel closes.
        Snackbar.make(this.fragment.rootView, this.fragment.getResources().getString(R.string.lable_error), 2000).show();
        this.fragment.hideLoading();
        this.fragment.close();
    }
}
