/*
 * Contract for reading, inserting and updating saved playback positions keyed by media ID.
 */
package app.history;

import model.PlayerHistory;

public interface PlayerHistoryDao {

    PlayerHistory getPlayerHistory(String mediaId);

    void updatePlayerHistory(PlayerHistory playerHistory);

    void insertPlayerHistory(PlayerHistory playerHistory);
}
