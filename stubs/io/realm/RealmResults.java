package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's query results (io.realm does not run here, see Realm): a list.
 */
public class RealmResults<E> extends ArrayList<E> {
}
