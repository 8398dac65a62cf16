/*
 * Carries a list of style templates, with the field tagged by b_2 under the key "data".
 */
package live.sticker.sweet.selfies.inter.pack;

import java.util.List;

import live.sticker.sweet.selfies.frames.integration.anim.StyleTemplate;

import com.google.gson.annotations.SerializedName;

public class StyleTemplateJson {

	@SerializedName("data")
	public List<StyleTemplate> styleTemplates;

}
