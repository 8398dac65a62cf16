/*
 * Wraps the adsApp JSON array as a list of Ads; getArrayAds returns the stored list itself, which
 * is null when the key is absent.
 */
package live.sticker.sweet.selfies.footer.stack;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class AdsResponse implements Serializable {

    @SerializedName("adsApp")
    private ArrayList<Ads> arrayAds;


    public ArrayList<Ads> getArrayAds() {
        return arrayAds;
    }

    public AdsResponse(ArrayList<Ads> arrayAds) {
        this.arrayAds = arrayAds;
    }

    public AdsResponse() {
    }
}
