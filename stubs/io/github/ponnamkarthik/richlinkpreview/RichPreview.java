/*
 * Stand-in for ponnamkarthik's richlinkpreview (not served by Maven Central): fetches a page with
 * jsoup on a background thread and reads its title, description and image from the Open Graph
 * tags, falling back to <title>, the description meta tag and the first image. The listener is
 * called on the main thread: onData with the result, or onError when the page can't be read.
 */
package io.github.ponnamkarthik.richlinkpreview;

import android.os.Handler;
import android.os.Looper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RichPreview {

    private static final ExecutorService FETCHES = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "rich-preview");
        t.setDaemon(true);
        return t;
    });

    private final ResponseListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public RichPreview(ResponseListener listener) {
        this.listener = listener;
    }

    public void getPreview(String url) {
        FETCHES.execute(() -> {
            try {
                Document page = Jsoup.connect(url)
                        .userAgent("Mozilla/5.0 (Linux; Android) link preview")
                        .followRedirects(true)
                        .timeout(15000)
                        .get();
                MetaData data = read(page);
                main.post(() -> listener.onData(data));
            } catch (Exception e) {
                main.post(() -> listener.onError(e));
            }
        });
    }

    private static MetaData read(Document page) {
        String title = meta(page, "og:title");
        if (title.isEmpty()) {
            title = page.title();
        }
        String description = meta(page, "og:description");
        if (description.isEmpty()) {
            description = meta(page, "description");
        }
        String image = meta(page, "og:image");
        if (!image.isEmpty()) {
            Element tag = page.selectFirst("meta[property=og:image], meta[name=og:image]");
            image = tag != null && !tag.absUrl("content").isEmpty() ? tag.absUrl("content") : image;
        } else {
            Element img = page.selectFirst("img[src]");
            image = img != null ? img.absUrl("src") : "";
        }
        return new MetaData(title, description, image);
    }

    private static String meta(Document page, String name) {
        Element tag = page.selectFirst("meta[property=" + name + "], meta[name=" + name + "]");
        return tag == null ? "" : tag.attr("content").trim();
    }
}
