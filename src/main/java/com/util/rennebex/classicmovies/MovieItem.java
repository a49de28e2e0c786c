/*
 * ActiveAndroid model for the FullClassicMovies table, one row per film, with each value kept as a
 * string apart from the integer favorite flag. MovieXmlParser builds instances with the full
 * constructor, and UpdateService saves them with the flag at 0. MovieQueries reads them back,
 * filtered by movieId and the flag.
 */
package com.util.rennebex.classicmovies;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "FullClassicMovies")
public class MovieItem extends Model implements Serializable {
    @Column(name = "movieId")
    public String movieId;
    @Column(name = "title")
    public String title;
    @Column(name = "des")
    public String des;
    @Column(name = "rate")
    public String rate;
    @Column(name = "director")
    public String director;
    @Column(name = "imageUrl")
    public String imageUrl;
    @Column(name = "videoUrl")
    public String videoUrl;
    @Column(name = "videoUrl2")
    public String videoUrl2;
    @Column(name = "youtubeUrl")
    public String youtubeUrl;
    @Column(name = "Video_Length")
    public String Video_Length;
    /**
     * Stored as text, so the runningTime desc ordering in MovieQueries compares characters: "9"
     * sorts before "10".
     */
    @Column(name = "runningTime")
    public String runningTime;
    @Column(name = "genre")
    public String genre;
    @Column(name = "country")
    public String country;
    @Column(name = "category")
    public String category;
    @Column(name = "imdb")
    public String imdb;
    @Column(name = "namsx")
    public String namsx;
    @Column(name = "viewer")
    public String viewer;
    /**
     * The queries compare against 1 for favorites and 0 for the rest.
     */
    @Column(name = "is_favorite")
    public int is_favorite;

    /**
     * ActiveAndroid needs a no-argument constructor to build instances from rows.
     */
    public MovieItem() {
        super();
    }

    /**
     * Leaves is_favorite at the int default of 0.
     */
    public MovieItem(String movieId, String title, String des, String rate, String director,
                     String imageUrl, String videoUrl, String videoUrl2, String youtubeUrl, String Video_Length,
                     String runningTime, String genre, String country, String category, String imdb, String namsx,
                     String viewer) {
        this.movieId = movieId;
        this.title = title;
        this.des = des;
        this.rate = rate;
        this.director = director;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.videoUrl2 = videoUrl2;
        this.youtubeUrl = youtubeUrl;
        this.Video_Length = Video_Length;
        this.runningTime = runningTime;
        this.genre = genre;
        this.country = country;
        this.category = category;
        this.imdb = imdb;
        this.namsx = namsx;
        this.viewer = viewer;
    }
}
