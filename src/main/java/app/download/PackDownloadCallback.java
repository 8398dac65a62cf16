/*
 * Downloads a template pack, writes it to a temporary file in an "unpack" storage folder, unpacks
 * it through AdValidator and passes the result to TemplateDownloader.handleUnpacked. The unpacked
 * files are also kept in the static TemplateDownloader.unpackedFiles. Every failure ends in the
 * outer listener's finishWithResult. Network, HTTP and write failures report an empty string, and
 * an exception while unpacking or handling reports its message.
 */
package app.download;

import app.camera.CameraHelper;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import validation.AdValidator;
import fileutil.FileDeleter;

public class PackDownloadCallback implements Callback<ResponseBody> {
    public final Context context;
    public final TemplateDownloader listener;

    public PackDownloadCallback(TemplateDownloader listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Handle failure or error
        listener.listener.finishWithResult("");
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        // Only a successful response is written. Other status codes and a failed write end as a
        // failed request.
        if (response.isSuccessful()) {

            File rootFile = CameraHelper.getStorageDir(context, "/unpack", "");
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }

            // File(parent, child) joins the child under rootFile despite its leading separator, so
            // the pack lands at unpack/tmp.dat.
            File dstFile = new File(rootFile, File.separator + "tmp." + "dat");
            boolean writtenToDisk = writeResponseBodyToDisk(response.body(), dstFile);

            if (writtenToDisk) {
                try {
                    // The pack is unpacked into its own folder, and a new AtomicBoolean(false) is
                    // passed on every call.
                    TemplateDownloader.unpackedFiles = AdValidator.unpack(context, dstFile.getParent(), dstFile, new AtomicBoolean(false), "dat");
                    TemplateDownloader.handleUnpacked(listener, TemplateDownloader.unpackedFiles, context);
                } catch(Exception e){
                    e.printStackTrace();
                    listener.listener.finishWithResult(e.getMessage());
                } finally {
                    // This runs after handleUnpacked returns or throws, so anything it needs from
                    // the unpack folder has to be used before it returns.
                    FileDeleter.delete(rootFile);
                }
            } else {
                // Routing through onFailure gives a failed write the same empty-string result as a
                // network failure.
                onFailure(call, new IOException("Cannot save the pack"));
            }
        } else {
            onFailure(call, new IOException("HTTP " + response.code()));
        }

    }

    /**
     * Streams the body to dstFile in 4096-byte chunks and returns true only when the copy and
     * flush succeed. An IOException while reading, writing or closing yields false. If a close in
     * the finally throws after "return true", that exception replaces the return and the outer
     * catch turns it into false.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, File dstFile) {
        try {
            byte[] fileReader = new byte[4096];

            body.contentLength();

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(dstFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

}
