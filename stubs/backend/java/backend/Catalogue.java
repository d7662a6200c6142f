/*
 * Builds each catalogue answer by filtering the shared data's "catalogue" section afresh on every
 * call, so edits made through Backend.data() show up in the next answer. register adds the
 * handlers to Backend's route map, which picks one by the path's last segment and runs it while
 * holding the data's lock. The transaction handler is the only one here that writes to the data,
 * appending to a "transactions" array it creates on first use.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Part of the backend stand-in: the catalogue's endpoints (home, lists, details, comments, search,
 * sign-in, plans and the payment gateway), each answer computed from the data's catalogue. The
 * "kids2" paths answer with the animation section, the "elmas" ones with the rest.
 */
class Catalogue {
    private final JsonObject data;

    Catalogue(JsonObject data) {
        this.data = data;
    }

    private JsonObject catalogue() {
        return data.getAsJsonObject("catalogue");
    }

    private JsonArray array(String name) {
        return catalogue().getAsJsonArray(name);
    }

    private static JsonArray filter(JsonArray items, Predicate<JsonObject> keep) {
        JsonArray kept = new JsonArray();
        for (JsonElement item : items) {
            if (keep.test(item.getAsJsonObject())) {
                kept.add(item);
            }
        }
        return kept;
    }

    private static boolean has(JsonObject item, String listName, String value) {
        for (JsonElement element : item.getAsJsonArray(listName)) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String text(JsonObject item, String name) {
        return item.has(name) ? item.get(name).getAsString() : "";
    }

    private static String section(Backend.Request request) {
        return request.section.equals("kids2") ? "kids2" : "elmas";
    }

    /** The section's movies or series ("1") or both (null). */
    private JsonArray videos(Backend.Request request, String series) {
        return filter(array("videos"), v -> text(v, "section").equals(section(request))
                && (series == null || text(v, "is_tvseries").equals(series)));
    }

    private JsonObject video(String id) {
        JsonArray found = filter(array("videos"), v -> text(v, "videos_id").equals(id));
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** Page "page" (from 1) of the items; an empty array past the last page. */
    private JsonArray page(JsonArray items, Backend.Request request) {
        int size = catalogue().get("pageSize").getAsInt();
        int page = request.param("page").isEmpty() ? 1 : Integer.parseInt(request.param("page"));
        JsonArray one = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            one.add(items.get(i));
        }
        return one;
    }

    private static JsonObject status(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("data", message);
        return answer;
    }

    void register(Map<String, Function<Backend.Request, Object>> routes) {
        routes.put("get_slider", request -> {
            JsonObject slider = catalogue().getAsJsonObject("slider");
            JsonObject answer = new JsonObject();
            answer.add("slider_type", slider.get("slider_type"));
            JsonArray entries = new JsonArray(), inSection = videos(request, null);
            for (JsonElement id : slider.getAsJsonArray("videos_ids")) {
                JsonObject video = video(id.getAsString());
                if (!inSection.contains(video)) {
                    continue;
                }
                JsonObject entry = new JsonObject();
                for (String key : new String[]{"videos_id", "title", "is_tvseries", "poster_url"}) {
                    entry.add(key, video.get(key));
                }
                entry.add("image_link", video.get("poster_url"));
                entries.add(entry);
            }
            answer.add("data", entries);
            return answer;
        });
        routes.put("home_content", request -> {
            JsonObject home = new JsonObject();
            home.add("all_genre", renamed(array("genres"), "genre_id"));
            home.add("all_country", renamed(array("countries"), "country_id"));
            home.add("featured_tv_channel", filter(array("channels"), c -> c.get("featured").getAsBoolean()));
            home.add("latest_movies", videos(request, "0"));
            home.add("popular_stars", array("stars"));
            home.add("latest_tvseries", videos(request, "1"));
            JsonArray groups = new JsonArray();
            for (JsonElement genre : array("genres")) {
                JsonObject group = genre.getAsJsonObject().deepCopy();
                group.add("videos", filter(videos(request, null), v -> has(v, "genre_ids", text(genre.getAsJsonObject(), "genre_id"))));
                groups.add(group);
            }
            home.add("features_genre_and_movie", groups);
            return home;
        });
        routes.put("local_ads", request -> filter(array("local_ads"),
                ad -> text(ad, "section").equals(section(request)) && text(ad, "slot").equals(request.param("slot"))));
        routes.put("get_movies", request -> page(videos(request, "0"), request));
        routes.put("get_tvseries", request -> page(videos(request, "1"), request));
        routes.put("get_featured_tv_channel", request -> page(filter(array("channels"), c -> c.get("featured").getAsBoolean()), request));
        routes.put("get_movie_by_genre_id", request -> page(filter(videos(request, null), v -> has(v, "genre_ids", request.param("id"))), request));
        routes.put("get_movie_by_country_id", request -> page(filter(videos(request, null), v -> has(v, "country_ids", request.param("id"))), request));
        routes.put("get_movie_by_star_id", request -> page(filter(videos(request, null),
                v -> has(v, "star_ids", request.param("id")) || has(v, "director_ids", request.param("id"))), request));
        routes.put("get_all_genre", request -> array("genres"));
        routes.put("all_tv_channel_by_category", request -> {
            JsonArray categories = new JsonArray();
            for (JsonElement category : array("tv_categories")) {
                JsonObject withChannels = category.getAsJsonObject().deepCopy();
                String id = text(withChannels, "live_tv_category_id");
                withChannels.add("channels", filter(array("channels"), c -> text(c, "category_id").equals(id)));
                categories.add(withChannels);
            }
            return categories;
        });
        routes.put("get_single_details", this::details);
        routes.put("get_all_comments", request -> filter(array("comments"),
                c -> text(c, "video_id").equals(request.param("id")) && text(c, "replay_for").equals("0")));
        routes.put("get_all_replay", request -> filter(array("comments"), c -> text(c, "replay_for").equals(request.param("id"))));
        routes.put("search", this::search);
        routes.put("login", this::login);
        routes.put("password_reset", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("message", "این ایمیل ثبت نشده است");
            for (JsonElement user : data.getAsJsonArray("users")) {
                if (text(user.getAsJsonObject(), "email").equalsIgnoreCase(request.param("email"))) {
                    answer.addProperty("message", "لینک بازیابی به " + request.param("email") + " فرستاده شد");
                }
            }
            return answer;
        });
        routes.put("all_package", request -> {
            JsonObject answer = new JsonObject();
            answer.add("package", data.getAsJsonArray("plans"));
            return answer;
        });
        routes.put("createtransaction.php", this::transaction);
        routes.put("uploads", request -> new Backend.Raw("image/png", png(request.path), null));
        routes.put("media", request -> new Backend.Raw("audio/wav", wav(), null));
    }

    /** Genres and countries with the "id" and "name" keys the home rows read. */
    private static JsonArray renamed(JsonArray items, String idKey) {
        JsonArray out = new JsonArray();
        for (JsonElement item : items) {
            JsonObject copy = item.getAsJsonObject().deepCopy();
            copy.add("id", copy.get(idKey));
            out.add(copy);
        }
        return out;
    }

    private Object details(Backend.Request request) {
        String id = request.param("id");
        if (request.param("type").equals("tv")) {
            JsonArray found = filter(array("channels"), c -> text(c, "live_tv_id").equals(id));
            if (found.size() == 0) {
                return status("error", "not found");
            }
            JsonObject channel = found.get(0).getAsJsonObject().deepCopy();
            channel.add("title", channel.get("tv_name"));
            JsonArray videos = new JsonArray();
            JsonObject stream = new JsonObject();
            stream.addProperty("label", text(channel, "stream_label"));
            stream.add("url", channel.get("stream_url"));
            stream.addProperty("file_type", "mp4");
            videos.add(stream);
            channel.add("videos", videos);
            return channel;
        }
        JsonObject video = video(id);
        if (video == null) {
            return status("error", "not found");
        }
        JsonObject details = video.deepCopy();
        JsonArray genres = new JsonArray();
        for (JsonElement genre : array("genres")) {
            if (has(video, "genre_ids", text(genre.getAsJsonObject(), "genre_id"))) {
                genres.add(genre);
            }
        }
        details.add("genre", genres);
        return details;
    }

    private static double number(String text) {
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    private Object search(Backend.Request request) {
        String query = request.param("q").toLowerCase();
        String type = request.param("type");
        double yearFrom = number(request.param("range_from")), yearTo = number(request.param("range_to"));
        double imdbFrom = number(request.param("imdb_from")), imdbTo = number(request.param("imdb_to"));
        String genre = request.param("genre_id"), country = request.param("country_id"), category = request.param("tv_category_id");
        Predicate<JsonObject> matches = v -> text(v, "title").toLowerCase().contains(query)
                && (yearFrom == 0 || number(text(v, "release")) >= yearFrom) && (yearTo == 0 || number(text(v, "release")) <= yearTo)
                && (imdbFrom == 0 || number(text(v, "imdb_rating")) >= imdbFrom) && (imdbTo == 0 || number(text(v, "imdb_rating")) <= imdbTo)
                && (genre.isEmpty() || genre.equals("0") || has(v, "genre_ids", genre))
                && (country.isEmpty() || country.equals("0") || has(v, "country_ids", country));
        JsonObject result = new JsonObject();
        boolean all = type.isEmpty();
        result.add("movie", all || type.equals("movie") ? filter(videos(request, "0"), matches) : new JsonArray());
        result.add("tvseries", all || type.equals("tvseries") ? filter(videos(request, "1"), matches) : new JsonArray());
        result.add("tv_channels", all || type.equals("tv") ? filter(array("channels"), c -> text(c, "tv_name").toLowerCase().contains(query)
                && (category.isEmpty() || category.equals("0") || text(c, "category_id").equals(category))) : new JsonArray());
        JsonArray actors = new JsonArray(), directors = new JsonArray();
        if (all && !query.isEmpty()) {
            for (JsonElement star : array("stars")) {
                JsonObject person = star.getAsJsonObject();
                if (text(person, "name").toLowerCase().contains(query)) {
                    String id = text(person, "star_id");
                    boolean directs = filter(array("videos"), v -> has(v, "director_ids", id)).size() > 0;
                    (directs ? directors : actors).add(person);
                }
            }
        }
        result.add("actor", actors);
        result.add("director", directors);
        return result;
    }

    private Object login(Backend.Request request) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (text(user, "email").equalsIgnoreCase(request.param("email"))) {
                if (!text(user, "password").equals(request.param("password"))) {
                    return status("error", "کلمه عبور اشتباه است");
                }
                JsonObject answer = status("success", "خوش آمدید " + text(user, "name"));
                for (String key : new String[]{"user_id", "name", "email", "token", "subscription"}) {
                    answer.add(key, user.get(key));
                }
                return answer;
            }
        }
        return status("error", "کاربری با این ایمیل یافت نشد");
    }

    /**
     * The payment gateway: records the transaction and, being a stand-in for a billing service,
     * answers unpaid by sending the browser back to the app with status=0.
     */
    private Object transaction(Backend.Request request) {
        JsonObject transaction = new JsonObject();
        transaction.addProperty("user_id", request.param("msisdn"));
        transaction.addProperty("plan_id", request.param("period"));
        transaction.addProperty("paid", false);
        if (!data.has("transactions")) {
            data.add("transactions", new JsonArray());
        }
        data.getAsJsonArray("transactions").add(transaction);
        return new Backend.Raw(null, null, data.getAsJsonObject("config").getAsJsonObject("payment_config")
                .get("payment_callback_url").getAsString() + "?status=0");
    }

    /** A poster: one solid colour, picked from the image's path. */
    private static byte[] png(String path) {
        BufferedImage image = new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.7f);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 90; y++) {
                image.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    /** Two seconds of a 440 Hz tone, as 8 kHz 16-bit mono PCM in a WAV file. */
    private static byte[] wav() {
        int rate = 8000, samples = rate * 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
        }
        return wav.array();
    }
}
