/*
 * Declares the HTTP endpoints that Retrofit turns into calls. Most are form-encoded POSTs that
 * send one field, such as a package name or category id, and get back Gson-parsed category,
 * status, ad, picture or font data. Two methods return the raw body for downloads instead. Each
 * method returns a Call, which the caller runs with execute or enqueue.
 */
package solridor.status.shayaritwoknine.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import solridor.status.shayaritwoknine.model.AdData;
import solridor.status.shayaritwoknine.model.font.FontCategoryListResponse;
import solridor.status.shayaritwoknine.model.category.CategoryResponse;
import solridor.status.shayaritwoknine.model.online.PictureData;
import solradex.model.CategoryListResponse;
import solradex.model.StatusListResponse;
import solradex.model.SubCategoryListResponse;

public interface StatusService {

    /**
     * Every POST here sends one form field. The server sees the field name, not the Java parameter
     * name, so getFontCategories sends its argument as "category".
     */
    @FormUrlEncoded
    @POST("GetStatusMainCategoryByPackagename.php")
    Call<CategoryListResponse> getMainCategoryByPackage(@Field("packagename") String packageName);

    @FormUrlEncoded
    @POST("GetStatusCategoryByName.php")
    Call<SubCategoryListResponse> getSubCategories(@Field("cat_id") String catId);

    @FormUrlEncoded
    @POST("GetStatusBySubCategory.php")
    Call<StatusListResponse> getStatuses(@Field("sub_cat_id") String subCatId);

    @FormUrlEncoded
    @POST("GetAdForPackage.php")
    Call<AdData> getAdForPackage(@Field("packagename") String packageName);

    @FormUrlEncoded
    @POST("GetPictureDataByCategoryNameAndSubCategory.php")
    Call<CategoryResponse> getPictureDataByCategoryAndSubCategory(@Field("cat_id") String categoryId);

    @FormUrlEncoded
    @POST("GetPictureData.php")
    Call<PictureData> getPictureData(@Field("category") String category);

    @FormUrlEncoded
    @POST("GetFontCategoryFromFolder.php")
    Call<FontCategoryListResponse> getFontCategories(@Field("category") String packageName);

    /**
     * Returns the unparsed body, so the caller must read and close the stream itself.
     */
    @FormUrlEncoded
    @POST("GetFontZipFile.php")
    Call<ResponseBody> downloadFontZip(@Field("category_name") String packageName);

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl);

}
