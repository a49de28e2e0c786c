/*
 * Turns an XML document with a fileInfo root into a list of MovieItem, one per film child. parse
 * sets up a non-namespace pull parser, moves to the first tag and passes it to parseFilms, which
 * walks the root's children. A retCode of "0" makes the whole result null, each film goes to
 * readFilm, and any other element is skipped with its subtree. readFilm fills one local per known
 * child tag through read methods that require the start tag, take the text with readText and
 * require the end tag. The stream is closed whether parsing returns or throws.
 */
package com.util.rennebex.classicmovies;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XML parser parsing movie list xml page.
 */
public class MovieXmlParser {

    /**
     * Passing null as the namespace to require skips the namespace check.
     */
    private final static String NO_NAMESPACE = null;
    private Context context;

    public MovieXmlParser(Context context) {
        this.context = context;
    }

    public List<MovieItem> parse(InputStream in)
            throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // With namespaces off, a prefixed tag keeps its full name, so <x:film> does not equal
            // "film" and is skipped.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding makes the parser take the encoding from the XML declaration or byte
            // order mark.
            parser.setInput(in, null);
            // nextTag steps past leading whitespace onto the root start tag and throws if anything
            // else comes first.
            parser.nextTag();
            return parseFilms(parser);
        } finally {
            // The caller's stream is closed here even when parsing throws.
            in.close();
        }
    }

    /**
     * Returns an empty list when the root has no film children and no zero retCode.
     */
    private List<MovieItem> parseFilms(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        List<MovieItem> entries = new ArrayList<MovieItem>();

        // Throws XmlPullParserException unless the current tag is fileInfo.
        parser.require(XmlPullParser.START_TAG, NO_NAMESPACE, "fileInfo");
        // Each branch below leaves the parser on its child's END_TAG, so the first END_TAG this
        // next() returns is </fileInfo>; the continue skips text between children.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("retCode")) {
                String retCode = readRetCode(parser);
                // Other codes, such as "1", are ignored. Order matters: for film, film, retCode 0,
                // the two films already read are dropped and null is returned.
                if (retCode.equals("0")) {
                    // A zero return code means no usable list
                    entries = null;
                    // The rest of the document is left unread; parse still closes the stream.
                    break;
                }
            } else if (name.equals("film")) {
                // Repeated films are all added; nothing is deduplicated by id.
                entries.add(readFilm(parser));
            } else {
                skipElement(parser);
            }
        }
        return entries;
    }

    private String readRetCode(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        parser
                .require(XmlPullParser.START_TAG, NO_NAMESPACE, "retCode");
        String retCode = readText(parser);
        parser.require(XmlPullParser.END_TAG, NO_NAMESPACE, "retCode");
        return retCode;
    }

    private MovieItem readFilm(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        // parseFilms only calls this on a film start tag, so this check holds on that path.
        parser.require(XmlPullParser.START_TAG, NO_NAMESPACE, "film");
        String F_Id = null;
        String Title = null;
        String Des = null;
        String Rate = null;
        String Director = null;
        String Image_Url = null;
        String Video_Url = null;
        String Video_Url2 = null;
        String Youtube_Url = null;
        String Video_Length = null;
        String Running_Time = null;
        String Genre = null;
        String Country = null;
        String Category = null;
        String IMDB = null;
        String NamSx = null;
        String Viewer = null;
        // Ends on </film> for the same reason as the loop in parseFilms.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Tag matches are case sensitive. A tag seen twice keeps its last value, and a missing
            // tag leaves its field null.
            if (name.equals("F_Id")) {
                F_Id = readFId(parser);
            } else if (name.equals("Title")) {
                Title = readTitle(parser);
            } else if (name.equals("Des")) {
                Des = readDes(parser);
            } else if (name.equals("Rate")) {
                Rate = readRate(parser);
            } else if (name.equals("Director")) {
                Director = readDirector(parser);
            } else if (name.equals("Image_Url")) {
                Image_Url = readImageUrl(parser);
            } else if (name.equals("Video_Url")) {
                Video_Url = readVideoUrl(parser);
            } else if (name.equals("Video_Url2")) {
                Video_Url2 = readVideoUrl2(parser);
            } else if (name.equals("Youtube_Url")) {
                Youtube_Url = readYoutubeUrl(parser);
            } else if (name.equals("Video_Length")) {
                Video_Length = readVideoLength(parser);
            } else if (name.equals("Running_Time")) {
                Running_Time = readRunningTime(parser);
            } else if (name.equals("Genre")) {
                Genre = readGenre(parser);
            } else if (name.equals("Country")) {
                Country = readCountry(parser);
            } else if (name.equals("Category")) {
                Category = readCategory(parser);
            } else if (name.equals("IMDB")) {
                IMDB = readImdb(parser);
            } else if (name.equals("NamSx")) {
                NamSx = readNamSx(parser);
            } else if (name.equals("Viewer")) {
                Viewer = readViewer(parser);
            } else {
                skipElement(parser);
            }
        }
        // Argument order must follow the MovieItem constructor, since every parameter is a String
        // and a swap would still compile.
        return new MovieItem(F_Id, Title, Des, Rate, Director, Image_Url, Video_Url,
                Video_Url2, Youtube_Url, Video_Length, Running_Time, Genre, Country,
                Category, IMDB, NamSx, Viewer);
    }

    /**
     * Every read method has this shape: require the named start tag, read its text, then require
     * the matching end tag. That last check throws if the element holds a child element.
     */
    private String readFId(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NO_NAMESPACE, "F_Id");
        String F_Id = readText(parser);
        parser.require(XmlPullParser.END_TAG, NO_NAMESPACE, "F_Id");
        return F_Id;
    }

    private String readTitle(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NO_NAMESPACE, "Title");
        String Title = readText(parser);
        parser.require(XmlPullParser.END_TAG, NO_NAMESPACE, "Title");
        return Title;
    }

    private String readDes(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NO_NAMESPACE, "Des");
        String Des = readText(parser);
        parser.require(XmlPullParser.END_TAG, NO_NAMESPACE, "Des");
        return Des;
    }

    private String readRate(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NO_NAMESPACE, "Rate");
        String Rate = readText(parser);
        parser.require(XmlPullParser.END_TAG, NO_NAMESPACE, "Rate");
        return Rate;
    }

    private String readDirector(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NO_NAMESPACE, "Director");
        String Director = readText(parser);
        parser.require(XmlPullParser.END_TAG, NO_NAMESPACE, "Director");
        return Director;
    }

    private String readImageUrl(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NO_NAMESPACE, "Image_Url");
        String ImageUrl = readText(parser);
        parser.require(XmlPullParser.END_TAG, NO_NAMESPACE, "Image_Url");
        return ImageUrl;
    }

    private String readVideoUrl(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NO_NAMESPACE, "Video_Url");
        String Video_Url = readText(parser);
        parser.require(XmlPullParser.END_TAG, NO_NAMESPACE, "Video_Url");
        return Video_Url;
    }

    private String readVideoUrl2(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NO_NAMESPACE, "Video_Url2");
        String Video_Url2 = readText(parser);
        parser.require(XmlPullParser.END_TAG, NO_NAMESPACE, "Video_Url2");
        return Video_Url2;
    }

    private String readYoutubeUrl(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NO_NAMESPACE, "Youtube_Url");
        String Youtube_Url = readText(parser);
        parser.require(XmlPullParser.END_TAG, NO_NAMESPACE, "Youtube_Url");
        return Youtube_Url;
    }

    private String readVideoLength(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NO_NAMESPACE, "Video_Length");
        String Video_Length = readText(parser);
        parser.require(XmlPullParser.END_TAG, NO_NAMESPACE, "Video_Length");
        return Video_Length;
    }

    private String readRunningTime(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NO_NAMESPACE, "Running_Time");
        String Running_Time = readText(parser);
        parser.require(XmlPullParser.END_TAG, NO_NAMESPACE, "Running_Time");
        return Running_Time;
    }

    private String readGenre(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NO_NAMESPACE, "Genre");
        String Genre = readText(parser);
        parser.require(XmlPullParser.END_TAG, NO_NAMESPACE, "Genre");
        return Genre;
    }

    private String readCountry(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NO_NAMESPACE, "Country");
        String Country = readText(parser);
        parser.require(XmlPullParser.END_TAG, NO_NAMESPACE, "Country");
        return Country;
    }

    private String readCategory(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NO_NAMESPACE, "Category");
        String Category = readText(parser);
        parser.require(XmlPullParser.END_TAG, NO_NAMESPACE, "Category");
        return Category;
    }

    private String readImdb(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NO_NAMESPACE, "IMDB");
        String IMDB = readText(parser);
        parser.require(XmlPullParser.END_TAG, NO_NAMESPACE, "IMDB");
        return IMDB;
    }

    private String readNamSx(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NO_NAMESPACE, "NamSx");
        String NamSx = readText(parser);
        parser.require(XmlPullParser.END_TAG, NO_NAMESPACE, "NamSx");
        return NamSx;
    }

    private String readViewer(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NO_NAMESPACE, "Viewer");
        String Viewer = readText(parser);
        parser.require(XmlPullParser.END_TAG, NO_NAMESPACE, "Viewer");
        return Viewer;
    }

    /**
     * Returns the element's text and moves to its end tag. For an empty element, written <Rate/>
     * or <Rate></Rate>, next() is already at END_TAG, so it returns "" without moving. Either way
     * the parser sits on END_TAG for the callers' require. Example: <Rate>7.5</Rate> gives "7.5".
     */
    private String readText(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        String result = "";
        // next() merges adjacent character data, entity references and CDATA into one TEXT event,
        // and whitespace-only text is returned as is.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    /**
     * Consumes the current element and everything inside it by counting tag depth, leaving the
     * parser on its END_TAG. For <a><b/><c>x</c></a> the depth goes 1, 2, 1, 2, 1, 0, with the
     * text ignored.
     */
    private void skipElement(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        // Calling it anywhere but on a start tag throws IllegalStateException.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

}
