/*
 * Describes one promoted app entry read from JSON keys such as icon, cover, appName and package,
 * with a getter for each value. It is Serializable, like AdsResponse, which holds these entries in
 * a list.
 */
package live.sticker.sweet.selfies.footer.stack;

import android.text.TextUtils;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Ads implements Serializable {

    @SerializedName("icon")
    private String iconLink;

    @SerializedName("cover")
    private String coverLink;

    @SerializedName("appName")
    private String appName;

    @SerializedName("description")
    private String description;

    @SerializedName("package")
    private String packageName;

    @SerializedName("link")
    private String link;

    @SerializedName("actionText")
    private String actionText;

    @SerializedName("type")
    private String type;


    public String getActionText() {
        return actionText;
    }

    public String getAppName() {
        return appName;
    }

    public String getCoverLink() {
        return coverLink;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Falls back to the cover link when the icon link is null or empty, so an entry with only a
     * cover still yields an image link; if both are empty, the result is coverLink itself, which
     * may be null or empty.
     */
    public String getIconLink() {
        if (TextUtils.isEmpty(iconLink)) {
            return coverLink;
        }
        return iconLink;
    }

    public String getLink() {
        return link;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getType() {
        return type;
    }

    public Ads(String iconLink, String coverLink, String appName, String description,
               String packageName, String link, String actionText, String type) {
        this.iconLink = iconLink;
        this.coverLink = coverLink;
        this.appName = appName;
        this.description = description;
        this.packageName = packageName;
        this.link = link;
        this.actionText = actionText;
        this.type = type;
    }

    /**
     * Leaves every field null; Gson can use this constructor before setting the fields from JSON.
     */
    public Ads() {
    }
}
