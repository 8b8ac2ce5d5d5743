/*
 * Lists the news links of type "hindi" by passing that type to NewsLinksFragment.
 */
package com.selvolio.myapps.fragments.news;

public class HindiNewsFragment extends NewsLinksFragment {

    public HindiNewsFragment() {
        super("hindi");
    }
}
