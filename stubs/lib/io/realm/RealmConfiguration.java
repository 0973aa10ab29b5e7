/* Stand-in for Realm's RealmConfiguration: names the in-memory store (default "default.realm"). */
package io.realm;

public class RealmConfiguration {
    final String name;

    RealmConfiguration(String name) {
        this.name = name;
    }

    public static class Builder {
        /**
         * Fixed here, while the library's Builder lets name() change it.
         */
        private final String name = "default.realm";

        public Builder() {
            if (Realm.context == null) throw new IllegalStateException("Call Realm.init(Context) before creating a RealmConfiguration");
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
