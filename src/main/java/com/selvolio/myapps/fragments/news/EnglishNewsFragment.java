/*
 * Lists the news links of type "english" by passing that type to NewsLinksFragment.
 */
package com.selvolio.myapps.fragments.news;

public class EnglishNewsFragment extends NewsLinksFragment {

    public EnglishNewsFragment() {
        super("english");
    }
}
