// A small in-memory stand-in for Realm, because Realm's native library does not run on this JVM.
package io.realm;

/** Base class of the app's Realm models; an object is managed once a Realm has stored it. */
public abstract class RealmObject {
    /** The Realm that stored this object; transient so that Gson and the field walk leave it out. */
    transient Realm realm;

    public boolean isManaged() {
        return realm != null;
    }

    /** Deletes this object from the Realm that stores it; needs that Realm's write transaction. */
    public void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. "
                    + "Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realm.delete(this);
    }
}
