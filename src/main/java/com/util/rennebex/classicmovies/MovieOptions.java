/*
 * Fixed genre and country labels held as public arrays. The listed order is kept, so Documentary
 * comes before Crime rather than in alphabetical order.
 */
package com.util.rennebex.classicmovies;

public class MovieOptions {

    /**
     * The array reference is final, but any caller can still reassign its elements.
     */
    public final static String[] GENRES = {
            "Action",
            "Adventure",
            "Biography",
            "Comedy",
            "Documentary",
            "Crime",
            "Drama",
            "Horror",
            "Musical",
            "Mystery",
            "Sci-Fi",
            "Thriller",
            "Romance",
            "War",
            "Western"
    };

    public final static String[] COUNTRIES = {
        "America",
        "Australia",
        "Brazil",
        "Canada",
        "China",
        "France",
        "Germany",
        "Greece",
        "India",
        "Indonesia",
        "Italy",
        "Japan",
        "Korea",
        "Philippines",
        "Russian",
        "Taiwan",
        "Thailand",
        "United Arab Emirates",
        "United Kingdom",
        "Others"
    };
}
