package app.models;

import java.util.List;

import models.MovieItem;

/** A titled row of the home screen: the items of one genre. */
public class GenreGroup {
    private String id;
    private String title;
    private List<MovieItem> items;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MovieItem> getItems() {
        return items;
    }

    public void setItems(List<MovieItem> items) {
        this.items = items;
    }
}
