/*
 * Retrofit callback for a CategoryList request that loads the first category's templates into
 * StyleTemplateActivity and opens them. Failed calls, bodiless responses and empty lists all go
 * through onFailure, which shows one snackbar and calls dismissLoading.
 */
package ui.template.load;

import java.io.IOException;

import live.sticker.sweet.selfies.animator.pojo.tabs.StyleTemplateActivity;
import live.sticker.sweet.selfies.emptyview.loadmore.CategoryList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryLoadCallback implements Callback<CategoryList> {
    public final StyleTemplateActivity activity;

    public CategoryLoadCallback(StyleTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<CategoryList> call, Throwable t) {
        StyleTemplateActivity.showSnackbar(activity, "Cannot load this template");
        activity.dismissLoading();
    }

    @Override
    public void onResponse(Call<CategoryList> call, Response<CategoryList> response) {
        CategoryList categoryList = response.body();
        // An error status (no body) or an empty list ends like a failed request.
        if (categoryList == null || categoryList.getData().isEmpty()) {
            onFailure(call, new IOException("No templates"));
            return;
        }
        // Only the first category entry is used.
        activity.templates = categoryList.getData().get(0).getListTemplate();
        // Stores the list on activity.templates before opening it, passing the activity's own span
        // and true.
        activity.openTemplateList(activity.templates, activity.span, true);
    }
}
