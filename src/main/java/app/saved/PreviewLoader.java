package app.saved;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.applovin.exoplayer2.callbacks.PreviewOrFontRunnable;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * This runs off the main thread to decode and scale one preview; only the final hand-off to the
 * view goes through the view's own post.
 */
public class PreviewLoader extends Thread {
	public final EditActivityRef owner;
	public final int index;
	public final RoundedImageView imageView;

	public PreviewLoader(EditActivityRef activity, int index, RoundedImageView preview) {
		this.owner = activity;
		this.index = index;
		this.imageView = preview;
	}

	@Override
	public void run() {
		super.run();

		String id = owner.activity.layouts.get(index).id;
		try {
			//Create bitmap to scale
			FileInputStream stream = new FileInputStream("/data/data/cover.maker.face.sweet.sefies/file/edited/preview/" + id);
			Bitmap bitmapPreview = BitmapFactory.decodeStream(stream);
			stream.close();
			// An empty or undecodable file leaves the row without a preview.
			if (bitmapPreview == null) {
				return;
			}
			//Scale bitmap to the view's width, keeping its aspect ratio
			int neededWidth = imageView.getWidth();
			int previewWidth = bitmapPreview.getWidth();
			// The height keeps the aspect ratio. For example, a 400 by 300 bitmap with a needed
			// width of 200 gives 300 × 200 / 400 = 150.
			float ratioWidth = (float) (bitmapPreview.getHeight() * neededWidth) / previewWidth;
			bitmapPreview = Bitmap.createScaledBitmap(bitmapPreview, neededWidth, (int) ratioWidth, false);

			//Hand the scaled bitmap over to the view
			imageView.post(new PreviewOrFontRunnable(imageView, bitmapPreview, 17));
		} catch (IOException e) {
			// A missing file, or one that cannot be read, leaves the row without a preview.
			e.printStackTrace();
		}
	}
}
