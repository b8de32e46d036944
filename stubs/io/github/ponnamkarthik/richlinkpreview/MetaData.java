/*
 * Stand-in for richlinkpreview's MetaData (not served by Maven Central): what RichPreview read
 * from a page. Text fields are never null; a missing one is "".
 */
package io.github.ponnamkarthik.richlinkpreview;

public class MetaData {
    private final String title;
    private final String description;
    private final String imageurl;

    MetaData(String title, String description, String imageurl) {
        this.title = title == null ? "" : title;
        this.description = description == null ? "" : description;
        this.imageurl = imageurl == null ? "" : imageurl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageurl() {
        return imageurl;
    }
}
