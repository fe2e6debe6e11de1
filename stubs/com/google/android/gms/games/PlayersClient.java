package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

/** Stand-in for the Play Games players service: the current player is the signed-in account's player. */
public class PlayersClient {
    private final GoogleSignInAccount account;

    PlayersClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Player> getCurrentPlayer() {
        return new Task<>(new Player(account.getId(), account.getDisplayName()), null);
    }
}
