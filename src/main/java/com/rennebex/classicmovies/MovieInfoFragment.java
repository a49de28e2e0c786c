/*
 * Shows the detail screen for one MovieItem: poster, title, director, description, genre, viewers,
 * length, IMDb text and a favorite marker. The activity and movie come from the constructor, or
 * from the host intent in onCreate. onCreate also reads this app's PackageInfo, so it must run
 * before onCreateView and the report button use them. Click handlers open dialogs for choosing a
 * playback source, reading the full description or the DMCA notice. Other handlers start the
 * player activities, the IMDb web view or an email report, or mark the movie as a favorite.
 */
package com.rennebex.classicmovies;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.home.rennebex.classicmovies.MovieFavorite;
import com.home.rennebex.classicmovies.Player;
import com.home.rennebex.classicmovies.VideoPlayer;
import com.home.rennebex.classicmovies.Webview;
import com.util.rennebex.classicmovies.ImageLoader;
import com.util.rennebex.classicmovies.MovieItem;
import com.util.rennebex.classicmovies.MovieQueries;

import java.util.List;

public class MovieInfoFragment extends Fragment {

    private Activity activity;
    private ImageView imageView, poster, imageFavorite;
    private TextView title, director, description, viewer, genre, length, imdb;
    private Button btnPlayer, btnReports, btnDMCA;
    private ScrollView scrollLayout;

    private Typeface descriptionTypeface, regularTypeface;
    private MovieItem movie;
    /**
     * youtubeLink is set only inside the report click handler; imageUrl is built each time the
     * view is created.
     */
    private String youtubeLink, imageUrl;
    /**
     * Filled in onCreate with this app's own package data and read by the report handler for the
     * version suffix; it stays null if the lookup throws NameNotFoundException.
     */
    PackageInfo packageInfo;

    public MovieInfoFragment() {
    }

    /**
     * Only this constructor sets activity and movie. After the no-argument one, both are taken from
     * the host when the fragment is created.
     */
    public MovieInfoFragment(Activity context, MovieItem movie) {
        this.activity = context;
        this.movie = movie;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity == null) {
            // Recreated through the empty constructor: the host activity and its movie are taken
            activity = getActivity();
            movie = (MovieItem) activity.getIntent().getSerializableExtra("VIDEO_OBJECT");
        }

        // Flags 0 asks for the basic PackageInfo only, which is enough for versionName and
        // versionCode.
        PackageManager manager = activity.getPackageManager();
        try {
            packageInfo = manager.getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A new view tree is inflated on each call, with no parent, and every field below points
        // into that tree.
        scrollLayout = (ScrollView) activity.getLayoutInflater().inflate(R.layout.infomation, null);
        scrollLayout.findViewById(R.id.info_layout);
        imageView = (ImageView) scrollLayout.findViewById(R.id.imgViewDetail);

        btnPlayer = (Button) scrollLayout.findViewById(R.id.btnInapp_player);
        btnReports = (Button) scrollLayout.findViewById(R.id.btnReports);
        btnDMCA = (Button) scrollLayout.findViewById(R.id.btnDMCA);

        poster = (ImageView) scrollLayout.findViewById(R.id.film_poster);
        imageFavorite = (ImageView) scrollLayout.findViewById(R.id.imgAddFavorite);
        title = (TextView) scrollLayout.findViewById(R.id.film_title);
        director = (TextView) scrollLayout.findViewById(R.id.txtDirector);
        description = (TextView) scrollLayout.findViewById(R.id.txtDes);
        length = (TextView) scrollLayout.findViewById(R.id.txtVideolength);
        imdb = (TextView) scrollLayout.findViewById(R.id.txtImdb);

        viewer = (TextView) scrollLayout.findViewById(R.id.txtViewer);
        genre = (TextView) scrollLayout.findViewById(R.id.txtGenre);

        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(50);
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        // The poster address is a fixed base path with movie.imageUrl put in as its last segment
        // through %s. The same address is rebuilt for the source chooser and the full-description
        // dialog.
        imageUrl = String.format("http://media.example/MyProject/ClassicMovies/%s", movie.imageUrl);
        ImageLoader.getInstance(activity).displayImage(imageUrl, poster, R.drawable.load_image_default, null, 100);

        // Both fonts are asset paths held in string resources and are loaded again on each view
        // creation. Genre and the player button get the regular font; director and description get
        // the description font.
        descriptionTypeface = Typeface.createFromAsset(activity.getAssets(), activity.getResources().getString(R.string.font_description));
        regularTypeface = Typeface.createFromAsset(activity.getAssets(), activity.getResources().getString(R.string.font_regular));

        genre.setTypeface(regularTypeface);
        director.setTypeface(descriptionTypeface);
        description.setTypeface(descriptionTypeface);
        btnPlayer.setTypeface(regularTypeface);

        // With no movie, every field keeps its layout default. The click handlers are still set
        // below.
        if (movie != null) {
            viewer.setText(movie.viewer);
            // An empty genre is skipped, so the field keeps whatever text the layout gives it.
            if (!movie.genre.equals("")) {
                genre.setText(movie.genre);
            }

            // The IMDb field opens the Webview screen with the link only when there is one. Its
            // text is set in both cases, so an empty link shows as an empty field.
            if (!movie.imdb.equals("")) {
                imdb.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(activity, Webview.class).putExtra("imdb_link", movie.imdb));
                    }
                });
            }
            imdb.setText(movie.imdb);

            if (!movie.title.equals("")) {
                // The lazy .*? removes each bracketed part on its own, and nothing is trimmed. For
                // example, "A [x] B [y]" becomes "A  B " and not "A ", which a greedy match would
                // give.
                String convertedTitle = movie.title.replaceAll("\\[.*?\\]","");
                title.setText(convertedTitle);
            } else
                title.setText(getString(R.string.str_updating));

            // Director and description may hold HTML markup, which Html.fromHtml renders; empty
            // values are set to empty text rather than parsed.
            if (movie.director.equals(""))
                director.setText("");
            else
                director.setText(Html.fromHtml(movie.director));

            if (movie.des.equals(""))
                description.setText("");
            else
                description.setText(Html.fromHtml(movie.des));

            // An empty length hides the field with GONE, so it takes no space in the layout.
            if (movie.Video_Length.equals("")) {
                length.setText("");
                length.setVisibility(View.GONE);
            } else
                length.setText(movie.Video_Length);

            // The favorite marker is decided by looking the movie id up among stored favorites,
            // not by reading the item's own is_favorite. Any non-empty result counts as a
            // favorite.
            List<MovieItem> favMovie = MovieQueries.findFavoritesByMovieId(movie.movieId);
            if (favMovie != null && favMovie.size() > 0) {
                imageFavorite.setImageResource(R.drawable.ic_favorite);
            } else {
                imageFavorite.setImageResource(R.drawable.ic_un_favorite);
            }
        }

        imageFavorite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite();
            }
        });

        description.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullDescription();
            }
        });

        poster.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The poster toast joins two string resources around the raw title; unlike the
                // title field, the brackets are kept here.
                Toast.makeText(activity, getResources().getString(R.string.image_monan_view) + " " + movie.title + " " + getResources().getString(R.string.remember_share), Toast.LENGTH_LONG).show();
            }
        });

        btnPlayer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap of the play button. The transparent window
                // background lets only the custom layout show.
                final Dialog chooseServerDialog = new Dialog(activity, R.style.PauseDialog);
                chooseServerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                chooseServerDialog.setContentView(R.layout.dialog_choose_server);
                chooseServerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                ImageView back_thumbnail = (ImageView) chooseServerDialog.findViewById(R.id.imgExitnow);
                ImageView img_close = (ImageView) chooseServerDialog.findViewById(R.id.imgClose);
                Button btnMp4Server1 = (Button) chooseServerDialog.findViewById(R.id.btnMp4Server1);
                Button btnMp4Server2 = (Button) chooseServerDialog.findViewById(R.id.btnMp4Server2);
                Button btnYoutubeServer = (Button) chooseServerDialog.findViewById(R.id.btnYoutubeServer);
                TextView top_title = (TextView) chooseServerDialog.findViewById(R.id.txtTop_title);

                String imageChooserUrl = String.format("http://media.example/MyProject/ClassicMovies/%s", movie.imageUrl);
                ImageLoader.getInstance(activity).displayImage(imageChooserUrl, back_thumbnail, R.drawable.load_image_default, null, 100);
                top_title.setText(movie.title.replaceAll("\\[.*?\\]",""));

                // An empty address disables that source's button and marks it offline with a fixed
                // label. The YouTube button has no such check and is always enabled.
                if (movie.videoUrl.equals("")) {
                    btnMp4Server1.setText("Not available on this server");
                    btnMp4Server1.setBackgroundResource(R.drawable.custom_button_offline);
                    btnMp4Server1.setEnabled(false);
                }

                if (movie.videoUrl2.equals("")) {
                    btnMp4Server2.setText("Not available on this server");
                    btnMp4Server2.setBackgroundResource(R.drawable.custom_button_offline);
                    btnMp4Server2.setEnabled(false);
                }

                // Each source starts its player first and then cancels the dialog, so the dialog
                // is gone when the user returns.
                btnMp4Server1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playServer1();
                        chooseServerDialog.cancel();
                    }
                });
                btnMp4Server2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playServer2();
                        chooseServerDialog.cancel();
                    }
                });
                btnYoutubeServer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playYoutube();
                        chooseServerDialog.cancel();
                    }
                });
                // Both the thumbnail and the close icon only cancel the dialog.
                back_thumbnail.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseServerDialog.cancel();
                    }
                });
                img_close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseServerDialog.cancel();
                    }
                });
                chooseServerDialog.show();
            }
        });

        // The header image and the description text both open the same full-description dialog.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullDescription();
            }
        });

        btnReports.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches give the stored YouTube address, empty or not. With title "X" and
                // no YouTube address, the body starts "The movie :X() give me an error".
                if (movie.youtubeUrl.equals(""))
                    youtubeLink = "";
                else
                    youtubeLink = movie.youtubeUrl;
                // The report is a plain-text ACTION_SEND. It is addressed to the email in a string
                // resource, and its body ends with a line of dashes, the app name, and "v" +
                // versionName + "." + versionCode; for example, versionName "1.2" and versionCode
                // 5 give "v1.2.5".
                Intent fEmail = new Intent(Intent.ACTION_SEND);
                fEmail.setType("text/plain");
                fEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.authors_email)});
                fEmail.putExtra(Intent.EXTRA_SUBJECT, "[Error] Film error reports");
                fEmail.putExtra(Intent.EXTRA_TEXT, "The movie :" + movie.title + "(" + youtubeLink + ") give me an error. Please fix it ASAP\nThank you.\n\n\n\n\n\n\n------------------------------\n" + getResources().getString(R.string.app_name) + ": v" + packageInfo.versionName + "." + packageInfo.versionCode);
                try {
                    // The chooser lets the user pick a sending app; if starting it throws
                    // ActivityNotFoundException, a short toast is shown instead.
                    startActivity(Intent.createChooser(fEmail, getResources().getString(R.string.authors_email)));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(activity, "No email has been found.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnDMCA.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDmcaNotice();
            }
        });
        return scrollLayout;
    }

    /**
     * Sends the first MP4 address under VIDEO_PATH to Player. CLEAR_TOP means that if Player is
     * already in the task, the activities above it are closed rather than another copy being
     * stacked.
     */
    public void playServer1() {
        Intent intent = new Intent();
        intent.setClass(activity, Player.class);
        intent.putExtra("VIDEO_PATH", movie.videoUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Same as playServer1, with the second MP4 address.
     */
    public void playServer2() {
        Intent intent = new Intent();
        intent.setClass(activity, Player.class);
        intent.putExtra("VIDEO_PATH", movie.videoUrl2);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Sends the YouTube address under the same VIDEO_PATH key, but to VideoPlayer instead of
     * Player.
     */
    public void playYoutube() {
        Intent intent = new Intent();
        intent.setClass(activity, VideoPlayer.class);
        intent.putExtra("VIDEO_PATH", movie.youtubeUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void i() {
        super.i();
    }

    @Override
    public void l() {
        super.l();
    }

    /**
     * Only one direction is handled here. If the id is already among the favorites, the tap opens
     * the MovieFavorite screen with CLEAR_TOP instead of removing it. Otherwise the item gets
     * is_favorite 1 and is saved, and the marker and a toast confirm it, so a second tap navigates
     * rather than adding twice.
     */
    public void toggleFavorite() {
        List<MovieItem> favMovie = MovieQueries.findFavoritesByMovieId(movie.movieId);
        if (favMovie != null && favMovie.size() > 0) {
            Intent mainIntent = new Intent(activity, MovieFavorite.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
        } else {
            movie.is_favorite = 1;
            movie.save();
            imageFavorite.setImageResource(R.drawable.ic_favorite);
            Toast.makeText(activity, getResources().getString(R.string.add_favorite), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new dialog on each call. It shows the unstripped title and the director and
     * description joined by a blank line. The + concatenation turns both Html.fromHtml results
     * into plain strings, so tags are removed but no styling is kept. ScrollingMovementMethod lets
     * the text view scroll long text inside itself.
     */
    public void showFullDescription() {
        final Dialog dialogViewDescription = new Dialog(activity, R.style.PauseDialog);
        dialogViewDescription.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogViewDescription.setContentView(R.layout.dialog_fulldescription);
        dialogViewDescription.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView back_thumbnail = (ImageView) dialogViewDescription.findViewById(R.id.imgExitnow);
        ImageView img_close = (ImageView) dialogViewDescription.findViewById(R.id.imgClose);
        TextView movie_title = (TextView) dialogViewDescription.findViewById(R.id.txtMovie_title);
        TextView description = (TextView) dialogViewDescription.findViewById(R.id.txtStars);

        String imageDesUrl = String.format("http://media.example/MyProject/ClassicMovies/%s", movie.imageUrl);
        ImageLoader.getInstance(activity).displayImage(imageDesUrl, back_thumbnail, R.drawable.load_image_default, null, 100);

        movie_title.setText(movie.title);
        description.setMovementMethod(new ScrollingMovementMethod());
        description.setText(Html.fromHtml(movie.director) + "\n\n" + Html.fromHtml(movie.des));

        back_thumbnail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogViewDescription.cancel();
            }
        });

        img_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogViewDescription.cancel();
            }
        });
        dialogViewDescription.show();
    }

    /**
     * Builds a new dialog on each call. Its text comes from an HTML string resource, and only the
     * "Got it" button, through dismiss, closes it.
     */
    public void showDmcaNotice() {
        final Dialog dmcaInfoDialog = new Dialog(activity, R.style.PauseDialog);
        dmcaInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dmcaInfoDialog.setContentView(R.layout.dialog_dmca);
        dmcaInfoDialog.setTitle(getResources().getString(R.string.dmca_warning));

        TextView title = (TextView) dmcaInfoDialog.findViewById(R.id.txtDmcaTitle);
        TextView txtPlsNote = (TextView) dmcaInfoDialog.findViewById(R.id.txtDmcaPlsNote);
        title.setText("DMCA Note");
        txtPlsNote.setText(Html.fromHtml(getResources().getString(R.string.please_note_content)));

        Button btn_gotit = (Button) dmcaInfoDialog.findViewById(R.id.btnGot_it);
        btn_gotit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dmcaInfoDialog.dismiss();
            }
        });
        dmcaInfoDialog.show();
    }
}
