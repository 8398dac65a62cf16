package ui.background;

import java.util.ArrayList;

import live.sticker.sweet.selfies.emptyview.loadmore.CategoryList;
import live.sticker.sweet.selfies.transport.decoration.builder.BackgroundActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *  Callback when api return data from server.
 */
public class CategoryCallback implements Callback<CategoryList> {
    public final BackgroundActivity activity;

    public CategoryCallback(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CategoryList> call, Response<CategoryList> response) {
        // An error status has no body: the screen falls back to the local folders, as offline.
        CategoryList categoryList = response.body();
        if (categoryList == null) {
            activity.loadBackgroundFolders();
            return;
        }
        activity.templateLists = categoryList.getData();
        // Names are kept in the same order as categories so positions line up between the two
        // lists.
        activity.folderNames = new ArrayList<>();
        for (int i = 0; i < activity.templateLists.size(); i++) {
            activity.folderNames.add(activity.templateLists.get(i).getTemplateName());
        }
        activity.photoModels = new ArrayList<>();
        // Category 0 must be selected before the views are built, as they read the selected
        // photos.
        activity.loadPhotos(0);
        activity.setupTemplateGroups();
        activity.setupPhotoList();
        activity.dismissLoading();
    }

    @Override
    public void onFailure(Call<CategoryList> call, Throwable t) {
        // As offline: the local folders and the no-network message.
        activity.loadBackgroundFolders();
        activity.showNoNetworkSnackbar();
    }
}
