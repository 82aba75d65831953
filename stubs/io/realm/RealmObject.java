package io.realm;

/**
 * Stand-in for Realm's base model class (io.realm does not run here, see Realm).
 */
public abstract class RealmObject {
}
