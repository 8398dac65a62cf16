/*
 * Checks that Gson maps a home JSON that uses the server's key names onto CategoryList's getters.
 * Some getters read keys with other names: "policy" feeds getPolicyLink, "am_ba" getAbmobBanner,
 * "watch_video" getWatchVideoTimeout as a long, and "native_ads_pos" getNativeAdsPos. The nested
 * "slider" and "data" arrays parse into lists whose items expose link and thumb, and each group's
 * "list" parses into its templates.
 */
package live.sticker.sweet.selfies.emptyview.loadmore;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class CategoryListTest {

    @Test
    public void homeJsonWithTheServerKeysParsesIntoCategoryList() {
        String json = "{\"type\":1,\"link\":\"home/list.json\",\"gridCount\":3,\"policy\":\"policy.html\","
                + "\"slider\":[{\"link\":\"packs/a.zip\",\"thumb\":\"thumbs/a.png\"}],"
                + "\"data\":[{\"name\":\"Birthday\",\"list\":[{\"link\":\"packs/b.zip\",\"thumb\":\"thumbs/b.png\"}]}],"
                + "\"background\":\"background/list.json\",\"sticker\":\"sticker/list.json\",\"am_ba\":\"banner-id\","
                + "\"watch_video\":30,\"native_ads_pos\":2}";

        // A plain Gson instance is used, so the key mapping has to come from CategoryList's own
        // fields or annotations.
        CategoryList list = new Gson().fromJson(json, CategoryList.class);

        assertEquals(1, list.getType());
        assertEquals("home/list.json", list.getLink());
        assertEquals(3, list.getGridCount());
        assertEquals("policy.html", list.getPolicyLink());
        assertEquals("packs/a.zip", list.getSliderList().get(0).getLink());
        assertEquals("thumbs/a.png", list.getSliderList().get(0).getThumbLink());
        assertEquals("Birthday", list.getData().get(0).getTemplateName());
        assertEquals("thumbs/b.png", list.getData().get(0).getListTemplate().get(0).getThumbLink());
        assertEquals("background/list.json", list.getBackgroundLink());
        assertEquals("sticker/list.json", list.getStickerLink());
        assertEquals("banner-id", list.getAbmobBanner());
        // 30L is written so that assertEquals(long, long) is chosen, because getWatchVideoTimeout
        // returns a long.
        assertEquals(30L, list.getWatchVideoTimeout());
        assertEquals(2, list.getNativeAdsPos());
    }
}
