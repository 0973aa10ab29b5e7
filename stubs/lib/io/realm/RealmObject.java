/* Stand-in for Realm's RealmObject: the base class of objects kept in the in-memory Realm store. */
package io.realm;

public abstract class RealmObject {
}
