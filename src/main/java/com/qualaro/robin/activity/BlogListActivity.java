package com.qualaro.robin.activity;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

/**
 * The store's blogs: the articles of a blog, or one article. Extras: {@code blog_handle} (a blog's articles),
 * {@code blog} + {@code article_handle} (one article of that blog), {@code toolbarTitle}. Hosts
 * {@code BlogListFragment}.
 */
public class BlogListActivity extends FragmentHostActivity {

    public static final String BLOG_LIST_FRAGMENT = "com.qualaro.robin.kotlin.ui.blog.fragment.BlogListFragment";

    @Override
    protected int layoutId() {
        return LayoutRes.blog_list;
    }

    @Override
    protected int containerId() {
        return ResourceIds.fragBlogList;
    }

    @Override
    protected String fragmentClassName() {
        return BLOG_LIST_FRAGMENT;
    }

    @Override
    protected String screenTitle() {
        return titleExtra("Blog");
    }
}
