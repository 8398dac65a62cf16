/*
 * Applies a swatch or font tap to the activity's selected callout, with mode choosing the list. 0
 * sets the text colour from colorNames. 1 fills a callout-sized bitmap with the colour and passes
 * it to applyBackgroundBitmap. Any other value loads the font named in fontNames, first from
 * assets and then from a fixed file directory. Each branch moves its adapter's highlight by saving
 * the old selectedPosition and notifying both rows. Colour names equal to "none" become 0 instead
 * of being parsed.
 */
package app.editor.listener;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;

import java.io.File;
import java.io.IOException;

import app.color.ColorSwatchAdapter;
import fonts.FontAdapter;
import live.sticker.sweet.selfies.footer.stack.EditActivity;

public final class StyleSelectListener implements ColorSwatchAdapter.ColorSelectListener, FontAdapter.FontSelectListener {

    public final EditActivity activity;
    /**
     * 0 selects text colour, 1 selects background colour, and any other value selects font.
     */
    public final int mode;
    public StyleSelectListener(EditActivity activity,int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int position) {
        switch (mode) {
            case 0: {
                ColorSwatchAdapter colorSwatchAdapter = activity.colorAdapter;
                // In modes 0 and 1 the highlight moves even when no callout is selected. The font
                // branch moves it only inside its null check.
                colorSwatchAdapter.previousPosition = colorSwatchAdapter.selectedPosition;
                colorSwatchAdapter.selectedPosition = position;
                colorSwatchAdapter.notifyItemChanged(position);
                colorSwatchAdapter.notifyItemChanged(colorSwatchAdapter.previousPosition);
                if(activity.selectedCallout != null) {

                    String hex = activity.colorNames.get(position);
                    // setColorString gets the raw name, "none" included. setColor gets 0 for
                    // "none" or the parsed value otherwise; for example, "#00FF00" gives
                    // 0xFF00FF00.
                    if (hex.equals("none")){
                        activity.selectedCallout.getAutoResizeTextView().setColorString("none");
                        activity.selectedCallout.getAutoResizeTextView().setColor(0);

                    }else {
                        activity.selectedCallout.getAutoResizeTextView().setColorString(hex);

                        activity.selectedCallout.getAutoResizeTextView().setColor(Color.parseColor(hex));
                    }
                    activity.selectedCallout.invalidate();
                }
                break;
            }
            case 1: {
                if (activity.selectedCallout != null) {
                    // The bitmap matches the callout's current size. ARGB_8888 starts transparent,
                    // so drawing colour 0 for "none" leaves a transparent background.
                    Bitmap background = Bitmap.createBitmap(activity.selectedCallout.getWidth(), activity.selectedCallout.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(background);
                    if (activity.colorNames.get(position).equals("none")) {
                        canvas.drawColor(0);
                    } else {

                        canvas.drawColor(Color.parseColor(activity.colorNames.get(position)));
                    }
                    activity.applyBackgroundBitmap(background);
                }
                // The highlight is updated outside the null check, so it moves even with no
                // callout selected.
                ColorSwatchAdapter backgroundAdapter = activity.backgroundColorAdapter;
                backgroundAdapter.previousPosition = backgroundAdapter.selectedPosition;
                backgroundAdapter.selectedPosition = position;
                backgroundAdapter.notifyItemChanged(position);
                backgroundAdapter.notifyItemChanged(backgroundAdapter.previousPosition);

                break;
            }
            default: {
                if (activity.selectedCallout != null) {
                    // font stays null when neither the asset nor the file exists, and that null is
                    // still passed to setFont.
                    Typeface font = null;
                    try {
                        // Opening the asset only checks that it exists; the stream is closed at
                        // once.
                        activity.getAssets().open("fonts/" + activity.fontNames.get(position)).close();
                        // The stream opened above was only a probe; createFromAsset reopens the
                        // same "fonts/" path.
                        font = Typeface.createFromAsset(activity.getAssets(), "fonts/" + activity.fontNames.get(position));

                    } catch (IOException e) {
                        // Not a bundled font: fall back to a downloaded one
                        File fontFile = new File("/data/data/cover.maker.face.sweet.sefies/file/edited/font/" + activity.fontNames.get(position));
                        if (fontFile.exists()) {

                            font = Typeface.createFromFile(fontFile);
                        }
                    }

                    activity.selectedCallout.getAutoResizeTextView().setFont(font);
                    // The font name is stored on the callout separately from the Typeface,
                    // whichever source the Typeface came from.
                    activity.selectedCallout.setFontName(activity.fontNames.get(position));
                    activity.selectedCallout.invalidate();
                    FontAdapter fontAdapter = activity.fontAdapter;
                    fontAdapter.previousPosition = fontAdapter.selectedPosition;
                    fontAdapter.selectedPosition = position;
                    fontAdapter.notifyItemChanged(position);
                    fontAdapter.notifyItemChanged(fontAdapter.previousPosition);

                }
                break;
            }
        }

    }
}
