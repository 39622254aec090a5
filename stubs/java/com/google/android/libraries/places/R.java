// Stands in for the resource ids of the Places SDK (not served by the registry): the search box of its
// AutocompleteSupportFragment stand-in.
package com.google.android.libraries.places;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int places_autocomplete_search_input = 0x0eee0001;

        private id() {
        }
    }
}
