/*
 * Tests the rules beneath the screens: MovieXmlParser on inline XML, MovieQueries over saved
 * MovieItem rows, HttpHelper's network check and asynchronous fetch, and how the two adapters
 * handle titles and recycled rows. movie builds an item with only id, title, running time and the
 * favorite flag set and every other field blank, so the queries and adapters see just those
 * values.
 */
package com.rennebex.classicmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.util.rennebex.classicmovies.HttpHelper;
import com.util.rennebex.classicmovies.MovieItem;
import com.util.rennebex.classicmovies.MovieQueries;
import com.util.rennebex.classicmovies.MovieXmlParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class RulesTest extends AppTest {
	static List<MovieItem> parse(String xml) throws Exception {
		// Parses an in-memory UTF-8 stream. The parser is built with the application context.
		return new MovieXmlParser(RuntimeEnvironment.getApplication())
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	static MovieItem movie(String id, String title, String runningTime, int favorite) {
		// runningTime goes in the eleventh constructor position. The favorite flag is set
		// afterwards because the constructor does not take it.
		MovieItem movie = new MovieItem(id, title, "", "", "", "", "", "", "", "", runningTime, "", "", "", "", "", "");
		movie.is_favorite = favorite;
		return movie;
	}

	@Test
	public void parserReadsFilmsSkipsUnknownElementsAndStopsAtRetCodeZero() throws Exception {
		// retCode 1 lets parsing go on and the unknown extra element is skipped along with its
		// child. An empty Title gives "", while a missing Des stays null.
		List<MovieItem> films = parse("<fileInfo><retCode>1</retCode><extra><a/></extra>"
				+ "<film><F_Id>7</F_Id><Title></Title><Owner>x</Owner><Viewer>12</Viewer></film></fileInfo>");
		assertEquals(1, films.size());
		assertEquals("7", films.get(0).movieId);
		assertEquals("", films.get(0).title);
		assertEquals("12", films.get(0).viewer);
		assertNull(films.get(0).des);

		// retCode 0 makes parse return null, even though a film was read before it.
		assertNull(parse("<fileInfo><film><F_Id>7</F_Id></film><retCode>0</retCode></fileInfo>"));
		try {
			// Any root other than fileInfo makes parse throw XmlPullParserException.
			parse("<films><film/></films>");
			fail("a wrong root is refused");
		} catch (XmlPullParserException expected) {
		}
	}

	@Test
	public void queriesFilterFavoritesAndSortByRunningTimeAsText() {
		// Film 1 is saved twice, once as a regular row and once as a favorite, so it appears in
		// both lists and findByMovieId returns two rows.
		movie("1", "A", "120", 0).save();
		movie("2", "B", "95", 0).save();
		movie("3", "C", "100", 1).save();
		movie("1", "A", "120", 1).save();
		List<MovieItem> regular = MovieQueries.findNonFavorites();
		// Running times are compared as text in descending order. "95" comes before "120" because
		// '9' is greater than '1', and among favorites "120" comes before "100". A numeric sort
		// would put 120 first among the regular rows.
		assertEquals(Arrays.asList("2", "1"), Arrays.asList(regular.get(0).movieId, regular.get(1).movieId));
		assertEquals(Arrays.asList("1", "3"), Arrays.asList(MovieQueries.findFavorites().get(0).movieId,
				MovieQueries.findFavorites().get(1).movieId));
		assertEquals(1, MovieQueries.findFavoritesByMovieId("1").size());
		assertEquals(2, MovieQueries.findByMovieId("1").size());
		assertTrue(MovieQueries.findFavoritesByMovieId("2").isEmpty());
	}

	@Test
	public void networkChecksAndFetchesReportSuccessOrError() throws Exception {
		assertTrue(HttpHelper.isNetworkAvailable());
		// The served viewer.php answer has a retCode beginning with "1". An unknown host makes the
		// helper call onError.
		assertEquals("1", fetch("http://movies.example/MyProject/ClassicMovies/viewer.php?id=1001").substring(0, 1));
		assertEquals("error", fetch("http://unknown.example/"));
		offline();
		assertFalse(HttpHelper.isNetworkAvailable());
	}

	/** The retCode of the answer, or "error". */
	static String fetch(String url) throws InterruptedException {
		// The callback may run on another thread, so the result is held in an AtomicReference and
		// a latch marks completion. If no callback arrives within 10 seconds, the assert fails.
		AtomicReference<String> result = new AtomicReference<String>();
		CountDownLatch done = new CountDownLatch(1);
		HttpHelper.fetchUrl(url, new HttpHelper.ResultCallback() {
			@Override
			public void onSuccess(String response) {
				// (?s) lets .* cross line breaks, and the greedy leading .* leaves the text of the
				// last retCode element. A response without retCode is returned unchanged.
				result.set(response.replaceAll("(?s).*<retCode>(.*?)</retCode>.*", "$1"));
				done.countDown();
			}

			@Override
			public void onError() {
				result.set("error");
				done.countDown();
			}
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		return result.get();
	}

	@Test
	public void gridCellsAndRowsDropEachBracketedTag() {
		// Each bracketed tag is removed and the spaces around it are kept: "A [HD] B [2]" becomes
		// "A  B ".
		MovieItem movie = movie("1", "A [HD] B [2]", "90", 0);
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		GridAdapter grid = new GridAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(movie));
		assertEquals("A  B ", ((TextView) grid.getView(0, null, parent).findViewById(R.id.video_name)).getText().toString());
		ListAdapter rows = new ListAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(movie));
		assertEquals("A  B ", ((TextView) rows.getView(0, null, parent).findViewById(R.id.txtTieude)).getText().toString());
	}

	@Test
	public void aRecycledRowShowsTheLengthAndYearOfItsNewFilm() throws Exception {
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		ListAdapter rows = new ListAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(movie("1", "A", "90", 0), film("1002")));
		// The row built for the blank-field film at position 0 is reused for film 1002. Both the
		// length and year views must show on the reused row, whatever state the first film left
		// them in.
		View row = rows.getView(1, rows.getView(0, null, parent), parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.txtVideoLength).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.txtYear).getVisibility());
	}
}
