/*
 * Lists the news links of type "local" by passing that type to NewsLinksFragment.
 */
package com.selvolio.myapps.fragments.news;

public class LocalNewsFragment extends NewsLinksFragment {

    public LocalNewsFragment() {
        super("local");
    }
}
