/*
 * Serializable holder for a blog article link. Every field starts as "" and is exposed both
 * directly and through plain getters and setters.
 */
package com.qualaro.model;

import java.io.Serializable;

/** An article (blog post) link of the store's menu / pages. */
public class Article implements Serializable {
    /**
     * The fields are public as well as having accessors, so code may change them without going
     * through the setters.
     */
    public String name = "";
    public String type = "";
    public String blog_id = "";
    public String blog_handle = "";
    public String article_handle = "";

    public Article() {
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getBlog_id() { return blog_id; }
    public void setBlog_id(String blog_id) { this.blog_id = blog_id; }
    public String getBlog_handle() { return blog_handle; }
    public void setBlog_handle(String blog_handle) { this.blog_handle = blog_handle; }
    public String getArticle_handle() { return article_handle; }
    public void setArticle_handle(String article_handle) { this.article_handle = article_handle; }
}
