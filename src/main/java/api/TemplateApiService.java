package api;

import live.sticker.sweet.selfies.emptyview.loadmore.CategoryList;
import live.sticker.sweet.selfies.inter.pack.StyleTemplateJson;
import live.sticker.sweet.selfies.render.motion.roles.TopicTemplateJson;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The template server's calls. Only the home JSON has a fixed path; it is ours (see README).
 */
public interface TemplateApiService {
    @GET("sample-owner/sample-repo/master/home.json")
    Call<CategoryList> fetchCategories();

    @GET
    Call<CategoryList> fetchTemplates(@Url String link);

    @GET
    Call<StyleTemplateJson> fetchStyleTemplates(@Url String link);

    @GET
    Call<TopicTemplateJson> fetchTemplate(@Url String link);

    @GET
    Call<ResponseBody> getTemplate(@Url String link);
}
