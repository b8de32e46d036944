/*
 * Immutable holder of four non-null strings: host, title, desc and imgurl.
 */
package net.fenvizo.favorapp.mvp.model

data class MetaInfoChats(
        val host: String,
        val title: String,
        val desc: String,
        val imgurl: String) {
}
