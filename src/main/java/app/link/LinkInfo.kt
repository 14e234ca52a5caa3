/*
 * Holds a link's optional detail and applink flag; toString gives, for example, "Applink(x)" or
 * just "Unclassified" when detail is null.
 */
package app.link

class LinkInfo(val detail: String?, val applink: Boolean) {
    override fun toString() = "${if (applink) "Applink" else "Unclassified"}${if (detail == null) "" else "($detail)"}"
}
