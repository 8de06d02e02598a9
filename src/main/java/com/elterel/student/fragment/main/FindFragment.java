/*
 * Reuses the home fragment with its location step disabled, adapter type 1 and separate article
 * cache keys.
 */
package com.elterel.student.fragment.main;

public class FindFragment extends HomeFragment {


    /**
     * Empty override, so the inherited location start does nothing here.
     */
    @Override
    protected void startLocation() {
    }

    @Override
    protected int getAdapterType() {
        return 1;
    }

    @Override
    public String getBannerCacheKey() {
        return "find_article_banner";
    }

    @Override
    public String getCacheKey() {
        return "find_article";
    }

}
