/*
 * Uploads two small temporary files through the app's own HTTP layer and checks that each path the
 * server answers serves back exactly the uploaded bytes. The single-file api is tried first, then
 * the list api with both files. Each request's callback runs on the main looper, which
 * TestSupport.await idles until the answer has been stored.
 */
package com.mitano.knowledgemesh.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mitano.knowledgemesh.TestSupport;
import com.mitano.knowledgemesh.http.api.UpdateImageApi;
import com.mitano.knowledgemesh.http.api.UpdateImageListApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.knowledgemesh.ui.activity.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import server.Backend;

/** The upload apis store their files on the server, which serves them back at the answered paths. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Test
    public void uploadedFilesAreServedAtTheirPaths() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("url", Backend.get().url() + "h5/upload");
        BrowserActivity owner = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        File one = file("one.png", "first");
        File two = file("two.png", "second");

        AtomicReference<String> path = new AtomicReference<>();
        // The callback wraps no listener (null), so only onSucceed here sees the answer.
        EasyHttp.post(owner).api(new UpdateImageApi().setFile(one)).request(new HttpCallback<HttpData<String>>(null) {
            @Override
            public void onSucceed(HttpData<String> result) {
                path.set(result.getData());
            }
        });
        // await idles the main looper until the posted callback has set the path; without it the
        // check below would read null.
        TestSupport.await(() -> path.get() != null);
        assertArrayEquals(Files.readAllBytes(one.toPath()), download(path.get()));

        // The list api answers one path per file, in the order the files were given, which the
        // index checks below rely on.
        AtomicReference<List<String>> paths = new AtomicReference<>();
        EasyHttp.post(owner).api(new UpdateImageListApi().setFiles(Arrays.asList(one, two)))
                .request(new HttpCallback<HttpData<List<String>>>(null) {
                    @Override
                    public void onSucceed(HttpData<List<String>> result) {
                        paths.set(result.getData());
                    }
                });
        TestSupport.await(() -> paths.get() != null);
        assertEquals(2, paths.get().size());
        assertArrayEquals(Files.readAllBytes(one.toPath()), download(paths.get().get(0)));
        assertArrayEquals(Files.readAllBytes(two.toPath()), download(paths.get().get(1)));
    }

    private static File file(String name, String text) throws IOException {
        // Each file gets its own temporary directory, so its name stays exactly as given and two
        // calls never clash.
        File file = new File(Files.createTempDirectory("upload").toFile(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static byte[] download(String path) throws IOException {
        // The answered path is appended straight to the backend url, in the same way as the
        // h5/upload address above.
        try (InputStream in = new URL(Backend.get().url() + path).openStream()) {
            return in.readAllBytes();
        }
    }
}
