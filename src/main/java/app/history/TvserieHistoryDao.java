/*
 * Contract for reading, inserting and updating series resume points by media ID.
 */
package app.history;

import model.ResumeInfo;

public interface TvserieHistoryDao {

    ResumeInfo getTvserieHistory(String mediaId);

    void insertTvserieHistory(ResumeInfo resumeInfo);

    void updateTvserieHistory(ResumeInfo resumeInfo);
}
