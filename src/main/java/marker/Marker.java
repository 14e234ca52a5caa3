/*
 * Empty marker interface holding an empty nested Tag interface; neither declares any members.
 */
package marker;

public interface Marker {

    interface Tag {

    }

}
