package com.util.rennebex.classicmovies;

import com.activeandroid.query.Select;

import java.util.List;

/**
 * Every query sorts by runningTime, a text column, so the order is by string: descending, "95"
 * comes before "120".
 */
public class MovieQueries {
    public static List<MovieItem> findByMovieId(String movieId) {
        List<MovieItem> results = new Select()
                .from(MovieItem.class)
                .where("movieId = ?", movieId)
                .orderBy("runningTime desc")
                .execute();

        return results;
    }

    /**
     * Matches favorites only (is_favorite = 1) with the given movieId.
     */
    public static List<MovieItem> findFavoritesByMovieId(String movieId) {
        List<MovieItem> results = new Select()
                .from(MovieItem.class)
                .where("movieId = ? and is_favorite = ?", movieId, 1)
                .orderBy("runningTime desc")
                .execute();

        return results;
    }

    public static List<MovieItem> findFavorites() {
        List<MovieItem> results = new Select()
                .from(MovieItem.class)
                .where("is_favorite = ?", 1)
                .orderBy("runningTime desc")
                .execute();
        return results;
    }

    /**
     * Matches the rows UpdateService replaces on each update.
     */
    public static List<MovieItem> findNonFavorites() {
        List<MovieItem> results = new Select()
                .from(MovieItem.class)
                .where("is_favorite = ?", 0)
                .orderBy("runningTime desc")
                .execute();
        return results;
    }
}
