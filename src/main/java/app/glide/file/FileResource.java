/*
 * Wraps a non-null File as an image-load resource that returns that object from get, reports its
 * runtime class, and has a fixed size of 1 and nothing to free on recycle.
 */
package app.glide.file;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.util.Objects;

public class FileResource implements Resource {

	public final Object file;

	public FileResource(File file) {
		this.file = Objects.requireNonNull(file, "Argument must not be null");
	}

	@Override
	public Class getResourceClass() {
		return file.getClass();
	}

	@Override
	public final Object get() {
		return file;
	}

	@Override
	public final int getSize() {
		return 1;
	}

	@Override
	public void recycle() {
		// no-op
	}
}
