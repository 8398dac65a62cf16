/*
 * Before the stub server starts, a template-host URL passes through ServerAddress.address
 * unchanged. After it starts, another host's URL keeps its path but moves onto the stub's base.
 * The shared Retrofit client then reads the home JSON, with its three sliders, from the stub.
 */
package api;

import static org.junit.Assert.assertEquals;

import live.sticker.sweet.selfies.emptyview.loadmore.CategoryList;

import network.RetrofitClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.AppTestRunner;

import retrofit2.Response;
import stub.StubServer;

@RunWith(AppTestRunner.class)
public class ServerAddressTest {
    private StubServer stub;

    @After
    public void stop() {
        // Stops the stub after the test so it does not go on serving into later tests.
        stub.stop();
    }

    @Test
    public void theHomeJsonComesFromTheStubServerOnceTheSettingIsSet() throws Exception {
        assertEquals("https://raw.githubusercontent.com/a/b.json", ServerAddress.address("https://raw.githubusercontent.com/a/b.json"));
        stub = StubServer.start();
        assertEquals(stub.base() + "ads/newAds.json", ServerAddress.address("https://config.example/ads/newAds.json"));

        // execute() runs synchronously on the test thread, so the client's main-looper callback
        // executor is not involved.
        Response<CategoryList> response = RetrofitClient.getInstance().create(TemplateApiService.class).fetchCategories().execute();

        assertEquals(3, response.body().getSliderList().size());
        // The thumb link is the relative path exactly as the stub's JSON gives it, with no host
        // added.
        assertEquals("sample-owner/sample-repo/master/thumbs/slide1.png", response.body().getSliderList().get(0).getThumbLink());
    }
}
