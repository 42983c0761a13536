/*
 * Adapter for the leaderboard screen that pairs a header binder with a winner list binder.
 * updateLeaderBoard feeds both from one LeaderBoard object.
 */
package com.brinofen.android.adapter;

import com.brinofen.android.binder.LeaderBoardHeaderBinder;
import com.brinofen.android.binder.WinnerBinder;
import com.brinofen.android.model.LeaderBoard;
import com.yqritc.recyclerviewmultipleviewtypesadapter.EnumListBindAdapter;

/**
 * Adapter for leaderboard screen.
 */
public class LeaderBoardAdapter extends EnumListBindAdapter {
    private LeaderBoardHeaderBinder leaderBoardHeaderBinder;
    private WinnerBinder winnerBinder;

    /**
     * Constructor.
     */
    public LeaderBoardAdapter() {
        leaderBoardHeaderBinder = new LeaderBoardHeaderBinder(this);
        winnerBinder = new WinnerBinder(this);
        addAllBinder(leaderBoardHeaderBinder, winnerBinder);
    }

    /**
     * The leaderboard must not be null. Its winners are added through addNewWinners, and the
     * header is updated from the same object.
     */
    public void updateLeaderBoard(LeaderBoard leaderBoard) {
        leaderBoardHeaderBinder.updateLeaderBoard(leaderBoard);
        winnerBinder.addNewWinners(leaderBoard.getWinners());
    }
}
