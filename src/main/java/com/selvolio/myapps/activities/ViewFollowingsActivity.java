package com.selvolio.myapps.activities;

import com.selvolio.myapps.model.FollowDetail;

/**
 * The users followed by the user in the "user_id" extra. A row opens that user's profile.
 */
public class ViewFollowingsActivity extends ViewFollowersActivity {

    @Override
    protected String listName() {
        return "Followings";
    }

    /** user1_id follows user2_id: a followed user is the user2 of its row. */
    @Override
    protected String profileId(FollowDetail followDetail) {
        return followDetail.user2_id;
    }
}
