/* Stand-in for the app's backend: routes of the file uploads and of the partner application read. */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads keep each file with {@link Backend#saveFile} and answer its path. The partner read
 * answers {"review": the requesting user's last item of "partnerReviews" (matched by its
 * "userId"), or nothing}.
 */
final class UploadRoutes {

    static void register(Backend b) {
        Store s = b.store;
        b.route("POST", "zw-public/file/upload", req -> save(req.file("file")));
        b.route("POST", "zw-public/file/uploadList", req -> {
            List<String> paths = new ArrayList<>();
            for (Req.Part part : req.files()) {
                paths.add(save(part));
            }
            return paths;
        });
        b.route("GET", "zw-user/partner/nf/isPartner", req -> {
            JsonObject user = req.user();
            JsonObject data = new JsonObject();
            for (JsonObject review : s.list("partnerReviews")) {
                if (user != null && user.get("id").getAsString().equals(review.get("userId").getAsString())) {
                    data.add("review", review);
                }
            }
            return data;
        });
    }

    private static String save(Req.Part part) {
        return Backend.saveFile(part.filename, part.bytes);
    }
}
