/*
 * Decodes a File model into a FileResource that wraps the file itself.
 */
package app.glide.file;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.io.IOException;

import app.imageload.Options;
import app.imageload.ResourceDecoder;

public class FileModelLoader implements ResourceDecoder {

	@Override
	public boolean handles(@NonNull Object model, @NonNull Options options) throws IOException {
		// The cast throws ClassCastException for a model that is not a File, so handles answers
		// true only for File models and throws otherwise.
		File file = (File) model;
		return true;
	}

	@Override
	public Resource decode(@NonNull Object model, int width, int height, @NonNull Options options)
			throws IOException {
		File file = (File) model;
		return new FileResource(file);
	}
}
