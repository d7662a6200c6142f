/*
 * Contract for adding, clearing and listing stored content-history rows.
 */
package app.history;

import model.ContentHistory;

import java.util.List;

public interface ContentHistoryDao {

    void insert(ContentHistory contentHistory);

    void deleteAll();

    List<ContentHistory> getAll();
}
