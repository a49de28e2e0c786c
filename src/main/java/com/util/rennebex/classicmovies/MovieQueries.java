/*
 * Static ActiveAndroid selects over MovieItem rows, filtered by movieId, by the favorite flag or
 * by both. Each returns every match ordered by runningTime descending. UpdateService uses
 * findNonFavorites to pick the rows it deletes before saving a new list.
 */
package com.util.rennebex.classicmovies;

import com.activeandroid.query.Select;

import java.util.List;

public class MovieQueries {
    public static List<MovieItem> findByMovieId(String movieId) {
        return new Select()
                .from(MovieItem.class)
                .where("movieId = ?", movieId)
                .orderBy("runningTime desc")
                .execute();
    }

    /**
     * The id and the flag are bound as query arguments rather than pasted into the SQL text.
     */
    public static List<MovieItem> findFavoritesByMovieId(String movieId) {
        return new Select()
                .from(MovieItem.class)
                .where("movieId = ? and is_favorite = ?", movieId, 1)
                .orderBy("runningTime desc")
                .execute();
    }

    public static List<MovieItem> findFavorites() {
        return new Select()
                .from(MovieItem.class)
                .where("is_favorite = ?", 1)
                .orderBy("runningTime desc")
                .execute();
    }

    public static List<MovieItem> findNonFavorites() {
        return new Select()
                .from(MovieItem.class)
                .where("is_favorite = ?", 0)
                .orderBy("runningTime desc")
                .execute();
    }
}
