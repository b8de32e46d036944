/* Stand-in for richlinkpreview's ResponseListener (not served by Maven Central); see RichPreview. */
package io.github.ponnamkarthik.richlinkpreview;

public interface ResponseListener {
    void onData(MetaData metaData);

    void onError(Exception e);
}
