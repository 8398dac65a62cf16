/*
 * Saves one downloaded font into an app-private font folder and reports to the shared
 * TemplateDownloader. Each saved font increments holder.downloadedCount, and the template is
 * applied when that count equals holder.fontCount. A network failure, a refused target path or any
 * exception reports "<fontName> not found" instead.
 */
package app.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import live.sticker.sweet.selfies.animator.utils.dragswipe.TemplateEdit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FontFileCallback implements Callback<ResponseBody> {
	public final TemplateDownloader holder;
	public final String url;
	public final TemplateEdit templateEdit;
	public final String fontName;

	public FontFileCallback(TemplateDownloader holder, String url, TemplateEdit templateEdit, String fontName){
		this.holder = holder;
		this.url = url;
		this.templateEdit = templateEdit;
		this.fontName = fontName;
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		holder.listener.finishWithResult(fontName +" not found");

	}


	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		try {
			InputStream input = response.body().byteStream();

			File file = new File("/data/data/"+ "cover.maker.face.sweet.sefies" +"/file/edited/font/");

			if (!file.exists()) {
				file.mkdirs();
			}

			// The file name is the URL with its first ten characters dropped; a URL shorter than
			// ten characters throws here and ends in the catch.
			File target = new File(file, url.substring(10));
			// A name whose canonical path leaves the font folder, such as one containing "../", is
			// refused before anything is written.
			if (!target.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
				input.close();
				holder.listener.finishWithResult(fontName +" not found");
				return;
			}

			OutputStream output = new FileOutputStream(target);

			byte[] data = new byte[1024];
			int count;
			while ((count = input.read(data)) != -1) {
				output.write(data, 0, count);
			}

			output.flush();
			output.close();
			input.close();
			holder.downloadedCount++;

			// Because this is an equality test, applyTemplate fires once, on the download that
			// brings the count up to fontCount.
			if(holder.downloadedCount == holder.fontCount){
				holder.listener.applyTemplate(templateEdit);
			}
		}catch (Exception e){
			holder.listener.finishWithResult(fontName +" not found");
		}
	}

}
