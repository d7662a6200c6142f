package com.jalrazo.elmastv;

/**
 * The paged list of TV series behind the "url" extra; it reads as the movie list does.
 */
public class Ite_mSeriesActivity extends Ite_mMovieActivity {
}
